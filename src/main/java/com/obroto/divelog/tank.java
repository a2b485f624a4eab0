/*
 * Models one dive cylinder and its gas. Public fields hold the mix percentages, size, pressures
 * and supply data, and the methods classify the mix (air, nitrox, pure oxygen, empty or other) and
 * turn it into names, short codes and a description line. Initialization must run first:
 * _initialize builds the BA context through innerInitialize, resets every field via
 * _class_globals, then sets 21% oxygen, so a fresh tank reads as air. _setgasmix replaces the mix
 * afterwards, and the text methods derive their output from the current percentages, size and unit
 * setting on each call.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tank extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * All tank instances share this sub table; it is loaded by reflection once, on the first
     * initialization, and reused by later BA contexts.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only on the first call for this instance; later calls reuse it
        // but still rerun the globals reset below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.tank");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the reset is invoked reflectively, otherwise through the event mechanism;
        // either way every field returns to its declared default.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", tank.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public int _tanknr = 0;
public int _mixindex = 0;
public int _tankcount = 0;
public String _gasname = "";
public String _gaslabel = "";
public double _o2percent = 0;
public double _hepercent = 0;
public boolean _isactive = false;
/**
 * Index into the gas supply type list used by _gettankdescription; a negative value leaves the
 * supply type out.
 */
public int _gassupplyindex = 0;
/**
 * Per-cylinder volume; _getdoubledvalue doubles it when _doubleTank is set, and a value of zero or
 * less counts as no size.
 */
public double _size = 0;
public boolean _doubleTank = false;
public boolean _usemetric = false;
public double _startpressure = 0;
public double _endpressure = 0;
public double _reservepressure = 0;
public double _capacity = 0;
public double _watervolume = 0;
public double _usedvolume = 0;
public double _workingPressure = 0;
public double _reservevalue = 0;
public int _gastypecode = 0;
public int tankType = 0;
public int tankId = 0;
public int logId = 0;
public double _diveTime = 0;
public double _avgDepth = 0;
public double _sac = 0;
public boolean _excludeFromSac = false;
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
 * True only for codes strictly between enums._enumcode21 and enums._enumcode25, both ends
 * excluded; _isingasrange applies the same test to a passed code.
 */
public boolean iscustomgascode() throws Exception{
if (true) return _gastypecode>enums._enumcode21 && _gastypecode<enums._enumcode25;
return false;
}
public boolean isheliumpresent() throws Exception{
if (true) return _hepercent>0;
return false;
}
public String  _class_globals() throws Exception{
_tanknr = 0;
_mixindex = 0;
_tankcount = 0;
_gasname = "";
_gaslabel = "";
_o2percent = 0;
_hepercent = 0;
_isactive = false;
_gassupplyindex = 0;
_size = 0;
_doubleTank = false;
_usemetric = false;
_startpressure = 0;
_endpressure = 0;
_reservepressure = 0;
_capacity = 0;
_watervolume = 0;
_usedvolume = 0;
_workingPressure = 0;
_reservevalue = 0;
_gastypecode = 0;
tankType = 0;
tankId = 0;
logId = 0;
_diveTime = 0;
_avgDepth = 0;
_sac = 0;
_excludeFromSac = false;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_gasname = "";
_gaslabel = "";
// Set after the globals reset, so a newly initialized tank counts as air in _isair and
// _getgasname.
_o2percent = 21;
_hepercent = 0;
_isactive = __c.False;
return "";
}
/**
 * Replaces the number and mix, clears the label and deactivates the tank; size, pressures and the
 * gas type code keep their values.
 */
public String  _setgasmix(int _nr,String _name,double _o2,double _he) throws Exception{
_tanknr = _nr;
_gasname = _name;
_gaslabel = "";
_o2percent = _o2;
_hepercent = _he;
_isactive = __c.False;
return "";
}
public boolean  _isair() throws Exception{
if (true) return _o2percent==21 && _hepercent==0;
return false;
}
public boolean  _isemptymix() throws Exception{
if (true) return _o2percent==0 && _hepercent==0;
return false;
}
public boolean  _isnitrox() throws Exception{
// Bounds are exclusive: 21% with no helium is air and 100% is pure oxygen, so 32/0 is nitrox but
// 21/0 is not.
if (true) return _o2percent>21 && _o2percent<100 && _hepercent==0;
return false;
}
/**
 * Tests the passed code, not _gastypecode; _isdivegastype runs the same check on the field.
 */
public boolean  _isknowngastype(int _t) throws Exception{
if (true) return _t==enums._enumcode21 || _t==enums._enumcode25 || _t==enums._enumcode27;
return false;
}
public boolean  _isdivegastype() throws Exception{
if (true) return  _gastypecode==enums._enumcode21
 || _gastypecode==enums._enumcode25
 || _gastypecode==enums._enumcode27;
return false;
}
public boolean  _ispureo2() throws Exception{
if (true) return _o2percent==100;
return false;
}
public boolean  _isingasrange(int _gc) throws Exception{
if (true) return _gc>enums._enumcode21 && _gc<enums._enumcode25;
return false;
}
public double  _usedPressure() throws Exception{
// start minus end pressure; 0 when the readings are missing or inconsistent
if (_startpressure>0 && _endpressure>=0 && _startpressure>_endpressure) { 
// Example: start 200, end 50 gives 150; a start of 0, or an end above the start, falls to 0.
if (true) return _startpressure-_endpressure;
 }else {
if (true) return 0;
 };
return 0;
}
public double  _getdoubledvalue() throws Exception{
// Example: size 12 with _doubleTank gives 24, without gives 12; a size of 0 or below gives 0
// whatever the flag.
if (_size>0) { 
// twinned tanks count twice
if (_doubleTank) { 
if (true) return _size*2;
 }else {
if (true) return _size;
 };
 };
return 0;
}
public String  _getgasname() throws Exception{
// Branch order matters: 100% oxygen is named first, then air, then nitrox, then the empty mix;
// anything left, such as 18/45, becomes "Trimix 18/45" with both percentages rounded.
if (_o2percent==100) { 
if (true) return "Oxygen";
 }else if(_o2percent==21 && _hepercent==0) { 
if (true) return "Air";
 }else if(_o2percent>21 && _o2percent<100 && _hepercent==0) { 
if (true) return "Nitrox "+BA.NumberToString(__c.Round(_o2percent));
 }else if(_o2percent==0 && _hepercent==0) { 
if (true) return "";
 }else {
if (true) return "Trimix "+BA.NumberToString(__c.Round(_o2percent))+"/"+BA.NumberToString(__c.Round(_hepercent));
 };
return "";
}
/**
 * Follows the same branches as _getgasname with short forms, e.g. 32/0 gives "EAN 32" and an empty
 * mix gives "---" instead of an empty string.
 */
public String  _getshortcode() throws Exception{
if (_o2percent==100) { 
if (true) return "O2";
 }else if(_o2percent==21 && _hepercent==0) { 
if (true) return "Air";
 }else if(_o2percent>21 && _o2percent<100 && _hepercent==0) { 
if (true) return "EAN "+BA.NumberToString(__c.Round(_o2percent));
 }else if(_o2percent==0 && _hepercent==0) { 
if (true) return "---";
 }else {
if (true) return "TMX "+BA.NumberToString(__c.Round(_o2percent))+"/"+BA.NumberToString(__c.Round(_hepercent));
 };
return "";
}
public String  _gettankdescription() throws Exception{
String _txt = "";
_txt = "";
if (_size>0) { 
// With the cubic-feet setting and a known working pressure, the doubled size is converted using
// that pressure; with no pressure a fixed conversion is used; otherwise the doubled size is shown
// unconverted. Each result is rounded to one decimal.
if (common._unitcuft && _workingPressure>0) { 
_txt = BA.NumberToString(__c.Round2(units._bartovolume(getActivityBA(),_workingPressure,_getdoubledvalue()),(int) (1)));
 }else if(common._unitcuft) { 
_txt = BA.NumberToString(__c.Round2(units._convertbyfactor7(getActivityBA(),_getdoubledvalue()),(int) (1)));
 }else {
_txt = BA.NumberToString(__c.Round2(_getdoubledvalue(),(int) (1)));
 };
// The trailing space separates the unit from a supply type; when no supply type follows, the trim
// below removes it.
_txt = _txt+" "+units._getvolumeunit(getActivityBA(),common._unitcuft)+" ";
 };
if (_gassupplyindex>=0) { 
_txt = _txt+BA.ObjectToString(collections._getgassupplytypes(getActivityBA()).Get(_gassupplyindex));
 };
// Example: a nitrox 32 tank with a size and a negative supply index yields "Nitrox 32" followed by
// the rounded size and unit in parentheses. With no size and a negative supply index only the gas
// name is returned, which is empty for an empty mix.
if ((_txt).equals("") == false) { 
if (true) return _getgasname()+" ("+_txt.trim()+")";
 }else {
if (true) return _getgasname();
 };
return "";
}
/**
 * Stored SupplyType values outside the seven supply types (enumcode21 to enumcode27) read as the
 * first one.
 */
public int  _parsesupplytype(int _value) throws Exception{
if (_value<enums._enumcode21 || _value>enums._enumcode27) { 
if (true) return enums._enumcode21;};
if (true) return _value;
return 0;
}
public String  _getdisplayname() throws Exception{
// A non-empty _gasname overrides the name derived from the mix percentages.
if ((_gasname).equals("") == false) { 
if (true) return _gasname;};
if (true) return _getgasname();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded, but no sub is dispatched here: every name reports SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
