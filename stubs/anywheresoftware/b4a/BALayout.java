// Stand-in for the B4A runtime's BALayout: a ViewGroup that places each child absolutely
// (left, top, width, height in px), as B4A's designer and designer scripts set them.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts each child at the left and top of its BALayout.LayoutParams (0, 0 for any other params) at
 * its measured size, and measures each child exactly at its params' width and height, where a
 * negative (match_parent or wrap_content) one takes the panel's whole width or height. XML
 * layout_x, layout_y, layout_width and layout_height go through dim, which scales dp values by
 * setDeviceScale's value: "10dp" at scale 2 gives 20 px.
 */
public class BALayout extends ViewGroup {
    private static float deviceScale = 1f;

    public BALayout(Context context) {
        super(context);
    }

    public BALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The display density (px per dip), set by the activity shells; Common.Density (DipToCurrent) follows it. */
    public static void setDeviceScale(float scale) {
        deviceScale = scale;
        anywheresoftware.b4a.keywords.Common.Density = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // in a ScrollView (height unspecified) the panel is as high as the program set it
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && getLayoutParams() != null && getLayoutParams().height >= 0)
            h = getLayoutParams().height;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            ViewGroup.LayoutParams p = v.getLayoutParams();
            int cw = p.width >= 0 ? p.width : w, ch = p.height >= 0 ? p.height : h;
            v.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int left = 0, top = 0;
            if (v.getLayoutParams() instanceof LayoutParams) {
                left = ((LayoutParams) v.getLayoutParams()).left;
                top = ((LayoutParams) v.getLayoutParams()).top;
            }
            v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(dim(attrs, "layout_x"), dim(attrs, "layout_y"), dim(attrs, "layout_width"), dim(attrs, "layout_height"));
    }

    /** A px, dp or plain number attribute; match_parent / wrap_content keep their negative codes. */
    private static int dim(AttributeSet attrs, String name) {
        String s = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", name);
        if (s == null || s.length() == 0)
            return 0;
        if (s.equals("match_parent") || s.equals("fill_parent") || s.equals("-1"))
            return LayoutParams.MATCH_PARENT;
        if (s.equals("wrap_content") || s.equals("-2"))
            return LayoutParams.WRAP_CONTENT;
        if (s.endsWith("dip") || s.endsWith("dp"))
            return Math.round(Float.parseFloat(s.replaceAll("[a-z]", "")) * deviceScale);
        return Math.round(Float.parseFloat(s.replaceAll("[a-z]", "")));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0, p.width, p.height);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }
}
