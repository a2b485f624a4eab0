/*
 * Robolectric tests of the equipment list and form and of the service reminders. Items are entered
 * through the form or inserted with SQL. The reminder warning is saved as a setting and reloaded
 * with warn(). logdata._notifyservicedue and the scheduled alarm post notifications, and tap()
 * follows a notification's content intent into the screen it starts. Some tests call
 * MainLauncher.newProcess before a tap or alarm to check that the screens and service still reach
 * the logbook. Dates are typed in the device's date format (shown) and compared in the database as
 * yyyy-MM-dd (iso).
 */
package com.obroto.divelog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import anywheresoftware.b4a.keywords.DateTime;

@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {
    /**
     * One day in the DateTime tick unit, used to place due dates a given number of days from now.
     */
    private static final long DAY = DateTime.TicksPerDay;

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The reminder warning, as the Settings screen stores it and the program reads it. */
    private static void warn(String key, String value) throws Exception {
        settings._setsetting(main.processBA, key, value);
        common._loadsettings(main.processBA);
    }

    private static String shown(long ticks) {
        return android.text.format.DateFormat.getDateFormat(app()).format(new java.util.Date(ticks));
    }

    private static String iso(long ticks) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(ticks));
    }

    private static void insert(String name, String dateRN, String o2, int inactive) {
        common._database._database.ExecNonQuery2("INSERT INTO Equipment (Object, DateRN, O2ServiceDate, Inactive) VALUES (?, ?, ?, ?)",
                anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {name, dateRN, o2, inactive}));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Taps the posted reminder: the screen its content intent starts, created and settled. */
    private static Activity tap(Notification n) throws Exception {
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        // The screen class comes from the saved intent's component name, so the tap opens whatever
        // screen the notification targets.
        return MainLauncher.settle(Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get());
    }

    private static String row(frmdetailslist l, int position) {
        ListView list = l._lstdetails.getObject();
        StringBuilder sb = new StringBuilder();
        MainLauncher.texts(list.getAdapter().getView(position, null, list), sb);
        // Line breaks and the spaces around them become " / ", so a two-line row compares as one
        // string.
        return sb.toString().trim().replaceAll("\\s*\n\\s*", " / ");
    }

    private static void save(frmdetailsdata d) {
        // Menu item 1 saves the form; the settle lets the save and any closing finish.
        MainLauncher.toolbar(d.getWindow().getDecorView()).getMenu().performIdentifierAction(1, 0);
        MainLauncher.settle(null);
    }

    @Test
    public void anItemEnteredIsListedSearchedAndRemindedAndTheReminderOpensIt() throws Exception {
        main m = MainLauncher.start();
        warn("EquipWarn", "14");
        // Main's id 3 opens the equipment list, and the list's id 1 opens an empty form for a new
        // item.
        frmdetailslist list = (frmdetailslist) MainLauncher.open(m, 3);
        assertEquals("Equipment", MainLauncher.toolbar(list.getWindow().getDecorView()).getTitle().toString());
        frmdetailsdata d = (frmdetailsdata) MainLauncher.open(list, 1);
        // Due in 5 days, inside the 14-day warning set above, so saving should post a reminder.
        long due = DateTime.getNow() + 5 * DAY;
        d._values[0].getObject().setText("Regulator");
        d._values[3].getObject().setText(shown(due));
        save(d);
        assertTrue(d.isFinishing());
        Cursor c = common._database._database.ExecQuery("SELECT DateRN, O2ServiceDate, Inactive, UUID FROM Equipment");
        assertTrue(c.moveToFirst());
        // The date typed in the device's format is stored as yyyy-MM-dd; the O2 date left empty is
        // stored as NULL, the item starts active and a UUID is assigned.
        assertEquals(iso(due), c.getString(0));
        assertTrue(c.isNull(1));
        assertEquals(0, c.getInt(2));
        assertNotNull(c.getString(3));
        c.close();

        // Resuming the list reloads it from the database, so the new item appears.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        MainLauncher.settle(null);
        assertEquals("Regulator / Next service: " + shown(due), row(list, 0));
        list._txtsearch.getObject().setText("BCD");
        assertEquals(0, list._lstdetails.getSize());
        list._txtsearch.getObject().setText("reg");
        assertEquals(1, list._lstdetails.getSize());

        // No notify call is made here: the reminder comes from saving the item.
        Notification n = notifications().getNotification(srvnotifications.notificationId);
        assertEquals("Regulator", n.extras.getString(Notification.EXTRA_TITLE));
        frmdetailsdata opened = (frmdetailsdata) tap(n);
        assertEquals("Regulator", opened._values[0].getText());
        assertEquals(shown(due), opened._values[3].getText());
    }

    @Test
    public void twoDueItemsPostTheSummaryWhichOpensTheListInANewProcessAndInactiveItemsAreNeverReminded() throws Exception {
        MainLauncher.start();
        warn("EquipWarn", "14");
        warn("HideInactiveEquip", "1");
        long now = DateTime.getNow();
        // An inactive item due in 2 days posts nothing.
        insert("Computer", iso(now + 2 * DAY), null, 1);
        logdata._notifyservicedue(main.processBA);
        assertNull(notifications().getNotification(srvnotifications.notificationId));
        insert("Regulator", iso(now + 5 * DAY), null, 0);
        // BCD's next service is 60 days away, outside the window, but its O2 service date is 3
        // days past, so it counts as due along with Regulator.
        insert("BCD", iso(now + 60 * DAY), iso(now - 3 * DAY), 0);
        logdata._notifyservicedue(main.processBA);
        Notification n = notifications().getNotification(srvnotifications.notificationId);
        assertEquals("2 pieces of equipment are due for service.", n.extras.getString(Notification.EXTRA_TEXT));

        MainLauncher.newProcess();
        // The summary's tap opens the list in a fresh process, which must open the logbook itself.
        // The inactive Computer is hidden, leaving 2 rows.
        frmdetailslist list = (frmdetailslist) tap(n);
        assertTrue(common._database._getisopen());
        assertEquals(2, list._lstdetails.getSize());
        // BCD comes first and shows its overdue O2 date rather than its next service date.
        assertEquals("BCD / O2 service: " + shown(now - 3 * DAY), row(list, 0));
        assertEquals("Regulator / Next service: " + shown(now + 5 * DAY), row(list, 1));
    }

    @Test
    public void aSecondAlarmAfterTheFirstClosedTheLogbookStillPostsTheReminder() throws Exception {
        MainLauncher.start();
        warn("EquipWarn", "14");
        long now = DateTime.getNow();
        insert("Regulator", iso(now + 5 * DAY), null, 0);
        insert("BCD", iso(now + 30 * DAY), null, 0);
        logdata._notifyservicedue(main.processBA);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // The intent of the alarm scheduled after the check is kept so it can be fired again by
        // hand.
        Intent alarm = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();

        MainLauncher.newProcess();
        // Each alarm must post exactly one reminder, close the logbook again and schedule the next
        // alarm, so a second alarm finds the logbook closed and still works.
        for (int i = 1; i <= 2; i++) {
            ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            app().startService(alarm);
            MainLauncher.settle(null);
            assertEquals("alarm " + i, 1, notifications().size());
            assertFalse(common._database._getisopen());
            assertNotNull(alarms.peekNextScheduledAlarm());
        }
        // Only Regulator is inside the 14 days (BCD is 30 days away), so the single reminder opens
        // its form.
        frmdetailsdata d = (frmdetailsdata) tap(notifications().getNotification(srvnotifications.notificationId));
        assertEquals("Regulator", d._values[0].getText());
    }

    @Test
    public void aChosenPhotoIsStoredInThePhotoColumn() throws Exception {
        frmdetailsdata d = (frmdetailsdata) MainLauncher.open(MainLauncher.open(MainLauncher.start(), 3), 1);
        d._values[0].getObject().setText("Mask");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 × 4 PNG whose exact bytes are later compared with the stored blob.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/1");
        // The image Uri returned by the picker is given this content, so the app reads these
        // bytes.
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        d._btnphoto.getObject().performClick();
        MainLauncher.settle(null);
        Intent chooser = shadowOf(d).getNextStartedActivityForResult().intent;
        // The photo button starts a chooser that wraps a request for any image type.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(d).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        MainLauncher.settle(null);
        // The form refuses to save with this text in field 4: it stays open and no row is written.
        // Clearing the field lets the save go through.
        d._values[4].getObject().setText("soon");
        save(d);
        assertFalse(d.isFinishing());
        assertEquals("0", common._database.queryScalar("SELECT Count(ID) FROM Equipment"));
        d._values[4].getObject().setText("");
        save(d);
        Cursor c = common._database._database.ExecQuery("SELECT Object, Photo FROM Equipment");
        assertTrue(c.moveToFirst());
        assertEquals("Mask", c.getString(0));
        // The picked file's bytes are stored unchanged in Photo.
        assertArrayEquals(png.toByteArray(), c.getBlob(1));
        c.close();
    }
}
