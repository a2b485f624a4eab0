package com.obroto.divelog;

import android.graphics.Paint;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public profilebuilder _m_profileb = null;
    public List _m_valuelist = null;
    public Map _m_tanklist = null;
    public boolean _m_isrebreather = false;
    public int _m_fontsize = 0;
    public int _m_fontcolor = 0;

    // Draws the tank gauge row: one coloured bar per tank segment, with its label,
    // and for rebreathers the "Diluent" / "Bailout" header above it.
    public String _drawtanks() throws Exception{
double _tkbuffer = 0;
double _tkgaugeheight = 0;
double _tkbottom = 0;
double _halfgauge = 0;
double _ytop = 0;
double _ytopgauge = 0;
double _ybottomgauge = 0;
double _tktotalheight = 0;
double _halftextheight = 0;
double _xend = 0;
int _xleft = 0;
int _xleftgroup = 0;
int _tkid = 0;
int _nexttkid = 0;
long _pointcount = 0L;
long _lastpoint = 0L;
int _lastindex = 0;
int _colortop = 0;
int _colorgauge = 0;
int _colorbottom = 0;
int _i = 0;
int _next = 0;
double _xnext = 0;
long _point = 0L;
int _xright = 0;
int _ybottom = 0;
double _textwidth = 0;
double _textheight = 0;
String _tklabel = "";
tank _tankdata = null;
tank _tankdata2 = null;
CanvasWrapper.RectWrapper _r = null;

// The row height sets each band. For example, a row height of 60 gives a 6 top band, a 20 gauge, a
// 6 bottom band and a total of 32.
_tkbuffer = _getrowheight()/10.0;
_tkgaugeheight = _getrowheight()/3.0;
_tkbottom = _getrowheight()/10.0;
_halfgauge = _tkgaugeheight/2.0;
// The gauge is centred on the row's midpoint, and the top band sits just above it.
_ytop = _m_plotrect.getTop()+_getrowheight()/2.0-_halfgauge-_tkbuffer;
_ytopgauge = _m_plotrect.getTop()+_getrowheight()/2.0-_halfgauge;
_ybottomgauge = _m_plotrect.getTop()+_getrowheight()/2.0+_halfgauge;
_r = new CanvasWrapper.RectWrapper();
_tktotalheight = _tkbuffer+_tkgaugeheight+_tkbottom;
new tank();
new tank();
// Text height is measured once and used to move the baseline down so labels are centred
// vertically.
_halftextheight = _m_canvas.MeasureStringHeight("Gas",TypefaceWrapper.DEFAULT,_m_fontsize)/2.0;
_tkid = _m_profileb._gettankid(0L);
_xend = _m_plotrect.getLeft();
_xleft = _m_plotrect.getLeft();
_xleftgroup = _m_plotrect.getLeft();
_pointcount = _m_profileb._getpointcount(2);
// With no points the last index is still 0, so the loop runs once. For example, 5 points give
// indices 0 to 4.
_lastpoint = (_pointcount==0L ? 1L : _pointcount)-1L;
_lastindex = (int) _lastpoint;
_colortop = 0;
_colorgauge = 0;
_colorbottom = 0;
_i = 0;
while (_i<=_lastindex) {
_next = _i+1;
// x position of the next sample
_xnext = _m_plotrect.getLeft()+(double) (_getplotwidth()*_next)/_m_valuelist.getSize();
_point = _i;
_nexttkid = _m_profileb._gettankid(_point);
// a segment ends where the tank changes or at the last sample
if ((_tkid!=_nexttkid || _point==_lastpoint) && _m_tanklist.ContainsKey(_tkid)) {
_tankdata = (tank) _m_tanklist.Get(_tkid);
// The final segment is stretched to the plot's right edge.
if (_point==_lastpoint) {
_xend = _m_plotrect.getLeft()+_getplotwidth();
}
// If several colour flags are set, the later check wins. If none is set, the previous segment's
// colours carry over.
if (_tankdata._isblue()) {
_colorbottom = Colors.RGB(61,155,225);
_colortop = Colors.RGB(61,155,225);
_colorgauge = Colors.White;
}
if (_tankdata._isblack()) {
_colorbottom = Colors.Black;
_colorgauge = Colors.White;
_colortop = Colors.Black;
}
if (_tankdata._isgreen()) {
_colorbottom = Colors.RGB(0,153,0);
_colorgauge = Colors.RGB(255,255,0);
_colortop = Colors.RGB(0,153,0);
}
if (_tankdata._isgray()) {
_colorbottom = Colors.RGB(169,169,169);
_colortop = Colors.RGB(169,169,169);
_colorgauge = Colors.White;
}
// Hidden tanks draw nothing but still move the left edge, so they leave a gap.
if (!_tankdata._ishidden()) {
_xright = (int) _xend;
_r.Initialize(_xleft,(int) _ytop,_xright,(int) (_ytop+_tkbuffer));
_m_canvas.DrawRect(_r.getObject(),_colorbottom,true,0.0F);
_r.Initialize(_xleft,(int) _ytopgauge,_xright,(int) (_ytopgauge+_tkgaugeheight));
_m_canvas.DrawRect(_r.getObject(),_colorgauge,true,0.0F);
_ybottom = (int) (_ybottomgauge+_tkbottom);
_r.Initialize(_xleft,(int) _ybottomgauge,_xright,_ybottom);
_m_canvas.DrawRect(_r.getObject(),_colortop,true,0.0F);
// border around the whole gauge
_r.Initialize(_xleft,(int) (_m_plotrect.getTop()+_getrowheight()/2.0-_tktotalheight/2.0),_xright,_ybottom);
_m_canvas.DrawRect(_r.getObject(),Colors.Black,false,Common.DipToCurrent(1));
_tklabel = _tankdata._getlabel();
_textwidth = _m_canvas.MeasureStringWidth(_tklabel,TypefaceWrapper.DEFAULT,_m_fontsize);
_textheight = _m_canvas.MeasureStringHeight(_tklabel,TypefaceWrapper.DEFAULT,_m_fontsize);
// Labels are drawn horizontally if they fit, rotated if only their height fits, and otherwise not
// at all.
if (_textwidth<=_r.getRight()-_r.getLeft()) {
_m_canvas.DrawText(ba,_tklabel,(float) (_r.getLeft()+(_r.getRight()-_r.getLeft())/2.0),(float) (_r.getTop()+_halftextheight+(_r.getBottom()-_r.getTop())/2.0),TypefaceWrapper.DEFAULT,_m_fontsize,Colors.Black,BA.getEnumFromString(Paint.Align.class,"CENTER"));
}else if (_textheight<=_r.getRight()-_r.getLeft()) {
// too narrow for horizontal text: draw it rotated
_m_canvas.DrawTextRotated(ba,_tklabel,(float) (_r.getLeft()+(_r.getRight()-_r.getLeft())/2.0+_textheight/2.0),(float) (_r.getTop()+(_r.getBottom()-_r.getTop())/2.0),TypefaceWrapper.DEFAULT,_m_fontsize,Colors.Black,BA.getEnumFromString(Paint.Align.class,"CENTER"),-90.0F);
}
}
if (_m_isrebreather && _m_tanklist.ContainsKey(_nexttkid)) {
_tankdata2 = (tank) _m_tanklist.Get(_nexttkid);
// header closes where diluent and bailout switch
if (_tankdata._isdiluent!=_tankdata2._isdiluent || _point==_lastpoint) {
_xright = (int) _xend;
_r.Initialize(_xleftgroup,_m_plotrect.getTop(),_xright,(int) _ytop);
_m_canvas.DrawRect(_r.getObject(),Colors.Black,false,Common.DipToCurrent(1));
_tklabel = _tankdata._isdiluent ? "Diluent" : "Bailout";
_m_canvas.DrawText(ba,_tklabel,(float) (_r.getLeft()+(_r.getRight()-_r.getLeft())/2.0),(float) (_r.getTop()+_halftextheight+(_r.getBottom()-_r.getTop())/2.0),TypefaceWrapper.DEFAULT,_m_fontsize,_m_fontcolor,BA.getEnumFromString(Paint.Align.class,"CENTER"));
// The next header starts where this one ended.
_xleftgroup = _xright;
}
}
_xleft = (int) _xend;
_tkid = _nexttkid;
}
_i = _next;
// When a segment closes at sample i, its right edge is sample i's x.
_xend = _xnext;
}
return "";
}
}
