package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String mEventName = "";
    public Object mCallBack = null;

    public B4XViewWrapper _fviewtouch = null;
    public B4XViewWrapper _fviewcompassimage = null;

// Web Mercator: converts a latitude into a tile number plus a pixel offset inside that tile
public comaputilities._tmaptilenumberoffset  _latitudetotile(double _latitude,int _zoomlevel) throws Exception{
// This is the tile count per axis; zoom 0 gives 1.
double _n = Common.Power(2,(double)(_zoomlevel));
// At latitude 0 the log term is ln(0+1)=0, so the value is n/2. At zoom 1 that is 1.0, which gives
// tile 1 with offset 0. Latitudes beyond about ±85.05 fall outside 0..n.
double _xtileoffset = ((1-(Common.Logarithm(Common.TanD(_latitude)+1/Common.CosD(_latitude),Math.E)/Math.PI))/2)*_n;
comaputilities._tmaptilenumberoffset _tileoffset = new comaputilities._tmaptilenumberoffset();
_tileoffset.Initialize();
_tileoffset.fTile = (long) (Common.Floor(_xtileoffset));
// The offset is the fractional tile part scaled to pixels, so it is always at least 0 and below
// mapTileSize.
_tileoffset.fOffset = (_xtileoffset-_tileoffset.fTile)*comaputilities.mapTileSize;
return _tileoffset;
}
// Web Mercator: converts a longitude into a tile number plus a pixel offset inside that tile
public comaputilities._tmaptilenumberoffset  _longitudetotile(double _longitude,int _zoomlevel) throws Exception{
double _n = Common.Power(2,(double)(_zoomlevel));
// At longitude 90 and zoom 2, (270/360)*4 = 3.0, which gives tile 3 with offset 0. Longitude 180
// yields tile n, one past the last tile.
double _ytileoffset = ((_longitude+180)/360)*_n;
comaputilities._tmaptilenumberoffset _tileoffset = new comaputilities._tmaptilenumberoffset();
_tileoffset.Initialize();
_tileoffset.fTile = (long) (Common.Floor(_ytileoffset));
_tileoffset.fOffset = (_ytileoffset-_tileoffset.fTile)*comaputilities.mapTileSize;
return _tileoffset;
}
public String  _loadlayout(anywheresoftware.b4a.objects.collections.Map _properties) throws Exception{
// This must run first, because the compass bitmaps below are sized from the compass view.
_initviews();
fcompass[(int) (0)] = B4XViewWrapper.XUI.LoadBitmapResize(Common.File.getDirAssets(),"compass0.png",_fviewcompassimage.getWidth(),_fviewcompassimage.getHeight(),anywheresoftware.b4a.keywords.Common.True);
fcompass[(int) (1)] = B4XViewWrapper.XUI.LoadBitmapResize(Common.File.getDirAssets(),"compassx.png",_fviewcompassimage.getWidth(),_fviewcompassimage.getHeight(),anywheresoftware.b4a.keywords.Common.True);
_fstate.Initialize();
// fGPS starts at the pixel point of lat/lng 0,0 at zoom 0, so it holds a value before anything
// else sets it.
_fstate.fGPS = comaputilities.toPixelPoint(ba,comaputilities.newLatLng(ba,0,0),(int) (0));
// apply the designer properties, falling back to defaults
_setcenter(comaputilities.newLatLng(ba,BA.ObjectToNumber(_properties.GetDefault((Object)("centerLat"),(Object)(0))),BA.ObjectToNumber(_properties.GetDefault((Object)("centerLng"),(Object)(0)))));
_setzoom((int) (BA.ObjectToNumber(_properties.GetDefault((Object)("zoomLevel"),(Object)(0)))));
_setcompassdirection(BA.ObjectToNumber(_properties.GetDefault((Object)("compassDirection"),(Object)(0))));
_setshowcenter(BA.ObjectToBoolean(_properties.GetDefault((Object)("showCenter"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setofflinemode(BA.ObjectToBoolean(_properties.GetDefault((Object)("offlineMode"),(Object)(anywheresoftware.b4a.keywords.Common.False))));
_setshowmenu(BA.ObjectToBoolean(_properties.GetDefault((Object)("showMenu"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowgrid(BA.ObjectToBoolean(_properties.GetDefault((Object)("showGrid"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowlandmark(BA.ObjectToBoolean(_properties.GetDefault((Object)("showLandmark"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowcenterlatlng(BA.ObjectToBoolean(_properties.GetDefault((Object)("showCenterLatLng"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowzoom(BA.ObjectToBoolean(_properties.GetDefault((Object)("showZoom"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowscale(BA.ObjectToBoolean(_properties.GetDefault((Object)("showScale"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowcompass(BA.ObjectToBoolean(_properties.GetDefault((Object)("showCompass"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowmarkers(BA.ObjectToBoolean(_properties.GetDefault((Object)("showMarkers"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setshowgps(BA.ObjectToBoolean(_properties.GetDefault((Object)("showGPS"),(Object)(anywheresoftware.b4a.keywords.Common.True))));
_setfollowgps(BA.ObjectToBoolean(_properties.GetDefault((Object)("followGPS"),(Object)(anywheresoftware.b4a.keywords.Common.False))));
// The ready event is raised last, so its handler sees every designer property already applied.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,mCallBack,mEventName+"_ready");
return "";
}
// lat/lng of the pixel in the middle of the touch view
public comaputilities._tmaplatlng  _getviewcenter() throws Exception{
// The division result is truncated, so a width of 301 gives pixel 150.
return _pixeltolatlng(comaputilities.newPixelPoint(ba,(int) (_fviewtouch.getWidth()/(double)2),(int) (_fviewtouch.getHeight()/(double)2)));
}
}
