// Stand-in for the B4A runtime's Panel (PanelWrapper; not served by any registry), written from this project's call sites:
// an absolute-layout container (BALayout) that can hold views and load a layout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new BALayout(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
    }

    /** Adds view at (left, top) with the given size, in px. */
    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public ViewWrapper<View> GetView(int index) {
        ViewWrapper<View> v = new ViewWrapper<View>();
        v.setObject(getObject().getChildAt(index));
        return v;
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    /** Loads res/layout/<name>.xml into the panel; the panel's size must already be set. */
    public LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutFile, ba, false, getObject());
    }
}
