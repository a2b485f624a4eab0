// Stand-in for the B4A runtime's EditText (EditTextWrapper; not served by any registry), over android.widget.EditText:
// raises <event>_TextChanged (Old, New) as the user types and <event>_EnterPressed on the keyboard's action key.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/**
 * Wraps an EditText; the TextChanged and EnterPressed listeners are attached only if their subs
 * exist at initialization, and TextChanged passes the text from before and after each edit.
 */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new EditText(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
        final EditText t = getObject();
        if (ba.subExists(eventName + "_textchanged"))
            t.addTextChangedListener(new TextWatcher() {
                private String old = "";

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(t, eventName + "_textchanged", old, s.toString());
                }
            });
        if (ba.subExists(eventName + "_enterpressed"))
            t.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
                public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent e) {
                    ba.raiseEvent(t, eventName + "_enterpressed");
                    return true;
                }
            });
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }
}
