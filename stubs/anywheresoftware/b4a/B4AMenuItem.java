// Stand-in for the B4A runtime's B4AMenuItem (not served by any registry), written from this project's call sites:
// one options-menu item an activity shell adds to its menu (title, icon, event name, shown on the action bar).
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public final String title;
    public final Drawable drawable;
    public final String eventName;
    public final boolean addToBar;

    public B4AMenuItem(String title, Drawable drawable, String eventName, boolean addToBar) {
        this.title = title;
        this.drawable = drawable;
        this.eventName = eventName;
        this.addToBar = addToBar;
    }
}
