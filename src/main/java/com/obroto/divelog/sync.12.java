/*
 * Keeps the chosen sync provider and helper objects, and refreshes a provider's access token as a
 * B4A resumable sub. RefreshToken is a state machine: each call to resume loops over the state
 * number until it either suspends on Common.WaitFor or finishes with ReturnFromResumableSub. The
 * provider value selects one of three branches. Each branch reads a stored expiry through the
 * settings store and the formatter, and calls that provider's refresh only when the expiry is
 * earlier than now. The caller gets the refresh result, or true when nothing was refreshed.
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Compared with the three provider names in RefreshToken; a value that matches none of them
	 * makes the refresh finish at once and return true.
	 */
	public int _m_syncprovider = 0;
	public com.obroto.divelog.format _formatter = null;
	public com.obroto.divelog.settings _settingsstore = null;

// Refreshes the access token of the selected sync provider once its stored expiry time has passed.
public static class ResumableSub_RefreshToken extends BA.ResumableSub {
    public ResumableSub_RefreshToken(com.obroto.divelog.sync parent) {
        this.parent = parent;
    }

    com.obroto.divelog.sync parent;
    boolean _res = false;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

        // Each call to resume keeps advancing through the states in this loop and leaves only by
        // returning, either to wait for a refresh or after handing back the result.
        for (;;) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    state = 1;
                    // The default result, so paths that skip the refresh still report success.
                    _res = Common.True;
                    continue;
                case 1:
                    state = 20;
                    // Index 0, 1 and 2 lead to the Dropbox, Google Drive and OneDrive branches; a
                    // no-match result keeps state 20 and returns straight away.
                    switch (BA.switchObjectToInt(parent._m_syncprovider, parent._dropboxname, parent._googledrivename, parent._onedrivename)) {
                        case 0:
                            state = 3;
                            continue;
                        case 1:
                            state = 9;
                            continue;
                        case 2:
                            state = 15;
                            continue;
                    }
                    continue;
                case 3:
                    state = 4;
                    continue;
                case 4:
                    state = 7;
                    {
                        BA activityBA = parent.getActivityBA();
                        BA activityBA2 = parent.getActivityBA();
                        // When no expiry is stored, the fallback passed in is the current time
                        // plus 10000 milliseconds as text, ten seconds ahead of now.
                        final long result2 = parent._formatter.parseExpiry(activityBA, parent._settingsstore.getSetting(activityBA2, "DropboxTokenExpire", BA.NumberToString(DateTime.getNow() + 10000L
                        )));
                        // A refresh starts only when the parsed expiry lies strictly before now;
                        // an expiry equal to now counts as still valid.
                        if (result2 < DateTime.getNow()) {
                            state = 6;
                            continue;
                        }
                    }
                    continue;
                case 6:
                    state = 7;
                    // The sub suspends here until the provider raises complete. The state 7 set
                    // above is replaced by 21, so resuming first stores the returned value and
                    // then rejoins the branch end.
                    Common.WaitFor("complete", ba, this, parent._dropboxprovider.refreshAccess(parent._settingsstore.getSetting(parent.getActivityBA(), "DropboxRefreshToken", ""), parent._authcontext));
                    state = 21;
                    return;
                case 7:
                    state = 20;
                    continue;
                case 9:
                    state = 10;
                    continue;
                case 10:
                    state = 13;
                    {
                        BA activityBA3 = parent.getActivityBA();
                        BA activityBA4 = parent.getActivityBA();
                        final long result3 = parent._formatter.parseExpiry(activityBA3, parent._settingsstore.getSetting(activityBA4, "GoogleDriveTokenExpire", BA.NumberToString(DateTime.getNow() + 10000L
                        )));
                        if (result3 < DateTime.getNow()) {
                            state = 12;
                            continue;
                        }
                    }
                    continue;
                case 12:
                    state = 13;
                    // Unlike the Dropbox refresh, this call also passes the client secret along
                    // with the stored refresh token and auth context.
                    Common.WaitFor("complete", ba, this, parent._googledriveprovider.refreshAccess(parent._settingsstore.getSetting(parent.getActivityBA(), "GoogleDriveRefreshToken", ""), parent.getClientSecret(), parent._authcontext));
                    state = 22;
                    return;
                case 13:
                    state = 20;
                    continue;
                case 15:
                    state = 16;
                    continue;
                case 16:
                    state = 19;
                    {
                        BA activityBA5 = parent.getActivityBA();
                        BA activityBA6 = parent.getActivityBA();
                        final long result4 = parent._formatter.parseExpiry(activityBA5, parent._settingsstore.getSetting(activityBA6, "OneDriveTokenExpire", BA.NumberToString(DateTime.getNow() + 10000L
                        )));
                        if (result4 < DateTime.getNow()) {
                            state = 18;
                            continue;
                        }
                    }
                    continue;
                case 18:
                    state = 19;
                    Common.WaitFor("complete", ba, this, parent._onedriveprovider.refreshToken(parent._settingsstore.getSetting(parent.getActivityBA(), "OneDriveRefreshToken", ""), parent.getClientSecret(), parent._authcontext));
                    state = 23;
                    return;
                case 19:
                    state = 20;
                    continue;
                // All three branches and the no-match case meet here to return _res to the waiting
                // caller.
                case 20:
                    state = -1;
                    Common.ReturnFromResumableSub(this, _res);
                    return;
                case 21:
                    state = 7;
                    // The first value from the complete event replaces the default true and
                    // becomes the returned result.
                    _res = (boolean) result[0];
                    continue;
                case 22:
                    state = 13;
                    _res = (boolean) result[0];
                    continue;
                case 23:
                    state = 19;
                    _res = (boolean) result[0];
                    continue;
                default:
                    continue;
            }
        }
    }
}

/**
 * Holds the locals of the upload resumable sub so they survive its suspensions; only the parent
 * and the local file name come from the constructor.
 */
public static class ResumableSub_UploadFile extends BA.ResumableSub {
    public ResumableSub_UploadFile(com.obroto.divelog.sync parent, String _localfile) {
        this.parent = parent;
        this._localfile = _localfile;
    }

    com.obroto.divelog.sync parent;
    String _localfile = "";
    /**
     * The path, file id and folder id start empty and _res starts false until the upload steps set
     * them.
     */
    String _localpath = "";
    String _strfileid = "";
    String _strfolderid = "";
    boolean _res = false;
}
}
