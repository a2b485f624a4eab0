/*
 * Drives the marine life import screen through its widgets the way a user would. A search fills
 * the result list, and a tap on a row shows the species with its photo tiles. The import button
 * then writes the chosen photo and details into the Fish table, which fish() reads back as one
 * line of text. Service calls run in the background, so every step that waits on them polls with
 * MainLauncher.waitUntil for up to 10 s. The static main is kept so that, after the import screen
 * closes, menu item 7 can be opened from the same main.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import anywheresoftware.b4a.sql.SQL;

/** Marine life import (main's menu item 10) against the local stand-in of the species service. */
@RunWith(RobolectricTestRunner.class)
public class MarineLifeTest {
    /**
     * Set by each open(); later steps open other menu items from this same main.
     */
    private static main m;

    private static frmimporteol open() throws Exception {
        // Started before main so the species service is already listening when the first search is
        // sent.
        standin.StandIn.start();
        m = MainLauncher.start();
        return (frmimporteol) MainLauncher.open(m, 10);
    }

    private static void search(frmimporteol f, String text) {
        f._txtsearch.setText(text);
        // The click is what runs the search; setting the text alone only fills the field.
        f._btnsearch.getObject().performClick();
    }

    /**
     * Joins every Fish row into one string, with columns separated by " | " and rows by a newline,
     * so a single row compares as one flat line; for example, values a, b on row one and c, d on
     * row two give "a | b" then "c | d" on a second line. Columns goes into the SQL as written, so
     * it may hold expressions such as length(Photo) > 0.
     */
    private static String fish(String columns) throws Exception {
        SQL.CursorWrapper c = common._database.query("SELECT " + columns + " FROM Fish");
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < c.getRowCount(); r++) {
            c.setPosition(r);
            for (int i = 0; i < c.getColumnCount(); i++)
                sb.append(i > 0 ? " | " : r > 0 ? "\n" : "").append(c.GetString2(i));
        }
        c.Close();
        return sb.toString();
    }

    /**
     * Child i of the photo list's panel, then that child's first view, which carries the tile's
     * background and its tick label.
     */
    private static View tile(frmimporteol f, int i) {
        return ((ViewGroup) ((ViewGroup) f._lstphotos.getPanel().getObject()).getChildAt(i)).getChildAt(0);
    }

    @Test
    public void aSpeciesFoundIsShownWithItsPhotosImportedUpdatedAndBrowsed() throws Exception {
        frmimporteol f = open();
        search(f, "white shark");
        // The progress panel is already visible right after the click, before any answer arrives.
        assertTrue(f._panprogress.getObject().isShown());
        ListView list = f._lstsearch.getObject();
        assertTrue(MainLauncher.waitUntil(list::isShown, 10000));
        assertEquals(Arrays.asList("Carcharodon carcharias | Great white shark; White pointer; Weißer Hai"), BrowseTest.rows(list));
        BrowseTest.tap(list, "Carcharodon carcharias | Great white shark; White pointer; Weißer Hai");
        assertTrue(MainLauncher.waitUntil(() -> f._btnimport.getObject().isShown(), 10000));
        StringBuilder sb = new StringBuilder();
        MainLauncher.texts(f._scrresult.getObject(), sb);
        // Trims the result's texts and turns each newline, with the blanks around it, into " | ",
        // so every label line becomes one segment.
        assertEquals("Common name: Great white shark | Scientific name: Carcharodon carcharias (Linnaeus, 1758) | Kingdom: Animalia"
                + " | Phylum: Chordata | Class: Elasmobranchii | Order: Lamniformes | Family: Lamnidae | Genus: Carcharodon"
                + " | Licence: CC BY-SA 3.0, Ann Reef | Source: Encyclopedia of Life, https://www.eol.org/pages/1001",
                sb.toString().trim().replaceAll("\\s*\n\\s*", " | "));
        // Two photos are shown, and the first is selected from the start: its image is loaded and
        // it carries the tick.
        assertEquals(2, ((ViewGroup) f._lstphotos.getPanel().getObject()).getChildCount());
        assertTrue(tile(f, 0).getBackground() != null);
        assertEquals("\u2713", ((TextView) ((ViewGroup) tile(f, 0)).getChildAt(0)).getText().toString());

        f._btnimport.getObject().performClick();
        assertTrue(MainLauncher.waitUntil(() -> !f._panprogress.getObject().isShown(), 10000));
        // The last column, length(Photo) > 0, gives 1 when the image bytes were stored with the
        // row.
        assertEquals("Great white shark | Carcharodon carcharias (Linnaeus, 1758) | Animalia | Chordata | Elasmobranchii | Lamniformes"
                + " | Lamnidae | Carcharodon | CC BY-SA 3.0, Ann Reef | https://eol.org/media/1001_1.png | https://www.eol.org/pages/1001 | 1",
                fish("CommonName, ScientificName, Kingdom, Phylum, Class, Ord, Family, Genus, Legal, PhotoPath, URL, length(Photo) > 0"));

        // the second photo, imported again with update checked, changes the same row
        tile(f, 1).performClick();
        // Choosing the second tile removes the tick from the first, so only one photo is chosen at
        // a time.
        assertEquals("", ((TextView) ((ViewGroup) tile(f, 0)).getChildAt(0)).getText().toString());
        // With update checked, the second import rewrites the existing row; fish() still returns a
        // single row, now with the second photo's licence and path.
        f._chkupdate.setChecked(true);
        f._btnimport.getObject().performClick();
        assertTrue(MainLauncher.waitUntil(() -> !f._panprogress.getObject().isShown(), 10000));
        assertEquals("Great white shark | CC BY 3.0, Ben Shore | https://eol.org/media/1001_2.png", fish("CommonName, Legal, PhotoPath"));

        // Back goes from the species to the list below the search, which runs again; Back from the list leaves the screen
        BrowseTest.back(f);
        assertFalse(f._scrresult.getObject().isShown());
        assertTrue(list.isShown() && f._btnsearch.getObject().isShown());
        // The search still works after Back, and it replaces the earlier rows in the list.
        search(f, "manta");
        assertTrue(MainLauncher.waitUntil(() -> BrowseTest.rows(list).equals(Arrays.asList("Mobula alfredi | Reef manta ray; Riffmanta")), 10000));
        BrowseTest.back(f);
        assertTrue(f.isFinishing());

        // The tree lists the imported species once under Marine life, with the count shown as (0).
        frmtree t = (frmtree) MainLauncher.open(m, 7);
        BrowseTest.tap(t._lstmenu.getObject(), "Marine life");
        assertEquals(Arrays.asList("Great white shark (0)"), BrowseTest.rows(t._lstmenu.getObject()));
    }

    @Test
    public void anEmptySearchSendsNothingTheTextIsSentWholeAndAFailedRequestShowsItsMessage() throws Exception {
        frmimporteol f = open();
        // Text that is only blanks sends no request: no progress panel appears and the search
        // panel stays.
        search(f, "  ");
        assertFalse(f._panprogress.getObject().isShown());
        assertTrue(f._pansearch.getObject().isShown());
        // the "&" goes with the text: no species is both (cut at "&", the search would list the manta)
        search(f, "manta & shark");
        assertTrue(MainLauncher.waitUntil(() -> !f._panprogress.getObject().isShown(), 10000));
        assertEquals("No species found.", ShadowToast.getTextOfLatestToast());
        assertFalse(f._lstsearch.getObject().isShown());
        // Points requests at port 1 on the loopback address, where nothing listens, so the
        // connection fails. The finally block restores the value so that other tests reach the
        // service again.
        String standIn = System.getProperty("okhttp.redirect");
        System.setProperty("okhttp.redirect", "http://127.0.0.1:1");
        try {
            search(f, "manta");
            assertTrue(MainLauncher.waitUntil(() -> !f._panprogress.getObject().isShown(), 10000));
        } finally {
            System.setProperty("okhttp.redirect", standIn);
        }
        // The toast carries the exception's class name, and the search panel stays open for a new
        // try.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertFalse(f._lstsearch.getObject().isShown());
        assertTrue(f._pansearch.getObject().isShown());
    }
}
