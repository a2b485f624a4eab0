package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Synchronisation (main's menu item 12): sign in to a cloud drive (the local stand-in), upload the open logbook, download it back. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /** Each test starts with drives that hold nothing (the stand-in's server outlives a test). */
    @Before
    public void emptyDrives() throws Exception {
        standin.StandIn.start();
        standin.CloudDrives drives = new standin.CloudDrives();
        for (String host : standin.CloudDrives.HOSTS)
            standin.StandIn.add(host, drives);
    }

    /** Opens Synchronisation from main and picks the drive (menu item: 1 Dropbox, 2 Google Drive, 3 OneDrive, 4 other). */
    private static frmsync open(int drive) throws Exception {
        frmsync f = (frmsync) MainLauncher.open(MainLauncher.start(), 12);
        MainLauncher.toolbar(f.getWindow().getDecorView()).getMenu().performIdentifierAction(drive, 0);
        return MainLauncher.settle(f);
    }

    /** Taps Upload or Download and waits until the transfer is done. */
    private static void transfer(frmsync f, anywheresoftware.b4a.objects.ButtonWrapper button) throws Exception {
        button.getObject().performClick();
        assertTrue(MainLauncher.waitUntil(() -> f._progressbar2.getObject().getVisibility() != View.VISIBLE, 10000));
    }

    /** Login, with the test as the browser: it opens the sign-in page and hands its redirect to the program. */
    private static frmsync signIn(int drive) throws Exception {
        standin.StandIn.start();
        frmsync f = open(drive);
        f._btnlogin.getObject().performClick();
        Intent page = shadowOf(MainLauncher.settle(f)).getNextStartedActivity();
        HttpUrl url = HttpUrl.get(page.getDataString()), standIn = HttpUrl.get(System.getProperty("okhttp.redirect"));
        Request get = new Request.Builder().url(url.newBuilder().scheme("http").host(standIn.host()).port(standIn.port()).build()).header("Host", url.host()).build();
        Intent redirect;
        try (Response answer = new OkHttpClient.Builder().followRedirects(false).build().newCall(get).execute()) {
            redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(answer.header("Location")));
        }
        String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(redirect, 0).activityInfo.name;
        frmsync back = MainLauncher.settle(Robolectric.buildActivity(Class.forName(screen).asSubclass(frmsync.class), redirect).setup().get());
        assertTrue(MainLauncher.waitUntil(() -> back._btnlogin.getText().equals("Logout") && back._progressbar2.getObject().getVisibility() != View.VISIBLE, 10000));
        return back;
    }

    private static frmsync roundTrip(int drive) throws Exception {
        frmsync f = signIn(drive);
        assertNotNull(f._imglogo.getObject().getDrawable());
        common._database.execSql("INSERT INTO Logbook (ID, Number, Divedate, Place) VALUES (1, 1, '2024-05-01', 'Blue Hole')");
        transfer(f, f._btnupload);
        assertEquals(1, f._lstlogbook.getSize());
        assertEquals("Logbook.sql", f._lstlogbook.GetItem(0));
        // listed with its sync info: this device, when, and the size uploaded
        StringBuilder row = new StringBuilder();
        MainLauncher.texts(f._lstlogbook.getObject(), row);
        String size = format._formatfilesize(null, new File(common._logbookfolder, "Logbook.sql").length());
        assertTrue(row.toString(), row.toString().startsWith("  Logbook.sql\n  " + frmsync._sync._m_devicename + ", ") && row.toString().endsWith(" (" + size + ")\n"));
        assertTrue(f._lbllogbook.getText().startsWith("Logbook.sql: "));
        // the metadata knows this logbook by its UUID
        String uuid = common._database.queryScalar("SELECT UUID FROM DBInfo");
        assertTrue(anywheresoftware.b4a.objects.streams.File.ReadString(frmsync._sync._m_metadatafolder, "DivelogSync.xml").contains("UUID=\"" + uuid + "\""));

        common._database.execSql("DELETE FROM Logbook");
        f._lstlogbook.getObject().performItemClick(null, 0, 0);
        transfer(f, f._btndownload);
        assertEquals("Blue Hole", common._database.queryScalar("SELECT Place FROM Logbook"));
        assertTrue(new File(common._logbookfolder, "Logbook [Backup].sql").exists());
        // no error on the way, not even for the metadata that is not on the cloud before the first upload
        assertNull(ShadowToast.getTextOfLatestToast());
        return f;
    }

    @Test
    public void dropbox() throws Exception {
        // a view intent from another app that brings a token of its own signs nobody in
        frmsync other = open(1);
        MainLauncher.settle(Robolectric.buildActivity(frmsync.class, new Intent(Intent.ACTION_VIEW, Uri.parse("com.obroto.divelog://oath?access_token=foreign"))).setup().get());
        assertEquals("", settings._getsetting(other.activityBA, "DropboxToken", ""));
        roundTrip(1);
        // the download left "Logbook [Backup].sql" on the device: uploaded to another drive, the open logbook is listed alone
        frmsync f = signIn(3);
        transfer(f, f._btnupload);
        assertEquals(1, f._lstlogbook.getSize());
        assertEquals("Logbook.sql", f._lstlogbook.GetItem(0));
    }

    @Test
    public void anotherLogbookDownloadedLeavesTheOpenOneListedUnderItsName() throws Exception {
        frmsync f = signIn(1);
        transfer(f, f._btnupload);
        // a second logbook, new from the template as the Logbook Manager makes it, goes to the drive picked again
        anywheresoftware.b4a.objects.streams.File.Copy(anywheresoftware.b4a.objects.streams.File.getDirAssets(), "Logbook.tpl", common._logbookfolder, "Second.sql");
        common._openlogbookfile(f.activityBA, "Second.sql");
        MainLauncher.toolbar(f.getWindow().getDecorView()).getMenu().performIdentifierAction(1, 0);
        transfer(f, f._btnupload);
        common._openlogbookfile(f.activityBA, "Logbook.sql");
        MainLauncher.toolbar(f.getWindow().getDecorView()).getMenu().performIdentifierAction(1, 0);
        assertTrue(MainLauncher.waitUntil(() -> f._lstlogbook.getSize() == 2, 10000));
        f._lstlogbook.getObject().performItemClick(null, 1, 1);
        transfer(f, f._btndownload);
        transfer(f, f._btnupload);
        assertEquals("Logbook.sql", f._lstlogbook.GetItem(0));
        assertEquals("Second.sql", f._lstlogbook.GetItem(1));
    }

    @Test
    public void googleDrive() throws Exception {
        roundTrip(2);
    }

    @Test
    public void oneDrive() throws Exception {
        frmsync f = roundTrip(3);
        // once the token has expired, the next upload first gets a new one
        settings._setsetting(f.activityBA, "OneDriveTokenExpire", "1");
        transfer(f, f._btnupload);
        assertTrue(Long.parseLong(settings._getsetting(f.activityBA, "OneDriveTokenExpire", "0")) > 1);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherDriveRefusesAFileThatIsNoLogbook() throws Exception {
        Robolectric.setupContentProvider(ImportTest.Files_.class, "test.files");
        frmsync f = open(4);
        f._btndownload.getObject().performClick();
        Intent chooser = shadowOf(MainLauncher.settle(f)).getNextStartedActivityForResult().intent;
        shadowOf(f).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.files/notes.txt")));
        MainLauncher.settle(f);
        assertEquals("Wrong file type (.txt) . Please select *.sql logbook files from Diving Log",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNotEquals(View.VISIBLE, f._progressbar2.getObject().getVisibility());
    }
}
