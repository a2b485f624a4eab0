// Stand-in for the B4A runtime's Msgbox (not served by any registry), written from this project's call sites:
// keeps the dialogs that are showing so that an activity shell can close them when it pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Msgbox {
    /** Set while the shell closes the dialogs, so that their dismiss listeners raise no result. */
    public static boolean isDismissing;
    /** Made with the first dialog, so that a new process (the host's) starts with none. */
    private static ArrayList<WeakReference<Dialog>> showing;

    /** Remembers a dialog that is showing (message boxes, progress and input dialogs). */
    public static void trackDialog(Dialog d) {
        if (showing == null)
            showing = new ArrayList<WeakReference<Dialog>>();
        showing.add(new WeakReference<Dialog>(d));
    }

    /** Closes every dialog still showing; the shell clears isDismissing when it is done. */
    public static void dismiss(boolean closingActivity) {
        isDismissing = true;
        if (showing == null)
            return;
        for (WeakReference<Dialog> r : showing) {
            Dialog d = r.get();
            if (d != null && d.isShowing())
                d.dismiss();
        }
        showing.clear();
    }
}
