package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * The id is written to both ID and Number, and the value order has to match the column list in
     * the statement.
     */
    static void dive(int id, String date, String time, String place, double depth, String buddy) throws Exception {
        anywheresoftware.b4a.objects.collections.List p = new anywheresoftware.b4a.objects.collections.List();
        p.Initialize();
        for (Object o : new Object[] {id, id, date, time, place, depth, buddy})
            p.Add(o);
        assertTrue(common._database._execnonquerywithparams(
                "INSERT INTO Logbook (ID, Number, Divedate, Entrytime, Place, Depth, Buddy) VALUES (?, ?, ?, ?, ?, ?, ?)", p));
    }

    /**
     * Gathers each row's texts and joins a multi-line row with " | ". A row reading "#1  5/1/24"
     * over "Giftun, 22.5 m" becomes "#1  5/1/24 | Giftun, 22.5 m".
     */
    static ArrayList<String> rows(ListView list) {
        ArrayList<String> r = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            MainLauncher.texts(list.getAdapter().getView(i, null, list), sb);
            r.add(sb.toString().trim().replaceAll("\\s*\n\\s*", " | "));
        }
        return r;
    }

    /**
     * Fails with the current rows in the message when the text is absent, then clicks at that
     * position and lets the UI settle.
     */
    static void tap(ListView list, String row) {
        int i = rows(list).indexOf(row);
        assertTrue(row + " in " + rows(list), i >= 0);
        list.performItemClick(null, i, i);
        MainLauncher.settle(null);
    }

    /**
     * Sends only the key-down event for Back, then settles.
     */
    static void back(android.app.Activity f) {
        f.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainLauncher.settle(null);
    }

    @Test
    public void browseByBuddyListsTheDivesByDateOpensOneAndBackGoesUpToTheYears() throws Exception {
        main m = MainLauncher.start();
        dive(1, "2024-05-01", "10:00", "Giftun", 22.5, "Anna, Ben");
        dive(2, "2023-08-10", "09:15", "Pula", 30, "Anna");
        dive(3, "2024-05-02", "20:30", "Carless Reef", 18, "Anna");
        // Menu entry 7 of main opens the tree browser, whose `_lstmenu` is the list driven below.
        frmtree f = (frmtree) MainLauncher.open(m, 7);
        ListView list = f._lstmenu.getObject();
        assertEquals(Arrays.asList("Buddy", "Dive type", "Equipment", "Marine life", "Dive shop", "Trip", "Place", "Date"), rows(list));
        tap(list, "Buddy");
        // "Anna, Ben" counts toward both buddies, which gives Anna 3 dives and Ben 1.
        assertEquals(Arrays.asList("Anna (3)", "Ben (1)"), rows(list));
        tap(list, "Anna (3)");
        // The dives are listed by date, so the 2023 dive #2 comes before #1 and #3 from 2024.
        assertEquals(Arrays.asList("#2  8/10/23 | Pula, 30 m", "#1  5/1/24 | Giftun, 22.5 m", "#3  5/2/24 | Carless Reef, 18 m"), rows(list));
        tap(list, "#1  5/1/24 | Giftun, 22.5 m");
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(frmlogbook.class.getName(), next.getComponent().getClassName());
        // Opening a dive starts the logbook screen with `_logid` set to that dive's ID.
        assertEquals(1, frmlogbook._logid);
        back(f);
        assertEquals(Arrays.asList("Anna (3)", "Ben (1)"), rows(list));
        // Back from the buddy list returns to the top menu, ready for "Date".
        back(f);
        tap(list, "Date");
        assertEquals(Arrays.asList("2023 (1)", "2024 (2)"), rows(list));
        tap(list, "2024 (2)");
        assertEquals(Arrays.asList("May (2)"), rows(list));
        back(f);
        back(f);
        // the dives have no country and no city: they are counted under the empty ones
        tap(list, "Place");
        assertEquals(Arrays.asList("(3)"), rows(list));
        tap(list, "(3)");
        assertEquals(Arrays.asList("(3)"), rows(list));
        tap(list, "(3)");
        // The third level under Place lists the place names, sorted alphabetically.
        assertEquals(Arrays.asList("Carless Reef (1)", "Giftun (1)", "Pula (1)"), rows(list));
        // Three backs climb from the places to the cities, the countries and the top menu; the
        // fourth, at the top menu, finishes the activity.
        back(f);
        back(f);
        back(f);
        back(f);
        assertTrue(f.isFinishing());
    }
}
