// Stand-in for the B4A runtime's text view base (TextViewWrapper; not served by any registry), written from this project's
// call sites: text, text colour and text size (in sp, as B4A gives them) of Labels and Buttons.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> implements LayoutBuilder.DesignerTextSizeMethod {
    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    /** The text size in sp. */
    public float getTextSize() {
        return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSize(float size) {
        getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Copies the look (colour, size, face, gravity) of this template onto another text view. */
    void copyStyleTo(TextView t) {
        TextView s = getObject();
        t.setTextColor(s.getTextColors());
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, s.getTextSize());
        t.setTypeface(s.getTypeface());
        t.setGravity(s.getGravity() == (Gravity.TOP | Gravity.START) ? Gravity.CENTER_VERTICAL : s.getGravity());
        t.setSingleLine(true);
    }
}
