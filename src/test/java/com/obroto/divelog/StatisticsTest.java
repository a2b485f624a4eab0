/*
 * Checks the Statistics and Information screens against a logbook of three dives inserted straight
 * into the database before either screen opens. The figures list, the dives-per-year chart and the
 * information view are each read back as text or pixels. Each view's texts are joined with " | "
 * so that one row compares as one string. Taps are made on the real list views, and the test
 * checks which activity, if any, they start and which dive ID that activity gets.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** Statistics (figures and charts) and Information, opened from main's menu on a logbook of three dives. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {
    /** Three dives: number, date, entry, minutes, max/avg depth, bar start/end, tank L, water/air °C. */
    private static main startWithThreeDives() throws Exception {
        main m = MainLauncher.start();
        // Values follow the insert's column order, so 24 and 30 in the first row are water and air
        // temperature, not depths.
        Object[][] dives = {
            {1, "2024-05-01", "10:00", 50, 22.5, 14, 200, 50, 12, 24, 30},
            {2, "2024-05-02", "20:30", 40, 18, 12, 200, 70, 12, 23, 25},
            {3, "2023-08-10", "09:15", 35, 30, 18, 220, 60, 15, 14, 20}};
        // One parameter list per dive, filled in the same order as the placeholders in the INSERT.
        for (Object[] d : dives) {
            List p = new List();
            p.Initialize();
            for (Object o : d)
                p.Add(o);
            assertTrue(common._database._execnonquerywithparams("INSERT INTO Logbook (Number, Divedate, Entrytime, Divetime, Depth, "
                + "DepthAvg, PresS, PresE, Tanksize, Watertemp, Airtemp) VALUES (?,?,?,?,?,?,?,?,?,?,?)", p));
        }
        return m;
    }

    private static String row(ListView list, int i) {
        StringBuilder sb = new StringBuilder();
        MainLauncher.texts(list.getAdapter().getView(i, null, list), sb);
        // Trimming first drops the final newline, then every line break and the spaces around it
        // become one " | ", so a row reads "label | value".
        return sb.toString().trim().replaceAll("\\s*\n\\s*", " | ");
    }

    /**
     * Matches on the row's start so that a label does not need its value; the result is -1 when no
     * row starts with it.
     */
    private static int find(ListView list, String start) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (row(list, i).startsWith(start))
                return i;
        return -1;
    }

    @Test
    public void figuresShowTheRecordsAtTheirDiveAndATapOpensThatDive() throws Exception {
        main m = startWithThreeDives();
        frmstatistics f = (frmstatistics) MainLauncher.open(m, 5);
        ListView list = f._lstfigures.getObject();
        assertEquals("Number of dives | 3", row(list, find(list, "Number of dives")));
        // Dive 3 holds both the deepest dive (30 m) and the shortest (35 min), while dive 1 has
        // the warmest water (24 °C against 23 and 14).
        assertEquals("Maximum depth | 30 m   Dive #3", row(list, find(list, "Maximum depth")));
        assertEquals("Shortest dive | 35 min   Dive #3", row(list, find(list, "Shortest dive")));
        assertEquals("Warmest water | 24 °C   Dive #1", row(list, find(list, "Warmest water")));
        // air usage and SAC come with their events, once worked out in the background
        assertTrue(MainLauncher.waitUntil(() -> find(list, "Lowest SAC") >= 0, 5000));
        // Gas used is start minus end pressure: 200-50=150, 200-70=130 and 220-60=160 bar, so dive
        // 3 leads.
        assertEquals("Most gas used | 160 bar   Dive #3", row(list, find(list, "Most gas used")));
        // The SAC figures fit litres used ÷ minutes ÷ (average depth/10 + 1): dive 3 gives
        // 160×15/35/2.8 ≈ 24.49, and dive 1 gives 150×12/50/2.4 = 15.
        assertEquals("Highest SAC | 24.49 l/min   Dive #3", row(list, find(list, "Highest SAC")));
        assertEquals("Lowest SAC | 15 l/min   Dive #1", row(list, find(list, "Lowest SAC")));

        int deepest = find(list, "Maximum depth");
        // The click goes through the adapter's own view and position, so the screen's item handler
        // sees the same row the user would tap.
        list.performItemClick(list.getAdapter().getView(deepest, null, list), deepest, deepest);
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(frmlogbook.class.getName(), next.getComponent().getClassName());
        // The logbook screen is told which dive to show through its static log ID, and that ID
        // must be the database ID of dive 3.
        assertEquals(common._database._singleintresult("SELECT ID FROM Logbook WHERE Number=3"), frmlogbook._logid);
        // an average belongs to no dive: nothing opens
        int average = find(list, "Average depth");
        list.performItemClick(list.getAdapter().getView(average, null, list), average, average);
        assertEquals(null, shadowOf(f).getNextStartedActivity());
    }

    @Test
    public void theYearsChartCountsTheDivesInTheirYearAndDrawsThem() throws Exception {
        main m = startWithThreeDives();
        frmstatistics f = (frmstatistics) MainLauncher.open(m, 5);
        int years = 0;
        // Searches the spinner for the chart by its title rather than by a fixed position.
        while (!"Dives per year".equals(f._spncharts.getObject().getAdapter().getItem(years)))
            years++;
        f._spncharts.getObject().setSelection(years);
        // The chart is drawn after the selection event runs, so the test lets the screen settle
        // before it reads the values.
        MainLauncher.settle(f);
        chartvalues v = f._cd.getAllValues();
        java.util.List<String> labels = Arrays.asList(v.getLabelArray());
        // The 2023 dive is dive 3 alone, while dives 1 and 2 both fall in 2024.
        assertEquals(1, (int) BA.ObjectToNumber(v.getValues().Get(labels.indexOf("2023"))));
        assertEquals(2, (int) BA.ObjectToNumber(v.getValues().Get(labels.indexOf("2024"))));
        Bitmap chart = ((BitmapDrawable) f._pnlchart.getObject().getBackground()).getBitmap();
        // The bar colour is looked up by the label's index modulo 10, and the test only needs one
        // pixel of that exact colour on the panel's background bitmap.
        assertTrue("a bar in chartdata's colours", count(chart, (int) f._cd.getChartColors().Get(labels.indexOf("2023") % 10)) > 0);
    }

    /**
     * Counts pixels whose ARGB value equals the colour exactly, so blended edge pixels are not
     * counted.
     */
    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == color)
                    n++;
        return n;
    }

    @Test
    public void informationShowsTheDivesAndTheLastBackupOnceMade() throws Exception {
        main m = startWithThreeDives();
        frminfo f = (frminfo) MainLauncher.open(m, 14);
        String texts = texts(f._scrinfo.getObject());
        // The dive numbers run from the lowest to the highest Number, which is 1 to 3 here.
        assertTrue(texts, texts.contains("Number of dives | 3 | Dive numbers | 1 - 3 |"));
        assertTrue(texts, texts.contains("Last backup | None |"));
        assertTrue(texts, texts.contains("Database version | 4.2.0"));
        // the backup stamps DBInfo.LastBackup as backup.java does; Information shows it when opened again
        String stamp = common._backuphelper._timestampnow();
        List p = new List();
        p.Initialize();
        p.Add(stamp);
        common._database._execnonquerywithparams("UPDATE DBInfo SET LastBackup=?", p);
        // The screen is opened again because the stamp was written after the first open.
        f = (frminfo) MainLauncher.open(m, 14);
        texts = texts(f._scrinfo.getObject());
        // The expected text is built the same way the screen builds it: the stamp is parsed as an
        // ISO date, then formatted with the default date format.
        String date = anywheresoftware.b4a.keywords.DateTime.Date(format._parseisodate(main.processBA, stamp));
        assertTrue(texts, texts.contains("Last backup | " + date + " "));
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        MainLauncher.texts(v, sb);
        return sb.toString().trim().replaceAll("\\s*\n\\s*", " | ");
    }
}
