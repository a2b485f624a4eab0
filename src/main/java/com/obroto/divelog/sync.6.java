/*
 * Keeps the sync state for a logbook against a cloud storage provider: the selected provider, the
 * access token, the list of local logbooks and the meta record of the current one. loadLogbookList
 * scans the logbook folder, builds a _metafile for each .sql file and picks the current logbook as
 * the sync target. logout and the OneDrive token handler write the token settings, save them and
 * update the logged-in flag. Progress and login results go back to the callback object through
 * subs named by _m_event plus a suffix, and each is called only if that sub exists.
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Compared in logout against the provider constants. A value that matches none of them skips
     * every provider-specific step.
     */
    public int _m_syncprovider = 0;
    public String _m_token = "";
    /**
     * Points at the same object as the matching entry in _m_availablelogbooks, so changes to one
     * show in the other.
     */
    public _metafile _m_syncinfo = null;
    /**
     * Must be initialized before loadLogbookList runs, since that method clears and refills it.
     */
    public List _m_availablelogbooks = null;
    public Object _m_callback = null;
    /**
     * Prefix for callback sub names, e.g. "Sync" gives "Sync_Progress" and "Sync_LoginComplete".
     */
    public String _m_event = "";

    public String loadLogbookList() throws Exception {
        new List();
        List _list = Common.File.ListFiles(common._logbookfolder);
        // Case-insensitive ascending order, so "a.sql" comes before "B.sql".
        _list.SortCaseInsensitive(true);
        _m_availablelogbooks.Clear();

        int step3 = 1;
        int limit3 = _list.getSize() - 1;
        for (int i = 0; i <= limit3; i += step3) {
            String _file = BA.ObjectToString(_list.Get(i));
            // The suffix test is on a lowercased copy, so "Log.SQL" also counts as a logbook.
            if (_file.toLowerCase().endsWith(".sql")) {
                // Each file gets its own entry. After the loop, _m_entry refers to the last .sql
                // file found.
                _m_entry = new com.obroto.divelog.sync._metafile();
                _m_entry.Initialize();
                _m_entry.Available = true;
                _m_entry.SqliteFile = _file;
                // Every ".sql" in the name is replaced, e.g. "dive.sql" becomes "dive.mdb".
                _m_entry.AccessFile = _file.replace(".sql", ".mdb");
                _m_entry.FileSize = Common.File.Size(common._logbookfolder, _file);
                _m_entry.Updated = Common.File.LastModified(common._logbookfolder, _file);
                _m_availablelogbooks.Add(_m_entry);
                // This is an exact, case-sensitive match. Only the matching entry gets the UUID
                // and becomes _m_syncinfo.
                if (common._currentlogbook.equals(_file)) {
                    _m_entry.UUID = _m_uuid;
                    _m_syncinfo = _m_entry;
                }
            }
        }
        return "";
    }

    public String logout() throws Exception {
        // switchObjectToInt returns the index of the matching constant, 0 to 2, which selects the
        // case below.
        switch (BA.switchObjectToInt(_m_syncprovider,
                PROVIDER_DROPBOX,
                PROVIDER_GOOGLE_DRIVE,
                PROVIDER_ONEDRIVE)) {
            case 0:
                settings.putSetting(getActivityBA(), "DropboxToken", _m_token);
                // The refresh token is emptied and the expiry reset to "0".
                settings.putSetting(getActivityBA(), "DropboxRefreshToken", "");
                settings.putSetting(getActivityBA(), "DropboxTokenExpire", "0");
                break;
            case 1:
                settings.putSetting(getActivityBA(), "GoogleDriveToken", _m_token);
                settings.putSetting(getActivityBA(), "GoogleDriveRefreshToken", "");
                settings.putSetting(getActivityBA(), "GoogleDriveTokenExpire", "0");
                break;
            case 2:
                settings.putSetting(getActivityBA(), "OneDriveToken", _m_token);
                settings.putSetting(getActivityBA(), "OneDriveRefreshToken", "");
                settings.putSetting(getActivityBA(), "OneDriveTokenExpire", "0");
                break;
        }

        // Saving happens once, after the provider case, so all three puts are stored together.
        settings.saveSettings(getActivityBA());
        _m_token = "";
        _m_loggedin = false;
        return "";
    }

    public String _onedrive_joberror(String _errormessage) throws Exception {
        // A missing item while downloading the meta file is expected and not reported
        if (!(_m_currentjob.equals("DownloadMF") && _errormessage.contains("Item does not exist"))) {
            // The true flag shows the toast for the long duration.
            Common.ToastMessageShow(BA.ObjectToCharSequence(_errormessage), true);
        }
        return "";
    }

    public String _onedrive_progress(int _done, int _total) throws Exception {
        // A callback without a _Progress sub is skipped silently.
        if (Common.SubExists(ba, _m_callback, _m_event + "_Progress")) {
            Common.CallSubNew3(ba, _m_callback, _m_event + "_Progress", _done, _total);
        }
        return "";
    }

    public String _onedrive_token(boolean _firsttime) throws Exception {
        _m_token = _m_onedrive.getAccessToken();
        // The settings are saved even when the token is empty.
        settings.putSetting(getActivityBA(), "OneDriveToken", _m_onedrive.getAccessToken());
        settings.putSetting(getActivityBA(), "OneDriveRefreshToken", _m_onedrive.getRefreshToken());
        settings.putSetting(getActivityBA(), "OneDriveTokenExpire", _m_onedrive.getExpireTime());
        settings.saveSettings(getActivityBA());
        // An empty access token counts as a failed login.
        if (!_m_token.equals("")) {
            _m_loggedin = true;
            // LoginComplete is raised only when _firsttime is false. LoginError below is raised in
            // either case.
            if (Common.SubExists(ba, _m_callback, _m_event + "_LoginComplete") && !_firsttime) {
                Common.CallSubNew(ba, _m_callback, _m_event + "_LoginComplete");
            }
        } else {
            _m_loggedin = false;
            if (Common.SubExists(ba, _m_callback, _m_event + "_LoginError")) {
                Common.CallSubNew(ba, _m_callback, _m_event + "_LoginError");
            }
        }
        return "";
    }

    public boolean isOwnFileView(IntentWrapper _intent) throws Exception {
        // Because of short-circuiting, getAction is read only on an initialized intent.
        if (_intent.IsInitialized() == true && _intent.getAction().equals("android.intent.action.VIEW")) {
            // The data string must begin with this app's package name.
            if (_intent.GetData() != null && _intent.GetData().startsWith(Common.Application.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Describes one logbook file. Call Initialize before using the fields.
     */
    public static class _metafile {
        public boolean IsInitialized;
        public boolean Available;
        public String UUID;
        public String AccessFile;
        public String SqliteFile;
        public String MD5;
        public String DeviceName;
        public long Updated;
        public long FileSize;

        /**
         * Resets every field to false, empty or zero and marks the record as initialized.
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.Available = false;
            this.UUID = "";
            this.AccessFile = "";
            this.SqliteFile = "";
            this.MD5 = "";
            this.DeviceName = "";
            this.Updated = 0;
            this.FileSize = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
