package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import uk.co.martinpearman.b4a.android.graphics.Point;

/**
 * Holds the drawing settings for one profile chart (the _m_ fields) together with its drawing
 * state, such as the canvas, scales, gas labels and the current marker.
 */
public class profile extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    public int _m_profiletype = 0;
    public profilebuilder _m_profileb = null;
    public List _m_valuelist = null;
    public Map _m_tanklist = null;
    public boolean _m_isrebreather = false;
    public int _m_backcolor1 = 0;
    public int _m_backcolor2 = 0;
    public int _m_margintop = 0;
    public int _m_marginbottom = 0;
    public int _m_marginleft = 0;
    public int _m_marginright = 0;
    public double _m_borderthickness = 0;
    public int _m_bordercolor = 0;
    public double _m_profilethickness = 0;
    public int _m_profilecolor = 0;
    public int _m_warningcolor = 0;
    public double _m_gridthickness = 0;
    public int _m_gridcolor = 0;
    public boolean _m_showgridx = false;
    public boolean _m_showgridy = false;
    public boolean _m_showscalex = false;
    public boolean _m_showscaley = false;
    public int _m_fontsize = 0;
    public int _m_fontcolor = 0;
    public int _m_markersize = 0;
    public int _m_markercolor = 0;
    public int _m_gasswitchcolor = 0;
    public int _m_tickcount = 0;
    public boolean _m_isfixedtickcount = false;
    public int _m_tickround = 0;
    public String _m_valuesuffix = "";
    public boolean _m_showaverage = false;
    public boolean _m_showdecoceiling = false;
    public boolean _m_showline34 = false;
    public String _m_noprofiletext = "";
    public int _m_noprofilefontsize = 0;
    public int _m_noprofilecolor = 0;
    public String _m_profiletitletext = "";
    public int _m_profiletitlefont = 0;
    public int _m_profiletitlecolor = 0;
    public int _m_profiletitlefillcolor = 0;
    public boolean _m_showborder = false;
    public boolean _m_showcursorline = false;
    public float _m_cursorlineposition = 0f;
    public boolean _m_showallgaslabels = false;
    public boolean _m_showselection = false;
    public float _m_selectionstart = 0f;
    public float _m_selectionend = 0f;
    public boolean _m_showmeasuring = false;
    public double _m_avgvalue = 0;
    public double _m_avgmeasvalue = 0;
    public String _m_unitlabel = "";

/**
 * Initialize puts the marker back to (0, 0) with a new, empty bookmark.
 */
public static class _markerpoint{
public boolean IsInitialized;
public bookmark Value;
public int X;
public int Y;

public void Initialize() {
IsInitialized = true;
X = 0;
Y = 0;
Value = new bookmark();
}
@Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
/**
 * Puts every field back to its starting value. The setting fields are reset here as well as being
 * initialised where they are declared.
 */
public String  _class_globals() throws Exception{
_panel = new PanelWrapper();
_canvas = new CanvasWrapper();
_originx = 0;
_originy = 0;
_scalex = 0;
_scaley = 0;
_minvalue = 0;
_maxvalue = 0;
_plotrect = new CanvasWrapper.RectWrapper();
_scalerect = new CanvasWrapper.RectWrapper();
_cursorrect = new CanvasWrapper.RectWrapper();
_isdrawing = false;
_gaslabels = new Map();
_marker = new _markerpoint();
_markerindex = 0;
_hassel = false;
_prevx = 0f;
_prevy = 0f;
_ismoving = false;
_m_profiletype = 0;
_m_profileb = new profilebuilder();
_m_valuelist = new List();
_m_tanklist = new Map();
_m_isrebreather = false;
_m_backcolor1 = 0;
_m_backcolor2 = 0;
_m_margintop = 0;
_m_marginbottom = 0;
_m_marginleft = 0;
_m_marginright = 0;
_m_borderthickness = 0;
_m_bordercolor = 0;
_m_profilethickness = 0;
_m_profilecolor = 0;
_m_warningcolor = 0;
_m_gridthickness = 0;
_m_gridcolor = 0;
_m_showgridx = false;
_m_showgridy = false;
_m_showscalex = false;
_m_showscaley = false;
_m_fontsize = 0;
_m_fontcolor = 0;
_m_markersize = 0;
_m_markercolor = 0;
_m_gasswitchcolor = 0;
_m_tickcount = 0;
_m_isfixedtickcount = false;
_m_tickround = 0;
_m_valuesuffix = "";
_m_showaverage = false;
_m_showdecoceiling = false;
_m_showline34 = false;
_m_noprofiletext = "";
_m_noprofilefontsize = 0;
_m_noprofilecolor = 0;
_m_profiletitletext = "";
_m_profiletitlefont = 0;
_m_profiletitlecolor = 0;
_m_profiletitlefillcolor = 0;
_m_showborder = false;
_m_showcursorline = false;
_m_cursorlineposition = 0f;
_m_showallgaslabels = false;
_m_showselection = false;
_m_selectionstart = 0f;
_m_selectionend = 0f;
_m_showmeasuring = false;
_m_avgvalue = 0;
_m_avgmeasvalue = 0;
_m_unitlabel = "";
_isdrawing = false;
return "";
}
/**
 * Clears the selected flag on every point. Every item in _m_valuelist must be a profilepoint, or
 * the cast fails. An empty list does nothing.
 */
public String  _resetflags() throws Exception{
 BA.IterableList group1 = _m_valuelist;
int index1 = 0;
int groupLen1 = group1.getSize();
 for (; index1 < groupLen1;index1++){
profilepoint _profilepoint = (profilepoint)(group1.Get(index1));
_profilepoint._selected = false;
 }
;
return "";
}
public String  _clearselection() throws Exception{
// A value of -1 means there is no selection. Both ends are set before _redraw so the redraw sees
// no selection.
_m_selectionstart = (float) (-1);
_m_selectionend = (float) (-1);
_redraw();
return "";
}
// Draws a marker at each gas label position, skipping labels of the excluded kind.
public String  _collectmarkers() throws Exception{
int _i = 0;
Point _pt = null;
bookmark _bm = null;
_bm = new bookmark();
_pt = new Point();
if (_m_showallgaslabels) { 
{
final int step5 = 1;
// For an empty map the limit is -1, so the loop never runs.
final int limit5 = (int) (_gaslabels.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
// Keys are android.graphics.Point values and the matching values are bookmarks.
_pt = (Point) AbsObjectWrapper.ConvertToWrapper(new Point(), (android.graphics.Point)(_gaslabels.GetKeyAt(_i)));
_bm = (bookmark) (_gaslabels.GetValueAt(_i));
if (_bm.Kind!=enums._nomarkerkind) { 
// _drawmarker takes no arguments, so each label reaches it through the shared _marker. All three
// fields are set before the call.
_marker.X /*int*/  = _pt.getX();
_marker.Y /*int*/  = _pt.getY();
_marker.Value /*bookmark*/  = _bm;
_drawmarker();
 };
 }
};
 };
// Runs even when the flag is off. It stops the last drawn label's position and bookmark from
// staying in _marker.
_marker.Initialize();
return "";
}
}
