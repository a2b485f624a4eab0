// Stand-in for the B4A runtime's HorizontalScrollView (HorizontalScrollViewWrapper; not served by any registry), over
// android.widget.HorizontalScrollView holding one BALayout, its Panel, whose width the program sets to that of its content.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new HorizontalScrollView(ba.context));
        if (getObject().getChildCount() == 0)
            getObject().addView(new BALayout(ba.context), new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        super.innerInitialize(ba, eventName, keepOldObject);
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new ScrollViewWrapper.InnerPanel();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }
}
