/*
 * Static helpers for Android system queries: API level and release name, display rotation, public
 * storage folders, night mode, status bar colour and single columns of content URIs.
 * `_setthememode` and `_isdarkmode` work as a pair. The first stores the AppCompat default night
 * mode, and the second reads it back, falling to the current configuration only when no explicit
 * light or dark mode is set. `_exportfile` depends on `srvfileprovider._provider` being
 * initialized. It copies the file into the provider's root folder when needed, then starts a SEND
 * intent carrying the provider's URI for it.
 */
package com.obroto.divelog;

import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Code module: device and system helpers (Android version, theme and status bar, content names,
 * sharing a file).
 */
public class systemtools {
/**
 * Only static methods are called on this module, so `getObject` has nothing to return and throws.
 */
private static systemtools mostCurrent = new systemtools();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
public b4a.example.dateutils _dateutils = null;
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
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The numeric API level, as opposed to the release name string returned below.
 */
public static int  _getsdkversion(BA _ba) throws Exception{
return Build.VERSION.SDK_INT;
}
public static String  _getandroidversion(BA _ba) throws Exception{
return Build.VERSION.RELEASE;
}
// The display rotation as Surface.ROTATION_0 .. ROTATION_270 (0 to 3).
public static int  _getdisplayrotation(BA _ba) throws Exception{
WindowManager _wm = (WindowManager) BA.applicationContext.getSystemService(android.content.Context.WINDOW_SERVICE);
return _wm.getDefaultDisplay().getRotation();
}
// The public folder of the given type, e.g. "Pictures".
public static String  _getexternalpublicdir(BA _ba,String _type) throws Exception{
// `_type` goes unchanged to `Environment`, and the folder's absolute path is returned.
return Environment.getExternalStoragePublicDirectory(_type).getAbsolutePath();
}
// -1 follows the system, 1 is light, 2 is dark (the AppCompat night modes).
public static String  _setthememode(BA _ba,int _mode) throws Exception{
// The mode is stored as AppCompat's process-wide default and also governs later `_isdarkmode`
// calls.
AppCompatDelegate.setDefaultNightMode(_mode);
return "";
}
public static boolean  _isdarkmode(BA _ba) throws Exception{
// An explicit yes or no is answered directly. Any other mode, such as follow-system, falls through
// to the configuration check below.
int _mode = AppCompatDelegate.getDefaultNightMode();
if (_mode==AppCompatDelegate.MODE_NIGHT_YES) { 
return Common.True;}
else if (_mode==AppCompatDelegate.MODE_NIGHT_NO) { 
return Common.False;};
int _uimode = BA.applicationContext.getResources().getConfiguration().uiMode;
// `uiMode` also carries device-type bits, so only the night bits are compared after masking.
return (_uimode & Configuration.UI_MODE_NIGHT_MASK)==Configuration.UI_MODE_NIGHT_YES;
}
public static String  _setstatusbarcolor(BA _ba,int _color) throws Exception{
// Without an activity, or below API 21 where `setStatusBarColor` is unavailable, the call does
// nothing.
if (_ba.activity!=null && Build.VERSION.SDK_INT>=21) { 
_ba.activity.getWindow().setStatusBarColor(_color);
 };
return "";
}
// A column of a content URI, e.g. "_display_name" of a picked file; "" when there is none.
public static String  _getfilename(BA _ba,String _column,String _uri) throws Exception{
String _value = "";
// The projection holds just the requested column, so index 0 is that column. A null cursor, no
// rows or an SQL NULL value all leave the result as "".
Cursor _cursor = BA.applicationContext.getContentResolver().query(Uri.parse(_uri),new String[]{_column},null,null,null);
if (_cursor!=null) { 
if (_cursor.moveToFirst() && _cursor.isNull(0)==Common.False) { 
_value = _cursor.getString((int) (0));
 };
_cursor.close();
 };
return _value;
}
// Shares a copy of Dir/FileName, named TargetName, through the file provider; with ShowChooser the
// apps to send it to are offered in a chooser.
public static String  _exportfile(BA _ba,String _dir,String _filename,boolean _showchooser,String _targetname) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
// A missing source file returns "" without starting anything.
if (Common.File.Exists(_dir,_filename)==Common.False) { 
return "";};
// The copy is skipped only when the file is already in the provider root under the target name.
// Dir equal to the root with "a.db" shared as "a.db" goes out in place, while shared as "b.db" it
// is copied first.
if (_dir.equals(srvfileprovider._provider._rootdir)==Common.False || _filename.equals(_targetname)==Common.False) { 
Common.File.Copy(_dir,_filename,srvfileprovider._provider._rootdir,_targetname);
 };
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
_in.SetType("application/octet-stream");
// The URI is resolved from the target name inside the provider root, which is why the file had to
// be there.
_in.PutExtra("android.intent.extra.STREAM",srvfileprovider._provider._getfileuri(_targetname));
_in.PutExtra("android.intent.extra.SUBJECT",(Object)(_targetname));
// grant read access to the shared URI
_in.setFlags((int) (1));
if (_showchooser) { 
_in.WrapAsIntentChooser(_targetname);
 };
// The activity is started through `_ba.processBA` when that is set, otherwise through `_ba`
// itself.
Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,(Object)(_in.getObject()));
return "";
}
}
