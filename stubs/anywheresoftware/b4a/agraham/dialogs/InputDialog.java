// Stand-in for agraham's Dialogs library InputDialog (not served by any registry), written from this project's call sites:
// an AlertDialog with an EditText. ShowAsync returns the object whose Dialog_Result (DialogResponse.POSITIVE, CANCEL or
// NEGATIVE) the caller waits for; Input then holds the text entered.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String input = "";
    private int inputType = android.text.InputType.TYPE_CLASS_TEXT;

    public String getInput() {
        return input;
    }

    /** The text the dialog starts with. */
    public void setInput(String text) {
        input = text;
    }

    /** An android.text.InputType value (1 = plain text). */
    public void setInputType(int type) {
        inputType = type;
    }

    public Object ShowAsync(String prompt, String title, String positive, String cancel, String negative, final BA ba, Bitmap icon, boolean cancelable) {
        Context c = ba.activity != null ? ba.activity : ba.context;
        final EditText edit = new EditText(c);
        edit.setInputType(inputType);
        edit.setText(input);
        edit.setSelection(edit.getText().length());
        final Object sender = new Object();
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                input = edit.getText().toString();
                ba.raiseEvent(sender, "dialog_result", which);
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(c).setView(edit).setCancelable(cancelable);
        if (title.length() > 0)
            b.setTitle(title);
        if (prompt.length() > 0)
            b.setMessage(prompt);
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        if (icon != null)
            b.setIcon(new BitmapDrawable(c.getResources(), icon));
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                if (!Msgbox.isDismissing)
                    ba.raiseEvent(sender, "dialog_result", DialogInterface.BUTTON_NEUTRAL);
            }
        });
        Msgbox.trackDialog(b.show());
        return sender;
    }
}
