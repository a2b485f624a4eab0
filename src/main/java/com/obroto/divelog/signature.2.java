package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

public class signature extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _m_signaturestringhighres = "";
public boolean _m_enabled = false;
public boolean _m_isdrawing = false;

// Appends the point to the high-res signature string as two zero-padded 4-digit hex values.
public String  appendHighResPoint(int _x,int _y) throws Exception{
String _xhex = "";
String _yhex = "";
_xhex = Bit.ToHexString(_x).toUpperCase();
_yhex = Bit.ToHexString(_y).toUpperCase();
// Pads to four digits only; a value needing more digits is appended unshortened. Example: x=10,
// y=300 appends "000A012C".
while (_xhex.length()<4) {
_xhex = "0"+_xhex;
 }
;
while (_yhex.length()<4) {
_yhex = "0"+_yhex;
 }
;
_m_signaturestringhighres = _m_signaturestringhighres+_xhex+_yhex;
return "";
}
public String  drawSegment(float _x,float _y) throws Exception{
// Moves are ignored until startSegment has set the drawing flag.
if (Common.Not(_m_enabled) || Common.Not(_m_isdrawing)) { 
if (true) return "";};
_m_movecount = (int) (_m_movecount+1);
_preparedraw();
// Clamp the point to the drawing bounds
if (_x<_m_bounds.getLeft()) { 
_x = _m_bounds.getLeft();};
if (_x>_m_bounds.getRight()) { 
_x = _m_bounds.getRight();};
if (_y<_m_bounds.getTop()) { 
_y = _m_bounds.getTop();};
if (_y>_m_bounds.getBottom()) { 
_y = _m_bounds.getBottom();};
// Clamping first keeps both offsets non-negative. The cast truncates, e.g. 50 units right of the
// left edge at scale 2.5 gives 20.
_drawpoint((int) ((_x-_m_bounds.getLeft())/(double)_m_scalex),(int) ((_y-_m_bounds.getTop())/(double)_m_scaley));
return "";
}
public String  drawSegmentHighRes(float _x,float _y) throws Exception{
if (Common.Not(_m_enabled) || Common.Not(_m_isdrawing)) { 
if (true) return "";};
_m_highresmovecount = (int) (_m_highresmovecount+1);
_preparedrawhighres();
// Clamp the point to the drawing bounds
if (_x<_m_bounds.getLeft()) { 
_x = _m_bounds.getLeft();};
if (_x>_m_bounds.getRight()) { 
_x = _m_bounds.getRight();};
if (_y<_m_bounds.getTop()) { 
_y = _m_bounds.getTop();};
if (_y>_m_bounds.getBottom()) { 
_y = _m_bounds.getBottom();};
int _xrel = (int) ((_x-_m_bounds.getLeft())/(double)_m_scalex);
int _yrel = (int) ((_y-_m_bounds.getTop())/(double)_m_scaley);
appendHighResPoint(_xrel,_yrel);
return "";
}
public String  startSegment(float _x,float _y) throws Exception{
// A start outside the bounds is dropped and drawing does not begin, whereas later moves are
// clamped into the bounds.
if (Common.Not(_isinbounds(_x,_y)) || Common.Not(_m_enabled)) { 
if (true) return "";};
_m_movecount = (int) (0);
_m_startx = _x;
_m_starty = _y;
_m_isdrawing = Common.True;
_preparedraw();
int _xrel = (int) ((_x-_m_bounds.getLeft())/(double)_m_scalex);
// The first point of a segment has its Y offset by 128
int _yrel = (int) ((_y-_m_bounds.getTop())/(double)_m_scaley+128);
_drawpoint(_xrel,_yrel);
return "";
}
}
