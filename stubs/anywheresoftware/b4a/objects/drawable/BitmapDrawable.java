// Stand-in for the B4A runtime's BitmapDrawable wrapper (not served by any registry), over android.graphics.drawable.BitmapDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
    public Bitmap getBitmap() {
        return getObject().getBitmap();
    }
}
