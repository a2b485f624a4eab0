/*
 * Imports a logbook chosen through the system content picker into the app's logbook folder, using
 * a resumable state machine that resume advances step by step. The machine starts the
 * content-chooser service and waits for the picker result. It then resolves the picked file's
 * display name, rejects names not ending in .sql, and asks before overwriting an existing logbook,
 * which it first copies to a backup. When the target is the open logbook, it closes the database
 * before the copy and reopens it afterwards. The waiting caller receives false on rejection or
 * refusal, and otherwise the picker's success flag.
 */
package com.obroto.divelog;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public common _common = null;
    public srvcontentchooser _srvcontentchooser = null;
    public systemtools _systemtools = null;

    // Lets the user pick a *.sql logbook and copies it into the logbook folder.
    public static class ResumableSub_ImportFile extends BA.ResumableSub {
        Phone.ContentChooser _filepicker = null;
        /**
         * Filled in state 37 from the picker result: result[0] is this flag, result[1] the
         * directory and result[2] the file name.
         */
        boolean _success = false;
        String _dir = "";
        String _filename = "";
        String _targetfile = "";
        /**
         * Dialog response stored in state 38 and compared with DialogResponse.POSITIVE in state
         * 16.
         */
        int _msgresult = 0;
        String _backupfile = "";
        sync parent;

        public ResumableSub_ImportFile(sync parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop restarts the machine after an exception has been routed to
            // catchState. The inner loop keeps advancing state until a WaitFor or a return
            // suspends or ends it.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.StartService(ba, srvcontentchooser.getObject());
                                Common.ToastMessageShow(BA.ObjectToCharSequence(common._translator._loadtext(3530L)
                                        + " (*.sql)"), true);
                                _filepicker = new Phone.ContentChooser();
                                _filepicker.Initialize("FilePicker");
                                _filepicker.Show(ba, "*/*", common._translator._loadtext(3530L) + " (*.sql)");
                                // Suspends until filepicker_result fires; the next resume enters
                                // state 37, which stores the result and then moves on to state 1.
                                Common.WaitFor("filepicker_result", ba, this, null);
                                state = 37;
                                return;
                            case 1:
                                state = 36;
                                // When the picker reports no success, control jumps straight to
                                // state 36, which hands back _success, here false.
                                if (_success) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                // Cleared so that a failure inside the try block leaves no stale
                                // name before the fallback in state 12.
                                _targetfile = "";
                                continue;
                            case 4:
                                // Try
                                state = 13;
                                // State 13 is overwritten at once by 6; catchState 12 sends any
                                // exception from states 6 to 9 to the fallback name.
                                catchState = 12;
                                state = 6;
                                continue;
                            case 6:
                                state = 7;
                                catchState = 12;
                                // Resolve the real file name of the picked content
                                _targetfile = systemtools._querycontentcolumn(parent.getActivityBA(),
                                        "_display_name", _filename);
                                // Only the last segment of the name is used inside the logbook folder
                                _targetfile = _targetfile.substring(_targetfile.lastIndexOf('/') + 1);
                                continue;
                            case 7:
                                state = 10;
                                // The check ignores case, so "Holiday.SQL" passes while "dive.db"
                                // goes to state 9.
                                if (!_targetfile.toLowerCase().endsWith(".sql")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                // The message quotes the last four characters of the name, so
                                // "dive.db" shows "e.db".
                                Common.MsgboxAsync(BA.ObjectToCharSequence("Wrong file type ("
                                                + _targetfile.substring(_targetfile.length() - 4)
                                                + ") . Please select *.sql logbook files from Diving Log"),
                                        BA.ObjectToCharSequence(common._translator._loadtext(3047L)), ba);
                                // Rejection ends the machine with false; nothing is copied.
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 10:
                                state = 13;
                                continue;
                            case 12:
                                // Catch: fall back to a generated file name
                                state = 13;
                                // Clearing catchState makes later exceptions propagate out of
                                // resume instead of looping back here.
                                catchState = 0;
                                // The fallback name is "Logbook" followed by the current tick
                                // count and ".sql", so it normally does not collide with an
                                // existing file.
                                _targetfile = "Logbook" + BA.NumberToString(DateTime.getNow()) + ".sql";
                                continue;
                            case 13:
                                state = 22;
                                // From here on, catchState 0 rethrows any exception to the caller.
                                catchState = 0;
                                if (File.Exists(common._logbookdir, _targetfile)) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                {
                                    state = 16;
                                    CanvasWrapper.BitmapWrapper icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
                                    // The dialog offers a positive and a negative button, with the
                                    // cancel text left empty; only a positive answer lets the
                                    // import continue.
                                    Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to overwrite the existing logbook?"),
                                            BA.ObjectToCharSequence(common._translator._loadtext(3047L)),
                                            common._translator._loadtext(1000L), "", common._translator._loadtext(1001L),
                                            icon, ba, true);
                                    Common.WaitFor("msgbox_result", ba, this, null);
                                    state = 38;
                                    return;
                                }
                            case 16:
                                state = 21;
                                // Any response other than positive, including closing the dialog,
                                // returns false and leaves the existing file untouched.
                                if (_msgresult != DialogResponse.POSITIVE) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 21;
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 21:
                                // Keep a backup of the logbook that gets overwritten
                                state = 22;
                                // Strips the four-character extension before adding the suffix, so
                                // "Dives.sql" is backed up as "Dives [Backup].sql" in the same
                                // folder.
                                _backupfile = _targetfile.substring(0, _targetfile.length() - 4) + " [Backup].sql";
                                File.Copy(common._logbookdir, _targetfile, common._logbookdir, _backupfile);
                                continue;
                            case 22:
                                state = 31;
                                // Only an exact name match with the open logbook triggers closing
                                // and reopening; other files in the folder are replaced while the
                                // database stays open.
                                if (_targetfile.equals(common._logbookfile)) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 25;
                                continue;
                            case 25:
                                // The current logbook is replaced: close its database first
                                state = 30;
                                // IsInitialized is checked first, so _getisopen is only called on
                                // an initialized database.
                                if (common._database.IsInitialized()) {
                                    if (common._database._getisopen()) {
                                        state = 27;
                                    }
                                }
                                continue;
                            case 27:
                                state = 30;
                                common._database._close();
                                continue;
                            case 30:
                                state = 31;
                                continue;
                            case 31:
                                state = 32;
                                // Copies from the picker's directory and name pair over the
                                // target. The import callback runs after the copy and before the
                                // logbook is reopened.
                                File.Copy(_dir, _filename, common._logbookdir, _targetfile);
                                parent._onlogbookimported();
                                continue;
                            case 32:
                                state = 35;
                                if (_targetfile.equals(common._logbookfile)) {
                                    state = 34;
                                }
                                continue;
                            case 34:
                                state = 35;
                                // Reopens the replaced file so the app reads the imported data,
                                // and flags the change for other code that checks _logbookchanged.
                                common._reopenlogbook(parent.getActivityBA());
                                common._logbookchanged = true;
                                continue;
                            case 35:
                                state = 36;
                                continue;
                            case 36:
                                state = -1;
                                // On the import path _success is true, so the caller receives
                                // true.
                                Common.ReturnFromResumableSub(this, _success);
                                return;
                            case 37:
                                state = 1;
                                // The casts rely on the order of the result array from
                                // filepicker_result.
                                _success = (Boolean) result[0];
                                _dir = (String) result[1];
                                _filename = (String) result[2];
                                // The service is stopped as soon as the picker returns, whether or
                                // not a file was chosen.
                                Common.StopService(ba, srvcontentchooser.getObject());
                                continue;
                            case 38:
                                state = 16;
                                // The cast assumes the msgbox_result event delivers the response
                                // as an Integer.
                                _msgresult = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Without an active catch state the exception escapes resume. Otherwise it
                    // jumps to the catch state and records the exception as the last exception.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}
