// Stand-in for the B4A runtime's RuntimePermissions (not served by any registry), written from this project's call sites.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;
import android.os.Process;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public static final String PERMISSION_ACCESS_FINE_LOCATION = android.Manifest.permission.ACCESS_FINE_LOCATION;

    /** Whether the app holds permission (e.g. "android.permission.WRITE_EXTERNAL_STORAGE"). */
    public boolean Check(String permission) {
        return BA.applicationContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Raises Activity_PermissionResult (Permission, Result) in the current activity: at once when the permission is held,
     * else once the user has answered Android's request.
     */
    public void CheckAndRequest(BA ba, String permission) {
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        if (Check(permission) || a == null)
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, Check(permission));
        else
            androidx.core.app.ActivityCompat.requestPermissions(a.activity, new String[] {permission}, 1);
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
