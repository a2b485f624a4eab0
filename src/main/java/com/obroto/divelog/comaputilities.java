/*
 * Holds the map's value types and the static helpers that build and check them: screen points,
 * latitude/longitude pairs, boxes, GPS fixes, tile coordinates and the map's display state.
 * Factory functions call each type's Initialize and then set its fields. createLatLng and
 * createBoxLatLng pass coordinates through the clamp functions. Those clamp functions read static
 * bounds that are zero until _process_globals runs, so it must be called first; before that, every
 * clamped latitude and longitude comes out as 0. The wrap functions turn plain shape records into
 * shape objects bound to a cvmap.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class comaputilities extends Object {
	static private comaputilities mostCurrent = new comaputilities();
	/**
	 * Always throws, so no instance of this module can be obtained through it; callers use the
	 * static members instead.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}
	/**
	 * A point in screen space with double coordinates; createPoint fills it from whole numbers,
	 * and distanceBetween and isPointInRect read it.
	 */
	public static class _tmappoint {

		public boolean IsInitialized;
		public double fX;
		public double fY;
		public void Initialize() {
			IsInitialized = true;
			fX = 0;
			fY = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * The map's view state: centre, zoom level, compass direction, one flag per overlay, the shape
	 * list and the GPS fix. Initialize gives it a fresh zeroed centre, an empty List and a zeroed
	 * GPS, which createMap then replaces with the caller's objects.
	 */
	public static class _tmap {

		public boolean IsInitialized;
		public comaputilities._tmaplatlng fCenterLatLng;
		public int fZoomLevel;
		public double fCompassDirection;
		public boolean fShowMenu;
		public boolean fShowGrid;
		public boolean fShowCenter;
		public boolean fShowLandmark;
		public boolean fShowCenterLatLng;
		public boolean fShowZoom;
		public boolean fShowScale;
		public boolean fOfflineMode;
		public boolean fShowCompass;
		public boolean fShowShapes;
		public anywheresoftware.b4a.objects.collections.List fShapes;
		public boolean fShowGPS;
		public boolean fFollowGPS;
		public comaputilities._tmapgps fGPS;
		public void Initialize() {
			IsInitialized = true;
			fCenterLatLng = new comaputilities._tmaplatlng();
			fZoomLevel = 0;
			fCompassDirection = 0;
			fShowMenu = false;
			fShowGrid = false;
			fShowCenter = false;
			fShowLandmark = false;
			fShowCenterLatLng = false;
			fShowZoom = false;
			fShowScale = false;
			fOfflineMode = false;
			fShowCompass = false;
			fShowShapes = false;
			fShapes = new anywheresoftware.b4a.objects.collections.List();
			fShowGPS = false;
			fFollowGPS = false;
			fGPS = new comaputilities._tmapgps();
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * A rectangle given by two corner coordinates; createBoxLatLng clamps both corners.
	 */
	public static class _tmapboxlatlng {

		public boolean IsInitialized;
		public comaputilities._tmaplatlng fLeftTop;
		public comaputilities._tmaplatlng fRightBottom;
		public void Initialize() {
			IsInitialized = true;
			fLeftTop = new comaputilities._tmaplatlng();
			fRightBottom = new comaputilities._tmaplatlng();
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * A latitude/longitude pair in degrees; when built through createLatLng, each value lies
	 * within the static bounds.
	 */
	public static class _tmaplatlng {

		public boolean IsInitialized;
		public double fLat;
		public double fLng;
		public void Initialize() {
			IsInitialized = true;
			fLat = 0;
			fLng = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * A position plus a whole-number bearing; createGps stores the position object it is given
	 * rather than a clamped copy.
	 */
	public static class _tmapgps {

		public boolean IsInitialized;
		public comaputilities._tmaplatlng fLatLng;
		public int fBearing;
		public void Initialize() {
			IsInitialized = true;
			fLatLng = new comaputilities._tmaplatlng();
			fBearing = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Pairs a whole tile number with a fractional double offset.
	 */
	public static class _tmaptilenumberoffset {

		public boolean IsInitialized;
		public long fTile;
		public double fOffset;
		public void Initialize() {
			IsInitialized = true;
			fTile = 0;
			fOffset = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Tile column and row as longs, filled by createTileXY without any range check.
	 */
	public static class _tmaptilexy {

		public boolean IsInitialized;
		public long fX;
		public long fY;
		public void Initialize() {
			IsInitialized = true;
			fX = 0;
			fY = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Set by _process_globals to 256 dip converted to pixels for the current screen, so its value
 * depends on display density; it is 0 until then.
 */
public static double _maptilesize = 0.0;
// Bounds used to clamp coordinates and zoom levels
public static double _minlatitude = 0.0;
public static double _maxlatitude = 0.0;
public static double _minlongitude = 0.0;
public static double _maxlongitude = 0.0;
/**
 * Read by clampZoom; like the coordinate bounds, these stay 0 until _process_globals assigns 2 and
 * 17.
 */
public static int _minzoom = 0;
public static int _maxzoom = 0;
public Common __c = null;
/**
 * Straight-line distance between the two points, the square root of dx² + dy². For example, (0,0)
 * and (3,4) give sqrt(9 + 16) = 5.
 */
public static double distanceBetween(anywheresoftware.b4a.BA _ba,comaputilities._tmappoint _point1,comaputilities._tmappoint _point2) throws Exception{
 return anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power((_point1.fX-_point2.fX),2)+anywheresoftware.b4a.keywords.Common.Power((_point1.fY-_point2.fY),2));
}
/**
 * Both corners go through createLatLng, so each is clamped. The corners that Initialize creates
 * are replaced straight away.
 */
public static comaputilities._tmapboxlatlng  createBoxLatLng(anywheresoftware.b4a.BA _ba,double _leftlat,double _leftlng,double _rightlat,double _rightlng) throws Exception{
comaputilities._tmapboxlatlng _p = null;
_p = new comaputilities._tmapboxlatlng();
_p.Initialize();
_p.fLeftTop = createLatLng(_ba,_leftlat,_leftlng);
_p.fRightBottom = createLatLng(_ba,_rightlat,_rightlng);
return _p;
}
/**
 * The given position is stored by reference, so later changes to that object also show through the
 * fix. The bearing is not normalised here.
 */
public static comaputilities._tmapgps  createGps(anywheresoftware.b4a.BA _ba,comaputilities._tmaplatlng _latlng,int _bearing) throws Exception{
comaputilities._tmapgps _p = null;
_p = new comaputilities._tmapgps();
_p.Initialize();
_p.fLatLng = _latlng;
_p.fBearing = _bearing;
return _p;
}
/**
 * Clamps each part on its own. For example, (90, 200) becomes (85.0511, 180) once the bounds are
 * set.
 */
public static comaputilities._tmaplatlng  createLatLng(anywheresoftware.b4a.BA _ba,double _lat,double _lng) throws Exception{
comaputilities._tmaplatlng _p = null;
_p = new comaputilities._tmaplatlng();
_p.Initialize();
_p.fLat = clampLatitude(_ba,_lat);
_p.fLng = clampLongitude(_ba,_lng);
return _p;
}
/**
 * Copies each argument into a new map state. The zoom level is stored as given, without passing
 * through clampZoom, and the shape list, centre and GPS objects are kept by reference, not copied.
 */
public static comaputilities._tmap  createMap(anywheresoftware.b4a.BA _ba,comaputilities._tmaplatlng _centerlatlng,int _zoomlevel,double _compassdirection,boolean _offlinemode,boolean _showmenu,boolean _showgrid,boolean _showcenter,boolean _showlandmark,boolean _showcenterlatlng,boolean _showzoom,boolean _showscale,boolean _showcompass,boolean _showshapes,anywheresoftware.b4a.objects.collections.List _shapes,boolean _showgps,boolean _followgps,comaputilities._tmapgps _gps) throws Exception{
comaputilities._tmap _p = null;
_p = new comaputilities._tmap();
_p.Initialize();
_p.fCenterLatLng = _centerlatlng;
_p.fCompassDirection = _compassdirection;
_p.fOfflineMode = _offlinemode;
_p.fShowCenter = _showcenter;
_p.fShowCenterLatLng = _showcenterlatlng;
_p.fShowCompass = _showcompass;
_p.fShowGrid = _showgrid;
_p.fShowLandmark = _showlandmark;
_p.fShowShapes = _showshapes;
_p.fShowMenu = _showmenu;
_p.fShowScale = _showscale;
_p.fShowZoom = _showzoom;
_p.fZoomLevel = _zoomlevel;
_p.fShapes = _shapes;
_p.fShowGPS = _showgps;
_p.fFollowGPS = _followgps;
_p.fGPS = _gps;
return _p;
}
/**
 * The int arguments widen to double without loss.
 */
public static comaputilities._tmappoint  createPoint(anywheresoftware.b4a.BA _ba,int _x,int _y) throws Exception{
comaputilities._tmappoint _p = null;
_p = new comaputilities._tmappoint();
_p.Initialize();
_p.fX = _x;
_p.fY = _y;
return _p;
}
/**
 * Fills a circle record field by field. Its position is stored as passed, so it is clamped only if
 * the caller built it with createLatLng.
 */
public static clmapshapecircle._tmapshapecircle  createShapeCircle(anywheresoftware.b4a.BA _ba,comaputilities._tmaplatlng _latlng,double _radius,int _color,boolean _filled,double _strokewidth,Object _data) throws Exception{
clmapshapecircle._tmapshapecircle _circle = null;
_circle = new clmapshapecircle._tmapshapecircle();
_circle.Initialize();
_circle.fLatLng = _latlng;
_circle.fRadius = _radius;
_circle.fColor = _color;
_circle.fFilled = _filled;
_circle.fStrokeWidth = _strokewidth;
_circle.fData = _data;
return _circle;
}
/**
 * The bitmap and position are stored by reference; the rotation is kept as given, without
 * normalizeDegrees.
 */
public static clmapshapeimage._tmapshapeimage  createShapeImage(anywheresoftware.b4a.BA _ba,comaputilities._tmaplatlng _latlng,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bitmap,double _rotation,Object _data,String _title) throws Exception{
clmapshapeimage._tmapshapeimage _image = null;
_image = new clmapshapeimage._tmapshapeimage();
_image.Initialize();
_image.fLatLng = _latlng;
_image.fBitmap = _bitmap;
_image.fRotation = _rotation;
_image.fData = _data;
_image.fTitle = _title;
return _image;
}
/**
 * Builds a line record from two end positions, storing them by reference.
 */
public static clmapshapeline._tmapshapeline  createShapeLine(anywheresoftware.b4a.BA _ba,comaputilities._tmaplatlng _point1,comaputilities._tmaplatlng _point2,int _color,double _strokewidth,Object _data) throws Exception{
clmapshapeline._tmapshapeline _line = null;
_line = new clmapshapeline._tmapshapeline();
_line.Initialize();
_line.fLatLng1 = _point1;
_line.fLatLng2 = _point2;
_line.fColor = _color;
_line.fStrokeWidth = _strokewidth;
_line.fData = _data;
return _line;
}
/**
 * The polygon keeps the caller's List of positions itself, so adding to that list later changes
 * the polygon's outline.
 */
public static clmapshapepolygon._tmapshapepolygon  createShapePolygon(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _latlng,int _color,boolean _filled,double _strokewidth,Object _data) throws Exception{
clmapshapepolygon._tmapshapepolygon _polygon = null;
_polygon = new clmapshapepolygon._tmapshapepolygon();
_polygon.Initialize();
_polygon.fLatLng = _latlng;
_polygon.fColor = _color;
_polygon.fFilled = _filled;
_polygon.fStrokeWidth = _strokewidth;
_polygon.fData = _data;
return _polygon;
}
public static comaputilities._tmaptilexy  createTileXY(anywheresoftware.b4a.BA _ba,long _x,long _y) throws Exception{
comaputilities._tmaptilexy _p = null;
_p = new comaputilities._tmaptilexy();
_p.Initialize();
_p.fX = _x;
_p.fY = _y;
return _p;
}
/**
 * Creates the circle object and hands it the map and the record in _initialize. The same four-step
 * pattern serves the image, line and polygon wrappers below.
 */
public static clmapshapecircle  wrapShapeCircle(anywheresoftware.b4a.BA _ba,cvmap _map,clmapshapecircle._tmapshapecircle _shape) throws Exception{
clmapshapecircle _obj = null;
_obj = new clmapshapecircle();
_obj._initialize(_ba,_map,_shape);
return _obj;
}
public static clmapshapeimage  wrapShapeImage(anywheresoftware.b4a.BA _ba,cvmap _map,clmapshapeimage._tmapshapeimage _shape) throws Exception{
clmapshapeimage _obj = null;
_obj = new clmapshapeimage();
_obj._initialize(_ba,_map,_shape);
return _obj;
}
public static clmapshapeline  wrapShapeLine(anywheresoftware.b4a.BA _ba,cvmap _map,clmapshapeline._tmapshapeline _shape) throws Exception{
clmapshapeline _obj = null;
_obj = new clmapshapeline();
_obj._initialize(_ba,_map,_shape);
return _obj;
}
public static clmapshapepolygon  wrapShapePolygon(anywheresoftware.b4a.BA _ba,cvmap _map,clmapshapepolygon._tmapshapepolygon _shape) throws Exception{
clmapshapepolygon _obj = null;
_obj = new clmapshapepolygon();
_obj._initialize(_ba,_map,_shape);
return _obj;
}
/**
 * All four edges count as inside. For example, with left 0 and right 100, fX = 100 passes while fX
 * = 100.5 fails.
 */
public static boolean  isPointInRect(anywheresoftware.b4a.BA _ba,comaputilities._tmappoint _p,anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rect) throws Exception{
return _p.fX>=_rect.getLeft() && _p.fX<=_rect.getRight() && _p.fY>=_rect.getTop() && _p.fY<=_rect.getBottom();
}
/**
 * Java's % keeps the sign of the dividend, so a negative angle needs the +360 step. For example,
 * -30 % 360 is -30, which becomes 330, and 725 % 360 gives 5. Rounding comes after wrapping, so
 * 359.6 returns 360.
 */
public static double  normalizeDegrees(anywheresoftware.b4a.BA _ba,double _angle) throws Exception{
double _a = 0;
_a = _angle % 360.0;
if (_a<0) { 
_a = _a+360;};
return anywheresoftware.b4a.keywords.Common.Round(_a);
}
/**
 * Takes the lower of the value and the maximum, then the higher of that and the minimum. For
 * example, -90 gives -85.0511, while 40 is returned unchanged.
 */
public static double  clampLatitude(anywheresoftware.b4a.BA _ba,double _lat) throws Exception{
return anywheresoftware.b4a.keywords.Common.Max(comaputilities._minlatitude,anywheresoftware.b4a.keywords.Common.Min(_lat,comaputilities._maxlatitude));
}
public static double  clampLongitude(anywheresoftware.b4a.BA _ba,double _lng) throws Exception{
return anywheresoftware.b4a.keywords.Common.Max(comaputilities._minlongitude,anywheresoftware.b4a.keywords.Common.Min(_lng,comaputilities._maxlongitude));
}
/**
 * Common.Max and Min work on doubles, so the int result is cast back. With the bounds set, 20
 * gives 17 and 0 gives 2.
 */
public static int  clampZoom(anywheresoftware.b4a.BA _ba,int _zoom) throws Exception{
return (int) (anywheresoftware.b4a.keywords.Common.Max(comaputilities._minzoom,anywheresoftware.b4a.keywords.Common.Min(_zoom,comaputilities._maxzoom)));
}
/**
 * Assigns every bound and the tile size. The clamp functions, createLatLng and createBoxLatLng
 * give correct results only after this has run.
 */
public static String  _process_globals() throws Exception{
_minlatitude = -85.0511;
_maxlatitude = 85.0511;
_minlongitude = -180;
_maxlongitude = 180;
_minzoom = (int) (2);
_maxzoom = (int) (17);
// DipToCurrent scales 256 by the device's density, so on a screen with scale 2 the tile size is
// 512 pixels.
_maptilesize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (256));
return "";
}
/**
 * Fields typed as the program's other modules, each starting as null; nothing in this file assigns
 * them.
 */
public dateutils _dateutils = null;
public main _main = null;
public common _common = null;
public binary _binary = null;
public charts _charts = null;
public collections _collections = null;
public enums _enums = null;
public format _format = null;
public frmbuy _frmbuy = null;
public frmcalculator _frmcalculator = null;
public frmdetailsdata _frmdetailsdata = null;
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
public httputils2service _httputils2service = null;
}
