/*
 * Keeps the Google Drive login state: it copies the token, refresh token and expiry from auth into
 * saved settings, sets LoggedIn, and calls back the owner's subs named after _m_event; ImportFile
 * starts a resumable import.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String token = "";
    public Object _m_callback = null;
    /**
     * Prefix for callback sub names, for example "_LoginComplete" is appended to it.
     */
    public String _m_event = "";

    // Stores the Google Drive tokens and notifies the callback of the login result
    public String _googledrive_token(boolean silentLogin) throws Exception {
        token = auth._gettoken();
        settings._setsetting(getActivityBA(), "GoogleDriveToken", auth._gettoken());
        settings._setsetting(getActivityBA(), "GoogleDriveRefreshToken", auth._getrefreshtoken());
        settings._setsetting(getActivityBA(), "GoogleDriveTokenExpire", auth._getexpiry());
        settings._savesettings(getActivityBA());
        // All three settings are saved before this check, so an empty token also overwrites the
        // stored token.
        if (token.equals("") == false) {
            LoggedIn = true;
            // A silent login skips LoginComplete, but a LoginError is still raised, and only if
            // that sub exists.
            if (Common.SubExists(ba, _m_callback, _m_event + "_LoginComplete") && silentLogin == false)
                Common.CallSubNew(ba, _m_callback, _m_event + "_LoginComplete");
        } else {
            LoggedIn = false;
            if (Common.SubExists(ba, _m_callback, _m_event + "_LoginError"))
                Common.CallSubNew(ba, _m_callback, _m_event + "_LoginError");
        }
        return "";
    }

    public Common.ResumableSubWrapper ImportFile() throws Exception {
        ResumableSub_ImportFile wrapper = new ResumableSub_ImportFile(this);
        // Starts the import at once; the wrapper lets callers wait for completion.
        wrapper.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(
                new Common.ResumableSubWrapper(), wrapper);
    }
}
