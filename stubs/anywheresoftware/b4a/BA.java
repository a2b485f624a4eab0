// Stand-in for the B4A runtime's BA (not served by any registry): written from this project's call sites.
// Holds a module's context and its subs, and raises events by name through reflection on `_lowercase` methods.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;

public class BA {
    public static Application applicationContext;
    public static final Locale cul = Locale.US;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static String packageName;
    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

    public final Context context;
    public final ViewGroup vg;
    public Activity activity;
    public Service service;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public final Object eventsTarget;
    public final String className;
    public HashMap<String, Method> htSubs;
    private boolean activityPaused;
    private Exception lastException;

    /** Process or activity BA of an activity or service. */
    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        if (context instanceof Activity)
            activity = (Activity) context;
        if (context instanceof Service)
            service = (Service) context;
        if (context != null && applicationContext == null) {
            applicationContext = (Application) context.getApplicationContext();
            // the display density, also where no activity shell sets it (services started first)
            anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
        }
        if (packageName == null)
            packageName = notUsed;
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        if (processBA != null)
            htSubs = processBA.htSubs;
    }

    /** BA of a class module instance: the subs are the instance's. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent == null ? applicationContext : parent.context;
        this.vg = parent == null ? null : parent.vg;
        this.activity = parent == null ? null : parent.activity;
        this.service = parent == null ? null : parent.service;
        this.processBA = null;
        this.sharedProcessBA = parent == null ? new SharedProcessBA() : parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.className = className;
        this.htSubs = htSubs;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getDeclaredMethods()) {
            if (!m.getName().startsWith("_"))
                continue;
            m.setAccessible(true);
            htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    private BA dispatcher() {
        return processBA != null ? processBA : this;
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        BA d = dispatcher();
        event = event.toLowerCase(cul);
        if (params == null)
            params = new Object[0];
        Waiter w = takeWaiter(d, event, sender);
        if (w != null) {
            w.resume(params);
            return null;
        }
        Method m = d.htSubs == null ? null : d.htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        senderHolder.set(sender);
        try {
            return invoke(m, Modifier.isStatic(m.getModifiers()) ? null : d.eventsTarget, params);
        } finally {
            senderHolder.set(null);
        }
    }

    static Object invoke(Method m, Object target, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        if (params.length != types.length) {
            Object[] p = new Object[types.length];
            for (int i = 0; i < types.length; i++)
                p[i] = i < params.length ? params[i] : defaultValue(types[i]);
            params = p;
        }
        try {
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object defaultValue(Class<?> c) {
        if (!c.isPrimitive())
            return null;
        if (c == boolean.class)
            return false;
        if (c == char.class)
            return (char) 0;
        if (c == long.class)
            return 0L;
        if (c == float.class)
            return 0f;
        if (c == double.class)
            return 0d;
        if (c == byte.class)
            return (byte) 0;
        if (c == short.class)
            return (short) 0;
        return 0;
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, boolean throwErrorIfMissingSub, final Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    /** Runs callable on a worker thread and raises event (success flag, then its results) on the main thread. */
    public static void runAsync(final BA ba, final Object sender, final String event, final Object[] errorResult, final Callable<Object[]> callable) {
        new Thread(new Runnable() {
            public void run() {
                Object[] result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    ba.setLastException(e);
                    result = errorResult;
                }
                ba.raiseEventFromUI(sender, event, result);
            }
        }).start();
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        Method m = htSubs == null ? null : htSubs.get(hook.toLowerCase(cul));
        if (m == null)
            return false;
        Object r = invoke(m, target, args == null ? new Object[0] : args);
        return Boolean.TRUE.equals(r);
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
    }

    public void setLastException(Exception e) {
        dispatcher().lastException = e;
        if (processBA == null && sharedProcessBA != null)
            sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return dispatcher().lastException != null ? dispatcher().lastException : sharedProcessBA.lastException;
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        SharedProcessBA s = sharedProcessBA;
        int code = s.onActivityResultCode++;
        s.onActivityResultMap.put(code, callback);
        Activity a = activity;
        if (a == null && s.activityBA != null && s.activityBA.get() != null)
            a = s.activityBA.get().activity;
        if (a == null || intent == null)
            return;
        a.startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult r = sharedProcessBA.onActivityResultMap.remove(requestCode);
        if (r != null)
            r.ResultArrived(resultCode, data);
    }

    // ---- Wait For: resumable subs waiting for an event ----
    private static final class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rs;
        final Object senderFilter;

        Waiter(String event, BA ba, ResumableSub rs, Object senderFilter) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.senderFilter = senderFilter;
        }

        void resume(Object[] params) {
            try {
                rs.resume(ba, params);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void addWaiter(String event, BA ba, ResumableSub rs, Object senderFilter) {
        synchronized (waiters) {
            waiters.add(new Waiter(event.toLowerCase(cul), ba, rs, senderFilter));
        }
    }

    private static Waiter takeWaiter(BA d, String event, Object sender) {
        synchronized (waiters) {
            for (int i = 0; i < waiters.size(); i++) {
                Waiter w = waiters.get(i);
                if (!w.event.equals(event))
                    continue;
                boolean match = w.senderFilter == null ? w.ba.dispatcher() == d || sameTarget(w.ba, d)
                        : w.senderFilter == sender || unwrap(w.senderFilter) == unwrap(sender);
                if (match) {
                    waiters.remove(i);
                    return w;
                }
            }
        }
        return null;
    }

    private static boolean sameTarget(BA a, BA b) {
        return a.eventsTarget != null && a.eventsTarget == b.eventsTarget;
    }

    private static Object unwrap(Object o) {
        return o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    // ---- conversions ----
    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return parseBoolean(String.valueOf(o));
    }

    public static boolean parseBoolean(String s) {
        if (s.equals("true"))
            return true;
        if (s.equals("false"))
            return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return String.valueOf(o).charAt(0);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Number)
            return numberToString((Number) o);
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Boolean)
            throw new RuntimeException("Cannot cast type: boolean to: number");
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        return (long) Double.parseDouble(String.valueOf(o).trim());
    }

    private static String numberToString(Number n) {
        if (n instanceof Double || n instanceof Float)
            return NumberToString(n.doubleValue());
        return String.valueOf(n.longValue());
    }

    public static String NumberToString(double d) {
        if (d == (long) d && Math.abs(d) < 1e15)
            return String.valueOf((long) d);
        return String.valueOf(d);
    }

    public static String NumberToString(float f) {
        return NumberToString((double) f);
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    public static String NumberToString(Number n) {
        return numberToString(n);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        if (test instanceof Number) {
            double d = ((Number) test).doubleValue();
            for (int i = 0; i < values.length; i++)
                if (values[i] instanceof Number && ((Number) values[i]).doubleValue() == d)
                    return i;
            return -1;
        }
        for (int i = 0; i < values.length; i++)
            if (test == null ? values[i] == null : test.equals(values[i]))
                return i;
        return -1;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == s2 || s1.equalsIgnoreCase(s2);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** B4A's text form of a Type (a class of public fields): [field=value, ...]. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (java.lang.reflect.Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !f.getName().startsWith("_"))
                continue;
            try {
                f.setAccessible(true);
                if (!first)
                    sb.append(", ");
                sb.append(f.getName().substring(1)).append("=").append(ObjectToString(f.get(o)));
                first = false;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append("]").toString();
    }

    /**
     * This stub always returns false; in B4A the check reports whether the app runs in rapid-debug
     * shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void Log(String message) {
        Log.i("B4A", message == null ? "null" : message);
    }

    public static void LogInfo(String message) {
        Log(message);
    }

    // ---- nested types ----
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        private int onActivityResultCode = 1;
        final HashMap<Integer, IOnActivityResult> onActivityResultMap = new HashMap<Integer, IOnActivityResult>();
        Exception lastException;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public static class ResumableSub {
        public int state;
        public int catchState;
        public boolean completed;

        public void resume(BA ba, Object[] result) throws Exception {
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Hide {
    }
}
