// Stand-in for the B4A runtime's ScrollView (ScrollViewWrapper; not served by any registry), over android.widget.ScrollView
// holding one BALayout, its Panel, whose height the program sets to that of its content.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new ScrollView(ba.context));
        if (getObject().getChildCount() == 0)
            getObject().addView(new BALayout(ba.context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.innerInitialize(ba, eventName, keepOldObject);
    }

    /** A new ScrollView whose Panel is height px high. */
    public void Initialize(BA ba, int height) {
        innerInitialize(ba, "", false);
        getPanel().setHeight(height);
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new InnerPanel();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }

    /** The inner panel of a ScrollView or HorizontalScrollView keeps the scroll view's own layout params: its size is set on them. */
    static class InnerPanel extends PanelWrapper {
        @Override
        public int getHeight() {
            return getObject().getLayoutParams().height;
        }

        @Override
        public void setHeight(int height) {
            ViewGroup.LayoutParams p = getObject().getLayoutParams();
            p.height = height;
            getObject().setLayoutParams(p);
        }

        @Override
        public int getWidth() {
            int w = getObject().getLayoutParams().width;
            return w >= 0 ? w : getObject().getWidth();
        }

        @Override
        public void setWidth(int width) {
            ViewGroup.LayoutParams p = getObject().getLayoutParams();
            p.width = width;
            getObject().setLayoutParams(p);
        }
    }

    public void setScrollPosition(int y) {
        getObject().scrollTo(0, y);
    }
}
