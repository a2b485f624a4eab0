/*
 * Draws a dive-log chart for one selected data series onto a canvas attached to a panel, and
 * converts between pixel positions and series values for touch handling. A caller sets the profile
 * builder, tank map and profile type. calculateValues then reads the builder into _m_valuelist as
 * profilepoint objects and sets the shared limits _m_maxvalue and _m_rangevalue, the span in
 * _m_scalefactor, the axis direction and the unit label. _draw sizes _viewrect and _m_plotrect
 * from the panel and margins and, by profile type, runs the background, grid, band, curve, tank,
 * measuring, selection, cursor and marker helpers, which read those shared fields. While curves
 * are drawn, gas switches and bookmarked points are stored in _gaslabels keyed by pixel position
 * so that findNearestMarker can hit-test taps against them. The conversions use the plot rectangle
 * from the latest _draw, so the order is _initialize, then calculateValues, then _draw, then any
 * coordinate query.
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4j.object.JavaObject;
import uk.co.martinpearman.b4a.android.graphics.Point;
import android.graphics.Paint;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import android.graphics.drawable.Drawable;

/**
 * Chart state lives in public fields that the drawing methods read and write in turn. Most methods
 * return an empty string and do their work as a side effect on the canvas and on these fields, so
 * the order in which they run decides what each one sees.
 */
public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
   /**
    * Pixel position plus bookmark of a chart marker. Initialize puts it at (0, 0) with a new empty
    * bookmark, which is the state findNearestMarker leaves after a miss and _collectmarkers leaves
    * after it has drawn.
    */
   public static class _markerpoint {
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
 * Static, so the sub table is shared by every instance of the class: innerInitialize fills it for
 * the first instance and later instances reuse it.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
/**
 * Panel last passed to _draw; _clearselection and captureBitmap redraw onto this same panel.
 */
public PanelWrapper _panel = null;
/**
 * Canvas attached to the panel by each _draw; every drawing helper paints through it, so none of
 * them can run before the first _draw.
 */
public CanvasWrapper _canvas = null;
public double _scalex = 0;
public double _scaley = 0;
public double _originx = 0;
public double _originy = 0;
/**
 * _m_rangevalue (the minimum) and _m_maxvalue both start at 0, so any range taken from them is zero until real values
 * are stored.
 */
public double _m_rangevalue = 0;
/**
 * Upper limit of the primary axis. _toy places it at the top of the plot area, or at the bottom
 * when _m_isreversed is set, and calculateValues stores this minus _m_rangevalue in _m_scalefactor
 * as the span.
 */
public double _m_maxvalue = 0;
/**
 * Plot area inside the margins, rebuilt by every _draw that gets past its size check; all
 * value-to-pixel and pixel-to-value conversions measure against it, so it holds no real bounds
 * until the panel has been drawn once.
 */
public CanvasWrapper.RectWrapper _m_plotrect = null;
public CanvasWrapper.RectWrapper _scalerect = null;
public CanvasWrapper.RectWrapper _cursorrect = null;
public boolean _isdrawing = false;
/**
 * Map from an android.graphics.Point pixel position to the bookmark shown there. _draw clears it,
 * _drawdepths fills it with gas switches and marked points, and findNearestMarker and
 * _collectmarkers walk it by position. Every Put is guarded by ContainsKey, so the first entry
 * stored at a given pixel is kept.
 */
public Map _gaslabels = null;
/**
 * Marker found by the last hit test or being drawn by _collectmarkers; getBookmark returns its
 * Value.
 */
public _markerpoint _marker = null;
public int _markerindex = 0;
public boolean _hassel = false;
public float _prevx = 0;
public float _prevy = 0;
public boolean _ismoving = false;
public boolean isPrepared = false;
public dateutils dateUtils = null;
public main main = null;
public common common = null;
public frmdetailsdata frmDetailsData = null;
public binary binary = null;
public charts charts = null;
public collections collections = null;
public enums enums = null;
public format format = null;
public frmbuy frmBuy = null;
public frmcalculator frmCalculator = null;
public frmdetailslist frmDetailsList = null;
public frmdownload frmDownload = null;
public frmimport frmImport = null;
public frmimporteol frmImportEol = null;
public frminfo frmInfo = null;
public frmlogbook frmLogbook = null;
public frmlogmanager frmLogManager = null;
public frmmap frmmap = null;
public frmsettings frmSettings = null;
public frmsignature frmSignature = null;
public frmstamp frmStamp = null;
public frmstatistics frmStatistics = null;
public frmsync frmSync = null;
public frmtree frmTree = null;
public geo geo = null;
public graphic graphic = null;
public info info = null;
public interpolate interpolate = null;
public logdata logData = null;
public sac SacCalculator = null;
public search search = null;
public settings settings = null;
public sql sql = null;
public srvcontentchooser srvContentChooser = null;
public srvdownload srvDownload = null;
public srvfileprovider srvFileProvider = null;
public srvnotifications srvNotifications = null;
public srvsync srvSync = null;
public systemtools systemTools = null;
public units units = null;

    /**
     * Chooses which series calculateValues builds and which branch _draw takes; it is compared
     * with the enums codes and stays 0 until _setprofiletype is called.
     */
    public int _m_profiletype = 0;
    public profilebuilder _m_profileb;      // builder for the profile
    public List _m_valuelist;               // collecting values
    /**
     * Tank objects keyed by the tank id that the profile builder reports per sample. _drawtanks
     * skips ids it cannot find, _drawdepths records no switch for them and calculatePressureValues
     * keeps the previous gas.
     */
    public Map _m_tanklist;

    // view
    public int _m_backcolor1, _m_backcolor2;// background color
    // border
    public int _m_margintop, _m_marginbottom, _m_marginleft, _m_marginright; // margins
    /**
     * Stroke width of the plot frame; _resetdrawing draws the frame only when this is above 0 and
     * _m_showborder is set.
     */
    public double _m_borderthickness;
    public int _m_bordercolor;
    // profile
    public double _m_profilethickness;
    public int _m_profilecolor;
    /**
     * Colour of main-series segments whose point has its warning flag set, and of four of the five
     * flag bands in _drawbottom.
     */
    public int _m_warningcolor;
    // grid
    public double _m_gridthickness;
    public int _m_gridcolor;
    /**
     * X adds vertical grid lines at the time ticks of _drawscale; Y adds horizontal lines at the
     * value ticks of _drawyaxis.
     */
    public boolean _m_showgridx, _m_showgridy;
    // labels
    public boolean _m_showscalex, _m_showscaley;      // show axis labels?
    public int _m_fontsize;
    public int _m_fontcolor;
    // markers
    public int _m_markersize;
    public int _m_markercolor;
    public int _m_gasswitchcolor;
    // axis y auto tickcount
    public int _m_tickcount;
    public boolean _m_isfixedtickcount;
    /**
     * Number of decimals in the value axis labels; calculateValues sets 0 or 1 from the span.
     */
    public int _m_tickround;
    public String _m_valuesuffix = "";
    // other
    public boolean    _m_showaverage;
    /**
     * When false, _drawdepths lowers _stopcount to 1 for its _enumcode36 profile type, so only the
     * main series is drawn there.
     */
    public boolean    _m_showdecoceiling; 
    public boolean    _m_showline34;    
    // title in the corner
    public String _m_profiletitletext = "";
    public int _m_profiletitlefont; // in pt
    /**
     * Text colour of the title box and of the marker label boxes; _m_profiletitlefillcolor fills
     * both kinds of box.
     */
    public int _m_profiletitlecolor;
    public int _m_profiletitlefillcolor;
    public boolean _m_showborder;
    /**
     * Master switch for _drawcursor. The line is also hidden while the measuring tool is on, and
     * calculateValues moves the position to -1, which hides the line until a new position is set.
     */
    public boolean _m_showcursorline; 
    public float _m_cursorlineposition; // the current x pos. of cursor
    // controls whether a label is shown on each gas switch marker
    public boolean    _m_showallgaslabels;
    public boolean    _m_showselection;  // for showing/hiding profile selection
    public boolean    _m_showmeasuring;  // for showing/hiding measuring tool
    public float _m_selectionstart;  // -1 when not set
    public float _m_selectionend;
    public double _m_avgmeasvalue; // for measuring tool
    /**
     * Appended after a space to the cursor and measuring labels and drawn by _drawaxislabels.
     * calculateValues sets it per profile type, and an empty label leaves the top of the margin
     * blank.
     */
    public String   _m_unitlabel = "";
    // drawing state read and written by several subs
    public CanvasWrapper.RectWrapper _viewrect = null;  // the whole view, margins included
    public double _m_minvalue = 0;        // secondary axis: value at the top
    public double _m_zerovalue = 0;       // secondary axis: value at the bottom
    public double _m_secondaryrange = 0;  // secondary axis: span
    public boolean _showsecondaryaxis = false; // draw the secondary axis labels
    public double _m_scalefactor = 0;     // primary axis: span (_m_maxvalue minus _m_rangevalue)
    public boolean _m_isreversed = false;
    public int _m_tickmode = 0;
    public boolean _m_isautoscale = false;
    public CanvasWrapper.RectWrapper _m_selectionrect = null;
    public float _onethirdx = 0f;         // measuring markers, x position
    public float _twothirdsx = 0f;
    public int _stopcount = 0;            // number of depth series drawn (depth, value, ceiling, stop)
    public boolean _showgradient = false;
    /**
     * Selects which test _isinrange applies; false after _class_globals.
     */
    public boolean _m_boundsenabled = false;
    /**
     * True only while captureBitmap redraws; _drawvalues and updateCursorLabel then draw the
     * cursor line without its time and value labels.
     */
    public boolean mIsCapturing = false;
    public boolean pendingRedraw = false;
    public double rangeStart = 0;
    public double rangeEnd = 0;
    public double rangeSpan = 0;

   public String _initialize(BA ba) throws Exception {
		// innerInitialize runs _class_globals, which creates the map, marker, builder and lists
		// that are initialised below; calling Initialize on them before that would dereference
		// null fields.
		innerInitialize(ba);
		_gaslabels.Initialize();
		_marker.Initialize();
        _m_profiletype = 0;
        // Initialises the builder created by _class_globals; a builder passed later to
        // _setprofileb replaces it.
        _m_profileb._initialize(this.ba);          
		_m_valuelist.Initialize();
		_m_tanklist.Initialize();

		//defaults
		_m_backcolor1 = Colors.ARGB(255,255, 255, 255);
		_m_backcolor2 = Colors.ARGB(255,237,237,237);

		//margins
		_m_margintop = Common.DipToCurrent(10);
		_m_marginbottom = Common.DipToCurrent(20);
		_m_marginleft = Common.DipToCurrent(25);
		_m_marginright = Common.DipToCurrent(15);
		//border
		_m_borderthickness = Common.DipToCurrent(1);
		_m_bordercolor = Colors.Black;
		//profile
		_m_profilethickness = Common.DipToCurrent(2);
		_m_profilecolor = common.colorBlue;
        _m_warningcolor = Colors.RGB(255, 69, 0);
		_m_markercolor = Colors.ARGB(160, 218, 165, 32);
		_m_gasswitchcolor = Colors.ARGB(160, 169, 169, 169);
		//grid
		_m_gridthickness = Common.DipToCurrent(1);
		_m_gridcolor = Colors.ARGB(255,204, 204, 204);
		_m_showgridy = false;
		_m_showgridx = false;
		//labels
		_m_showscalex = true; 
		_m_showscaley = true; 
		_m_fontsize = 10;
		_m_fontcolor = Colors.Black;
		// markers
		_m_markersize = Common.DipToCurrent(5);
		// axis y Auto tickcount
		_m_tickcount = 4;          //4 is default
		_m_isfixedtickcount = false; // autocalculate axis scale
		_m_tickround = 1;
		_m_valuesuffix = "";
		// other

		_m_showaverage = false;
		_m_showdecoceiling = true;
		_m_showline34 = false;
		// Text, size and colour that drawNoProfileText uses while the value list is empty.
		_m_noprofiletext  = "No Profile";
		_m_noprofilefontsize = 20;
		_m_noprofilecolor = Colors.RGB(192, 192, 192);
		_m_profiletitletext = "";
		_m_profiletitlefont = 12; 
		_m_profiletitlecolor = Colors.Gray;
		_m_profiletitlefillcolor = Colors.ARGB(200, 230, 230, 230); 
		_m_showborder = true;
		_m_showcursorline = false;
		_m_showallgaslabels = false;
		// A start and end of -1 mean no selection: drawSelection draws nothing unless both are
		// above -1.
		_m_showselection = false; 
		_m_selectionstart = -1; 
		_m_selectionend = -1; 
		_m_showmeasuring = false;  // for showing/hiding measuring tool
		_m_avgmeasvalue = -1; // for measuring tool
		_m_unitlabel = "";  
		pendingRedraw = false;
		return "";
	}
	
	   /**
	    * With ny at -1 only the horizontal position of the cursor line is tested, against boxes of
	    * _m_markersize around each stored label.
	    */
	   public boolean findCursorMarker() throws Exception{
	 return findNearestMarker(_m_cursorlineposition, -1, false); 
}
	
	 public boolean findNearestMarker (float nx,  float ny, boolean nbigger) throws Exception{
	bookmark v = new bookmark();
	uk.co.martinpearman.b4a.android.graphics.Point c = new uk.co.martinpearman.b4a.android.graphics.Point();
	CanvasWrapper.RectWrapper r = new CanvasWrapper.RectWrapper();
	// Half-size of the square hit box: 20dp when nbigger is set, otherwise the marker radius.
	int rsize = (int) BA.ObjectToNumber(((nbigger) ? ( Common.DipToCurrent(20)) : ( _m_markersize)));

	// Labels are tested in map order and the first box that contains the point wins, filling
	// _marker with its position and bookmark. Example: a label at (100, 50) with a 10 px half-size
	// gives the box 90..110 by 40..60; x = 109 hits and x = 110 misses, because rectContains
	// leaves out the right edge. With ny at -1 the label's own y is tested, which lies inside any
	// box with a positive size.
	for (int ind = 0 ; ind <= _gaslabels.getSize()-1 ; ind++) {
	 c = (uk.co.martinpearman.b4a.android.graphics.Point) AbsObjectWrapper.ConvertToWrapper(new uk.co.martinpearman.b4a.android.graphics.Point(), (android.graphics.Point) _gaslabels.GetKeyAt(ind));
	 v = (bookmark)(_gaslabels.GetValueAt(ind));
		r.Initialize((int) (c.getX()-rsize) , (int) (c.getY()-rsize) , (int) (c.getX()+rsize) , (int) (c.getY()+rsize) );
		// without a y position only the x position is checked
		if (rectContains(r,  ((int)(nx)), ((int) BA.ObjectToNumber(((ny > -1) ?  (ny) :  (c.getY()))))) ) {
		_marker.X = c.getX(); 
		_marker.Y = c.getY(); 
		_marker.Value = v;
		return true;
	}
	}

		// A miss resets _marker, so getBookmark afterwards returns a fresh bookmark instead of the
		// previous hit.
		_marker.Initialize();
			return false;
	}
	  /**
	   * Strict comparisons, so a point on the plot border counts as outside.
	   */
	  public boolean isInsidePlot(Point p) throws Exception{
	return ((p.getX()>_m_plotrect.getLeft() && p.getX() <_m_plotrect.getRight() &&  p.getY() > _m_plotrect.getTop() && p.getY() < _m_plotrect.getBottom())) ? true : false;
}    
	/**
	 * Same strict test on x only; a value equal to the left or right edge returns false.
	 */
	public boolean isWithinPlotX(double nx) throws Exception{
	return ((nx>_m_plotrect.getLeft() && nx<_m_plotrect.getRight())) ? true : false;
}

    /**
     * Stores a range; rangeSpan is endx minus start and turns negative when endx is the smaller
     * one.
     */
    public String setRange(double start,double endx) throws Exception{
        rangeStart = start;
        rangeEnd = endx;
        rangeSpan = endx - start;
        return "";
    }                                                                 

public boolean rectContains(CanvasWrapper.RectWrapper r,  int x, int y) throws Exception{
	// Copies the wrapped rectangle into a new android.graphics.Rect and calls its contains(int,
	// int) by reflection. That test includes the left and top edges, leaves out the right and
	// bottom edges, and is false for an empty rectangle.
	JavaObject r2 = new JavaObject(); 
	r2.InitializeNewInstance("android.graphics.Rect", new Object[] {r.getObject()}); 
	return BA.ObjectToBoolean(r2.RunMethod("contains", new Object[] { ((x)),  ((y))}));
	}

/**
 * Paints over the current canvas without clearing it, so it relies on a full _draw having painted
 * the background first.
 */
public String refreshSelection() throws Exception{    
    drawSelection();
    return "";
    }
	
/**
 * Spans the selection across the plot rectangle from the last _draw and paints it; drawSelection
 * clamps the ends to those same edges.
 */
public String resetSelection() throws Exception{
    _m_selectionstart = _m_plotrect.getLeft();
    _m_selectionend = _m_plotrect.getRight();
    refreshSelection();
    return "";
}

/**
 * Takes effect at the next _draw, where _resetdrawing uses it as the top colour of the background
 * gradient.
 */
public String setBackColor1(int value) throws Exception{
    _m_backcolor1 = value;
    return "";
    }

/**
 * Bottom colour of the same gradient, also read at the next _draw.
 */
public String setBackColor2(int value) throws Exception{
    _m_backcolor2 = value;
    return "";
    }


public String  _class_globals() throws Exception{
// Resets every field to its zero or empty value and creates fresh wrapper objects. innerInitialize
// runs this before _initialize applies its defaults, so a value set here survives only where
// _initialize does not overwrite it.
_panel = new PanelWrapper();
_canvas = new CanvasWrapper();
_originx = 0;
_originy = 0;
_scalex = 0;
_scaley = 0;
_m_rangevalue = 0;
_m_maxvalue = 0;
_m_plotrect = new CanvasWrapper.RectWrapper();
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
_viewrect = new CanvasWrapper.RectWrapper();
_m_minvalue = 0;
_m_zerovalue = 0;
_m_secondaryrange = 0;
_showsecondaryaxis = false;
_m_scalefactor = 0;
_m_isreversed = false;
_m_tickmode = 0;
_m_isautoscale = false;
_m_selectionrect = new CanvasWrapper.RectWrapper();
_onethirdx = 0f;
_twothirdsx = 0f;
// Four means _drawdepths draws all four series; _initialize leaves this value as it is.
_stopcount = 4;
_showgradient = false;
_m_boundsenabled = false;
mIsCapturing = false;
pendingRedraw = false;
rangeStart = 0;
rangeEnd = 0;
rangeSpan = 0;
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
isPrepared = false;
return "";
}
public String  _resetflags() throws Exception{
 // Clears the _selected flag on every profilepoint in the current value list; _marked flags and
 // bookmarks are left as they are.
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
// A value of -1 means there is no selection. Both ends are set before _draw so the redraw sees
// no selection.
_m_selectionstart = (float) (-1);
_m_selectionend = (float) (-1);
_draw(_panel);
return "";
}
// Draws a marker at each gas label position, skipping labels of the excluded kind.
public String  _collectmarkers() throws Exception{
int _i = 0;
Point _pt = null;
bookmark _bm = null;
_bm = new bookmark();
_pt = new Point();
// Unless all gas labels are switched on, the method does nothing but reset _marker.
if (_m_showallgaslabels) { 
{
final int step5 = 1;
final int limit5 = (int) (_gaslabels.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_pt = (Point) AbsObjectWrapper.ConvertToWrapper(new Point(), (android.graphics.Point)(_gaslabels.GetKeyAt(_i)));
_bm = (bookmark) (_gaslabels.GetValueAt(_i));
// Entries of the _enumcode13 kind get no text box.
if (_bm._kind!=enums._enumcode13) { 
// _marker doubles as the argument of _drawmarker, which reads its position and bookmark.
_marker.X /*int*/  = _pt.getX();
_marker.Y /*int*/  = _pt.getY();
_marker.Value /*bookmark*/  = _bm;
_drawmarker();
 };
 }
};
 };
// Reset even when no label was drawn, so after a full _draw _marker is empty and getBookmark
// returns a blank bookmark until the next hit test.
_marker.Initialize();
return "";
}

	private void innerInitialize(BA _ba) throws Exception {
        // Creates the BA context once per instance. The sub table is loaded by reflection only for
        // the first instance, because htSubs is static.
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.obroto.divelog.profile");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
        // In shell mode _class_globals is invoked by reflection, otherwise the class_globals event
        // is raised through the BA context; either way the fields are reset before _initialize
        // continues.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.profile.class).invoke(this, new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _collections = null;
public com.obroto.divelog.comaputilities _utilities = null;
public com.obroto.divelog.httputils2service _httpservice = null;
/**
 * Builds the speed series from the depth changes over successive spans of samples, then sets a
 * symmetric value range rounded to tens for the axis.
 */
public String  calculateSpeedValues() throws Exception{
double _depthlast = 0;
int _i = 0;
double _averagedepth = 0;
int _samplecount = 0;
com.obroto.divelog.profilepoint _ppn = null;
int _temptickcount = 0;
int _lastindex = 0;
double _depth = 0;
_m_maxvalue = 0;
_m_rangevalue = 0;
_m_avgvalue = -1;
// Depth at the start of the current span. The stored value is this minus the depth at the span's
// end, so a shallower end depth gives a positive value.
_depthlast = _m_profileb.getDepthAt(0L);
_lastindex = (int) (_m_profileb.getPointCount(1) - 1L);
_samplecount = 0;
_temptickcount = 0;
// Depth change over each span of at least 60 interval units, one value per sample of the span
for (_i = 0; _i <= _lastindex; _i++) {
	_depth = _m_profileb.getDepthAt(_i);
	_samplecount++;
	// The check runs before the current sample's interval is added. With an interval of 20 the
	// first span closes at i = 3 with four samples (0 to 3), and each of the four gets depth(0)
	// minus depth(3); later spans hold three samples. Samples after the last closed span add no
	// values, so the list can end up shorter than the sample count.
	if (_temptickcount >= 60) {
		_averagedepth = _depthlast - _depth;
		for (int _j = 0; _j < _samplecount; _j++) {
			_ppn = new com.obroto.divelog.profilepoint();
			_ppn._initialize(ba, _averagedepth);
			_m_valuelist.Add((Object)(_ppn));
		}
		// Tracks the largest rise and the largest fall over all spans.
		if (_averagedepth > _m_maxvalue) {
			_m_maxvalue = _averagedepth;
		}
		if (_averagedepth < _m_rangevalue) {
			_m_rangevalue = _averagedepth;
		}
		_depthlast = _depth;
		_samplecount = 0;
		_temptickcount = 0;
	}
	_temptickcount += _m_profileb._getsampleinterval();
}
// The larger of the two magnitudes becomes the top limit. For example +7 and -13 give 13, which
// the switch below raises to 20, so the axis runs from -20 to 20.
if (-_m_rangevalue > _m_maxvalue) {
	_m_maxvalue = -_m_rangevalue;
}
// Round the largest magnitude up to a multiple of 10 for a symmetric scale
switch (BA.switchObjectToInt(true,_m_maxvalue > 0 && _m_maxvalue <= 10,_m_maxvalue > 10 && _m_maxvalue <= 20,_m_maxvalue > 20 && _m_maxvalue <= 30,_m_maxvalue > 30 && _m_maxvalue <= 40,_m_maxvalue > 40 && _m_maxvalue <= 50,_m_maxvalue > 50 && _m_maxvalue <= 60,_m_maxvalue > 60 && _m_maxvalue <= 70,_m_maxvalue > 70 && _m_maxvalue <= 80,_m_maxvalue > 80 && _m_maxvalue <= 90,_m_maxvalue > 90 && _m_maxvalue <= 100)) {
case 0: {
	_m_maxvalue = 10;
	break; }
case 1: {
	_m_maxvalue = 20;
	break; }
case 2: {
	_m_maxvalue = 30;
	break; }
case 3: {
	_m_maxvalue = 40;
	break; }
case 4: {
	_m_maxvalue = 50;
	break; }
case 5: {
	_m_maxvalue = 60;
	break; }
case 6: {
	_m_maxvalue = 70;
	break; }
case 7: {
	_m_maxvalue = 80;
	break; }
case 8: {
	_m_maxvalue = 90;
	break; }
case 9: {
	_m_maxvalue = 100;
	break; }
// Magnitudes above 100 keep their exact value. A magnitude of zero matches no case and leaves both
// limits at 0, so _draw shows only the frame.
default:
	break;
}
_m_rangevalue = -_m_maxvalue;
// Five fixed ticks over a symmetric range put one tick at zero, for example -20, -10, 0, 10 and
// 20.
_m_tickcount = 5;
return "";
}

/**
 * Builds one profilepoint per depth sample with the O2 partial pressure of the gas in use, plus
 * the setpoint and the extra sensor readings for rebreather gases, and sets both axes to the range
 * of the positive readings.
 */
public String calculatePressureValues() throws Exception{
new tank();
_m_maxvalue = 0;
// 999 marks that no positive reading has been seen yet; the first positive value replaces it, and
// the check after the loop resets it to 0 if none appears.
_m_rangevalue = 999;
_m_avgvalue = -1;
int _tankcount = _m_tanklist.getSize();
boolean _rebreather = false;
double _o2percent;
if (_tankcount==0) {
// no tank recorded: assume air
_o2percent = 21;
}else {
// The starting gas is read from the tank stored under key 0, and its iscustomgascode result picks
// the rebreather path.
tank _t = (tank) _m_tanklist.Get(0);
_o2percent = _t._o2percent;
_rebreather = _t.iscustomgascode();
};
int _psamples = (int) _m_profileb.getPointCount(1);
for (int _i = 0; _i < _psamples; _i++) {
profilebuilder _builder = _m_profileb;
long _sample = _i;
double _depth = _builder.getDepthAt(_sample,true);
// Tank ids exist only for the first getPointCount(2) samples. Past them, and for ids missing from
// the tank map, the previous gas stays in effect.
if (_sample<_m_profileb.getPointCount(2)) {
int _t_d = _m_profileb._gettankid(_sample);
if (_m_tanklist.ContainsKey(_t_d)) {
tank _t = (tank) _m_tanklist.Get(_t_d);
_o2percent = _t._o2percent;
_rebreather = _t.iscustomgascode();
};
};
profilepoint _p = new profilepoint();
_p._initialize(ba,0.0);
double _po2;
// For a rebreather gas the O2 value is sensor 1, with sensors 2 and 3 and the setpoint stored
// beside it; for any other gas it is computed from depth.
if (_rebreather) {
_po2 = _m_profileb._getsensorvalue(_sample,1);
_p._setpoint = _m_profileb._getsetpoint(_sample);
_p._sensor2 = _m_profileb._getsensorvalue(_sample,2);
_p._sensor3 = _m_profileb._getsensorvalue(_sample,3);
}else {
// partial pressure of O2 from ambient pressure at depth and the gas mix
_po2 = (_depth+10)/10*(_o2percent/100);
// Example: depth 30 with 32 % O2 gives (30 + 10) / 10 × 0.32 = 1.28.
_p._setpoint = _m_profileb._getsetpoint(_sample);
};
_p._po2 = _po2;
_p._o2percent = _o2percent;
_m_valuelist.Add(_p);
// Only positive readings move the limits. A positive setpoint widens them by 0.1 on either side,
// so a 1.3 setpoint makes the range at least 1.2 to 1.4.
if (_po2>0 && _po2>_m_maxvalue) {
_m_maxvalue = _po2;};
if (_po2>0 && _po2<_m_rangevalue) {
_m_rangevalue = _po2;};
if (_p._setpoint>0 && _p._setpoint+0.1>_m_maxvalue) {
_m_maxvalue = _p._setpoint+0.1;};
if (_p._setpoint>0 && _p._setpoint-0.1<_m_rangevalue) {
_m_rangevalue = _p._setpoint-0.1;};
if (_p._sensor2>0 && _p._sensor2>_m_maxvalue) {
_m_maxvalue = _p._sensor2;};
if (_p._sensor2>0 && _p._sensor2<_m_rangevalue) {
_m_rangevalue = _p._sensor2;};
if (_p._sensor3>0 && _p._sensor3>_m_maxvalue) {
_m_maxvalue = _p._sensor3;};
if (_p._sensor3>0 && _p._sensor3<_m_rangevalue) {
_m_rangevalue = _p._sensor3;};
}
if (_m_rangevalue==999) {
_m_rangevalue = 0;};
// The secondary axis reuses the same limits, so its labels match the primary ones.
_m_minvalue = _m_maxvalue;
_m_zerovalue = _m_rangevalue;
_m_secondaryrange = _m_maxvalue-_m_rangevalue;
return "";
}

/**
 * Draws the cursor line across the plot and, when asked, a value label at the left edge and a time
 * label at the bottom; _m_cursorlineposition is written back whenever it has to be clamped.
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
// Needs the cursor line switched on and the measuring tool off.
if (_m_showcursorline) { 
if (_m_showmeasuring==Common.False) { 
// Positions at or below -1 or at or beyond the plot's right edge draw nothing; any other position is
// clamped to the plot area's horizontal span below.
if ((_m_cursorlineposition>-1) && (_m_cursorlineposition<_m_plotrect.getLeft()+_m_plotrect.getWidth())) { 
_m_color = Common.Colors.ARGB((int) (240),(int) (255),(int) (228),(int) (0));
_arealabel = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
 // keep the cursor inside the plot area
if (_m_cursorlineposition<_m_plotrect.getLeft()) { 
_m_cursorlineposition = (float) (_m_plotrect.getLeft());
 };
if (_m_cursorlineposition>_m_plotrect.getLeft()+_m_plotrect.getWidth()) { 
_m_cursorlineposition = (float) (_m_plotrect.getLeft()+_m_plotrect.getWidth());
 };
_canvas.DrawLine(_m_cursorlineposition,_m_plotrect.getTop(),_m_cursorlineposition,_m_plotrect.getBottom(),Common.Colors.Red,Common.DipToCurrent((int) (1)));
 // value label at the left edge, drawn at the height of the value
if (_showvaluelabel==Common.True) { 
// The index comes from the cursor x; the _enumcode44 type reads the preceding point, with 0 at
// index 0. The label box is centred on _toy of that value, and its text baseline is the bottom of
// the box. NumberFormat2 with one fraction digit as both maximum and minimum turns 12.345 into
// "12.3".
_index = _xtoindex(_m_cursorlineposition);
if (_m_profiletype==enums._enumcode44) { 
if (_index==0) { 
_labelvalue = 0;
 }else {
_labelvalue = ((profilepoint) _m_valuelist.Get(_index-1)).value;
 };
 }else {
_labelvalue = ((profilepoint) _m_valuelist.Get(_index)).value;
 };
_labely = _toy(_labelvalue);
_m_labelstring = Common.NumberFormat2(_labelvalue,(int) (1),(int) (1),(int) (1),Common.False)+" "+_m_unitlabel;
_m_labelwidth = (float) (_canvas.MeasureStringWidth(_m_labelstring,Common.Typeface.DEFAULT,(float) (12)));
_m_labelheight = (float) (_canvas.MeasureStringHeight(_m_labelstring,Common.Typeface.DEFAULT,(float) (12)));
_arealabel.Initialize(_m_plotrect.getLeft(),(int) (_labely-_m_labelheight/(double)2),(int) (_m_plotrect.getLeft()+_m_labelwidth),(int) (_labely+_m_labelheight/(double)2));
_canvas.DrawRect(_arealabel.getObject(),_m_color,Common.True,(float) (0));
_canvas.DrawText(ba,_m_labelstring,(float) (_arealabel.getLeft()),(float) (_arealabel.getBottom()),Common.Typeface.DEFAULT,(float) (12),Common.Colors.Black,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 };
 // time label centered under the cursor at the bottom of the plot area
if (_showtimelabel==Common.True) { 
// _xtovalue turns the cursor x into minutes from the plot's left edge, and
// format._decimalminutestotime turns those into the label text.
_m_labelstring = format._decimalminutestotime /*String*/ (ba,_xtovalue(_m_cursorlineposition));
_m_labelwidth = (float) (_canvas.MeasureStringWidth(_m_labelstring,Common.Typeface.DEFAULT,(float) (12)));
_m_labelheight = (float) (_canvas.MeasureStringHeight(_m_labelstring,Common.Typeface.DEFAULT,(float) (12)));
_arealabel.Initialize((int) (_m_cursorlineposition-_m_labelwidth/(double)2),(int) (_m_plotrect.getBottom()-_m_labelheight),(int) (_m_cursorlineposition+_m_labelwidth/(double)2),_m_plotrect.getBottom());
_canvas.DrawRect(_arealabel.getObject(),_m_color,Common.True,(float) (0));
_canvas.DrawText(ba,_m_labelstring,(float) (_arealabel.getLeft()),(float) (_arealabel.getBottom()),Common.Typeface.DEFAULT,(float) (12),Common.Colors.Black,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 };
 };
 };
 };
return "";
}
/**
 * Draws a dashed vertical or horizontal line between two points.
 */
public String  _drawsegment(float _x1,float _y1,float _x2,float _y2,int _color,float _dashlength,float _dashgap) throws Exception{
int _y = 0;
int _x = 0;
 // only vertical or horizontal lines are drawn dashed
if (_x1==_x2) { 
{
// Dashes start at the first coordinate and repeat every 2 × _dashgap, each one _dashgap long,
// while _dashlength is passed as the stroke width. Example: y1 = 100, y2 = 130 and a gap of 4 give
// dashes starting at 100, 108, 116 and 124. The cast to int turns a gap below 0.5 into a zero
// step, which draws nothing, and with a positive gap an end coordinate below the start also draws
// nothing.
final int step2 = (int) (2*_dashgap);
final int limit2 = (int) (_y2);
_y = (int) (_y1) ;
for (;(step2 > 0 && _y <= limit2) || (step2 < 0 && _y >= limit2) ;_y = ((int)(0 + _y + step2))  ) {
_canvas.DrawLine(_x1,_y,_x2,_y+_dashgap,_color,_dashlength);
 }
};
 }else if(_y1==_y2) { 
{
// The same stepping along x for horizontal lines; a line that is neither vertical nor horizontal
// draws nothing.
final int step6 = (int) (2*_dashgap);
final int limit6 = (int) (_x2);
_x = (int) (_x1) ;
for (;(step6 > 0 && _x <= limit6) || (step6 < 0 && _x >= limit6) ;_x = ((int)(0 + _x + step6))  ) {
_canvas.DrawLine(_x,_y1,_x+_dashgap,_y2,_color,_dashlength);
 }
};
 };
return "";
}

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

// Layout in the top row: a gauge one third of the row high, centred in the row, between a strip
// above and a strip below, each one tenth of the row. Example: a plot 300 px high gives a 50 px
// row, a gauge from top + 16.7 to top + 33.3, an upper strip from top + 11.7 and a lower strip
// ending at top + 38.3.
_tkbuffer = _getrowheight()/10.0;
_tkgaugeheight = _getrowheight()/3.0;
_tkbottom = _getrowheight()/10.0;
_halfgauge = _tkgaugeheight/2.0;
_ytop = _m_plotrect.getTop()+_getrowheight()/2.0-_halfgauge-_tkbuffer;
_ytopgauge = _m_plotrect.getTop()+_getrowheight()/2.0-_halfgauge;
_ybottomgauge = _m_plotrect.getTop()+_getrowheight()/2.0+_halfgauge;
_r = new CanvasWrapper.RectWrapper();
_tktotalheight = _tkbuffer+_tkgaugeheight+_tkbottom;
new tank();
new tank();
// Half the height of a sample string, used to centre each label vertically in its box.
_halftextheight = _canvas.MeasureStringHeight("Gas",TypefaceWrapper.DEFAULT,_m_fontsize)/2.0;
_tkid = _m_profileb._gettankid(0L);
_xend = _m_plotrect.getLeft();
_xleft = _m_plotrect.getLeft();
_xleftgroup = _m_plotrect.getLeft();
_pointcount = _m_profileb.getPointCount(2);
// With no tank samples the loop still runs once, over index 0.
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
if (_point==_lastpoint) {
_xend = _m_plotrect.getLeft()+_getplotwidth();
}
// The colour checks run in order and a later match overwrites an earlier one. A gas that matches
// none keeps the colours of the previous segment, and on the first segment that means 0.
if (_tankdata._isair()) {
_colorbottom = Colors.RGB(61,155,225);
_colortop = Colors.RGB(61,155,225);
_colorgauge = Colors.White;
}
if (_tankdata.isheliumpresent()) {
_colorbottom = Colors.Black;
_colorgauge = Colors.White;
_colortop = Colors.Black;
}
if (_tankdata._isnitrox()) {
_colorbottom = Colors.RGB(0,153,0);
_colorgauge = Colors.RGB(255,255,0);
_colortop = Colors.RGB(0,153,0);
}
if (_tankdata._ispureo2()) {
_colorbottom = Colors.RGB(169,169,169);
_colortop = Colors.RGB(169,169,169);
_colorgauge = Colors.White;
}
// An empty mix gets no gauge, but _xleft still moves on, so a gap is left in the row.
if (!_tankdata._isemptymix()) {
_xright = (int) _xend;
_r.Initialize(_xleft,(int) _ytop,_xright,(int) (_ytop+_tkbuffer));
_canvas.DrawRect(_r.getObject(),_colorbottom,true,0.0F);
_r.Initialize(_xleft,(int) _ytopgauge,_xright,(int) (_ytopgauge+_tkgaugeheight));
_canvas.DrawRect(_r.getObject(),_colorgauge,true,0.0F);
_ybottom = (int) (_ybottomgauge+_tkbottom);
_r.Initialize(_xleft,(int) _ybottomgauge,_xright,_ybottom);
_canvas.DrawRect(_r.getObject(),_colortop,true,0.0F);
// border around the whole gauge
_r.Initialize(_xleft,(int) (_m_plotrect.getTop()+_getrowheight()/2.0-_tktotalheight/2.0),_xright,_ybottom);
_canvas.DrawRect(_r.getObject(),Colors.Black,false,Common.DipToCurrent(1));
_tklabel = _tankdata._getshortcode();
_textwidth = _canvas.MeasureStringWidth(_tklabel,TypefaceWrapper.DEFAULT,_m_fontsize);
_textheight = _canvas.MeasureStringHeight(_tklabel,TypefaceWrapper.DEFAULT,_m_fontsize);
// The label is drawn horizontally when its width fits the gauge, rotated by -90 degrees when only
// its height fits, and left out otherwise.
if (_textwidth<=_r.getRight()-_r.getLeft()) {
_canvas.DrawText(ba,_tklabel,(float) (_r.getLeft()+(_r.getRight()-_r.getLeft())/2.0),(float) (_r.getTop()+_halftextheight+(_r.getBottom()-_r.getTop())/2.0),TypefaceWrapper.DEFAULT,_m_fontsize,Colors.Black,BA.getEnumFromString(Paint.Align.class,"CENTER"));
}else if (_textheight<=_r.getRight()-_r.getLeft()) {
// too narrow for horizontal text: draw it rotated
_canvas.DrawTextRotated(ba,_tklabel,(float) (_r.getLeft()+(_r.getRight()-_r.getLeft())/2.0+_textheight/2.0),(float) (_r.getTop()+(_r.getBottom()-_r.getTop())/2.0),TypefaceWrapper.DEFAULT,_m_fontsize,Colors.Black,BA.getEnumFromString(Paint.Align.class,"CENTER"),-90.0F);
}
}
// The header above the gauges spans from _xleftgroup to the current segment end and closes when
// the next tank differs in diluent or bailout kind, or at the last sample; its label follows the
// kind of the closing tank.
if (_m_isrebreather && _m_tanklist.ContainsKey(_nexttkid)) {
_tankdata2 = (tank) _m_tanklist.Get(_nexttkid);
// header closes where diluent and bailout switch
if (_tankdata.iscustomgascode()!=_tankdata2.iscustomgascode() || _point==_lastpoint) {
_xright = (int) _xend;
_r.Initialize(_xleftgroup,_m_plotrect.getTop(),_xright,(int) _ytop);
_canvas.DrawRect(_r.getObject(),Colors.Black,false,Common.DipToCurrent(1));
_tklabel = _tankdata.iscustomgascode() ? "Diluent" : "Bailout";
_canvas.DrawText(ba,_tklabel,(float) (_r.getLeft()+(_r.getRight()-_r.getLeft())/2.0),(float) (_r.getTop()+_halftextheight+(_r.getBottom()-_r.getTop())/2.0),TypefaceWrapper.DEFAULT,_m_fontsize,_m_fontcolor,BA.getEnumFromString(Paint.Align.class,"CENTER"));
_xleftgroup = _xright;
}
}
// The next segment starts where this one ended and follows the new tank id; both updates happen
// only when a segment was closed.
_xleft = (int) _xend;
_tkid = _nexttkid;
}
_i = _next;
_xend = _xnext;
}
return "";
}
// Height of one of the six rows the chart area is split into (see _drawwarningbands); the tank
// gauge row is the top one.
public double  _getrowheight() throws Exception{
// Floor keeps the rows on whole pixels, so a plot 301 px high gives rows of 50 px.
return Common.Floor(_m_plotrect.getHeight()/6.0);
}

/**
 * Draws the series lines point by point from _m_valuelist, records gas switches and marked points
 * in _gaslabels along with their circles, and for the _enumcode36 type can fill the area under the
 * main series with a gradient.
 */
public String  _drawdepths(boolean _stacked,boolean _values) throws Exception{
// _stacked and _values follow the call shape used by _draw; which series are drawn is set by
// _stopcount and the profile type.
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
// Fixed colours for the secondary, ceiling and stop series; only the main series uses the
// configurable profile and warning colours.
_c0color = Colors.RGB((int) (218),(int) (165),(int) (32));
_c1color = Colors.RGB((int) (0),(int) (128),(int) (0));
_c2color = Colors.RGB((int) (72),(int) (209),(int) (204));
_gd = new GradientDrawable();
_ps = new int[(int) (2)];
_p = new CanvasWrapper.PathWrapper();
// The first point supplies the starting tank for gas-switch detection; it reads index 0 without a
// check, so the value list must hold at least one point.
_vi = (com.obroto.divelog.profilepoint)(_m_valuelist.Get((int) (0)));
_ctank = _vi.index;
_lastx2 = _m_plotrect.getLeft();
// For the _enumcode36 type every series starts at the plot's top-left corner. Other types start
// each series at the first point's own height, so the first segment of each series is level.
if (_m_profiletype==enums._enumcode36) { 
_lasty0 = _m_plotrect.getTop();
_lasty1 = _m_plotrect.getTop();
_lasty2 = _m_plotrect.getTop();
_lasty3 = _m_plotrect.getTop();
if (!_m_showdecoceiling) { 
_stopcount = (int) (1);};
// The gradient path starts at that same corner and follows the main series; it is clipped and
// filled after the loop.
if (_showgradient) { 
_ps[(int) (0)] = Colors.ARGB((int) (20),(int) (110),(int) (178),(int) (248));
_ps[(int) (1)] = Colors.ARGB((int) (100),(int) (110),(int) (178),(int) (248));
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_ps);
_p.Initialize((float) (_lastx2),(float) (_lasty0));
 };
 }else {
_lasty0 = _toy(_vi.value);
_lasty1 = _temperaturey(_vi.Secondary);
_lasty2 = _toy(_vi.ceiling);
_lasty3 = _toy(_vi.stopCount);
 };
{
final double step39 = 1;
final double limit39 = _m_valuelist.getSize()-1;
for (_c = (long) (0) ; (step39 > 0 && _c <= limit39) || (step39 < 0 && _c >= limit39); _c = ((long)(0 + _c + step39)) ) {
_vi = (com.obroto.divelog.profilepoint)(_m_valuelist.Get((int) (_c)));
// Each point fills a slot of width / count and its line ends at the slot's right edge; with 500 px
// and 100 points, point 0 ends 5 px right of the plot's left edge.
_x2 = _m_plotrect.getLeft()+_getplotwidth()*(_c+1)/(double)_m_valuelist.getSize();
_y0 = _toy(_vi.value);
_y1 = _temperaturey(_vi.Secondary);
_y2 = _toy(_vi.ceiling);
_y3 = _toy(_vi.stopCount);
_linecolor = _vi.warning ? _m_warningcolor : _m_profilecolor;
_bmclip = _vi._marked;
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
if (_y0>0 && _isinrange(_y0,_lasty0)) { 
_canvas.DrawLine((float) (_lastx2),(float) (_lasty0),(float) (_x2),(float) (_y0),_linecolor,(float) (_m_profilethickness));
 };
if (_showgradient && _m_profiletype==enums._enumcode36 && _p.IsInitialized()) { 
_p.LineTo((float) (_x2),(float) (_y0));
 };
// record tank switches
_mp.Initialize((int) (_lastx2),(int) (_lasty0));
// A switch is recorded only when both tanks are in the tank map, and _ctank moves on only then.
if (_vi.index!=_ctank && _m_tanklist.ContainsKey(_ctank) && _m_tanklist.ContainsKey(_vi.index)) { 
_canvas.DrawCircle((float) (_lastx2),(float) (_lasty0),_m_markersize,_m_gasswitchcolor,true,(float) (1));
if (!_gaslabels.ContainsKey(_mp.getObject())) { 
_ffrom = (com.obroto.divelog.tank)(_m_tanklist.Get(_ctank));
_tto = (com.obroto.divelog.tank)(_m_tanklist.Get(_vi.index));
_bmg = new com.obroto.divelog.bookmark();
// The label text is built from both tanks' display names, and the bookmark kind is set to
// _enumcode15.
_bmg._initialize(ba,format.formatSql2(ba,"{0} > {1}",_ffrom._getdisplayname(),_tto._getdisplayname()));
_bmg._kind = enums._enumcode15;
_gaslabels.Put(_mp.getObject(),_bmg);
 };
_ctank = _vi.index;
 };
// A marked point also gets a circle and stores its own bookmark, unless a gas switch has already
// claimed that pixel, since the switch is checked first.
if (_bmclip) { 
_canvas.DrawCircle((float) (_lastx2),(float) (_lasty0),_m_markersize,_m_markercolor,true,(float) (1));
if (!_gaslabels.ContainsKey(_mp.getObject())) { 
_gaslabels.Put(_mp.getObject(),_vi._bookmark);
 };
 };
_lasty0 = _y0;
_lasty2 = _y2;
_lasty3 = _y3;
_lasty1 = _y1;
_lastx2 = _x2;
 }
};
// Clipping to the open path limits the gradient to the region the path encloses, closed by a
// straight edge back to its start; RemoveClip restores the canvas for the drawing that follows.
if (_showgradient && _m_profiletype==enums._enumcode36) { 
_canvas.ClipPath(_p.getObject());
_canvas.DrawDrawable(_gd.getObject(),_m_plotrect.getObject());
_canvas.RemoveClip();
 };
return "";
}

    // Draws the title centred above its anchor point in a filled, framed box kept inside the view.
    public String  _drawmarker() throws Exception{
String _l = "";
int _w = 0;
int _h = 0;
double _halfw = 0;
int _offset = 0;
int _top = 0;
CanvasWrapper.RectWrapper _r = null;
// Uses the bookmark text of _marker, and an empty text draws nothing. The box is centred on the
// marker x, with its text baseline 2 × _m_markersize above the marker y.
if (_marker.Value._bookmarktext.equals("") == false) { 
_l = _marker.Value._bookmarktext;
_w = (int) (_canvas.MeasureStringWidth(_l,TypefaceWrapper.DEFAULT,_m_profiletitlefont));
_h = (int) (_canvas.MeasureStringHeight(_l,TypefaceWrapper.DEFAULT,_m_profiletitlefont));
_halfw = _w/(double)2;
_offset = (int) (_marker.X-_halfw);
_top = _marker.Y-_m_markersize*2-_h;
_r = new CanvasWrapper.RectWrapper();
// The clamps keep the box in the view: its left edge at least 2dp from the view's left side, its
// right end at least 4dp inside the view's right side, its top at least 2dp down. The right clamp
// runs last, so a label wider than the view is pushed further left than the 2dp limit.
if (_offset<Common.DipToCurrent(2)) { 
_offset = Common.DipToCurrent(2);};
if (_offset>_viewrect.getLeft()+_viewrect.getWidth()-_w-Common.DipToCurrent(4)) { 
_offset = _viewrect.getLeft()+_viewrect.getWidth()-_w-Common.DipToCurrent(4);};
if (_top<Common.DipToCurrent(2)) { 
_top = Common.DipToCurrent(2);};
// The frame adds 2dp around the text and 3dp below the baseline.
_r.Initialize(_offset-Common.DipToCurrent(2),_top-Common.DipToCurrent(2),_w+_offset+Common.DipToCurrent(2),Common.DipToCurrent(3)+_top+_h);
_canvas.DrawRect(_r.getObject(),_m_profiletitlefillcolor,true,(float) (0));
_canvas.DrawRect(_r.getObject(),Common.Colors.ARGB(255,200,200,200),false,(float) (1));
_canvas.DrawText(this.ba,_l,(float) (_offset+_halfw),(float) (_top+_h),TypefaceWrapper.DEFAULT,_m_profiletitlefont,_m_profiletitlecolor,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 };
return "";
}

    /**
     * Draws the measuring tool: two vertical markers, dashed guides to each marker's value, the
     * differences in value and time between the markers, and the value and time labels; with the
     * tool off it only sets the measured average to -1.
     */
    public String _drawvaluelabels() throws Exception {
        double _xvalue0 = 0;
        double _xvalue1 = 0;
        double _prev = 0;
        double _next = 0;
        double _pixelep0 = 0;
        double _pixelep1 = 0;
        double _avgvalue = 0;
        double _midy = 0;
        float _bottomy = 0f;
        int _istart = 0;
        int _iend = 0;
        int _alphacolor = 0;
        String _s = "";
        float _boxwidth = 0f;
        float _boxheight = 0f;
        CanvasWrapper.RectWrapper _textbox = null;
        if (_m_showmeasuring) {
            // place the markers at one and two thirds of the width on first use
            if (_onethirdx == 0 && _twothirdsx == 0) {
                _onethirdx = (float) (_m_plotrect.getLeft() + _m_plotrect.getWidth() / (double) 3);
                _twothirdsx = (float) (_m_plotrect.getLeft() + _m_plotrect.getWidth() / (double) 3 * 2);
            }
            // Times in minutes at both markers, used for the bottom labels and for the time
            // difference.
            _xvalue0 = _xtovalue(_onethirdx);
            _xvalue1 = _xtovalue(_twothirdsx);
            _bottomy = _m_plotrect.getBottom();
            _textbox = new CanvasWrapper.RectWrapper();
            _alphacolor = Colors.ARGB(240, 255, 228, 0);
            // _xtoindex turns each marker x into a value-list index.
            _istart = _xtoindex(_onethirdx);
            _iend = _xtoindex(_twothirdsx);
            if (_m_profiletype == enums._enumcode44) {
                // this profile type takes the value of the preceding point
                if (_istart == 0) {
                    _prev = 0;
                } else {
                    _prev = ((profilepoint) _m_valuelist.Get(_istart - 1)).value;
                }
                if (_iend == 0) {
                    _next = 0;
                } else {
                    _next = ((profilepoint) _m_valuelist.Get(_iend - 1)).value;
                }
            } else {
                _prev = ((profilepoint) _m_valuelist.Get(_istart)).value;
                _next = ((profilepoint) _m_valuelist.Get(_iend)).value;
            }
            _pixelep0 = _toy(_prev);
            _pixelep1 = _toy(_next);
            // Dashed guides run from the plot's left edge to each marker at that marker's value
            // height, then from that height down to the plot bottom.
            _drawsegment(_m_plotrect.getLeft(), (float) _pixelep0, _onethirdx, (float) _pixelep0, Colors.Black, Common.DipToCurrent(1), Common.DipToCurrent(4));
            _drawsegment(_m_plotrect.getLeft(), (float) _pixelep1, _twothirdsx, (float) _pixelep1, Colors.Black, Common.DipToCurrent(1), Common.DipToCurrent(4));
            _drawsegment(_onethirdx, (float) _pixelep0, _onethirdx, _bottomy, Colors.Black, Common.DipToCurrent(1), Common.DipToCurrent(4));
            _drawsegment(_twothirdsx, (float) _pixelep1, _twothirdsx, _bottomy, Colors.Black, Common.DipToCurrent(1), Common.DipToCurrent(4));
            if (_onethirdx != _twothirdsx) {
                // average of the points between both markers
                int _ilast = (int) Common.Max(_xtoindex(_onethirdx),_xtoindex(_twothirdsx));
                int _i = (int) Common.Min(_xtoindex(_onethirdx),_xtoindex(_twothirdsx));
                int _count = 0;
                for (; _i <= _ilast; _i++) {
                    _avgvalue += ((profilepoint) _m_valuelist.Get(_i)).value;
                    _count++;
                }
                _m_avgmeasvalue = _avgvalue / (double) _count;
                if (_m_showaverage) {
                    float _avgy = (int) _toy(_m_avgmeasvalue);
                    _canvas.DrawLine(_m_plotrect.getLeft(), _avgy, _m_plotrect.getRight(), _avgy, _m_profilecolor, Common.DipToCurrent(1));
                }
            } else {
                _m_avgmeasvalue = -1;
            }
            if (_onethirdx != _twothirdsx) {
                // True when the second value plots lower on screen: smaller values sit lower in
                // the normal direction and larger values sit lower when reversed. This branch then
                // runs the connector along the second value's height and down the first marker;
                // the other branch runs it along the first value's height and down the second
                // marker.
                if (_next < _prev && !_m_isreversed || _next > _prev && _m_isreversed) {
                    _canvas.DrawLine(_onethirdx, (float) _pixelep1, _twothirdsx, (float) _pixelep1, Colors.Black, Common.DipToCurrent(1));
                    _canvas.DrawLine(_onethirdx, (float) _pixelep0, _onethirdx, (float) _pixelep1, Colors.Black, Common.DipToCurrent(1));
                    _canvas.DrawPath(_buildpath(_onethirdx, _pixelep1, 3).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_twothirdsx, _pixelep1, 2).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_onethirdx, _pixelep0, 1).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_onethirdx, _pixelep1, 0).getObject(), Colors.Black, true, 0);
                    // difference of the values, rotated beside the first marker
                    _s = Common.NumberFormat2(Common.Abs(_next - _prev), 1, 1, 0, false) + " " + _m_unitlabel;
                    _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
                    _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
                    _midy = (_pixelep1 - _pixelep0) / 2.0 + _pixelep0;
                    _textbox.Initialize((int) _onethirdx, (int) _midy, 0, 0);
                    _textbox.setTop((int) (_textbox.getTop() - _boxwidth / 2.0));
                    _textbox.setWidth((int) _boxheight);
                    _textbox.setHeight((int) _boxwidth);
                    _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
                    _canvas.DrawTextRotated(ba, _s, _onethirdx, (float) _midy, TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "CENTER"), 90);
                    // distance between the markers, centered between them
                    _s = format._decimalminutestotime(ba, _xvalue1 - _xvalue0);
                    _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
                    _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
                    // The box for the time difference is centred between the markers, with its
                    // bottom on the horizontal connector.
                    _textbox.Initialize((int) ((_twothirdsx - _onethirdx) / 2.0 + _onethirdx), (int) _pixelep1, 0, 0);
                    _textbox.setLeft((int) (_textbox.getLeft() - _boxwidth / 2.0));
                    _textbox.setTop((int) (_textbox.getTop() - _boxheight));
                    _textbox.setWidth((int) _boxwidth);
                    _textbox.setHeight((int) _boxheight);
                    _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
                    _canvas.DrawText(ba, _s, (float) ((_twothirdsx - _onethirdx) / 2.0 + _onethirdx), (float) _pixelep1, TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "CENTER"));
                } else {
                    _canvas.DrawLine(_onethirdx, (float) _pixelep0, _twothirdsx, (float) _pixelep0, Colors.Black, Common.DipToCurrent(1));
                    _canvas.DrawLine(_twothirdsx, (float) _pixelep0, _twothirdsx, (float) _pixelep1, Colors.Black, Common.DipToCurrent(1));
                    _canvas.DrawPath(_buildpath(_onethirdx, _pixelep0, 3).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_twothirdsx, _pixelep0, 2).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_twothirdsx, _pixelep0, 0).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_twothirdsx, _pixelep1, 1).getObject(), Colors.Black, true, 0);
                    // difference of the values, rotated beside the second marker
                    _s = Common.NumberFormat2(Common.Abs(_next - _prev), 1, 1, 1, false) + " " + _m_unitlabel;
                    _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
                    _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
                    _midy = (_pixelep1 - _pixelep0) / 2.0 + _pixelep0;
                    _textbox.Initialize((int) _twothirdsx, (int) _midy, 0, 0);
                    _textbox.setTop((int) (_textbox.getTop() - _boxwidth / 2.0));
                    _textbox.setWidth((int) _boxheight);
                    _textbox.setHeight((int) _boxwidth);
                    _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
                    _canvas.DrawTextRotated(ba, _s, _twothirdsx, (float) _midy, TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "CENTER"), 90);
                    // distance between the markers, centered between them
                    _s = format._decimalminutestotime(ba, _xvalue1 - _xvalue0);
                    _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
                    _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
                    _textbox.Initialize((int) ((_twothirdsx - _onethirdx) / 2.0 + _onethirdx), (int) _pixelep0, 0, 0);
                    _textbox.setLeft((int) (_textbox.getLeft() - _boxwidth / 2.0));
                    _textbox.setTop((int) (_textbox.getTop() - _boxheight));
                    _textbox.setWidth((int) _boxwidth);
                    _textbox.setHeight((int) _boxheight);
                    _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
                    _canvas.DrawText(ba, _s, (float) ((_twothirdsx - _onethirdx) / 2.0 + _onethirdx), (float) _pixelep0, TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "CENTER"));
                }
            }
            // value labels at the left edge
            _s = Common.NumberFormat2(_prev, 1, 1, 1, false) + " " + _m_unitlabel;
            _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
            _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
            _textbox.Initialize(_m_plotrect.getLeft(), (int) _pixelep0, 0, 0);
            // The label that is lower on screen hangs below its line and the upper one sits above
            // its line, so close values don't cover each other; equal values both sit above their
            // lines.
            if (_m_isreversed) {
                _textbox.setTop((int) (_textbox.getTop() - BA.ObjectToNumber(_prev > _next ? (Object) Integer.valueOf(0) : Float.valueOf(_boxheight))));
            } else {
                _textbox.setTop((int) (_textbox.getTop() - BA.ObjectToNumber(_prev < _next ? (Object) Integer.valueOf(0) : Float.valueOf(_boxheight))));
            }
            _textbox.setWidth((int) _boxwidth);
            _textbox.setHeight((int) _boxheight);
            _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
            _canvas.DrawText(ba, _s, _textbox.getLeft(), _textbox.getBottom(), TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));
            _s = Common.NumberFormat2(_next, 1, 1, 1, false) + " " + _m_unitlabel;
            _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
            _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
            _textbox.Initialize(_m_plotrect.getLeft(), (int) _pixelep1, 0, 0);
            if (_m_isreversed) {
                _textbox.setTop((int) (_textbox.getTop() - BA.ObjectToNumber(_prev < _next ? (Object) Integer.valueOf(0) : Float.valueOf(_boxheight))));
            } else {
                _textbox.setTop((int) (_textbox.getTop() - BA.ObjectToNumber(_prev > _next ? (Object) Integer.valueOf(0) : Float.valueOf(_boxheight))));
            }
            _textbox.setWidth((int) _boxwidth);
            _textbox.setHeight((int) _boxheight);
            _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
            _canvas.DrawText(ba, _s, _textbox.getLeft(), _textbox.getBottom(), TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));
            // x labels at the bottom of both markers
            _s = format._decimalminutestotime(ba, _xvalue0);
            _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
            _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
            _textbox.Initialize((int) _onethirdx, (int) (_bottomy - _boxheight), 0, 0);
            // The label of the left-hand marker ends at its line and that of the right-hand marker
            // starts at its line, so the two spread apart; when the markers swap sides, the labels
            // swap too.
            _textbox.setLeft((int) (_textbox.getLeft() - BA.ObjectToNumber(_xvalue0 > _xvalue1 ? (Object) Integer.valueOf(0) : Float.valueOf(_boxwidth))));
            _textbox.setWidth((int) _boxwidth);
            _textbox.setHeight((int) _boxheight);
            _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
            _canvas.DrawText(ba, _s, _textbox.getLeft(), _textbox.getBottom(), TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));
            _s = format._decimalminutestotime(ba, _xvalue1);
            _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
            _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
            _textbox.Initialize((int) _twothirdsx, (int) (_bottomy - _boxheight), 0, 0);
            _textbox.setLeft((int) (_textbox.getLeft() - BA.ObjectToNumber(_xvalue0 < _xvalue1 ? (Object) Integer.valueOf(0) : Float.valueOf(_boxwidth))));
            _textbox.setWidth((int) _boxwidth);
            _textbox.setHeight((int) _boxheight);
            _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
            _canvas.DrawText(ba, _s, _textbox.getLeft(), _textbox.getBottom(), TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));
        } else {
            // Outside measuring mode the average reads -1, which getAvgMeasValue returns.
            _m_avgmeasvalue = -1;
        }
        return "";
    }

	//  PROFILE INFORMATION
	//  --------------------------------------------------------------------------------	
	public String _m_noprofiletext = "";      //  text display when there is no profile
	public int _m_noprofilefontsize = 0;      //  text size
	public int _m_noprofilecolor = 0;         //  text colour

	//  Draws the "no profile" text centred in the profile rectangle
	public String drawNoProfileText() throws Exception{ 
		int txtx = 0;
	
		// Half the text height is added to the vertical centre because DrawText places the text
		// above its y, so the text ends up centred in the plot.
		txtx = (int)((double)(_m_plotrect.getRight()-_m_plotrect.getLeft())/2+(double)(_m_plotrect.getLeft()));
		int txty = (int)((double)(_m_plotrect.getBottom()-_m_plotrect.getTop())/2+(double)(_m_plotrect.getTop())+(double)(_canvas.MeasureStringHeight(_m_noprofiletext,Common.Typeface.DEFAULT,(float)(_m_noprofilefontsize)))/2.0);
		_canvas.DrawText(ba,_m_noprofiletext,txtx,txty,Common.Typeface.DEFAULT,(float)(_m_noprofilefontsize),_m_noprofilecolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
		
		return "";
	}

	// Fills the view with the background colours, backcolor1 at the top fading to backcolor2 at the
	// bottom, and draws the border around the plot area when it is switched on.
	public String  _resetdrawing() throws Exception{
GradientDrawable _gd = null;
int[] _cols = null;
_gd = new GradientDrawable();
_cols = new int[(int) (2)];
_cols[(int) (0)] = _m_backcolor1;
_cols[(int) (1)] = _m_backcolor2;
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_cols);
// Filling the whole view first paints over the previous drawing, which is why every branch of
// _draw calls this before the other helpers.
_canvas.DrawDrawable(_gd.getObject(),_viewrect.getObject());
if (_m_showborder && _m_borderthickness>0) { 
_canvas.DrawRect(_m_plotrect.getObject(),_m_bordercolor,false,(float) (_m_borderthickness));
 };
return "";
}

	// Draws the legend: the tank gauge row and the title box, or the "no profile" text while there
	// are no values.
	public String  _drawlegend() throws Exception{
if (_m_valuelist.getSize()==0) { 
// Returning here keeps _drawtanks away from an empty list, whose size it divides by.
drawNoProfileText();
return "";
 };
_drawtanks();
drawTitle();
return "";
}

	// Draws the grid: the value axis with its ticks and labels, and the time scale along the bottom.
	public String  _drawgrid() throws Exception{
_drawyaxis();
_drawscale();
return "";
}

	// Draws the unit of the values above the value axis labels, at the top of the left margin.
	public String  _drawaxislabels() throws Exception{
if ((_m_unitlabel).equals("")) { 
return "";};
// The baseline sits one text height plus 1dp below the view's top, 2dp from its left edge, above
// the value labels of _drawyaxis.
_canvas.DrawText(ba,_m_unitlabel,(float) (_viewrect.getLeft()+Common.DipToCurrent((int) (2))),(float) (_viewrect.getTop()+_canvas.MeasureStringHeight(_m_unitlabel,Common.Typeface.DEFAULT,_m_fontsize)+Common.DipToCurrent((int) (1))),Common.Typeface.DEFAULT,_m_fontsize,_m_fontcolor,BA.getEnumFromString(Paint.Align.class,"LEFT"));
return "";
}

	// Draws the two axis lines along the left and the bottom edge of the plot area.
	public String  _drawaxis() throws Exception{
_canvas.DrawLine(_m_plotrect.getLeft(),_m_plotrect.getTop(),_m_plotrect.getLeft(),_m_plotrect.getBottom(),_m_fontcolor,(float) (_m_gridthickness));
_canvas.DrawLine(_m_plotrect.getLeft(),_m_plotrect.getBottom(),_m_plotrect.getRight(),_m_plotrect.getBottom(),_m_fontcolor,(float) (_m_gridthickness));
return "";
}

	// Draws the selection band and the cursor line with its value and time labels, which are left
	// out while a bitmap is being captured.
	public String  _drawvalues() throws Exception{
drawSelection();
_drawcursor(!mIsCapturing,!mIsCapturing);
return "";
}

	// Redraws the cursor line; while a bitmap is being captured it is drawn without its labels.
	public String  updateCursorLabel() throws Exception{
_drawcursor(!mIsCapturing,!mIsCapturing);
return "";
}

	/**
	 * Redraws the whole chart on the given panel from the values and limits that calculateValues
	 * produced, and returns early while the panel has no size.
	 */
	public String  _draw(PanelWrapper _cont) throws Exception{
// Kept so that _clearselection and captureBitmap can redraw on the same panel.
_panel = _cont;
_cont.setBackground((Drawable)(Common.Null));
_canvas.Initialize(_cont.getObject());
_canvas.setAntiAlias(true);
// The view covers the whole panel and the plot is inset by the margins; a 400 × 300 panel with
// left, top, right and bottom margins of 25, 10, 15 and 20 px gives a plot from (25, 10) to (385,
// 280).
_viewrect.Initialize(0,0,_cont.getWidth(),_cont.getHeight());
// plot area inside the margins
_m_plotrect.Initialize(_m_marginleft,_m_margintop,_cont.getWidth()-_m_marginright,_cont.getHeight()-_m_marginbottom);
// nothing to draw while the panel has no size yet
if (_viewrect.getRight()<=0 || _m_plotrect.getRight()<=0 || _viewrect.getBottom()<=0 || _m_plotrect.getBottom()<=0) { 
return "";
 };
// Label positions depend on the panel size, so the labels are rebuilt from scratch on each draw.
_gaslabels.Clear();
// With all gas labels shown, a marker whose bookmark state is not _enumcode21 is cleared before
// drawing.
if (_m_showallgaslabels && _marker.Value!= null && _marker.Value._recordstate!=enums._enumcode21) { 
_marker.Initialize();
 };
// The _enumcode36 and _enumcode37 types run the same steps: background, then grid, flag bands and
// curves only when the builder has series-1 segments, then the legend. Every other type takes the
// default branch.
switch (BA.switchObjectToInt(_m_profiletype,enums._enumcode36,enums._enumcode37)) {
case 0: {
_resetdrawing();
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
if (_m_valuelist.getSize()==0 || (_m_rangevalue==0 && _m_maxvalue==0)) { 
_resetdrawing();
_drawlegend();
_drawscale();
 }else {
// Later steps paint over earlier ones, so this order sets the layering: background, grid, legend,
// axes, curves, measuring overlay, selection and cursor, marker label boxes, unit label. The
// second _collectmarkers runs after _drawdepths has filled _gaslabels, so its boxes land on top of
// the curves.
_resetdrawing();
_drawgrid();
_drawlegend();
_drawgrid();
_drawaxis();
_collectmarkers();
// The stacked flag is true only for the _enumcode38 type.
_drawdepths(_m_profiletype==enums._enumcode38,true);
_drawvaluelabels();
_drawvalues();
_collectmarkers();
_drawaxislabels();
 }
;
 break; }
}
;
return "";
}

    // Draws the title centered at the top of the plot area on a filled, bordered box.
    public String drawTitle() throws Exception{
    	if (_m_profiletitletext.equals("") == false) {
        	// The box is centred on the plot's middle x, with the baseline one text height plus
        	// 4dp below the plot top; it is padded by 2dp on the left, right and top and by 3dp
        	// below the baseline.
        	int width = (int) _canvas.MeasureStringWidth(_m_profiletitletext, Common.Typeface.DEFAULT,_m_profiletitlefont);
        	int height = (int) _canvas.MeasureStringHeight(_m_profiletitletext, Common.Typeface.DEFAULT,_m_profiletitlefont);
        	int x = (int) (_getplotwidth() / 2.0 + _m_plotrect.getLeft());
        	int y = _m_plotrect.getTop() + height + Common.DipToCurrent(4);
        	CanvasWrapper.RectWrapper titlerect = new CanvasWrapper.RectWrapper();
       		titlerect.Initialize((int)(x - width / 2.0 - Common.DipToCurrent(2)), y - height - Common.DipToCurrent(2), (int)(x + width / 2.0 + Common.DipToCurrent(2)), y + Common.DipToCurrent(3));
       		_canvas.DrawRect(titlerect.getObject(), _m_profiletitlefillcolor, true, 0.0f);
       		_canvas.DrawRect(titlerect.getObject(), Common.Colors.ARGB(255, 200, 200, 200), false, 1.0f);
        	_canvas.DrawText(ba, _m_profiletitletext, x, y , Common.Typeface.DEFAULT, _m_profiletitlefont, _m_profiletitlecolor, BA.getEnumFromString(Paint.Align.class,"CENTER"));
    	}
    	return "";
    }	
   
    // Orders and clamps the selection to the plot area, then draws it as a translucent band.
    public String drawSelection() throws Exception{
    	float left = _m_selectionstart;
    	float right = _m_selectionend;
    	int selir = 51;
    	int selig = 153;
    	int selib = 255;
    	int mark = Common.Colors.ARGB(80, selir,selig,selib);
    	
    	// Both ends must be above -1 and left of the canvas width; otherwise nothing is drawn and
    	// the stored ends are kept. Example: on a canvas 600 px wide with a plot from 25 to 385, a
    	// start of 500 and an end of 100 are swapped and clamped to 100 and 385.
    	if (left > -1 && right > -1) {
			if (left < _canvas.getWidth() && right < _canvas.getWidth()) {
				if (right < left) {
			       	float t = left;
			       	left = right;
			       	right = t;
	        	}
				
				if (left < _m_plotrect.getLeft()) {
					left = _m_plotrect.getLeft();
				}
				
				if (right < _m_plotrect.getLeft()) {
					right = _m_plotrect.getLeft();
				}
				
				if (left > _m_plotrect.getRight()) {
					left = _m_plotrect.getRight();
				}
				
				if (right > _m_plotrect.getRight()) {
					right = _m_plotrect.getRight();
				}
				
		        // The band is hidden while the measuring tool is on, and _m_selectionrect is
		        // zeroed whenever no band is drawn.
		        if (_m_showmeasuring == false && _m_showselection == true) {
		           	_m_selectionrect.Initialize((int) left, _m_plotrect.getTop(), (int) right, _m_plotrect.getBottom());
		           	_canvas.DrawRect(_m_selectionrect.getObject(), mark, true, 0.0f);
		        } else {
		        	_m_selectionrect.Initialize(0,0,0,0);
		        }
		        
		        // The ordered and clamped ends are written back, so _getselectionstart and
		        // _getselectionend return values bounded by the plot afterwards.
		        _m_selectionstart = left;
		        _m_selectionend = right;
			}
		}
    	return "";
    }	    

    /**
     * Draws five horizontal flag bands in the lower rows of the plot, each labelled in the left
     * margin, marking the samples whose builder flags are set.
     */
    public String _drawbottom() throws Exception {
        // The chart area is split into six rows; the lines below rows 1 to 5 each carry one band.
        double rowHeight = Common.Floor(_m_plotrect.getHeight() / 6.0);
        double decoY = _m_plotrect.getTop() + rowHeight;
        double upperIconY = rowHeight * 2.0 + _m_plotrect.getTop();
        double lowerIconY = 3.0 * rowHeight + _m_plotrect.getTop();
        double rbtY = 4.0 * rowHeight + _m_plotrect.getTop();
        double workY = rowHeight * 5.0 + _m_plotrect.getTop();
        // The deco band has its own colour; the other four bands use _m_warningcolor.
        int decoColor = Colors.RGB(218, 165, 32);
        int fontSize = _m_fontsize;
        double xStart = _m_plotrect.getLeft();

        // Grid lines, one per band
        float decoLineY = (float) decoY;
        _canvas.DrawLine(_m_plotrect.getLeft(), decoLineY, _m_plotrect.getLeft() + _m_plotrect.getWidth(),
                decoLineY, _m_gridcolor, (float) _m_gridthickness);
        float upperIconLineY = (float) upperIconY;
        _canvas.DrawLine(_m_plotrect.getLeft(), upperIconLineY, _m_plotrect.getLeft() + _m_plotrect.getWidth(),
                upperIconLineY, _m_gridcolor, (float) _m_gridthickness);
        float lowerIconLineY = (float) lowerIconY;
        _canvas.DrawLine(_m_plotrect.getLeft(), lowerIconLineY, _m_plotrect.getLeft() + _m_plotrect.getWidth(),
                lowerIconLineY, _m_gridcolor, (float) _m_gridthickness);
        float rbtLineY = (float) rbtY;
        _canvas.DrawLine(_m_plotrect.getLeft(), rbtLineY, _m_plotrect.getLeft() + _m_plotrect.getWidth(),
                rbtLineY, _m_gridcolor, (float) _m_gridthickness);
        float workLineY = (float) workY;
        _canvas.DrawLine(_m_plotrect.getLeft(), workLineY, _m_plotrect.getLeft() + _m_plotrect.getWidth(),
                workLineY, _m_gridcolor, (float) _m_gridthickness);

        // Band labels, centred in the left margin
        float labelSize = fontSize - 1;
        float iconSize = fontSize + 1;

        // The baseline of each label is half its height below the band line, less 1dp, which
        // centres the label on the line.
        double decoTextHeight = _canvas.MeasureStringHeight("Deco", TypefaceWrapper.DEFAULT, labelSize);
        _canvas.DrawText(ba, "Deco", (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (decoY + decoTextHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.DEFAULT, labelSize, _m_fontcolor, BA.getEnumFromString(Paint.Align.class, "CENTER"));

        String upperIcon = BA.ObjectToString(Common.Chr(58843));
        double upperIconHeight = _canvas.MeasureStringHeight(upperIcon, TypefaceWrapper.getMATERIALICONS(), iconSize);
        _canvas.DrawText(ba, upperIcon, (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (upperIconY + upperIconHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.getMATERIALICONS(), iconSize, _m_fontcolor,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));

        String lowerIcon = BA.ObjectToString(Common.Chr(58840));
        double lowerIconHeight = _canvas.MeasureStringHeight(lowerIcon, TypefaceWrapper.getMATERIALICONS(), iconSize);
        _canvas.DrawText(ba, lowerIcon, (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (lowerIconY + lowerIconHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.getMATERIALICONS(), iconSize, _m_fontcolor,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));

        double rbtTextHeight = _canvas.MeasureStringHeight("RBT", TypefaceWrapper.DEFAULT, labelSize);
        _canvas.DrawText(ba, "RBT", (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (rbtY + rbtTextHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.DEFAULT, labelSize, _m_fontcolor, BA.getEnumFromString(Paint.Align.class, "CENTER"));

        double workTextHeight = _canvas.MeasureStringHeight("Work", TypefaceWrapper.DEFAULT, labelSize);
        _canvas.DrawText(ba, "Work", (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (workY + workTextHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.DEFAULT, labelSize, _m_fontcolor, BA.getEnumFromString(Paint.Align.class, "CENTER"));

        // One segment per sample; a band is drawn where the sample has the matching flag set
        int lastIndex = (int) (_m_profileb.getPointCount(1) - 1L);
        for (int index = 0; index <= lastIndex; index++) {
            // Each sample ends at left + width × (index + 1) / value count, so with 600 px and 120
            // values sample 0 runs from 0 to 5 px. xStart moves on even when no flag is set, which
            // keeps the later bands aligned with their samples.
            double left = _m_plotrect.getLeft();
            int chartWidth = _getplotwidth();
            double xEnd = left + (double) (chartWidth * (index + 1)) / (double) _m_valuelist.getSize();
            long sample = index;
            // Each of the five flag codes, _enumcode61 to _enumcode65, draws on its own band line,
            // in order from the top.
            if (_m_profileb._isflagset(sample, enums._enumcode61)) {
                _canvas.DrawLine((float) xStart, decoLineY, (float) xEnd, decoLineY, decoColor,
                        (float) _m_profilethickness);
            }
            if (_m_profileb._isflagset(sample, enums._enumcode62)) {
                _canvas.DrawLine((float) xStart, upperIconLineY, (float) xEnd, upperIconLineY, _m_warningcolor,
                        (float) _m_profilethickness);
            }
            if (_m_profileb._isflagset(sample, enums._enumcode63)) {
                _canvas.DrawLine((float) xStart, lowerIconLineY, (float) xEnd, lowerIconLineY, _m_warningcolor,
                        (float) _m_profilethickness);
            }
            if (_m_profileb._isflagset(sample, enums._enumcode64)) {
                _canvas.DrawLine((float) xStart, rbtLineY, (float) xEnd, rbtLineY, _m_warningcolor,
                        (float) _m_profilethickness);
            }
            if (_m_profileb._isflagset(sample, enums._enumcode65)) {
                _canvas.DrawLine((float) xStart, workLineY, (float) xEnd, workLineY, _m_warningcolor,
                        (float) _m_profilethickness);
            }
            xStart = xEnd;
        }
        return "";
    }

/**
 * Draws time labels and optional vertical grid lines along the bottom of the plot, with a tick
 * interval picked from the dive time.
 */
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
// Height of a sample label, used to place each label's baseline below the plot.
_d = _canvas.MeasureStringHeight("8'",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize);
_tspan = _m_profileb._getDiveTime();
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
// Example: a span of 45 picks 5, which gives 300; with a sample interval of 10 the step is 30
// indexes and the labels read 0', 5', 10' and so on.
_minutesperix = _inc*60;
 // Number of value-list indexes between two ticks
_stepsize = _minutesperix/(double)_m_profileb._getsampleinterval();
_maxminutes = _m_valuelist.getSize()-1;
for (_ix = 0; (_stepsize>0 && _ix<=_maxminutes) || (_stepsize<0 && _ix>=_maxminutes); _ix = _ix + _stepsize) {
// _getxforindex puts index 0 at the plot's left edge and the last index at its right edge.
_xpos = _getxforindex(_ix);
 // Only ticks inside the plot area are drawn
if (_xpos>=_m_plotrect.getLeft() && _xpos<=_m_plotrect.getLeft()+_getplotwidth()) { 
if (_m_showscalex) { 
_s = "";
// An interval below 1 labels each tick with ceil(interval × index) and a double quote, for example
// 0", 10", 20" for a step of one sample at interval 10; larger intervals divide by 60 and use a
// single quote.
if (_inc<1.0) { 
_s = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Ceil(_m_profileb._getsampleinterval()*_ix))+"\"";
 }else {
_s = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Ceil(_m_profileb._getsampleinterval()*_ix/(double)60))+"'";
 };
_top = _m_plotrect.getBottom()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(3));
_yhto = _top+_d;
_canvas.DrawText(ba,_s,(float) (_xpos),(float) (_yhto),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize,_m_fontcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
// No grid line at index 0, where the plot's left axis already lies.
if (_ix>0 && _m_showgridx) { 
_canvas.DrawLine((float) (_xpos),_m_plotrect.getTop(),(float) (_xpos),_m_plotrect.getBottom(),_m_gridcolor,(float) (_m_gridthickness));
 };
 };
 }
;
return "";
}

/**
 * Draws the value axis labels left of the plot, optional secondary labels right of it and optional
 * horizontal grid lines.
 */
public String _drawyaxis() throws Exception{
String _scaleformat = "";
double _stepy = 0;
double _valueround = 0;
double _a = 0;
String _scaleformat2 = "";
int _secondaryaxiscolor = 0;
double _topvalue = 0;
double _bottomvalue = 0;
double _y = 0;
_scaleformat = "";
_scaleformat2 = "";
_stepy = 0;
_valueround = 0;
_a = 0;
_secondaryaxiscolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (184),(int) (134),(int) (11));
// Step size: derived from the fixed tick count, or picked from the value span
if (_m_isfixedtickcount) { 
// Example: limits of 40 and -40 with 5 ticks give 80 / 4 = 20; a span of 2.5 with 4 ticks gives
// 0.8333 after truncation to four decimals.
_stepy = (_m_maxvalue-_m_rangevalue)/(double)(_m_tickcount-1)*10000;
// truncate towards zero to four decimals
if (_stepy<0) { 
_stepy = anywheresoftware.b4a.keywords.Common.Ceil(_stepy);}
else {
_stepy = anywheresoftware.b4a.keywords.Common.Floor(_stepy);};
_stepy = _stepy/(double)10000;
 }else {
// Spans from 25 up to 55 share the step 5 with any span that matches no case, such as NaN.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,(_m_scalefactor)<(10), _m_scalefactor>=10 && _m_scalefactor<25,_m_scalefactor>=25 && _m_scalefactor<55,_m_scalefactor>=55 && _m_scalefactor<100,_m_scalefactor>=100 && _m_scalefactor<200,_m_scalefactor>=200 && _m_scalefactor<300,_m_scalefactor>=300 && _m_scalefactor<400,_m_scalefactor>=400)) {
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
// In both branches _topvalue is the limit that _toy places at the plot bottom, so the ticks start
// at the bottom edge and climb toward the other limit.
if (_m_isreversed) { 
_topvalue = _m_maxvalue;
_bottomvalue = _m_rangevalue;
 }else {
_topvalue = _m_rangevalue;
_bottomvalue = _m_maxvalue;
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
// The loop stops at the floor of the far limit and is skipped when the start equals that floor, as
// when both limits are 0.
final double limit35 = anywheresoftware.b4a.keywords.Common.Floor(_bottomvalue);
if (_topvalue != limit35) {
for (_a = _topvalue ; (step35 > 0 && _a <= limit35) || (step35 < 0 && _a >= limit35); _a = (0 + _a + step35) ) {
_y = _toy(_a);
// A tick outside the plot's vertical span draws neither a label nor a grid line.
if (_y>=_viewrect.getTop()+_m_margintop && _y<=_viewrect.getTop()+_m_margintop+getPlotHeight()) { 
if (_m_showscaley) { 
_valueround = _a;
_scaleformat = anywheresoftware.b4a.keywords.Common.NumberFormat2(_valueround,(int) (1),_m_tickround,_m_tickround,anywheresoftware.b4a.keywords.Common.False)+_m_valuesuffix;
// Labels end 2dp left of the plot edge, with the baseline half a text height below the tick.
_canvas.DrawText(ba,_scaleformat,(float) ((_viewrect.getLeft()+_m_marginleft)-_canvas.MeasureStringWidth(_scaleformat,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(float) (_y+_canvas.MeasureStringHeight(_scaleformat,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize)/(double)2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize,_m_fontcolor,BA.getEnumFromString(Paint.Align.class,"LEFT"));
// Secondary scale label, converted from the pixel position
if (_showsecondaryaxis) { 
// Example: a secondary top value of 1.6 with a range of 1.0 gives 1.1 for a tick halfway down the
// plot.
_valueround = _m_minvalue-(_y-_m_plotrect.getTop())*_m_secondaryrange/(double)getPlotHeight();
_scaleformat2 = anywheresoftware.b4a.keywords.Common.NumberFormat2(_valueround,(int) (1),_m_tickround,_m_tickround,anywheresoftware.b4a.keywords.Common.False)+_m_valuesuffix;
_canvas.DrawText(ba,_scaleformat2,(float) ((_m_plotrect.getRight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)))),(float) (_y+_canvas.MeasureStringHeight(_scaleformat,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize)/(double)2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_m_fontsize,_secondaryaxiscolor,BA.getEnumFromString(Paint.Align.class,"LEFT"));
;
 };
 };
if (_m_showgridy) { 
_canvas.DrawLine(_m_plotrect.getLeft(),(float) (_y),_m_plotrect.getRight(),(float) (_y),_m_gridcolor,(float) (_m_gridthickness));
 };
 };
 }
}
};
return "";
}

    /**
     * Average of the series, set by calculateValues, or -1 for series without one;
     * calculateSpeedValues and calculatePressureValues also set -1.
     */
    public double _m_avgvalue;

    /**
     * Set through _setisrebreather; _drawtanks draws the diluent and bailout header only while it
     * is true.
     */
    public boolean _m_isrebreather;

    public double getAvgMeasValue() throws Exception {
        return _m_avgmeasvalue;
    }

    public double getAvgValue() throws Exception {
        return _m_avgvalue;
    }

    public int getBackColor1() throws Exception {
        return _m_backcolor1;
    }

    public int getBackColor2() throws Exception {
        return _m_backcolor2;
    }

    public CanvasWrapper.BitmapWrapper captureBitmap() throws Exception {
        CanvasWrapper.BitmapWrapper rv = null;

        // The flag is set and the view redrawn before the bitmap is copied, so the snapshot is
        // drawn in capturing state; the flag and cursor labels are restored afterwards.
        mIsCapturing = true;
        _draw(_panel);
        updateCursorLabel();

        rv = new CanvasWrapper.BitmapWrapper();
        // Bitmap.copy makes a new immutable ARGB_8888 bitmap, so later drawing on the canvas does
        // not change the returned image.
        rv.setObject(_canvas.getBitmap().getObject().copy(android.graphics.Bitmap.Config.ARGB_8888, false));

        mIsCapturing = false;
        updateCursorLabel();

        return rv;
    }

    public int getBorderColor() throws Exception {
        return _m_bordercolor;
    }

    public bookmark getBookmark() throws Exception {
        return _marker.Value;
    }

    public float getCursorLinePosition() throws Exception {
        return _m_cursorlineposition;
    }

    /**
     * Converts a value-list index, which may be fractional, to a canvas x.
     */
    public double _getxforindex(double x) throws Exception {
        double result = 0;
        // The index is clamped to 0..count − 1 and divided by count − 1, so the last index lands
        // on the right edge, unlike the slots of _drawdepths that end at (c + 1) / count. Example:
        // 101 values over 500 px put index 50 at left + 250.
        if (x<0) x = 0;
        if (x>=_m_valuelist.getSize()) x = _m_valuelist.getSize()-1;
        result = _m_plotrect.getLeft()+(_m_plotrect.getWidth()*x)/(_m_valuelist.getSize()-1);

        return result;
    }

    public double toCanvasX(double x) throws Exception {

        // The view's left plus the left margin is the plot's left edge; x is scaled by plot width
        // over the builder's series-1 spacing.
        return _viewrect.getLeft()+this._m_marginleft+(this._getplotwidth()*x)/_m_profileb.getSpacing(1);
    }

    public double _toy(double y) throws Exception {
        // the maximum at the top of the plot and the span over its height (at the bottom when reversed, as for depths)
        return _interpolate(y,_m_maxvalue,_m_scalefactor);
    }

    public double _interpolate(double y,double min,double max) throws Exception {
        // The min parameter receives the value at the reference edge and max receives the span.
        // Example with top 10, height 200, limit 40, span 40 and the flag set: 10 maps to 210 −
        // 200 × 30 / 40 = 60, 40 maps to the bottom at 210 and 0 to the top at 10. A zero span
        // would divide by zero; _draw draws only the frame when both limits are 0.
        double result;

        // With the flag set the value is measured upwards from the bottom of the plot area
        if (_m_isreversed) {
            result = _viewrect.getTop()+_m_margintop+this.getPlotHeight()-(this.getPlotHeight()*(min-y))/max;
        } else {
            result = _viewrect.getTop()+_m_margintop+(this.getPlotHeight()*(min-y))/max;
        }

        return result;
    }

    // The temperature (secondary series) on its own scale: the warmest at the top of the plot, the coldest at the bottom.
    public double _temperaturey(double t) throws Exception {
        return _m_plotrect.getTop()+getPlotHeight()*(_m_profileb._getmaxtemp()-t)/(_m_profileb._getmaxtemp()-_m_profileb._getmintemp());
    }

    public int getFontColor() throws Exception {
        return _m_fontcolor;
    }

    public int getPlotHeight() throws Exception {
        return _m_plotrect.getBottom()- _m_plotrect.getTop();
    }

    public int _getplotwidth() throws Exception {
        return _m_plotrect.getRight()- _m_plotrect.getLeft();
    }

    public boolean isRebreather() throws Exception {
        return _m_isrebreather;
    }

    public int getMarginBottom() throws Exception {
        return _m_marginbottom;
    }

    // Triangle with its tip at (x, y); markertype puts its base above (0), below (1), left (2) or right (3) of the tip
    public CanvasWrapper.PathWrapper _buildpath(double x, double y, int markertype) throws Exception {
        CanvasWrapper.PathWrapper markerpath = new CanvasWrapper.PathWrapper();
        double dx;
        double dy;
        // Example at density 1, tip at (100, 200), type 0: the base corners are at (104, 188) and
        // (96, 188); types 2 and 3 turn the same 8 × 12 triangle sideways.
        float markerradius = Common.DipToCurrent(8) / 2F;
        float markerheight = Common.DipToCurrent(12);
        switch(markertype) {
            case 0:
                markerpath.Initialize((float)x, (float)y);
                dx = x + markerradius;
                dy = y - markerheight;
                markerpath.LineTo((float)dx, (float)dy);
                dx = x - markerradius;
                dy = y - markerheight;
                markerpath.LineTo((float)dx, (float)dy);
                markerpath.LineTo((float)x, (float)y);
                break;
            case 1:
                markerpath.Initialize((float)x, (float)y);
                dx = x + markerradius;
                dy = y + markerheight;
                markerpath.LineTo((float)dx, (float)dy);
                dx = x - markerradius;
                dy = y + markerheight;
                markerpath.LineTo((float)dx, (float)dy);
                markerpath.LineTo((float)x, (float)y);
                break;
            case 2:
                markerpath.Initialize((float)x, (float)y);
                dx = x - markerheight;
                dy = y + markerradius;
                markerpath.LineTo((float)dx, (float)dy);
                dx = x - markerheight;
                dy = y - markerradius;
                markerpath.LineTo((float)dx, (float)dy);
                markerpath.LineTo((float)x, (float)y);
                break;
            case 3:
                markerpath.Initialize((float)x, (float)y);
                dx = x + markerheight;
                dy = y + markerradius;
                markerpath.LineTo((float)dx, (float)dy);
                dx = x + markerheight;
                dy = y - markerradius;
                markerpath.LineTo((float)dx, (float)dy);
                markerpath.LineTo((float)x, (float)y);
                break;
        }
        return markerpath;
    }

    public int _getmarginleft() throws Exception{
        return _m_marginleft;
    }
    public int _getmarginright() throws Exception{
        return _m_marginright;
    }
    public int _getmargintop() throws Exception{
        return _m_margintop;
    }
    public Point _getoriginpoint() throws Exception{
        Point point = new Point();
        point.Initialize((int) (_originx), (int) (_originy));
        return point;
    }
    public double _gethorizontalscale() throws Exception{
        return _scalex;
    }
    public double _getverticalscale() throws Exception{
        return _scaley;
    }
    public String _getnoprofiletext() throws Exception{
        return _m_noprofiletext;
    }
    public int _getcanvasheight() throws Exception{
        return _viewrect.getBottom() - _viewrect.getTop();
    }
    public int _getcanvaswidth() throws Exception{
        return _viewrect.getRight() - _viewrect.getLeft();
    }
    public profilebuilder _getprofilebuilder() throws Exception{
        return _m_profileb;
    }
    // Maps an x coordinate inside the profile area to an index into the value list.
    public int _xtoindex(double x) throws Exception{
        if (_m_plotrect.getWidth() <= 0) {
            return 0;
        }
        if (x < _m_plotrect.getLeft()) {
            x = _m_plotrect.getLeft();
        } else if (x > _m_plotrect.getLeft() + _m_plotrect.getWidth()) {
            x = _m_plotrect.getLeft() + _m_plotrect.getWidth();
        }
        double areaLeft = _m_plotrect.getLeft();
        double valueCount = _m_valuelist.getSize();
        double areaWidth = _m_plotrect.getWidth();
        // Example: plot left 25, width 360 and 720 values put x = 205 at 180 × 720 / 360 = 360.
        // The right edge gives 720, which is clamped to 719; an empty list gives −1, which is
        // returned as 0.
        int index = (int) ((x - areaLeft) * valueCount / areaWidth);
        if (index >= _m_valuelist.getSize()) {
            index = _m_valuelist.getSize() - 1;
        }
        return index >= 0 ? index : 0;
    }
    public profilepoint _getpointatx(double x) throws Exception{
        // Null only when the value list is empty, because _xtoindex otherwise clamps to a valid
        // index.
        int index = _xtoindex(x);
        if (index >= 0 && index < _m_valuelist.getSize()) {
            return (profilepoint) _m_valuelist.Get(index);
        }
        return (profilepoint) Common.Null;
    }
    public int _getprofiletitlecolor() throws Exception{
        return _m_profiletitlecolor;
    }
    public int _getprofiletitlefillcolor() throws Exception{
        return _m_profiletitlefillcolor;
    }
    public String _getprofiletitletext() throws Exception{
        return _m_profiletitletext;
    }
    public int _getprofiletype() throws Exception{
        return _m_profiletype;
    }
    public double _getvalueatx(double x) throws Exception{
        // 0.0 for an empty list.
        int index = _xtoindex(x);
        return index >= 0 && index < _m_valuelist.getSize()
                ? ((profilepoint) _m_valuelist.Get(index)).value
                : 0.0;
    }

// Clamps the x position to the plot area and converts it to minutes.
public double _xtovalue(double _pixels) throws Exception{
double _deltapixels = 0;
if (_m_plotrect.getWidth()<=0) { 
return (double) (0);
 }else {
_deltapixels = 0;
if (_pixels<_m_plotrect.getLeft()) { 
_deltapixels = _m_plotrect.getLeft();
 }else if(_pixels>_m_plotrect.getLeft()+_m_plotrect.getWidth()) { 
_deltapixels = _m_plotrect.getLeft()+_m_plotrect.getWidth();
 }else {
_deltapixels = _pixels;
 };
_deltapixels = _deltapixels-_m_plotrect.getLeft();
// Example: 720 values with an interval of 5 over 360 px put an x 180 px past the left edge at 180
// × 720 × 5 / 360 / 60 = 30.
return (_deltapixels*_m_valuelist.getSize()*_m_profileb._getsampleinterval())/(double)_m_plotrect.getWidth()/(double)60;
 }
}
// Clamps the y position to the plot area and converts it to a depth.
public double _pixelstodepth(double _pixels) throws Exception{
double _deltapixels = 0;
if (_m_plotrect.getHeight()<=0) { 
return (double) (0);
 }else {
_deltapixels = 0;
if (_pixels<_m_plotrect.getTop()) { 
_deltapixels = _m_plotrect.getTop();
 }else if(_pixels>_m_plotrect.getTop()+_m_plotrect.getHeight()) { 
_deltapixels = _m_plotrect.getTop()+_m_plotrect.getHeight();
 }else {
_deltapixels = _pixels;
 };
// Inverse of _toy over the plot rectangle. With top 10, height 200, limit 40 and span 40 in
// reversed mode, y = 60 gives 40 − 150 × 40 / 200 = 10, matching the _interpolate example.
if (_m_isreversed) { 
return _m_maxvalue-(((_m_plotrect.getTop()+_m_plotrect.getHeight())-_deltapixels)*_m_scalefactor)/(double)_m_plotrect.getHeight();
 }else {
return _m_maxvalue-((_deltapixels-_m_plotrect.getTop())*_m_scalefactor)/(double)_m_plotrect.getHeight();
 }
 }
}
public float _getselectionend() throws Exception{
return _m_selectionend;
}
public float _getselectionstart() throws Exception{
return _m_selectionstart;
}
public boolean _getshowallgaslabels() throws Exception{
return _m_showallgaslabels;
}
public boolean _getshowaverage() throws Exception{
return _m_showaverage;
}
public boolean _getshowcursorline() throws Exception{
return _m_showcursorline;
}
public boolean _getshowgridx() throws Exception{
return _m_showgridx;
}
public boolean _getshowgridy() throws Exception{
return _m_showgridy;
}
public boolean _getshowmeasuring() throws Exception{
return _m_showmeasuring;
}
public boolean _getshowscalex() throws Exception{
return _m_showscalex;
}
public boolean _getshowscaley() throws Exception{
return _m_showscaley;
}
public boolean _getshowselection() throws Exception{
return _m_showselection;
}
public Map _gettanklist() throws Exception{
return _m_tanklist;
}
public String _getunitlabel() throws Exception{
return _m_unitlabel;
}
public boolean _hasdata() throws Exception{
// The same test as _draw's default branch: no values, or both limits at 0, count as no data.
if (_m_valuelist.getSize()==0 || (_m_maxvalue==0 && _m_rangevalue==0)) { 
return false;
 }else {
return true;
 }
}

public String  _setbordercolor(int _value) throws Exception{
 _m_bordercolor = _value;
 return "";
}
public String  _setcursorlineposition(float _value) throws Exception{
 _m_cursorlineposition = _value;
 return "";
}
public String  _setfontcolor(int _value) throws Exception{
 _m_fontcolor = _value;
 return "";
}
public String  _setisrebreather(boolean _value) throws Exception{
 _m_isrebreather = _value;
 return "";
}
public String  _setmarginbottom(int _value) throws Exception{
 _m_marginbottom = _value;
 return "";
}
public String  _setmarginleft(int _value) throws Exception{
 _m_marginleft = _value;
 return "";
}
public String  _setmarginright(int _value) throws Exception{
 _m_marginright = _value;
 return "";
}
public String  _setmargintop(int _value) throws Exception{
 _m_margintop = _value;
 return "";
}
public String  _setpointflag(int _index,boolean _flag) throws Exception{
 // Index 0 and indexes past the list are ignored; a set flag is drawn as a circle with a bookmark
 // label on the next _draw.
 if (_index>0 && _index<_m_valuelist.getSize()) {
profilepoint p = (profilepoint)(_m_valuelist.Get(_index));
p._marked = _flag;
 };
 return "";
}
public String  _setpointflagwithbookmark(int _index,boolean _flag,com.obroto.divelog.bookmark _b) throws Exception{
 // The same bounds as _setpointflag; the bookmark becomes the label stored in _gaslabels for that
 // point.
 if (_index>0 && _index<_m_valuelist.getSize()) {
profilepoint p = (profilepoint)(_m_valuelist.Get(_index));
p._marked = _flag;
p._bookmark = _b;
 };
 return "";
}
public String  _markselectedpoint(com.obroto.divelog.bookmark _selectedbookmark) throws Exception{
int _index = 0;
 // The bookmark computes the point index from the sample interval, and the same bounds as
 // _setpointflag apply.
 _index = _selectedbookmark._dividetotal(_m_profileb._getsampleinterval());
if (_index>0 && _index<_m_valuelist.getSize()) {
profilepoint p = (profilepoint)(_m_valuelist.Get(_index));
p._marked = true;
p._bookmark = _selectedbookmark;
 };
 return "";
}
public String  _setnoprofiletext(String _value) throws Exception{
 _m_noprofiletext = _value;
 return "";
}
public String  _setprofileb(com.obroto.divelog.profilebuilder _value) throws Exception{
 _m_profileb = _value;
 return "";
}
public String  _setprofiletitlecolor(int _value) throws Exception{
 _m_profiletitlecolor = _value;
 return "";
}
public String  _setprofiletitlefillcolor(int _value) throws Exception{
 _m_profiletitlefillcolor = _value;
 return "";
}
public String  _setprofiletitletext(String _value) throws Exception{
 _m_profiletitletext = _value;
 return "";
}
public String  _setprofiletype(int _value) throws Exception{
 _m_profiletype = _value;
 return "";
}
public String  _setselectionend(float _value) throws Exception{
 _m_selectionend = _value;
 return "";
}
public String  _setselectionstart(float _value) throws Exception{
 _m_selectionstart = _value;
 return "";
}
public String  _setshowallgaslabels(boolean _value) throws Exception{
 _m_showallgaslabels = _value;
 // Initialize empties the map, so findNearestMarker finds nothing until the next _draw refills it.
 if (_value==false) {
 // clear the gas labels collected so far
_gaslabels.Initialize();
 };
 return "";
}
public String  _setshowaverage(boolean _value) throws Exception{
 _m_showaverage = _value;
 return "";
}
public String  _setshowcursorline(boolean _value) throws Exception{
 _m_showcursorline = _value;
 return "";
}
public String  _setshowgridx(boolean _value) throws Exception{
 _m_showgridx = _value;
 return "";
}
public String  _setshowgridy(boolean _value) throws Exception{
 _m_showgridy = _value;
 return "";
}
public String  _setshowmeasuring(boolean _value) throws Exception{
 _m_showmeasuring = _value;
 return "";
}
public String  _setshowscalex(boolean _value) throws Exception{
 _m_showscalex = _value;
 return "";
}
public String  _setshowscaley(boolean _value) throws Exception{
 _m_showscaley = _value;
 return "";
}
public String  _setshowselection(boolean _value) throws Exception{
 _m_showselection = _value;
 return "";
}
public String  _settanklist(anywheresoftware.b4a.objects.collections.Map _value) throws Exception{
 _m_tanklist = _value;
 return "";
}
public String  _setunitlabel(String _value) throws Exception{
 _m_unitlabel = _value;
 return "";
}


/**
 * Rebuilds _m_valuelist, the limits and the axis settings from the profile builder for the current
 * profile type; run it after changing the builder, the tank map or the type, before the next
 * _draw.
 */
public String calculateValues() throws Exception{
// Old values go first, since calculateSpeedValues and calculatePressureValues append to the list
// without clearing it.
_m_valuelist.Clear();
// Keep the tick count within 1..180
if (_m_profileb.getTickCount()<=0) {
_m_profileb.setTickCount(1);
}
if (_m_profileb.getTickCount()>=180) {
_m_profileb.setTickCount(180);
}
// -1 hides the cursor line, because _drawcursor draws it only above -1.
_m_cursorlineposition = -1.0F;
_m_tickmode = 1;
// The case number is the position of the profile type in this list of codes, so cases 0 to 2 are
// _enumcode41 to _enumcode43 and so on; an unknown type leaves the list empty and the limits
// unchanged.
switch (BA.switchObjectToInt(_m_profiletype,enums._enumcode41,enums._enumcode42,enums._enumcode43,enums._enumcode44,enums._enumcode45,enums._enumcode46,enums._enumcode47,enums._enumcode48,enums._enumcode49,enums._enumcode50,enums._enumcode51,enums._enumcode52,enums._enumcode53,enums._enumcode54,enums._enumcode55,enums._enumcode56,enums._enumcode57)) {
case 0:
case 1:
case 2: {
double d = _m_profileb.getMaxDepth();
_m_maxvalue = d;
_m_rangevalue = 0.0;
_m_minvalue = d;
_m_zerovalue = 0.0;
_m_secondaryrange = d - 0.0;
_m_avgvalue = _m_profileb.getAvgDepth();
_m_isautoscale = true;
_m_isfixedtickcount = false;
// Depth series run downward, from 0 at the top to the maximum depth at the bottom.
_m_isreversed = true;
_m_tickmode = 2;
_m_unitlabel = units._getdepthunit(this.ba,common._unitfeet);
int _last = (int) (_m_profileb.getPointCount(1)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
long _index = _i;
_tempmiscpoint._initialize(this.ba,_m_profileb.getDepthAt(_index));
// Temperature rides along as Secondary, which _drawdepths draws on its own scale through
// _temperaturey.
_tempmiscpoint.Secondary = _m_profileb.getTemperatureAt(_index);
_tempmiscpoint.Marker = _m_profileb._getseries1text(_index);
_tempmiscpoint.Detail = _m_profileb.getDetailAt(_index);
// the tank in use, for the gas-switch marks
_tempmiscpoint.index = _m_profileb._gettankid(_index);
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 3: {
_m_maxvalue = _m_profileb._getmaxtemp();
_m_rangevalue = _m_profileb._getmintemp();
_m_avgvalue = _m_profileb.getAvgTemp();
// A flat 32 °F reading is shown as zero
if (common._unitfahrenheit && _m_maxvalue==32.0 && _m_rangevalue==32.0) {
_m_maxvalue = 0.0;
_m_rangevalue = 0.0;
_m_avgvalue = 0.0;
}
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._gettemperatureunit(this.ba,common._unitfahrenheit);
int _last = (int) (_m_profileb.getPointCount(2)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getTemperatureAt(_i,false));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 4: {
_m_maxvalue = _m_profileb.getTank1Maximum();
_m_rangevalue = _m_profileb.getTank1Minimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getpressureunit(this.ba,common._unitpsi);
int _last = (int) (_m_profileb.getPointCount(2)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getTank1At(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 5: {
_m_maxvalue = _m_profileb.getTank2Maximum();
_m_rangevalue = _m_profileb.getTank2Minimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getpressureunit(this.ba,common._unitpsi);
int _last = (int) (_m_profileb.getPointCount(3)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getTank2At(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 6: {
_m_maxvalue = _m_profileb.getTank3Maximum();
_m_rangevalue = _m_profileb.getTank3Minimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getpressureunit(this.ba,common._unitpsi);
int _last = (int) (_m_profileb.getPointCount(3)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getTank3At(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 7: {
_m_maxvalue = _m_profileb.getTank1Maximum();
_m_rangevalue = _m_profileb.getTank1Minimum();
// Widen the range to take in the other tanks that hold data
if (_m_profileb.getTank2Maximum()>0.0) {
_m_maxvalue = Common.Max(_m_maxvalue,_m_profileb.getTank2Maximum());
}
if (_m_profileb.getTank2Minimum()>0.0) {
_m_rangevalue = Common.Min(_m_rangevalue,_m_profileb.getTank2Minimum());
}
if (_m_profileb.getTank3Maximum()>0.0) {
_m_maxvalue = Common.Max(_m_maxvalue,_m_profileb.getTank3Maximum());
}
if (_m_profileb.getTank3Minimum()>0.0) {
_m_rangevalue = Common.Min(_m_rangevalue,_m_profileb.getTank3Minimum());
}
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 4;
_m_unitlabel = units._getpressureunit(this.ba,common._unitpsi);
int _last = (int) (_m_profileb.getPointCount(2)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
long _index = _i;
_tempmiscpoint._initialize(this.ba,_m_profileb.getTank1At(_index));
// Tanks 2 and 3 ride along as Extra and Offset of each tank-1 point.
_tempmiscpoint.Extra = _m_profileb.getTank2At(_index);
_tempmiscpoint.Offset = _m_profileb.getTank3At(_index);
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 8: {
_m_maxvalue = _m_profileb._getmaxpresscalc();
_m_rangevalue = _m_profileb._getminpresscalc();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getpressureunit(this.ba,common._unitpsi);
int _last = _m_profileb._getprescalcprofile().getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb._getprescalcvalue(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 9: {
_m_maxvalue = _m_profileb._getmaxsac();
_m_rangevalue = _m_profileb._getminsac();
_m_avgvalue = _m_profileb.getAvgSac();
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getvolumeunit(this.ba,common._unitcuft);
int _last = _m_profileb._getsacprofile().getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb._getsacvalue(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 10: {
_m_maxvalue = _m_profileb._getmaxrbt();
_m_rangevalue = _m_profileb._getminrbt();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = "min";
int _last = (int) (_m_profileb.getPointCount(2)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getRbtAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 11: {
_m_maxvalue = _m_profileb._getmaxheartrate();
_m_rangevalue = _m_profileb._getminheartrate();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = "bpm";
int _last = (int) (_m_profileb.getPointCount(3)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getHeartRateAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 12: {
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getdepthunit(this.ba,common._unitfeet)+"/min";
// Limits, average and tick count come from calculateSpeedValues.
calculateSpeedValues();
break;
}
case 13: {
_m_isautoscale = false;
_m_isfixedtickcount = true;
if (_m_showline34) {
_m_tickmode = 4;
} else {
_m_tickmode = 2;
}
_m_isreversed = false;
// The unit is atm when psi units are chosen, otherwise bar.
_m_unitlabel = BA.ObjectToString(common._unitpsi ? "atm" : "bar");
// The limits and the secondary axis come from calculatePressureValues.
calculatePressureValues();
break;
}
case 14: {
_m_maxvalue = _m_profileb.getMaxDecoTime();
_m_rangevalue = _m_profileb._getmindecotime();
_m_minvalue = _m_profileb._getmaxstoptime();
double d = _m_profileb._getminstoptime();
_m_zerovalue = d;
double d1 = _m_minvalue;
_m_secondaryrange = d1-d;
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_tickmode = 2;
_m_unitlabel = "min";
// Both stop-time limits at 0 mean there are no stops, and the axis stays unreversed.
if (d1==0.0 && d==0.0) {
_m_isreversed = false;
} else {
_m_isreversed = true;
// Fall back to the secondary limits when the primary ones are empty
if (_m_maxvalue==0.0 && _m_rangevalue==0.0) {
_m_maxvalue = d1;
_m_rangevalue = d;
}
}
int _last = (int) (_m_profileb.getPointCount(4)-1L);
for (int _i = 0; _i <= _last; _i++) {
long _index = _i;
int _tempint = _m_profileb.getDecoTimeAt(_index);
profilepoint _tempmiscpoint = new profilepoint();
double _value = _tempint;
_tempmiscpoint._initialize(this.ba,_value);
// A point with a stop time above 0 copies its value into Extra and pulls the low limit to 0, so
// any stop makes the axis start at zero.
if (_m_profileb.getStopTimeAt(_index)>0) {
_tempmiscpoint.Extra = _value;
_m_rangevalue = 0.0;
}
_tempmiscpoint.Detail = _m_profileb._getseries4converted(_index);
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 15: {
_m_maxvalue = _m_profileb._getmaxotu();
_m_rangevalue = _m_profileb._getminotu();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = "";
int _last = (int) (_m_profileb.getPointCount(5)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getOtuAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 16: {
_m_maxvalue = _m_profileb.getMaxCns();
_m_rangevalue = _m_profileb._getmincns();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = "%";
int _last = (int) (_m_profileb.getPointCount(5)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getPercentAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
default:
break;
}
// Equal non-zero limits are spread apart so the range is never empty
double d = _m_maxvalue;
// Example: limits of 25 and 25 become 26 and 24. Limits at 0 are left alone, so _hasdata still
// reports no data.
if (d!=0.0) {
double d1 = _m_rangevalue;
if (d1!=0.0 && d==d1) {
_m_maxvalue = d+1.0;
_m_rangevalue = d1-1.0;
}
}
// _m_scalefactor holds the span. A span above 5 gives tick round 0; a span of 5 or less, e.g. 41 - 39
// = 2, gives 1.
if ((_m_scalefactor = _m_maxvalue-_m_rangevalue)>5.0) {
_m_tickround = 0;
} else {
_m_tickround = 1;
}
return "";
}

    /**
     * Checks a start and end value against the top of the data boundary.
     * With bounds enabled, both values are rounded to two decimals and at least
     * one of them must lie above the top; otherwise the values are compared with
     * the top plus the range offset (both for gas profiles, either for others).
     */
    public boolean _isinrange(double _start,double _end) throws Exception{
if (_m_boundsenabled) { 
// With bounds enabled, a segment counts when either rounded end lies below the plot's top edge in
// pixels, since pixel y grows downward.
if (Common.Round2(_start, 2)>_m_plotrect.getTop() || Common.Round2(_end, 2)>_m_plotrect.getTop()) { 
if (true) return true;
 }else {
if (true) return false;
 };
 }else {
// getTop plus getPlotHeight is the plot's bottom edge, so these tests accept ends at or above that
// edge.
if (_m_profiletype==enums._enumcode48) { 
if (_start<=_m_plotrect.getTop()+getPlotHeight() && _end<=_m_plotrect.getTop()+getPlotHeight()) { 
if (true) return true;
 }else {
if (true) return false;
 };
 }else {
if (_start<=_m_plotrect.getTop()+getPlotHeight() || _end<=_m_plotrect.getTop()+getPlotHeight()) { 
if (true) return true;
 }else {
if (true) return false;
 };
 };
 };
return false;
}

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender in BA.senderHolder and reports every sub name as not found, so no sub is run
// from here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
