/*
 * Exercises the signing of dives. The test inserts bare Logbook rows, opens the signature pad
 * either from a dive's page or from main's menu item 16, and draws on it with synthetic touch
 * events. The toolbar menu ids 1 to 4 act, as the assertions show, as undo, redo, clear and save.
 * The saved Signature row is decoded through a new signature object and compared with what the pad
 * held, and the dive's page is redrawn to count its ink.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;

/** The signature pad (frmsignature) signs a dive; the dive's page (frmlogbook) shows the signature. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureTest {
    /**
     * ID and Number both equal id, and UUID is "u" followed by id.
     */
    private static void dive(int id, String date) {
        common._database._database.ExecNonQuery("INSERT INTO Logbook (ID, Number, Divedate, Place, UUID) VALUES (" + id + ", " + id + ", '" + date + "', 'Reef', 'u" + id + "')");
    }

    private static void resume(android.app.Activity a) {
        // A pause followed by a resume makes the activity reload in onResume, and settle runs the
        // work that this queues.
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnResume(a);
        MainLauncher.settle(null);
    }

    /** One stroke through the pad's touch event: down at the first point, moves in steps of 5 px through the others, up. */
    private static void stroke(frmsignature s, float... xy) {
        // Each segment is split into n = ceil(length / 5) moves, so every step is at most 5 px.
        // For example, (20,20) to (60,40) is 44.7 px long, which gives n = 9 steps of about 4.97
        // px; the last move lands exactly on the segment's end point. xy must hold at least one x,
        // y pair.
        View pad = s._pansignature.getObject();
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2)
            for (int k = 1, n = (int) Math.ceil(Math.hypot(xy[i] - xy[i - 2], xy[i + 1] - xy[i - 1]) / 5); k <= n; k++)
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, xy[i - 2] + (xy[i] - xy[i - 2]) * k / n, xy[i - 1] + (xy[i + 1] - xy[i - 1]) * k / n, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    private static void menu(frmsignature s, int item) {
        // Fires the toolbar menu item by its id, as a tap on it would.
        MainLauncher.toolbar(s.getWindow().getDecorView()).getMenu().performIdentifierAction(item, 0);
    }

    /** Pen-down points (a stroke's first point) in a high-res signature string. */
    private static int strokes(String hex) {
        int n = 0;
        // Skips the first 4 hex digits and then reads 8 digits at a time; the i + 8 bound leaves
        // out a trailing partial record.
        for (int i = 4; i + 8 <= hex.length(); i += 8)
            n += Integer.parseInt(hex.substring(i + 4, i + 8), 16) > 1279 ? 1 : 0;
        return n;
    }

    private static String row(String sql) {
        // Returns the first column of the first row.
        return common._database._database.ExecQuerySingleResult(sql);
    }

    @Test
    public void aDiveIsSignedFromItsPageWithStrokesAndThePageShowsTheSignature() throws Exception {
        main m = MainLauncher.start();
        dive(1, "2024-05-01");
        dive(2, "2024-05-02");
        common._detailsvisible = true;
        resume(m);
        ListView list = m._lstdives.getObject();
        // Row 1 opens dive 1, as asserted next, so the list shows the later dive first.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        frmlogbook f = (frmlogbook) MainLauncher.next(m);
        assertEquals(1, frmlogbook._diveid);
        f._pansig.getObject().performClick();
        frmsignature s = (frmsignature) MainLauncher.next(f);
        // All stroke points below are placed relative to the pad's bounds.
        Rect box = s._sig._m_bounds.getObject();

        stroke(s, box.left + 20, box.top + 20, box.left + 60, box.top + 40);
        // Menu 3 clears the pad.
        menu(s, 3);
        assertTrue(!s._sig.hasSignature());
        // a stroke taken back and then cleared does not come back with redo
        stroke(s, box.left + 20, box.top + 20, box.left + 60, box.top + 40);
        // Undo, then clear, then redo: clearing drops the undone stroke, so the redo has nothing
        // to bring back.
        menu(s, 1);
        menu(s, 3);
        menu(s, 2);
        assertTrue(!s._sig.hasSignature());
        // started above the box: the class ignores the whole stroke
        stroke(s, box.left + 20, box.top - 30, box.left + 50, box.top + 30, box.left + 90, box.top + 40);
        stroke(s, box.left + 20, box.bottom - 20, box.left + 50, box.top + 20, box.left + 80, box.bottom - 20, box.left + 110, box.top + 20, box.left + 140, box.bottom - 20);
        stroke(s, box.left + 160, box.centerY(), box.left + 200, box.centerY(), box.left + 240, box.centerY(), box.left + 280, box.centerY(), box.right - 10, box.centerY());
        // Two strokes count, because the one started above the box was ignored.
        assertEquals(2, strokes(s._sig.getSignatureStringHighRes()));
        // Undo removes the last stroke, and the redo after it puts that stroke back.
        menu(s, 1);
        assertEquals(1, strokes(s._sig.getSignatureStringHighRes()));
        menu(s, 2);
        String drawn = s._sig.getSignatureStringHighRes();
        assertEquals(2, strokes(drawn));
        // Menu 4 saves the signature and closes the pad.
        menu(s, 4);
        assertTrue(s.isFinishing());

        assertEquals("1", row("SELECT LogID FROM Signature"));
        assertTrue(row("SELECT UUID FROM Signature").length() > 0 && row("SELECT Updated FROM Signature").length() > 0);
        signature back = new signature();
        back._initialize(s.activityBA);
        // The Signature column holds hex text, which is turned into bytes and loaded into a new
        // signature to check that the round trip is exact.
        back._setsignature(new ByteConverter().HexToBytes(row("SELECT Signature FROM Signature")));
        assertEquals(drawn, back.getSignatureStringHighRes());

        // back on the page, pansig shows the strokes in the class's black
        resume(f);
        // On resume, the page has reloaded the saved signature.
        assertEquals(drawn, f._sig.getSignatureStringHighRes());
        Bitmap b = f._sig._canvas.getBitmap().getObject();
        Rect in = f._sig._m_bounds.getObject();
        int ink = 0;
        // Counts exactly black pixels inside the bounds, leaving out a 3 px margin on each side.
        for (int y = in.top + 3; y < in.bottom - 3; y++)
            for (int x = in.left + 3; x < in.right - 3; x++)
                ink += b.getPixel(x, y) == Color.BLACK ? 1 : 0;
        assertTrue("ink: " + ink, ink > 100);
    }

    @Test
    public void fromMainsMenuThePadSignsTheNewestDiveAndChangesItsSignature() throws Exception {
        main m = MainLauncher.start();
        dive(1, "2024-05-01");
        dive(2, "2024-05-02");
        // From main's menu, the pad works on the newest dive, ID 2.
        frmsignature s = (frmsignature) MainLauncher.open(m, 16);
        Rect box = s._sig._m_bounds.getObject();
        stroke(s, box.left + 20, box.top + 20, box.left + 60, box.top + 40, box.left + 100, box.top + 60);
        menu(s, 4);
        assertEquals("2", row("SELECT LogID FROM Signature"));

        s = (frmsignature) MainLauncher.open(m, 16);
        // Opened again, the pad shows the signature that is already saved.
        assertEquals(1, strokes(s._sig.getSignatureStringHighRes()));
        stroke(s, box.left + 120, box.top + 20, box.left + 160, box.top + 40, box.left + 200, box.top + 60);
        menu(s, 4);
        // Still one Signature row: the second save changes it rather than adding a row.
        assertEquals("1", row("SELECT Count(ID) FROM Signature"));
        // The saved signature now holds the earlier stroke plus the new one.
        assertEquals(2, strokes(row("SELECT Signature FROM Signature")));
    }
}
