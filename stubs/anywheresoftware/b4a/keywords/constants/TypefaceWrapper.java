// Stand-in for the B4A runtime's Typeface (TypefaceWrapper; not served by any registry), written from this project's call sites; over android.graphics.Typeface.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    private static Typeface materialIcons;

    /** The Material icons font from the app's assets (materialicons.ttf); the default face when the app ships none. */
    public static Typeface getMATERIALICONS() {
        if (materialIcons == null) {
            try {
                materialIcons = Typeface.createFromAsset(BA.applicationContext.getAssets(), "materialicons.ttf");
            } catch (RuntimeException e) {
                materialIcons = Typeface.DEFAULT;
            }
        }
        return materialIcons;
    }
}
