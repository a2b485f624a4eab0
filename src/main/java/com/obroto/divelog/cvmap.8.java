package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _meventname = "";
public Object _mcallback = null;

	public String getTitle() throws Exception{
		return _settings._gettitle();
	}
	public String getSubtitle() throws Exception{
		return _settings._getsubtitle();
	}
	public int getZoomLevel() throws Exception{
		return _mapview.fZoomLevel;
	}

public String _gps_locationchanged(LocationWrapper _location1) throws Exception{
_mapview.fGPS.fLatLng = comaputilities._createlatlng(ba,_location1.getLatitude(),_location1.getLongitude());
_mapview.fGPS.fBearing = (int) (_location1.getBearing());
_update_gps();
return "";
}
public String _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
_mapview.Initialize();
_mapview.fShapes.Initialize();
_tiles.Initialize();
_markers.Initialize();
_settings._initialize(this.ba);
return "";
}
// Converts a geographic position into a pixel offset relative to the reference tile view.
public comaputilities._tmappoint  _tilecoordinates(comaputilities._tmaplatlng _apos) throws Exception{
B4XViewWrapper _mk = null;
comaputilities._tmaptilexy _tilepos = null;
double _xratio = 0;
double _yratio = 0;
comaputilities._tmaptilenumberoffset _x = null;
comaputilities._tmaptilenumberoffset _y = null;
double _xp = 0;
double _yp = 0;
// This view serves only as a reference point. Its tag is read as its tile number, and its left and
// top give its pixel shift.
_mk = _createmarkerview((int) (0),(int) (0));
_tilepos = (comaputilities._tmaptilexy)(_mk.getTag());
// Fraction of the world width at the reference point, since the world is 2^zoom tiles wide. With
// zoom 2, tile 1, left -128 and 256-pixel tiles: (1 + 0.5) / 4 = 0.375.
_xratio = (_tilepos.fX+(-_mk.getLeft())/(double)comaputilities._maptilesize)/(double)Common.Power(2,_mapview.fZoomLevel);
_yratio = (_tilepos.fY+(-_mk.getTop())/(double)comaputilities._maptilesize)/(double)Common.Power(2,_mapview.fZoomLevel);
_x = _lngtotileoffset(_apos.fLng,_mapview.fZoomLevel);
_y = _lattotileoffset(_apos.fLat,_mapview.fZoomLevel);
// Same fraction units as the ratios, so the two can be subtracted.
_xp = (_x.fTile+(_x.fOffset/(double)comaputilities._maptilesize))/(double)Common.Power(2,_mapview.fZoomLevel);
_yp = (_y.fTile+(_y.fOffset/(double)comaputilities._maptilesize))/(double)Common.Power(2,_mapview.fZoomLevel);
// Wrap around to the next world copy when the position lies before the reference tile
if (_yratio>_yp) { 
// Adding 1 moves exactly one world width in these fraction units.
_yp = _yp+1;
 };
if (_xratio>_xp) { 
_xp = _xp+1;
 };
return comaputilities._common(ba,(int) (_scale*comaputilities._maptilesize*(_xp-_xratio)),(int) (_scale*comaputilities._maptilesize*(_yp-_yratio)));
}
}
