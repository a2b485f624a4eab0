// Stand-in for the B4A runtime's Activity object (ActivityWrapper; not served by any registry), written from this project's
// call sites: wraps the shell's BALayout (ba.vg); LoadLayout loads res/layout/<name>.xml through LayoutBuilder.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    /** Wraps the activity's layout again (a new activity BA after the activity was recreated). */
    public void reinitializeForShell(BA ba, String eventName) {
        setObject((BALayout) ba.vg);
        innerInitialize(ba, eventName, true);
    }

    public LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutFile, ba, true, getObject());
    }

    /** The intent that started the activity (or the newest one handed to it). */
    public IntentWrapper GetStartingIntent() {
        IntentWrapper i = new IntentWrapper();
        i.setObject(ba.activity.getIntent());
        return i;
    }

    public void Finish() {
        ba.activity.finish();
    }
}
