package com.obroto.divelog;

import android.graphics.Paint;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public int _m_profiletype = 0;
public anywheresoftware.b4a.objects.collections.List _m_valuelist = null;
public boolean _m_showcursorline = false;
public float _m_cursorlineposition = 0f;
public boolean _m_showmeasuring = false;
public String _m_unitlabel = "";
/**
 * Draws nothing while the cursor line is hidden or measuring is on.
 */
public String  _drawcursor(boolean _showtimelabel,boolean _showvaluelabel) throws Exception{
double _labelvalue = 0;
double _labely = 0;
int _index = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _arealabel = null;
String _m_labelstring = "";
int _m_color = 0;
float _m_labelwidth = 0f;
float _m_labelheight = 0f;
if (_m_showcursorline) { 
if (_m_showmeasuring==Common.False) { 
// Positions at or below -1 or at or beyond the plot width draw nothing; any other position is
// clamped to the plot area's horizontal span below.
if ((_m_cursorlineposition>-1) && (_m_cursorlineposition<_plotarea.getWidth())) { 
_m_color = Common.Colors.ARGB((int) (240),(int) (255),(int) (228),(int) (0));
_arealabel = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
 // keep the cursor inside the plot area
if (_m_cursorlineposition<_plotarea.getLeft()) { 
_m_cursorlineposition = (float) (_plotarea.getLeft());
 };
if (_m_cursorlineposition>_plotarea.getLeft()+_plotarea.getWidth()) { 
_m_cursorlineposition = (float) (_plotarea.getLeft()+_plotarea.getWidth());
 };
_drawcanvas.DrawLine(_m_cursorlineposition,_plotarea.getTop(),_m_cursorlineposition,_plotarea.getBottom(),Common.Colors.Red,Common.DipToCurrent((int) (1)));
 // value label at the left edge, drawn at the height of the value
if (_showvaluelabel==Common.True) { 
_index = _indexat(_m_cursorlineposition);
// For temperature profiles, the label shows the point before the cursor index, and 0 when the
// index is 0.
if (_m_profiletype==enums.enmTemperature) { 
if (_index==0) { 
_labelvalue = 0;
 }else {
_labelvalue = ((profilepoint) _m_valuelist.Get(_index-1)).value;
 };
 }else {
_labelvalue = ((profilepoint) _m_valuelist.Get(_index)).value;
 };
_labely = _convertvalue(_labelvalue);
// One decimal place, with no grouping separators.
_m_labelstring = Common.NumberFormat2(_labelvalue,(int) (1),(int) (1),(int) (1),Common.False)+" "+_m_unitlabel;
_m_labelwidth = (float) (_drawcanvas.MeasureStringWidth(_m_labelstring,Common.Typeface.DEFAULT,(float) (12)));
_m_labelheight = (float) (_drawcanvas.MeasureStringHeight(_m_labelstring,Common.Typeface.DEFAULT,(float) (12)));
// Centred vertically on the value: labely 100 with height 14 gives top 93, bottom 107.
_arealabel.Initialize(_plotarea.getLeft(),(int) (_labely-_m_labelheight/(double)2),(int) (_plotarea.getLeft()+_m_labelwidth),(int) (_labely+_m_labelheight/(double)2));
_drawcanvas.DrawRect(_arealabel.getObject(),_m_color,Common.True,(float) (0));
_drawcanvas.DrawText(ba,_m_labelstring,(float) (_arealabel.getLeft()),(float) (_arealabel.getBottom()),Common.Typeface.DEFAULT,(float) (12),Common.Colors.Black,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 };
 // time label centered under the cursor at the bottom of the plot area
if (_showtimelabel==Common.True) { 
_m_labelstring = format._formattime /*String*/ (ba,_timeat(_m_cursorlineposition));
_m_labelwidth = (float) (_drawcanvas.MeasureStringWidth(_m_labelstring,Common.Typeface.DEFAULT,(float) (12)));
_m_labelheight = (float) (_drawcanvas.MeasureStringHeight(_m_labelstring,Common.Typeface.DEFAULT,(float) (12)));
// Centred on the cursor and resting on the plot bottom: cursor 200 with width 40 spans 180 to 220.
_arealabel.Initialize((int) (_m_cursorlineposition-_m_labelwidth/(double)2),(int) (_plotarea.getBottom()-_m_labelheight),(int) (_m_cursorlineposition+_m_labelwidth/(double)2),_plotarea.getBottom());
_drawcanvas.DrawRect(_arealabel.getObject(),_m_color,Common.True,(float) (0));
_drawcanvas.DrawText(ba,_m_labelstring,(float) (_arealabel.getLeft()),(float) (_arealabel.getBottom()),Common.Typeface.DEFAULT,(float) (12),Common.Colors.Black,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 };
 };
 };
 };
return "";
}
public String  _drawdashedline(float _x1,float _y1,float _x2,float _y2,int _color,float _dashlength,float _dashgap) throws Exception{
int _y = 0;
int _x = 0;
 // only vertical or horizontal lines are drawn dashed
if (_x1==_x2) { 
{
// The step is two gaps, so dash and gap are each dashgap long, and dashlength sets the stroke
// width. A gap under 0.5 truncates the step to 0 and draws nothing. The ends must be ascending,
// and the last dash can overrun y2 by up to one gap.
final int step2 = (int) (2*_dashgap);
final int limit2 = (int) (_y2);
_y = (int) (_y1) ;
for (;(step2 > 0 && _y <= limit2) || (step2 < 0 && _y >= limit2) ;_y = ((int)(0 + _y + step2))  ) {
_drawcanvas.DrawLine(_x1,_y,_x2,_y+_dashgap,_color,_dashlength);
 }
};
 }else if(_y1==_y2) { 
{
final int step6 = (int) (2*_dashgap);
final int limit6 = (int) (_x2);
_x = (int) (_x1) ;
for (;(step6 > 0 && _x <= limit6) || (step6 < 0 && _x >= limit6) ;_x = ((int)(0 + _x + step6))  ) {
_drawcanvas.DrawLine(_x,_y1,_x+_dashgap,_y2,_color,_dashlength);
 }
};
 };
return "";
}
}
