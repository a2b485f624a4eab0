// Stand-in for the B4A runtime's cross-platform canvas (B4XCanvas, with B4XRect and B4XPath; not served by any registry),
// written from this project's call sites; over android.graphics. It draws on a bitmap of the target view's size that is shown
// as the view's background. Font sizes are in sp (B4XFont), coordinates in px.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XCanvas {
    private View target;
    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int clipSave = -1;

    /** Draws on view (a panel); the drawing becomes the view's background. */
    public void Initialize(B4XViewWrapper view) {
        target = view.getObject();
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Drawable old = target.getBackground();
        if (old != null && !(old instanceof BitmapDrawable)) {
            old.setBounds(0, 0, w, h);
            old.draw(canvas);
        }
        show();
        clipSave = -1;
    }

    private void show() {
        target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
    }

    /** Gives the canvas a new size (px), keeping what was drawn at the top left. */
    public void Resize(float width, float height) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(bitmap, 0, 0, null);
        bitmap = b;
        canvas = c;
        clipSave = -1;
        show();
    }

    /** The whole drawing area: (0, 0, width, height). */
    public B4XRect getTargetRect() {
        B4XRect r = new B4XRect();
        r.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    /** A copy of what was drawn. */
    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        return b;
    }

    /** Ends drawing; the view keeps showing the drawing. */
    public void Release() {
        canvas = null;
    }

    public void Invalidate() {
        target.invalidate();
    }

    private static RectF rectF(B4XRect r) {
        return new RectF(r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
    }

    private static Rect rect(B4XRect r) {
        return new Rect(Math.round(r.getLeft()), Math.round(r.getTop()), Math.round(r.getRight()), Math.round(r.getBottom()));
    }

    private Paint paint(int color, boolean filled, float strokeWidth) {
        paint.setXfermode(null);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /** Makes the rectangle fully transparent. */
    public void ClearRect(B4XRect r) {
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(rectF(r), p);
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
    }

    public void DrawRect(B4XRect r, int color, boolean filled, float strokeWidth) {
        canvas.drawRect(rectF(r), paint(color, filled, strokeWidth));
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
    }

    public void DrawPath(B4XPath path, int color, boolean filled, float strokeWidth) {
        canvas.drawPath(path.getObject(), paint(color, filled, strokeWidth));
    }

    /** Draws the bitmap stretched into dest. */
    public void DrawBitmap(Bitmap b, B4XRect dest) {
        canvas.drawBitmap(b, null, rect(dest), bitmapPaint);
    }

    /** DrawBitmap turned by degrees (clockwise) about dest's centre. */
    public void DrawBitmapRotated(Bitmap b, B4XRect dest, float degrees) {
        canvas.save();
        canvas.rotate(degrees, dest.getCenterX(), dest.getCenterY());
        canvas.drawBitmap(b, null, rect(dest), bitmapPaint);
        canvas.restore();
    }

    private Paint textPaint(B4XViewWrapper.B4XFont font) {
        paint.setXfermode(null);
        paint.setTypeface(font.getObject());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, font.getSize(), target.getResources().getDisplayMetrics()));
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** y is the text's baseline; align places x at the text's left, centre or right. */
    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        Paint p = textPaint(font);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
    }

    /** The text's box relative to its baseline start: left 0, top negative (above the baseline), width the advance. */
    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Paint p = textPaint(font);
        p.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        B4XRect r = new B4XRect();
        r.Initialize(0, bounds.top, p.measureText(text), bounds.bottom);
        return r;
    }

    /** Limits drawing to the inside of path until RemoveClip. */
    public void ClipPath(B4XPath path) {
        RemoveClip();
        clipSave = canvas.save();
        canvas.clipPath(path.getObject());
    }

    public void RemoveClip() {
        if (clipSave >= 0)
            canvas.restoreToCount(clipSave);
        clipSave = -1;
    }

    /** A rectangle of floats: left, top, right, bottom. */
    public static class B4XRect {
        private float left, top, right, bottom;

        public void Initialize(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public float getLeft() { return left; }
        public void setLeft(float v) { left = v; }
        public float getTop() { return top; }
        public void setTop(float v) { top = v; }
        public float getRight() { return right; }
        public void setRight(float v) { right = v; }
        public float getBottom() { return bottom; }
        public void setBottom(float v) { bottom = v; }
        public float getWidth() { return right - left; }
        public float getHeight() { return bottom - top; }
        public float getCenterX() { return (left + right) / 2; }
        public float getCenterY() { return (top + bottom) / 2; }

        @Override
        public String toString() {
            return "(B4XRect) " + left + ", " + top + ", " + right + ", " + bottom;
        }
    }

    public static class B4XPath extends AbsObjectWrapper<Path> {
        /** A new path starting at (x, y). */
        public B4XPath Initialize(float x, float y) {
            Path p = new Path();
            p.moveTo(x, y);
            setObject(p);
            return this;
        }

        /** A new path: the oval inside rect. */
        public B4XPath InitializeOval(B4XRect rect) {
            Path p = new Path();
            p.addOval(rectF(rect), Path.Direction.CW);
            setObject(p);
            return this;
        }

        public B4XPath LineTo(float x, float y) {
            getObject().lineTo(x, y);
            return this;
        }
    }
}
