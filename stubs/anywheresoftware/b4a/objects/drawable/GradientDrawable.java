// Stand-in for the B4A runtime's GradientDrawable wrapper (not served by any registry), over android.graphics.drawable.GradientDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GradientDrawable extends AbsObjectWrapper<Drawable> {
    /** A linear gradient through colors in the given direction. */
    public void Initialize(android.graphics.drawable.GradientDrawable.Orientation orientation, int[] colors) {
        setObject(new android.graphics.drawable.GradientDrawable(orientation, colors));
    }
}
