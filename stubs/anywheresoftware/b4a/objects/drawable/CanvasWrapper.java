// Stand-in for the B4A runtime's Canvas (CanvasWrapper) with Bitmap, Rect and Path (not served by any registry),
// written from this project's call sites; over android.graphics. Text sizes are in dips, as B4A gives them.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Initialize(View) draws the view's current background onto a new ARGB bitmap and sets that bitmap
 * as the view's background, so later Draw calls change what the view shows. The width and height
 * come from the view, or from its layout params before it is laid out, with at least 1 px each.
 * Shape calls share one Paint whose colour, style and stroke width each call resets, and text
 * sizes are multiplied by Common.Density. ClipPath saves the canvas first, and RemoveClip restores
 * to that save count. The nested wrappers cover bitmaps loaded from files or streams, rectangles
 * whose setWidth and setHeight move the right or bottom edge, and line-only paths.
 */
public class CanvasWrapper {
    public Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private BitmapWrapper bitmap;
    private int clipSave = -1;

    /** Draws on a new bitmap of the view's size, which becomes the view's background (the old background painted on it first). */
    public void Initialize(View target) {
        int w = target.getWidth() > 0 ? target.getWidth() : target.getLayoutParams() != null ? target.getLayoutParams().width : 0;
        int h = target.getHeight() > 0 ? target.getHeight() : target.getLayoutParams() != null ? target.getLayoutParams().height : 0;
        Bitmap b = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(b);
        Drawable old = target.getBackground();
        if (old != null) {
            old.setBounds(0, 0, b.getWidth(), b.getHeight());
            old.draw(canvas);
        }
        target.setBackground(new BitmapDrawable(target.getResources(), b));
        bitmap = new BitmapWrapper();
        bitmap.setObject(b);
        clipSave = -1;
    }

    public BitmapWrapper getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public void setAntiAlias(boolean on) {
        paint.setAntiAlias(on);
        bitmapPaint.setAntiAlias(on);
    }

    private Paint paint(int color, boolean filled, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
    }

    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        canvas.drawRect(rect, paint(color, filled, strokeWidth));
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
    }

    public void DrawPath(Path path, int color, boolean filled, float strokeWidth) {
        canvas.drawPath(path, paint(color, filled, strokeWidth));
    }

    public void DrawDrawable(Drawable drawable, Rect dest) {
        drawable.setBounds(dest);
        drawable.draw(canvas);
    }

    /** src null = the whole bitmap. */
    public void DrawBitmap(Bitmap b, Rect src, Rect dest) {
        canvas.drawBitmap(b, src, dest, bitmapPaint);
    }

    /** Draws the bitmap into dest turned by degrees (clockwise) about dest's centre. */
    public void DrawBitmapRotated(Bitmap b, Rect src, Rect dest, float degrees) {
        canvas.save();
        canvas.rotate(degrees, dest.exactCenterX(), dest.exactCenterY());
        canvas.drawBitmap(b, src, dest, bitmapPaint);
        canvas.restore();
    }

    private Paint textPaint(Typeface typeface, float textSize) {
        paint.setTypeface(typeface);
        paint.setTextSize(textSize * Common.Density);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** y is the text's baseline; align places x at the text's left, centre or right. */
    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
        Paint p = textPaint(typeface, textSize);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
    }

    /** DrawText turned by degrees (clockwise) about (x, y). */
    public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align, float degrees) {
        canvas.save();
        canvas.rotate(degrees, x, y);
        DrawText(ba, text, x, y, typeface, textSize, color, align);
        canvas.restore();
    }

    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        return textPaint(typeface, textSize).measureText(text);
    }

    public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
        Rect r = new Rect();
        textPaint(typeface, textSize).getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** Limits drawing to the inside of path until RemoveClip. */
    public void ClipPath(Path path) {
        RemoveClip();
        clipSave = canvas.save();
        canvas.clipPath(path);
    }

    public void RemoveClip() {
        if (clipSave >= 0)
            canvas.restoreToCount(clipSave);
        clipSave = -1;
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) throws IOException {
            InputStream in = File.OpenInput(dir, fileName).getObject();
            try {
                Initialize2(in);
            } finally {
                in.close();
            }
        }

        public void Initialize2(InputStream in) {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null)
                throw new RuntimeException("Error loading bitmap.");
            setObject(b);
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }

        /** quality 0-100 (JPEG only). */
        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws IOException {
            getObject().compress(format, quality, out);
            out.flush();
        }
    }

    /** left, top, right, bottom as in android.graphics.Rect; setWidth/setHeight move the right/bottom edge. */
    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }

        public int getLeft() {
            return getObject().left;
        }

        public void setLeft(int left) {
            getObject().left = left;
        }

        public int getTop() {
            return getObject().top;
        }

        public void setTop(int top) {
            getObject().top = top;
        }

        public int getRight() {
            return getObject().right;
        }

        public int getBottom() {
            return getObject().bottom;
        }

        public int getWidth() {
            return getObject().width();
        }

        public void setWidth(int width) {
            getObject().right = getObject().left + width;
        }

        public int getHeight() {
            return getObject().height();
        }

        public void setHeight(int height) {
            getObject().bottom = getObject().top + height;
        }
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {
        /** A new path starting at (x, y). */
        public void Initialize(float x, float y) {
            Path p = new Path();
            p.moveTo(x, y);
            setObject(p);
        }

        public void LineTo(float x, float y) {
            getObject().lineTo(x, y);
        }
    }
}
