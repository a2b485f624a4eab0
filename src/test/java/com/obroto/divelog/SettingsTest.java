/*
 * Checks the settings screen through its real widgets. A click on a checkbox, or a change to a
 * text field, is expected to write settings.txt at once and set the common fields that the rest of
 * the app reads, with no separate save step. find locates widgets by type and label text rather
 * than by field names. DivesTest.leaveAndReturn makes main rebuild its dive list, so the effect of
 * a setting shows there.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/** frmsettings (main's menu item 13): each setting is written under the key the code reads and applied at once. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Searches depth first and returns the first view of the given type whose text equals text; a
     * null text matches any view of that type, and the result is null when nothing matches. When
     * text is given, type must be a TextView kind, because of the cast.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || ((android.widget.TextView) v).getText().toString().equals(text)))
            return (T) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null)
                    return t;
            }
        return null;
    }

    /**
     * Each call starts a fresh main before opening menu item 13.
     */
    private static Activity settingsScreen() throws Exception {
        return MainLauncher.open(MainLauncher.start(), 13);
    }

    @Test
    public void unitsSetOnTheScreenAreWrittenUsedAndShownAgain() throws Exception {
        main m = MainLauncher.start();
        // The dive is 30 m deep, and 30 / 0.3048 = 98.425, which the list later shows as "98.4
        // ft".
        DivesTest.dive(1, "2024-06-01", "Reef", 30);
        Activity s = MainLauncher.open(m, 13);
        find(s.getWindow().getDecorView(), CheckBox.class, "Depth in feet (ft)").performClick();
        find(s.getWindow().getDecorView(), CheckBox.class, "Pressure in psi").performClick();
        // Reads the file that the two clicks have just written, without going through the screen.
        Map written = File.ReadMap(File.getDirInternal(), "settings.txt");
        assertEquals("1", written.Get("UnitFeet"));
        assertEquals("1", written.Get("UnitPsi"));
        assertTrue(common._unitpsi);
        assertFalse(common._unitlbs); // the weight unit has its own key
        // back on main, the dive list shows the depth in feet
        DivesTest.leaveAndReturn(m);
        assertTrue(firstRow(m), firstRow(m).contains("98.4 ft"));

        // A new settings screen reads the saved values back into its checkboxes.
        s = settingsScreen();
        assertTrue(find(s.getWindow().getDecorView(), CheckBox.class, "Depth in feet (ft)").isChecked());
        assertFalse(find(s.getWindow().getDecorView(), CheckBox.class, "Weight in pounds (lbs)").isChecked());
    }

    /**
     * Builds row 0's view fresh from the adapter and concatenates all of its texts.
     */
    private static String firstRow(main m) {
        ListView list = m._lstdives.getObject();
        StringBuilder row = new StringBuilder();
        MainLauncher.texts(list.getAdapter().getView(0, null, list), row);
        return row.toString();
    }

    @Test
    public void diveTimesShowSecondsWhenSet() throws Exception {
        main m = MainLauncher.start();
        int id = DivesTest.dive(1, "2024-06-01", "Reef", 30);
        // The time is stored as decimal minutes: 2525 s / 60 = 42.083, which is 42 min 5 s.
        common._database._database.ExecNonQuery2("UPDATE Logbook SET Divetime = ? WHERE ID = ?", Common.ArrayToList(new Object[] {2525 / 60.0, id}));
        common._detailsvisible = true;
        DivesTest.leaveAndReturn(m);
        // Without the seconds setting, only the whole minutes, 42, are shown.
        assertTrue(firstRow(m), firstRow(m).contains("  42 min"));
        find(MainLauncher.open(m, 13).getWindow().getDecorView(), CheckBox.class, "Dive time in seconds").performClick();
        DivesTest.leaveAndReturn(m);
        assertTrue(firstRow(m), firstRow(m).contains("  42:05 min"));
    }

    @Test
    public void equipmentRemindersNeedNotifications() throws Exception {
        Activity s = settingsScreen();
        // Takes the screen's first EditText, which the test uses as the reminder days field.
        EditText days = find(s.getWindow().getDecorView(), EditText.class, null);
        days.setText("30");
        // The value is applied while typing, with no confirm step.
        assertEquals(30, common._equipwarning);
        // without notifications the reminders stay off, whatever was typed
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // With notifications off, the typed value is still saved under EquipWarn, but the reminder
        // interval in use drops to 0.
        days.setText("14");
        assertEquals("14", settings._getsetting(main.processBA, "EquipWarn", ""));
        assertEquals(0, common._equipwarning);
    }
}
