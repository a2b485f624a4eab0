/*
 * Captures a handwritten signature as hex-encoded point strings and redraws it on a panel canvas,
 * in a coarse format and a finer one. Touch handlers feed startSegment and drawSegment (low res)
 * or markPoint and drawSegmentHighRes (high res). Each converts a screen position into grid cells
 * relative to _m_bounds, using the scales from fitWidthRatio or fitHeightRatio, and appends it to
 * _m_signaturestring or _m_signaturestringhighres; the first point of every stroke is marked by
 * lifting its y value. _drawsignature lays out _m_bounds on a panel and decodes whichever string
 * isHighResReady selects. _splitsignature and _undolaststroke move whole trailing strokes between
 * the strings and the stroke lists, and getSignatureBytes and _setsignature convert the strings to
 * and from bytes.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import b4a.example.dateutils;

public class signature extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup table is built once for the class and shared by every instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
	/**
	 * Creates the BA context only on the first call, then runs _class_globals, through reflection
	 * in shell mode or as a raised event otherwise, so every field is reset before _initialize
	 * sets its defaults.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.signature");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.obroto.divelog.signature.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public String _highresprefix = "";
	/**
	 * Low-res encoding: four hex digits per point (two for x, two for y); a y of 128 or more marks
	 * the first point of a stroke.
	 */
	public String _m_signaturestring = "";
	/**
	 * High-res encoding: the prefix "FFFF" followed by eight hex digits per point (four for x,
	 * four for y); a y of 1280 or more marks a stroke start.
	 */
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
	/**
	 * Set by startSegment or markPoint and cleared by the undo methods; while false, drawSegment
	 * and drawSegmentHighRes ignore input.
	 */
	public boolean _m_isdrawing = false;
	public boolean _m_drawhighres = false;
	public int _viewwidth = 0;
	public int _viewheight = 0;
	public int _penwidth = 0;
	public int _padding = 0;
	/**
	 * hasPoints reads the sizes of this list and _highrespoints, and _reset clears both.
	 */
	public anywheresoftware.b4a.objects.collections.List _points;
	public anywheresoftware.b4a.objects.collections.List _highrespoints;
	public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas;
	public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _m_bounds;
	public double _lastx = 0;
	public double _lasty = 0;
	/**
	 * Counts the low-res points appended since the last startSegment; _undolastpoint uses it to
	 * know how many characters to cut.
	 */
	public int _strokecount = 0;
	/**
	 * Grid-to-screen scales, recomputed by fitWidthRatio or fitHeightRatio before every encode or
	 * decode, because _m_bounds changes whenever _drawsignature lays out a panel.
	 */
	public double _m_scalex = 0;
	public double _m_scaley = 0;
	public int _pointcount = 0;
	public float _offsetx = 0f;
	public float _offsety = 0f;
	public int _pointindex = 0;
	public int _strokeindex = 0;
	public float _minx = 0f;
	public float _miny = 0f;
	public int _canvaswidth = 0;
	public int _canvasheight = 0;
	public int _strokecounthighres = 0;
	/**
	 * Grid divisors: a and b give the low-res grid (width and height), c and d the high-res grid,
	 * ten times finer in both axes.
	 */
	public int _samplestepa = 0;
	public int _samplestepb = 0;
	public int _samplestepc = 0;
	public int _samplestepd = 0;
	/**
	 * Each entry is a whole trailing stroke, cut from the end of the matching signature string by
	 * _splitsignature.
	 */
	public anywheresoftware.b4a.objects.collections.List _strokelist;
	public anywheresoftware.b4a.objects.collections.List _strokelisthighres;
	public dateutils _dateutils = null;
	public main _main = null;
	public common _common = null;
	public frmdetailsdata _frmdetailsdata = null;
	public binary _binary = null;
	public charts _charts = null;
	public collections _collections = null;
	public enums _enums = null;
	public format _format = null;
	public frmbuy _frmbuy = null;
	public frmcalculator _frmcalculator = null;
	public frmdetailslist _frmdetailslist = null;
	public frmdownload _frmdownload = null;
	public frmimport _frmimport = null;
	public frmimporteol _frmimporteol = null;
	public frminfo _frminfo = null;
	public frmlogbook _frmlogbook = null;
	public frmlogmanager _frmlogmanager = null;
	public frmmap _frmmap = null;
	public frmsettings _frmsettings = null;
	public frmsignature _frmsignature = null;
	public frmstamp _frmstamp = null;
	public frmstatistics _frmstatistics = null;
	public frmsync _frmsync = null;
	public frmtree _frmtree = null;
	public geo _geo = null;
	public graphic _graphic = null;
	public info _info = null;
	public interpolate _interpolate = null;
	public logdata _logdata = null;
	public sac _sac = null;
	public search _search = null;
	public settings _settings = null;
	public sql _sql = null;
	public srvcontentchooser _srvcontentchooser = null;
	public srvdownload _srvdownload = null;
	public srvfileprovider _srvfileprovider = null;
	public srvnotifications _srvnotifications = null;
	public srvsync _srvsync = null;
	public systemtools _systemtools = null;
	public units _units = null;
	public web _web = null;
	public b4xcollections _b4xcollections = null;
	public comaputilities _comaputilities = null;
	public httputils2service _httputils2service = null;

/**
 * Only creates the list objects here; they are not usable until _initialize calls Initialize on
 * each.
 */
public String  _class_globals() throws Exception{
_highresprefix = "FFFF";
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_m_bounds = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_m_scalex = 0;
_m_scaley = 0;
_pointindex = 0;
_lastx = 0f;
_lasty = 0f;
_strokeindex = 0;
_minx = 0f;
_miny = 0f;
_points = new anywheresoftware.b4a.objects.collections.List();
_highrespoints = new anywheresoftware.b4a.objects.collections.List();
_strokelist = new anywheresoftware.b4a.objects.collections.List();
_strokelisthighres = new anywheresoftware.b4a.objects.collections.List();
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
_strokecounthighres = 0;
_canvaswidth = 0;
_canvasheight = 0;
return "";
}
/**
 * Must be called before any other method: it sets up the BA context and initializes the four
 * lists, which other methods then read or modify.
 */
public String  _initialize(final BA _ba) throws Exception{
innerInitialize(_ba);
_m_signaturestring = "";
_m_signaturestringhighres = "";
_m_signaturecolor = Colors.Black;
// DipToCurrent converts to pixels, so the default 3 dip stroke and the 1 dip border scale with
// screen density.
_m_signaturethickness = Common.DipToCurrent((int) (3));
_m_backcolor1 = Colors.Transparent;
_m_backcolor2 = Colors.Transparent;
_m_showborder = Common.True;
_m_borderthickness = Common.DipToCurrent((int) (1));
_m_bordercolor = Colors.Black;
_m_showsignhere = Common.True;
_m_signheretext = "Please sign here";
_m_signherecolor = Colors.ARGB((int) (200),(int) (155),(int) (185),(int) (201));
_m_signherefont = (int) (16);
_m_enabled = Common.True;
_m_isdrawing = Common.False;
_m_drawhighres = Common.True;
_samplestepa = (int) (210);
_samplestepb = (int) (100);
_samplestepc = (int) (2100);
_samplestepd = (int) (1000);
_points.Initialize();
_highrespoints.Initialize();
_strokelist.Initialize();
_strokelisthighres.Initialize();
return "";
}
 @Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}

    public int	getBackColor1() throws Exception{
		return _m_backcolor1;
	}
    public int	getBackColor2() throws Exception{
		return _m_backcolor2;
	}
    public int	getBorderColor() throws Exception{
		return _m_bordercolor;
	}
    public double	getBorderThickness() throws Exception{
		return _m_borderthickness;
	}
    /**
     * The high-res string is used only when requested and longer than its four-character prefix;
     * otherwise the low-res string is converted, even if it is empty.
     */
    public byte[]	getSignatureBytes(boolean highRes) throws Exception{
		byte[] ret = null;
ByteConverter byteconverter = new ByteConverter();
if (highRes ==  true && _m_signaturestringhighres.length() > (double)(4)) { 
ret = byteconverter.HexToBytes(_m_signaturestringhighres);
} else { 
ret = byteconverter.HexToBytes(_m_signaturestring);
};
return ret;
	}
    public boolean	_getdrawhighres() throws Exception{
		return _m_drawhighres;
	}
    public boolean	getEnabled() throws Exception{
		return _m_enabled;
	}
    public boolean	isDrawing() throws Exception{
		return _m_isdrawing;
	}
    public boolean	isHighResReady() throws Exception{
		// True when high-res data exists, or when there is no low-res data and high-res drawing is
		// on, so a new empty signature is drawn in high res.
		return ((_m_signaturestringhighres.equals("") == false ) || (_m_signaturestring.equals("") == true  && _m_drawhighres == true ));
	}
    public boolean	hasPoints() throws Exception{
		// Nothing in this class adds to these lists, so the result depends only on what other code
		// puts there.
		return (_points.getSize() > (double)(0) || _highrespoints.getSize() > (double)(0));
	}
    public boolean	getShowBorder() throws Exception{
		return _m_showborder;
	}
    public boolean	getShowSignHere() throws Exception{
		return _m_showsignhere;
	}
    public int	getSignatureColor() throws Exception{
		return _m_signaturecolor;
	}
    public String	getSignatureString() throws Exception{
		return _m_signaturestring;
	}
    public String	getSignatureStringHighRes() throws Exception{
		return _m_signaturestringhighres;
	}
    public double	getSignatureThickness() throws Exception{
		return _m_signaturethickness;
	}
    public int	getSignHereColor() throws Exception{
		return _m_signherecolor;
	}
    public int	getSignHereFont() throws Exception{
		return _m_signherefont;
	}
    public String	getSignHereText() throws Exception{
		return _m_signheretext;
	}
    public boolean	hasSignature() throws Exception{
		// The high-res string must exceed four characters, so the bare "FFFF" prefix alone does
		// not count as a signature.
		return (_m_signaturestring.length() > (double)(0) || _m_signaturestringhighres.length() > (double)(4));
	}
/**
 * Strict comparisons: a touch exactly on the bounds edge counts as outside, so startSegment and
 * markPoint ignore it.
 */
public boolean  _isinsidebounds(float _intx,float _inty) throws Exception{
if (_intx>_m_bounds.getLeft() && _intx<_m_bounds.getRight() && _inty>_m_bounds.getTop() && _inty<_m_bounds.getBottom()) { 
return Common.True;
 };
return Common.False;
}
// A pixel counts as set when its hex-encoded value lies above the threshold
// (four hex digits per pixel in high resolution, two otherwise).
public boolean  _ispixelset(int _index,boolean _highres) throws Exception{
if (_highres) { 
// _index must point at a y field: for example "0525" is 1317, above 1279, so that point starts a
// stroke. An index within four characters of the end throws StringIndexOutOfBoundsException.
return Bit.ParseInt(_m_signaturestringhighres.substring(_index,(int) (_index+4)),(int) (16))>1279;
 };
return Bit.ParseInt(_m_signaturestring.substring(_index,(int) (_index+2)),(int) (16))>127;
}
public String _undolaststroke() throws Exception{
// The high-res step runs only while high-res drawing is on and the string still begins with the
// prefix, so the restored stroke follows it.
if (_strokelisthighres.getSize()>0 && _getdrawhighres() && _m_signaturestringhighres.startsWith(_highresprefix)) { 
// Takes the newest entry of the stroke list and appends it back to the end of the string, then
// drops it from the list; the list acts as a stack.
_m_signaturestringhighres = _m_signaturestringhighres+BA.ObjectToString(_strokelisthighres.Get((int) (_strokelisthighres.getSize()-1)));
_strokelisthighres.RemoveAt((int) (_strokelisthighres.getSize()-1));
 };
if (_strokelist.getSize()>0) { 
_m_signaturestring = _m_signaturestring+BA.ObjectToString(_strokelist.Get((int) (_strokelist.getSize()-1)));
_strokelist.RemoveAt((int) (_strokelist.getSize()-1));
 };
return "";
}
public String  _setbackcolor1(int _value) throws Exception{
_m_backcolor1 = _value;
return "";
}
public String  _setbackcolor2(int _value) throws Exception{
_m_backcolor2 = _value;
return "";
}
public String  _setbordercolor(int _value) throws Exception{
_m_bordercolor = _value;
return "";
}
public String  _setborderthickness(double _value) throws Exception{
_m_borderthickness = _value;
return "";
}
public String  _setdrawhighres(boolean _value) throws Exception{
_m_drawhighres = _value;
return "";
}
public String  _setenabled(boolean _value) throws Exception{
_m_enabled = _value;
return "";
}
public String  _setsignature(byte[] _value) throws Exception{
ByteConverter _converter = new ByteConverter();
// Arrays of two bytes or fewer are ignored, leaving both strings unchanged; a null array throws
// NullPointerException here.
if (_value.length>2) { 
 // a leading FF FF marks high-resolution data
if (_value[0]==-1 && _value[1]==-1) { 
_m_signaturestringhighres = _converter.HexFromBytes(_value);
 }else {
_m_signaturestring = _converter.HexFromBytes(_value);
 };
 };
return "";
}
public String  _setshowborder(boolean _value) throws Exception{
_m_showborder = _value;
return "";
}
public String  _setshowsignhere(boolean _value) throws Exception{
_m_showsignhere = _value;
return "";
}
public String  _setsignaturecolor(int _value) throws Exception{
_m_signaturecolor = _value;
return "";
}
public String  _setsignaturestring(String _value) throws Exception{
_m_signaturestring = _value;
return "";
}
public String  _setsignaturestringhighres(String _value) throws Exception{
_m_signaturestringhighres = _value;
return "";
}
public String  _setsignaturethickness(double _value) throws Exception{
_m_signaturethickness = _value;
return "";
}
public String  _setsignherecolor(int _value) throws Exception{
_m_signherecolor = _value;
return "";
}
public String  _setsignherefont(int _value) throws Exception{
_m_signherefont = _value;
return "";
}
public String  _setsignheretext(String _value) throws Exception{
_m_signheretext = _value;
return "";
}
public String  _splitsignature() throws Exception{
int _i = 0;
 // moves the last stroke of each signature string into its stroke list
if (_getdrawhighres()) { 
{
final int step4 = -8;
final int limit4 = (int) (4);
// Walks back from the last eight-digit point to the first point after the prefix, checking each
// point's y field; the first stroke start found ends the last stroke. A string of at most eleven
// characters skips the loop.
for (_i = (int) (_m_signaturestringhighres.length()-8) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
if (_ispixelset((int) (_i+4),anywheresoftware.b4a.keywords.Common.True)) { 
// Everything from that start point onward, the whole last stroke, is pushed onto the list and cut
// from the string.
_strokelisthighres.Add((Object)(_m_signaturestringhighres.substring(_i)));
_m_signaturestringhighres = _m_signaturestringhighres.substring((int) (0),_i);
if (true) break;
 };
 }
};
 };
{
final int step13 = -4;
final int limit13 = (int) (0);
// Same backward walk in four-digit steps down to index 0; if no point carries the start mark,
// nothing moves.
for (_i = (int) (_m_signaturestring.length()-4) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13)) ) {
if (_ispixelset((int) (_i+2),anywheresoftware.b4a.keywords.Common.False)) { 
_strokelist.Add((Object)(_m_signaturestring.substring(_i)));
_m_signaturestring = _m_signaturestring.substring((int) (0),_i);
if (true) break;
 };
 }
};
return "";
}
// Appends x and y as upper-case hex values, padded to at least two digits, to the signature string.
public String appendHexPoint( int x,  int y) throws Exception{
		String pt_hex_x = "";
		String pt_hex_y = "";
		// Values above 255 give three or more digits and are not cut, so only coordinates in 0 to
		// 255 keep the fixed four-digit point width.
		pt_hex_x = anywheresoftware.b4a.keywords.Common.Bit.ToHexString(x).toUpperCase();
		pt_hex_y = anywheresoftware.b4a.keywords.Common.Bit.ToHexString(y).toUpperCase();
		if (pt_hex_x.length()<2) { 
			pt_hex_x = "0"+pt_hex_x;}
		if (pt_hex_y.length()<2) { 
			pt_hex_y = "0"+pt_hex_y;}
		_m_signaturestring = _m_signaturestring+pt_hex_x+pt_hex_y;
		return "";
}
// Appends the point to the high-res signature string as two zero-padded 4-digit hex values.
public String  appendHighResPoint(int _x,int _y) throws Exception{
String _xhex = "";
String _yhex = "";
// Values above 0xFFFF would produce more than four digits; the high-res grid (2100 by 1000, plus
// 1280 for a start mark) stays below that.
_xhex = Bit.ToHexString(_x).toUpperCase();
_yhex = Bit.ToHexString(_y).toUpperCase();
while (_xhex.length()<4) {
_xhex = "0"+_xhex;
 }
;
while (_yhex.length()<4) {
_yhex = "0"+_yhex;
 }
;
_m_signaturestringhighres = _m_signaturestringhighres+_xhex+_yhex;
return "";
}
public String  drawSegment(float _x,float _y) throws Exception{
// Points arrive only between startSegment and an undo call that clears _m_isdrawing; outside that
// they are dropped without counting.
if (Common.Not(_m_enabled) || Common.Not(_m_isdrawing)) { 
if (true) return "";};
_strokecount = (int) (_strokecount+1);
// Recomputed per point because _m_bounds may have been laid out again since the stroke started.
fitWidthRatio();
// Clamp the point to the drawing bounds
if (_x<_m_bounds.getLeft()) { 
_x = _m_bounds.getLeft();};
if (_x>_m_bounds.getRight()) { 
_x = _m_bounds.getRight();};
if (_y<_m_bounds.getTop()) { 
_y = _m_bounds.getTop();};
if (_y>_m_bounds.getBottom()) { 
_y = _m_bounds.getBottom();};
// x divides by the smaller of the two scales while y divides by _m_scaley; for example, with
// bounds 420 by 200 both are 2, so a touch at left+100, top+50 is stored as 32 and 19 in hex,
// "3219".
appendHexPoint((int) ((_x-_m_bounds.getLeft())/(double)_m_scalex),(int) ((_y-_m_bounds.getTop())/(double)_m_scaley));
return "";
}
/**
 * High-res counterpart of drawSegment: same guards and clamping, using the 2100 by 1000 grid and
 * eight digits per point.
 */
public String  drawSegmentHighRes(float _x,float _y) throws Exception{
if (Common.Not(_m_enabled) || Common.Not(_m_isdrawing)) { 
if (true) return "";};
_strokecounthighres = (int) (_strokecounthighres+1);
fitHeightRatio();
// Clamp the point to the drawing bounds
if (_x<_m_bounds.getLeft()) { 
_x = _m_bounds.getLeft();};
if (_x>_m_bounds.getRight()) { 
_x = _m_bounds.getRight();};
if (_y<_m_bounds.getTop()) { 
_y = _m_bounds.getTop();};
if (_y>_m_bounds.getBottom()) { 
_y = _m_bounds.getBottom();};
// Example: bounds 420 by 200 give scales of 0.2, so a touch at left+100, top+50 becomes 500 and
// 250, stored as "01F400FA".
int _xrel = (int) ((_x-_m_bounds.getLeft())/(double)_m_scalex);
int _yrel = (int) ((_y-_m_bounds.getTop())/(double)_m_scaley);
appendHighResPoint(_xrel,_yrel);
return "";
}
public String  startSegment(float _x,float _y) throws Exception{
// Starts nothing when the touch lies outside _m_bounds or input is disabled, so later drawSegment
// calls are also dropped.
if (Common.Not(_isinsidebounds(_x,_y)) || Common.Not(_m_enabled)) { 
if (true) return "";};
// Reset before the start point is appended, so the count covers only the following drawSegment
// points.
_strokecount = (int) (0);
_lastx = _x;
_lasty = _y;
_m_isdrawing = Common.True;
fitWidthRatio();
int _xrel = (int) ((_x-_m_bounds.getLeft())/(double)_m_scalex);
// The first point of a segment has its Y offset by 128
int _yrel = (int) ((_y-_m_bounds.getTop())/(double)_m_scaley+128);
appendHexPoint(_xrel,_yrel);
return "";
}

    /**
     * High-res counterpart of startSegment: it resets the point count, starts drawing and appends
     * the first point with its y lifted by 1280.
     */
    public String markPoint(float X, float Y)throws Exception{

	if(_isinsidebounds(X, Y) && _m_enabled){
		
		_strokecounthighres = 0;
		_lastx = X;
		_lasty = Y;
		_m_isdrawing = true;
		
		int col;
		int ro;
		fitHeightRatio();
		col = (int)((double)(X - _m_bounds.getLeft()) / _m_scalex);
		// Rows divide by _m_scaley, not the reduced _m_scalex, so rows and columns may scale
		// differently.
		ro = (int)((double)(Y - _m_bounds.getTop()) / _m_scaley + 1280.0);
		// Seeds an empty string with the "FFFF" prefix so the saved bytes begin with FF FF, which
		// _setsignature uses to tell high-res data apart.
		if(_m_signaturestringhighres.equals(""))
			_m_signaturestringhighres = _highresprefix;
		
		appendHighResPoint(col,ro);
		 		
	}
	    return "";
    }


	/**
	 * Example: bounds 420 by 100 give 420/210 = 2 and 100/100 = 1, so _m_scalex becomes 1 while
	 * _m_scaley stays 1. Bounds of zero size give a scale of zero.
	 */
	public String fitWidthRatio()throws Exception{
	_m_scalex = (double)(_m_bounds.getRight() - _m_bounds.getLeft()) / _samplestepa;
	_m_scaley = (double)(_m_bounds.getBottom() - _m_bounds.getTop()) / _samplestepb;
	// keep the smaller of the horizontal and vertical scales
	if(_m_scaley < _m_scalex)
		_m_scalex = _m_scaley;
	    
		return "";
	}

	/**
	 * Same as fitWidthRatio on the ten-times-finer grid: bounds 420 by 200 give 0.2 for both
	 * scales.
	 */
	public String fitHeightRatio()throws Exception{
		
	_m_scalex = (double)(_m_bounds.getRight() - _m_bounds.getLeft()) / _samplestepc;
	_m_scaley = (double)(_m_bounds.getBottom() - _m_bounds.getTop()) / _samplestepd;
	// keep the smaller of the horizontal and vertical scales
	if(_m_scaley < _m_scalex)
		_m_scalex = _m_scaley;
	    
		return "";
	}


/**
 * Clears only the stored signature strings, both point lists and both stroke lists; colours, flags,
 * the canvas and counters such as _pointcount and _strokecount keep their values.
 */
public String  _reset() throws Exception{
_m_signaturestring = "";
_m_signaturestringhighres = "";
_points.Clear();
_highrespoints.Clear();
_strokelist.Clear();
_strokelisthighres.Clear();
return "";
}

public String  _drawbackground() throws Exception{
anywheresoftware.b4a.objects.drawable.GradientDrawable _grad = null;
_grad = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
// Vertical gradient from the first to the second background colour, filling the signature rectangle
_grad.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{_m_backcolor1,_m_backcolor2});
// Fills all of _m_bounds, so opaque colours hide anything drawn there earlier; strokes must be drawn
// after this to stay visible.
_canvas.DrawDrawable((android.graphics.drawable.Drawable)(_grad.getObject()),(android.graphics.Rect)(_m_bounds.getObject()));
return "";
}

public String  _drawborder() throws Exception{
if (_m_showborder) { 
// Drawn unfilled with the border thickness as stroke width; _drawsignature insets _m_bounds by
// that thickness along the axis that fills the panel.
_canvas.DrawRect((android.graphics.Rect)(_m_bounds.getObject()),_m_bordercolor,anywheresoftware.b4a.keywords.Common.False,(float) (_m_borderthickness));
 };
return "";
}


    public String _drawlowres() throws Exception {
        CanvasWrapper.PathWrapper _path = new CanvasWrapper.PathWrapper();
        // Radius of the dot used for a single-point stroke.
        double _radius = _m_signaturethickness * 0.8;
        fitWidthRatio();
        int _oldx = 0;
        int _oldy = 0;
        int _x;
        int _y;
        // Each point is four hex digits (two for x, two for y); y above 127 starts a new stroke.
        for (int _i = 0; _i < _m_signaturestring.length() - 3; _i = _i + 4) {
            _x = Bit.ParseInt(_m_signaturestring.substring(_i, _i + 2), 16);
            _y = Bit.ParseInt(_m_signaturestring.substring(_i + 2, _i + 4), 16);
            if (_y > 127) {
                _y = _y - 128;
                if (_path.IsInitialized()) {
                    // A new start mark ends the previous stroke, so the finished path is drawn
                    // before the path restarts at this point.
                    _canvas.DrawPath(_path.getObject(), _m_signaturecolor, false, (float) _m_signaturethickness);
                }
                // Decoding uses _m_scalex for both axes, while drawSegment encodes y with
                // _m_scaley; the two agree when the bounds keep the 210:100 ratio.
                _path.Initialize((float) (_x * _m_scalex + _m_bounds.getLeft()), (float) (_y * _m_scalex + _m_bounds.getTop()));
            } else {
                int _scaledoldx = (int) (_oldx * _m_scalex + _m_bounds.getLeft());
                int _scaledoldy = (int) (_oldy * _m_scalex + _m_bounds.getTop());
                int _scaledx = (int) (_x * _m_scalex + _m_bounds.getLeft());
                int _scaledy = (int) (_y * _m_scalex + _m_bounds.getTop());
                // A lone point is drawn as a dot instead of a zero-length line.
                if (_scaledoldx == _scaledx && _scaledoldy == _scaledy && _ispixelset(_i - 2, false)
                        && (_i == _m_signaturestring.length() - 4 || _ispixelset(_i + 6, false))) {
                    _canvas.DrawCircle(_scaledoldx, _scaledoldy, (float) _radius, _m_signaturecolor, true, 0.0F);
                } else {
                    _path.LineTo(_scaledx, _scaledy);
                }
            }
            _oldy = _y;
            _oldx = _x;
        }
        // Draws the last stroke, which no later start mark flushes.
        if (_path.IsInitialized()) {
            _canvas.DrawPath(_path.getObject(), _m_signaturecolor, false, (float) _m_signaturethickness);
        }
        return "";
    }

    /**
     * Mirrors _drawlowres for the high-res format: fitHeightRatio scales, the 1280 start mark, and
     * dot checks eight digits back and twelve ahead to reach the neighbouring y fields.
     */
    public String _drawhighres() throws Exception {
        CanvasWrapper.PathWrapper _path = new CanvasWrapper.PathWrapper();
        double _radius = _m_signaturethickness * 0.8;
        fitHeightRatio();
        int _oldx = 0;
        int _oldy = 0;
        int _x;
        int _y;
        // Each point is eight hex digits (four for x, four for y); y above 1279 starts a new stroke.
        for (int _i = 4; _i < _m_signaturestringhighres.length() - 7; _i = _i + 8) {
            _x = Bit.ParseInt(_m_signaturestringhighres.substring(_i, _i + 4), 16);
            _y = Bit.ParseInt(_m_signaturestringhighres.substring(_i + 4, _i + 8), 16);
            if (_y > 1279) {
                _y = _y - 1280;
                if (_path.IsInitialized()) {
                    _canvas.DrawPath(_path.getObject(), _m_signaturecolor, false, (float) _m_signaturethickness);
                }
                _path.Initialize((float) (_x * _m_scalex + _m_bounds.getLeft()), (float) (_y * _m_scalex + _m_bounds.getTop()));
            } else {
                int _scaledoldx = (int) (_oldx * _m_scalex + _m_bounds.getLeft());
                int _scaledoldy = (int) (_oldy * _m_scalex + _m_bounds.getTop());
                int _scaledx = (int) (_x * _m_scalex + _m_bounds.getLeft());
                int _scaledy = (int) (_y * _m_scalex + _m_bounds.getTop());
                // A lone point is drawn as a dot instead of a zero-length line.
                if (_scaledoldx == _scaledx && _scaledoldy == _scaledy && _ispixelset(_i - 4, true)
                        && (_i == _m_signaturestringhighres.length() - 8 || _ispixelset(_i + 12, true))) {
                    _canvas.DrawCircle(_scaledoldx, _scaledoldy, (float) _radius, _m_signaturecolor, true, 0.0F);
                } else {
                    _path.LineTo(_scaledx, _scaledy);
                }
            }
            _oldy = _y;
            _oldx = _x;
        }
        if (_path.IsInitialized()) {
            _canvas.DrawPath(_path.getObject(), _m_signaturecolor, false, (float) _m_signaturethickness);
        }
        return "";
    }

    public String _drawsignature(PanelWrapper _drawsignaturehere) throws Exception
    {
        // Removes the panel's background drawable so that the canvas drawing below is what shows.
        _drawsignaturehere.setBackground((Drawable)(Common.Null));
        _canvas.Initialize(_drawsignaturehere.getObject());
        double _asppan = 0;
        double _aspsig = 0;
        _asppan = ((double)(_drawsignaturehere.getWidth())) / (double)_drawsignaturehere.getHeight();
        // The signature area keeps a 210:100 (2.1) ratio so both grids map onto it without
        // distortion.
        _aspsig = ((double)(_samplestepa)) / (double)_samplestepb;
        // Fit the signature area into the panel while keeping the signature's aspect ratio
        if (_asppan < _aspsig) {
            // Panel narrower than 2.1: bounds span the width less the border and are centred
            // vertically. Example: a 300 by 200 panel gives a height of 300/2.1 ≈ 142.9, so top ≈
            // 28 and bottom ≈ 171.
            _m_bounds.Initialize((int)(_m_borderthickness),(int)(_drawsignaturehere.getHeight() / (double)2 - _drawsignaturehere.getWidth() / (double)_aspsig / (double)2),(int)(_drawsignaturehere.getWidth() - _m_borderthickness),(int)(_drawsignaturehere.getHeight() / (double)2 + _drawsignaturehere.getWidth() / (double)_aspsig / (double)2));
        }
        else {
            // Panel wider than 2.1: bounds span the height less the border and are centred
            // horizontally. Example: a 500 by 200 panel gives a width of 420, so left 40 and right
            // 460.
            _m_bounds.Initialize((int)(_drawsignaturehere.getWidth() / (double)2 - _drawsignaturehere.getHeight() * _aspsig / (double)2),(int)(_m_borderthickness),(int)(_drawsignaturehere.getWidth() / (double)2 + _drawsignaturehere.getHeight() * _aspsig / (double)2),(int)(_drawsignaturehere.getHeight() - _m_borderthickness));
        };
        // Skips all drawing when the panel has no positive size, which leaves the bounds at zero
        // or below.
        if (_m_bounds.getRight()>0 && _m_bounds.getBottom()>0) {
            // Fewer than two low-res points (eight characters) and fewer than two high-res points
            // after the prefix (4+16 = 20 characters) count as no signature, so only the frame and
            // prompt are drawn.
            if (_m_signaturestring.length()<8 && _m_signaturestringhighres.length()<20 ) {
                _drawbackground();
                _drawborder();
                _drawsignhere();
            }
            else {
                _drawbackground();
                _drawborder();
                // The sign-here text is drawn under the strokes too, whenever it is enabled.
                _drawsignhere();
                if (isHighResReady()) {
                    _drawhighres();
                }
                else {
                    _drawlowres();
                }
            };
        };
        return "";
    }
    public String  _drawsignhere() throws Exception{
        int _x = 0;
        int _y = 0;
        if (!_m_signheretext.equals("") && _m_showsignhere) {
            _x = (int)(_m_bounds.getLeft() + (_m_bounds.getRight()-_m_bounds.getLeft())/(double)2);
            // DrawText places the baseline at y, so adding half the text height centres the text
            // vertically inside the bounds.
            _y = (int)(_m_bounds.getTop() + (_m_bounds.getBottom()-_m_bounds.getTop())/(double)2 + _canvas.MeasureStringHeight(_m_signheretext,Common.Typeface.DEFAULT,_m_signherefont)/(double)2);
            _canvas.DrawText(ba,_m_signheretext,_x,_y,Common.Typeface.DEFAULT,_m_signherefont,_m_signherecolor,BA.getEnumFromString(Paint.Align.class,"CENTER"));
        };
        return "";
    }
    public String  _undolastpoint() throws Exception{
        // Only 2 to 4 drawSegment points are taken back; each takes four characters, so a count of
        // 3 cuts the last 12. The start point remains, and longer strokes are kept whole.
        if (_strokecount>1 && _strokecount<5) {
            _m_signaturestring = _m_signaturestring.substring((int)(0),(int)(_m_signaturestring.length()-_strokecount*4));
            // Redraws over the existing canvas without clearing it, so the removed points stay
            // visible until the next _drawsignature.
            _drawlowres();
        };
        _strokecount = (int)(0);
        _m_isdrawing = false;
        return "";
    }
    public String  _undolasthighres() throws Exception{
        // High-res version: a count of 3 cuts 3*8 = 24 characters, leaving the stroke's start
        // point in place.
        if (_strokecounthighres>1 && _strokecounthighres<5) {
            _m_signaturestringhighres = _m_signaturestringhighres.substring((int)(0),(int)(_m_signaturestringhighres.length()-_strokecounthighres*8));
            _drawhighres();
        };
        _strokecounthighres = (int)(0);
        _m_isdrawing = false;
        return "";
    }
}
