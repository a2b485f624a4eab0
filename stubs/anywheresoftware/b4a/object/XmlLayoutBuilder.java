// Stand-in for the B4A XmlLayoutBuilder library (not served by any registry), written from this project's call sites:
// reaches the app's resources by name.
package anywheresoftware.b4a.object;

import android.content.res.Resources;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    /** The drawable res/drawable/<name> of the app (a BitmapDrawable for bitmap files). */
    public Object GetDrawable(String name) {
        Resources r = BA.applicationContext.getResources();
        int id = r.getIdentifier(name, "drawable", BA.applicationContext.getPackageName());
        if (id == 0)
            throw new Resources.NotFoundException("Drawable not found: " + name);
        return r.getDrawable(id, BA.applicationContext.getTheme());
    }
}
