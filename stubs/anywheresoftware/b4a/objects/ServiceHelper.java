// Stand-in for the B4A runtime's ServiceHelper and StarterHelper (not served by any registry), written from the activity and
// service shells' call sites. This app has no "starter" service, so nothing has to run before an activity or a service starts:
// the StarterHelper calls let the shells go on at once (true) and run their start work directly.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Once per process, when the first service of a kind is created: makes the application context known. */
    public static void init() {
        if (BA.applicationContext == null)
            throw new IllegalStateException("The application context is not set.");
    }

    /** Makes the service a foreground service (of the types its manifest entry declares) showing notification under id. */
    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    /** Leaves the foreground state and removes the notification with id. */
    public void StopForeground(int id) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        android.app.NotificationManager m = (android.app.NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        m.cancel(id);
    }

    public static class StarterHelper {
        private static Runnable waitingForLayout;

        /** Called by an activity shell's onCreate: true = go on and wait for the first layout (waitForLayout). */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isActivityCreate) {
            if (BA.applicationContext == null)
                BA.applicationContext = activity.getApplication();
            return true;
        }

        /** Called by a service shell's onCreate: true = raise Service_Create now. */
        public static boolean startFromServiceCreate(BA processBA, boolean isService) {
            return true;
        }

        /** Called by a service shell's onStartCommand: runs the start handling (handleStart) and tells the shell it ran. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        /** Holds a service start until the first activity layout; posted to the main thread here, as nothing has to come first. */
        public static void addWaitForLayout(Runnable r) {
            waitingForLayout = r;
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
            if (waitingForLayout != null)
                BA.handler.removeCallbacks(waitingForLayout);
            waitingForLayout = null;
        }

        /** The intent a service was started with: the broadcast a receiver wrapped in "b4a_internal_intent", else the intent itself. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                w.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
            else
                w.setObject(intent);
            return w;
        }

        /** Starts the service a broadcast receiver was given (in the foreground when asked). */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            if (foreground && Build.VERSION.SDK_INT >= 26)
                context.startForegroundService(intent);
            else
                context.startService(intent);
        }
    }
}
