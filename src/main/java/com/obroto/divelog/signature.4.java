package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class signature extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public String _m_signaturestring = "";
public String _m_signaturestringhighres = "";
public int _m_signaturecolor = 0;
public double _m_signaturethickness = 0;
public int _m_backcolor1 = 0;
public int _m_backcolor2 = 0;
public boolean _m_showborder = false;
public double _m_borderthickness = 0;
public int _m_bordercolor = 0;
public boolean _m_showsignhere = false;
public String _m_signheretext = "";
public int _m_signherecolor = 0;
public int _m_signherefont = 0;
public boolean _m_enabled = false;
public boolean _m_isdrawing = false;
public boolean _m_drawhighres = false;
/**
 * Sets every field back to its default and replaces the canvas, rectangle and both point lists
 * with new objects, so references held to the old ones stop following this instance.
 */
public String  _class_globals() throws Exception{
_colorwhite = "FFFF";
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_scalex = 0;
_scaley = 0;
_pointindex = 0;
_lastx = 0f;
_lasty = 0f;
_strokeindex = 0;
_minx = 0f;
_miny = 0f;
_points = new anywheresoftware.b4a.objects.collections.List();
_highrespoints = new anywheresoftware.b4a.objects.collections.List();
_m_signaturestring = "";
_m_signaturestringhighres = "";
_m_signaturecolor = 0;
_m_signaturethickness = 0;
_m_backcolor1 = 0;
_m_backcolor2 = 0;
_m_showborder = false;
_m_borderthickness = 0;
_m_bordercolor = 0;
_m_showsignhere = false;
_m_signheretext = "";
_m_signherecolor = 0;
_m_signherefont = 0;
_m_enabled = false;
_m_isdrawing = false;
_m_drawhighres = false;
_pointcount = 0;
_strokecount = 0;
_canvaswidth = 0;
_canvasheight = 0;
return "";
}

/**
 * Clears only the stored signature strings and both point lists; colours, flags, the canvas and
 * counters such as _pointcount and _strokecount keep their values.
 */
public String  _reset() throws Exception{
_m_signaturestring = "";
_m_signaturestringhighres = "";
_points.Clear();
_highrespoints.Clear();
return "";
}

public String  _drawbackground() throws Exception{
anywheresoftware.b4a.objects.drawable.GradientDrawable _grad = null;
_grad = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
// Vertical gradient from the first to the second background colour, filling the signature rectangle
_grad.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{_m_backcolor1,_m_backcolor2});
// Fills all of _rect, so opaque colours hide anything drawn there earlier; strokes must be drawn
// after this to stay visible.
_canvas.DrawDrawable((android.graphics.drawable.Drawable)(_grad.getObject()),(android.graphics.Rect)(_rect.getObject()));
return "";
}

public String  _drawborder() throws Exception{
if (_m_showborder) { 
// Draws an outline only, not a filled rectangle, with the border thickness narrowed to float as
// the stroke width.
_canvas.DrawRect((android.graphics.Rect)(_rect.getObject()),_m_bordercolor,anywheresoftware.b4a.keywords.Common.False,(float) (_m_borderthickness));
 };
return "";
}

}
