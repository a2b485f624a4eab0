package com.obroto.divelog;

import android.graphics.Paint;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public int _m_margintop = 0;
	public int _m_marginbottom = 0;
	public int _m_marginleft = 0;
	public double _m_gridthickness = 0;
	public int _m_gridcolor = 0;
	public boolean _m_showgridy = false;
	public boolean _m_showscaley = false;
	public int _m_fontsize = 0;
	public int _m_fontcolor = 0;
	public int _m_tickcount = 0;
	public boolean _m_isfixedtickcount = false;
	public int _m_tickround = 0;
	public String _m_valuesuffix = "";

public String _drawyaxis() throws Exception{
String _scaleformat = "";
double _stepy = 0;
double _valueround = 0;
double _a = 0;
String _scaleformat2 = "";
int _secondaryaxis = 0;
double _topvalue = 0;
double _bottomvalue = 0;
double _y = 0;
_scaleformat = "";
_scaleformat2 = "";
_stepy = 0;
_valueround = 0;
_a = 0;
_secondaryaxis = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (184),(int) (134),(int) (11));
// Step size: derived from the fixed tick count, or picked from the value span
if (_m_isfixedtickcount) { 
// The span is split into tickcount-1 intervals, so a tick count of 1 divides by zero. Example: min
// 0, max 25, 4 ticks gives 8.3333.
_stepy = (_maxvalue-_minvalue)/(double)(_m_tickcount-1)*10000;
// truncate towards zero to four decimals
if (_stepy<0) { 
_stepy = anywheresoftware.b4a.keywords.Common.Ceil(_stepy);}
else {
_stepy = anywheresoftware.b4a.keywords.Common.Floor(_stepy);};
_stepy = _stepy/(double)10000;
 }else {
// If no range matches, as with a NaN span, the default step of 5 is used.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,(_valuespan)<(10), _valuespan>=10 && _valuespan<25,_valuespan>=25 && _valuespan<55,_valuespan>=55 && _valuespan<100,_valuespan>=100 && _valuespan<200,_valuespan>=200 && _valuespan<300,_valuespan>=300 && _valuespan<400,_valuespan>=400)) {
case 0: {
_stepy = 1;
 break; }
case 1: {
_stepy = 2;
 break; }
case 2:
default: {
_stepy = 5;
 break; }
case 3: {
_stepy = 10;
 break; }
case 4: {
_stepy = 20;
 break; }
case 5: {
_stepy = 30;
 break; }
case 6: {
_stepy = 40;
 break; }
case 7: {
_stepy = 50;
 break; }
}
;
 };
_topvalue = 0;
_bottomvalue = 0;
// When reversed, the maximum value is drawn at the top.
if (_mreversed) { 
_topvalue = _maxvalue;
_bottomvalue = _minvalue;
 }else {
_topvalue = _minvalue;
_bottomvalue = _maxvalue;
 };
// Make the step point from the top value towards the bottom value
if (_topvalue>_bottomvalue) { 
if (_stepy>0) { 
_stepy = -_stepy;};
 }else 
{
if (_topvalue<_bottomvalue) { 
if (_stepy<0) { 
_stepy = -_stepy;};
 }}
;
{
final double step35 = _stepy;
// The loop runs inclusively to the floored bottom value. It runs no passes when the top equals
// that limit or when the step is zero.
final double limit35 = anywheresoftware.b4a.keywords.Common.Floor(_bottomvalue);
if (_topvalue != limit35) {
for (_a = _topvalue ; (step35 > 0 && _a <= limit35) || (step35 < 0 && _a >= limit35); _a = (0 + _a + step35) ) {
_y = _topixely(_a);
// Ticks whose pixel falls inside the top or bottom margin get no label and no grid line.
if (_y>=_chartrect.getTop()+_m_margintop && format._todisplayvalue(ba,_y)<=_chartrect.getTop()+getPlotHeight()-_m_marginbottom) { 
if (_m_showscaley) { 
_valueround = _a;
_scaleformat = anywheresoftware.b4a.keywords.Common.NumberFormat2(_valueround,(int) (1),_m_tickround,_m_tickround,anywheresoftware.b4a.keywords.Common.False)+_m_valuesuffix;
// The label's own width is subtracted so its text ends 2 dip left of the axis. Half its height is
// added to centre it on the tick.
_canvas.DrawText(ba,_scaleformat,(float) ((_chartrect.getLeft()+_m_marginleft)-_canvas.MeasureStringWidth(_scaleformat,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(float) (_y+_canvas.MeasureStringHeight(_scaleformat,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize)/(double)2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize,_m_fontcolor,BA.getEnumFromString(Paint.Align.class,"LEFT"));
// Secondary scale label, converted from the pixel position
if (_secondaryzaxis) { 
_valueround = _secondarytopvalue-(_y-_plotrect.getTop())*_secondaryratio/(double)getPixelsPerUnit();
_scaleformat2 = anywheresoftware.b4a.keywords.Common.NumberFormat2(_valueround,(int) (1),_m_tickround,_m_tickround,anywheresoftware.b4a.keywords.Common.False)+_m_valuesuffix;
_canvas.DrawText(ba,_scaleformat2,(float) ((_plotrect.getLeft()+getPlotLeftOffset())),(float) (_y+_canvas.MeasureStringHeight(_scaleformat,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize)/(double)2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize,_secondaryaxis,BA.getEnumFromString(Paint.Align.class,"LEFT"));
;
 };
 };
if (_m_showgridy) { 
// Grid lines are drawn even when scale labels are hidden.
_canvas.DrawLine(_plotrect.getLeft(),(float) (_y),_plotrect.getRight(),(float) (_y),_m_gridcolor,(float) (_m_gridthickness));
 };
 };
 }
}
};
return "";
}
}
