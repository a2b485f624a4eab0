/*
 * Holds the state of a sync session as public fields, plus a nested record type for file metadata.
 * When an instance is initialized, it sets up its BA runtime object and the table used to look up
 * subs by name. That table is shared by all instances. It then runs the class_globals sub, either
 * directly by reflection or by raising it as an event.
 */
package com.obroto.divelog;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import com.jamesmurty.utils.XMLBuilder;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflection scan in loadHtSubs runs only once, for the first instance; every
     * later instance reuses this map.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Called before any other use of the object; until it runs, ba stays null and the
	 * class_globals sub has not been run.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        // Only the first call on an instance builds ba, so a repeated call skips this block but
        // still reaches the class_globals step below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.sync");
            // The check is done after the BA is built, because loadHtSubs is called on ba; its
            // result is then saved into the static field for later instances.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the method named _class_globals is looked up and invoked with a single
        // null argument; otherwise the same sub is raised through ba.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sync.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
/**
 * Every int here starts at zero, every String empty and every object reference null until
 * _class_globals sets the provider constants 0 to 3 and creates the provider objects and records.
 */
public int _providerdropbox = 0;
public int _providergoogledrive = 0;
public int _provideronedrive = 0;
public int _providerother = 0;
public int _m_syncprovider = 0;
public String _m_remotepath = "";
public String _m_accountname = "";
public String _m_accesstoken = "";
public String _m_lasterror = "";
public boolean _m_ready = false;
public com.obroto.divelog.dropbox _dropbox = null;
public com.obroto.divelog.googledrive _googledrive = null;
public com.obroto.divelog.onedrive _onedrive = null;
public String _m_localpath = "";
public String _m_devicename = "";
public String _m_jobname = "";
public String _m_statustext = "";
/**
 * _m_tempmetafile and _m_syncinfo both start null, so a _metafile must be created and initialized before
 * its fields are read.
 */
public com.obroto.divelog.sync._metafile _m_tempmetafile = null;
public String _m_metadatafile = "";
public String _m_metadatafolder = "";
public com.obroto.divelog.sync._metafile _m_syncinfo = null;
public List _m_availablelogbooks = null;
public Object _m_callback = null;
public String _m_event = "";
public String _m_state = "";
public String _m_uuid = "";
public String _m_serviceid = "";
public String _m_serviceurl = "";
public String _m_displayname = "";
public String _m_info = "";
public dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common = null;
public com.obroto.divelog.frmdetailsdata _frmdetailsdata = null;
public com.obroto.divelog.binary _binary = null;
public com.obroto.divelog.charts _charts = null;
public com.obroto.divelog.collections _collections = null;
public com.obroto.divelog.enums _enums = null;
public com.obroto.divelog.format _format = null;
public com.obroto.divelog.frmbuy _frmbuy = null;
public com.obroto.divelog.frmcalculator _frmcalculator = null;
public com.obroto.divelog.frmdetailslist _frmdetailslist = null;
public com.obroto.divelog.frmdownload _frmdownload = null;
public com.obroto.divelog.frmimport _frmimport = null;
public com.obroto.divelog.frmimporteol _frmimporteol = null;
public com.obroto.divelog.frminfo _frminfo = null;
public com.obroto.divelog.frmlogbook _frmlogbook = null;
public com.obroto.divelog.frmlogmanager _frmlogmanager = null;
public com.obroto.divelog.frmmap _frmmap = null;
public com.obroto.divelog.frmsettings _frmsettings = null;
public com.obroto.divelog.frmsignature _frmsignature = null;
public com.obroto.divelog.frmstamp _frmstamp = null;
public com.obroto.divelog.frmstatistics _frmstatistics = null;
public com.obroto.divelog.frmsync _frmsync = null;
public com.obroto.divelog.frmtree _frmtree = null;
public com.obroto.divelog.geo _geo = null;
public com.obroto.divelog.graphic _graphic = null;
public com.obroto.divelog.info _info = null;
public com.obroto.divelog.interpolate _interpolate = null;
public com.obroto.divelog.logdata _logdata = null;
public com.obroto.divelog.sac _sac = null;
public com.obroto.divelog.search _search = null;
public com.obroto.divelog.settings _settings = null;
public com.obroto.divelog.sql _sql = null;
public com.obroto.divelog.srvcontentchooser _srvcontentchooser = null;
public com.obroto.divelog.srvdownload _srvdownload = null;
public com.obroto.divelog.srvfileprovider _srvfileprovider = null;
public com.obroto.divelog.srvnotifications _srvnotifications = null;
public com.obroto.divelog.srvsync _srvsync = null;
public com.obroto.divelog.systemtools _systemtools = null;
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
/**
 * A _metafile record's fields keep Java defaults, with IsInitialized false and Strings null, until
 * Initialize is called.
 */
public static class _metafile{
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
 * Sets IsInitialized to true and resets every other field to false, an empty string or zero, so
 * calling it again clears a record that already holds data.
 */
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
			// The text comes from BA.TypeToString with false as its second argument.
			return BA.TypeToString(this, false);
		}}

	public String _class_globals() throws Exception {
		_providerdropbox = 0;
		_providergoogledrive = 1;
		_provideronedrive = 2;
		_providerother = 3;
		_m_syncprovider = 0;
		_m_remotepath = "";
		_m_accountname = "";
		_m_accesstoken = "";
		_m_lasterror = "";
		_m_ready = false;
		_dropbox = new dropbox();
		_googledrive = new googledrive();
		_onedrive = new onedrive();
		_m_localpath = "";
		_m_devicename = "";
		_m_jobname = "";
		_m_statustext = "";
		_m_tempmetafile = new _metafile();
		_m_metadatafile = "";
		_m_metadatafolder = "";
		_m_syncinfo = new _metafile();
		_m_availablelogbooks = new List();
		_m_callback = new Object();
		_m_event = "";
		_m_state = "";
		return "";
	}

/*
 * Sets up a cloud-sync session for one chosen provider. Initialize stores the callback target and
 * event name and builds a device name from the phone. It keeps the open
 * database's UUID, then sets per-provider folders, display values and the saved token, and passes
 * that token to the matching provider object. Last, it makes sure the provider's local metadata
 * folder exists and moves any metadata file from the internal root into it.
 */
public String  _initialize (BA ba, Object _callback, String _event, int _provider) throws Exception{
innerInitialize(ba);
Phone _ph = null;
_ph = new Phone();
_m_callback = _callback;
_m_event = _event;
_m_syncprovider = _provider;
_m_metadatafile = "DivelogSync.xml";
_m_devicename = _ph.getManufacturer()+" "+_ph.getModel();
_m_info = "";
// This logbook is known in the metadata by the UUID of the open database
if (common._database.IsInitialized()==false || common._database._getisopen()==false) { 
 }else {
_m_uuid = format._formattext(getActivityBA(),common._database.queryScalar("SELECT UUID FROM DBInfo"));
 };
_m_ready = false;
_m_syncinfo.Initialize();
_m_availablelogbooks.Initialize();
// If the provider matches none of the four constants, no case runs and the folder, token and
// display fields keep their earlier values.
switch (BA.switchObjectToInt(_m_syncprovider,_providerdropbox,_providergoogledrive,_provideronedrive,_providerother)) {
case 0: {
_m_metadatafolder = Common.File.getDirInternal()+"/Dropbox";
_m_remotepath = "/Divelog";
_m_serviceid = "YOUR_DROPBOX_APP_KEY";
_m_serviceurl = "https://www.dropbox.com";
_m_displayname = "Dropbox";
// An empty string comes back when no token has been saved.
_m_accesstoken = settings._getsetting(getActivityBA(),"DropboxToken","");
_dropbox._initialize(this.ba,this,"Dropbox",_m_accesstoken);
if (_m_accesstoken.equals("")==false) { 
_m_ready = true;};
 break; }
case 1: {
_m_metadatafolder = Common.File.getDirInternal()+"/GoogleDrive";
_m_remotepath = "Divelog";
_m_serviceid = "YOUR_GOOGLE_CLIENT_ID";
_m_serviceurl = "https://drive.google.com";
_m_displayname = "Google Drive";
_m_accesstoken = settings._getsetting(getActivityBA(),"GoogleDriveToken","");
_googledrive._initialize(this.ba,this,"GoogleDrive",_m_accesstoken);
if (_m_accesstoken.equals("")==false) { 
_m_ready = true;};
 break; }
case 2: {
_m_metadatafolder = Common.File.getDirInternal()+"/OneDrive";
_m_remotepath = "Divelog";
_m_serviceid = "YOUR_ONEDRIVE_CLIENT_ID";
_m_serviceurl = "https://onedrive.live.com/";
_m_displayname = "OneDrive";
_m_accesstoken = settings._getsetting(getActivityBA(),"OneDriveToken","");
_onedrive._initialize(this.ba,this,"OneDrive",_m_accesstoken);
if (_m_accesstoken.equals("")==false) { 
_m_ready = true;};
 break; }
case 3: {
_m_metadatafolder = Common.File.getDirInternal()+"/OtherSync";
_m_serviceurl = "";
_m_displayname = "";
_m_accesstoken = "Token";
_m_ready = true;
 break; }
}
;
// The folder must exist before the copy below writes into it.
if (Common.File.Exists(_m_metadatafolder,"")==false) { 
Common.File.MakeDir(_m_metadatafolder,"");};
// Move a metadata file left in the old location into the provider folder
if (Common.File.Exists(Common.File.getDirInternal(),_m_metadatafile) && Common.File.Exists(_m_metadatafolder,_m_metadatafile)==false) { 
Common.File.Copy(Common.File.getDirInternal(),_m_metadatafile,_m_metadatafolder,_m_metadatafile);
Common.File.Delete(Common.File.getDirInternal(),_m_metadatafile);
 };
return "";
}

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender so code run for this call can read it, but no sub is looked up by name
        // here; the method always answers SubNotFound.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

/*
 * Keeps the state for syncing logbooks with a cloud provider, writes and deletes a local XML
 * metadata file that lists the known logbooks, and starts file downloads. Downloads only start
 * when _m_ready is true. Each download first sets _m_jobname, so the error handler can tell a
 * metadata download from a logbook download. _class_globals resets every field and creates fresh
 * provider objects and empty records.
 */
	/**
	 * Configured means only that an access token is set; _class_globals resets it to empty, so
	 * this is false until a token is assigned.
	 */
	public boolean _isconfigured() throws Exception {
		return !_m_accesstoken.equals("");
	}

	/**
	 * The resumable sub runs at once up to its first wait, and the wrapper lets the caller wait
	 * for it to finish.
	 */
	public Common.ResumableSubWrapper _createdivelogfolder()
			throws Exception {
		ResumableSub_CreateDivelogFolder rsub = new ResumableSub_CreateDivelogFolder(
				this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(
				new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Rebuilds the whole file from _m_availablelogbooks; an entry whose SqliteFile equals
	 * _currentlive is described from this device rather than from its stored fields.
	 */
	public String _writemetadata(String _currentlive) throws Exception {
		XMLBuilder _xmld = null;
		Map _outputproperties = null;
		_metafile _mf = null;
		_xmld = XMLBuilder.create("Sync").attribute("Version", "1.0");

		{
			final BA.IterableList group3 = _m_availablelogbooks;
			final int groupLen3 = group3.getSize();
			for (int index3 = 0; index3 < groupLen3; index3++) {
				_mf = (_metafile) group3.Get(index3);
				_xmld = _xmld.element("File").attribute("UUID", _mf.UUID)
						.element("AccessFilename").text(_mf.AccessFile).up()
						.element("SqliteFilename").text(_mf.SqliteFile).up();
				// the logbook in use on this device gets a fresh stamp and its current size
				if (_mf.SqliteFile.equals(_currentlive)) {
					// The MD5 element stays empty here, and FileSize is the size on disk of
					// common.logbookFileName in common.logbookFolder.
					_xmld = _xmld.element("MD5").up().element("DeviceName")
							.text(_m_devicename).up().element("Updated")
							.text(format.nowStamp(getActivityBA())).up()
							.element("FileSize")
							.text(BA.NumberToString(Common.File
									.Size(common._logbookfolder, common._logbookfilename)))
							.up();
				} else {
					_xmld = _xmld.element("MD5").text(_mf.MD5).up()
							.element("DeviceName").text(_mf.DeviceName).up()
							.element("Updated")
							.text(format._formatisoutc(getActivityBA(), _mf.Updated)).up();
					// A stored size of 0 writes an empty FileSize element, so every File entry has
					// the same child elements.
					if (_mf.FileSize > 0L)
						_xmld = _xmld.element("FileSize")
								.text(BA.NumberToString(_mf.FileSize)).up();
					else
						_xmld = _xmld.element("FileSize").up();
				}
				// The second up() closes File, so the next entry is added as a sibling under Sync.
				_xmld = _xmld.element("WPPushURL").up().up();
			}
		}

		_outputproperties = new Map();
		_outputproperties.Initialize();
		_outputproperties.Put(
				"{http://xml.apache.org/xslt}indent-amount",
				"2");
		_outputproperties.Put("indent", "yes");
		java.util.Properties _props = new java.util.Properties(); _props.putAll((java.util.Map) _outputproperties.getObject());
		// Overwrites any existing metadata file.
		Common.File.WriteString(_m_metadatafolder, _m_metadatafile, _xmld
				.asString(_props));
		return "";
	}

	public String _deletemetadata() throws Exception {
		if (Common.File.Exists(_m_metadatafolder, _m_metadatafile)) {
			Common.File.Delete(_m_metadatafolder, _m_metadatafile);
		}
		return "";
	}

	/**
	 * Does nothing when not ready; the file name is stored in _m_syncinfo before the job starts.
	 */
	public String _startdownload(String _filetodownload) throws Exception {
		if (_m_ready) {
			_m_syncinfo.SqliteFile = _filetodownload;
			_m_jobname = "Download";
			_downloadfile(_filetodownload);
		}
		return "";
	}

	public void _downloadfile(String _filetodownload) throws Exception {
		ResumableSub_DownloadFile rsub = new ResumableSub_DownloadFile(this,
				_filetodownload);
		rsub.resume(ba, null);

	}

	/**
	 * The job name DownloadMF is what lets _dropbox_joberror recognise this download.
	 */
	public String _downloadmetadata() throws Exception {
		if (_m_ready) {
			_m_jobname = "DownloadMF";
			_downloadfile(_m_metadatafile);
		}

		return "";
	}

	/**
	 * The toast is skipped only when both hold: for example, job "Download" with a not_found error
	 * still shows it.
	 */
	public String _dropbox_joberror(String _e) throws Exception {
		// a missing metadata file is expected and not reported
		if (!_m_jobname.equals("DownloadMF") || !_e.equals("Path not found"))
			Common.ToastMessageShow(BA.ObjectToCharSequence(_e), true);

		return "";
	}

/*
 * Keeps the sync state for one cloud provider, chosen by an integer code, and sends login to the
 * matching provider object. When a Dropbox token arrives, the credentials are saved to settings.
 * The caller is then told the result by raising the event prefix plus "_LoginComplete" or
 * "_LoginError" on the callback. Copying the logbook closes the open database first and reopens it
 * afterward.
 */
/**
 * The settings are written even when the token is empty. Silent mode hides only the completion
 * event, not the error event, and each event is raised only if the callback defines it.
 */
public String  _dropbox_token(boolean _silent) throws Exception{
_m_accesstoken = _dropbox._getaccesstoken();
// Persist the Dropbox credentials
settings._setsetting(getActivityBA(),"DropboxToken",_dropbox._getaccesstoken());
settings._setsetting(getActivityBA(),"DropboxRefreshToken",_dropbox._getrefreshtoken());
settings._setsetting(getActivityBA(),"DropboxTokenExpire",_dropbox._getaccessexpiry());
settings._savesettings(getActivityBA());
if ((_m_accesstoken).equals("") == false) { 
_m_ready = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_m_callback,_m_event+"_LoginComplete") && !_silent) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_m_callback,_m_event+"_LoginComplete");};
 }else {
_m_ready = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_m_callback,_m_event+"_LoginError")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_m_callback,_m_event+"_LoginError");};
 };
return "";
}
public String  _copylogbook(String _filename) throws Exception{
// A missing file is skipped without an error.
if (File.Exists(common._logbookfolder,_filename)) { 
// The open logbook database has to be closed before it is copied
if (_filename.equals(common._logbookfilename) && common._database.IsInitialized() && common._database._getisopen()) { 
common._database._close();
 };
systemtools._exportfile(getActivityBA(),common._logbookfolder,_filename,anywheresoftware.b4a.keywords.Common.True,_filename);
// The database is opened again whenever the copied file is the logbook, even if it was not open
// before the copy.
if (_filename.equals(common._logbookfilename)) { 
common._openlogbook(getActivityBA());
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
int _providerindex = BA.switchObjectToInt(_m_syncprovider,_providerdropbox,_providergoogledrive,_provideronedrive);
// the answer to this sign-in must bring back this random state (_parseauthresult)
_m_state = _dropbox._generaterandomstring();
if (_providerindex != 0) { 
if (_providerindex != 1) { 
if (_providerindex != 2) { 
return "";
 };
return _onedrive._getauthorizationurl(_redirecturi(),_m_serviceid)+"&state="+_m_state;
 };
return _googledrive._login(_redirecturi(),_m_serviceid)+"&state="+_m_state;
 };
return _dropbox._getauthorizationurl(_redirecturi(),_m_serviceid)+"&state="+_m_state;
}
// OAuth redirect URI built from the package name; the third provider uses the "://" form
public String  _redirecturi() throws Exception{
// Only a result of 0 means the third provider.
if (BA.switchObjectToInt(Integer.valueOf(_m_syncprovider),Integer.valueOf(_provideronedrive)) != 0) { 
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
// Forgets the logbooks found so far; the sync entry counts as not available until they are read again.
public String  _resetsearch() throws Exception{
_m_availablelogbooks.Clear();
_m_syncinfo.Available = false;
return "";
}
public String  _setstatustext(String _text) throws Exception{
_m_statustext = _text;
return "";
}
public String  _googledrive_joberror(String _failure) throws Exception{
// Shows the failure as a long toast and reports nothing back to the callback.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_failure),anywheresoftware.b4a.keywords.Common.True);
return "";
}

/*
 * Keeps the Google Drive login state: it copies the token, refresh token and expiry from auth into
 * saved settings, sets _m_ready, and calls back the owner's subs named after _m_event; _importfile
 * starts a resumable import.
 */
    // Stores the Google Drive tokens and notifies the callback of the login result
    public String _googledrive_token(boolean silentLogin) throws Exception {
        _m_accesstoken = _googledrive._gettoken();
        settings._setsetting(getActivityBA(), "GoogleDriveToken", _googledrive._gettoken());
        settings._setsetting(getActivityBA(), "GoogleDriveRefreshToken", _googledrive._getrefreshtoken());
        settings._setsetting(getActivityBA(), "GoogleDriveTokenExpire", _googledrive._getexpiry());
        settings._savesettings(getActivityBA());
        // All three settings are saved before this check, so an empty token also overwrites the
        // stored token.
        if (_m_accesstoken.equals("") == false) {
            _m_ready = true;
            // A silent login skips LoginComplete, but a LoginError is still raised, and only if
            // that sub exists.
            if (Common.SubExists(ba, _m_callback, _m_event + "_LoginComplete") && silentLogin == false)
                Common.CallSubNew(ba, _m_callback, _m_event + "_LoginComplete");
        } else {
            _m_ready = false;
            if (Common.SubExists(ba, _m_callback, _m_event + "_LoginError"))
                Common.CallSubNew(ba, _m_callback, _m_event + "_LoginError");
        }
        return "";
    }

    public Common.ResumableSubWrapper _importfile() throws Exception {
        ResumableSub_ImportFile wrapper = new ResumableSub_ImportFile(this);
        // Starts the import at once; the wrapper lets callers wait for completion.
        wrapper.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(
                new Common.ResumableSubWrapper(), wrapper);
    }

/*
 * Keeps the sync state for a logbook against a cloud storage provider: the selected provider, the
 * access token, the list of local logbooks and the meta record of the current one. _loadlogbooklist
 * scans the logbook folder, builds a _metafile for each .sql file and picks the current logbook as
 * the sync target. logout and the OneDrive token handler write the token settings, save them and
 * update the logged-in flag. Progress and login results go back to the callback object through
 * subs named by _m_event plus a suffix, and each is called only if that sub exists.
 */
    public String _loadlogbooklist() throws Exception {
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
                // Each file gets its own entry. After the loop, _m_tempmetafile refers to the last .sql
                // file found.
                _m_tempmetafile = new com.obroto.divelog.sync._metafile();
                _m_tempmetafile.Initialize();
                _m_tempmetafile.Available = true;
                _m_tempmetafile.SqliteFile = _file;
                // Every ".sql" in the name is replaced, e.g. "dive.sql" becomes "dive.mdb".
                _m_tempmetafile.AccessFile = _file.replace(".sql", ".mdb");
                _m_tempmetafile.FileSize = Common.File.Size(common._logbookfolder, _file);
                _m_tempmetafile.Updated = Common.File.LastModified(common._logbookfolder, _file);
                _m_availablelogbooks.Add(_m_tempmetafile);
                // This is an exact, case-sensitive match. Only the matching entry gets the UUID
                // and becomes _m_syncinfo.
                if (common._logbookfilename.equals(_file)) {
                    _m_tempmetafile.UUID = _m_uuid;
                    _m_syncinfo = _m_tempmetafile;
                }
            }
        }
        return "";
    }

    public String _logout() throws Exception {
        // switchObjectToInt returns the index of the matching constant, 0 to 2, which selects the
        // case below.
        switch (BA.switchObjectToInt(_m_syncprovider,
                _providerdropbox,
                _providergoogledrive,
                _provideronedrive)) {
            case 0:
                settings._setsetting(getActivityBA(), "DropboxToken", "");
                // The refresh token is emptied and the expiry reset to "0".
                settings._setsetting(getActivityBA(), "DropboxRefreshToken", "");
                settings._setsetting(getActivityBA(), "DropboxTokenExpire", "0");
                break;
            case 1:
                settings._setsetting(getActivityBA(), "GoogleDriveToken", "");
                settings._setsetting(getActivityBA(), "GoogleDriveRefreshToken", "");
                settings._setsetting(getActivityBA(), "GoogleDriveTokenExpire", "0");
                break;
            case 2:
                settings._setsetting(getActivityBA(), "OneDriveToken", "");
                settings._setsetting(getActivityBA(), "OneDriveRefreshToken", "");
                settings._setsetting(getActivityBA(), "OneDriveTokenExpire", "0");
                break;
        }

        // Saving happens once, after the provider case, so all three puts are stored together.
        settings._savesettings(getActivityBA());
        _m_accesstoken = "";
        _m_ready = false;
        return "";
    }

    public String _onedrive_joberror(String _errormessage) throws Exception {
        // A missing item while downloading the meta file is expected and not reported
        if (!(_m_jobname.equals("DownloadMF") && _errormessage.contains("Item does not exist"))) {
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
        _m_accesstoken = _onedrive._getaccesstoken();
        // The settings are saved even when the token is empty.
        settings._setsetting(getActivityBA(), "OneDriveToken", _onedrive._getaccesstoken());
        settings._setsetting(getActivityBA(), "OneDriveRefreshToken", _onedrive._getrefreshtoken());
        settings._setsetting(getActivityBA(), "OneDriveTokenExpire", _onedrive._getaccessexpiry());
        settings._savesettings(getActivityBA());
        // An empty access token counts as a failed login.
        if (!_m_accesstoken.equals("")) {
            _m_ready = true;
            // LoginComplete is raised only when _firsttime is false. LoginError below is raised in
            // either case.
            if (Common.SubExists(ba, _m_callback, _m_event + "_LoginComplete") && !_firsttime) {
                Common.CallSubNew(ba, _m_callback, _m_event + "_LoginComplete");
            }
        } else {
            _m_ready = false;
            if (Common.SubExists(ba, _m_callback, _m_event + "_LoginError")) {
                Common.CallSubNew(ba, _m_callback, _m_event + "_LoginError");
            }
        }
        return "";
    }

    public boolean _isownfileview(IntentWrapper _intent) throws Exception {
        // Because of short-circuiting, getAction is read only on an initialized intent.
        if (_intent.IsInitialized() == true && _intent.getAction().equals("android.intent.action.VIEW")) {
            // The data string must begin with this app's package name.
            if (_intent.GetData() != null && _intent.GetData().startsWith(Common.Application.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    // === Procesamiento de respuesta OAuth ===

    // Si el intent trae datos de autorización, procesa la URL de respuesta.
    public boolean _handleintent(IntentWrapper intent) throws Exception {
        if (_isownfileview(intent)){
                return _parseauthresult(intent.GetData());
        }
        else {
                return false;
        }
    }

    // Procesa la URL de respuesta OAuth, extrae token o código según el proveedor activo
    public boolean _parseauthresult(String url) throws Exception {
        // Only the answer to this app's own sign-in counts: it brings back the state that _login sent
        Regex.MatcherWrapper stateMatcher = Common.Regex.Matcher("[?&#]state=([^&#\\s]+)", url);
        if (_m_state.equals("") || !stateMatcher.Find() || !stateMatcher.Group(1).equals(_m_state)) {
                return false;
        }
        if (url.contains("access_token=")){
                int tokenStart = url.indexOf("access_token=") + 13;
                String tokenWithParams = url.substring(tokenStart);
                int tokenEnd = tokenWithParams.indexOf("&");
                _m_accesstoken = (tokenEnd < 0) ? tokenWithParams : tokenWithParams.substring(0, tokenEnd);
                settings._setsetting(getActivityBA(), "DropboxToken", _m_accesstoken);
                settings._savesettings(getActivityBA());
                _dropbox._setaccesstoken(_m_accesstoken);
                _m_ready = true;
                return true;
        }
        else if (url.contains("code=")) {
                    // Canjear el código de autorización según el proveedor activo
                    Regex.MatcherWrapper codeMatcher = Common.Regex.Matcher("code=([^&\\s]+)", url);
                    if (codeMatcher.Find()) {
                        String authCode = codeMatcher.Group(1);
                        switch (BA.switchObjectToInt(_m_syncprovider, _providerdropbox, _providergoogledrive, _provideronedrive)) {
                            case 0:
                                _dropbox._gettoken(authCode, _redirecturi(), _m_serviceid);
                                break;
                            case 1:
                                _googledrive._exchangecode(authCode, _redirecturi(), _m_serviceid);
                                break;
                            case 2:
                                _onedrive._gettoken(authCode, _redirecturi(), _m_serviceid);
                                break;
                        }
                        return true;
                    }
                    else {
                        _m_accesstoken = "";
                        return false;
                    }
        }
        else if (url.contains("error=")) {
                    // Extraer tipo de error
                    int errorStart = url.indexOf("error=") + 6;
                    String errorWithParams = url.substring(errorStart);
                    int errorEnd = errorWithParams.indexOf("&");
                    String errorType = (errorEnd < 0) ? errorWithParams : errorWithParams.substring(0, errorEnd);
                    
                    // Extraer descripción, con los espacios escapados de la URL restaurados
                    int descStart = url.indexOf("error_description=") + 18;
                    String errorDescription = (descStart < 18) ? "" : url.substring(descStart).replace("+", " ").replace("%20", " ");
                    
                    // Notificar al usuario
                    String userMessage = errorType + " (" + errorDescription + ")";
                    Common.ToastMessageShow(BA.ObjectToCharSequence(userMessage), true);
                    
                    return false;
        }
        else {
            _m_accesstoken = "";
            return false;
        }
    }

/*
 * Tracks which logbook databases can be synchronized by reading an XML metadata file, and starts
 * uploads when sync is available. _loadmetadata resets the state, then either parses the file with
 * SaxParser, whose end-element events arrive at _xmlparser_endelement under the "XmlParser"
 * prefix, or registers the local logbook as the only entry. Parsed values build up in the shared
 * _m_tempmetafile record, which is added to _m_availablelogbooks whenever a File element closes. The closing
 * Sync element makes sure _m_syncinfo is set and notifies the callback. Uploads run as resumable
 * subs and proceed only while _m_syncinfo.Available is true.
 */
public String  _loadmetadata() throws Exception{
SaxParser _parser = null;
File.InputStreamWrapper _in = null;
_parser = new SaxParser();
_in = new File.InputStreamWrapper();
_m_syncinfo.Available = false;
_m_availablelogbooks.Clear();
if (File.Exists(_m_metadatafolder,_m_metadatafile)) { 
_in = File.OpenInput(_m_metadatafolder,_m_metadatafile);
try {
_parser.Initialize(ba);
_parser.Parse(_in.getObject(),"XmlParser");
} finally {
_in.Close();
}
 }else {
 // No metadata file yet: the local logbook is the only one available
_m_tempmetafile = new _metafile();
_m_tempmetafile.Initialize();
_m_tempmetafile.Available = false;
_m_tempmetafile.UUID = _m_uuid;
_m_tempmetafile.SqliteFile = common._logbookfilename;
// The Access file name is made by swapping the extension, so "log.sql" becomes "log.mdb"; replace
// swaps every ".sql" in the name.
_m_tempmetafile.AccessFile = common._logbookfilename.replace(".sql",".mdb");
_m_availablelogbooks.Add((Object)(_m_tempmetafile));
_m_syncinfo = _m_tempmetafile;
 };
return "";
}
/**
 * Returns a wrapper so callers can wait for the token refresh to finish.
 */
public Common.ResumableSubWrapper  _refreshtoken() throws Exception{
ResumableSub_RefreshToken rsub = new ResumableSub_RefreshToken(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public void  _uploadfile(String _file) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(this,_file);
rsub.resume(ba, null);
}
public String  _startupload(String _file) throws Exception{
// When sync is unavailable the upload is skipped without notice; _m_jobname records which kind
// of upload is running.
if (_m_syncinfo.Available) { 
_m_jobname = "Upload";
_uploadfile(_file);
 };
return "";
}
public String  _uploadmetadata() throws Exception{
if (_m_syncinfo.Available) { 
_m_jobname = "UploadMF";
_uploadfile(_m_metadatafile);
 };
return "";
}
public String  _xmlparser_endelement(String _namespace,String _localname,StringBuilderWrapper _content) throws Exception{
// Each element name maps to its index in argument order; a name not in the list matches no case
// and is ignored.
switch (BA.switchObjectToInt(_localname,"AccessFilename","SqliteFilename","MD5","DeviceName","Updated","FileSize","File","Sync")) {
case 0: {
_m_tempmetafile.AccessFile = _content.ToString();
 break; }
case 1: {
_m_tempmetafile.SqliteFile = _content.ToString();
 break; }
case 2: {
_m_tempmetafile.MD5 = _content.ToString();
 break; }
case 3: {
_m_tempmetafile.DeviceName = _content.ToString();
 break; }
case 4: {
 // timezone offset is in hours
_m_tempmetafile.Updated = (long) (format._parseisodate(getActivityBA(),_content.ToString())+DateTime.getTimeZoneOffset()*DateTime.TicksPerHour);
 break; }
case 5: {
_m_tempmetafile.FileSize = format._tolongorzero(getActivityBA(),_content.ToString());
 break; }
case 6: {
// The record is added to the list only when its File element closes, after its child fields have
// been read.
_m_availablelogbooks.Add((Object)(_m_tempmetafile));
 break; }
case 7: {
// If no parsed entry marked sync as available, the local logbook is registered as a fallback, just
// as when the metadata file is missing.
if (_m_syncinfo.Available==false) { 
_m_tempmetafile = new _metafile();
_m_tempmetafile.Initialize();
_m_tempmetafile.Available = false;
_m_tempmetafile.UUID = _m_uuid;
_m_tempmetafile.SqliteFile = common._logbookfilename;
_m_tempmetafile.AccessFile = common._logbookfilename.replace(".sql",".mdb");
_m_availablelogbooks.Add((Object)(_m_tempmetafile));
_m_syncinfo = _m_tempmetafile;
 };
// The callback fires only if the target defines a sub named by the event prefix plus
// _SyncInfoChanged.
if (Common.SubExists(ba,_m_callback,_m_event+"_SyncInfoChanged")) { 
Common.CallSubNew(ba,_m_callback,_m_event+"_SyncInfoChanged");
 };
 break; }
}
;
return "";
}

/*
 * Coordinates syncing the dive log with a cloud storage provider selected by _m_syncprovider. A
 * SAX parser reads a meta file and turns each File element into a _metafile record, keeping the
 * one whose UUID matches this device in _m_syncinfo. Folder creation runs as a resumable state
 * machine: it calls the selected provider, suspends until that provider's folder-created event
 * arrives, then returns the folder id the event delivered.
 */
    // Collects every "File" entry of the meta file and keeps the one belonging to this device.
    public String _xmlparser_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
        if (name.equals("File")) {
            _m_tempmetafile = new _metafile();
            _m_tempmetafile.Initialize();
            // Initialize leaves Available false, so setting it here marks the record as actually
            // present in the meta file.
            _m_tempmetafile.Available = true;
            _m_tempmetafile.UUID = attributes.GetValue2("", "UUID");
            // Each matching entry overwrites _m_syncinfo, so with duplicate UUIDs the last one in
            // the file wins. With no match, the earlier value is kept.
            if (_m_tempmetafile.UUID.equals(_m_uuid)) {
                _m_syncinfo = _m_tempmetafile;
            }
        }
        return "";
    }

    public void _complete(boolean success) throws Exception {}

    public void _dropbox_filedownloaded(boolean success) throws Exception {}

    public void _dropbox_fileuploaddone(String fileid) throws Exception {}

    public void _dropbox_foldercreated(String folderid) throws Exception {}

    public void _filepicker_result(boolean success, String dir, String filename) throws Exception {}

    public void _googledrive_filedownloaded(boolean success) throws Exception {}

    public void _googledrive_fileuploaddone(String fileid) throws Exception {}

    public void _googledrive_foldercreated(String folderid) throws Exception {}

    public void _googledrive_searchcompleted(String result) throws Exception {}

    public void _msgbox_result(int result) throws Exception {}

    public void _onedrive_filedownloaded(boolean success) throws Exception {}

    public void _onedrive_fileuploaddone(String fileid) throws Exception {}

    public void _onedrive_foldercreated(String folderid) throws Exception {}

    public static class ResumableSub_CreateDivelogFolder extends BA.ResumableSub {
        String _strfolderid = "";
        sync parent;

        public ResumableSub_CreateDivelogFolder(sync parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each pass runs the current state's case. A return suspends the sub until resume is
            // called again with an event result.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        // select the branch of the current sync provider
                        this.state = 8;
                        // If the provider matches none of the three names, state stays 8 and the
                        // sub returns the initial empty folder id.
                        int switchIndex = BA.switchObjectToInt(parent._m_syncprovider,
                                parent._providerdropbox,
                                parent._providergoogledrive,
                                parent._provideronedrive);
                        // Example: Google Drive gives index 1, so state 5 creates the folder,
                        // waits for googledrive_foldercreated and resumes in state 10.
                        if (switchIndex == 0) {
                            this.state = 3;
                        } else if (switchIndex == 1) {
                            this.state = 5;
                        } else if (switchIndex == 2) {
                            this.state = 7;
                        }
                        break;
                    case 3:
                        this.state = 8;
                        parent._dropbox._createfolder(parent._m_remotepath);
                        // The state set after WaitFor is the one resume enters when the event
                        // fires.
                        Common.WaitFor("dropbox_foldercreated", ba, this, null);
                        this.state = 9;
                        return;
                    case 5:
                        this.state = 8;
                        parent._googledrive._createfolder("", parent._m_remotepath);
                        Common.WaitFor("googledrive_foldercreated", ba, this, null);
                        this.state = 10;
                        return;
                    case 7:
                        this.state = 8;
                        parent._onedrive._createfolder("", parent._m_remotepath);
                        Common.WaitFor("onedrive_foldercreated", ba, this, null);
                        this.state = 11;
                        return;
                    case 8:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, _strfolderid);
                        return;
                    case 9:
                    case 10:
                    case 11:
                        // result of the provider's folder-created event
                        this.state = 8;
                        // The provider's event passes the new folder id as its first argument.
                        // State 8 then returns it to the caller.
                        _strfolderid = (String) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

/*
 * Downloads one remote file for the sync class through a resumable state machine. It first waits
 * for a "complete" event and stops if that event reports false. It then picks a local folder and
 * file name from the sync mode and dispatches on the sync provider to the Dropbox, Google Drive or
 * OneDrive client, waiting for that client's download event. Each awaited event calls resume()
 * again with the event arguments in result, and the integer state records where to continue.
 * Afterwards it refreshes sync info or raises the caller's _SyncInfoChanged or _TransferComplete
 * event, and any exception in the guarded part is logged and shown as a toast.
 */
/** Resumable state machine that downloads a file from the selected sync provider. */
public static class ResumableSub_DownloadFile extends BA.ResumableSub {
    /**
     * Owning sync instance; every setting, client and callback target is read from its fields, so
     * it must be set before resume runs.
     */
    sync parent;
    /**
     * Name of the file on the remote side, set by the creator; it is passed to the Dropbox and
     * OneDrive clients and used as the Google Drive file search term.
     */
    String _remotefile;
    String _localpath = "";
    String _localfile = "";
    /**
     * _res holds the result of the initial wait; _ret is the download outcome and stays false when
     * no provider branch assigns it, for example when the provider matches none of the candidates.
     */
    boolean _res = false;
    boolean _ret = false;
    /**
     * Google Drive ids found by the two searches; an empty string means not found, and both start
     * empty so the later checks still work when a search is skipped.
     */
    String _strfolderid = "";
    String _strfileid = "";


        /**
         * Only the parent and the remote file name are set here. The other fields start empty or
         * false and are filled in as the download proceeds.
         */
        public ResumableSub_DownloadFile(sync parent, String _remotefile) {
            this.parent = parent;
            this._remotefile = _remotefile;
        }

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        // Each pass of the loop runs one state; break re-enters the loop with the new state, while
        // return suspends until the awaited event calls resume again with its arguments in result.
        while (true) {
            try {
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
                    _localpath = "";
                    _localfile = "";
                    // Suspends until the object returned by _refreshtoken raises complete;
                    // resumption continues at state 76, which reads the boolean that event passed.
                    anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._refreshtoken());
                    this.state = 76;
                    return;
                case 76:
                    this.state = 1;
                    _res = (Boolean) result[0];
                    if (true) break;

                case 1:
                    this.state = 6;
                    // A false result ends the sub at once through the return in state 3, so no
                    // download, callback or toast happens.
                    if (_res==anywheresoftware.b4a.keywords.Common.False) { 
                        this.state = 3;
                    }if (true) break;

                case 3:
                    this.state = 6;
                    return;

                case 6:
                    this.state = 7;
                    if (true) break;

                case 7:
                    this.state = 12;
                    // DownloadMF writes to the metadata folder and file; any other mode writes to
                    // the logbook folder under the SQLite file name from the sync info.
                    if ((parent._m_jobname.equals("DownloadMF"))) { 
                        this.state = 9;
                    }
                    else {
                        this.state = 11;
                    }if (true) break;

                case 9:
                    this.state = 12;
                    _localpath = parent._m_metadatafolder;
                    _localfile = parent._m_metadatafile;
                    if (true) break;

                case 11:
                    this.state = 12;
                    _localpath = parent._common._logbookfolder;
                    _localfile = parent._m_syncinfo.SqliteFile;
                    if (true) break;

                case 12:
                    // Start of the guarded block; errors jump to state 74.
                    this.state = 75;
                    // From here until state 75, an exception sends the loop to state 74 instead of
                    // propagating, through the catch clause at the bottom.
                    this.catchState = 74;
                    this.state = 14;
                    if (true) break;

                case 14:
                    this.state = 15;
                    this.catchState = 74;
                    if (true) break;

                case 15:
                    this.state = 53;
                    // switchObjectToInt returns the index of the first candidate equal to the
                    // provider, or -1; with -1 no case matches and flow reaches state 53 with _ret
                    // still false. The fourth candidate is the current sync mode string itself.
                    switch (BA.switchObjectToInt(parent._m_syncprovider,parent._providerdropbox,parent._providergoogledrive,parent._provideronedrive,parent._providerother)) {
                        case 0:
                             {
                                this.state = 17;
                                if (true) continue;
                            }
                        case 1:
                             {
                                this.state = 19;
                                if (true) continue;
                            }
                        case 2:
                             {
                                this.state = 44;
                                if (true) continue;
                            }
                        case 3:
                             {
                                this.state = 46;
                                if (true) continue;
                            }
                    }
                    if (true) break;

                case 17:
                    this.state = 53;
                    // The Dropbox client takes the remote folder and name directly and reports
                    // success as the boolean of its dropbox_filedownloaded event.
                    parent._dropbox._downloadfile(_localpath,_localfile,parent._m_remotepath,_remotefile);
                    anywheresoftware.b4a.keywords.Common.WaitFor("dropbox_filedownloaded", ba, this, null);
                    this.state = 77;
                    return;
                case 77:
                    this.state = 53;
                    _ret = (Boolean) result[0];
                    if (true) break;

                case 19:
                    this.state = 20;
                    // Google Drive works with ids, so the folder is looked up first by name with
                    // an empty parent id, and then the file is searched inside that folder.
                    parent._googledrive._search(parent._m_remotepath,"",parent._googledrive._foldertype);
                    anywheresoftware.b4a.keywords.Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                    this.state = 78;
                    return;
                case 78:
                    this.state = 20;
                    _strfolderid = (String) result[0];
                    if (true) break;

                case 20:
                    this.state = 31;
                    // When the folder search fails, _strfileid stays empty, so flow also continues
                    // into the file-not-found branch at state 31.
                    if ((_strfolderid.equals(""))) { 
                        this.state = 22;
                    }
                    else {
                        this.state = 30;
                    }if (true) break;

                case 22:
                    this.state = 23;
                    if (true) break;

                case 23:
                    this.state = 28;
                    // Toasts are suppressed in DownloadMF mode, where a missing folder or file
                    // shows only as _ret staying false.
                    if ((parent._m_jobname.equals("DownloadMF")==false)) { 
                        this.state = 25;
                    }if (true) break;

                case 25:
                    this.state = 28;
                    anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Folder not found"),anywheresoftware.b4a.keywords.Common.True);
                    if (true) break;

                case 28:
                    this.state = 31;
                    if (true) break;

                case 30:
                    this.state = 31;
                    parent._googledrive._search(_remotefile,_strfolderid,parent._googledrive._filetype);
                    anywheresoftware.b4a.keywords.Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                    this.state = 79;
                    return;
                case 79:
                    this.state = 31;
                    _strfileid = (String) result[0];
                    if (true) break;

                case 31:
                    this.state = 42;
                    if ((_strfileid.equals(""))) { 
                        this.state = 33;
                    }
                    else {
                        this.state = 41;
                    }if (true) break;

                case 33:
                    this.state = 34;
                    if (true) break;

                case 34:
                    this.state = 39;
                    if ((parent._m_jobname.equals("DownloadMF")==false)) { 
                        this.state = 36;
                    }if (true) break;

                case 36:
                    this.state = 39;
                    anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("File not found"),anywheresoftware.b4a.keywords.Common.True);
                    if (true) break;

                case 39:
                    this.state = 42;
                    if (true) break;

                case 41:
                    this.state = 42;
                    // The download uses the file id found by the second search; its event supplies
                    // the boolean success.
                    parent._googledrive._downloadgooglefile(_strfileid,_localpath,_localfile);
                    anywheresoftware.b4a.keywords.Common.WaitFor("googledrive_filedownloaded", ba, this, null);
                    this.state = 80;
                    return;
                case 80:
                    this.state = 42;
                    _ret = (Boolean) result[0];
                    if (true) break;

                case 42:
                    this.state = 53;
                    if (true) break;

                case 44:
                    this.state = 53;
                    // OneDrive, like Dropbox, is addressed by remote folder and file name, with
                    // success coming from the onedrive_filedownloaded event.
                    parent._onedrive._downloadfile(_localpath,_localfile,parent._m_remotepath,_remotefile);
                    anywheresoftware.b4a.keywords.Common.WaitFor("onedrive_filedownloaded", ba, this, null);
                    this.state = 81;
                    return;
                case 81:
                    this.state = 53;
                    _ret = (Boolean) result[0];
                    if (true) break;

                case 46:
                    this.state = 47;
                    if (true) break;

                case 47:
                    this.state = 52;
                    // In DownloadMF mode this branch reports success without any transfer, after
                    // clearing the search and the status text; otherwise it waits for complete
                    // from _importfile and takes its boolean.
                    if ((parent._m_jobname.equals("DownloadMF"))) { 
                        this.state = 49;
                    }
                    else {
                        this.state = 51;
                    }if (true) break;

                case 49:
                    this.state = 52;
                    parent._resetsearch();
                    parent._setstatustext("");
                    _ret = anywheresoftware.b4a.keywords.Common.True;
                    if (true) break;

                case 51:
                    this.state = 52;
                    anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._importfile());
                    this.state = 82;
                    return;
                case 82:
                    this.state = 52;
                    _ret = (Boolean) result[0];
                    if (true) break;

                case 52:
                    this.state = 53;
                    if (true) break;

                case 53:
                    this.state = 72;
                    // DownloadMF reloads sync info only after a successful download and raises the
                    // callback's _SyncInfoChanged on failure; other modes always raise
                    // _TransferComplete, whether or not the download succeeded.
                    if ((parent._m_jobname.equals("DownloadMF"))) { 
                        this.state = 55;
                    }
                    else {
                        this.state = 67;
                    }if (true) break;

                case 55:
                    this.state = 56;
                    if (true) break;

                case 56:
                    this.state = 65;
                    if (_ret) { 
                        this.state = 58;
                    }
                    else {
                        this.state = 60;
                    }if (true) break;

                case 58:
                    this.state = 65;
                    parent._loadmetadata();
                    if (true) break;

                case 60:
                    this.state = 61;
                    if (true) break;

                case 61:
                    this.state = 64;
                    // SubExists guards the call so a callback module without the handler is
                    // skipped; the sub name is m_event plus the suffix, so an event prefix of Sync
                    // gives Sync_SyncInfoChanged.
                    if (anywheresoftware.b4a.keywords.Common.SubExists(ba,parent._m_callback,parent._m_event+"_SyncInfoChanged")) { 
                        this.state = 63;
                    }if (true) break;

                case 63:
                    this.state = 64;
                    anywheresoftware.b4a.keywords.Common.CallSubNew(ba,parent._m_callback,parent._m_event+"_SyncInfoChanged");
                    if (true) break;

                case 64:
                    this.state = 65;
                    if (true) break;

                case 65:
                    this.state = 72;
                    if (true) break;

                case 67:
                    this.state = 68;
                    if (true) break;

                case 68:
                    this.state = 71;
                    if (anywheresoftware.b4a.keywords.Common.SubExists(ba,parent._m_callback,parent._m_event+"_TransferComplete")) { 
                        this.state = 70;
                    }if (true) break;

                case 70:
                    this.state = 71;
                    anywheresoftware.b4a.keywords.Common.CallSubNew(ba,parent._m_callback,parent._m_event+"_TransferComplete");
                    if (true) break;

                case 71:
                    this.state = 72;
                    if (true) break;

                case 72:
                    this.state = 75;
                    if (true) break;

                case 74:
                    // Error handler: log and show the last exception.
                    this.state = 75;
                    // catchState is reset first so that an exception raised while logging or
                    // toasting is rethrown instead of looping back into this handler.
                    this.catchState = 0;
                    anywheresoftware.b4a.keywords.Common.LogImpl("5138608708",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA())),0);
                    // The toast starts with the sync mode, so a failure in DownloadMF mode reads
                    // "DownloadMF Error: " followed by the exception text.
                    anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent._m_jobname+" Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA()))),anywheresoftware.b4a.keywords.Common.True);
                    if (true) break;

case 75:
// State -1 makes any later call to resume return immediately.
this.state = -1;
this.catchState = 0;
if (true) break;

            }
            } catch (Exception e) {
                // Outside the guarded block catchState is 0 and the exception propagates to the
                // caller; inside it, the loop records the exception and resumes at the handler
                // state.
                if (this.catchState == 0) {
                    throw e;
                }
                this.state = this.catchState;
                ba.setLastException(e);
            }
        }
    }
}

/*
 * Imports a logbook chosen through the system content picker into the app's logbook folder, using
 * a resumable state machine that resume advances step by step. The machine starts the
 * content-chooser service and waits for the picker result. It then resolves the picked file's
 * display name, rejects names not ending in .sql, and asks before overwriting an existing logbook,
 * which it first copies to a backup. When the target is the open logbook, it closes the database
 * before the copy and reopens it afterwards. The waiting caller receives false on rejection or
 * refusal, and otherwise the picker's success flag.
 */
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
                                Common.ToastMessageShow(BA.ObjectToCharSequence(common._languageselector._loadtext(3530L)
                                        + " (*.sql)"), true);
                                _filepicker = new Phone.ContentChooser();
                                _filepicker.Initialize("FilePicker");
                                _filepicker.Show(ba, "*/*", common._languageselector._loadtext(3530L) + " (*.sql)");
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
                                _targetfile = systemtools._getfilename(parent.getActivityBA(),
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
                                        BA.ObjectToCharSequence(common._languageselector._loadtext(3047L)), ba);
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
                                if (File.Exists(common._logbookfolder, _targetfile)) {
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
                                            BA.ObjectToCharSequence(common._languageselector._loadtext(3047L)),
                                            common._languageselector._loadtext(1000L), "", common._languageselector._loadtext(1001L),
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
                                File.Copy(common._logbookfolder, _targetfile, common._logbookfolder, _backupfile);
                                continue;
                            case 22:
                                state = 31;
                                // Only an exact name match with the open logbook triggers closing
                                // and reopening; other files in the folder are replaced while the
                                // database stays open.
                                if (_targetfile.equals(common._logbookfilename)) {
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
                                // target. The list of local logbooks is read again after the copy
                                // and before the logbook is reopened.
                                File.Copy(_dir, _filename, common._logbookfolder, _targetfile);
                                parent._loadlogbooklist();
                                continue;
                            case 32:
                                state = 35;
                                if (_targetfile.equals(common._logbookfilename)) {
                                    state = 34;
                                }
                                continue;
                            case 34:
                                state = 35;
                                // Reopens the replaced file so the app reads the imported data,
                                // and flags the change for other code that checks _logbookchanged.
                                common._openlogbook(parent.getActivityBA());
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

/*
 * Keeps the chosen sync provider and helper objects, and refreshes a provider's access token as a
 * B4A resumable sub. RefreshToken is a state machine: each call to resume loops over the state
 * number until it either suspends on Common.WaitFor or finishes with ReturnFromResumableSub. The
 * provider value selects one of three branches. Each branch reads a stored expiry through the
 * settings store and the formatter, and calls that provider's refresh only when the expiry is
 * earlier than now. The caller gets the refresh result, or true when nothing was refreshed.
 */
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
                    switch (BA.switchObjectToInt(parent._m_syncprovider, parent._providerdropbox, parent._providergoogledrive, parent._provideronedrive)) {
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
                        final long result2 = parent._format._tolongorzero(activityBA, parent._settings._getsetting(activityBA2, "DropboxTokenExpire", BA.NumberToString(DateTime.getNow() + 10000L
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
                    Common.WaitFor("complete", ba, this, parent._dropbox._gettokenrefresh(parent._settings._getsetting(parent.getActivityBA(), "DropboxRefreshToken", ""), parent._m_serviceid));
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
                        final long result3 = parent._format._tolongorzero(activityBA3, parent._settings._getsetting(activityBA4, "GoogleDriveTokenExpire", BA.NumberToString(DateTime.getNow() + 10000L
                        )));
                        if (result3 < DateTime.getNow()) {
                            state = 12;
                            continue;
                        }
                    }
                    continue;
                case 12:
                    state = 13;
                    // Unlike the Dropbox refresh, this call also passes the redirect URI along
                    // with the stored refresh token and the app id.
                    Common.WaitFor("complete", ba, this, parent._googledrive._refreshaccess(parent._settings._getsetting(parent.getActivityBA(), "GoogleDriveRefreshToken", ""), parent._redirecturi(), parent._m_serviceid));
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
                        final long result4 = parent._format._tolongorzero(activityBA5, parent._settings._getsetting(activityBA6, "OneDriveTokenExpire", BA.NumberToString(DateTime.getNow() + 10000L
                        )));
                        if (result4 < DateTime.getNow()) {
                            state = 18;
                            continue;
                        }
                    }
                    continue;
                case 18:
                    state = 19;
                    Common.WaitFor("complete", ba, this, parent._onedrive._refreshtoken(parent._settings._getsetting(parent.getActivityBA(), "OneDriveRefreshToken", ""), parent._redirecturi(), parent._m_serviceid));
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
                    // OneDrive's refresh hands back the response text, not a flag: it worked when a
                    // token came with it.
                    _res = !parent._onedrive._getaccesstoken().equals("");
                    continue;
                default:
                    continue;
            }
        }
    }
}

/*
 * Uploads one local file to the configured cloud sync provider as a resumable coroutine driven by
 * WaitFor. The resume method is a state machine: each call advances state until a WaitFor suspends
 * it, and the next awaited event resumes it with that event's values in result. It first waits for
 * the token refresh check. Then _m_jobname picks one of two routes. "UploadMF" uploads
 * from the metadata folder and notifies the callback's _TransferComplete sub; any other action
 * uploads from the logbook folder and then calls _writemetadata, _loadmetadata and _uploadmetadata.
 * An error in either route is logged and shown as a toast instead of propagating.
 */
/**
 * Keeps the sub's locals as fields so their values survive each suspension between resume calls;
 * parent gives access to the sync instance's provider objects and settings.
 */
public static class ResumableSub_UploadFile extends BA.ResumableSub {
com.obroto.divelog.sync parent;
/**
 * Used as both the local and the remote file name in every upload call below.
 */
String _localfile;
String _localpath = "";
/**
 * Holds the readiness check's result; when it is False, the upload is skipped.
 */
boolean _res = false;
/**
 * Overwritten by each search or upload completion event; in the Google route it holds the search
 * result that is passed to fillFileInfo.
 */
String _strfileid = "";
/**
 * An empty string here means the folder search found nothing, which triggers folder creation.
 */
String _strfolderid = "";

/**
 * Holds the locals of the upload resumable sub so they survive its suspensions; only the parent
 * and the local file name come from the constructor.
 */
    public ResumableSub_UploadFile(com.obroto.divelog.sync parent, String _localfile) {
        this.parent = parent;
        this._localfile = _localfile;
    }

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                _localpath = "";
                // The ready check reports its Boolean result in state 54
                Common.WaitFor("complete", ba, this, parent._refreshtoken());
                this.state = 54;
                return;
            case 54:
                this.state = 1;
                _res = (Boolean) result[0];
                if (true) break;

            case 1:
                this.state = 6;
                // A False readiness result goes to state 3, which returns without uploading or
                // calling the callback.
                if (_res==Common.False) { 
                    this.state = 3;
                }if (true) break;

            case 3:
                this.state = 6;
                return;

            case 6:
                this.state = 7;
                if (true) break;

            case 7:
                this.state = 32;
                // The comparison is case-sensitive and exact, so any other spelling takes the
                // data-folder route from state 32.
                if (parent._m_jobname.equals("UploadMF")) { 
                    this.state = 9;
                }else {
                    this.state = 32;
                }if (true) break;

            case 9:
                this.state = 10;
                if (true) break;

            case 10:
                //Try
                this.state = 30;
                // catchState 29 sends any exception thrown in states 12 to 27 to the handler in
                // state 29.
                this.catchState = 29;
                this.state = 12;
                if (true) break;

            case 12:
                this.state = 13;
                this.catchState = 29;
                _localpath = parent._m_metadatafolder;
                if (true) break;

            case 13:
                // Pick the upload route by the configured sync provider
                this.state = 24;
                // switchObjectToInt returns the index of the first key equal to the provider. For
                // example, a provider equal to _providergoogledrive gives 1, which leads to state 17. If
                // nothing matches, state stays 24: no upload happens, but the callback still runs.
                // This route has no direct-upload branch.
                switch (BA.switchObjectToInt(parent._m_syncprovider,parent._providerdropbox,parent._providergoogledrive,parent._provideronedrive)) {
                case 0: {
                    this.state = 15;
                    break; }
                case 1: {
                    this.state = 17;
                    break; }
                case 2: {
                    this.state = 23;
                    break; }
                }
                if (true) break;

            case 15:
                this.state = 24;
                parent._dropbox._uploadfile(_localpath,_localfile,parent._m_remotepath,_localfile);
                Common.WaitFor("dropbox_fileuploaddone", ba, this, null);
                this.state = 55;
                return;
            case 55:
                this.state = 24;
                _strfileid = (String) result[0];
                if (true) break;

            case 17:
                this.state = 18;
                // Looks up the remote folder by path with an empty parent id; the folder id
                // arrives with the googledrive_searchcompleted event.
                parent._googledrive._search(parent._m_remotepath,"",parent._googledrive._foldertype);
                Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                this.state = 56;
                return;
            case 56:
                this.state = 18;
                _strfolderid = (String) result[0];
                if (true) break;

            case 18:
                this.state = 21;
                // If no folder was found, it is created, and the created folder's id replaces the
                // empty one.
                if (_strfolderid.equals("")) { 
                    this.state = 20;
                }if (true) break;

            case 20:
                this.state = 21;
                parent._googledrive._createfolder("",parent._m_remotepath);
                Common.WaitFor("googledrive_foldercreated", ba, this, null);
                this.state = 57;
                return;
            case 57:
                this.state = 21;
                _strfolderid = (String) result[0];
                if (true) break;

            case 21:
                this.state = 24;
                // Searches for the file inside the resolved folder. The resulting id, which may be
                // empty, is handed to fillFileInfo together with the local path and the folder.
                parent._googledrive._search(_localfile,_strfolderid,parent._googledrive._filetype);
                Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                this.state = 58;
                return;
            case 58:
                this.state = 24;
                _strfileid = (String) result[0];
                parent._googledrive._fillfileinfo(_strfileid,_localpath,_localfile,_strfolderid,_localfile);
                Common.WaitFor("googledrive_fileuploaddone", ba, this, null);
                this.state = 59;
                return;
            case 59:
                this.state = 24;
                _strfileid = (String) result[0];
                if (true) break;

            case 23:
                this.state = 24;
                parent._onedrive._uploadfile(_localpath,_localfile,parent._m_remotepath,_localfile);
                Common.WaitFor("onedrive_fileuploaddone", ba, this, null);
                this.state = 60;
                return;
            case 60:
                this.state = 24;
                _strfileid = (String) result[0];
                if (true) break;

            case 24:
                this.state = 27;
                // The callback runs only if the named sub exists on _m_callback, so a missing
                // handler is not called and causes no error.
                if (Common.SubExists(ba,parent._m_callback,parent._m_event+"_TransferComplete")) { 
                    this.state = 26;
                }if (true) break;

            case 26:
                this.state = 27;
                Common.CallSubNew(ba,parent._m_callback,parent._m_event+"_TransferComplete");
                if (true) break;

            case 27:
                this.state = 30;
                if (true) break;

            case 29:
                this.state = 30;
                this.catchState = 0;
                // Errors are logged and shown as a long toast prefixed with the action, then flow
                // continues to state 30, so the caller sees no exception.
                Common.LogImpl("5138674215",BA.ObjectToString(Common.LastException(parent.getActivityBA())),0);
                Common.ToastMessageShow(BA.ObjectToCharSequence(parent._m_jobname+" Error: "+BA.ObjectToString(Common.LastException(parent.getActivityBA()))),Common.True);
                if (true) break;

            case 30:
                this.state = 53;
                this.catchState = 0;
                if (true) break;

            case 32:
                this.state = 33;
                if (true) break;

            case 33:
                //Try
                this.state = 52;
                // catchState 51 covers states 35 to 49, including the post-upload calls in state
                // 49.
                this.catchState = 51;
                this.state = 35;
                if (true) break;

            case 35:
                this.state = 36;
                this.catchState = 51;
                // This route uploads from the logbook folder instead of the metadata folder.
                _localpath = parent._common._logbookfolder;
                if (true) break;

            case 36:
                // Pick the upload route by the configured sync provider
                this.state = 49;
                // This switch adds _providerother as index 3. For example, a provider equal to
                // _provideronedrive gives 2, which leads to state 46. No match goes straight to state
                // 49.
                switch (BA.switchObjectToInt(parent._m_syncprovider,parent._providerdropbox,parent._providergoogledrive,parent._provideronedrive,parent._providerother)) {
                case 0: {
                    this.state = 38;
                    break; }
                case 1: {
                    this.state = 40;
                    break; }
                case 2: {
                    this.state = 46;
                    break; }
                case 3: {
                    this.state = 48;
                    break; }
                }
                if (true) break;

            case 38:
                this.state = 49;
                parent._dropbox._uploadfile(_localpath,_localfile,parent._m_remotepath,_localfile);
                Common.WaitFor("dropbox_fileuploaddone", ba, this, null);
                this.state = 61;
                return;
            case 61:
                this.state = 49;
                _strfileid = (String) result[0];
                if (true) break;

            case 40:
                this.state = 41;
                parent._googledrive._search(parent._m_remotepath,"",parent._googledrive._foldertype);
                Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                this.state = 62;
                return;
            case 62:
                this.state = 41;
                _strfolderid = (String) result[0];
                if (true) break;

            case 41:
                this.state = 44;
                if (_strfolderid.equals("")) { 
                    this.state = 43;
                }if (true) break;

            case 43:
                this.state = 44;
                parent._googledrive._createfolder("",parent._m_remotepath);
                Common.WaitFor("googledrive_foldercreated", ba, this, null);
                this.state = 63;
                return;
            case 63:
                this.state = 44;
                _strfolderid = (String) result[0];
                if (true) break;

            case 44:
                this.state = 49;
                parent._googledrive._search(_localfile,_strfolderid,parent._googledrive._filetype);
                Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                this.state = 64;
                return;
            case 64:
                this.state = 49;
                _strfileid = (String) result[0];
                parent._googledrive._fillfileinfo(_strfileid,_localpath,_localfile,_strfolderid,_localfile);
                Common.WaitFor("googledrive_fileuploaddone", ba, this, null);
                this.state = 65;
                return;
            case 65:
                this.state = 49;
                _strfileid = (String) result[0];
                if (true) break;

            case 46:
                this.state = 49;
                // This route calls _uploadlargefile on _onedrive, while the metadata route calls
                // _uploadfile.
                parent._onedrive._uploadlargefile(_localpath,_localfile,parent._m_remotepath,_localfile);
                Common.WaitFor("onedrive_fileuploaddone", ba, this, null);
                this.state = 66;
                return;
            case 66:
                this.state = 49;
                _strfileid = (String) result[0];
                if (true) break;

            case 48:
                this.state = 49;
                // No WaitFor follows this call, so state 49 runs as soon as it returns.
                parent._copylogbook(_localfile);
                if (true) break;

            case 49:
                this.state = 52;
                // These three calls run only when the chosen branch completes without an
                // exception; a throw jumps to state 51 and skips them.
                parent._writemetadata(_localfile);
                parent._loadmetadata();
                parent._uploadmetadata();
                if (true) break;

            case 51:
                this.state = 52;
                this.catchState = 0;
                // Same handling as state 29: log, toast, then continue to the end without
                // rethrowing.
                Common.LogImpl("5138674255",BA.ObjectToString(Common.LastException(parent.getActivityBA())),0);
                Common.ToastMessageShow(BA.ObjectToCharSequence(parent._m_jobname+" Error: "+BA.ObjectToString(Common.LastException(parent.getActivityBA()))),Common.True);
                if (true) break;

            case 52:
                this.state = 53;
                this.catchState = 0;
                if (true) break;

            case 53:
                // Setting -1 makes the next loop iteration return, which ends the coroutine.
                this.state = -1;
                if (true) break;
            }
        }
        catch (Exception e) {
            // Outside a Try the exception propagates; inside one it jumps to the catch state
            if (catchState == 0)
                throw e;
            else {
                // The state is switched to the handler before the exception is recorded, so on the
                // next loop iteration the handler can read it through LastException.
                state = catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
}
