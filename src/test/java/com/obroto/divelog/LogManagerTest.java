/*
 * Drives the Logbook Manager and the Settings screen through each screen's toolbar, as a user
 * would, and checks what the program hands to other apps or leaves on disk. Each test begins with
 * MainLauncher.start(), which resets static state as in a new process. A second start() in the
 * same test therefore plays a later launch over the same files. tap() only reads the intent a menu
 * item starts, while MainLauncher.open() also creates that screen; offered() reads back what a
 * shared content URI exposes. The backup tests tick Automatic backup, leave the program, and later
 * restore from the Logbook Manager.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The Logbook Manager's Export/Share, E-mail and Restore, and the automatic backup made when the program is left (through the host's folder picker and documents provider). */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    /**
     * Fires the menu item and lets the looper and services run. It then pops the next intent the
     * activity started, without creating its target, and returns null if the item started nothing.
     */
    private static Intent tap(Activity a, int item) {
        MainLauncher.toolbar(a.getWindow().getDecorView()).getMenu().performIdentifierAction(item, 0);
        MainLauncher.settle(null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The name and size under which the content URI offers its file to the receiving app. */
    private static String offered(Uri uri) {
        // The query goes through the application's resolver, so the answer comes from whichever
        // provider serves the URI; the try block closes the cursor.
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            // Gives for example "Logbook.sql 20480" for a 20480-byte file, the same form the tests
            // build from the file on disk.
            return c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) + " " + c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE));
        }
    }

    /**
     * Item 7 must yield an e-mail intent and item 6 a share chooser, both offering the open
     * logbook by name and byte size; the database has to stay open after each.
     */
    @Test
    public void eMailAndExportSendTheLogbookFileAndLeaveItOpen() throws Exception {
        Activity f = MainLauncher.open(MainLauncher.start(), 1);
        // Built from the file's length before anything is sent, so a different or altered file
        // offered later shows up as a mismatch.
        String logbook = "Logbook.sql " + new java.io.File(common._logbookfolder, "Logbook.sql").length();

        Intent mail = tap(f, 7);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Logbook.sql", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(logbook, offered(mail.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertTrue(common._database._getisopen());

        // The share intent sits inside the chooser as EXTRA_INTENT, so the stream is read from
        // that inner intent.
        Intent chooser = tap(f, 6);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(logbook, offered(share.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertTrue(common._database._getisopen());
    }

    /** Automatic backup is ticked in Settings; the host's folder picker answers. */
    private static Activity tickAutomaticBackup(main m) throws Exception {
        // Item 13 of main opens Settings. Clicking the box sets off the folder request, and
        // settling lets the host's picker answer before the screen is returned.
        Activity s = MainLauncher.open(m, 13);
        SettingsTest.find(s.getWindow().getDecorView(), CheckBox.class, "Automatic backup").performClick();
        MainLauncher.settle(null);
        return s;
    }

    /** The user leaves the program with Back on the start screen. */
    private static void leave(main m) {
        // finish() comes before the pause, so isFinishing() is already true when onPause runs, as
        // after Back.
        m.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(m);
        // Runs the queued work and the services the pause set off; the backup is checked only
        // after this.
        MainLauncher.settle(null);
    }

    private static java.io.File logbook() {
        return new java.io.File(common._logbookfolder, "Logbook.sql");
    }

    /**
     * Checks the backup folder the picker chose, that leaving writes a copy of equal length, and
     * that a restore after a change brings the backup back while keeping the changed file.
     */
    @Test
    public void leavingTheProgramMakesTheAutomaticBackupThatRestoreBringsBack() throws Exception {
        main m = MainLauncher.start();
        Activity s = tickAutomaticBackup(m);
        // the picked folder is the backup folder
        assertNotNull(SettingsTest.find(s.getWindow().getDecorView(), TextView.class, "Backup folder: " + Documents.FOLDER));
        assertEquals(Documents.FOLDER, settings._getsetting(main.processBA, "BackupLocation", ""));
        java.io.File backup = new java.io.File(Documents.folder(), "Logbook.sql");
        // The backup must not exist yet, so a copy found after leave() can only come from leaving.
        assertFalse(backup.exists());

        leave(m);
        assertEquals(logbook().length(), backup.length());
        assertTrue(common._database._getisopen());

        // later a dive is added, then the backup is restored: the changed logbook is kept under another name
        m = MainLauncher.start();
        // Flags 0 opens the file read-write, so the logbook is changed outside common._database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(logbook().getPath(), null, 0);
        db.execSQL("CREATE TABLE Added (Notes TEXT)");
        // A new char array is all '\0'; replacing those gives 20000 'x' characters, which make the
        // file clearly larger than the backup.
        db.execSQL("INSERT INTO Added VALUES (?)", new Object[] {new String(new char[20000]).replace('\0', 'x')});
        db.close();
        frmlogmanager f = (frmlogmanager) MainLauncher.open(m, 1);
        // Item 10 restores the backup.
        tap(f, 10);
        ListView list = f._lstlogbook.getObject();
        // Two rows: the restored Logbook.sql and the changed logbook kept under another name.
        assertEquals(2, list.getAdapter().getCount());
        db = SQLiteDatabase.openDatabase(logbook().getPath(), null, 0);
        // The added table is gone, so the file again holds the backup's content.
        try (android.database.Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'Added'", null)) {
            assertEquals(0, c.getCount());
        }
        db.close();
        assertTrue(common._database._getisopen());
    }

    /**
     * Deleting one dive and renaming another leaves the byte length unchanged, so this shows the
     * restore replaces the logbook even when the sizes match.
     */
    @Test
    public void restoreAfterAChangeThatKeepsTheSizeBringsTheDeletedDiveBack() throws Exception {
        main m = MainLauncher.start();
        DivesTest.dive(1, "2024-06-01", "Reef", 30);
        DivesTest.dive(2, "2024-06-02", "Wall", 20);
        tickAutomaticBackup(m);
        leave(m);

        // a dive is deleted and another renamed: the logbook keeps its size
        m = MainLauncher.start();
        long size = logbook().length();
        common._database._database.ExecNonQuery("DELETE FROM Logbook WHERE Number = 1");
        common._database._database.ExecNonQuery("UPDATE Logbook SET Place = 'Cave' WHERE Number = 2");
        // SQLite does not shrink the file on DELETE without VACUUM; this asserts the equal size
        // rather than assuming it.
        assertEquals(size, logbook().length());
        frmlogmanager f = (frmlogmanager) MainLauncher.open(m, 1);
        tap(f, 10);
        // Ordered by Number, this gives "Reef,Wall" only if dive 1 is back and dive 2 has its old
        // place again.
        assertEquals("Reef,Wall", common._database._database.ExecQuerySingleResult("SELECT group_concat(Place) FROM (SELECT Place FROM Logbook ORDER BY Number)"));
        // the changed logbook is kept beside it
        assertEquals(2, f._lstlogbook.getObject().getAdapter().getCount());
    }

    /**
     * Puts a logbook in the old "Diving Log" folder on external storage. The first start copies it
     * and leaves a marker file, and a second start does not copy it again after the copy was
     * deleted.
     */
    @Test
    public void theOldPublicFolderIsCopiedOnceSoALogbookDeletedSinceStaysDeleted() throws Exception {
        // Granted first, so the program may read the old folder at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File old = new java.io.File(Environment.getExternalStorageDirectory(), "Diving Log");
        assertTrue(old.mkdirs());
        // A one-byte file is enough, because only its copying is checked.
        java.nio.file.Files.write(new java.io.File(old, "Old.sql").toPath(), new byte[] {1});
        MainLauncher.start();
        java.io.File moved = new java.io.File(common._logbookfolder, "Old.sql");
        assertTrue(new java.io.File(old, "!!!FolderMoved!!!.txt").exists());
        assertTrue(moved.delete());
        MainLauncher.start();
        // Had the copy been repeated on the second start, Old.sql would be back.
        assertFalse(moved.exists());
    }
}
