package com.obroto.divelog;

import android.graphics.Paint;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public profilebuilder _m_profileb = null;
public List _m_valuelist = null;
public int _m_marginleft = 0;
public int _m_marginright = 0;
public double _m_gridthickness = 0.0;
public int _m_gridcolor = 0;
public boolean _m_showgridx = false;
public boolean _m_showscalex = false;
public int _m_fontsize = 0;
public int _m_fontcolor = 0;
public String  _drawscale() throws Exception{
double _d = 0;
double _tspan = 0;
double _inc = 0;
double _minutesperix = 0;
double _stepsize = 0;
double _maxminutes = 0;
double _ix = 0;
double _xpos = 0;
String _s = "";
double _top = 0;
double _yhto = 0;
_d = 0;
_d = _canvas.MeasureStringHeight("8'",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize);
_tspan = _m_profileb._gettimespan();
// Kept only when no case matches, as with a NaN span.
_inc = 5;
 // Pick the tick interval from the profile's time span
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,_tspan<0.5,_tspan>=0.5 && _tspan<0.75,_tspan>=0.75 && _tspan<1.5,_tspan>=1.5 && _tspan<3,_tspan>=3 && _tspan<5,_tspan>=5 && _tspan<15,_tspan>=15 && _tspan<30,_tspan>=30 && _tspan<70,_tspan>=70 && _tspan<120,_tspan>=120 && _tspan<480,_tspan>=480)) {
case 0:
_inc = (double) (1.0/(double)60);
 break;
case 1:
_inc = (double) (1.0/(double)30);
 break;
case 2:
_inc = (double) (1.0/(double)12);
 break;
case 3:
_inc = 1.0/(double)6;
 break;
case 4:
_inc = 1.0/(double)3;
 break;
case 5:
_inc = 1;
 break;
case 6:
_inc = 2;
 break;
case 7:
_inc = 5;
 break;
case 8:
_inc = 10;
 break;
case 9:
_inc = 20;
 break;
case 10:
_inc = 30;
 break;
}
;
// Tick interval in seconds, since a label is the pixel scale times the index in seconds. Example:
// a span of 10 gives inc 1 and 60 seconds; with a pixel scale of 10 the step is 6 indexes.
_minutesperix = _inc*60;
 // Number of value-list indexes between two ticks
_stepsize = _minutesperix/(double)_m_profileb._getpixelscale();
_maxminutes = _m_valuelist.getSize()-1;
// A negative step walks down to the last index. A zero step meets neither test, so nothing is
// drawn.
for (_ix = 0; (_stepsize>0 && _ix<=_maxminutes) || (_stepsize<0 && _ix>=_maxminutes); _ix = _ix + _stepsize) {
_xpos = _getxforindex(_ix);
 // Only ticks inside the plot area's margins are drawn
if (_xpos>=_plotarea.getLeft()+_m_marginleft && _xpos<=_plotarea.getLeft()+_getplotwidth()-_m_marginright) { 
if (_m_showscalex) { 
_s = "";
// Intervals under one minute are labelled in seconds ("), longer ones in minutes ('), both rounded
// up.
if (_inc<1.0) { 
_s = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Ceil(_m_profileb._getpixelscale()*_ix))+"\"";
 }else {
_s = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Ceil(_m_profileb._getpixelscale()*_ix/(double)60))+"'";
 };
_top = _plotarea.getBottom()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(3));
_yhto = _top+_d;
_canvas.DrawText(ba,_s,(float) (_xpos),(float) (_yhto),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize,_m_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
// The first index gets a label but no grid line.
if (_ix>0 && _m_showgridx) { 
_canvas.DrawLine((float) (_xpos),_plotarea.getTop(),(float) (_xpos),_plotarea.getBottom(),_m_gridcolor,(float) (_m_gridthickness));
 };
 };
 }
;
return "";
}
}
