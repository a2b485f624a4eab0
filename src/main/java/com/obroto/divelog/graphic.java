/*
 * Static helpers for drawing bitmaps and text on Android. Two methods paint a bitmap into an
 * ImageView, either filling it by centre-crop or fitting it by letterbox. Others render text into
 * bitmaps, crop to a circle, load bitmap drawables by name through XmlLayoutBuilder, mask a
 * colour's alpha and shrink a bitmap. The methods share no state and none reads the module fields.
 * The BA argument is used only to reach the process context where panels and labels are created.
 */
package com.obroto.divelog;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class graphic
{   private static graphic mostCurrent = new graphic();
   
    public Common __c = null;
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
    public frmmap frmMap = null;
    public frmsettings frmSettings = null;
    public frmsignature frmSignature = null;
    public frmstamp frmStamp = null;
    public frmstatistics frmStatistics = null;
    public frmsync frmSync = null;
    public frmtree frmTree = null;
    public geo geo = null;
    public info info = null;
    public interpolate interpolate = null;
    public logdata logData = null;
    public sac sacCalculator = null;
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
    public web web = null;
    public b4xcollections b4xCollections = null;
    public comaputilities comaputilities = null;
    public httputils2service httpUtils2Service = null;

/**
 * Always throws, so no caller can get an object for this module.
 */
public static Object  getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * The module declares no process globals, so this only returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Fills the whole view with the bitmap's middle, keeping the aspect ratio and trimming the
 * dimension that is too long. The view needs a real width and height, since both ratios divide by
 * them.
 */
public static String  _centercropimage(BA _ba,ImageViewWrapper _iv,CanvasWrapper.BitmapWrapper _bmp) throws Exception{
ColorDrawable _cd = null;
CanvasWrapper _cvs = null;
CanvasWrapper.RectWrapper _r_src = null;
CanvasWrapper.RectWrapper _r_dest = null;
int _side = 0;
int _side2 = 0;
// clear the background before drawing
_cd = new ColorDrawable();
_cd.Initialize(Colors.Transparent,(int) (0));
// The background is replaced before the bitmap check, so a null or uninitialised bitmap still
// leaves the view transparent and empty.
_iv.setBackground(_cd.getObject());
if (_bmp == null || _bmp.IsInitialized()==Common.False) { 
return "";}
_cvs = new CanvasWrapper();
_r_src = new CanvasWrapper.RectWrapper();
_r_dest = new CanvasWrapper.RectWrapper();
_cvs.Initialize(_iv.getObject());
_r_dest.Initialize((int) (0),(int) (0),_iv.getWidth(),_iv.getHeight());
// cut the surplus equally from both sides of the bitmap
if ((_bmp.getWidth()/(double)_bmp.getHeight())>(_iv.getWidth()/(double)_iv.getHeight())) { 
// Example: a 400x200 bitmap (ratio 2) in a 100x100 view (ratio 1) gives side = (400 - 200*1)/2 =
// 100, so columns 100 to 300 of the bitmap are used at full height.
_side = (int) ((_bmp.getWidth()-_bmp.getHeight()*(_iv.getWidth()/(double)_iv.getHeight()))/(double)2);
_r_src.Initialize(_side,(int) (0),(int) (_bmp.getWidth()-_side),_bmp.getHeight());
 }else {
// Example: a 200x400 bitmap in a 100x100 view gives side2 = (400 - 200*1)/2 = 100, so rows 100 to
// 300 are used at full width.
_side2 = (int) ((_bmp.getHeight()-_bmp.getWidth()*(_iv.getHeight()/(double)_iv.getWidth()))/(double)2);
_r_src.Initialize((int) (0),_side2,_bmp.getWidth(),(int) (_bmp.getHeight()-_side2));
 };
_cvs.DrawBitmap(_bmp.getObject(),_r_src.getObject(),_r_dest.getObject());
// The canvas draws outside the normal view pass, so the view is invalidated to show the result.
_iv.Invalidate();
return "";
}
/**
 * Draws the whole bitmap inside the view, leaving equal transparent bands on the two sides that
 * the bitmap does not reach.
 */
public static String  _fitbitmapinside(BA _ba,ImageViewWrapper _iv,CanvasWrapper.BitmapWrapper _bmp) throws Exception{
ColorDrawable _cd = null;
CanvasWrapper _cvs = null;
CanvasWrapper.RectWrapper _r_dest = null;
int _side = 0;
int _side2 = 0;
// clear the background before drawing
_cd = new ColorDrawable();
_cd.Initialize(Colors.Transparent,(int) (0));
_iv.setBackground(_cd.getObject());
if (_bmp == null || _bmp.IsInitialized()==Common.False) { 
return "";}
_cvs = new CanvasWrapper();
_r_dest = new CanvasWrapper.RectWrapper();
_cvs.Initialize(_iv.getObject());
// letterbox the bitmap inside the view, keeping its aspect ratio
if ((_bmp.getWidth()/(double)_bmp.getHeight())>(_iv.getWidth()/(double)_iv.getHeight())) { 
// Example: a 400x200 bitmap in a 100x100 view is scaled to 100x50, so side = (100 - 0.5*100)/2 =
// 25 and the destination runs from y 25 to 75.
_side = (int) ((_iv.getHeight()-_bmp.getHeight()/(double)_bmp.getWidth()*_iv.getWidth())/(double)2);
_r_dest.Initialize((int) (0),_side,_iv.getWidth(),(int) (_iv.getHeight()-_side));
 }else {
_side2 = (int) ((_iv.getWidth()-_bmp.getWidth()/(double)_bmp.getHeight()*_iv.getHeight())/(double)2);
_r_dest.Initialize(_side2,(int) (0),(int) (_iv.getWidth()-_side2),_iv.getHeight());
 };
// A null source rectangle tells the canvas to take the whole bitmap.
_cvs.DrawBitmap(_bmp.getObject(),(Rect)(Common.Null),_r_dest.getObject());
_iv.Invalidate();
return "";
}
/**
 * Reaches the wrapper's "canvas" field by reflection to get the native android.graphics.Canvas. It
 * then sets a PaintFlagsDrawFilter that clears flag bit 1 (Paint.ANTI_ALIAS_FLAG) and sets none.
 * This affects everything drawn on that canvas afterwards.
 */
public static String  _disableantialiasing(BA _ba,CanvasWrapper _c) throws Exception{
Reflection _reflalc = null;
Object _cnv = null;
Object _pdf = null;
// installs a PaintFlagsDrawFilter on the underlying android.graphics.Canvas
_reflalc = new Reflection();
_reflalc.Target = (Object)(_c);
_cnv = _reflalc.GetField("canvas");
_pdf = _reflalc.CreateObject2("android.graphics.PaintFlagsDrawFilter",new Object[]{(Object)(1),(Object)(0)},new String[]{"java.lang.int","java.lang.int"});
_reflalc.Target = _cnv;
_reflalc.RunMethod4("setDrawFilter",new Object[]{_pdf},new String[]{"android.graphics.DrawFilter"});
return "";
}
/**
 * Renders one line of text, centred both ways, into a new bitmap of the given fixed size. Text
 * wider than the bitmap is not wrapped or scaled down.
 */
public static B4XViewWrapper.B4XBitmapWrapper  _createtextbitmap(BA _ba,String _txt,TypefaceWrapper _tf,float _fontsize,int _clr,int _bmpwidth,int _bmpheight) throws Exception{
PanelWrapper _p = null;
B4XCanvas _cvs = null;
B4XViewWrapper.B4XFont _f = null;
B4XCanvas.B4XRect _r = null;
B4XViewWrapper.B4XBitmapWrapper _b = null;
_p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup) B4XViewWrapper.XUI.CreatePanel((_ba.processBA == null ? _ba : _ba.processBA),"").getObject());
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_bmpwidth,_bmpheight);
_cvs = new B4XCanvas();
_cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_p.getObject()));
_f = B4XViewWrapper.XUI.CreateFont(_tf.getObject(),_fontsize);
_r = _cvs.MeasureText(_txt,_f);
// vertically centred on the measured text bounds
_cvs.DrawText((_ba.processBA == null ? _ba : _ba.processBA),_txt,_cvs.getTargetRect().getCenterX(),(int) (_cvs.getTargetRect().getCenterY()-_r.getHeight()/(double)2-_r.getTop()),_f,_clr,BA.getEnumFromString(Paint.Align.class,"CENTER"));
_b = new B4XViewWrapper.B4XBitmapWrapper();
_b = _cvs.CreateBitmap();
// The bitmap is taken before Release, which frees the canvas resources.
_cvs.Release();
return _b;
}
/**
 * Like the fixed-size version, but the bitmap ends up exactly as large as the measured text
 * bounds.
 */
public static B4XViewWrapper.B4XBitmapWrapper  _createtextbitmapsized(BA _ba,String _txt,TypefaceWrapper _tf,float _fontsize,int _clr) throws Exception{
PanelWrapper _p = null;
B4XCanvas _cvs = null;
B4XViewWrapper.B4XFont _f = null;
B4XCanvas.B4XRect _r = null;
B4XViewWrapper.B4XBitmapWrapper _b = null;
_p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup) B4XViewWrapper.XUI.CreatePanel((_ba.processBA == null ? _ba : _ba.processBA),"").getObject());
// The panel starts at 1x1 dip only so a canvas exists to measure with. Its size is replaced right
// after measuring.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (1)),Common.DipToCurrent((int) (1)));
_cvs = new B4XCanvas();
_cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_p.getObject()));
_f = B4XViewWrapper.XUI.CreateFont(_tf.getObject(),_fontsize);
_r = _cvs.MeasureText(_txt,_f);
// size the canvas to the measured text
_cvs.Resize(_r.getWidth(),_r.getHeight());
// Once the canvas height equals the text height, the baseline becomes -top. That puts the top of
// the text bounds at row 0.
_cvs.DrawText((_ba.processBA == null ? _ba : _ba.processBA),_txt,_cvs.getTargetRect().getCenterX(),(int) (_cvs.getTargetRect().getCenterY()-_r.getHeight()/(double)2-_r.getTop()),_f,_clr,BA.getEnumFromString(Paint.Align.class,"CENTER"));
_b = new B4XViewWrapper.B4XBitmapWrapper();
_b = _cvs.CreateBitmap();
_cvs.Release();
return _b;
}
/**
 * Turns text, including any CharSequence such as styled text, into a bitmap of width wdh. Its
 * height comes from measuring the text as it wraps at that width.
 */
public static B4XViewWrapper.B4XBitmapWrapper  _createtextsnapshot(BA _ba,Object _txt,int _wdh) throws Exception{
LabelWrapper _l1 = null;
B4XViewWrapper _lblxui = null;
_l1 = new LabelWrapper();
_l1.Initialize(_ba,"");
_lblxui = new B4XViewWrapper();
_lblxui = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_l1.getObject());
_lblxui.SetTextAlignment("CENTER","CENTER");
_lblxui.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_wdh,(int) (0));
// The height is measured with the label's own font and its width already set, so the layout above
// must run first.
_lblxui.setHeight(new StringUtils().MeasureMultilineTextHeight((TextView) _lblxui.getObject(),BA.ObjectToCharSequence(_txt)));
_lblxui.setText(BA.ObjectToCharSequence(_txt));
return _lblxui.Snapshot();
}
/**
 * Returns a size-by-size bitmap of the picture's centred square clipped to a circle. It can also
 * draw a white ring of the given stroke width.
 */
public static B4XViewWrapper.B4XBitmapWrapper  _croptocircle(BA _ba,B4XViewWrapper.B4XBitmapWrapper _b,int _size,float _stroke) throws Exception{
B4XCanvas _cvs = null;
B4XCanvas.B4XPath _p = null;
B4XViewWrapper.XUI _xui = null;
B4XViewWrapper _su = null;
B4XViewWrapper.B4XBitmapWrapper _b1 = null;
int _side = 0;
_cvs = new B4XCanvas();
_p = new B4XCanvas.B4XPath();
_xui = new B4XViewWrapper.XUI();
_su = new B4XViewWrapper();
_su = B4XViewWrapper.XUI.CreatePanel((_ba.processBA == null ? _ba : _ba.processBA),"");
_b1 = new B4XViewWrapper.B4XBitmapWrapper();
// crop a non-square bitmap to its centred square
if (_b.getWidth()!=_b.getHeight()) { 
_side = (int) (Common.Min(_b.getWidth(),_b.getHeight()));
// Example: 300x200 gives side 200, so the crop starts at x = 150 - 100 = 50, y = 0 and is 200x200.
_b1 = _b.Crop((int) (_b.getWidth()/(double)2-_side/(double)2),(int) (_b.getHeight()/(double)2-_side/(double)2),_side,_side);
 }else {
_b1 = _b;
 };
_su.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_size,_size);
_cvs.Initialize(_su);
_p.InitializeOval(_cvs.getTargetRect());
_cvs.ClipPath(_p);
// The square is resized to exactly size by size. With keep-ratio off, it fills the oval clip with
// no gaps.
_cvs.DrawBitmap(_b1.Resize(_size,_size,Common.False).getObject(),_cvs.getTargetRect());
// The clip is removed before the ring so the ring's stroke is not cut by the oval.
_cvs.RemoveClip();
if (_stroke>0) { 
// The ring's radius is 2 dip inside the edge, which keeps most of the stroke inside the bitmap.
_cvs.DrawCircle(_cvs.getTargetRect().getCenterX(),_cvs.getTargetRect().getCenterY(),(float) (_cvs.getTargetRect().getWidth()/(double)2-Common.DipToCurrent((int) (2))),Colors.White,Common.False,_stroke);
 };
_cvs.Invalidate();
// Reassigning the parameter only returns the new bitmap; the caller's variable is not changed.
_b = _cvs.CreateBitmap();
_cvs.Release();
return _b;
}
public static BitmapDrawable  _loadbitmapdrawable(BA _ba,String _file) throws Exception{
XmlLayoutBuilder _xlb = null;
_xlb = new XmlLayoutBuilder();
// The named drawable must be a BitmapDrawable; for any other drawable type this cast throws.
return (BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new BitmapDrawable(),(android.graphics.drawable.BitmapDrawable)(_xlb.GetDrawable(_file)));
}
public static CanvasWrapper.BitmapWrapper  _loadbitmapfromxml(BA _ba,String _path) throws Exception{
XmlLayoutBuilder _xlb = null;
BitmapDrawable _bd = null;
_xlb = new XmlLayoutBuilder();
_bd = (BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new BitmapDrawable(),(android.graphics.drawable.BitmapDrawable)(_xlb.GetDrawable(_path)));
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),_bd.getBitmap());
}
/**
 * The result's alpha is the colour's alpha ANDed with the given alpha, and the RGB bits are kept.
 * Example: 0xFF336699 with alpha 0x80 uses mask 0x80FFFFFF and gives 0x80336699.
 */
public static int  _setcoloralpha(BA _ba,int _color,int _alpha) throws Exception{
// masks the color's alpha byte with the given alpha, keeping the RGB bits
return Bit.And(_color,Bit.Or((int) (0xffffff),Bit.ShiftLeft(_alpha,(int) (24))));
}
/**
 * Shrinks a bitmap to fit inside w by h, keeping its aspect ratio. Both sides use the same
 * percentage, the smaller of the width and height ratios.
 */
public static CanvasWrapper.BitmapWrapper  _scalebitmapplit(BA _ba,CanvasWrapper.BitmapWrapper _b,int _w,int _h) throws Exception{
int _width = 0;
int _height = 0;
JavaObject _bitmapclass = null;
// bitmaps already smaller than the target are returned unchanged
if (_w/(double)_b.getWidth()*100>100 && _h/(double)_b.getHeight()*100>100) { 
return _b;
 }else {
if (_w/(double)_b.getWidth()*100<_h/(double)_b.getHeight()*100) { 
// Example: 1000x500 into 200x200 gives 20% by width and 40% by height, so 20% is used for 200x100.
_width = (int) (_b.getWidth()*(_w/(double)_b.getWidth()*100)*0.01);
_height = (int) (_b.getHeight()*(_w/(double)_b.getWidth()*100)*0.01);
 }else {
_width = (int) (_b.getWidth()*(_h/(double)_b.getHeight()*100)*0.01);
_height = (int) (_b.getHeight()*(_h/(double)_b.getHeight()*100)*0.01);
 };
 };
_bitmapclass = new JavaObject();
_bitmapclass.InitializeStatic("android.graphics.Bitmap");
// createScaledBitmap is called through the static Bitmap class with filtering off, so the shrink
// uses no smoothing.
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) _bitmapclass.RunMethod("createScaledBitmap",new Object[]{_b.getObject(),_width,_height,false}));
}
}
