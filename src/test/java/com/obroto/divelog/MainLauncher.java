package com.obroto.divelog;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as the Android host would: main under Robolectric. Lets it settle, prints what the
 * screen shows and saves a PNG of it (-Dscreen=target/main.png). With -Dopen=N it then taps main's menu item N
 * and does the same for the screen that opens. With -Dstandin the local stand-in of the outside servers
 * (stubs/standin) is started first and the program's requests go to it. Run: mvn -q test -Dtest=MainLauncher
 * The tests start the program through the same host: start(), open(), next(), settle() and waitUntil(). The host also
 * plays the system's folder picker and the documents provider behind it (Documents).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainLauncher {
    @Test
    public void launch() throws Exception {
        if (System.getProperty("standin") != null)
            System.out.println("stand-in servers at " + standin.StandIn.start());
        Activity a = start();
        show(requestsDone(a), System.getProperty("screen", "target/main.png"));
        String open = System.getProperty("open", "");
        if (open.length() > 0)
            show(requestsDone(open(a, Integer.parseInt(open))), System.getProperty("screen2", "target/screen.png"));
    }

    /** With the stand-ins, the program's requests (httputils2service's jobs) finish first, within a short while, so a screen shows what it loaded. */
    private static Activity requestsDone(Activity a) throws InterruptedException {
        if (System.getProperty("standin") != null)
            waitUntil(() -> !httputils2service._taskidtojob.IsInitialized() || httputils2service._taskidtojob.getSize() == 0, 10000);
        return a;
    }

    private static java.util.Map<java.lang.reflect.Field, Object> firstValues;
    private static final java.util.Map<Class<?>, ServiceController<? extends Service>> services = new java.util.HashMap<>();

    /**
     * A new process, as after the program was ended: the program's and the runtime's static fields go back to the values
     * they had when first loaded (Robolectric keeps one class loader for all tests), and no service runs. The system's
     * folder picker and documents provider are there.
     */
    static void newProcess() throws Exception {
        services.clear();
        Documents.register();
        if (firstValues != null) {
            for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : firstValues.entrySet())
                e.getKey().set(null, e.getValue());
            // the application is this test's, even where an earlier test had set it when the first values were read
            anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
            return;
        }
        firstValues = new java.util.HashMap<>();
        for (String root : new String[] {"com/obroto/divelog", "anywheresoftware", "de/amberhome", "b4a", "Obroto", "uk", "elsania", "com/garmin/fitdecode"})
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(java.nio.file.Paths.get("target/classes", root))) {
                for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                    String name = java.nio.file.Paths.get("target/classes").relativize(f).toString();
                    if (!name.endsWith(".class") || name.matches(".*/R(\\$.*)?\\.class"))
                        continue;
                    Class<?> c;
                    try {
                        c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), true, MainLauncher.class.getClassLoader());
                    } catch (Throwable t) {
                        continue;
                    }
                    for (java.lang.reflect.Field fd : c.getDeclaredFields())
                        if (java.lang.reflect.Modifier.isStatic(fd.getModifiers()) && !java.lang.reflect.Modifier.isFinal(fd.getModifiers())) {
                            fd.setAccessible(true);
                            firstValues.put(fd, fd.get(null));
                        }
                }
            }
        anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
    }

    /** Starts the program in a new process: main, settled. */
    static main start() throws Exception {
        newProcess();
        return (main) settle(Robolectric.buildActivity(main.class).setup().get());
    }

    /** Taps the toolbar menu item with id item on a and returns the screen it starts, settled. */
    static Activity open(Activity a, int item) throws Exception {
        toolbar(a.getWindow().getDecorView()).getMenu().performIdentifierAction(item, 0);
        return next(a);
    }

    /** The activity that the program started last, created and settled (null when it started none). */
    static Activity next(Activity a) throws Exception {
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null)
            return null;
        return settle(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
    }

    /** Runs what the main thread has to do, and creates, starts and stops the services that the program asked for. */
    static <T> T settle(T a) {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            services();
        }
        return a;
    }

    @SuppressWarnings("unchecked")
    private static void services() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        while ((i = app.getNextStartedService()) != null) {
            Class<? extends Service> c = (Class<? extends Service>) classOf(i);
            ServiceController<? extends Service> s = services.get(c);
            if (s == null) {
                s = Robolectric.buildService(c, i).create();
                services.put(c, s);
            }
            s.withIntent(i).startCommand(0, 1);
        }
        while ((i = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = services.remove(classOf(i));
            if (s != null)
                s.destroy();
        }
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the main thread and the program's other threads (HTTP) run, in real time, until done holds or ms have passed. */
    static boolean waitUntil(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle(null);
            if (done.getAsBoolean())
                return true;
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    static Toolbar toolbar(View v) {
        if (v instanceof Toolbar)
            return (Toolbar) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Toolbar t = toolbar(((ViewGroup) v).getChildAt(i));
                if (t != null)
                    return t;
            }
        return null;
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append("  ").append(((TextView) v).getText().toString().replace("\n", " | ")).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), sb);
    }

    static void show(Activity a, String png) throws Exception {
        View root = a.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + " ==\n");
        Toolbar t = toolbar(root);
        if (t != null) {
            sb.append("title: ").append(t.getTitle()).append('\n').append("menu:\n");
            Menu m = t.getMenu();
            for (int i = 0; i < m.size(); i++)
                sb.append("  ").append(m.getItem(i).getItemId()).append(": ").append(m.getItem(i).getTitle()).append(m.getItem(i).isEnabled() ? "" : " (disabled)").append('\n');
        }
        sb.append("texts:\n");
        texts(root, sb);
        System.out.println(sb);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }
}
