// Stand-in for the B4A AppCompat library's ACToolbarDark (ACToolbarDarkWrapper; not served by any registry), written from this
// project's call sites; over androidx.appcompat.widget.Toolbar. A tap on a menu item raises <event>_MenuItemClick (Item As ACMenuItem).
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
    /** Makes the toolbar the activity's action bar (the activity must be an AppCompatActivity). */
    public void SetAsActionBar(BA ba) {
        ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
    }

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    /**
     * The theme of the toolbar's pop-up (overflow) menu: 1 light, 2 dark (a guess at the library's constants), any other value a
     * style resource id.
     */
    public void setPopupTheme(int theme) {
        Context c = getObject().getContext();
        int id = theme;
        if (theme == 1 || theme == 2)
            id = c.getResources().getIdentifier(theme == 1 ? "ThemeOverlay.AppCompat.Light" : "ThemeOverlay.AppCompat.Dark", "style", c.getPackageName());
        getObject().setPopupTheme(id);
    }

    /** Routes taps on the toolbar's menu items to <event>_MenuItemClick. */
    public void InitMenuListener() {
        final BA ba = this.ba;
        final String event = eventName + "_menuitemclick";
        getObject().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                ACMenuItemWrapper w = new ACMenuItemWrapper();
                w.setObject(item);
                ba.raiseEvent(getObject(), event, w);
                return true;
            }
        });
    }

    public ACMenuWrapper getMenu() {
        return new ACMenuWrapper(getObject().getMenu());
    }
}
