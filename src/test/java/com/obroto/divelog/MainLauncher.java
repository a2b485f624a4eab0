package com.obroto.divelog;

import android.app.Activity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as the Android host would: main under Robolectric. Lets it settle, prints what the
 * screen shows and saves a PNG of it (-Dscreen=target/main.png). With -Dopen=N it then taps main's menu item N
 * and does the same for the screen that opens. Run: mvn -q test -Dtest=MainLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainLauncher {
    @Test
    public void start() throws Exception {
        Activity a = settle(Robolectric.buildActivity(main.class).setup().get());
        show(a, System.getProperty("screen", "target/main.png"));
        String open = System.getProperty("open", "");
        if (open.length() > 0) {
            Toolbar t = toolbar(a.getWindow().getDecorView());
            t.getMenu().performIdentifierAction(Integer.parseInt(open), 0);
            Intent next = shadowOf(a).getNextStartedActivity();
            Activity b = settle(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
            show(b, System.getProperty("screen2", "target/screen.png"));
        }
    }

    static Activity settle(Activity a) {
        for (int i = 0; i < 20; i++)
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        return a;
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
