/*
 * Draws a scrollable, zoomable and rotatable tile map inside a designer view and reports map
 * events to a callback object. Call _initialize first. _designercreateview then defers
 * _loadlayout, which builds the view layers, applies the designer properties and raises the _ready
 * event. _drawtiles turns the center latitude/longitude into tile numbers and pixel offsets, adds
 * tile panels to the tiles layer and fills them asynchronously from the tile manager. Touch, zoom,
 * compass and GPS handlers change the shared _mapstate record, move or rebuild the tiles, and
 * refresh the labels, shapes and GPS icon through the _update_* methods. Shapes are objects kept
 * in _mapstate.fShapes and called by sub name ("draw", "PointInShape").
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import android.widget.Button;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Implements SubDelegator so that subs called by name, such as the deferred "LoadLayout" call, are
 * dispatched directly through callSub below.
 */
public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; it is filled by the first innerInitialize call and
     * reused afterwards.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix for every event sub raised on the callback: with "Map1", the ready event calls
 * "Map1_ready".
 */
public String _eventname = "";
    //object whose subs receive the events raised by this view
public Object _callback = null;
/**
 * The base view given by the designer; all layers are loaded into it.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper mapRoot = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Tag that the base view had before it was replaced by a reference to this object.
 */
public Object mapTag = null;
public int _tilezoom = 0;
/**
 * Child index, inside each tile panel, of the grid overlay: _addtile adds the image view first
 * (index 0) and the grid panel second (index 1).
 */
public int _gridlayerindex = 0;
public float _centerlat = 0f;
public float _centerlng = 0f;
/**
 * Supplies tile bitmaps through _gettile, which the drawTile resumable waits on; its cache is
 * switched on and off by _setofflinemode.
 */
public clmaptilemanager _tilemanager = null;
/**
 * Single state record that holds center, zoom, compass direction, display flags, GPS and shapes;
 * getters read it and setters write it and then update the matching view.
 */
public com.obroto.divelog.comaputilities._tmap _mapstate = null;
/**
 * Container that is rotated by the compass direction; _initializelayout sizes it to the root's
 * diagonal and gives the tile, touch, center, landmark, shape and GPS layers the same size.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtilesandtouch = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtiles = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtouch = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcenter = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewlandmark = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcompass = null;
/**
 * Slot 0 is shown on the compass when the direction is exactly 0, slot 1 for any other direction.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper[] fCompassImages = null;
/**
 * Tiles per row and column at the current zoom (2^zoom), set by _setzoomlevel; _addtile wraps
 * indices modulo this value, so a zoom level must be set before any tile is added, because a count
 * of 0 makes the modulo divide by zero.
 */
public long _tilecount = 0L;
public boolean _mapready = false;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcenterlatlng = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewzoom = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewzoomlevel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewscale = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewscalevalue = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewscaleruler = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewmenu = null;
/**
 * Position of the previous touch event; each drag step moves the tiles by the distance from this
 * point.
 */
public com.obroto.divelog.comaputilities._tmappoint mLastPoint = null;
/**
 * Position where the current touch started; an ACTION_UP at exactly this point counts as a tap.
 */
public com.obroto.divelog.comaputilities._tmappoint mStartPoint = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcompassimage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcompassbearing = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewshapes = null;
/**
 * Canvas on the shapes layer; _update_shapes clears it before the shapes draw and invalidates it
 * afterwards, and _getcanvas exposes it.
 */
public anywheresoftware.b4a.objects.B4XCanvas mapCanvas = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewgps = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewgpsimage = null;
/**
 * Set while a move event is being handled; a move that arrives while it is set is ignored.
 */
public boolean mDragging = false;
/**
 * Equal to the tile count after _setzoomlevel; _latlngtopoint multiplies world fractions by it and
 * the tile size to get pixels.
 */
public double _scale = 0;
public b4a.example.dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common = null;
public com.obroto.divelog.frmdetailsdata _frmdetailsdata = null;
public com.obroto.divelog.binary _binary = null;
public com.obroto.divelog.charts _charts = null;
public com.obroto.divelog.collections _collections = null;
public com.obroto.divelog.enums _enums = null;
public com.obroto.divelog.format _format = null;
public com.obroto.divelog.frmbuy _frmbuy = null;
public com.obroto.divelog.frmcalculator _frmcalculator = null;
public com.obroto.divelog.frmdetailslist _frmdetailslist = null;
public com.obroto.divelog.frmdownload _frmdownload = null;
public com.obroto.divelog.frmimport _frmimport = null;
public com.obroto.divelog.frmimporteol _frmimporteol = null;
public com.obroto.divelog.frminfo _frminfo = null;
public com.obroto.divelog.frmlogbook _frmlogbook = null;
public com.obroto.divelog.frmlogmanager _frmlogmanager = null;
public com.obroto.divelog.frmmap _frmmap = null;
public com.obroto.divelog.frmsettings _frmsettings = null;
public com.obroto.divelog.frmsignature _frmsignature = null;
public com.obroto.divelog.frmstamp _frmstamp = null;
public com.obroto.divelog.frmstatistics _frmstatistics = null;
public com.obroto.divelog.frmsync _frmsync = null;
public com.obroto.divelog.frmtree _frmtree = null;
public com.obroto.divelog.geo _geo = null;
public com.obroto.divelog.graphic _graphic = null;
public com.obroto.divelog.info _info = null;
public com.obroto.divelog.interpolate _interpolate = null;
public com.obroto.divelog.logdata _logdata = null;
public com.obroto.divelog.sac _sac = null;
public com.obroto.divelog.search _search = null;
public com.obroto.divelog.settings _settings = null;
public com.obroto.divelog.sql _sql = null;
public com.obroto.divelog.srvcontentchooser _srvcontentchooser = null;
public com.obroto.divelog.srvdownload _srvdownload = null;
public com.obroto.divelog.srvfileprovider _srvfileprovider = null;
public com.obroto.divelog.srvnotifications _srvnotifications = null;
public com.obroto.divelog.srvsync _srvsync = null;
public com.obroto.divelog.systemtools _systemtools = null;
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
    /**
     * Creates the BA only on the first call and loads the sub table only once per class. Every
     * call then runs class_globals, by reflection in shell mode and otherwise as an event, so
     * calling it again resets all fields to their defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.cvmap");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.obroto.divelog.cvmap.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Resets every field to its starting value. The grid layer index starts at 1 and the scale at 1
 * until a zoom level is set.
 */
public String _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
mapRoot = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
mapTag = new Object();
_tilezoom = 0;
_gridlayerindex = 1;
_centerlat = Common.DipToCurrent(30);
_centerlng = Common.DipToCurrent(30);
_tilemanager = new clmaptilemanager();
_mapstate = new comaputilities._tmap();
_fviewtilesandtouch = new B4XViewWrapper();
_fviewtiles = new B4XViewWrapper();
_fviewtouch = new B4XViewWrapper();
_fviewcenter = new B4XViewWrapper();
_fviewlandmark = new B4XViewWrapper();
_fviewcompass = new B4XViewWrapper();
// two tile bitmaps, each initialized with an empty wrapper
int length = (fCompassImages = new B4XViewWrapper.B4XBitmapWrapper[2]).length;
// Both compass slots get empty bitmap wrappers here; _loadlayout replaces them with the two
// compass images.
for (int index = 0;index < length ;index++){
fCompassImages[index] = new B4XViewWrapper.B4XBitmapWrapper();
}
_tilecount = 0L;
_mapready = false;
_fviewcenterlatlng = new B4XViewWrapper();
_fviewzoom = new B4XViewWrapper();
_fviewzoomlevel = new B4XViewWrapper();
_fviewscale = new B4XViewWrapper();
_fviewscalevalue = new B4XViewWrapper();
_fviewscaleruler = new B4XViewWrapper();
_fviewmenu = new B4XViewWrapper();
mLastPoint = new comaputilities._tmappoint();
mStartPoint = new comaputilities._tmappoint();
_fviewcompassimage = new B4XViewWrapper();
_fviewcompassbearing = new B4XViewWrapper();
_fviewshapes = new B4XViewWrapper();
mapCanvas = new B4XCanvas();
_fviewgps = new B4XViewWrapper();
_fviewgpsimage = new B4XViewWrapper();
mDragging = false;
_scale = 1;
return "";
}
/**
 * innerInitialize has to come first: it creates ba and resets the fields, so storing the callback
 * and event name before it would be overwritten. The state record and its shape list are
 * initialized before anything reads them.
 */
public String _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
this._callback = _callback;
_mapstate.Initialize();
_mapstate.fShapes.Initialize();
_tilemanager._initialize(ba);
_settings._loadsettings(this.ba);
return "";
}
/**
 * Wraps the designer base view and keeps its old tag. The base's tag is then set to this object so
 * the map can be reached from the view. Building the layout is deferred with CallSubDelayed2, so
 * LoadLayout runs later through callSub with the designer properties.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
mapRoot = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
mapTag = mapRoot.getTag();
mapRoot.setTag((Object)(this));
Common.CallSubDelayed2(ba,this,"LoadLayout",_props);
return "";
}
/**
 * Must run after the base view is known. The layers are loaded first because the compass bitmaps
 * are scaled to the size of the compass image view. Each designer property is then applied through
 * its setter, and _ready is raised last, when every option is in place. No tiles are drawn here,
 * because the center and zoom setters clear the tiles layer and leave drawing to a later _draw.
 */
public String  _loadlayout(anywheresoftware.b4a.objects.collections.Map _properties) throws Exception{
_initializelayout();
fCompassImages[(int) (0)] = B4XViewWrapper.XUI.LoadBitmapResize(Common.File.getDirAssets(),"compass0.png",_fviewcompassimage.getWidth(),_fviewcompassimage.getHeight(),anywheresoftware.b4a.keywords.Common.True);
fCompassImages[(int) (1)] = B4XViewWrapper.XUI.LoadBitmapResize(Common.File.getDirAssets(),"compassx.png",_fviewcompassimage.getWidth(),_fviewcompassimage.getHeight(),anywheresoftware.b4a.keywords.Common.True);
// fGPS starts at lat/lng 0,0 with bearing 0, so it holds a value before anything else sets it.
_mapstate.fGPS = comaputilities.createGps(ba,comaputilities.createLatLng(ba,0,0),(int) (0));
// apply the designer properties, falling back to defaults
_setcenterlatlng(comaputilities.createLatLng(ba,BA.ObjectToNumber(_properties.GetDefault((Object)("centerLat"),(Object)(0))),BA.ObjectToNumber(_properties.GetDefault((Object)("centerLng"),(Object)(0)))));
// A missing zoomLevel property gives 0, which clampZoom limits and which also sets _tilecount and
// _scale.
_setzoomlevel((int) (BA.ObjectToNumber(_properties.GetDefault((Object)("zoomLevel"),(Object)(0)))));
_setcompassdirection(BA.ObjectToNumber(_properties.GetDefault((Object)("compassDirection"),(Object)(0))));
_setshowcenter(BA.ObjectToBoolean(_properties.GetDefault((Object)("showCenter"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setofflinemode(BA.ObjectToBoolean(_properties.GetDefault((Object)("offlineMode"),(Object)(anywheresoftware.b4a.keywords.Common.False))));
_setshowmenu(BA.ObjectToBoolean(_properties.GetDefault((Object)("showMenu"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
// No tiles exist yet, so this only stores the flag; tiles added later read it in _addtile.
_setshowgrid(BA.ObjectToBoolean(_properties.GetDefault((Object)("showGrid"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowlandmark(BA.ObjectToBoolean(_properties.GetDefault((Object)("showLandmark"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowcenterlatlng(BA.ObjectToBoolean(_properties.GetDefault((Object)("showCenterLatLng"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowzoom(BA.ObjectToBoolean(_properties.GetDefault((Object)("showZoom"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowscale(BA.ObjectToBoolean(_properties.GetDefault((Object)("showScale"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowcompass(BA.ObjectToBoolean(_properties.GetDefault((Object)("showCompass"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowshapes(BA.ObjectToBoolean(_properties.GetDefault((Object)("showMarkers"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowgps(BA.ObjectToBoolean(_properties.GetDefault((Object)("showGPS"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setfollowgps(BA.ObjectToBoolean(_properties.GetDefault((Object)("followGPS"),(Object)(anywheresoftware.b4a.keywords.Common.False))));
// Raised only after every property setter has run, so the callback sees a fully configured map.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,_eventname+"_ready");
return "";
}
/**
 * Rebuilds every layer from the "cvmap" layout. The center circle and crosshair are drawn once
 * onto their layers here, so a resize has to call this again to redraw them at the new size.
 */
public String  _initializelayout() throws Exception{
anywheresoftware.b4a.objects.B4XCanvas _xmap1 = null;
B4XCanvas _xmap2 = null;
mapRoot.LoadLayout("cvmap",ba);
// The tiles container is sized to the root's diagonal so it still covers the root when rotated
double _dd = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mapRoot.getWidth(),2)+anywheresoftware.b4a.keywords.Common.Power(mapRoot.getHeight(),2));
// Example: a 300x400 root gives a diagonal of 500, so the container is 500x500.
_fviewtilesandtouch.setWidth((int) (_dd));
_fviewtilesandtouch.setHeight((int) (_dd));
// Centers the larger container on the root: with the 300x400 root, left = -(500-300)/2 = -100 and
// top = -(500-400)/2 = -50.
_fviewtilesandtouch.setLeft((int) ((-(_fviewtilesandtouch.getWidth()-mapRoot.getWidth()))/(double)2));
_fviewtilesandtouch.setTop((int) ((-(_fviewtilesandtouch.getHeight()-mapRoot.getHeight()))/(double)2));
_fviewtouch.setWidth(_fviewtilesandtouch.getWidth());
_fviewtouch.setHeight(_fviewtilesandtouch.getHeight());
_fviewtiles.setWidth(_fviewtilesandtouch.getWidth());
_fviewtiles.setHeight(_fviewtilesandtouch.getHeight());
_fviewcenter.setWidth(_fviewtilesandtouch.getWidth());
_fviewcenter.setHeight(_fviewtilesandtouch.getHeight());
_fviewlandmark.setWidth(_fviewtilesandtouch.getWidth());
_fviewlandmark.setHeight(_fviewtilesandtouch.getHeight());
_fviewshapes.setWidth(_fviewtilesandtouch.getWidth());
_fviewshapes.setHeight(_fviewtilesandtouch.getHeight());
_fviewgps.setWidth(_fviewtilesandtouch.getWidth());
_fviewgps.setHeight(_fviewtilesandtouch.getHeight());
// Center marker circle
_xmap1 = new anywheresoftware.b4a.objects.B4XCanvas();
_xmap1.Initialize(_fviewcenter);
// Unfilled red circle of radius 10dip and stroke 2dip, drawn at the layer center, which is also
// the root center because the container is centered.
_xmap1.DrawCircle((float) (_fviewcenter.getWidth()/(double)2),(float) (_fviewcenter.getHeight()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_xmap1.Invalidate();
// Crosshair lines through the center
_xmap2 = new B4XCanvas();
_xmap2.Initialize(_fviewlandmark);
// Full-length vertical line, then horizontal line, 1dip wide, meeting at the layer center.
_xmap2.DrawLine((float) (_fviewlandmark.getWidth()/(double)2),(float) (0),(float) (_fviewlandmark.getWidth()/(double)2),_fviewlandmark.getHeight(),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_xmap2.DrawLine((float) (0),(float) (_fviewlandmark.getHeight()/(double)2),_fviewlandmark.getWidth(),(float) (_fviewlandmark.getHeight()/(double)2),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_xmap2.Invalidate();
// The shape canvas is bound to the newly loaded shapes layer, so the canvas from before a resize
// is no longer used.
mapCanvas.Initialize(_fviewshapes);
return "";
}
/**
 * Only acts after a layout has been loaded. The root is emptied and rebuilt, and every visibility
 * flag is applied again from _mapstate because the new layer views start with layout defaults. The
 * grid flag is not reapplied: the new tiles layer is empty, so _draw rebuilds all tiles and
 * _addtile reads fShowGrid.
 */
public String  _base_resize(double _width,double _height) throws Exception{
if (_fviewtilesandtouch.IsInitialized()) { 
mapRoot.RemoveAllViews();
_initializelayout();
_setshowcenter(_mapstate.fShowCenter);
_setshowlandmark(_mapstate.fShowLandmark);
_setshowcenterlatlng(_mapstate.fShowCenterLatLng);
_setshowzoom(_mapstate.fShowZoom);
_setshowscale(_mapstate.fShowScale);
_setshowcompass(_mapstate.fShowCompass);
_setshowshapes(_mapstate.fShowShapes);
_setshowgps(_mapstate.fShowGPS);
_setshowmenu(_mapstate.fShowMenu);
_draw();
 };
return "";
}
/**
 * Tiles are laid out first because _update_gps, through _latlngtopoint, reads the position of the
 * tile at pixel 0,0.
 */
public String  _draw() throws Exception{
_drawtiles(_mapstate.fCenterLatLng,_mapstate.fZoomLevel);
_update_scale();
_update_compassdirection();
_update_centerlatlng();
_update_shapes();
_update_gps();
return "";
}
/**
 * Places the tile that contains the given point so the point lands in the middle of the tiles
 * layer. If that tile is already shown, the existing tiles are slid into place; otherwise the
 * whole grid is rebuilt starting from the top-left tile that still reaches into the view.
 */
public String  _drawtiles(comaputilities._tmaplatlng _alatlng,int _azoom) throws Exception{
comaputilities._tmaptilenumberoffset _xto = null;
comaputilities._tmaptilenumberoffset _yto = null;
int _left = 0;
int _top = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _view0 = null;
int _xposition = 0;
int _yposition = 0;
int _tiletop = 0;
_xto = _longitudetotile(_alatlng.fLng,_azoom);
_yto = _latitudetotile(_alatlng.fLat,_azoom);
// position of the center tile so that the requested point lies in the middle of the view
_left = (int)(_fviewtiles.getWidth()/(double)2-_xto.fOffset);
_top = (int)(_fviewtiles.getHeight()/(double)2-_yto.fOffset);
_view0 = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Tile tags hold wrapped indices, so a match is found only when the center tile numbers already
// lie in 0..tilecount-1.
_view0 = findTile(_xto.fTile,_yto.fTile);
if (_view0.IsInitialized()) { 
 // the center tile is already shown: only slide the tiles into place
_shifttiles((int)(100),(int)(_left-_view0.getLeft()),(int)(_top-_view0.getTop()));
 }else {
 // step back to the first tile column and row that still reach into the view
while (_left>0) {
_left = (int)(_left-Common.Floor(comaputilities._maptilesize));
_xto.fTile = _xto.fTile-1;
 }
;
while (_top>0) {
_top = (int)(_top-Common.Floor(comaputilities._maptilesize));
_yto.fTile = _yto.fTile-1;
 }
;
 // rebuild the whole tile grid
_fviewtiles.RemoveAllViews();
_xposition = (int)(_xto.fTile);
// Adds columns from the starting left edge until one starts at or beyond the layer width, and for
// each column adds rows the same way. Edges that end up negative leave the first row and column
// partly outside the layer.
while (_left<_fviewtiles.getWidth()) {
_yposition = (int)(_yto.fTile);
_tiletop = _top;
while (_tiletop<_fviewtiles.getHeight()) {
_addtile(_left,_tiletop,_xposition,_yposition,_mapstate.fZoomLevel);
_tiletop = (int)(_tiletop+comaputilities._maptilesize);
_yposition = (int)(_yposition+1);
 }
;
_left = (int)(_left+comaputilities._maptilesize);
_xposition = (int)(_xposition+1);
 }
;
 };
return "";
}
/**
 * Starts the asynchronous load and returns at once; the tile image stays empty until the bitmap
 * arrives.
 */
public void  _drawtile(anywheresoftware.b4a.objects.B4XViewWrapper _iv, int _azoom,long _atilex,long _atiley) throws Exception{
ResumableSub_drawTile rsub = new ResumableSub_drawTile(this,_iv,_azoom,_atilex,_atiley);
rsub.resume(ba, null);
}
/**
 * Draws dark gray center lines and a black 1dip border over the whole panel. Next to each other,
 * these panels form the grid that _setshowgrid toggles.
 */
public String  _drawcrosshair(anywheresoftware.b4a.objects.B4XViewWrapper _pnl) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas _c = null;
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_c.Initialize(_pnl);
_c.ClearRect(_c.getTargetRect());
_c.DrawLine((float)(_c.getTargetRect().getWidth()/(double)2),(float)(0),(float)(_c.getTargetRect().getWidth()/(double)2),(float)(_c.getTargetRect().getHeight()),Common.Colors.DarkGray,Common.DipToCurrent((int)(1)));
_c.DrawLine((float)(0),(float)(_c.getTargetRect().getHeight()/(double)2),(float)(_c.getTargetRect().getWidth()),(float)(_c.getTargetRect().getHeight()/(double)2),Common.Colors.DarkGray,Common.DipToCurrent((int)(1)));
_c.DrawRect(_c.getTargetRect(),Common.Colors.Black,false,(float)(Common.DipToCurrent((int)(1))));
_c.Invalidate();
return "";
}
/**
 * Metres above 1000 are shown as whole kilometres and everything else as whole metres, without
 * grouping: 2400 gives "2Km", and exactly 1000 gives "1000m".
 */
public String  _formatdistance(double _f) throws Exception{
if (_f>1000) { 
return Common.NumberFormat2(_f/(double)1000,(int)(1),(int)(0),(int)(0),false)+"Km";
 }else {
return Common.NumberFormat2(_f,(int)(1),(int)(0),(int)(0),false)+"m";
 }
}
// Creates a tile panel at the given position, holding the tile image and a grid overlay panel
public String  _addtile(int _left,int _top,long _tilex,long _tiley,int _zoomlevel) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _tileview = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.B4XViewWrapper _wrapper = null;
// wrap the tile indices into the range of tiles available at this zoom level
_tilex = _mod((int) _tilex,(int) _tilecount);
_tiley = _mod((int) _tiley,(int) _tilecount);
_tileview = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The tag holds the wrapped tile numbers. findTile, _gettileat callers, the shift routines and
// _pointtolatlng all read it, so every child of the tiles layer must carry one.
_tileview = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"tile");
_tileview.setTag(com.obroto.divelog.comaputilities.createTileXY(ba,_tilex,_tiley));
_fviewtiles.AddView((android.view.View)(_tileview.getObject()),_left,_top,(int)(com.obroto.divelog.comaputilities._maptilesize),(int)(com.obroto.divelog.comaputilities._maptilesize));
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
// Image view added first, so it is child 0 of the tile panel.
_img.Initialize(ba,"itile");
_tileview.AddView((android.view.View)(_img.getObject()),(int) (0),(int) (0),(int)(com.obroto.divelog.comaputilities._maptilesize),(int)(com.obroto.divelog.comaputilities._maptilesize));
_drawtile((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),_img.getObject()),_zoomlevel,_tilex,_tiley);
_wrapper = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Grid panel added second, so it is child 1, the index held in _gridlayerindex.
_wrapper = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"gtile");
_tileview.AddView((android.view.View)(_wrapper.getObject()),(int) (0),(int) (0),(int)(com.obroto.divelog.comaputilities._maptilesize),(int)(com.obroto.divelog.comaputilities._maptilesize));
_drawcrosshair(_wrapper);
// New tiles follow the current grid flag, because _setshowgrid only changes tiles that already
// exist.
_wrapper.setVisible(_mapstate.fShowGrid);
return "";
}
// Modulo that maps negative values into the range 0 .. divisor - 1
public int  _mod(int _value,int _divisor) throws Exception{
// Java's % keeps the sign of the value, so negatives are shifted up once: -9 with divisor 8 gives
// -9%8 = -1, plus 8 = 7, and 7%8 = 7. Positive values pass straight through (10 gives 2). A
// divisor of 0 throws ArithmeticException.
if (_value<0) { 
_value = _value%_divisor+_divisor;};
return _value%_divisor;
}
// Ground width in meters of one tile at the given latitude and zoom level
public double  _meterspertile(double _lat,int _zoom) throws Exception{
// Equatorial circumference in metres, times cos(latitude), divided by 2^zoom. Example: latitude
// 60, zoom 10 gives 0.5 * 40075016.686 / 1024, about 19568 m.
return anywheresoftware.b4a.keywords.Common.Cos(_lat*3.141592653589793/180.0)*4.0075016686E07/anywheresoftware.b4a.keywords.Common.Power(2.0,_zoom);
}
/**
 * Moves horizontally first, then vertically. Tiles added to fill a horizontal gap are therefore
 * children when the vertical pass runs, so they are shifted vertically too.
 */
public String _shifttiles(int _duration,int _px,int _py) throws Exception{
int _basex = 0;
int _basey = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _xview = null;
_shifttilesx(_duration,_px);
_shifttilesy(_duration,_py);
_xview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xview = _fviewtiles.GetView((int) (0));
_basex = 0;
_basey = 0;
// offset of the first tile within the tile grid
_basex = (int) (_xview.getLeft()%comaputilities._maptilesize);
_basey = (int) (_xview.getTop()%comaputilities._maptilesize);
if (_basex<0-comaputilities._maptilesize) { 
 };
if (_basey<0-comaputilities._maptilesize) { 
 };
return "";
}
/**
 * Moves every tile that existed at the start by px pixels and removes tiles that end up wholly
 * outside the layer. Where a left or right edge of the layer is uncovered, a neighbouring tile
 * column is added. The loop limit is fixed before the loop, so tiles added here are not moved
 * again in this pass.
 */
public String  _shifttilesx(int _duration,int _px) throws Exception{
int _last = 0;
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _xview = null;
anywheresoftware.b4a.objects.collections.List _toremove = null;
com.obroto.divelog.comaputilities._tmaptilexy _tilexy = null;
int _oldleft = 0;
_last = (int) (_fviewtiles.getNumberOfViews()-1);
_xview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_toremove = new anywheresoftware.b4a.objects.collections.List();
_toremove.Initialize();
_tilexy = new com.obroto.divelog.comaputilities._tmaptilexy();
{
final int step4 = 1;
final int limit4 = _last;
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_xview = _fviewtiles.GetView(_i);
// tiles moving out of the visible area are removed
if (_xview.getLeft()+_px+comaputilities._maptilesize<0) { 
_toremove.Add((Object)(_xview.getObject()));
 }else if(_xview.getLeft()+_px>_fviewtiles.getWidth()) { 
_toremove.Add((Object)(_xview.getObject()));
 }else {
_oldleft = _xview.getLeft();
_xview.SetLayoutAnimated(_duration,_xview.getLeft()+_px,_xview.getTop(),(int) (comaputilities._maptilesize),(int) (comaputilities._maptilesize));
_tilexy = (com.obroto.divelog.comaputilities._tmaptilexy)(_xview.getTag());
// a gap opened at an edge: place the neighbouring tile there
if (_oldleft<=0 && _xview.getLeft()>0) { 
_addtile((int) (_xview.getLeft()-comaputilities._maptilesize),_xview.getTop(),(long) (_tilexy.fX-1),_tilexy.fY,_mapstate.fZoomLevel);
 }else if(_oldleft+comaputilities._maptilesize>=_fviewtiles.getWidth() && _xview.getLeft()+comaputilities._maptilesize<_fviewtiles.getWidth()) { 
_addtile((int) (_xview.getLeft()+comaputilities._maptilesize),_xview.getTop(),(long) (_tilexy.fX+1),_tilexy.fY,_mapstate.fZoomLevel);
 };
 };
 }
};
{
// Removal happens after the loop because removing a child during the loop would change the indices
// that GetView(_i) walks through.
final int step22 = 1;
final int limit22 = _toremove.getSize()-1;
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _toremove.Get(_i))).RemoveViewFromParent();
 }
};
return "";
}
/**
 * Vertical counterpart of _shifttilesx: moves tiles by py pixels, removes those above or below the
 * layer and adds the row fY-1 or fY+1 where the top or bottom edge is uncovered.
 */
public String  _shifttilesy(int _duration,int _py) throws Exception{
int _last = 0;
int _i = 0;
com.obroto.divelog.comaputilities._tmaptilexy _tilexy = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xview = null;
anywheresoftware.b4a.objects.collections.List _toremove = null;
int _oldtop = 0;
_tilexy = new com.obroto.divelog.comaputilities._tmaptilexy();
_last = (int) (_fviewtiles.getNumberOfViews()-1);
_xview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_toremove = new anywheresoftware.b4a.objects.collections.List();
_toremove.Initialize();
{
final int step7 = 1;
final int limit7 = _last;
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_xview = _fviewtiles.GetView(_i);
// tiles moving out of the visible area are removed
if (_xview.getTop()+_py+comaputilities._maptilesize<0) { 
_toremove.Add((Object)(_xview.getObject()));
 }else if(_xview.getTop()+_py>_fviewtiles.getHeight()) { 
_toremove.Add((Object)(_xview.getObject()));
 }else {
_oldtop = _xview.getTop();
_xview.SetLayoutAnimated(_duration,_xview.getLeft(),_xview.getTop()+_py,(int) (comaputilities._maptilesize),(int) (comaputilities._maptilesize));
_tilexy = (com.obroto.divelog.comaputilities._tmaptilexy)(_xview.getTag());
// a gap opened at an edge: place the neighbouring tile there
if (_oldtop<=0 && _xview.getTop()>0) { 
_addtile(_xview.getLeft(),(int) (_xview.getTop()-comaputilities._maptilesize),_tilexy.fX,(long) (_tilexy.fY-1),_mapstate.fZoomLevel);
 }else if(_oldtop+comaputilities._maptilesize>=_fviewtiles.getHeight() && _xview.getTop()+comaputilities._maptilesize<_fviewtiles.getHeight()) { 
_addtile(_xview.getLeft(),(int) (_xview.getTop()+comaputilities._maptilesize),_tilexy.fX,(long) (_tilexy.fY+1),_mapstate.fZoomLevel);
 };
 };
 }
};
{
final int step53 = 1;
final int limit53 = _toremove.getSize()-1;
_i = (int) (0) ;
for (;_i <= limit53 ;_i = _i + step53 ) {
((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _toremove.Get(_i))).RemoveViewFromParent();
 }
};
return "";
}
/**
 * Finds the tile under the point in tiles-layer pixels and turns its wrapped tile numbers, plus
 * the point's offset inside that tile, into degrees. A point not covered by any tile is logged and
 * gives 0,0.
 */
public com.obroto.divelog.comaputilities._tmaplatlng  _pointtolatlng(com.obroto.divelog.comaputilities._tmappoint _pt) throws Exception{
com.obroto.divelog.comaputilities._tmaplatlng _res = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xview = null;
com.obroto.divelog.comaputilities._tmaptilexy _tilexy = null;
_res = new com.obroto.divelog.comaputilities._tmaplatlng();
_res.Initialize();
_xview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xview = _gettileat((int) (_pt.fX),(int) (_pt.fY));
if (_xview.IsInitialized()) { 
_tilexy = (com.obroto.divelog.comaputilities._tmaptilexy)(_xview.getTag());
_res.fLng = tileToLongitude(_tilexy.fX,(double) (_pt.fX-_xview.getLeft()),_mapstate.fZoomLevel);
_res.fLat = _tiletolat(_tilexy.fY,(double) (_pt.fY-_xview.getTop()),_mapstate.fZoomLevel);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("972679433","pointtolatlng not found "+BA.NumberToString(_pt.fX)+" | "+BA.NumberToString(_pt.fY),0);
_res.fLat = 0;
_res.fLng = 0;
 };
return _res;
}

	/**
	 * Linear search of the tiles layer for a tile whose tag matches both numbers. When none
	 * matches it returns a wrapper around null, which callers test with IsInitialized.
	 */
	public B4XViewWrapper findTile(long tileX,long tileY) throws Exception
	{
	B4XViewWrapper tileView;
	comaputilities._tmaptilexy mapTileXY;
	int last;

		// See if the requested tile is already in the tile collection
		last = _fviewtiles.getNumberOfViews() - 1;
		for (int cnt = 0; cnt <= last; cnt++) {
			tileView = _fviewtiles.GetView(cnt);
			mapTileXY = (comaputilities._tmaptilexy)(tileView.getTag());
			if (mapTileXY.fX == tileX && mapTileXY.fY == tileY) {
				return tileView;
			}
		}

		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Null);
	}
	// Waits for the tile loader to deliver the bitmap, then shows it in the tile view
	public static class ResumableSub_drawTile extends BA.ResumableSub
	{
		/**
		 * Bitmap delivered with the "complete" event; it is only read after state 7 has stored it.
		 */
		B4XViewWrapper.B4XBitmapWrapper _result = null;
		cvmap parent;
		B4XViewWrapper _aimagetile;
		int _az;
		long _ax;
		long _ay;

		public ResumableSub_drawTile(cvmap parent, B4XViewWrapper tileView, int zoom, long tileX, long tileY)
		{
			this.parent = parent;
			_aimagetile = tileView;
			_az = zoom;
			_ax = tileX;
			_ay = tileY;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception
		{
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							// State is set to 7 right after the wait is registered, so the next
							// resume call goes straight to reading the result.
							Common.WaitFor("complete", ba, this, parent._tilemanager._gettile(_az, _ax, _ay));
							this.state = 7;
							return;
						case 1:
							this.state = 6;
							this.catchState = 5;
							this.state = 3;
							break;
						case 3:
							this.state = 6;
							this.catchState = 5;
							// Nothing checks whether the tile view is still attached; a bitmap
							// that arrives after a shift or redraw removed the tile is set on a
							// view that is no longer shown.
							_aimagetile.SetBitmap(_result.getObject());
							break;
						case 5:
							this.state = 6;
							this.catchState = 0;
							Common.LogImpl("972941573", Common.LastException(ba).getMessage(), 0);
							break;
						case 6:
							this.state = -1;
							this.catchState = 0;
							break;
						case 7:
							this.state = 1;
							_result = (B4XViewWrapper.B4XBitmapWrapper) result[0];
							break;
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					this.state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Empty sub carrying the name of the awaited event; it does nothing itself.
	 */
	public void _complete(B4XViewWrapper.B4XBitmapWrapper result) throws Exception {}
// Web Mercator: converts a latitude into a tile number plus a pixel offset inside that tile
public comaputilities._tmaptilenumberoffset  _latitudetotile(double _latitude,int _zoomlevel) throws Exception{
double _n = Common.Power(2,(double)(_zoomlevel));
double _xtileoffset = ((1-(Common.Logarithm(Common.TanD(_latitude)+1/Common.CosD(_latitude),Math.E)/Math.PI))/2)*_n;
comaputilities._tmaptilenumberoffset _tileoffset = new comaputilities._tmaptilenumberoffset();
_tileoffset.Initialize();
_tileoffset.fTile = (long) (Common.Floor(_xtileoffset));
_tileoffset.fOffset = (_xtileoffset-_tileoffset.fTile)*comaputilities._maptilesize;
return _tileoffset;
}
// Web Mercator: converts a longitude into a tile number plus a pixel offset inside that tile
public comaputilities._tmaptilenumberoffset  _longitudetotile(double _longitude,int _zoomlevel) throws Exception{
double _n = Common.Power(2,(double)(_zoomlevel));
double _ytileoffset = ((_longitude+180)/360)*_n;
comaputilities._tmaptilenumberoffset _tileoffset = new comaputilities._tmaptilenumberoffset();
_tileoffset.Initialize();
_tileoffset.fTile = (long) (Common.Floor(_ytileoffset));
_tileoffset.fOffset = (_ytileoffset-_tileoffset.fTile)*comaputilities._maptilesize;
return _tileoffset;
}
// lat/lng of the pixel in the middle of the touch view
public comaputilities._tmaplatlng  _getviewcenter() throws Exception{
return _pointtolatlng(comaputilities.createPoint(ba,(int) (_fviewtouch.getWidth()/(double)2),(int) (_fviewtouch.getHeight()/(double)2)));
}
/**
 * Sets the visibility of the child at the given index in every tile panel currently on the tiles
 * layer; index 1 is the grid overlay.
 */
public String  setTileChildVisible(int _index,boolean _fvisible) throws Exception{
int _i = 0;
B4XViewWrapper _v = null;
{
final int step1 = 1;
final int limit1 = (int) (_fviewtiles.getNumberOfViews()-1);
_i = (int) (0) ;
for (;(step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1) ;_i = ((int)(0 + _i + step1)) ) {
_v = new B4XViewWrapper();
_v = _fviewtiles.GetView(_i);
_v.GetView(_index).setVisible(_fvisible);
 }
};
return "";
}
// Converts a tile column plus a pixel offset inside that tile into a longitude in degrees.
public double  tileToLongitude(double _x,double _pixelx,int _zoomlevel) throws Exception{
double _tilecount = Common.Power(2.0,_zoomlevel);
// Inverse of _longitudetotile: column 3, pixel 0 at zoom 2 gives 3/4 * 360 - 180 = 90 degrees.
return (_x+_pixelx/comaputilities._maptilesize)/_tilecount*360.0-180.0;
}
    //converts a tile row plus a pixel offset inside it to a latitude at the given zoom level (Web Mercator)
    public double _tiletolat(double _ytile, double _yoffset, int _zoomlevel) throws Exception{
// Inverse of _latitudetotile: n = pi - 2*pi*y/2^zoom, and the latitude is atan(sinh(n)) converted
// to degrees. Example: row 1, offset 0, zoom 1 gives n = 0 and latitude 0.
double _n = Math.PI-2*Math.PI*(_ytile+_yoffset/comaputilities._maptilesize)/Common.Power(2.0,_zoomlevel);
return 57.29577951308232*Common.ATan((Common.Power(Math.E,_n)-Common.Power(Math.E,-_n))*0.5);
}
// Converts a geographic position into a pixel offset relative to the reference tile view.
public comaputilities._tmappoint  _latlngtopoint(comaputilities._tmaplatlng _apos) throws Exception{
B4XViewWrapper _mk = null;
comaputilities._tmaptilexy _tilepos = null;
double _xratio = 0;
double _yratio = 0;
comaputilities._tmaptilenumberoffset _x = null;
comaputilities._tmaptilenumberoffset _y = null;
double _xp = 0;
double _yp = 0;
_mk = _gettileat((int) (0),(int) (0));
_tilepos = (comaputilities._tmaptilexy)(_mk.getTag());
_xratio = (_tilepos.fX+(-_mk.getLeft())/(double)comaputilities._maptilesize)/(double)Common.Power(2,_mapstate.fZoomLevel);
_yratio = (_tilepos.fY+(-_mk.getTop())/(double)comaputilities._maptilesize)/(double)Common.Power(2,_mapstate.fZoomLevel);
_x = _longitudetotile(_apos.fLng,_mapstate.fZoomLevel);
_y = _latitudetotile(_apos.fLat,_mapstate.fZoomLevel);
_xp = (_x.fTile+(_x.fOffset/(double)comaputilities._maptilesize))/(double)Common.Power(2,_mapstate.fZoomLevel);
_yp = (_y.fTile+(_y.fOffset/(double)comaputilities._maptilesize))/(double)Common.Power(2,_mapstate.fZoomLevel);
// Wrap around to the next world copy only when the position lies more than half a world before the reference tile
if (_yratio-_yp>0.5) { 
_yp = _yp+1;
 };
if (_xratio-_xp>0.5) { 
_xp = _xp+1;
 };
// Result is in pixels from the tiles layer's origin; _scale equals 2^zoom, so this works out to
// the tile size times the number of tiles between the origin and the position.
return comaputilities.createPoint(ba,(int) (_scale*comaputilities._maptilesize*(_xp-_xratio)),(int) (_scale*comaputilities._maptilesize*(_yp-_yratio)));
}
public String  _update_centerlatlng() throws Exception{
// Both values are shown with exactly five decimals, for example 12.345678 as "12.34568".
_fviewcenterlatlng.setText(BA.ObjectToCharSequence("Lat : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat2(_mapstate.fCenterLatLng.fLat,(int) (1),(int) (5),(int) (5),anywheresoftware.b4a.keywords.Common.False))+" | Lng : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat2(_mapstate.fCenterLatLng.fLng,(int) (1),(int) (5),(int) (5),anywheresoftware.b4a.keywords.Common.False))));
// Raised on every call, so each drag step and each follow-GPS redraw notifies the callback.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_eventname+"_centerLatLngChanged",(Object)(_mapstate.fCenterLatLng));
return "";
}
public String  _update_compassdirection() throws Exception{
_fviewcompassimage.setRotation((float) (_mapstate.fCompassDirection));
_fviewcompassbearing.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",_mapstate.fCompassDirection)+"°"));
if (_mapstate.fCompassDirection==0) { 
_fviewcompassimage.SetBitmap(fCompassImages[(int) (0)].getObject());
 }else {
_fviewcompassimage.SetBitmap(fCompassImages[(int) (1)].getObject());
 };
_fviewtilesandtouch.setRotation((float) (_mapstate.fCompassDirection));
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_eventname+"_compassDirectionChanged",(Object)(_mapstate.fCompassDirection));
return "";
}

	/**
	 * Position and rotation come from _mapstate.fGPS; the icon is only moved when the GPS layer is
	 * shown.
	 */
	public String _update_gps() throws Exception
	{
	comaputilities._tmappoint mapPoint;

		// Only update if required
		if (_mapstate.fShowGPS)
		{
			// Position the GPS icon on the map
			mapPoint = _latlngtopoint(_mapstate.fGPS.fLatLng);
			// Subtracting half the icon size puts the icon's center on the computed point.
			_fviewgpsimage.SetLayoutAnimated(0,(int) (mapPoint.fX-_fviewgpsimage.getWidth()/2.0),(int) (mapPoint.fY-_fviewgpsimage.getHeight()/2.0),_fviewgpsimage.getWidth(),_fviewgpsimage.getHeight());

			// Set the orientation of the GPS icon
			_fviewgpsimage.setRotation(_mapstate.fGPS.fBearing);

			// If following the GPS then centre the map view on the GPS position so that the icon remains centred as the
			// map moves
			if (_mapstate.fFollowGPS)
			{
				_mapstate.fCenterLatLng = comaputilities.createLatLng(ba,_mapstate.fGPS.fLatLng.fLat,_mapstate.fGPS.fLatLng.fLng);
				// Redrawn at the new center; _update_gps is not called again here, so there is no
				// recursion.
				_drawtiles(_mapstate.fCenterLatLng,_mapstate.fZoomLevel);

				// Update all the other objects
				_update_scale();
				_update_compassdirection();
				_update_centerlatlng();
				_update_shapes();

				// The GPS position is now the map centre, so the icon is placed there
				_fviewgpsimage.SetLayoutAnimated(0,(int) (_fviewgps.getWidth()/2.0-_fviewgpsimage.getWidth()/2.0),(int) (_fviewgps.getHeight()/2.0-_fviewgpsimage.getHeight()/2.0),_fviewgpsimage.getWidth(),_fviewgpsimage.getHeight());
			}
		}
		
		return "";
	}

	/**
	 * Lays out the scale panel 5dip from the left and 45dip above the root's bottom edge. Its
	 * label shows half the ground width of one tile at the center latitude: at latitude 60 and
	 * zoom 10 that is about 9784 m, shown as "10Km".
	 */
	public String _update_scale() throws Exception
	{
	double scaleDistance = 0;

		scaleDistance = _meterspertile(_mapstate.fCenterLatLng.fLat,_mapstate.fZoomLevel);

		// Update the screen ruler
		_fviewscale.SetLayoutAnimated(0,Common.DipToCurrent((int) (5)),mapRoot.getHeight()-Common.DipToCurrent((int) 45),Common.DipToCurrent((int) (138)),Common.DipToCurrent((int) (40)));
		_fviewscaleruler.SetLayoutAnimated(0,Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (128)),Common.DipToCurrent((int) (5)));
		_fviewscalevalue.SetLayoutAnimated(0,Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (128)),Common.DipToCurrent((int) (20)));
		_fviewscalevalue.setText(BA.ObjectToCharSequence(_formatdistance(scaleDistance/2.0)));	
	
		return "";
	}

	/**
	 * Shapes draw themselves: each object in fShapes has its "draw" sub called by name, in list
	 * order, after the canvas is cleared. Drawing happens even when the shapes layer is hidden,
	 * because hiding only changes that layer's visibility.
	 */
	public String _update_shapes() throws Exception
	{
	BA.IterableList group1;
	int index1;
	int limit1;
	Object shape;

		// Clear all previous shapes
		mapCanvas.ClearRect(mapCanvas.getTargetRect());

		// Render all shapes
		if (_mapstate.fShapes != null && _mapstate.fShapes.IsInitialized())
		{
			group1 = _mapstate.fShapes;
			index1 = 0;
			limit1 = group1.getSize()-1;
			while (index1 <= limit1)
			{
				shape = group1.Get(index1);
				Common.CallSubNew(ba,shape,"draw");
				index1 = index1+1;
			}
		}

		// Update the canvas display
		mapCanvas.Invalidate();

		return "";
	}
/**
 * Wraps the data as a shape bound to this map and appends it to fShapes. Nothing is redrawn here;
 * the shape appears on the next _update_shapes. The image, line and polygon methods below work the
 * same way.
 */
public com.obroto.divelog.clmapshapecircle _addmapcircle(com.obroto.divelog.clmapshapecircle._tmapshapecircle _data) throws Exception{
com.obroto.divelog.clmapshapecircle _mapshapecircle = null;
_mapshapecircle = com.obroto.divelog.comaputilities.wrapShapeCircle(ba,this,_data);
_mapstate.fShapes.Add((Object)(_mapshapecircle));
return _mapshapecircle;
}
public com.obroto.divelog.clmapshapeimage _addmapimage(com.obroto.divelog.clmapshapeimage._tmapshapeimage _data) throws Exception{
com.obroto.divelog.clmapshapeimage _mapshapeimage = null;
_mapshapeimage = com.obroto.divelog.comaputilities.wrapShapeImage(ba,this,_data);
_mapstate.fShapes.Add((Object)(_mapshapeimage));
return _mapshapeimage;
}
public com.obroto.divelog.clmapshapeline _addmapline(com.obroto.divelog.clmapshapeline._tmapshapeline _data) throws Exception{
com.obroto.divelog.clmapshapeline _mapline = null;
_mapline = com.obroto.divelog.comaputilities.wrapShapeLine(ba,this,_data);
_mapstate.fShapes.Add((Object)(_mapline));
return _mapline;
}
public com.obroto.divelog.clmapshapepolygon _addmappolygon(com.obroto.divelog.clmapshapepolygon._tmapshapepolygon _data) throws Exception{
com.obroto.divelog.clmapshapepolygon _mappolygon = null;
_mappolygon = com.obroto.divelog.comaputilities.wrapShapePolygon(ba,this,_data);
_mapstate.fShapes.Add((Object)(_mappolygon));
return _mappolygon;
}
/**
 * Removes only the first entry that IndexOf finds; a shape not in the list is ignored. The canvas
 * keeps showing the shape until the next _update_shapes.
 */
public String  _removeshape(Object _shape) throws Exception{
int _index = 0;
_index = _mapstate.fShapes.IndexOf(_shape);
if (_index>-1) { 
_mapstate.fShapes.RemoveAt(_index);};
return "";
}
//true when the given position lies on the GPS image
public boolean  _isingpsimage(double _x,double _y) throws Exception{
comaputilities._tmappoint _pt = comaputilities.createPoint(ba,(int) _x,(int) _y);
B4XCanvas.B4XRect _rect = new B4XCanvas.B4XRect();
// The rectangle is the icon's unrotated bounds in its parent layer's coordinates, so the icon's
// rotation does not change the hit area.
_rect.Initialize(_fviewgpsimage.getLeft(),_fviewgpsimage.getTop(),_fviewgpsimage.getLeft()+_fviewgpsimage.getWidth(),_fviewgpsimage.getTop()+_fviewgpsimage.getHeight());
return comaputilities.isPointInRect(ba,_pt,_rect);
}
//returns every shape that reports the given position as inside it
public List  _getshapesat(double _x,double _y) throws Exception{
List _l = new List();
_l.Initialize();
comaputilities._tmappoint _pt = comaputilities.createPoint(ba,(int) _x,(int) _y);
if (_mapstate.fShapes != null && _mapstate.fShapes.IsInitialized()) { 
final BA.IterableList shapes = _mapstate.fShapes;
final int shapeCount = shapes.getSize();
for (int i = 0; i < shapeCount; i++){
Object _s = shapes.Get(i);
if (BA.ObjectToBoolean(anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_s,"PointInShape",(Object)(_pt)))) { 
_l.Add(_s);};
 }
 };
return _l;
}
// Accessors that read the map's center, compass, GPS, canvas and display options from the map state.

    /**
     * Like every getter here except the canvas one, this dereferences _mapstate and throws
     * NullPointerException if it is null.
     */
    public comaputilities._tmaplatlng _getcenterlatlng()
            throws Exception {
        return _mapstate.fCenterLatLng;
    }

    public double _getcompassdirection()
            throws Exception {
        return _mapstate.fCompassDirection;
    }

    public boolean _getfollowgps()
            throws Exception {
        return _mapstate.fFollowGPS;
    }

    /**
     * Returns the live state object itself; fields changed through it skip the setters, so the
     * matching views are not updated.
     */
    public comaputilities._tmap _getmap()
            throws Exception {
        return _mapstate;
    }

    public boolean _getofflinemode()
            throws Exception {
        return _mapstate.fOfflineMode;
    }

    public B4XCanvas _getcanvas()
            throws Exception {
        return mapCanvas;
    }

    public boolean _getshowcenter()
            throws Exception {
        return _mapstate.fShowCenter;
    }

    public boolean _getshowcenterlatlng()
            throws Exception {
        return _mapstate.fShowCenterLatLng;
    }

    public boolean _getshowcompass()
            throws Exception {
        return _mapstate.fShowCompass;
    }

    public boolean _getshowgps()
            throws Exception {
        return _mapstate.fShowGPS;
    }

    public boolean _getshowgrid()
            throws Exception {
        return _mapstate.fShowGrid;
    }

    public boolean _getshowlandmark()
            throws Exception {
        return _mapstate.fShowLandmark;
    }

    public boolean _getshowmenu()
            throws Exception {
        return _mapstate.fShowMenu;
    }

    public boolean _getshowscale()
            throws Exception {
        return _mapstate.fShowScale;
    }

    public boolean _getshowshapes()
            throws Exception {
        return _mapstate.fShowShapes;
    }

    public boolean _getshowzoom()
            throws Exception {
        return _mapstate.fShowZoom;
    }
	public int _getzoomlevel() throws Exception{
		return _mapstate.fZoomLevel;
	}
/**
 * Clamps and writes into the existing center object, so any reference obtained from
 * _getcenterlatlng sees the change. The tiles are cleared but not redrawn; a later _draw or
 * _drawtiles rebuilds them around the new center.
 */
public String  _setcenterlatlng(comaputilities._tmaplatlng _ll) throws Exception{
_mapstate.fCenterLatLng.fLat = comaputilities.clampLatitude(ba,_ll.fLat);
_mapstate.fCenterLatLng.fLng = comaputilities.clampLongitude(ba,_ll.fLng);
_fviewtiles.RemoveAllViews();
_update_centerlatlng();
return "";
}
public String  _setcompassdirection(double _direction) throws Exception{
// The raw input is compared with the stored direction before normalization; only an exactly equal
// value skips the update and the event.
if (_direction==_mapstate.fCompassDirection) { 
return "";};
_mapstate.fCompassDirection = comaputilities.normalizeDegrees(ba,_direction);
_update_compassdirection();
return "";
}
public String  _setfollowgps(boolean _follow) throws Exception{
// Only stores the flag; it takes effect the next time _update_gps runs.
_mapstate.fFollowGPS = _follow;
return "";
}
/**
 * Both edges count as inside, so a point on the border between two tiles returns whichever comes
 * first in child order. With no match it returns a wrapper around null.
 */
public B4XViewWrapper  _gettileat(int _x,int _y) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _btmp = null;
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_fviewtiles.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_btmp = _fviewtiles.GetView(_i);
if (_btmp.getLeft()<=_x && _btmp.getLeft()+_btmp.getWidth()>=_x) { 
if (_btmp.getTop()<=_y && _btmp.getTop()+_btmp.getHeight()>=_y) { 
return _btmp;
 };
 };
 }
};
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Null);
}
/**
 * Applies each option through its setter, so labels, visibility and events follow. Zoom is set
 * after center, and both clear the tiles, so nothing is redrawn until the next _draw. The GPS
 * flags are applied last.
 */
public String  _setmapoptions(comaputilities._tmap _fmo) throws Exception{
_setcenterlatlng(_fmo.fCenterLatLng);
_setcompassdirection(_fmo.fCompassDirection);
_setzoomlevel(_fmo.fZoomLevel);
_setofflinemode(_fmo.fOfflineMode);
_setshowmenu(_fmo.fShowMenu);
_setshowgrid(_fmo.fShowGrid);
_setshowcenter(_fmo.fShowCenter);
_setshowlandmark(_fmo.fShowLandmark);
_setshowcenterlatlng(_fmo.fShowCenterLatLng);
_setshowzoom(_fmo.fShowZoom);
_setshowscale(_fmo.fShowScale);
_setshowcompass(_fmo.fShowCompass);
_setshowshapes(_fmo.fShowShapes);
// Take the given shapes, or start with an empty shape list
if (_fmo.fShapes!= null && _fmo.fShapes.IsInitialized()) { 
// The given list is used as is, not copied, so later changes to it through either reference affect
// the map.
_mapstate.fShapes = _fmo.fShapes;
 }else {
_mapstate.fShapes.Initialize();
 };
_setshowgps(_fmo.fShowGPS);
_setfollowgps(_fmo.fFollowGPS);
return "";
}
public String  _setofflinemode(boolean _foffline) throws Exception{
_mapstate.fOfflineMode = _foffline;
// Offline mode is passed on to the tile manager by switching its cache.
_tilemanager._setcacheenabled(_foffline);
return "";
}
public String  _setshowcenter(boolean _fshowcenter) throws Exception{
_mapstate.fShowCenter = _fshowcenter;
_fviewcenter.setVisible(_fshowcenter);
return "";
}
public String  _setshowcenterlatlng(boolean _fshowcenterlatlng) throws Exception{
_mapstate.fShowCenterLatLng = _fshowcenterlatlng;
_fviewcenterlatlng.setVisible(_fshowcenterlatlng);
return "";
}
public String  _setshowcompass(boolean _fshowcompass) throws Exception{
_mapstate.fShowCompass = _fshowcompass;
_fviewcompass.setVisible(_fshowcompass);
return "";
}
public String  _setshowgps(boolean _fshowgps) throws Exception{
_mapstate.fShowGPS = _fshowgps;
_fviewgps.setVisible(_fshowgps);
return "";
}
public String _setshowgrid(boolean _fshowgrid) throws Exception{
_mapstate.fShowGrid = _fshowgrid;
// Changes the grid panel of each tile already shown; tiles added later read fShowGrid in _addtile.
setTileChildVisible(_gridlayerindex,_fshowgrid);
return "";
}
public String _setshowlandmark(boolean _fshowlandmark) throws Exception{
_mapstate.fShowLandmark = _fshowlandmark;
_fviewlandmark.setVisible(_fshowlandmark);
return "";
}
public String _setshowmenu(boolean _fshowmenu) throws Exception{
_mapstate.fShowMenu = _fshowmenu;
_fviewmenu.setVisible(_fshowmenu);
return "";
}
public String _setshowscale(boolean _fshowscale) throws Exception{
_mapstate.fShowScale = _fshowscale;
_fviewscale.setVisible(_fshowscale);
return "";
}
public String  _setshowshapes(boolean _fshowshapes) throws Exception{
_mapstate.fShowShapes = _fshowshapes;
_fviewshapes.setVisible(_fshowshapes);
return "";
}
public String  _setshowzoom(boolean _fshowzoom) throws Exception{
_mapstate.fShowZoom = _fshowzoom;
_fviewzoom.setVisible(_fshowzoom);
return "";
}
/**
 * Clamps the level, clears the tiles and sets the tile count and _scale to 2^zoom; zoom 5 gives 32
 * tiles per axis. Tiles are not redrawn here. The label shows "level/maximum" and the zoom event
 * is raised.
 */
public String  _setzoomlevel(int _newzoomlevel) throws Exception{
_mapstate.fZoomLevel = comaputilities.clampZoom(ba,_newzoomlevel);
_fviewtiles.RemoveAllViews();
_tilecount = (long) (Common.Power(2.0,_mapstate.fZoomLevel));
// shapes, the GPS icon and hit tests scale world fractions to pixels by the tile count
_scale = _tilecount;
_fviewzoomlevel.setText(BA.ObjectToCharSequence(Common.SmartStringFormatter("",_mapstate.fZoomLevel)+"/"+Common.SmartStringFormatter("",comaputilities._maxzoom)));
Common.CallSubNew2(ba,_callback,_eventname+"_zoomLevelChanged",_mapstate.fZoomLevel);
return "";
}

public String _fviewcenterlatlng_click() throws Exception{
Common.CallSubNew2(ba,_callback,_eventname + "_CenterlatlngClicked",_mapstate.fCenterLatLng);
return "";
}
public String _fviewcompassbearing_click() throws Exception{
Common.CallSubNew2(ba,_callback,_eventname + "_compassClicked",_mapstate.fCompassDirection);
return "";
}
public String _fviewcompasstouch_touch(int action,float x,float y) throws Exception{
// 100: pointer moved without touching
if (action==100) {
return "";
}
// Angle of the touch point around the compass centre, turned so that 0 points up
_setcompassdirection((Common.Round(Common.ATan2D(y-_fviewcompass.getHeight()/2.0,x-_fviewcompass.getWidth()/2.0)) + 450L)%360L);
return "";
}
public String _fviewmenu_click() throws Exception{
Common.CallSubNew(ba,_callback,_eventname + "_menuClicked");
return "";
}
public String _fviewscale_click() throws Exception{
// Sends the same half-tile distance the scale label shows, in metres and unformatted.
double scaleMeters = _meterspertile(_getcenterlatlng().fLat,_mapstate.fZoomLevel)/2.0;
Common.CallSubNew2(ba,_callback,_eventname + "_scaleClicked",scaleMeters);
return "";
}

    // Touch listener for the map view
    public boolean _fviewtouch_touch(int action, float x, float y) throws Exception {
        switch (action)
        {
            case android.view.MotionEvent.ACTION_DOWN:
                mLastPoint.fX = x;
                mLastPoint.fY = y;
                mStartPoint.fX = x;
                mStartPoint.fY = y;
                break;

            case android.view.MotionEvent.ACTION_UP:
                // Coordinates must match the start exactly; any movement between down and up makes
                // it a drag, not a tap. The GPS icon is tested first, then shapes, then the plain
                // map, and the first match ends the handling with true.
                if ((x == mStartPoint.fX) && (y == mStartPoint.fY)) {
                    // This was a single tap
                    comaputilities._tmaplatlng latLng = _pointtolatlng(comaputilities.createPoint(ba, (int) x, (int) y));
                    // If the GPS is shown, check first whether it was clicked.
                    if (_mapstate.fShowGPS && _isingpsimage(x, y)) {
                        comaputilities._tmapgps mapGPS = comaputilities.createGps(ba, latLng, _mapstate.fGPS.fBearing);
                        // Raise the event
                        Common.CallSubNew2(ba, _callback, _eventname + "_GPSClicked", mapGPS);
                        return true;
                    }
                    if (_mapstate.fShowShapes) {
                        List myList = new List();
                        myList = _getshapesat(x, y);
                        if (myList.getSize() > 0) {
                            Common.CallSubNew3(ba, _callback, _eventname + "_shapesClicked", latLng, myList);
                            return true;
                        }
                    }
                    Common.CallSubNew2(ba, _callback, _eventname + "_mapClicked", latLng);
                    return true;
                }
            break;

            case android.view.MotionEvent.ACTION_MOVE: // Moving the map
                // Each move shifts the tiles by the distance since the previous event. A duration
                // of 0 moves them without animation, and the new center is then read back from the
                // moved tiles.
                if (mDragging == false) {
                    mDragging = true;
                    _shifttiles(0, (int) (x - mLastPoint.fX), (int) (y - mLastPoint.fY));
                    // The new screen Center
                    _mapstate.fCenterLatLng = _getviewcenter();
                    // Update the text labels
                    _update_centerlatlng();
                    // Update the text labels
                    _update_scale();
                    // Update the shapes display
                    _update_shapes();
                    // Update the GPS display
                    _update_gps();
                    mLastPoint.fX = x;
                    mLastPoint.fY = y;
                    mDragging = false;
                }
                break;
        }
        // Down and move events, and releases that are not taps, return false.
        return false;
    }

    // View Zoom In/Out Button Click
    public String _fviewzoominout_click() throws Exception{
        Button ButtonSender = (Button) Common.Sender(ba);
        ButtonWrapper zoomInOutButton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), ButtonSender);
        // The button's tag holds the change to add to the zoom level
        double zoomLevel = _mapstate.fZoomLevel + BA.ObjectToNumber(zoomInOutButton.getTag());
        _setzoomlevel((int)(zoomLevel));
        // _setzoomlevel cleared the tiles, so this always rebuilds the full grid around the
        // unchanged center.
        _drawtiles(_mapstate.fCenterLatLng, _mapstate.fZoomLevel);
        // Update the text labels
        _update_scale();
        // Update the shapes display
        _update_shapes();
        // Update the GPS display
        _update_gps();
        return "";
    }

	public boolean _fviewcompass_touch(int action, float x, float y) throws Exception
	{
		// Returns true for every touch so the compass panel consumes it.
		return true;
	}

	public boolean _fviewzoom_touch(int action, float x, float y) throws Exception
	{
		// Returns true for every touch so the zoom panel consumes it.
		return true;
	}

public String _gps_locationchanged(LocationWrapper _location1) throws Exception{
// Position and bearing are stored even when the GPS layer is hidden; _update_gps then draws
// nothing. The bearing is cut to whole degrees, so 45.7 is stored as 45.
_mapstate.fGPS.fLatLng = comaputilities.createLatLng(ba,_location1.getLatitude(),_location1.getLongitude());
_mapstate.fGPS.fBearing = (int) (_location1.getBearing());
_update_gps();
return "";
}

	@Override
	public Object callSub(String subName, Object sender, Object[] args) throws Exception
	{
		// Stores the sender first so that Sender calls inside the dispatched subs return it.
		BA.senderHolder.set(sender);
		// Name comparison through fastSubCompare against upper-case names; only DRAW and
		// LOADLAYOUT are handled here, and any other name returns SubNotFound.
		if (BA.fastSubCompare(subName, "DRAW")) {
			return _draw();
		}
		if (BA.fastSubCompare(subName, "LOADLAYOUT")) {
			return _loadlayout((Map) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}
}
