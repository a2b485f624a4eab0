// Stand-in for the B4A Phone library (Phone, ContentChooser, Email, PhoneIntents, PhoneSensors, PhoneWakeState; not served by any
// registry), written from this project's call sites; over the Android framework.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.PowerManager;
import android.view.WindowManager;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** Lets the user pick a file of another app; raises <event>_Result (Success, Dir, FileName): Dir "ContentDir", FileName the uri. */
    public static class ContentChooser {
        private String eventName;

        public void Initialize(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void Show(final BA ba, String mimeType, String title) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType(mimeType);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            ba.startActivityForResult(new IOnActivityResult() {
                public void ResultArrived(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                        ba.raiseEvent(ContentChooser.this, eventName + "_result", true, File.CONTENT, data.getData().toString());
                    else
                        ba.raiseEvent(ContentChooser.this, eventName + "_result", false, "", "");
                }
            }, Intent.createChooser(i, title));
        }
    }

    /** An e-mail to send through a mail app: To (addresses), Subject, Body and Attachments (content uris). */
    public static class Email {
        public final List To = new List();
        public final List Attachments = new List();
        public String Subject = "";
        public String Body = "";

        public Email() {
            To.Initialize();
            Attachments.Initialize();
        }

        public Intent GetIntent() {
            Intent i = new Intent(Attachments.getSize() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            i.setType("message/rfc822");
            String[] to = new String[To.getSize()];
            for (int k = 0; k < to.length; k++)
                to[k] = String.valueOf(To.Get(k));
            i.putExtra(Intent.EXTRA_EMAIL, to);
            i.putExtra(Intent.EXTRA_SUBJECT, Subject);
            i.putExtra(Intent.EXTRA_TEXT, Body);
            ArrayList<Parcelable> uris = new ArrayList<Parcelable>();
            for (int k = 0; k < Attachments.getSize(); k++) {
                Object a = Attachments.Get(k);
                uris.add(a instanceof Uri ? (Uri) a : Uri.parse(String.valueOf(a)));
            }
            if (uris.size() == 1)
                i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            else if (uris.size() > 1)
                i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            return i;
        }
    }

    public static class PhoneIntents {
        public Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    /** One sensor; while listening, each reading raises <event>_SensorChanged (Values() As Float). */
    public static class PhoneSensors {
        public static final int TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
        public static final int TYPE_MAGNETIC_FIELD = Sensor.TYPE_MAGNETIC_FIELD;
        private int type;
        private SensorEventListener listener;

        public void Initialize(int sensorType) {
            type = sensorType;
        }

        /** false when the device has no such sensor. */
        public boolean StartListening(final BA ba, String eventName) {
            final String e = eventName.toLowerCase(BA.cul) + "_sensorchanged";
            SensorManager sm = (SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor s = sm.getDefaultSensor(type);
            if (s == null)
                return false;
            StopListening(ba);
            listener = new SensorEventListener() {
                public void onSensorChanged(SensorEvent event) {
                    ba.raiseEvent(PhoneSensors.this, e, (Object) event.values.clone());
                }

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            return sm.registerListener(listener, s, SensorManager.SENSOR_DELAY_NORMAL);
        }

        public void StopListening(BA ba) {
            if (listener == null)
                return;
            ((SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
            listener = null;
        }
    }

    /** Keeps the device awake (screen on, bright or dimmed) until ReleaseKeepAlive. */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock wakeLock;
        private static Activity keptOn;

        @SuppressWarnings("deprecation")
        public static void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            Activity a = ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null ? ba.sharedProcessBA.activityBA.get().activity : ba.activity;
            // When a bright screen is asked for and an activity is found, this stub only sets that
            // window's keep-screen-on flag, which holds only while the window is shown; B4A takes
            // a screen wake lock instead.
            if (a != null && brightScreen) {
                a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                keptOn = a;
                return;
            }
            PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK, "B4A:KeepAlive");
            wakeLock.acquire();
        }

        public static void ReleaseKeepAlive() {
            if (keptOn != null)
                keptOn.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            keptOn = null;
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
            wakeLock = null;
        }
    }
}
