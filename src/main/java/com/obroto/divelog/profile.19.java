package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import uk.co.martinpearman.b4a.android.graphics.Point;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public int _m_profiletype = 0;
    public profilebuilder _m_profileb;      // builder for the profile
    public List _m_valuelist;               // collecting values
    public Map _m_tanklist;

    // view
    public int _m_backcolor1, _m_backcolor2;// background color
    // border
    public int _m_margintop, _m_marginbottom, _m_marginleft, _m_marginright; // margins
    public double _m_borderthickness;
    public int _m_bordercolor;
    // profile
    public double _m_profilethickness;
    public int _m_profilecolor;
    public int _m_warningcolor;
    // grid
    public double _m_gridthickness;
    public int _m_gridcolor;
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
    public int _m_tickround;
    public String _m_valuesuffix = "";
    // other
    public boolean    _m_showaverage;
    public boolean    _m_showdecoceiling; 
    public boolean    _m_showline34;    
    public String   _m_noprofiletext = "";
    public int    _m_noprofilefontsize;
    public int    _m_noprofilecolor;
    // title in the corner
    public String _m_profiletitletext = "";
    public int _m_profiletitlefont; // in pt
    public int _m_profiletitlecolor;
    public int _m_profiletitlefillcolor;
    public boolean _m_showborder;
    public boolean _m_showcursorline; 
    public float _m_cursorlineposition; // the current x pos. of cursor
    // controls whether a label is shown on each gas switch marker
    public boolean    _m_showallgaslabels;
    public boolean    _m_showselection;  // for showing/hiding profile selection
    public boolean    _m_showmeasuring;  // for showing/hiding measuring tool
    public float _m_selectionstart;  // -1 when not set
    public float _m_selectionend;
    public double _m_avgmeasvalue; // for measuring tool
    public String   _m_unitlabel = "";

   /**
    * innerInitialize must run first, since it sets this.ba, which the profile builder takes two
    * lines below.
    */
   public String _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		markers.Initialize();
		hit.Initialize();
        _m_profiletype = 0;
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
		_m_profilecolor = common.primaryColor;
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
	    * Only the x of the cursor line is tested, using the normal marker size.
	    */
	   public boolean findCursorMarker() throws Exception{
	 return findNearestMarker(_m_cursorlineposition, -1, false); 
}
	
	 /**
	  * Returns the first marker in map order whose square holds the point, not the closest one. On
	  * a match, hit gets that marker's position and bookmark.
	  */
	 public boolean findNearestMarker (float nx,  float ny, boolean nbigger) throws Exception{
	bookmark v = new bookmark();
	uk.co.martinpearman.b4a.android.graphics.Point c = new uk.co.martinpearman.b4a.android.graphics.Point();
	CanvasWrapper.RectWrapper r = new CanvasWrapper.RectWrapper();
	// rsize is half the side of the hit square, so nbigger gives a 40 dip wide target instead of
	// twice the marker size.
	int rsize = (int) BA.ObjectToNumber(((nbigger) ? ( Common.DipToCurrent(20)) : ( _m_markersize)));

	for (int ind = 0 ; ind <= markers.getSize()-1 ; ind++) {
	 c = (uk.co.martinpearman.b4a.android.graphics.Point) AbsObjectWrapper.ConvertToWrapper(new uk.co.martinpearman.b4a.android.graphics.Point(), (android.graphics.Point) markers.GetKeyAt(ind));
	 v = (bookmark)(markers.GetValueAt(ind));
		// A marker at (100, 50) with rsize 5 gives the rect (95, 45)-(105, 55).
		r.Initialize((int) (c.getX()-rsize) , (int) (c.getY()-rsize) , (int) (c.getX()+rsize) , (int) (c.getY()+rsize) );
		// without a y position only the x position is checked
		if (rectContains(r,  ((int)(nx)), ((int) BA.ObjectToNumber(((ny > -1) ?  (ny) :  (c.getY()))))) ) {
		hit.X = c.getX(); 
		hit.Y = c.getY(); 
		hit.Value = v;
		return true;
	}
	}

		// Clears hit so a failed search never leaves the previous match in place.
		hit.Initialize();
			return false;
	}
	  /**
	   * The comparisons are strict, so points exactly on the plot edge count as outside.
	   */
	  public boolean isInsidePlot(Point p) throws Exception{
	return ((p.getX()>plotBounds.getLeft() && p.getX() <plotBounds.getRight() &&  p.getY() > plotBounds.getTop() && p.getY() < plotBounds.getBottom())) ? true : false;
}    
	/**
	 * The comparisons are strict, so x exactly on the left or right edge counts as outside.
	 */
	public boolean isWithinPlotX(double nx) throws Exception{
	return ((nx>plotBounds.getLeft() && nx<plotBounds.getRight())) ? true : false;
}

    public String setRange(double start,double endx) throws Exception{
        rangeStart = start;
        rangeEnd = endx;
        rangeSpan = start - endx;
        return "";
    }                                                                 

/**
 * Rect.contains treats left and top as inside and right and bottom as outside. For (95, 45)-(105,
 * 55), x = 95 matches but x = 105 does not. The rect is copied, so r is not changed.
 */
public boolean rectContains(CanvasWrapper.RectWrapper r,  int x, int y) throws Exception{
	JavaObject r2 = new JavaObject(); 
	r2.InitializeNewInstance("android.graphics.Rect", new Object[] {r.getObject()}); 
	return (boolean)(BA.ObjectToBoolean(r2.RunMethod("contains", new Object[] { ((x)),  ((y))})));
	}

public String refreshSelection() throws Exception{    
    drawSelection(plotBounds);
    return "";
    }
	
public String resetSelection() throws Exception{
    // Selects the whole plot width, then redraws at once so the view matches.
    _m_selectionstart = plotBounds.getLeft();
    _m_selectionend = plotBounds.getRight();
    refreshSelection();
    return "";
}

public String setBackColor1(int value) throws Exception{
    _m_backcolor1 = value;
    return "";
    }

public String setBackColor2(int value) throws Exception{
    _m_backcolor2 = value;
    return "";
    }

}
