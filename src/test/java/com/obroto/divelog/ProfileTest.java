package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.keywords.Common;

/** The dive's profile charts on page 3 of the dive's page (frmlogbook), opened from main's dive list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** main shows its list again (a screen opened over it was closed) and the dive in row opens. */
    private static frmlogbook openDive(main m, int row) throws Exception {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(m);
        i.callActivityOnResume(m);
        MainLauncher.settle(null);
        ListView list = m._lstdives.getObject();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return (frmlogbook) MainLauncher.next(m);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static Bitmap chart(frmlogbook f, int k) {
        return f._profiles[k]._canvas.getBitmap().getObject();
    }

    /** The rows of the chart holding a pixel of the colour: {first, last}, {-1, -1} when none. */
    private static int[] rows(Bitmap b, int color) {
        int[] r = {-1, -1};
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) == color) {
                    r[0] = r[0] < 0 ? y : r[0];
                    r[1] = y;
                }
        return r;
    }

    @Test
    public void aFitDiveFromMainsListDrawsItsDepthInsideThePlotAndTheCursorFollowsATouch() throws Exception {
        main m = MainLauncher.start();
        ImportTest.dir = tmp.getRoot();
        Robolectric.setupContentProvider(ImportTest.Files_.class, "test.files");
        frmimport fi = (frmimport) MainLauncher.open(m, 9);
        ImportTest.writeFit("dive.fit", true);
        ImportTest.pick(fi, "dive.fit");
        frmlogbook f = openDive(m, 0);

        profile depth = f._profiles[0];
        Rect plot = depth._m_plotrect.getObject();
        assertEquals(18, depth._m_maxvalue, 0);
        int[] curve = rows(chart(f, 0), common.colorBlue);
        assertTrue("0 m at the top: " + curve[0], curve[0] >= plot.top - 1);
        assertEquals("18 m at the bottom", plot.bottom, curve[1], 1);
        assertEquals(24, f._profiles[1]._m_maxvalue, 0);
        int[] temperature = rows(chart(f, 1), common.colorBlue);
        assertTrue(temperature[0] >= f._profiles[1]._m_plotrect.getTop() - 1 && temperature[1] <= f._profiles[1]._m_plotrect.getBottom() + 1);

        // the cursor line goes where the finger is
        View pan = f._panprofile1.getObject();
        touch(pan, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pan, MotionEvent.ACTION_MOVE, 150, 100);
        touch(pan, MotionEvent.ACTION_UP, 150, 100);
        assertTrue("a red line at x 150", red(chart(f, 0), plot, 150) > plot.height() / 2);
        // its time readout: 125 of 280 px of the 61 one-second samples
        assertEquals("00:27", format._decimalminutestotime(null, depth._xtovalue(150)));
        // near the end of the dive, where the plot's right edge lies beyond its width from the panel's edge
        touch(pan, MotionEvent.ACTION_DOWN, plot.right - 4, 100);
        touch(pan, MotionEvent.ACTION_UP, plot.right - 4, 100);
        assertTrue(plot.right - 4 > plot.width());
        assertTrue("a red line at the right edge", red(chart(f, 0), plot, plot.right - 4) > plot.height() / 2);
        int yellow = 0;
        for (int y = plot.bottom - 12; y < plot.bottom; y++)
            for (int x = plot.right - 20; x < plot.right; x++) {
                int c = chart(f, 0).getPixel(x, y);
                yellow += Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) < 60 ? 1 : 0;
            }
        assertTrue("its time label: " + yellow, yellow > 20);
    }

    /** The pixels of a red line within 2 px of x in the plot. */
    private static int red(Bitmap b, Rect plot, int x0) {
        int red = 0;
        for (int y = plot.top; y < plot.bottom; y++)
            for (int x = x0 - 2; x <= x0 + 2; x++)
                red += Color.red(b.getPixel(x, y)) - Color.green(b.getPixel(x, y)) > 80 ? 1 : 0;
        return red;
    }

    private static String profile(int n, java.util.function.IntFunction<String> block) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++)
            sb.append(block.apply(i));
        return sb.toString();
    }

    @Test
    public void anotherTypeIsChosenByAHeldPressSacKeepsTheSecondTanksVolumeAndADiveWithoutSamplesShowsNoProfile() throws Exception {
        main m = MainLauncher.start();
        // 60 samples of 20 s at 18 m; the Air tank of the dive's row (Profile2's pressure) until sample 40, then Tank.ID 5 with TankID 1 (Profile3's)
        String depth = profile(60, i -> String.format("%05d0000000", Math.min(1800, Math.min(i, 59 - i) * 180)));
        String tanks = profile(60, i -> String.format("250%04d%d000", 2000 - 30 * Math.min(i, 40), i < 40 ? 0 : 1));
        String tank2 = profile(60, i -> String.format("%04d0000000000", 2000 - 40 * Math.max(0, i - 40)));
        common._database._database.ExecNonQuery2("INSERT INTO Logbook (ID, Number, Divedate, Place, Tanksize, PresS, PresE, O2, ProfileInt, Profile, Profile2, Profile3, UUID) "
                + "VALUES (1, 1, '2024-05-01', 'Reef', 12, 200, 80, 21, 20, ?, ?, ?, 'u1')", Common.ArrayToList(new Object[] {depth, tanks, tank2}));
        common._database._database.ExecNonQuery("INSERT INTO Tank (ID, LogID, TankID, SortOrd, Tanksize, PresS, PresE, O2, UUID) VALUES (5, 1, 1, 1, 7, 200, 120, 50, 't5')");
        common._database._database.ExecNonQuery("INSERT INTO Logbook (ID, Number, Divedate, Place, UUID) VALUES (2, 2, '2024-05-02', 'Pool', 'u2')");
        common._detailsvisible = true;
        frmlogbook f = openDive(m, 1);

        // a tap on the gas change (sample 39 at 18 m) shows it
        profile p = f._profiles[0];
        Rect plot = p._m_plotrect.getObject();
        View pan = f._panprofile1.getObject();
        touch(pan, MotionEvent.ACTION_DOWN, plot.left + plot.width() * 40 / 60f, plot.bottom);
        touch(pan, MotionEvent.ACTION_UP, plot.left + plot.width() * 40 / 60f, plot.bottom);
        assertEquals("Air > Nitrox 50", p.getBookmark()._bookmarktext);

        // a long press on the third chart offers the types by their titles
        View pan3 = f._panprofile3.getObject();
        touch(pan3, MotionEvent.ACTION_DOWN, 100, 30);
        MainLauncher.settle(null);
        touch(pan3, MotionEvent.ACTION_UP, 100, 30);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(17, list.getListView().getAdapter().getCount());
        assertEquals("\u2713 Tank 1 pressure", list.getListView().getAdapter().getItem(4));
        assertEquals("SAC", list.getListView().getAdapter().getItem(9));
        shadowOf(list).clickOnItem(9);
        profile sac = f._profiles[2];
        assertEquals(enums._enumcode50, sac._getprofiletype());
        // on the EAN 50 tank (7 L) the SAC is worked out with its volume, not as 0
        assertTrue(sac._getvalueatx(sac._m_plotrect.getRight() - 20) > 10);
        assertTrue(sac._getvalueatx(sac._m_plotrect.getLeft() + 20) > 10);
        // the block that ends at the change was breathed from the Air tank: its SAC is the one before it, not on 7 L
        Rect sacPlot = sac._m_plotrect.getObject();
        assertEquals(sac._getvalueatx(sacPlot.left + sacPlot.width() * 36.5f / 59), sac._getvalueatx(sacPlot.left + sacPlot.width() * 39.5f / 59), 0.5);

        Activity back = f;
        back.finish();
        f = openDive(m, 0);
        assertEquals(2, frmlogbook._diveid);
        assertFalse(f._profiles[0]._hasdata());
        assertTrue(rows(chart(f, 0), Color.rgb(192, 192, 192))[0] > 0);
    }
}
