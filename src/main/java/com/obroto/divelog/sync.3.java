/*
 * Keeps the sync state for one cloud provider, chosen by an integer code, and sends login to the
 * matching provider object. When a Dropbox token arrives, the credentials are saved to settings.
 * The caller is then told the result by raising the event prefix plus "_LoginComplete" or
 * "_LoginError" on the callback. Copying the logbook closes the open database first and reopens it
 * afterward.
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public int _m_syncprovider = 0;
public String _m_token = "";
public _metafile _m_syncinfo = null;
public List _m_availablelogbooks = null;
public Object _m_callback = null;
public String _m_event = "";

/**
 * Describes one synced logbook file; Initialize sets every field to an empty string, zero or
 * false, so a new instance reports nothing available.
 */
public static class _metafile {
    public String AccessFile;
    public boolean Available;
    public String DeviceName;
    public long FileSize;
    public boolean IsInitialized;
    public String MD5;
    public String SqliteFile;
    public String UUID;
    public long Updated;

    public void Initialize() {
        IsInitialized = true;
        Available = false;
        UUID = "";
        AccessFile = "";
        SqliteFile = "";
        MD5 = "";
        DeviceName = "";
        Updated = 0L;
        FileSize = 0L;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

/**
 * The settings are written even when the token is empty. Silent mode hides only the completion
 * event, not the error event, and each event is raised only if the callback defines it.
 */
public String  _dropbox_token(boolean _silent) throws Exception{
_m_token = _m_dropbox._getaccesstoken();
// Persist the Dropbox credentials
settings._setvalue(getActivityBA(),"DropboxToken",_m_dropbox._getaccesstoken());
settings._setvalue(getActivityBA(),"DropboxRefreshToken",_m_dropbox._getrefreshtoken());
settings._setvalue(getActivityBA(),"DropboxTokenExpire",_m_dropbox._gettokenexpire());
settings._save(getActivityBA());
if ((_m_token).equals("") == false) { 
_m_notoken = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_m_callback,_m_event+"_LoginComplete") && !_silent) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_m_callback,_m_event+"_LoginComplete");};
 }else {
_m_notoken = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_m_callback,_m_event+"_LoginError")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_m_callback,_m_event+"_LoginError");};
 };
return "";
}
public String  _copylogbook(String _filename) throws Exception{
// A missing file is skipped without an error.
if (File.Exists(common._logbookfolder,_filename)) { 
// The open logbook database has to be closed before it is copied
if (_filename.equals(common._logbookfilename) && common._m_database.IsInitialized() && common._m_database._getisopen()) { 
common._m_database._close();
 };
systemtools._copyfile(getActivityBA(),common._logbookfolder,_filename,anywheresoftware.b4a.keywords.Common.True,_filename);
// The database is opened again whenever the copied file is the logbook, even if it was not open
// before the copy.
if (_filename.equals(common._logbookfilename)) { 
common._opendatabase(getActivityBA());
 };
 };
return "";
}
public List  _getavailablelogbooks() throws Exception{
return _m_availablelogbooks;
}
public String  _login() throws Exception{
// The result is 0 to 2 for the matching provider constant, or -1 when none matches; -1 starts no
// login and returns an empty string.
int _providerindex = BA.switchObjectToInt(_m_syncprovider,_provider_first,_provider_second,_provider_third);
if (_providerindex != 0) { 
if (_providerindex != 1) { 
if (_providerindex != 2) { 
return "";
 };
return _m_thirdprovider._login(_redirecturi(),_m_logindata);
 };
return _m_secondprovider._login(_redirecturi(),_m_logindata);
 };
return _m_dropbox._login(_redirecturi(),_m_logindata);
}
// OAuth redirect URI built from the package name; the third provider uses the "://" form
public String  _redirecturi() throws Exception{
// Only a result of 0 means the third provider.
if (BA.switchObjectToInt(Integer.valueOf(_m_syncprovider),Integer.valueOf(_provider_third)) != 0) { 
return B4AApplication.getPackageName() + ":/oath";
 };
return B4AApplication.getPackageName() + "://oath";
}
public _metafile  _getsyncinfo() throws Exception{
return _m_syncinfo;
}
public int  _getsyncprovider() throws Exception{
return _m_syncprovider;
}
public String  _googledrive_joberror(String _failure) throws Exception{
// Shows the failure as a long toast and reports nothing back to the callback.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_failure),anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
