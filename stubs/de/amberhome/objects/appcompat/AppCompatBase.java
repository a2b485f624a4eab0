// Stand-in for the B4A AppCompat library's AppCompat object (AppCompatBase; not served by any registry), written from this
// project's call sites; over androidx.appcompat.
package de.amberhome.objects.appcompat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import anywheresoftware.b4a.BA;

public class AppCompatBase {
    /** The app's drawable resource named name (e.g. "ic_check_white_24dp"). */
    public Drawable GetDrawable(String name) {
        Resources r = BA.applicationContext.getResources();
        int id = r.getIdentifier(name, "drawable", BA.applicationContext.getPackageName());
        if (id == 0)
            throw new Resources.NotFoundException("Drawable not found: " + name);
        return AppCompatResources.getDrawable(BA.applicationContext, id);
    }

    /** The view's elevation (shadow) in px. */
    public void SetElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
