/*
 * Robolectric tests of the import screen, which main opens with id 9. Each test writes a file into
 * a temporary folder and picks it through the chooser. The Files_ provider gives the file's
 * display name, and the resolver is given a supplier that reads the file's bytes. The tests check
 * the logbook rows made from a FIT file, a binary dive file, another logbook database and an item
 * exchange file. They also check that unreadable or unknown files are refused without changing the
 * logbook. rows() renders a query's result as "|"-joined strings for compact comparison.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmin.fit.DateTime;
import com.garmin.fit.DiveGasMesg;
import com.garmin.fit.DiveGasStatus;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.HrMesg;
import com.garmin.fit.Manufacturer;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;
import com.garmin.fit.SportMesg;
import com.garmin.fit.SubSport;
import com.garmin.fit.TankSummaryMesg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** Import (main's menu item 9): a file picked with the system picker becomes dives or items in the open logbook. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static so that pick() and writeFit(), both static, can reach the folder that open() sets for
     * each test.
     */
    static File dir;

    /** The app that answers the picker: names the test's files (their content is registered with the resolver). */
    public static class Files_ extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query answers one row whose display name is the Uri's last segment, which is the
         * file name the import reads.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_display_name"});
            c.addRow(new Object[] {u.getLastPathSegment()});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private frmimport open() throws Exception {
        dir = tmp.getRoot();
        // Registers Files_ under the "test.files" authority used in the Uris that pick() returns.
        Robolectric.setupContentProvider(Files_.class, "test.files");
        return (frmimport) MainLauncher.open(MainLauncher.start(), 9);
    }

    /** Taps Import and picks dir/name in the system picker. */
    static void pick(frmimport f, String name) {
        f._btnimport.getObject().performClick();
        MainLauncher.settle(f);
        Intent chooser = shadowOf(f).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri uri = Uri.parse("content://test.files/" + name);
        // The supplier opens the file anew on each request, so a file can be picked more than once
        // and is read as it is at pick time.
        shadowOf(f.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(new File(dir, name));
            } catch (java.io.FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        shadowOf(f).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        MainLauncher.settle(f);
    }

    private static List<String> rows(String sql) throws Exception {
        anywheresoftware.b4a.sql.SQL.CursorWrapper c = common._database.query(sql);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < c.getRowCount(); i++) {
            c.setPosition(i);
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < c.getColumnCount(); k++)
                sb.append(k > 0 ? "|" : "").append(c.GetString2(k));
            r.add(sb.toString());
        }
        c.Close();
        return r;
    }

    /** A dive as a Garmin watch writes it: gases 0 (32 %) and 1 (50 %), depth, temperature and position each 10 s, a tank of 210 to 120 bar, heart rates 80 to 86. */
    static void writeFit(String name, boolean product) throws Exception {
        FileEncoder enc = new FileEncoder(new File(dir, name), Fit.ProtocolVersion.V2_0);
        FileIdMesg id = new FileIdMesg();
        id.setType(com.garmin.fit.File.ACTIVITY);
        id.setManufacturer(Manufacturer.GARMIN);
        // Without the product the import is refused, as the error test below shows.
        if (product)
            id.setProduct(2859);
        enc.write(id);
        SportMesg sport = new SportMesg();
        sport.setSport(Sport.DIVING);
        sport.setSubSport(SubSport.SINGLE_GAS_DIVING);
        enc.write(sport);
        for (int i = 0; i < 2; i++) {
            DiveGasMesg g = new DiveGasMesg();
            g.setMessageIndex(i);
            // Oxygen 32 + 18 × i gives 32 % for gas 0 and 50 % for gas 1.
            g.setOxygenContent((short) (32 + 18 * i));
            g.setHeliumContent((short) 0);
            g.setStatus(DiveGasStatus.ENABLED);
            enc.write(g);
        }
        long start = 1051876800L; // 2023-05-01 12:00 UTC
        float[] depth = {0, 6, 12, 18, 12, 6, 0};
        // Seven records 10 s apart cover 0 to 60 s. Depth peaks at 18, and the temperature falls
        // from 24 to 18; both 18s are the values the dive row gets.
        for (int i = 0; i < depth.length; i++) {
            RecordMesg r = new RecordMesg();
            r.setTimestamp(new DateTime(start + i * 10));
            r.setDepth(depth[i]);
            r.setTemperature((byte) (24 - i));
            r.setPositionLat(300000000);
            r.setPositionLong(400000000);
            enc.write(r);
        }
        TankSummaryMesg t = new TankSummaryMesg();
        t.setSensor(1L);
        t.setStartPressure(210f);
        t.setEndPressure(120f);
        enc.write(t);
        SessionMesg s = new SessionMesg();
        s.setTimestamp(new DateTime(start + 60));
        s.setStartTime(new DateTime(start));
        s.setTotalElapsedTime(60f);
        enc.write(s);
        HrMesg hr = new HrMesg();
        hr.setTimestamp(new DateTime(start));
        // Seven heart-rate samples, 80 to 86, at the same 10-s offsets as the records.
        for (int i = 0; i < depth.length; i++) {
            hr.setEventTimestamp(i, i * 10f);
            hr.setFilteredBpm(i, (short) (80 + i));
        }
        enc.write(hr);
        enc.close();
    }

    @Test
    public void aFitFileBecomesADiveWithItsProfileAndTank() throws Exception {
        frmimport f = open();
        assertTrue(f._lbldesc.getText().contains(".fit"));
        writeFit("dive.fit", true);
        pick(f, "dive.fit");
        assertEquals("Import completed.", ShadowToast.getTextOfLatestToast());
        assertTrue(common._logbookchanged);
        // Picking the same file again adds a second dive numbered 2 instead of skipping it.
        pick(f, "dive.fit");
        assertEquals(List.of("1|2023-05-01|18|1.01667|18|Descent", "2|2023-05-01|18|1.01667|18|Descent"),
                rows("SELECT Number, Divedate, Depth, Divetime, Watertemp, Computer FROM Logbook ORDER BY Number"));
        assertTrue(rows("SELECT Profile FROM Logbook").get(0).length() > 60);
        // The dive keeps gas 0's 32 % and gas 1's 50 % goes to its Tank row.
        assertEquals(List.of("32|50"), rows("SELECT L.O2, T.O2 FROM Logbook L JOIN Tank T ON T.LogID = L.ID WHERE L.Number = 1"));
        // the SDK hands on the pressures in bar
        assertEquals(List.of("210|120"), rows("SELECT PresS, PresE FROM Logbook WHERE Number = 1"));
        // The first heart rate, 80, is written as three digits starting at position 9 of Profile3.
        assertEquals("080", rows("SELECT substr(Profile3, 9, 3) FROM Logbook").get(0));
        // the position without a place name makes no nameless Place
        assertEquals(List.of("0"), rows("SELECT COUNT(*) FROM Place"));
    }

    @Test
    public void aDiveSoftFileBecomesADiveWithTankAndBookmark() throws Exception {
        frmimport f = open();
        // A 64-byte header followed by seven 16-byte records, little-endian.
        ByteBuffer b = ByteBuffer.allocate(64 + 16 * 7).order(ByteOrder.LITTLE_ENDIAN);
        b.put("DiVE".getBytes());
        // The start time is stored as seconds since 2000-01-01 00:00.
        b.putInt(8, (int) ChronoUnit.SECONDS.between(LocalDateTime.of(2000, 1, 1, 0, 0), LocalDateTime.of(2022, 3, 7, 12, 0)));
        b.putInt(12, 1800).putShort(24, (short) 215).putShort(28, (short) 2500).putShort(38, (short) 1200);
        int[][] rec = {{1, 0, 5, 32}, {0, 0, 0}, {0, 600, 2500}, {1, 900, 5, 50}, {1, 900, 26, 0}, {0, 1200, 1200}, {0, 1800, 0}};
        for (int i = 0; i < rec.length; i++) {
            int p = 64 + 16 * i;
            // Each record's first int holds its type in the low 4 bits and its time shifted left
            // by 4. Type-1 records carry a byte at offset 6, and the others an int at offset 8.
            b.putInt(p, rec[i][0] | rec[i][1] << 4).putShort(p + 4, (short) rec[i][2]);
            if (rec[i][0] == 1)
                b.put(p + 6, (byte) rec[i][3]);
            else
                b.putInt(p + 8, 215 << 20);
        }
        Files.write(new File(dir, "dive0001").toPath(), b.array());
        pick(f, "dive0001");
        // The type-1 record at time 0 gives the dive's O2 32, the one at 900 gives the Tank row's
        // 50, and time 900 becomes the bookmark.
        assertEquals(List.of("1|2022-03-07|30|25|12|21.5|32"), rows("SELECT Number, Divedate, Divetime, Depth, DepthAvg, Watertemp, O2 FROM Logbook"));
        assertEquals(List.of("50"), rows("SELECT O2 FROM Tank"));
        assertEquals(List.of("900"), rows("SELECT Divetime FROM Bookmarks"));
        assertTrue(common._logbookchanged);
    }

    @Test
    public void anotherLogbooksNewDivesAreTakenInWithoutItsPlaceAndBuddyIds() throws Exception {
        frmimport f = open();
        // a logbook without dives: nothing to ask, the progress dialog goes
        anywheresoftware.b4a.objects.streams.File.Copy(anywheresoftware.b4a.objects.streams.File.getDirAssets(), "Logbook.tpl", dir.getPath(), "Empty.db");
        pick(f, "Empty.db");
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // A Place with ID 1 in the open logbook shows that the other logbook's PlaceID 1 is not
        // carried over.
        common._database._database.ExecNonQuery("INSERT INTO Place (ID, Place) VALUES (1, 'Blue Hole')");
        anywheresoftware.b4a.objects.streams.File.Copy(anywheresoftware.b4a.objects.streams.File.getDirAssets(), "Logbook.tpl", dir.getPath(), "Other.db");
        SQLiteDatabase other = SQLiteDatabase.openDatabase(new File(dir, "Other.db").getPath(), null, 0);
        other.execSQL("INSERT INTO Logbook (ID, Number, Divedate, Place, PlaceID, BuddyIDs, Depth, UUID) VALUES (7, 12, '2021-06-01', 'Reef', 1, '3', 14.5, 'dm-1')");
        other.close();
        pick(f, "Other.db");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1 new dives found. Do you want to import them?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLauncher.settle(f);
        assertEquals("Import completed.", ShadowToast.getTextOfLatestToast());
        // The dive is renumbered from 12 to 1 and keeps its place name, depth and UUID, while
        // PlaceID and BuddyIDs are dropped.
        assertEquals(List.of("1|2021-06-01|Reef|null|null|14.5|dm-1"), rows("SELECT Number, Divedate, Place, PlaceID, BuddyIDs, Depth, UUID FROM Logbook"));
        assertTrue(common._logbookchanged);
    }

    @Test
    public void anItemFileAddsItsPlace() throws Exception {
        frmimport f = open();
        Files.write(new File(dir, "site.dlexch").toPath(), ("{\"FileType\":\"DiveLogExchange\",\"Version\":\"1\",\"Data\":"
                + "[{\"ItemType\":\"Place\",\"Data\":{\"name\":\"Blue Hole\",\"gpsLocation\":{\"latitude\":17.3,\"longitude\":-87.5}}}]}").getBytes());
        pick(f, "site.dlexch");
        // The place is added with its GPS position stored, so Lat is not empty.
        assertEquals(1, rows("SELECT ID FROM Place WHERE Place = 'Blue Hole' AND Lat <> ''").size());
    }

    @Test
    public void filesTheReadersCannotTakeAreRefusedWithTheCodesMessage() throws Exception {
        frmimport f = open();
        Files.write(new File(dir, "notes.fit").toPath(), "not a fit file".getBytes());
        pick(f, "notes.fit");
        assertEquals("Error importing .fit file", ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assertion prove that the second file raised its own
        // error.
        ShadowToast.reset();
        writeFit("noproduct.fit", false);
        pick(f, "noproduct.fit");
        assertEquals("Error importing .fit file", ShadowToast.getTextOfLatestToast());
        Files.write(new File(dir, "notes.txt").toPath(), "some notes".getBytes());
        pick(f, "notes.txt");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Wrong file type (notes.txt)."));
        // None of the three files adds a dive or marks the logbook as changed.
        assertEquals(List.of("0"), rows("SELECT COUNT(*) FROM Logbook"));
        assertFalse(common._logbookchanged);
    }
}
