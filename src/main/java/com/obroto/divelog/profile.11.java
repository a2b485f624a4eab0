package com.obroto.divelog;
import android.graphics.drawable.Drawable;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public int _m_profiletype = 0;
	public profilebuilder _m_profileb = null;
	public List _m_valuelist = null;
	public int _m_margintop = 0;
	public int _m_marginbottom = 0;
	public int _m_marginleft = 0;
	public int _m_marginright = 0;
	public boolean _m_showallgaslabels = false;

	public String  _draw(PanelWrapper _cont) throws Exception{
_panel = _cont;
// The background is removed so the canvas draws onto a bare panel.
_cont.setBackground((Drawable)(Common.Null));
_canvas.Initialize(_cont.getObject());
_canvas.setAntiAlias(true);
_outerrect.Initialize(0,0,_cont.getWidth(),_cont.getHeight());
// plot area inside the margins
_plotrect.Initialize(_m_marginleft,_m_margintop,_cont.getWidth()-_m_marginright,_cont.getHeight()-_m_marginbottom);
// nothing to draw while the panel has no size yet
if (_outerrect.getRight()<=0 || _plotrect.getRight()<=0 || _outerrect.getBottom()<=0 || _plotrect.getBottom()<=0) { 
return "";
 };
// Labels are collected anew on each draw, so repeated calls don't pile up old ones.
_labels.Clear();
if (_m_showallgaslabels && _gaslabel.Value!= null && _gaslabel.Value._gastype!=enums._gastype_none) { 
_gaslabel.Initialize();
 };
// Depth maps to case 0 and simple to case 1; every other profile type, stacked included, takes the
// value-list branch.
switch (BA.switchObjectToInt(_m_profiletype,enums._profiletype_depth,enums._profiletype_simple)) {
case 0: {
_resetdrawing();
// Grid, bottom and depths need at least one builder segment; the legend is drawn even for an empty
// profile.
if (_m_profileb._countsegments(1)>0L) { 
_drawgrid();
_drawbottom();
_drawdepths(false,false);
 };
_drawlegend();
 break; }
case 1: {
_resetdrawing();
if (_m_profileb._countsegments(1)>0L) { 
_drawgrid();
_drawbottom();
_drawdepths(false,false);
 };
_drawlegend();
 break; }
default: {
// without values or value range only the frame is drawn
if (_m_valuelist.getSize()==0 || (_rangemin==0 && _rangemax==0)) { 
_resetdrawing();
_drawlegend();
_drawscale();
 }else {
_resetdrawing();
_drawvalues();
_drawgrid();
_drawlegend();
_drawgrid();
_drawaxis();
_drawmarkers();
_drawdepths(_m_profiletype==enums._profiletype_stacked,true);
_drawvaluelabels();
_drawvalues();
_drawgaslabels();
_drawaxislabels();
 }
;
 break; }
}
;
return "";
}
}
