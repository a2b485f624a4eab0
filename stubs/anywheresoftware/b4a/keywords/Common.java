// Stand-in for the B4A runtime's Common keywords (not served by any registry), written from this project's call sites:
// math and text helpers, Wait For / Sleep / resumable subs, CallSub, services, toasts and message boxes.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Static keywords that the generated B4A code calls. The math helpers wrap java.lang.Math, and
 * number formatting uses BA.cul symbols. Sleep and the completion of a resumable sub are posted to
 * BA.handler. CallSub resolves a class instance, a component with a processBA field, or a code
 * module to a BA, then raises the sub through it. The dialogs are registered with Msgbox so that a
 * shell can close them.
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1f;
    public static final B4AApplication Application = new B4AApplication();
    public static final Bit Bit = null;
    public static final Colors Colors = null;
    public static final DateTime DateTime = null;
    public static final DialogResponse DialogResponse = null;
    public static final File File = null;
    public static final Regex Regex = null;
    public static final TypefaceWrapper Typeface = null;
    private static ProgressDialog progressDialog;

    // ---- math ----
    public static double Abs(double n) { return Math.abs(n); }
    public static double ATan(double v) { return Math.atan(v); }
    public static double ATan2(double y, double x) { return Math.atan2(y, x); }
    public static double ATan2D(double y, double x) { return Math.toDegrees(Math.atan2(y, x)); }
    public static double Ceil(double n) { return Math.ceil(n); }
    public static double Cos(double r) { return Math.cos(r); }
    public static double CosD(double d) { return Math.cos(Math.toRadians(d)); }
    public static double TanD(double d) { return Math.tan(Math.toRadians(d)); }
    public static double Floor(double n) { return Math.floor(n); }
    public static double Logarithm(double n, double base) { return Math.log(n) / Math.log(base); }
    public static double Max(double a, double b) { return Math.max(a, b); }
    public static double Min(double a, double b) { return Math.min(a, b); }
    public static double Power(double b, double e) { return Math.pow(b, e); }
    public static double Sqrt(double n) { return Math.sqrt(n); }
    public static long Round(double n) { return Math.round(n); }
    public static boolean Not(boolean b) { return !b; }
    public static int Asc(char c) { return c; }
    public static char Chr(int code) { return (char) code; }

    public static double Round2(double n, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(n * f) / f;
    }

    /** A random number from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return min + (int) (Math.random() * (max - min));
    }

    public static int DipToCurrent(int dips) {
        return (int) (dips * Density);
    }

    // ---- text and types ----
    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return s.trim().length() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean IsNull(Object o) {
        return o == null;
    }

    public static String GetType(Object o) {
        return o == null ? "null" : o.getClass().getName();
    }

    public static String NumberFormat(double n, int minInt, int maxFrac) {
        return NumberFormat2(n, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(BA.cul));
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        return f.format(n);
    }

    /** Smart string $"…${x}…$: a number is shown as B4A shows numbers, anything else as its text;
     *  the format "m.n" (as in $1.0{x}) shows the number as NumberFormat(x, m, n). */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.matches("\\d+\\.\\d+")) {
            int dot = format.indexOf('.');
            return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(format.substring(0, dot)), Integer.parseInt(format.substring(dot + 1)));
        }
        return BA.ObjectToString(value);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static List ArrayToList(int[] array) {
        List l = new List();
        l.Initialize();
        for (int i : array)
            l.Add(i);
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        java.io.InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
        try {
            b.setObject(BitmapFactory.decodeStream(in));
        } finally {
            in.close();
        }
        return b;
    }

    // ---- log and errors ----
    public static void LogImpl(String id, String message, int color) {
        BA.Log(message);
    }

    public static void Log(String message) {
        BA.Log(message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        Exception last = ba == null ? null : ba.getLastException();
        if (last != null)
            e.setObject(last);
        return e;
    }

    // ---- resumable subs ----
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.addWaiter(event, ba, rs, senderFilter);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Math.max(0, milliseconds));
    }

    /** Ends a resumable sub: the sub waiting for it (Wait For … Complete) gets the value, after the current call. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        rs.completed = true;
        BA.handler.post(new Runnable() {
            public void run() {
                BA any = new BA((BA) null, null, null, null);
                any.raiseEvent(rs, "complete", value);
            }
        });
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    // ---- CallSub: component is a class instance, or the class of an activity, service or code module ----
    private static BA targetBA(BA ba, Object component) {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA();
        if (component instanceof Class) {
            try {
                Field f = ((Class<?>) component).getField("processBA");
                BA p = (BA) f.get(null);
                if (p != null)
                    return p;
            } catch (Exception e) {
                // a code module: its subs are static and take the caller's BA first
            }
            BA m = new BA(ba, null, null, ((Class<?>) component).getName());
            m.loadHtSubs((Class<?>) component);
            return m;
        }
        return null;
    }

    private static Object callSub(BA ba, Object component, String sub, Object... args) {
        BA t = targetBA(ba, component);
        if (t == null || !t.subExists(sub))
            return null;
        if (component instanceof Class && t.processBA == null && t.eventsTarget == null && !hasField((Class<?>) component)) {
            Object[] a = new Object[args.length + 1];
            a[0] = ba;
            System.arraycopy(args, 0, a, 1, args.length);
            args = a;
        }
        // the sender is the calling class instance (what a Wait For (sender) filter of the callee matches), else none
        return t.raiseEvent(ba == null ? null : ba.eventsTarget, sub, args);
    }

    private static boolean hasField(Class<?> c) {
        try {
            c.getField("processBA");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA t = targetBA(ba, component);
        return t != null && t.subExists(sub);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(ba, component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(ba, component, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(ba, component, sub, arg1, arg2);
    }

    public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
        BA.handler.post(new Runnable() {
            public void run() {
                callSub(ba, component, sub);
            }
        });
    }

    public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object arg) {
        BA.handler.post(new Runnable() {
            public void run() {
                callSub(ba, component, sub, arg);
            }
        });
    }

    // ---- activities and services ----
    private static Context context(BA ba) {
        return ba != null && ba.context != null ? ba.context : BA.applicationContext;
    }

    private static Intent intentFor(BA ba, Object component) {
        if (component instanceof Intent)
            return (Intent) component;
        if (component instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) component).getObjectOrNull() instanceof Intent)
            return (Intent) ((AbsObjectWrapper<?>) component).getObject();
        return new Intent(context(ba), (Class<?>) component);
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent i = intentFor(ba, activity);
        Context c = context(ba);
        if (!(c instanceof android.app.Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        context(ba).startService(intentFor(ba, service));
    }

    public static void StopService(BA ba, Object service) {
        context(ba).stopService(intentFor(ba, service));
    }

    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        AlarmManager am = (AlarmManager) context(ba).getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getService(context(ba), 1, intentFor(ba, service), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
    }

    public static void CancelScheduledService(BA ba, Object service) {
        AlarmManager am = (AlarmManager) context(ba).getSystemService(Context.ALARM_SERVICE);
        am.cancel(PendingIntent.getService(context(ba), 1, intentFor(ba, service), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    // ---- dialogs ----
    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static Context dialogContext(BA ba) {
        if (ba != null && ba.activity != null)
            return ba.activity;
        if (ba != null && ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null)
            return ba.sharedProcessBA.activityBA.get().activity;
        return context(ba);
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Shows a message box; its button raises msgbox_result (DialogResponse.POSITIVE, CANCEL or NEGATIVE). */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                    CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        AlertDialog.Builder b = new AlertDialog.Builder(dialogContext(ba)).setTitle(title).setMessage(message).setCancelable(cancelable);
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                ba.raiseEvent(null, "msgbox_result", which);
            }
        };
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        if (icon != null && icon.IsInitialized())
            b.setIcon(new BitmapDrawable(dialogContext(ba).getResources(), icon.getObject()));
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                if (!anywheresoftware.b4a.Msgbox.isDismissing)
                    ba.raiseEvent(null, "msgbox_result", DialogInterface.BUTTON_NEUTRAL);
            }
        });
        anywheresoftware.b4a.Msgbox.trackDialog(b.show());
    }

    /** Shows a list to choose one item from; the choice raises inputlist_result (its index, or DialogResponse.CANCEL). */
    public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                ba.raiseEvent(null, "inputlist_result", which);
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(dialogContext(ba)).setTitle(title).setCancelable(cancelable);
        if (checkedItem >= 0)
            b.setSingleChoiceItems(texts, checkedItem, l);
        else
            b.setItems(texts, l);
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                if (!anywheresoftware.b4a.Msgbox.isDismissing)
                    ba.raiseEvent(null, "inputlist_result", DialogResponse.CANCEL);
            }
        });
        AlertDialog dialog = b.show();
        anywheresoftware.b4a.Msgbox.trackDialog(dialog);
        return dialog;
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(dialogContext(ba));
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }
}
