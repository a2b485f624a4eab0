// Stand-in for the B4A runtime's LayoutBuilder (not served by any registry).
// A layout is res/layout/<lower-case name>.xml; each view carries its designer name in android:tag,
// is bound to the owner's `_<name>` field (wrapped in the field's type) and raises `_<name>_<event>` subs;
// then designerscripts.LS_<name>.LS_general runs. A view whose field is a custom-view class (a class module with
// DesignerCreateView) is its base: the class is created, initialised with the owner as callback and the view's name as
// event name, and given the base with the layout's (here empty) properties. A view's designer Tag, where the layout
// gives one, is kept in android:contentDescription and becomes the view's tag once bound.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    /** The designer's standard variant, 320 x 480 dips, that AutoScaleAll scales from. */
    private static final double VARIANT_DIAGONAL = Math.sqrt(320 * 320 + 480 * 480);
    private static double scaleRate = 0.3;
    private static int screenWidth, screenHeight;
    private static float density = 1f;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Diagonal of the screen the layout is loaded on, in inches. */
    public static double getScreenSize() {
        return Math.sqrt((double) screenWidth * screenWidth + (double) screenHeight * screenHeight) / 160 / density;
    }

    public static boolean isPortrait() {
        return screenHeight >= screenWidth;
    }

    /** Scales each view's place and size by the screen's size against the standard variant. */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        double diagonal = Math.sqrt((double) screenWidth * screenWidth + (double) screenHeight * screenHeight) / density;
        double f = 1 + scaleRate * (diagonal / VARIANT_DIAGONAL - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.SetLayout((int) (v.vw.getLeft() * f), (int) (v.vw.getTop() * f), (int) (v.vw.getWidth() * f), (int) (v.vw.getHeight() * f));
        }
    }

    /** Loads res/layout/<name>.xml into parent, binds the views to ba's module and runs the designer script. */
    public static LayoutValues loadLayout(String name, BA ba, boolean isActivity, ViewGroup parent) throws Exception {
        String file = name.toLowerCase(BA.cul);
        int id = ba.context.getResources().getIdentifier(file, "layout", ba.context.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        BALayout holder = new BALayout(ba.context);
        View root = LayoutInflater.from(ba.context).inflate(id, holder, false);
        ArrayList<View> children = new ArrayList<View>();
        if (root instanceof BALayout) {
            ViewGroup g = (ViewGroup) root;
            while (g.getChildCount() > 0) {
                children.add(g.getChildAt(0));
                g.removeViewAt(0);
            }
        } else
            children.add(root);
        for (View v : children)
            parent.addView(v, v.getLayoutParams());
        // the script gets the size of what the layout is loaded into; screen size and orientation are the activity's
        int width = parent.getLayoutParams().width, height = parent.getLayoutParams().height;
        if (isActivity && parent.getWidth() > 0) {
            width = parent.getWidth();
            height = parent.getHeight();
        }
        ViewGroup screen = ba.vg != null ? ba.vg : parent;
        screenWidth = screen.getWidth() > 0 ? screen.getWidth() : screen.getLayoutParams().width;
        screenHeight = screen.getHeight() > 0 ? screen.getHeight() : screen.getLayoutParams().height;
        density = ba.context.getResources().getDisplayMetrics().density;
        java.util.Map<String, ViewWrapperAndAnchor> views = new HashMap<String, ViewWrapperAndAnchor>();
        for (View v : children)
            bind(v, ba, views);
        LayoutValues lv = new LayoutValues();
        lv.Width = width;
        lv.Height = height;
        lv.Scale = density;
        Class<?> script;
        try {
            script = Class.forName(BA.packageName + ".designerscripts.LS_" + file.replaceAll("[^a-z0-9]", "_"));
        } catch (ClassNotFoundException e) {
            return lv;
        }
        Method m = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class, int.class, int.class, float.class);
        m.invoke(null, ba, parent, lv, new HashMap<Object, Object>(), views, width, height, density);
        return lv;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View v, BA ba, java.util.Map<String, ViewWrapperAndAnchor> views) throws Exception {
        if (v.getTag() instanceof String) {
            String name = ((String) v.getTag()).toLowerCase(BA.cul);
            Field f = findField(ba, "_" + name);
            Object wrapper = null;
            if (f != null && B4AClass.class.isAssignableFrom(f.getType()))
                wrapper = customView(f.getType(), v, ba, name);
            else if (f != null && ObjectWrapper.class.isAssignableFrom(f.getType())) {
                wrapper = f.getType().getDeclaredConstructor().newInstance();
                ((ObjectWrapper) wrapper).setObject(v);
            }
            if (v.getContentDescription() != null)
                v.setTag(v.getContentDescription().toString());
            ViewWrapper vw = wrapper instanceof ViewWrapper ? (ViewWrapper) wrapper : wrapperFor(v);
            if (vw != wrapper)
                vw.setObject(v);
            vw.innerInitialize(ba, name, true);
            Object value = wrapper != null ? wrapper : v;
            if (f != null && f.getType().isInstance(value))
                f.set(Modifier.isStatic(f.getModifiers()) ? null : ba.eventsTarget != null ? ba.eventsTarget : ba.activity, value);
            views.put(name, new ViewWrapperAndAnchor(vw));
        }
        if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                bind(((ViewGroup) v).getChildAt(i), ba, views);
    }

    /** A custom view of class c on the base view: created, initialised and given the base, as the designer does. */
    private static Object customView(Class<?> c, View base, BA ba, String name) throws Exception {
        anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
        Method create;
        try {
            create = c.getMethod("_designercreateview", Object.class, anywheresoftware.b4a.objects.LabelWrapper.class, props.getClass());
        } catch (NoSuchMethodException e) {
            return null; // a class module, not a custom view
        }
        Object cv = c.getDeclaredConstructor().newInstance();
        Object callback = ba.eventsTarget != null ? ba.eventsTarget : Class.forName(ba.className);
        c.getMethod("_initialize", BA.class, Object.class, String.class).invoke(cv, ba, callback, name);
        props.Initialize();
        create.invoke(cv, base, new anywheresoftware.b4a.objects.LabelWrapper(), props);
        return cv;
    }

    /** The wrapper of a view that no field names: by the view's class, so that the scripts can set text sizes. */
    @SuppressWarnings("rawtypes")
    private static ViewWrapper wrapperFor(View v) {
        if (v instanceof android.widget.EditText)
            return new anywheresoftware.b4a.objects.EditTextWrapper();
        if (v instanceof android.widget.CheckBox)
            return new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
        if (v instanceof android.widget.Button)
            return new anywheresoftware.b4a.objects.ButtonWrapper();
        if (v instanceof android.widget.TextView)
            return new anywheresoftware.b4a.objects.LabelWrapper();
        if (v instanceof android.widget.ImageView)
            return new anywheresoftware.b4a.objects.ImageViewWrapper();
        if (v instanceof android.widget.ListView)
            return new anywheresoftware.b4a.objects.ListViewWrapper();
        if (v instanceof android.widget.ScrollView)
            return new anywheresoftware.b4a.objects.ScrollViewWrapper();
        if (v instanceof android.widget.ProgressBar)
            return new anywheresoftware.b4a.objects.ProgressBarWrapper();
        if (v instanceof BALayout)
            return new anywheresoftware.b4a.objects.PanelWrapper();
        return new ViewWrapper();
    }

    private static Field findField(BA ba, String name) {
        Class<?> c;
        if (ba.eventsTarget != null)
            c = ba.eventsTarget.getClass();
        else {
            try {
                c = Class.forName(ba.className);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public interface DesignerTextSizeMethod {
        float getTextSize();

        void setTextSize(float size);
    }
}
