/*
 * Draws a polygon shape on a map view and tests whether a screen point falls inside it. Each draw
 * and hit test converts every stored latitude/longitude vertex to screen coordinates through the
 * map view at call time, so results follow the view's current state. The map view and the shape
 * record are the shared state, set by _initialize and replaceable through _set_shape. The runtime
 * reaches drawing and hit testing by name through callSub, and _initialize must run first because
 * it builds the runtime context.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clmapshapepolygon extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;

    public Common __c = null;
    public cvmap _diveMapView = null;
    public _tmapshapepolygon _shape = null;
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
     * Builds the runtime context only once per instance. The sub lookup table is static, so only
     * the first instance scans the class for subs and later instances reuse it. Both branches end
     * by running _class_globals, which resets the map view and shape fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.clmapshapepolygon");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", clmapshapepolygon.class).invoke(this, new Object [] {null});
		}
		else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

// Screen-space bounding box of the polygon, grown from the map's max/min corner points.
public B4XCanvas.B4XRect  _getbounds(_tmapshapepolygon _shape) throws Exception{
B4XCanvas.B4XRect _b = null;
int _i = 0;
comaputilities._tmappoint _p1 = null;
comaputilities._tmappoint _p2 = null;
comaputilities._tmaplatlng _ll = null;
comaputilities._tmappoint _p = null;
_b = new B4XCanvas.B4XRect();
_p1 = _diveMapView._latlngtopoint(comaputilities.createLatLng(ba,comaputilities._minlatitude,comaputilities._minlongitude));
_p2 = _diveMapView._latlngtopoint(comaputilities.createLatLng(ba,comaputilities._maxlatitude,comaputilities._maxlongitude));
// The seed box takes left/top from the max-corner point and right/bottom from the min-corner
// point. The loop below only widens it and never shrinks it.
_b.Initialize((float) (_p2.fX),(float) (_p2.fY),(float) (_p1.fX),(float) (_p1.fY));
{
final int step11 = 1;
// With an empty vertex list the limit is -1, the loop is skipped, and the seed box is returned
// unchanged.
final int limit11 = (int) (_shape.fLatLng.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_ll = (comaputilities._tmaplatlng)(_shape.fLatLng.Get(_i));
_p = _diveMapView._latlngtopoint(_ll);
if (_p.fX<_b.getLeft()) { 
_b.setLeft((float) (_p.fX));};
if (_p.fY<_b.getTop()) { 
_b.setTop((float) (_p.fY));};
if (_p.fX>_b.getRight()) { 
_b.setRight((float) (_p.fX));};
if (_p.fY>_b.getBottom()) { 
_b.setBottom((float) (_p.fY));};
 }
};
return _b;
}
public String  _class_globals() throws Exception{
_diveMapView = new cvmap();
_shape = new _tmapshapepolygon();
return "";
}
public String  _draw() throws Exception{
B4XCanvas.B4XPath _p = null;
int _i = 0;
comaputilities._tmappoint _pm = null;
comaputilities._tmappoint _p1 = null;
_p = new B4XCanvas.B4XPath();
// The first vertex is read without a size check, so the shape needs at least one point before it
// is drawn.
_p1 = _diveMapView._latlngtopoint((comaputilities._tmaplatlng)(_shape.fLatLng.Get((int) (0))));
_p.Initialize((float) (_p1.fX),(float) (_p1.fY));
{
final int step4 = 1;
final int limit4 = (int) (_shape.fLatLng.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_pm = _diveMapView._latlngtopoint((comaputilities._tmaplatlng)(_shape.fLatLng.Get(_i)));
_p.LineTo((float) (_pm.fX),(float) (_pm.fY));
 }
};
// close the path
_p.LineTo((float) (_p1.fX),(float) (_p1.fY));
// fFilled selects a filled area or an outline of fStrokeWidth, both in fColor.
_diveMapView._getcanvas().DrawPath(_p,_shape.fColor,_shape.fFilled,(float) (_shape.fStrokeWidth));
return "";
}
public _tmapshapepolygon  _get_shape() throws Exception{
return _shape;
}
public Object  _getshape_data() throws Exception{
return _shape.fData;
}
public String  _getshape_type() throws Exception{
return "polygon";
}
public String  _initialize(BA _ba,cvmap _mapview,_tmapshapepolygon _shapepolygon) throws Exception{
// This must come before the two assignments, because innerInitialize runs _class_globals, which
// would overwrite them with fresh empty objects.
innerInitialize(_ba);
_diveMapView = _mapview;
_shape = _shapepolygon;
return "";
}
// Even-odd ray casting test against the polygon's edges in screen coordinates.
public boolean  _pointinshape(comaputilities._tmappoint _p) throws Exception{
B4XCanvas.B4XRect _b = null;
int _j = 0;
boolean _include = false;
int _i = 0;
comaputilities._tmappoint _pi = null;
comaputilities._tmappoint _pj = null;
_b = _getbounds(_shape);
// This cheap rejection avoids the per-edge loop for points outside the box.
if (_p.fX<_b.getLeft() || _p.fX>_b.getRight() || _p.fY<_b.getTop() || _p.fY>_b.getBottom()) { 
return __c.False;
 };
// j starts at the last vertex, so the first edge tested is the closing edge from the last point
// back to the first.
_j = (int) (_shape.fLatLng.getSize()-1);
{
final int step10 = 1;
final int limit10 = (int) (_shape.fLatLng.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_pi = _diveMapView._latlngtopoint((comaputilities._tmaplatlng)(_shape.fLatLng.Get(_i)));
_pj = _diveMapView._latlngtopoint((comaputilities._tmaplatlng)(_shape.fLatLng.Get(_j)));
if (((_pi.fY>_p.fY)!=(_pj.fY>_p.fY))) { 
// This computes the X where the edge meets the horizontal line through the point and counts
// crossings to the point's right.
if (_p.fX<(_pj.fX-_pi.fX)*(_p.fY-_pi.fY)/(_pj.fY-_pi.fY)+_pi.fX) { 
_include = __c.Not(_include);
 };
 };
_j = _i;
 }
};
return _include;
}
public String  _set_shape(_tmapshapepolygon _shapepolygon) throws Exception{
_shape = _shapepolygon;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "DRAW")) {
return _draw();
}
if (BA.fastSubCompare(sub, "POINTINSHAPE")) {
return _pointinshape((comaputilities._tmappoint) args[(int) (0)]);
}
return BA.SubDelegator.SubNotFound;
}
public static class _tmapshapepolygon{
public boolean IsInitialized;
/**
 * The other methods cast each element to a _tmaplatlng vertex, in drawing order.
 */
public List fLatLng;
public int fColor;
public boolean fFilled;
public double fStrokeWidth;
public Object fData;
/**
 * This resets every field to empty defaults: no vertices, colour 0, unfilled, zero stroke width
 * and a placeholder data object.
 */
public void Initialize() {
IsInitialized = true;
fLatLng = new List();
fColor = 0;
fFilled = false;
fStrokeWidth = 0;
fData = new Object();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
