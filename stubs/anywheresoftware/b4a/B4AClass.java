// Stand-in for the B4A runtime's B4AClass: the base of every class module (not served by any registry).
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();

    boolean IsInitialized();

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        /** The BA of the activity in front, or the class's own BA when none is (services, tests). */
        public BA getActivityBA() {
            if (ba == null)
                return null;
            BA.SharedProcessBA s = ba.sharedProcessBA;
            if (s != null && s.activityBA != null && s.activityBA.get() != null)
                return s.activityBA.get();
            return ba;
        }
    }
}
