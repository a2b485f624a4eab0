package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public B4XViewWrapper _fviewcompass = null;
    public B4XViewWrapper _fviewcenterlatlng = null;
    public B4XViewWrapper _fviewcenter = null;
    public B4XViewWrapper _fviewgps = null;

/**
 * Every option goes through its own setter, so the stored map state and the visible views change
 * together. A null or uninitialized shape list never reaches the state.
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
// The state keeps the same list object as _fmo, so later edits made through either one are seen by
// both.
_fcurfragmentmapstate.fShapes = _fmo.fShapes;
 }else {
// Any shapes kept from an earlier call are dropped here.
_fcurfragmentmapstate.fShapes.Initialize();
 };
_setshowgps(_fmo.fShowGPS);
_setfollowgps(_fmo.fFollowGPS);
return "";
}
/**
 * The value is stored in the state first, then passed on to the map view.
 */
public String  _setofflinemode(boolean _foffline) throws Exception{
_fcurfragmentmapstate.fOfflineMode = _foffline;
_fmapview._setofflinemode(_foffline);
return "";
}
public String  _setshowcenter(boolean _fshowcenter) throws Exception{
_fcurfragmentmapstate.fShowCenter = _fshowcenter;
_fviewcenter.setVisible(_fshowcenter);
return "";
}
public String  _setshowcenterlatlng(boolean _fshowcenterlatlng) throws Exception{
_fcurfragmentmapstate.fShowCenterLatLng = _fshowcenterlatlng;
_fviewcenterlatlng.setVisible(_fshowcenterlatlng);
return "";
}
public String  _setshowcompass(boolean _fshowcompass) throws Exception{
_fcurfragmentmapstate.fShowCompass = _fshowcompass;
_fviewcompass.setVisible(_fshowcompass);
return "";
}
public String  _setshowgps(boolean _fshowgps) throws Exception{
_fcurfragmentmapstate.fShowGPS = _fshowgps;
_fviewgps.setVisible(_fshowgps);
return "";
}
}
