// Stand-in for the B4A runtime's RuntimePermissions (not served by any registry), written from this project's call sites.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;
import android.os.Process;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /** Whether the app holds permission (e.g. "android.permission.WRITE_EXTERNAL_STORAGE"). */
    public boolean Check(String permission) {
        return BA.applicationContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** The app's own folder on the external storage (no permission needed), with subFolder made in it; the internal folder when there is no external storage. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File d = BA.applicationContext.getExternalFilesDir(null);
        if (d == null)
            d = BA.applicationContext.getFilesDir();
        if (subFolder != null && subFolder.length() > 0)
            d = new java.io.File(d, subFolder);
        d.mkdirs();
        return d.toString();
    }
}
