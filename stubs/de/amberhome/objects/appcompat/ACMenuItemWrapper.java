// Stand-in for the B4A AppCompat library's ACMenuItem (ACMenuItemWrapper; not served by any registry), over android.view.MenuItem.
package de.amberhome.objects.appcompat;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;

    public int getId() {
        return getObject().getItemId();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setShowAsAction(int action) {
        getObject().setShowAsAction(action);
    }
}
