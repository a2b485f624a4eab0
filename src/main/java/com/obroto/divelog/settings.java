package com.obroto.divelog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Code module: the app settings, kept as key/value Strings in a Map and written to the internal
 * folder as settings.txt. Every value is a String; callers convert.
 */
public class settings {
private static settings mostCurrent = new settings();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
public static Map _settingsmap = null;
public static String _settingsfile = "";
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
public static String  _process_globals() throws Exception{
_settingsmap = new Map();
_settingsfile = "settings.txt";
return "";
}
// Reads settings.txt into the map once; without the file the map starts empty. Later calls keep
// the map, which holds every value set since.
public static String  _loadsettings(BA _ba) throws Exception{
if (_settingsmap.IsInitialized()) { 
return "";};
if (Common.File.Exists(Common.File.getDirInternal(),_settingsfile)) { 
_settingsmap = Common.File.ReadMap(Common.File.getDirInternal(),_settingsfile);
 }else {
_settingsmap.Initialize();
 };
return "";
}
// Writes the whole map to settings.txt.
public static String  _savesettings(BA _ba) throws Exception{
_loadsettings(_ba);
Common.File.WriteMap(Common.File.getDirInternal(),_settingsfile,_settingsmap);
return "";
}
// The value stored under the key, or the default when the key is not set.
public static String  _getsetting(BA _ba,String _key,String _default) throws Exception{
_loadsettings(_ba);
return BA.ObjectToString(_settingsmap.GetDefault((Object)(_key),(Object)(_default)));
}
// Stores the value in memory; _savesettings writes it out.
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
_settingsmap.Put((Object)(_key),(Object)(_value));
return "";
}
}
