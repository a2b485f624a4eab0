/*
 * Draws a bitmap marker pinned to a latitude/longitude on a map view, with an optional white title
 * label and pointer above it, and tests whether a screen point hits the marker. _initialize stores
 * the map view and shape record and zeroes the label box. _draw projects the position through the
 * map view, draws the bitmap and, when the flag is set and the title is not empty, draws the label
 * and records its box in _labelrect. _pointinshape recomputes the image box and also tests against
 * that recorded label box, so its answer for the label depends on the most recent _draw. callSub
 * lets the framework reach the draw and hit-test methods by name.
 */
package com.obroto.divelog;

import android.graphics.Paint;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clmapshapeimage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA context only on the first call. The sub lookup table is static, so it is
     * loaded once and shared by every instance. Class globals are then run, by reflection in shell
     * mode or as an event otherwise, which resets the fields to fresh objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.clmapshapeimage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clmapshapeimage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;

/**
 * Plain record for one image marker: its map position, bitmap, rotation, an arbitrary data payload
 * and a title. Initialize fills every field with an empty default, including an empty title, so no
 * label is drawn until a title is set.
 */
public static class _tmapshapeimage {
public boolean IsInitialized;
public comaputilities._tmaplatlng fLatLng;
public B4XViewWrapper.B4XBitmapWrapper fBitmap;
public double fRotation;
public Object fData;
public String fTitle;
public void Initialize() {
IsInitialized = true;
fLatLng = new comaputilities._tmaplatlng();
fBitmap = new B4XViewWrapper.B4XBitmapWrapper();
fRotation = 0;
fData = new Object();
fTitle = "";
}

@Override
 public String toString() {
    return BA.TypeToString(this, false);
}}
public com.obroto.divelog.cvmap _divemapview = null;
public com.obroto.divelog.clmapshapeimage._tmapshapeimage _shape = null;
/**
 * When true and the title is not empty, _draw shows the title label and _pointinshape enlarges the
 * hit area.
 */
public boolean _flag = false;
/**
 * Label box from the last _draw, kept so _pointinshape can hit-test the label; zeroed whenever no
 * label is drawn.
 */
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _labelrect = null;
public b4a.example.dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common2 = null;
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
public com.obroto.divelog.comaputilities _coma2d = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
 
 
public String  _class_globals() throws Exception{
_divemapview = new com.obroto.divelog.cvmap();
_shape = new com.obroto.divelog.clmapshapeimage._tmapshapeimage();
_flag = false;
_labelrect = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
return "";
}
public String  _draw() throws Exception{
comaputilities._tmappoint _p = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _bounds = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _textrect = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont _titlefont = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XPath _path = null;
// Converts the geographic position to canvas coordinates on every draw, so the marker follows
// panning and zooming.
_p = _divemapview._latlngtopoint(_shape.fLatLng);
_r = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
// image is centred horizontally above the point
_r.Initialize((float) (_p.fX-_shape.fBitmap.getWidth()/(double)2),(float) (_p.fY-_shape.fBitmap.getHeight()),(float) (_p.fX-_shape.fBitmap.getWidth()/(double)2+_shape.fBitmap.getWidth()),(float) (_p.fY));
// For a point at (100, 200) and a 40x30 bitmap, the box above spans left 80, top 170, right 120,
// bottom 200; the bitmap is drawn into that box rotated by fRotation degrees.
_divemapview._getcanvas().DrawBitmapRotated((android.graphics.Bitmap)(_shape.fBitmap.getObject()),_r,(float) (_shape.fRotation));
if (_flag && _shape.fTitle.equals("") == false) { 
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_bounds = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_textrect = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
// Fixed 16-point bold default font; its measured size drives the label layout below.
_titlefont = _xui.CreateDefaultBoldFont((float) (16));
_path = new anywheresoftware.b4a.objects.B4XCanvas.B4XPath();
_bounds = _divemapview._getcanvas().MeasureText(_shape.fTitle,_titlefont);
// title text sits 20dip above the image
_textrect.Initialize((float) (_r.getCenterX()-_bounds.getWidth()/(double)2),(float) (_r.getTop()-_bounds.getHeight()-__c.DipToCurrent((int) (20))),(float) (_r.getCenterX()+_bounds.getWidth()/(double)2),(float) (_r.getTop()-__c.DipToCurrent((int) (20))));
// Pads the text box by 5dip left, right and bottom and by 1dip on top to form the white label
// background.
_labelrect.Initialize((float) (_textrect.getLeft()-__c.DipToCurrent((int) (5))),(float) (_textrect.getTop()-__c.DipToCurrent((int) (1))),(float) (_textrect.getRight()+__c.DipToCurrent((int) (5))),(float) (_textrect.getBottom()+__c.DipToCurrent((int) (5))));
BA.NumberToString(_labelrect.getTop());
// pointer from the label box down to the image
_path.Initialize((float) (_labelrect.getCenterX()-__c.DipToCurrent((int) (8))),_labelrect.getBottom());
_path.LineTo((float) (_labelrect.getCenterX()+__c.DipToCurrent((int) (8))),_labelrect.getBottom());
_path.LineTo(_r.getCenterX(),_r.getTop());
_divemapview._getcanvas().DrawPath(_path,__c.Colors.White,true,(float) (0));
_divemapview._getcanvas().DrawRect(_labelrect,__c.Colors.White,true,(float) (0));
// Text is centred on the text box, using its bottom edge as the baseline.
_divemapview._getcanvas().DrawText(ba,_shape.fTitle,_textrect.getCenterX(),_textrect.getBottom(),_titlefont,__c.Colors.Black,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }else {
// Clears the label box so a label from an earlier draw no longer counts as a hit.
_labelrect.Initialize((float) (0),(float) (0),(float) (0),(float) (0));
 };
return "";
}
public com.obroto.divelog.clmapshapeimage._tmapshapeimage  _get_shape() throws Exception{
if (true) return _shape;
return null;
}
public boolean  _get_flag() throws Exception{
if (true) return _flag;
return false;
}
public Object  _getshape_data() throws Exception{
if (true) return _shape.fData;
return null;
}
public String  _getshape_type() throws Exception{
// Constant kind string that callers can use to tell this shape type apart.
if (true) return "image";
return "";
}
/**
 * Must run before _draw or _pointinshape, since both read the map view and shape set here. The
 * flag starts false, so no label is drawn until _set_flag(true).
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,com.obroto.divelog.cvmap _mapview,com.obroto.divelog.clmapshapeimage._tmapshapeimage _shapeobj) throws Exception{
innerInitialize(_ba);
_divemapview = _mapview;
_shape = _shapeobj;
_flag = __c.False;
_labelrect.Initialize((float) (0),(float) (0),(float) (0),(float) (0));
return "";
}
/**
 * Rebuilds the same image box as _draw from the current projection, so the hit area matches what
 * is drawn at the current view.
 */
public boolean  _pointinshape(comaputilities._tmappoint _p) throws Exception{
comaputilities._tmappoint _mappt = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rc = null;
_mappt = _divemapview._latlngtopoint(_shape.fLatLng);
_rc = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_rc.Initialize((float) (_mappt.fX-_shape.fBitmap.getWidth()/(double)2),(float) (_mappt.fY-_shape.fBitmap.getHeight()),(float) (_mappt.fX-_shape.fBitmap.getWidth()/(double)2+_shape.fBitmap.getWidth()),(float) (_mappt.fY));
if (_flag && _shape.fTitle.equals("") == false) { 
// extend the hit area up to the title gap
_rc.Initialize(_rc.getLeft(),(float) (_rc.getTop()-__c.DipToCurrent((int) (20))),_rc.getRight(),_rc.getBottom());
 };
// True when the point lies in the image box, enlarged by 20dip on top when a label is shown, or in
// the label box recorded by the last draw.
if (true) return (comaputilities.isPointInRect(ba,_p,_rc) || comaputilities.isPointInRect(ba,_p,_labelrect));
return false;
}
/**
 * Replaces the whole shape record; the new position and bitmap take effect at the next _draw or
 * hit test.
 */
public String  _set_shape(com.obroto.divelog.clmapshapeimage._tmapshapeimage _value) throws Exception{
_shape = _value;
return "";
}
/**
 * Only stores the value; the label box is not updated until the next _draw.
 */
public String  _set_flag(boolean _value) throws Exception{
_flag = _value;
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
}
