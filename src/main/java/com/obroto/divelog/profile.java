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

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
   /**
    * Holds a marker position together with its bookmark. The fields are public and read directly,
    * so IsInitialized is the only sign that Initialize has run.
    */
   public static class _markerpoint {
    public boolean IsInitialized;
public bookmark Value;
public int X;
public int Y;

/**
 * Resets the position to 0,0 and always replaces Value with a new bookmark, so calling it again
 * drops any earlier bookmark reference.
 */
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
 * Static, so every instance of this class shares one table of names to Method.
 */
private static HashMap<String, Method> htSubs;
public Common commonHelper = null;
/**
 * panel, canvas and the three area rectangles start null, so using any of them before it is
 * assigned throws NullPointerException.
 */
public PanelWrapper panel = null;
public CanvasWrapper canvas = null;
public double scaleX = 0;
public double scaleY = 0;
public double offsetX = 0;
public double offsetY = 0;
/**
 * minDepth and maxDepth both start at 0, so any range taken from them is zero until real values
 * are stored.
 */
public double minDepth = 0;
public double maxDepth = 0;
public CanvasWrapper.RectWrapper plotArea = null;
public CanvasWrapper.RectWrapper titleArea = null;
public CanvasWrapper.RectWrapper legendArea = null;
public boolean isDrawn = false;
public Map dataMap = null;
public _markerpoint markerPoint = null;
public int pointCount = 0;
public boolean isSelecting = false;
public float touchStartX = 0;
public float touchEndX = 0;
public boolean isDragging = false;
/**
 * The settings fields below start at zero, false or an empty string. A flag that stays false keeps
 * its feature switched off.
 */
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
public float _m_cursorlineposition = 0;
public boolean _m_showallgaslabels = false;
public boolean _m_showselection = false;
/**
 * Selection bounds are floats, matching touchStartX and touchEndX, so touch positions can be
 * stored here without a cast.
 */
public float _m_selectionstart = 0;
public float _m_selectionend = 0;
public boolean _m_showmeasuring = false;
public double _m_avgvalue = 0;
public double _m_avgmeasvalue = 0;
public String _m_unitlabel = "";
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

}
