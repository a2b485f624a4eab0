package com.obroto.divelog;

import android.graphics.Paint;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public int _m_markersize = 0;
    public int _m_profiletitlefont = 0;
    public int _m_profiletitlecolor = 0;
    public int _m_profiletitlefillcolor = 0;

    // Draws the title centred above its anchor point in a filled, framed box kept inside the view.
    public String  _drawtitle() throws Exception{
String _l = "";
int _w = 0;
int _h = 0;
double _halfw = 0;
int _offset = 0;
int _top = 0;
CanvasWrapper.RectWrapper _r = null;
if (_titlelabel.Value._text.equals("") == false) { 
_l = _titlelabel.Value._text;
_w = (int) (_canvas.MeasureStringWidth(_l,TypefaceWrapper.DEFAULT,_m_profiletitlefont));
_h = (int) (_canvas.MeasureStringHeight(_l,TypefaceWrapper.DEFAULT,_m_profiletitlefont));
_halfw = _w/(double)2;
_offset = (int) (_titlelabel.X-_halfw);
// Raises the box above the anchor by twice the marker size plus the text height.
_top = _titlelabel.Y-_m_markersize*2-_h;
_r = new CanvasWrapper.RectWrapper();
if (_offset<Common.DipToCurrent(2)) { 
_offset = Common.DipToCurrent(2);};
// Runs after the left clamp, so a title wider than the view is pinned to the right edge and may
// start left of 2 dip.
if (_offset>_profileview.getLeft()+_profileview.getWidth()-_w-Common.DipToCurrent(4)) { 
_offset = _profileview.getLeft()+_profileview.getWidth()-_w-Common.DipToCurrent(4);};
if (_top<Common.DipToCurrent(2)) { 
_top = Common.DipToCurrent(2);};
// The frame pads the text by 2 dip left, top and right, and ends 3 dip below the baseline.
_r.Initialize(_offset-Common.DipToCurrent(2),_top-Common.DipToCurrent(2),_w+_offset+Common.DipToCurrent(2),Common.DipToCurrent(3)+_top+_h);
_canvas.DrawRect(_r.getObject(),_m_profiletitlefillcolor,true,(float) (0));
_canvas.DrawRect(_r.getObject(),Common.Colors.ARGB(255,200,200,200),false,(float) (1));
// Centre alignment puts x at the box midpoint; _top + _h is the baseline.
_canvas.DrawText(this.ba,_l,(float) (_offset+_halfw),(float) (_top+_h),TypefaceWrapper.DEFAULT,_m_profiletitlefont,_m_profiletitlecolor,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 };
return "";
}
}
