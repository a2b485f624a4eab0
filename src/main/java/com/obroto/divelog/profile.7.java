package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;

import uk.co.martinpearman.b4a.android.graphics.Point;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public int _m_profiletype = 0;
public List _m_valuelist = null;
public Map _m_tanklist = null;
public double _m_profilethickness = 0.0;
public int _m_profilecolor = 0;
public int _m_warningcolor = 0;
public int _m_markersize = 0;
public int _m_markercolor = 0;
public int _m_gasswitchcolor = 0;
public boolean _m_showdecoceiling = false;

public String  _drawprofile() throws Exception{
double _lastx2 = 0;
double _lasty0 = 0;
double _lasty1 = 0;
double _lasty2 = 0;
double _lasty3 = 0;
boolean _bmclip = false;
Point _mp = null;
int _c0color = 0;
int _c1color = 0;
int _c2color = 0;
GradientDrawable _gd = null;
int[] _ps = null;
CanvasWrapper.PathWrapper _p = null;
profilepoint _vi = null;
int _ctank = 0;
long _c = 0;
double _x2 = 0;
double _y0 = 0;
double _y3 = 0;
double _y2 = 0;
double _y1 = 0;
int _linecolor = 0;
tank _ffrom = null;
tank _tto = null;
bookmark _bmg = null;
_mp = new Point();
_vi = new com.obroto.divelog.profilepoint();
_c0color = Colors.RGB((int) (218),(int) (165),(int) (32));
_c1color = Colors.RGB((int) (0),(int) (128),(int) (0));
_c2color = Colors.RGB((int) (72),(int) (209),(int) (204));
_gd = new GradientDrawable();
_ps = new int[(int) (2)];
_p = new CanvasWrapper.PathWrapper();
// The list must hold at least one point; an empty list makes this Get fail before anything is
// drawn.
_vi = (com.obroto.divelog.profilepoint)(_m_valuelist.Get((int) (0)));
_ctank = _vi.index;
_lastx2 = _bounds.getLeft();
if (_m_profiletype==enums.profileTypeDepth) { 
_lasty0 = _bounds.getTop();
_lasty1 = _bounds.getTop();
_lasty2 = _bounds.getTop();
_lasty3 = _bounds.getTop();
if (!_m_showdecoceiling) { 
// Forcing the count to 1 turns off the three series gated on counts above 1, 2 and 3, so only the
// depth line remains.
_stopcount = (int) (1);};
if (_showgradient) { 
_ps[(int) (0)] = Colors.ARGB((int) (20),(int) (110),(int) (178),(int) (248));
_ps[(int) (1)] = Colors.ARGB((int) (100),(int) (110),(int) (178),(int) (248));
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_ps);
_p.Initialize((float) (_lastx2),(float) (_lasty0));
 };
 }else {
_lasty0 = _toy(_vi.depth);
_lasty1 = _interpolate(_vi.scaledvalue,_scalemin,_scalemax);
_lasty2 = _toy(_vi.ceiling);
_lasty3 = _toy(_vi.stopCount);
 };
{
final double step39 = 1;
final double limit39 = _m_valuelist.getSize()-1;
for (_c = (long) (0) ; (step39 > 0 && _c <= limit39) || (step39 < 0 && _c >= limit39); _c = ((long)(0 + _c + step39)) ) {
_vi = (com.obroto.divelog.profilepoint)(_m_valuelist.Get((int) (_c)));
// Points spread evenly and the last one lands on left plus stepwidth. For example, with left 10,
// stepwidth 200 and 4 points, x runs 60, 110, 160, 210.
_x2 = _bounds.getLeft()+_stepwidth()*(_c+1)/(double)_m_valuelist.getSize();
_y0 = _toy(_vi.depth);
_y1 = _interpolate(_vi.scaledvalue,_scalemin,_scalemax);
_y2 = _toy(_vi.ceiling);
_y3 = _toy(_vi.stopCount);
_linecolor = _vi.warning ? _m_warningcolor : _m_profilecolor;
_bmclip = _vi.hasbookmark;
// each line runs from the previous point to the current one
if (_stopcount>3 && _isinrange(_y3,_lasty3)) { 
_canvas.DrawLine((float) (_lastx2),(float) (_lasty3),(float) (_x2),(float) (_y3),_c2color,(float) (_m_profilethickness));
 };
if (_stopcount>2 && _isinrange(_y2,_lasty2)) { 
_canvas.DrawLine((float) (_lastx2),(float) (_lasty2),(float) (_x2),(float) (_y2),_c1color,(float) (_m_profilethickness));
 };
if (_stopcount>1 && _isinrange(_y1,_lasty1)) { 
_canvas.DrawLine((float) (_lastx2),(float) (_lasty1),(float) (_x2),(float) (_y1),_c0color,(float) (_m_profilethickness));
 };
// The depth segment is skipped whenever the new y is zero or less.
if (_y0>0 && _isinrange(_y0,_lasty0)) { 
_canvas.DrawLine((float) (_lastx2),(float) (_lasty0),(float) (_x2),(float) (_y0),_linecolor,(float) (_m_profilethickness));
 };
if (_showgradient && _m_profiletype==enums.profileTypeDepth && _p.IsInitialized()) { 
_p.LineTo((float) (_x2),(float) (_y0));
 };
// record tank switches
_mp.Initialize((int) (_lastx2),(int) (_lasty0));
// A switch counts only when both tanks are in the map; otherwise the current tank stays the same
// and is compared again next time.
if (_vi.index!=_ctank && _m_tanklist.ContainsKey(_ctank) && _m_tanklist.ContainsKey(_vi.index)) { 
_canvas.DrawCircle((float) (_lastx2),(float) (_lasty0),_m_markersize,_m_gasswitchcolor,true,(float) (1));
// The first mark stored at a pixel wins, so a gas switch takes precedence over a bookmark at the
// same point.
if (!_pointmarks.ContainsKey(_mp.getObject())) { 
_ffrom = (com.obroto.divelog.tank)(_m_tanklist.Get(_ctank));
_tto = (com.obroto.divelog.tank)(_m_tanklist.Get(_vi.index));
_bmg = new com.obroto.divelog.bookmark();
_bmg._initialize(ba,format.buildLabel(ba,"{0} > {1}",_ffrom.name(),_tto.name()));
_bmg.kind = enums.gasSwitchBookmark;
_pointmarks.Put(_mp.getObject(),_bmg);
 };
_ctank = _vi.index;
 };
if (_bmclip) { 
_canvas.DrawCircle((float) (_lastx2),(float) (_lasty0),_m_markersize,_m_markercolor,true,(float) (1));
if (!_pointmarks.ContainsKey(_mp.getObject())) { 
_pointmarks.Put(_mp.getObject(),_vi.marker);
 };
 };
_lasty0 = _y0;
_lasty2 = _y2;
_lasty3 = _y3;
_lasty1 = _y1;
_lastx2 = _x2;
 }
};
if (_showgradient && _m_profiletype==enums.profileTypeDepth) { 
// The gradient covers the whole bounds, but only the area inside the traced path shows.
_canvas.ClipPath(_p.getObject());
_canvas.DrawDrawable(_gd.getObject(),_bounds.getObject());
_canvas.RemoveClip();
 };
return "";
}
}
