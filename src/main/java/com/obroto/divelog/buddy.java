/*
 * Holds one entry made of an index, a name and a value, and turns it into display text with the
 * format module's bracket-tag helper. _initialize must run first: innerInitialize builds the BA
 * once and resets the globals through class_globals, and only then are the starting values set.
 * _setdetails overwrites the entry and _getformatted reads it back. callSub dispatches nothing by
 * name.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class buddy extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Shared by every instance: the first one initialized loads the sub table, and later instances
 * hand it to their BA constructor.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Is -1 once _initialize finishes and 0 after class_globals alone; _setdetails replaces it.
 */
public int _index = 0;
public String _name = "";
public String _value = "";
public boolean _flag = false;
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
private void innerInitialize(BA _ba) throws Exception{
// A repeated _initialize keeps the existing BA and does not build a second one.
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "com.obroto.divelog.buddy");
// Only the first instance of the class loads the table, so later instances skip the reflection
// scan.
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// Runs class_globals reflectively in shell mode and otherwise as a raised event, so the fields are
// reset either way.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", buddy.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Replaces all three values at once; _flag is left unchanged, and the empty return carries no
 * data.
 */
public String  _setdetails(int _index,String _name,String _value) throws Exception{
this._index = _index;
this._name = _name;
this._value = _value;
return "";
}
public String  _getformatted() throws Exception{
// The current name and value go to the format helper with the activity BA; this reads whatever
// _setdetails last stored.
return (format._appendbrackettag(getActivityBA(),_name,_value));
}
public String  _class_globals() throws Exception{
_index = (int) (0);
_name = "";
_value = "";
_flag = __c.False;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Has to follow innerInitialize, because class_globals sets _index to 0; a fresh instance goes 0
// and then -1 here.
_index = (int) (-1);
_name = "";
_value = "";
_flag = __c.False;
return "";
}
// no subs are dispatched by name here
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception{
// The sender is recorded before the call reports that the sub was not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
