/*
 * Starts the program afresh in each test and checks what a first launch sets up: Logbook.sql
 * created and opened, the recorded database version, and main's toolbar title with its 17 menu
 * items. It also checks that common._openlogbookfile refuses a file lacking the logbook's tables
 * and clears the open name. Finally, menu item 1 must open the Logbook Manager with one row for
 * the open logbook.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.objects.streams.File;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private main start() throws Exception {
        return MainLauncher.start();
    }

    @Test
    public void firstStartMakesTheLogbookFromTheTemplateAndOpensIt() throws Exception {
        main m = start();
        assertTrue(File.Exists(common._logbookfolder, "Logbook.sql"));
        assertEquals("Logbook.sql", common._logbookfilename);
        assertTrue(common._database._getisopen());
        assertEquals("4.2.0", info._getdbversion(main.processBA));
        Toolbar t = MainLauncher.toolbar(m.getWindow().getDecorView());
        assertEquals("Diving Log", t.getTitle().toString());
        assertEquals(17, t.getMenu().size());
        assertEquals("Logbook Manager", t.getMenu().getItem(0).getTitle().toString());
    }

    /**
     * Other.sql holds a single table, so it fails the table check.
     */
    @Test
    public void aFileWithFewerThan15TablesIsNotOpened() throws Exception {
        start();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new java.io.File(common._logbookfolder, "Other.sql"), null);
        db.execSQL("CREATE TABLE Logbook (ID INTEGER PRIMARY KEY)");
        db.close();
        assertFalse(common._openlogbookfile(main.processBA, "Other.sql"));
        // The open name is cleared to empty even though Logbook.sql was open before; the next line
        // reopens it.
        assertEquals("", common._logbookfilename);
        assertTrue(common._openlogbookfile(main.processBA, "Logbook.sql"));
    }

    @Test
    public void logbookManagerFromTheMenuListsTheOpenLogbook() throws Exception {
        main m = start();
        Toolbar t = MainLauncher.toolbar(m.getWindow().getDecorView());
        // Item 1 is fired directly and its screen built from the started intent, the same steps
        // MainLauncher.open() takes.
        t.getMenu().performIdentifierAction(1, 0);
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(frmlogmanager.class.getName(), next.getComponent().getClassName());
        frmlogmanager f = (frmlogmanager) MainLauncher.settle(Robolectric.buildActivity(frmlogmanager.class, next).setup().get());
        ListView list = f._lstlogbook.getObject();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        StringBuilder texts = new StringBuilder();
        MainLauncher.texts(row, texts);
        // The row's visible texts come out one per line in view order: the name first, then date,
        // time and size.
        String[] lines = texts.toString().trim().split("\n");
        assertEquals("Logbook", lines[0].trim());
        // Matches text such as "6/1/2024 10:15:30 (12 KB)": slash-separated digits, a time with
        // two-digit fields and the size in whole KB.
        assertTrue(lines[1], lines[1].trim().matches("\\d+/\\d+/\\d+ \\d\\d:\\d\\d:\\d\\d \\(\\d+ KB\\)"));
        // Opening the manager selects the logbook that is currently open.
        assertEquals("Logbook.sql", frmlogmanager._selectedlogbook);
        assertNotNull(((BitmapDrawable) findImage(row).getDrawable()).getBitmap());
    }

    /**
     * Searches depth-first and returns the first ImageView in the row, or null when there is none.
     */
    private static ImageView findImage(View v) {
        if (v instanceof ImageView)
            return (ImageView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView iv = findImage(((ViewGroup) v).getChildAt(i));
                if (iv != null)
                    return iv;
            }
        return null;
    }
}
