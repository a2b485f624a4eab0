/*
 * Holds one dive record as public fields for a B4A app, with list fields for tanks and bookmarks,
 * and orders dives by their dive date. Callers construct an instance and call _initialize, which
 * first sets up the BA runtime and resets every field through class_globals, then initializes the
 * two lists. The runtime can call compareto by name through callSub. The class-wide htSubs method
 * map is shared by all instances and is filled only by the first one set up.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the B4A runtime can call subs on an instance by name instead of only
 * through reflection.
 */
public class dive extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every dive instance. It stays null until the first instance runs
     * innerInitialize, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
public long _id = 0L;
public long _divenumber = 0L;
public long _divedate = 0L;
public String _divedatetext = "";
public String _entrytime = "";
public String _text3 = "";
public long _longvalue3 = 0L;
public String _text4 = "";
public long _longvalue4 = 0L;
public String _place = "";
public long _placeid = 0L;
public double _divetime = 0.0;
public double _depth = 0.0;
public String _buddy = "";
public String _text7 = "";
public String _text8 = "";
public String _description = "";
public int _count1 = 0;
public int _count2 = 0;
public String _text10 = "";
public int _count3 = 0;
public double _tanksize = 0.0;
public double _startpressure = 0.0;
public double _endpressure = 0.0;
public String _text11 = "";
public String _text12 = "";
public String _text13 = "";
public String _text14 = "";
public int _count4 = 0;
public double _airtemp = 0.0;
public double minWaterTemp = 0.0;
public double _amount8 = 0.0;
public boolean _deco = false;
public String _text15 = "";
public boolean _repetitive = false;
public String _altitude = "";
public String _text17 = "";
public String _computer = "";
public int _divemode = 0;
public String _surfaceinterval = "";
public String _cns = "";
public double _workingpressure = 0.0;
public String _profiledepth = "";
public String _profiletemperature = "";
public double _avgdepth = 0.0;
public String _profileppo2 = "";
public String _profilecns = "";
public String _profileceiling = "";
public String _uniqueid = "";
public int interval = 0;
public String _firmwareversion = "";
public String _text28 = "";
public String _text29 = "";
public String _text30 = "";
public String _text31 = "";
public String _text32 = "";
public String _text33 = "";
public int _count7 = 0;
public double _o2percent = 0.0;
public double _hepercent = 0.0;
public boolean _saltwater = false;
public boolean _havemax = false;
public boolean _hassurfaceinterval = false;
public int _count8 = 0;
public double _latitude = 0.0;
public double _longitude = 0.0;
public int _count9 = 0;
public int _count10 = 0;
/**
 * Created in _class_globals but only usable after _initialize calls Initialize on it.
 */
public List _tanks = null;
public List _bookmarks = null;
/**
 * A fresh Object is made for each instance every time _class_globals runs.
 */
public Object _lockobject = null;
public int _count11 = 0;
public double _mindepth = 0.0;
public double _amount16 = 0.0;
public double _amount17 = 0.0;
public double _amount18 = 0.0;
public double _amount19 = 0.0;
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
public com.obroto.divelog.systemtools _systemtools = null;
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender before dispatch so the sub that is called can read who raised it.
BA.senderHolder.set(sender);
// The sub name is matched in upper case, and compareto is the only sub this delegator answers. Any
// other name returns SubNotFound.
if (BA.fastSubCompare(sub, "COMPARETO"))
	return _compareto((com.obroto.divelog.dive) args[0]);
return BA.SubDelegator.SubNotFound;
}
 private void innerInitialize(BA _ba) throws Exception {
  // The BA is built only once per instance, so calling _initialize again reuses the same ba but
  // still reruns class_globals below.
  if (ba == null) {
    ba = new BA(_ba, this, htSubs, "com.obroto.divelog.dive");
    // Loads the sub map by reflection only for the first instance, then stores it in the static
    // field for the others.
    if (htSubs == null) {
       ba.loadHtSubs(this.getClass());
      htSubs = ba.htSubs;
    }
    
  }
  // Outside the shell-mode branch, class_globals is raised as an event through ba, and that resets
  // every field.
  if (BA.isShellModeRuntimeCheck(ba)) 
      this.getClass().getMethod("_class_globals", com.obroto.divelog.dive.class).invoke(this, new Object[] {null});
  else
      ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Resets every field to zero, false or an empty string. It builds new List wrappers and a new lock
 * object, so running it again discards any tanks and bookmarks added before. It returns an empty
 * string, as B4A subs do.
 */
public java.lang.String  _class_globals() throws Exception{
_id = 0L;
_divenumber = 0L;
_divedate = 0L;
_divedatetext = "";
_entrytime = "";
_text3 = "";
_longvalue3 = 0L;
_text4 = "";
_longvalue4 = 0L;
_place = "";
_placeid = 0L;
_divetime = 0;
_depth = 0;
_buddy = "";
_text7 = "";
_text8 = "";
_description = "";
_count1 = 0;
_count2 = 0;
_text10 = "";
_count3 = 0;
_tanksize = 0;
_startpressure = 0;
_endpressure = 0;
_text11 = "";
_text12 = "";
_text13 = "";
_text14 = "";
_count4 = 0;
_airtemp = 0;
minWaterTemp = 0;
_amount8 = 0;
_deco = false;
_text15 = "";
_repetitive = false;
_altitude = "";
_text17 = "";
_computer = "";
_divemode = 0;
_surfaceinterval = "";
_cns = "";
_workingpressure = 0;
_profiledepth = "";
_profiletemperature = "";
_avgdepth = 0;
_profileppo2 = "";
_profilecns = "";
_profileceiling = "";
_uniqueid = "";
interval = 0;
_firmwareversion = "";
_text28 = "";
_text29 = "";
_text30 = "";
_text31 = "";
_text32 = "";
_text33 = "";
_count7 = 0;
_o2percent = 0;
_hepercent = 0;
_saltwater = false;
_havemax = false;
_hassurfaceinterval = false;
_count8 = 0;
_latitude = 0;
_longitude = 0;
_count9 = 0;
_count10 = 0;
// This wrapper is not yet initialized; _initialize calls Initialize on it straight after this
// method runs.
_tanks = new List();
_bookmarks = new List();
_lockobject = new Object();
_count11 = 0;
_mindepth = 0;
_amount16 = 0;
_amount17 = 0;
_amount18 = 0;
_amount19 = 0;
return "";
}
// Orders dives by their sort key.
public int  _compareto(com.obroto.divelog.dive _other) throws Exception{
// Sorts by _divedate in ascending order. For example, 100 against 200 gives -1, 200 against 100
// gives 1, and equal dates give 0, so dives on the same date keep no fixed order. It compares the
// values rather than subtracting them, so a large gap between two long dates cannot overflow the
// int result.
if (_divedate<_other._divedate) { 
if (true) return (int) (-1);
 }else if(_divedate>_other._divedate) { 
if (true) return (int) (1);
 }else {
if (true) return (int) (0);
 };
return 0;
}
/**
 * True only when two or more tanks are in the list, so zero or one tank gives false. Call it after
 * _initialize, once _tanks is initialized.
 */
public boolean  _hasmorethanone() throws Exception{
if (true) return _tanks.getSize()>1;
return false;
}
/**
 * The order matters: innerInitialize replaces _tanks and _bookmarks with new uninitialized Lists,
 * so Initialize must come after it. With the calls reversed, both lists would be left
 * uninitialized.
 */
public java.lang.String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_tanks.Initialize();
_bookmarks.Initialize();
return "";
}
}
