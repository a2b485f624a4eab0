// Stand-in for the B4A AppCompat library's ACMenu (ACMenuWrapper; not served by any registry), over android.view.Menu.
package de.amberhome.objects.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper() {
    }

    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }

    private static ACMenuItemWrapper wrap(MenuItem mi) {
        ACMenuItemWrapper w = new ACMenuItemWrapper();
        w.setObject(mi);
        return w;
    }

    /** Adds an item with id itemId at position order; icon may be Null. */
    public ACMenuItemWrapper Add(int itemId, int order, CharSequence title, Bitmap icon) {
        return Add2(itemId, order, title, icon == null ? null : new BitmapDrawable(BA.applicationContext.getResources(), icon));
    }

    public ACMenuItemWrapper Add2(int itemId, int order, CharSequence title, Drawable icon) {
        MenuItem mi = getObject().add(Menu.NONE, itemId, order, title);
        if (icon != null)
            mi.setIcon(icon);
        return wrap(mi);
    }

    public void Clear() {
        getObject().clear();
    }

    /** The item with id itemId (not initialized when there is none). */
    public ACMenuItemWrapper FindItem(int itemId) {
        return wrap(getObject().findItem(itemId));
    }
}
