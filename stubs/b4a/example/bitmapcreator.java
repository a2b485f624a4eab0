// Stand-in for the B4X BitmapCreator class (a b4xlib compiled into b4a.example; not served by any registry), written from this
// project's call sites: draws into a bitmap of a given size, over android.graphics.
package b4a.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bitmapcreator extends B4AClass.ImplB4AClass {
    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A transparent bitmap of width x height px. */
    public String _initialize(BA ba, int width, int height) throws Exception {
        this.ba = ba;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        return "";
    }

    public String _drawline(float x1, float y1, float x2, float y2, int color, int strokeWidth) throws Exception {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(x1, y1, x2, y2, paint);
        return "";
    }

    /** A copy of the bitmap as drawn so far. */
    public B4XViewWrapper.B4XBitmapWrapper _getbitmap() throws Exception {
        B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        return b;
    }
}
