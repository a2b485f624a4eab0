/*
 * Copies the diving logbook database to and from a backup folder chosen through the
 * externalstorage helper. When the legacy "Diving Log" folder exists on the external root and no
 * location has been chosen, it copies to that folder instead. Each public operation starts a
 * resumable sub, a state machine whose resume method runs until a WaitFor or a return, and is
 * called again with the event result; callers wait on the returned wrapper's complete event.
 * Backup and restore close an open logbook database before touching its file and reopen it
 * afterwards when asked. The subs read the shared fields _backuplocation, _maxbackups and
 * _backupinprogress, so _initialize must run before any of them.
 */
package com.obroto.divelog;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class backup extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance of this class; it is filled on the first
     * initialization and reused after that.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context once per instance and fills the shared htSubs table only on the first
     * call. It then runs _class_globals, by reflection in shell mode and as an event otherwise, so
     * every field has its default before _initialize sets real values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.backup");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.obroto.divelog.backup.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public com.obroto.divelog.externalstorage _externalstorage = null;
/**
 * Loaded from the BackupEnabled setting; PerformBackup turns it off through common._backuphelper
 * and stores "0" when the user cancels the folder prompt.
 */
public boolean _backupenabled = false;
/**
 * Name of the chosen backup folder. The empty string means none has been chosen, which makes the
 * subs prompt for a folder and lets _legacybackupavailable return true.
 */
public String _backuplocation = "";
/**
 * Number of backups to keep. Above 1, backup names get a 14 digit timestamp and older matching
 * files are pruned; _initialize sets it to 1.
 */
public int _maxbackups = 0;
/**
 * When true, PerformBackup writes a zip archive of the logbook instead of a plain .sql copy.
 */
public boolean _backupinprogress = false;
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
 * Returns true only when write permission on external storage is granted, public folder mode is
 * off and the "Diving Log" folder exists. PerformBackup reads it once at its start to choose
 * between the legacy copy and the externalstorage path.
 */
public boolean  _legacybackupavailable() throws Exception{
// the legacy folder on the external root is only used while no backup location has been chosen
if (_runtimepermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE") && !common.usePublicFolder) {
if (File.Exists(File.getDirRootExternal(),"Diving Log") && _backuplocation.equals("")) {
return true;
}
}
return false;
}
/**
 * Resets every backup field to its default and creates fresh permission and storage helpers. It
 * runs from innerInitialize, so calling _initialize again discards earlier state.
 */
public String  _class_globals() throws Exception{
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_externalstorage = new com.obroto.divelog.externalstorage();
_backupenabled = false;
_backuplocation = "";
_maxbackups = 0;
_backupinprogress = false;
return "";
}
/**
 * Returns the current time as yyyy-MM-dd'T'HH:mm:ss for the LastBackup column. DateTime's format
 * is a process-wide setting, so it is restored to the device default straight away; otherwise
 * later date output elsewhere would use this format.
 */
public String  _timestampnow() throws Exception{
DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
String timestamp = DateTime.Date(DateTime.getNow());
DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
return timestamp;
}
/**
 * Builds the backup base name without an extension; the caller adds ".sql" or ".zip". With
 * _maxbackups above 1 a yyyyMMddHHmmss stamp is appended, so "Logbook.sql" becomes "Logbook"
 * followed by 14 digits; otherwise the result is just "Logbook". The date format is restored as in
 * _timestampnow.
 */
public String  _backupfilename(String _fname) throws Exception{
if (_maxbackups>1) {
DateTime.setDateFormat("yyyyMMddHHmmss");
String stripped = _stripextension(_fname);
String fileName = stripped + DateTime.Date(DateTime.getNow());
DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
return fileName;
}
return _stripextension(_fname);
}
/**
 * Drops the last four characters, assuming a dot plus a three letter extension such as ".sql". A
 * name shorter than four characters makes substring throw.
 */
public String  _stripextension(String _fname) throws Exception{
return _fname.substring(0, _fname.length()-4);
}
/**
 * Undoes the stamp added by _backupfilename. For "Log12345678901234.sql" (21 characters), the
 * characters at positions 3 to 16 are numeric, so the result is "Log.sql". Names of 18 characters
 * or fewer, and names whose 14 characters before the extension are not a number, come back
 * unchanged.
 */
public String  _removetimestamp(String _fname) throws Exception{
// names carry a 14 digit timestamp right before the 4 character extension
if (_fname.length()<=18) {
return _fname;
}
if (!Common.IsNumber(_fname.substring(_fname.length()-18, _fname.length()-4))) {
return _fname;
}
return _fname.substring(0, _fname.length()-18)+_fname.substring(_fname.length()-4);
}
/**
 * innerInitialize must run first because it resets the fields through _class_globals. The storage
 * helper is then bound with the event prefix "Storage", which is why the subs wait for
 * storage_externalfolderavailable. BackupEnabled defaults to "1" or "0" according to
 * common.isEnabledDefault.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_externalstorage._initialize(ba,this,"Storage");
_backupenabled = format._tobool(getActivityBA(),settings._getsetting(getActivityBA(),"BackupEnabled",BA.ObjectToString(common.isEnabledDefault ? "1" : "0")));
_backuplocation = format._safestring(getActivityBA(),settings._getsetting(getActivityBA(),"BackupLocation",""));
_maxbackups = 1;
_backupinprogress = false;
return "";
}
/**
 * Starts the backup state machine at once; it runs synchronously up to its first WaitFor or
 * return. A caller can wait for complete on the returned wrapper. Its result is true on success
 * and false when the logbook is missing, the SDK is below 21, the user declines or an exception
 * occurs.
 */
public Common.ResumableSubWrapper  _performbackup(boolean _reopenlogbook) throws Exception{
ResumableSub_PerformBackup rsub = new ResumableSub_PerformBackup(this,_reopenlogbook);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same pattern as _performbackup, for restore. The result is true after every backup found has
 * been processed, and false on decline, an old SDK or an exception.
 */
public Common.ResumableSubWrapper  _performrestore(boolean _reopenlogbook) throws Exception{
ResumableSub_PerformRestore rsub = new ResumableSub_PerformRestore(this,_reopenlogbook);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same pattern; the result tells whether the "[Backup]" copy next to the logbook was made.
 */
public Common.ResumableSubWrapper  _quickbackup(boolean _reopenlogbook) throws Exception{
ResumableSub_QuickBackup rsub = new ResumableSub_QuickBackup(this,_reopenlogbook);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same pattern; the result is the chosen folder name, or "" below SDK 21 or when the selection is
 * not a folder.
 */
public Common.ResumableSubWrapper  _selectmassstorage() throws Exception{
ResumableSub_SelectMassStorage rsub = new ResumableSub_SelectMassStorage(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same pattern; completes with the unzip result from zipmanager.
 */
public Common.ResumableSubWrapper  _unzipbackupfile(String _zipfile) throws Exception{
ResumableSub_UnZipBackupFile rsub = new ResumableSub_UnZipBackupFile(this,_zipfile);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same pattern; completes with the zip result from zipmanager.
 */
public Common.ResumableSubWrapper  _zipbackupfile(String _logfile,String _zipfile) throws Exception{
ResumableSub_ZipBackupFile rsub = new ResumableSub_ZipBackupFile(this,_logfile,_zipfile);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Records the sender and reports every sub name as not found; no sub is dispatched from here.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Empty bodies; their names match the events that the resumable subs below pass to Common.WaitFor.
 */
public void  _complete(boolean _success) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
public void  _storage_externalfolderavailable() throws Exception{
}

/**
 * Backup state machine. Its fields hold the sub's local variables so they survive between resume
 * calls; limitNN, stepNN and _j drive the three for loops, which are split into states.
 */
public static class ResumableSub_PerformBackup extends BA.ResumableSub {
public ResumableSub_PerformBackup(com.obroto.divelog.backup parent,boolean _reopenlogbook) {
this.parent = parent;
this._reopenlogbook = _reopenlogbook;
}
com.obroto.divelog.backup parent;
boolean _reopenlogbook;
boolean _logbookwasclosed = false;
List _templist = null;
List _templist2 = null;
String _sourcefilename = "";
String _targetfilename = "";
String _sqlstr = "";
File.InputStreamWrapper _inputs = null;
File.OutputStreamWrapper _outputs = null;
com.obroto.divelog.externalstorage._externalfile _tempfile = null;
String _tempstr = "";
int limit87;
int step87;
int _j = 0;
int limit96;
int step96;
int limit105;
int step105;
boolean _uselegacybackup = false;
int _msgresult = 0;
boolean _success = false;

/**
 * Each pass runs the case for the current state, which sets the next state and then either
 * continues or returns after a WaitFor. While catchState is nonzero, an exception jumps to that
 * state (116 here) and records the exception; with catchState 0 the exception propagates to the
 * caller.
 */
@Override
public void resume(BA _ba, Object[] result) throws Exception{
    while (true) {
        try {
            while (true) {
                switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

// Local setup; the legacy decision is made once here and used for both the copy and the pruning.
case 0:
this.state = 1;
_logbookwasclosed = false;
_templist = new List();
_templist2 = new List();
_sourcefilename = "";
_targetfilename = "";
_sqlstr = "";
_inputs = new File.InputStreamWrapper();
_outputs = new File.OutputStreamWrapper();
_tempfile = new com.obroto.divelog.externalstorage._externalfile();
_tempstr = "";
_j = 0;
_uselegacybackup = parent._legacybackupavailable();
continue;

// A missing logbook file ends the sub with false before any folder prompt.
case 1:
this.state = 6;
if (!File.Exists(common._logbookfolder,common._logbookfilename)) {
this.state = 3;
}
continue;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this, false);
return;

case 6:
this.state = 7;
continue;

// Below SDK 21 the backup is refused with false.
case 7:
this.state = 12;
if (systemtools._getsdkversion(parent.getActivityBA())<21) {
this.state = 9;
}
continue;

case 9:
this.state = 12;
Common.ReturnFromResumableSub(this, false);
return;

case 12:
this.state = 13;
continue;

// Enters the try region; from here any exception leads to state 116, which reopens the logbook if
// needed and returns false.
case 13:
this.state = 121;
this.catchState = 116;
this.state = 15;
continue;

case 15:
this.state = 16;
this.catchState = 116;
continue;

// Folder selection only runs on the non-legacy path; the legacy path goes straight to naming the
// file.
case 16:
this.state = 45;
if (!_uselegacybackup) {
this.state = 18;
}
continue;

case 18:
this.state = 19;
parent._externalstorage._foldername = "StorageBackup";
continue;

// With no stored location the user is asked first; with a stored location, access is requested
// with the flag true and no prompt.
case 19:
this.state = 32;
if (parent._backuplocation.equals("")) {
this.state = 21;
continue;
}
this.state = 31;
continue;

// Three-button prompt with texts loaded by id. The answer arrives in state 122, which stores it in
// _msgresult before state 22 branches on it.
case 21:
this.state = 22;
Common.Msgbox2Async(BA.ObjectToCharSequence(common._languageselector._loadtext(6512L)),BA.ObjectToCharSequence(common._languageselector._loadtext(6500L)),common._languageselector._loadtext(1003L),common._languageselector._loadtext(1031L),common._languageselector._loadtext(1002L),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),_ba,true);
Common.WaitFor("msgbox_result", _ba, this, null);
this.state = 122;
return;

// Positive asks for a folder and cancel disables automatic backups; any other answer ends with
// false and leaves the setting unchanged.
case 22:
this.state = 29;
if (_msgresult==DialogResponse.POSITIVE) {
this.state = 24;
continue;
}
if (_msgresult==DialogResponse.CANCEL) {
this.state = 26;
continue;
}
this.state = 28;
continue;

case 24:
this.state = 29;
parent._externalstorage._requestaccess(false);
continue;

case 26:
// the user turned automatic backups off
this.state = 29;
common._backuphelper._backupenabled = false;
settings._setsetting(parent.getActivityBA(),"BackupEnabled","0");
Common.ReturnFromResumableSub(this, false);
return;

case 28:
this.state = 29;
Common.ReturnFromResumableSub(this, false);
return;

case 29:
this.state = 32;
continue;

case 31:
this.state = 32;
parent._externalstorage._requestaccess(true);
continue;

// Every path that reaches this state waits for the storage helper's folder event before the folder
// is read; it resumes through state 123 to state 33.
case 32:
this.state = 33;
Common.WaitFor("storage_externalfolderavailable", _ba, this, null);
this.state = 123;
return;

// A stored location that no longer yields a folder triggers the same prompt again. After the
// first-time prompt the location is still empty, so this check is skipped on that path.
case 33:
this.state = 44;
if (!parent._externalstorage._selectedfolder.IsFolder && !parent._backuplocation.equals("")) {
this.state = 35;
}
continue;

case 35:
this.state = 36;
Common.Msgbox2Async(BA.ObjectToCharSequence(common._languageselector._loadtext(6512L)),BA.ObjectToCharSequence(common._languageselector._loadtext(6500L)),common._languageselector._loadtext(1003L),common._languageselector._loadtext(1031L),common._languageselector._loadtext(1002L),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),_ba,true);
Common.WaitFor("msgbox_result", _ba, this, null);
this.state = 124;
return;

case 36:
this.state = 43;
if (_msgresult==DialogResponse.POSITIVE) {
this.state = 38;
continue;
}
if (_msgresult==DialogResponse.CANCEL) {
this.state = 40;
continue;
}
this.state = 42;
continue;

// A second pick is awaited here so that state 44 reads the newly selected folder.
case 38:
this.state = 43;
parent._externalstorage._requestaccess(false);
Common.WaitFor("storage_externalfolderavailable", _ba, this, null);
this.state = 125;
return;

case 40:
this.state = 43;
common._backuphelper._backupenabled = false;
settings._setsetting(parent.getActivityBA(),"BackupEnabled","0");
Common.ReturnFromResumableSub(this, false);
return;

case 42:
this.state = 43;
Common.ReturnFromResumableSub(this, false);
return;

case 43:
this.state = 44;
continue;

// The selected folder name is stored and saved, so later runs skip the first-time prompt.
case 44:
this.state = 45;
parent._backuplocation = format._safestring(parent.getActivityBA(),parent._externalstorage._selectedfolder.Name);
settings._setsetting(parent.getActivityBA(),"BackupLocation",parent._backuplocation);
settings._savesettings(parent.getActivityBA());
continue;

// Base name without an extension; the extension depends on _backupinprogress below.
case 45:
this.state = 46;
_targetfilename = parent._backupfilename(common._logbookfilename);
continue;

// An open database is closed before its file is read. _logbookwasclosed records this so that only
// a database this sub closed is reopened.
case 46:
this.state = 49;
if (common._database.IsInitialized() && common._database._getisopen()) {
this.state = 48;
}
continue;

case 48:
this.state = 49;
_logbookwasclosed = true;
common._database._close();
continue;

case 49:
this.state = 54;
if (parent._backupinprogress) {
this.state = 51;
continue;
}
this.state = 53;
continue;

// Zip mode: source and target both take the .zip name, because the archive is written into the
// logbook folder first and then copied from there like a plain file. WaitFor resumes in state 126,
// which stores the zip result.
case 51:
this.state = 54;
_sourcefilename = _targetfilename = _targetfilename+".zip";
Common.WaitFor("complete", _ba, this, parent._zipbackupfile(common._logbookfilename,_targetfilename));
this.state = 126;
return;

// Plain mode: the logbook file itself is copied under the .sql name.
case 53:
this.state = 54;
_targetfilename = _targetfilename+".sql";
_sourcefilename = common._logbookfilename;
continue;

case 54:
this.state = 65;
if (!_uselegacybackup) {
this.state = 56;
continue;
}
this.state = 64;
continue;

// On the external path, an existing file with the target name is opened and passed to _closefile
// before the copy opens that name again for output.
case 56:
this.state = 57;
_tempfile = parent._externalstorage._openfile(parent._externalstorage._selectedfolder,_targetfilename);
continue;

case 57:
this.state = 62;
if (_tempfile.IsInitialized) {
this.state = 59;
}
continue;

case 59:
this.state = 62;
parent._externalstorage._closefile(_tempfile);
continue;

// Copies the source from the logbook folder into the selected folder through the helper's output
// stream; both streams are closed explicitly after Copy2.
case 62:
this.state = 65;
_inputs = File.OpenInput(common._logbookfolder,_sourcefilename);
_tempfile = parent._externalstorage._openfile(parent._externalstorage._selectedfolder,_targetfilename);
_outputs = parent._externalstorage._openoutputfile(_tempfile);
File.Copy2(_inputs.getObject(),_outputs.getObject());
_inputs.Close();
_outputs.Close();
continue;

// Legacy path: copies asynchronously into the "Diving Log" folder on the external root; state 127
// logs the result.
case 64:
this.state = 65;
Common.WaitFor("complete", _ba, this, File.CopyAsync(_ba,common._logbookfolder,_sourcefilename,File.getDirRootExternal()+"/Diving Log",_targetfilename));
this.state = 127;
return;

// Reopening happens before the DBInfo update, because that statement runs through
// common._database.
case 65:
this.state = 68;
if (_reopenlogbook && _logbookwasclosed) {
this.state = 67;
}
continue;

case 67:
this.state = 68;
common._openlogbook(parent.getActivityBA());
continue;

// Writes the ISO time from _timestampnow as LastBackup and format.nowStamp as Updated.
case 68:
this.state = 69;
_sqlstr = format.formatSql2(parent.getActivityBA(),"UPDATE DBInfo SET LastBackup='{0}', Updated='{1}'",parent._timestampnow(),format.nowStamp(parent.getActivityBA()));
common._database.execSql(_sqlstr);
continue;

// Pruning runs only when more than one backup is kept; with the value 1 from _initialize it is
// skipped.
case 69:
this.state = 114;
if (parent._maxbackups>1) {
this.state = 71;
}
continue;

case 71:
this.state = 72;
continue;

case 72:
this.state = 93;
if (!_uselegacybackup) {
this.state = 74;
continue;
}
this.state = 84;
continue;

// External path: lists the selected folder and collects only the names that start with the logbook
// name without its extension and end in .sql or .zip.
case 74:
this.state = 75;
_templist = parent._externalstorage._listfiles(parent._externalstorage._selectedfolder);
_templist2.Initialize();
continue;

// For loop from 0 to size-1 with step 1: state 128 tests the bound and state 129 advances _j. An
// empty listing gives a limit of -1, so the body never runs.
case 75:
this.state = 82;
step87 = 1;
limit87 = _templist.getSize()-1;
_j = 0;
this.state = 128;
continue;

case 77:
this.state = 78;
_tempfile = (com.obroto.divelog.externalstorage._externalfile) _templist.Get(_j);
continue;

case 78:
this.state = 81;
if (_tempfile.Name.startsWith(parent._stripextension(common._logbookfilename)) && (_tempfile.Name.endsWith(".sql") || _tempfile.Name.endsWith(".zip"))) {
this.state = 80;
}
continue;

case 80:
this.state = 81;
_templist2.Add(_tempfile.Name);
continue;

case 81:
this.state = 129;
continue;

case 82:
this.state = 93;
continue;

// Legacy path: applies the same filter to the plain file names in the "Diving Log" folder.
case 84:
this.state = 85;
_templist = File.ListFiles(File.getDirRootExternal()+"/Diving Log");
_templist2.Initialize();
continue;

case 85:
this.state = 92;
step96 = 1;
limit96 = _templist.getSize()-1;
_j = 0;
this.state = 130;
continue;

case 87:
this.state = 88;
_tempstr = BA.ObjectToString(_templist.Get(_j));
continue;

case 88:
this.state = 91;
if (_tempstr.startsWith(parent._stripextension(common._logbookfilename)) && (_tempstr.endsWith(".sql") || _tempstr.endsWith(".zip"))) {
this.state = 90;
}
continue;

case 90:
this.state = 91;
_templist2.Add(_tempstr);
continue;

case 91:
this.state = 131;
continue;

case 92:
this.state = 93;
continue;

case 93:
// newest backups first, so everything from index maxBackups on is removed
this.state = 94;
// Descending string order puts newer backups first, because with the same prefix the 14 digit
// yyyyMMddHHmmss stamps sort like numbers.
_templist2.Sort(false);
continue;

// Example: with _maxbackups 3 and five matches, _j runs from 3 to 4, so the two entries at those
// indices are handled; with three or fewer matches nothing is done.
case 94:
this.state = 113;
if (_templist2.getSize()>parent._maxbackups) {
this.state = 96;
}
continue;

case 96:
this.state = 97;
continue;

case 97:
this.state = 112;
step105 = 1;
limit105 = _templist2.getSize()-1;
_j = parent._maxbackups;
this.state = 132;
continue;

case 99:
this.state = 100;
continue;

case 100:
this.state = 111;
if (!_uselegacybackup) {
this.state = 102;
continue;
}
this.state = 110;
continue;

// External path: the old file is opened by name and, when found, handed to _closefile.
case 102:
this.state = 103;
_tempfile = parent._externalstorage._openfile(parent._externalstorage._selectedfolder,BA.ObjectToString(_templist2.Get(_j)));
continue;

case 103:
this.state = 108;
if (_tempfile.IsInitialized) {
this.state = 105;
}
continue;

case 105:
this.state = 108;
parent._externalstorage._closefile(_tempfile);
continue;

case 108:
this.state = 111;
continue;

// Legacy path: deletes the old file from the "Diving Log" folder directly.
case 110:
this.state = 111;
File.Delete(File.getDirRootExternal()+"/Diving Log",BA.ObjectToString(_templist2.Get(_j)));
continue;

case 111:
this.state = 133;
continue;

case 112:
this.state = 113;
continue;

case 113:
this.state = 114;
continue;

// All steps are done; the sub returns true.
case 114:
this.state = 121;
Common.ReturnFromResumableSub(this, true);
return;

// catchState is cleared first, so an exception while reopening the logbook propagates instead of
// coming back here.
case 116:
this.state = 117;
this.catchState = 0;
continue;

case 117:
this.state = 120;
if (_reopenlogbook && _logbookwasclosed) {
this.state = 119;
}
continue;

case 119:
this.state = 120;
common._openlogbook(parent.getActivityBA());
continue;

case 120:
this.state = 121;
Common.ReturnFromResumableSub(this, false);
return;

// Leaves the try region and clears catchState.
case 121:
this.state = -1;
this.catchState = 0;
continue;

// Resumption state for the first prompt; result[0] holds the dialog response.
case 122:
this.state = 22;
_msgresult = (Integer) result[0];
continue;

case 123:
this.state = 33;
continue;

case 124:
this.state = 36;
_msgresult = (Integer) result[0];
continue;

case 125:
this.state = 43;
continue;

// Resumption after the zip step; _success receives its Boolean result.
case 126:
this.state = 54;
_success = (Boolean) result[0];
continue;

case 127:
this.state = 65;
_success = (Boolean) result[0];
// The copy result is written to the log; a failed copy ends the sub with false.
Common.LogImpl("515859812","Legacy Backup: "+BA.ObjectToString(_success),0);
if (!_success) {
this.state = 116;
}
continue;

// Loop test for the external listing; the step is fixed at 1, so only the first clause applies.
case 128:
this.state = 82;
if ((step87 > 0 && _j <= limit87) || (step87 < 0 && _j >= limit87)) {
this.state = 77;
}
continue;

case 129:
this.state = 128;
_j += step87;
continue;

case 130:
this.state = 92;
if ((step96 > 0 && _j <= limit96) || (step96 < 0 && _j >= limit96)) {
this.state = 87;
}
continue;

case 131:
this.state = 130;
_j += step96;
continue;

// Loop test for pruning, which starts at index _maxbackups and ends at the last sorted entry.
case 132:
this.state = 112;
if ((step105 > 0 && _j <= limit105) || (step105 < 0 && _j >= limit105)) {
this.state = 99;
}
continue;

case 133:
this.state = 132;
_j += step105;
continue;

default:
continue;
                }
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            _ba.setLastException(e);
        }
    }
}
}

/**
 * Restore state machine; its fields keep the loop variables and file names across resume calls.
 */
public static class ResumableSub_PerformRestore extends BA.ResumableSub {
public ResumableSub_PerformRestore(com.obroto.divelog.backup parent,boolean _reopenlogbook) {
this.parent = parent;
this._reopenlogbook = _reopenlogbook;
}
com.obroto.divelog.backup parent;
boolean _reopenlogbook;
boolean _logbookwasclosed = false;
List _templist = null;
List _templist2 = null;
String _sourcefilename = "";
String _targetfilename = "";
String _unzipfilename = "";
String _prevfilename = "";
File.InputStreamWrapper _inputs = null;
File.OutputStreamWrapper _outputs = null;
com.obroto.divelog.externalstorage._externalfile _tempfile = null;
int limit43;
int step43;
int _j = 0;
int limit50;
int step50;
int _msgresult = 0;
boolean _success = false;

/**
 * Same dispatch as in PerformBackup, with state 70 as the catch target.
 */
@Override
public void resume(BA _ba, Object[] result) throws Exception{
    while (true) {
        try {
            while (true) {
                switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_logbookwasclosed = false;
_templist = new List();
_templist2 = new List();
_sourcefilename = "";
_targetfilename = "";
_unzipfilename = "";
_prevfilename = "";
_inputs = new File.InputStreamWrapper();
_outputs = new File.OutputStreamWrapper();
_tempfile = new com.obroto.divelog.externalstorage._externalfile();
_j = 0;
continue;

// Below SDK 21 the restore returns false before entering the try region.
case 1:
this.state = 6;
if (systemtools._getsdkversion(parent.getActivityBA())<21) {
this.state = 3;
}
continue;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this, false);
return;

case 6:
this.state = 7;
continue;

case 7:
this.state = 75;
this.catchState = 70;
this.state = 9;
continue;

// Same folder prompt as in backup, but with two buttons: positive picks a folder and anything else
// ends with false.
case 9:
this.state = 10;
this.catchState = 70;
parent._externalstorage._foldername = "StorageBackup";
continue;

case 10:
this.state = 21;
if (parent._backuplocation.equals("")) {
this.state = 12;
continue;
}
this.state = 20;
continue;

case 12:
this.state = 13;
Common.Msgbox2Async(BA.ObjectToCharSequence(common._languageselector._loadtext(6517L)),BA.ObjectToCharSequence(common._languageselector._loadtext(6513L)),common._languageselector._loadtext(1003L),"",common._languageselector._loadtext(1002L),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),_ba,true);
Common.WaitFor("msgbox_result", _ba, this, null);
this.state = 76;
return;

case 13:
this.state = 18;
if (_msgresult==DialogResponse.POSITIVE) {
this.state = 15;
continue;
}
this.state = 17;
continue;

case 15:
this.state = 18;
parent._externalstorage._requestaccess(false);
continue;

case 17:
this.state = 18;
Common.ReturnFromResumableSub(this, false);
return;

case 18:
this.state = 21;
continue;

case 20:
this.state = 21;
parent._externalstorage._requestaccess(true);
continue;

case 21:
this.state = 22;
Common.WaitFor("storage_externalfolderavailable", _ba, this, null);
this.state = 77;
return;

// A stored location that does not give a folder asks once more; the answer arrives through state
// 78.
case 22:
this.state = 31;
if (!parent._externalstorage._selectedfolder.IsFolder && !parent._backuplocation.equals("")) {
this.state = 24;
}
continue;

case 24:
this.state = 25;
Common.Msgbox2Async(BA.ObjectToCharSequence(common._languageselector._loadtext(6517L)),BA.ObjectToCharSequence(common._languageselector._loadtext(6513L)),common._languageselector._loadtext(1003L),"",common._languageselector._loadtext(1002L),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),_ba,true);
Common.WaitFor("msgbox_result", _ba, this, null);
this.state = 78;
return;

case 25:
this.state = 30;
if (_msgresult==DialogResponse.POSITIVE) {
this.state = 27;
continue;
}
this.state = 29;
continue;

case 27:
this.state = 30;
parent._externalstorage._requestaccess(false);
Common.WaitFor("storage_externalfolderavailable", _ba, this, null);
this.state = 79;
return;

case 29:
this.state = 30;
Common.ReturnFromResumableSub(this, false);
return;

case 30:
this.state = 31;
continue;

// After the location is saved, a non-cancelable progress dialog stays up until state 68 or 74
// hides it. Every .sql or .zip name in the folder is then collected, whatever its prefix.
case 31:
this.state = 32;
parent._backuplocation = format._safestring(parent.getActivityBA(),parent._externalstorage._selectedfolder.Name);
settings._setsetting(parent.getActivityBA(),"BackupLocation",parent._backuplocation);
settings._savesettings(parent.getActivityBA());
Common.ProgressDialogShow2(parent.getActivityBA(),BA.ObjectToCharSequence(common._languageselector._loadtext(6514L)),false);
_templist = parent._externalstorage._listfiles(parent._externalstorage._selectedfolder);
_templist2.Initialize();
continue;

case 32:
this.state = 39;
step43 = 1;
limit43 = _templist.getSize()-1;
_j = 0;
this.state = 80;
continue;

case 34:
this.state = 35;
_tempfile = (com.obroto.divelog.externalstorage._externalfile) _templist.Get(_j);
continue;

case 35:
this.state = 38;
if (_tempfile.Name.endsWith(".sql") || _tempfile.Name.endsWith(".zip")) {
this.state = 37;
}
continue;

case 37:
this.state = 38;
_templist2.Add(_tempfile.Name);
continue;

case 38:
this.state = 81;
continue;

// The descending sort puts each logbook's stamped backups ahead of its unstamped name, since '.'
// sorts below the digits, and puts the newest stamp first.
case 39:
this.state = 40;
_templist2.Sort(false);
continue;

case 40:
this.state = 65;
step50 = 1;
limit50 = _templist2.getSize()-1;
_j = 0;
this.state = 82;
continue;

// Each iteration first sleeps for 0 ms, which lets queued UI messages such as the progress dialog
// run; state 84 then picks the name at _j.
case 42:
this.state = 43;
Common.Sleep(parent.getActivityBA(),this,0);
this.state = 84;
return;

case 43:
// only the newest backup of each logbook is restored
this.state = 64;
// Only the previous entry is compared, so entries with the same target are skipped only when the
// sort places them next to each other.
if (!_targetfilename.equals(_prevfilename)) {
this.state = 45;
}
continue;

// The backup is opened by its stamped name in the selected folder.
case 45:
this.state = 46;
_prevfilename = _targetfilename;
_tempfile = parent._externalstorage._openfile(parent._externalstorage._selectedfolder,_sourcefilename);
continue;

// The database is closed only when this backup replaces the file of the open logbook.
case 46:
this.state = 49;
if (_unzipfilename.equals(common._logbookfilename) && common._database.IsInitialized() && common._database._getisopen()) {
this.state = 48;
}
continue;

case 48:
this.state = 49;
_logbookwasclosed = true;
common._database._close();
continue;

case 49:
this.state = 56;
if (File.Exists(common._logbookfolder,_unzipfilename)) {
this.state = 51;
}
continue;

case 51:
this.state = 52;
continue;

case 52:
this.state = 55;
// Only equal content counts as the same file (a changed logbook may keep its length): the local copy
// is then left in place, and because it still exists, the copy step below is skipped for a .sql backup.
_outputs.InitializeToBytesArray(0);
File.Copy2(parent._externalstorage._openinputfile(_tempfile).getObject(),_outputs.getObject());
if (!java.util.Arrays.equals(_outputs.ToBytesArray(),File.ReadBytes(common._logbookfolder,_unzipfilename))) {
this.state = 54;
}
continue;

case 54:
// keep a timestamped copy of the differing local logbook before it is replaced
this.state = 55;
File.Copy(common._logbookfolder,_unzipfilename,common._logbookfolder,parent._stripextension(_unzipfilename)+BA.NumberToString(DateTime.getNow())+".sql");
File.Delete(common._logbookfolder,_unzipfilename);
continue;

case 55:
this.state = 56;
continue;

// The backup is copied into the logbook folder only under a name that does not already exist
// there.
case 56:
this.state = 63;
if (!File.Exists(common._logbookfolder,_targetfilename)) {
this.state = 58;
}
continue;

case 58:
this.state = 59;
_inputs = parent._externalstorage._openinputfile(_tempfile);
_outputs = File.OpenOutput(common._logbookfolder,_targetfilename,false);
File.Copy2(_inputs.getObject(),_outputs.getObject());
_inputs.Close();
_outputs.Close();
continue;

// A .zip target is unpacked into the logbook folder; state 85 then deletes the copied archive.
case 59:
this.state = 62;
if (_targetfilename.toLowerCase().endsWith(".zip")) {
this.state = 61;
}
continue;

case 61:
this.state = 62;
Common.WaitFor("complete", _ba, this, parent._unzipbackupfile(_targetfilename));
this.state = 85;
return;

case 62:
this.state = 63;
continue;

case 63:
this.state = 64;
continue;

case 64:
this.state = 83;
continue;

// After the loop, the logbook is reopened if this sub closed it, the progress dialog is hidden and
// the result is true.
case 65:
this.state = 68;
if (_reopenlogbook && _logbookwasclosed) {
this.state = 67;
}
continue;

case 67:
this.state = 68;
common._openlogbook(parent.getActivityBA());
continue;

case 68:
this.state = 75;
Common.ProgressDialogHide();
Common.ReturnFromResumableSub(this, true);
return;

// Error path: clears catchState, reopens the logbook if needed, hides the dialog and returns
// false.
case 70:
this.state = 71;
this.catchState = 0;
continue;

case 71:
this.state = 74;
if (_reopenlogbook && _logbookwasclosed) {
this.state = 73;
}
continue;

case 73:
this.state = 74;
common._openlogbook(parent.getActivityBA());
continue;

case 74:
this.state = 75;
Common.ProgressDialogHide();
Common.ReturnFromResumableSub(this, false);
return;

case 75:
this.state = -1;
this.catchState = 0;
continue;

case 76:
this.state = 13;
_msgresult = (Integer) result[0];
continue;

case 77:
this.state = 22;
continue;

case 78:
this.state = 25;
_msgresult = (Integer) result[0];
continue;

case 79:
this.state = 30;
continue;

case 80:
this.state = 39;
if ((step43 > 0 && _j <= limit43) || (step43 < 0 && _j >= limit43)) {
this.state = 34;
}
continue;

case 81:
this.state = 80;
_j += step43;
continue;

case 82:
this.state = 65;
if ((step50 > 0 && _j <= limit50) || (step50 < 0 && _j >= limit50)) {
this.state = 42;
}
continue;

case 83:
this.state = 82;
_j += step50;
continue;

// Maps a backup name to its local names: "Log12345678901234.zip" gives the target "Log.zip" and
// the unzip name "Log.sql", while a .sql backup has equal target and unzip names. replace changes
// every ".zip" in the name, not only the extension.
case 84:
this.state = 43;
_sourcefilename = BA.ObjectToString(_templist2.Get(_j));
_unzipfilename = (_targetfilename = parent._removetimestamp(_sourcefilename)).replace(".zip",".sql");
continue;

// The copied archive is deleted whatever the unzip result.
case 85:
this.state = 62;
_success = (Boolean) result[0];
File.Delete(common._logbookfolder,_targetfilename);
continue;

default:
continue;
                }
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            _ba.setLastException(e);
        }
    }
}
}

/**
 * Quick backup state machine: makes a plain copy of the logbook file next to it.
 */
public static class ResumableSub_QuickBackup extends BA.ResumableSub {
public ResumableSub_QuickBackup(com.obroto.divelog.backup parent,boolean _reopenlogbook) {
this.parent = parent;
this._reopenlogbook = _reopenlogbook;
}
com.obroto.divelog.backup parent;
boolean _reopenlogbook;
boolean _logbookwasclosed = false;
String _backupfile = "";

/**
 * Same dispatch as above, with state 16 as the catch target.
 */
@Override
public void resume(BA _ba, Object[] result) throws Exception{
    while (true) {
        try {
            while (true) {
                switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_logbookwasclosed = false;
continue;

case 1:
this.state = 17;
this.catchState = 16;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 16;
continue;

// An open database is closed first, so the file is copied while closed.
case 4:
this.state = 7;
if (common._database.IsInitialized() && common._database._getisopen()) {
this.state = 6;
}
continue;

case 6:
this.state = 7;
_logbookwasclosed = true;
common._database._close();
continue;

case 7:
this.state = 14;
if (File.Exists(common._logbookfolder,common._logbookfilename)) {
this.state = 9;
}
continue;

// Example: "Logbook.sql" is copied to "Logbook [Backup].sql" in the same folder.
case 9:
this.state = 10;
_backupfile = "";
_backupfile = parent._stripextension(common._logbookfilename)+" [Backup].sql";
File.Copy(common._logbookfolder,common._logbookfilename,common._logbookfolder,_backupfile);
continue;

case 10:
this.state = 13;
if (_reopenlogbook && _logbookwasclosed) {
this.state = 12;
}
continue;

case 12:
this.state = 13;
common._openlogbook(parent.getActivityBA());
continue;

case 13:
this.state = 14;
Common.ReturnFromResumableSub(this, true);
return;

// Reached when the logbook file does not exist; the sub then ends with false in state 17.
case 14:
this.state = 17;
continue;

// Logs the last exception, reopens the logbook if this sub closed it and falls through to state
// 17, which returns false.
case 16:
this.state = 17;
this.catchState = 0;
Common.LogImpl("515990806",BA.ObjectToString(Common.LastException(parent.getActivityBA())),0);
if (_reopenlogbook && _logbookwasclosed) {
common._openlogbook(parent.getActivityBA());
}
continue;

case 17:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, false);
return;

default:
continue;
                }
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            _ba.setLastException(e);
        }
    }
}
}

/**
 * Folder chooser; it has no try region, so an exception reaches the caller.
 */
public static class ResumableSub_SelectMassStorage extends BA.ResumableSub {
public ResumableSub_SelectMassStorage(com.obroto.divelog.backup parent) {
this.parent = parent;
}
com.obroto.divelog.backup parent;

@Override
public void resume(BA _ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 6;
if (systemtools._getsdkversion(parent.getActivityBA())<21) {
this.state = 3;
}
continue;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this, "");
return;

// Asks for a folder with the flag false and waits for the storage event, resuming through state
// 13.
case 6:
this.state = 7;
parent._externalstorage._foldername = "StorageBackup";
parent._externalstorage._requestaccess(false);
Common.WaitFor("storage_externalfolderavailable", _ba, this, null);
this.state = 13;
return;

// Sets _backuplocation to the picked name, or to "" when the selection is not a folder.
case 7:
this.state = 12;
if (parent._externalstorage._selectedfolder.IsFolder) {
this.state = 9;
continue;
}
this.state = 11;
continue;

case 9:
this.state = 12;
parent._backuplocation = parent._externalstorage._selectedfolder.Name;
continue;

case 11:
this.state = 12;
parent._backuplocation = "";
continue;

// The setting is saved from selectedfolder.Name in both branches, while the returned value is
// _backuplocation.
case 12:
this.state = -1;
settings._setsetting(parent.getActivityBA(),"BackupLocation",parent._externalstorage._selectedfolder.Name);
settings._savesettings(parent.getActivityBA());
Common.ReturnFromResumableSub(this, parent._backuplocation);
return;

case 13:
this.state = 7;
continue;

default:
continue;
        }
    }
}
}

/**
 * Wraps zipmanager's asynchronous unzip so callers can wait for complete.
 */
public static class ResumableSub_UnZipBackupFile extends BA.ResumableSub {
public ResumableSub_UnZipBackupFile(com.obroto.divelog.backup parent,String _zipfile) {
this.parent = parent;
this._zipfile = _zipfile;
}
com.obroto.divelog.backup parent;
String _zipfile;
com.obroto.divelog.zipmanager _zm = null;
boolean _success = false;

@Override
public void resume(BA _ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

// Extracts the archive from the logbook folder into that same folder; state 1 forwards the Boolean
// result.
case 0:
this.state = -1;
_zm = new com.obroto.divelog.zipmanager();
_zm._initialize(_ba);
Common.WaitFor("complete", _ba, this, _zm._unzipasync(File.Combine(common._logbookfolder,_zipfile),common._logbookfolder));
this.state = 1;
return;

case 1:
this.state = -1;
_success = (Boolean) result[0];
Common.ReturnFromResumableSub(this, _success);
return;

default:
continue;
        }
    }
}
}

/**
 * Wraps zipmanager's asynchronous zip so callers can wait for complete.
 */
public static class ResumableSub_ZipBackupFile extends BA.ResumableSub {
public ResumableSub_ZipBackupFile(com.obroto.divelog.backup parent,String _logfile,String _zipfile) {
this.parent = parent;
this._logfile = _logfile;
this._zipfile = _zipfile;
}
com.obroto.divelog.backup parent;
String _logfile;
String _zipfile;
com.obroto.divelog.zipmanager _zm = null;
boolean _success = false;

@Override
public void resume(BA _ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

// Archives one file, the given log file, into the zip path; both paths lie inside the logbook
// folder.
case 0:
this.state = -1;
_zm = new com.obroto.divelog.zipmanager();
_zm._initialize(_ba);
Common.WaitFor("complete", _ba, this, _zm._zipasync(new String[]{File.Combine(common._logbookfolder,_logfile)},File.Combine(common._logbookfolder,_zipfile)));
this.state = 1;
return;

case 1:
this.state = -1;
_success = (Boolean) result[0];
Common.ReturnFromResumableSub(this, _success);
return;

default:
continue;
        }
    }
}
}
}
