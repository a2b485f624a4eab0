/*
 * Represents one circle shape on a map view and can draw it or hit-test it. It keeps a circle
 * record (center position, radius, color, fill flag, stroke width and attached data) together with
 * the map view it belongs to. _initialize must run first: it sets up the runtime context and
 * replaces the placeholder view and shape that _class_globals creates. Drawing and hit-testing
 * convert the center to a screen point through the map view. Both can also be invoked by name
 * through callSub.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clmapshapecircle extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public cvmap _dvmapview = null;
public _tmapshapecircle _shape = null;
public dateutils _dateutils = null;
public main _main = null;
public common _common = null;
public frmdetailsdata _frmdetailsdata = null;
public binary _binary = null;
public charts _charts = null;
public collections _collections = null;
public enums _enums = null;
public format _format = null;
public frmbuy _frmbuy = null;
public frmcalculator _frmcalculator = null;
public frmdetailslist _frmdetailslist = null;
public frmdownload _frmdownload = null;
public frmimport _frmimport = null;
public frmimporteol _frmimporteol = null;
public frminfo _frminfo = null;
public frmlogbook _frmlogbook = null;
public frmlogmanager _frmlogmanager = null;
public frmmap _frmmap = null;
public frmsettings _frmsettings = null;
public frmsignature _frmsignature = null;
public frmstamp _frmstamp = null;
public frmstatistics _frmstatistics = null;
public frmsync _frmsync = null;
public frmtree _frmtree = null;
public geo _geo = null;
public graphic _graphic = null;
public info _info = null;
public interpolate _interpolate = null;
public logdata _logdata = null;
public sac _sac = null;
public search _search = null;
public settings _settings = null;
public sql _sql = null;
public srvcontentchooser _srvcontentchooser = null;
public srvdownload _srvdownload = null;
public srvfileprovider _srvfileprovider = null;
public srvnotifications _srvnotifications = null;
public srvsync _srvsync = null;
public systemtools _systemtools = null;
public units _units = null;
public web _web = null;
public b4xcollections _b4xcollections = null;
public comaputilities _comaputilities = null;
public httputils2service _httputils2service = null;

/**
 * Plain record describing the circle; Initialize gives zero radius, width and color, no fill, and
 * a fresh center object.
 */
public static class _tmapshapecircle{
public boolean IsInitialized;
public int fColor;
public Object fData;
public boolean fFilled;
public comaputilities._tmaplatlng fLatLng;
public double fRadius;
public double fStrokeWidth;
public void Initialize() {
IsInitialized = true;
fLatLng = new comaputilities._tmaplatlng();
fRadius = 0.0;
fColor = 0;
fFilled = false;
fStrokeWidth = 0.0;
// A new Object rather than null, so _getshape_data returns a non-null value for a freshly
// initialized record.
fData = new Object();
}
@Override
 public String toString() {
return BA.TypeToString(this, false);
}}

private void innerInitialize(BA _ba) throws Exception {
// The context is built only once per instance, so repeated _initialize calls reuse it.
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "com.obroto.divelog.clmapshapecircle");
// htSubs is static: the first instance loads the method table and every later instance shares it.
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// In shell mode class_globals is invoked reflectively; otherwise it is raised as an event.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", clmapshapecircle.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}

public String  _class_globals() throws Exception{
_dvmapview = new cvmap();
_shape = new _tmapshapecircle();
return "";
}
public String  _draw() throws Exception{
comaputilities._tmappoint _p = null;
// The center is projected on every draw, so the circle follows the view's current mapping.
_p = _dvmapview._latlngtopoint(_shape.fLatLng);
// fRadius and fStrokeWidth go to the canvas unchanged, so they are in the canvas's drawing units.
_dvmapview._getcanvas().DrawCircle((float) (_p.fX),(float) (_p.fY),(float) (_shape.fRadius),_shape.fColor,_shape.fFilled,(float) (_shape.fStrokeWidth));
return "";
}
public _tmapshapecircle  _get_shape() throws Exception{
return _shape;
}
public Object  _getshape_data() throws Exception{
return _shape.fData;
}
/**
 * Constant tag that identifies this shape kind to callers.
 */
public String  _getshape_type() throws Exception{
return "circle";
}
/**
 * The caller's map view and record are stored by reference, so later edits to the record show up
 * on the next draw.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,cvmap _map,_tmapshapecircle _circle) throws Exception{
innerInitialize(_ba);
_dvmapview = _map;
_shape = _circle;
return "";
}
public boolean  _pointinshape(comaputilities._tmappoint _p) throws Exception{
comaputilities._tmappoint _pp = null;
_pp = _dvmapview._latlngtopoint(_shape.fLatLng);
// The comparison is inclusive, so a point at exactly fRadius from the projected center counts as
// inside.
return comaputilities.distanceBetween(ba,_pp,_p)<=_shape.fRadius;
}
public String  _set_shape(_tmapshapecircle _value) throws Exception{
_shape = _value;
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
// Only DRAW and POINTINSHAPE are dispatched; any other name gets SubNotFound.
if (BA.fastSubCompare(_sub, "DRAW")) {
return _draw();
}
if (BA.fastSubCompare(_sub, "POINTINSHAPE")) {
// The first argument must be a map point; any other type throws a ClassCastException here.
return _pointinshape((comaputilities._tmappoint) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
