/*
 * Robolectric tests of the dive list on main and of a dive's page. Dives and tanks are written
 * straight into the open logbook with SQL. Main is then paused and resumed, which makes it reload
 * the list. rows() reads the first text line of every list row, and tap() opens a row's dive page.
 * The tests check list order and search, the fields shown on the page, saving of edits when the
 * page is left, picking values from lists, and the page menu's copy, renumber, add-tank and delete
 * actions. The ids field is filled by withThreeDives and read by each test afterwards.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.keywords.Common;

/** The dive list on main, its search, and the dive's page (frmlogbook) with its edits. */
@RunWith(RobolectricTestRunner.class)
public class DivesTest {
    /** A dive put in by SQL, with its own tank (Air, 12 L, 200 to 50 bar); returns its ID. */
    static int dive(int number, String date, String place, double depth) throws Exception {
        // nextId supplies the new primary key; the UUID is derived from it, so each inserted dive
        // gets a distinct one.
        int id = (int) common._database.nextId("Logbook");
        common._database._database.ExecNonQuery2("INSERT INTO Logbook (ID, Number, Divedate, Entrytime, Place, Depth, Divetime, Weather, "
                + "Tanksize, PresS, PresE, O2, UUID) VALUES (?, ?, ?, '10:00', ?, ?, 42, 'Sunny', 12, 200, 50, 21, ?)",
                Common.ArrayToList(new Object[] {id, number, date, place, depth, "u" + id}));
        return id;
    }

    private static void tank(int logid, double o2) throws Exception {
        int id = (int) common._database.nextId("Tank");
        common._database._database.ExecNonQuery2("INSERT INTO Tank (ID, LogID, TankID, SortOrd, Tanksize, O2, UUID) VALUES (?, ?, ?, ?, 7, ?, ?)",
                Common.ArrayToList(new Object[] {id, logid, id, id, o2, "t" + id}));
    }

    /**
     * ExecQuerySingleResult returns null for a NULL column, which the save checks rely on, for
     * example for Water.
     */
    private static String value(String sql) {
        return common._database._database.ExecQuerySingleResult(sql);
    }

    /** The activity is left and shown again (another screen opened over it and closed). */
    static void leaveAndReturn(Activity a) {
        // Pausing and then resuming runs the activity's resume code again; that code reloads the
        // list or saves the page's edits.
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnResume(a);
        MainLauncher.settle(null);
    }

    private static ArrayList<String> rows(main m) {
        ListView list = m._lstdives.getObject();
        ArrayList<String> r = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            MainLauncher.texts(list.getAdapter().getView(i, null, list), sb);
            // Only the first line of a row's texts is kept, so rows compare by the "#number
            // place" heading alone.
            r.add(sb.toString().trim().split("\n")[0].trim());
        }
        return r;
    }

    private static frmlogbook tap(main m, int row) throws Exception {
        ListView list = m._lstdives.getObject();
        // The row's view is built fresh from the adapter; the item click then starts frmlogbook,
        // which next() returns once it is created.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return (frmlogbook) MainLauncher.next(m);
    }

    /**
     * IDs of the three dives in insertion order (numbers 1, 2, 5), used to look up their rows
     * after edits.
     */
    private static int[] ids;

    /** main with three dives (numbers 1, 2, 5), as after an import: the import sets _detailsvisible. */
    private static main withThreeDives() throws Exception {
        main m = MainLauncher.start();
        // The logbook must start empty, so that the list holds only the three dives put in below.
        assertEquals(0, rows(m).size());
        ids = new int[] {dive(1, "2024-06-01", "Reef 1", 19), dive(2, "2024-06-02", "Reef 2", 20), dive(5, "2024-06-03", "Wall 3", 21)};
        // The second dive gets a Tank row with O2 32, which the first test reaches by tapping the
        // tank panel.
        tank(ids[1], 32);
        // The flag is set by hand because the dives bypass the import; the resume below should
        // clear it.
        common._detailsvisible = true;
        leaveAndReturn(m);
        return m;
    }

    @Test
    public void mainListsTheDivesNewestFirstFindsOneBySearchAndOpensIt() throws Exception {
        main m = withThreeDives();
        // Newest first here means by dive number, 5 then 2 then 1.
        assertEquals(Arrays.asList("#5  Wall 3", "#2  Reef 2", "#1  Reef 1"), rows(m));
        assertEquals(View.VISIBLE, m._lblnobrevets.getObject().getVisibility());
        assertTrue(!common._detailsvisible);

        // Menu item 18 shows the search panel; the list is then filtered by the search field's
        // text.
        MainLauncher.toolbar(m.getWindow().getDecorView()).getMenu().performIdentifierAction(18, 0);
        assertEquals(View.VISIBLE, m._pansearch.getObject().getVisibility());
        // A text with an apostrophe must give an empty list rather than fail; the following search
        // shows that matching ignores case.
        m._txtsearch.getObject().setText("O'Neil");
        assertEquals(0, rows(m).size());
        m._txtsearch.getObject().setText("reef 2");
        assertEquals(Arrays.asList("#2  Reef 2"), rows(m));

        // After the search, row 0 is dive number 2, so the page shows ids[1].
        frmlogbook f = tap(m, 0);
        assertEquals(ids[1], frmlogbook._diveid);
        assertEquals("Reef 2", f._lblplace.getText());
        assertEquals("10:00", f._lblentrytime.getText());
        assertEquals("Air", f._txtgas.getText());
        assertEquals("12 L", f._txttanksize.getText());
        // The remaining pressure is start minus end: 200 − 50 = 150 bar.
        assertEquals("150 bar", f._txtpresc.getText());
        // Tapping the tank panel moves to the dive's next tank, the Tank row with O2 32. The index
        // panel shows one marker per tank, 2 in all.
        f._pantank.getObject().performClick();
        assertEquals("Nitrox 32", f._txtgas.getText());
        assertEquals(2, f._pantankidx.getNumberOfViews());
    }

    @Test
    public void editsOnTheDivePageAreSavedWhenItIsLeft() throws Exception {
        main m = withThreeDives();
        frmlogbook f = tap(m, 1);
        f._txtweather.getObject().setText("Windy");
        // "28,5" is stored as 28.5, so a comma decimal separator is accepted.
        f._txtairtemp.getObject().setText("28,5");
        // The typed entry text is saved as its ID, here 2; a water text that matches nothing is
        // saved as NULL.
        f._txtentry.getObject().setText("boat");
        f._txtwater.getObject().setText("no such water");
        // "EAN 36" is saved as O2 36 and shown back as "Nitrox 36" once the page is resumed.
        f._txtgas.getObject().setText("EAN 36");
        leaveAndReturn(f);
        assertEquals("Windy", value("SELECT Weather FROM Logbook WHERE ID=" + ids[1]));
        assertEquals(28.5, Double.parseDouble(value("SELECT Airtemp FROM Logbook WHERE ID=" + ids[1])), 0);
        assertEquals("2", value("SELECT Entry FROM Logbook WHERE ID=" + ids[1]));
        assertEquals(null, value("SELECT Water FROM Logbook WHERE ID=" + ids[1]));
        assertEquals(36, Double.parseDouble(value("SELECT O2 FROM Logbook WHERE ID=" + ids[1])), 0);
        // Only the edited dive gets an Updated stamp; the first dive's column stays NULL.
        assertEquals("Unchanged dives keep their stamp", null, value("SELECT Updated FROM Logbook WHERE ID=" + ids[0]));
        assertEquals("Nitrox 36", f._txtgas.getText());

        // a dive type is ticked from the pick list and written back as an ID list
        f.getWindow().getDecorView().findViewWithTag("arrdivetype").performClick();
        // Item 2 of the dive type list is saved as ID 3 and labelled Wreck.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("3", value("SELECT Divetype FROM Logbook WHERE ID=" + ids[1]));
        assertEquals("Dive type: Wreck", f._lbldivetype.getText());
    }

    @Test
    public void anOwnFieldIsPickedAndItsValueSaved() throws Exception {
        main m = withThreeDives();
        // two own fields between LogID and UUID, as the logbook template says; the first dive has values in them
        common._database._database.ExecNonQuery("DROP TABLE Userdefined");
        common._database._database.ExecNonQuery("CREATE TABLE Userdefined (ID INTEGER PRIMARY KEY, LogID INTEGER, Boat TEXT, Guide TEXT, UUID TEXT, Updated TEXT)");
        common._database._database.ExecNonQuery2("INSERT INTO Userdefined (ID, LogID, Boat, Guide, UUID) VALUES (1, ?, 'Aurora', 'Ana', 'ud1')",
                Common.ArrayToList(new Object[] {ids[0]}));
        // Row 1 is dive number 2, ids[1], which has no Userdefined row yet.
        frmlogbook f = tap(m, 1);
        f.getWindow().getDecorView().findViewWithTag("arruserdefined").performClick();
        AlertDialog fields = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Guide", fields.getListView().getAdapter().getItem(1));
        shadowOf(fields).clickOnItem(1);
        // The second dialog offers values already used in that field; item 0 is "Ana" from the
        // first dive, and picking it saves it for ids[1].
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Ana", value("SELECT Guide FROM Userdefined WHERE LogID=" + ids[1]));
    }

    @Test
    public void theDiveMenuCopiesRenumbersAddsTanksAndDeletes() throws Exception {
        main m = withThreeDives();
        // Row 1 opens ids[1]; the menu acts on the dive whose ID is in frmlogbook._diveid.
        frmlogbook f = tap(m, 1);
        android.view.Menu menu = MainLauncher.toolbar(f.getWindow().getDecorView()).getMenu();

        // Menu item 1 copies the dive and its one Tank row; _diveid then names the copy.
        menu.performIdentifierAction(1, 0);
        assertEquals("4", value("SELECT Count(ID) FROM Logbook"));
        assertEquals("1", value("SELECT Count(ID) FROM Tank WHERE LogID=" + frmlogbook._diveid));
        // Menu item 4 renumbers the four dives; after the resume, the copy of Reef 2 heads the
        // list as number 4.
        menu.performIdentifierAction(4, 0);
        MainLauncher.settle(null);
        leaveAndReturn(m);
        assertEquals("#4  Reef 2", rows(m).get(0));
        assertEquals("#3  Wall 3", rows(m).get(1));

        // Menu item 3 adds a Tank row to the copy, making 2.
        menu.performIdentifierAction(3, 0);
        assertEquals("2", value("SELECT Count(ID) FROM Tank WHERE LogID=" + frmlogbook._diveid));
        for (int i = 0; i < 7; i++)
            tank(frmlogbook._diveid, 21);
        // With 9 Tank rows the add is refused with the 10-tank message, so the limit counts one
        // tank more than the Tank table holds for the dive.
        menu.performIdentifierAction(3, 0);
        assertEquals("You can add only 10 tanks per dive.", ShadowToast.getTextOfLatestToast());
        assertEquals("9", value("SELECT Count(ID) FROM Tank WHERE LogID=" + frmlogbook._diveid));

        // Menu item 2 asks before deleting; the positive button deletes the copy and closes its
        // page.
        menu.performIdentifierAction(2, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainLauncher.settle(null);
        assertTrue(f.isFinishing());
        assertEquals("3", value("SELECT Count(ID) FROM Logbook"));
        // 1 Logbook row plus its 9 Tank rows gives 10 entries in DeletedRecords.
        assertEquals("10", value("SELECT Count(ID) FROM DeletedRecords"));
        leaveAndReturn(m);
        // The copy is gone, and the three original dives keep the numbers that the renumbering
        // gave them.
        assertEquals(Arrays.asList("#3  Wall 3", "#2  Reef 2", "#1  Reef 1"), rows(m));
    }
}
