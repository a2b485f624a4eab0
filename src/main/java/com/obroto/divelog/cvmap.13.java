package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public String _eventname = "";
public Object _callback = null;
public B4XViewWrapper _fviewtiles = null;
public B4XViewWrapper _fviewlandmark = null;
public B4XViewWrapper _fviewzoom = null;
public B4XViewWrapper _fviewzoomlevel = null;
public B4XViewWrapper _fviewscale = null;
public B4XViewWrapper _fviewmenu = null;
public B4XViewWrapper _fviewshapes = null;

public String setShowGrid(boolean _fshowgrid) throws Exception{
_mapstate.fShowGrid = _fshowgrid;
// Only existing tiles are changed here.
setTileChildVisible(_gridlayerindex,_fshowgrid);
return "";
}
public String setShowLandmark(boolean _fshowlandmark) throws Exception{
_mapstate.fShowLandmark = _fshowlandmark;
_fviewlandmark.setVisible(_fshowlandmark);
return "";
}
public String setShowMenu(boolean _fshowmenu) throws Exception{
_mapstate.fShowMenu = _fshowmenu;
_fviewmenu.setVisible(_fshowmenu);
return "";
}
public String setShowScale(boolean _fshowscale) throws Exception{
_mapstate.fShowScale = _fshowscale;
_fviewscale.setVisible(_fshowscale);
return "";
}
public String  setShowShapes(boolean _fshowshapes) throws Exception{
_mapstate.fShowShapes = _fshowshapes;
_fviewshapes.setVisible(_fshowshapes);
return "";
}
public String  setShowZoom(boolean _fshowzoom) throws Exception{
_mapstate.fShowZoom = _fshowzoom;
_fviewzoom.setVisible(_fshowzoom);
return "";
}
public String  setEventName(String _svalue) throws Exception{
_header.setEventName(_svalue);
return "";
}
public String  setTitle(String _svalue) throws Exception{
_header.setTitle(_svalue);
return "";
}
public String  setZoomLevel(int _newzoomlevel) throws Exception{
_mapstate.fZoomLevel = comaputilities._checkbounds(ba,_newzoomlevel);
_fviewtiles.RemoveAllViews();
// Holds 2^level as the tile count per side, so level 3 gives 8.
_zoomlevel = (long) (Common.Power(2.0,_mapstate.fZoomLevel));
_fviewzoomlevel.setText(BA.ObjectToCharSequence(Common.SmartStringFormatter("",_mapstate.fZoomLevel)+"/"+Common.SmartStringFormatter("",comaputilities._maxzoomlevel)));
// Fires only after the state and the label are updated, so the handler sees the new level.
Common.CallSubNew2(ba,_callback,_eventname+"_zoomLevelChanged",_mapstate.fZoomLevel);
return "";
}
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
// Every tile view must have a child at this index. With no tiles the loop does nothing.
_v.GetView(_index).setVisible(_fvisible);
 }
};
return "";
}
// Converts a tile column plus a pixel offset inside that tile into a longitude in degrees.
public double  tileToLongitude(double _x,double _pixelx,int _zoomlevel) throws Exception{
double _tilecount = Common.Power(2.0,_zoomlevel);
// Tile x plus the pixel fraction gives a position in tiles, and dividing by 2^zoom maps it onto
// 0..1 across 360 degrees. For example, at zoom 1, x=1 and pixel 0 gives 1/2*360-180 = 0.
return (_x+_pixelx/comaputilities._tilesize)/_tilecount*360.0-180.0;
}
}
