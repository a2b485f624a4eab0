// Stand-in for the B4A runtime's Button (ButtonWrapper; not served by any registry), over android.widget.Button.
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Button(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
    }
}
