// Stand-in for the B4A runtime's Application keywords (B4AApplication; not served by any registry), written from this project's call sites.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    private static PackageInfo info() {
        try {
            return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    /** The application's name as the launcher shows it. */
    public static String getLabelName() {
        return String.valueOf(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()));
    }

    public static String getVersionName() {
        return info().versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        return info().versionCode;
    }

    /** The application's icon, drawn into a bitmap when it is not one already (adaptive icons). */
    public static BitmapDrawable getIcon() {
        Drawable d = BA.applicationContext.getApplicationInfo().loadIcon(BA.applicationContext.getPackageManager());
        if (d instanceof BitmapDrawable)
            return (BitmapDrawable) d;
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return new BitmapDrawable(BA.applicationContext.getResources(), b);
    }
}
