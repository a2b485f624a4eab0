// Stand-in for the B4A runtime's cross-platform view (B4XViewWrapper, with XUI, B4XFont and B4XBitmapWrapper; not served by any
// registry), written from this project's call sites. On Android a B4XView is any android.view.View; place and size are B4A's
// absolute ones (ViewWrapper). Font sizes are in sp, as B4A gives them.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.streams.File;

public class B4XViewWrapper extends ViewWrapper<View> {
    private ViewGroup group() {
        return (ViewGroup) getObject();
    }

    /** Adds view at (left, top) with the given size, in px. */
    public void AddView(View view, int left, int top, int width, int height) {
        group().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public int getNumberOfViews() {
        return group().getChildCount();
    }

    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper v = new B4XViewWrapper();
        v.setObject(group().getChildAt(index));
        return v;
    }

    public void RemoveAllViews() {
        group().removeAllViews();
    }

    public void RemoveViewFromParent() {
        RemoveView();
    }

    /** Loads res/layout/<name>.xml into this panel. */
    public LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutFile, ba, false, group());
    }

    /** An ImageView shows the bitmap; any other view gets it as its background. */
    public void SetBitmap(Bitmap bitmap) {
        if (getObject() instanceof ImageView)
            ((ImageView) getObject()).setImageBitmap(bitmap);
        else
            getObject().setBackground(bitmap == null ? null : new BitmapDrawable(getObject().getResources(), bitmap));
    }

    public void setRotation(float degrees) {
        getObject().setRotation(degrees);
    }

    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    /** vertical: TOP, CENTER or BOTTOM; horizontal: LEFT, CENTER or RIGHT. */
    public void SetTextAlignment(String vertical, String horizontal) {
        int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((TextView) getObject()).setGravity(v | h);
    }

    /** A picture of the view at its B4A size. */
    public B4XBitmapWrapper Snapshot() {
        View v = getObject();
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        B4XBitmapWrapper r = new B4XBitmapWrapper();
        r.setObject(b);
        return r;
    }

    /** A typeface and a size (sp). */
    public static class B4XFont extends AbsObjectWrapper<Typeface> {
        private float size;

        public float getSize() {
            return size;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public double getWidth() {
            return getObject().getWidth();
        }

        public double getHeight() {
            return getObject().getHeight();
        }

        public B4XBitmapWrapper Crop(int left, int top, int width, int height) {
            B4XBitmapWrapper r = new B4XBitmapWrapper();
            r.setObject(Bitmap.createBitmap(getObject(), left, top, width, height));
            return r;
        }

        /** The bitmap scaled to width x height, or within them keeping its aspect ratio. */
        public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
            int w = width, h = height;
            if (keepAspectRatio) {
                double f = Math.min(width / (double) getObject().getWidth(), height / (double) getObject().getHeight());
                w = Math.max(1, (int) Math.round(getObject().getWidth() * f));
                h = Math.max(1, (int) Math.round(getObject().getHeight() * f));
            }
            B4XBitmapWrapper r = new B4XBitmapWrapper();
            r.setObject(Bitmap.createScaledBitmap(getObject(), w, h, true));
            return r;
        }

        /** quality 0-100 (JPEG only). */
        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws IOException {
            getObject().compress(format, quality, out);
            out.flush();
        }
    }

    public static class XUI {
        public static final int Color_Blue = Color.BLUE;

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            B4XViewWrapper v = new B4XViewWrapper();
            v.setObject(p.getObject());
            return v;
        }

        public static B4XFont CreateFont(Typeface typeface, float size) {
            B4XFont f = new B4XFont();
            f.setObject(typeface);
            f.size = size;
            return f;
        }

        public B4XFont CreateDefaultBoldFont(float size) {
            return CreateFont(Typeface.DEFAULT_BOLD, size);
        }

        /** Loads a bitmap, decoded at about the given size (px). */
        public static B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
            InputStream in = File.OpenInput(dir, fileName).getObject();
            Bitmap b;
            try {
                b = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (b == null)
                throw new IOException("Error loading bitmap: " + fileName);
            B4XBitmapWrapper r = new B4XBitmapWrapper();
            r.setObject(b);
            return r.Resize(width, height, keepAspectRatio);
        }

        /** The folder for the app's own files: on Android the internal folder. */
        public String getDefaultFolder() {
            return File.getDirInternal();
        }

        /** Names the app's data folder, which only desktop targets use: on Android DefaultFolder stays the internal folder. */
        public void SetDataFolder(String appName) {
        }
    }
}
