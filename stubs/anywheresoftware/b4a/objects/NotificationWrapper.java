// Stand-in for the B4A runtime's Notification object (NotificationWrapper; not served by any registry), written from this project's
// call sites: shows or removes a notification through the NotificationManager.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    /** A new, empty notification (enough to cancel one by id). */
    public void Initialize() {
        setObject(new Notification());
    }

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows the notification under id (replacing the one with the same id). */
    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }
}
