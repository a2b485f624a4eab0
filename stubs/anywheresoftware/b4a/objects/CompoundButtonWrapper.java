// Stand-in for the B4A runtime's CheckBox (CompoundButtonWrapper.CheckBoxWrapper; not served by any registry), over
// android.widget.CheckBox: Checked, and <event>_CheckedChange (Checked) when the user changes it.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

/**
 * Wraps a CheckBox, creating one unless keepOldObject is set; the CheckedChange listener is
 * attached only if that sub exists at initialization.
 */
public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
        @Override
        public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
            if (!keepOldObject)
                setObject(new CheckBox(ba.context));
            super.innerInitialize(ba, eventName, keepOldObject);
            final CheckBox c = getObject();
            if (ba.subExists(eventName + "_checkedchange"))
                c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton b, boolean checked) {
                        ba.raiseEvent(c, eventName + "_checkedchange", checked);
                    }
                });
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }

        public void setChecked(boolean checked) {
            getObject().setChecked(checked);
        }
    }
}
