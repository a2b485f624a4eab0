// Stand-in for the B4A runtime's DialogResponse constants (not served by any registry): the buttons of a message box.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
    public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}
