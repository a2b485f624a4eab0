/*
 * Models one straight line on a map, defined by two latitude/longitude ends, a colour, a stroke
 * width and an attached data object held in a `_tmapshapeline` record. `_draw` and `_pointinshape`
 * both ask the `cvmap` held in `_map` to turn each end into a screen point. `_draw` then paints
 * the segment on the map's canvas, and `_pointinshape` tests a screen point against it.
 * `_initialize` must run first: it builds the BA runtime, lets class_globals put placeholder
 * values in place, and only then stores the caller's map and shape. `callSub` lets the runtime
 * reach `_draw` and `_pointinshape` by name.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clmapshapeline extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the method table is shared by every instance. The first instance fills it through
     * loadHtSubs, and later instances pass the cached table to the BA constructor.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The null check keeps the first BA object on repeat calls. class_globals still runs on
        // every call, so each call resets `_map` and `_shape` to fresh placeholders.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.clmapshapeline");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run class_globals: one calls it directly by reflection in shell mode, the
        // other raises it as an event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", clmapshapeline.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public com.obroto.divelog.cvmap _map = null;
public clmapshapeline._tmapshapeline _shape = null;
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
public String  _class_globals() throws Exception{
// These placeholders are there only until `_initialize` swaps in the real map and shape.
_map = new com.obroto.divelog.cvmap();
_shape = new clmapshapeline._tmapshapeline();
return "";
}
public String  _draw() throws Exception{
com.obroto.divelog.comaputilities._tmappoint _point1 = null;
com.obroto.divelog.comaputilities._tmappoint _point2 = null;
// Endpoints are converted again on every draw, so the line follows whatever screen position `_map`
// reports at that moment.
_point1 = _map._latlngtopoint /*com.obroto.divelog.comaputilities._tmappoint*/ (_shape.fLatLng1);
_point2 = _map._latlngtopoint /*com.obroto.divelog.comaputilities._tmappoint*/ (_shape.fLatLng2);
// Coordinates and stroke width are narrowed to float because DrawLine takes floats.
_map._getcanvas() /*anywheresoftware.b4a.objects.B4XCanvas*/ .DrawLine((float) (_point1.fX),(float) (_point1.fY),(float) (_point2.fX),(float) (_point2.fY),_shape.fColor,(float) (_shape.fStrokeWidth));
return "";
}
public clmapshapeline._tmapshapeline  _get_shape() throws Exception{
return _shape;
}
public Object  _getshape_data() throws Exception{
return _shape.fData;
}
public String  _getshape_type() throws Exception{
// A fixed tag that names this shape kind, whatever the shape holds.
return "line";
}
/**
 * `innerInitialize` must come before the assignments, because it runs class_globals, which would
 * overwrite `_map` and `_shape` if they were set first.
 */
public String  _initialize(BA _ba,com.obroto.divelog.cvmap _m,clmapshapeline._tmapshapeline _lineshape) throws Exception{
innerInitialize(_ba);
_map = _m;
_shape = _lineshape;
return "";
}
// The point lies on the line when its distances to both ends add up to the line's length.
public boolean  _pointinshape(com.obroto.divelog.comaputilities._tmappoint _p) throws Exception{
com.obroto.divelog.comaputilities._tmappoint _point1 = null;
com.obroto.divelog.comaputilities._tmappoint _point2 = null;
double _d1 = 0;
double _d2 = 0;
double _d3 = 0;
_point1 = _map._latlngtopoint /*com.obroto.divelog.comaputilities._tmappoint*/ (_shape.fLatLng1);
_point2 = _map._latlngtopoint /*com.obroto.divelog.comaputilities._tmappoint*/ (_shape.fLatLng2);
_d1 = com.obroto.divelog.comaputilities.distanceBetween /*double*/ (ba,_point1,_p);
_d2 = com.obroto.divelog.comaputilities.distanceBetween /*double*/ (ba,_point2,_p);
_d3 = com.obroto.divelog.comaputilities.distanceBetween /*double*/ (ba,_point1,_point2);
// Both sides are rounded to whole units, which gives the hit test some tolerance. For example,
// with a line length of 10.0, a distance sum of 10.4 rounds to 10 and counts as a hit, while a sum
// of 10.6 rounds to 11 and misses.
return Common.Round2(_d1+_d2,(int) (0))==Common.Round2(_d3,(int) (0));
}
public String  _set_shape(clmapshapeline._tmapshapeline _s) throws Exception{
_shape = _s;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so the called sub can read it.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "DRAW"))
	return _draw();
if (BA.fastSubCompare(sub, "POINTINSHAPE"))
	return _pointinshape((com.obroto.divelog.comaputilities._tmappoint) args[0]);
// Only DRAW and POINTINSHAPE are dispatched; any other name returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
/**
 * A plain record that describes one line. `clmapshapeline` reads it but does not copy it, so
 * callers who change the record change what is drawn.
 */
public static class _tmapshapeline{
public boolean IsInitialized;
public com.obroto.divelog.comaputilities._tmaplatlng fLatLng1;
public com.obroto.divelog.comaputilities._tmaplatlng fLatLng2;
public int fColor;
public double fStrokeWidth;
public Object fData;
/**
 * Sets up empty endpoint objects, colour 0 and width 0, and a non-null placeholder data object, so
 * `_getshape_data` never returns null after Initialize.
 */
public void Initialize() {
IsInitialized = true;
fLatLng1 = new com.obroto.divelog.comaputilities._tmaplatlng();
fLatLng2 = new com.obroto.divelog.comaputilities._tmaplatlng();
fColor = 0;
fStrokeWidth = 0;
fData = new Object();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
