package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.objects.B4XViewWrapper mapRoot = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtilesandtouch = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtiles = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtouch = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcenter = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewlandmark = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewshapes = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewgps = null;

public String  _removeshape(Object _shape) throws Exception{
int _index = 0;
_index = _mapdata.fShapes.IndexOf(_shape);
// A shape that is not in the list is ignored, and only its first occurrence is removed.
if (_index>-1) { 
_mapdata.fShapes.RemoveAt(_index);};
return "";
}
public String  _setcenterlatlng(comaputilities._tmaplatlng _ll) throws Exception{
_mapdata.fCenterLatLng.fLat = comaputilities._normalizelatitude(ba,_ll.fLat);
_mapdata.fCenterLatLng.fLng = comaputilities._normalizelongitude(ba,_ll.fLng);
// All tile views are dropped before the center update runs, so none of the old tiles remain for
// the new center.
_fviewtiles.RemoveAllViews();
_update_centerlatlng();
return "";
}
public String  _setcompassdirection(double _direction) throws Exception{
// Only an exact match with the stored, already normalized value skips the work. An equivalent but
// unnormalized angle still normalizes and updates.
if (_direction==_mapdata.fCompassDirection) { 
return "";};
_mapdata.fCompassDirection = comaputilities._normalizedirection(ba,_direction);
_update_compassdirection();
return "";
}
public String  _setfollowgps(boolean _follow) throws Exception{
_mapdata.fFollowGPS = _follow;
return "";
}
public B4XViewWrapper  _gettileat(int _x,int _y) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _btmp = null;
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_fviewtiles.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_btmp = _fviewtiles.GetView(_i);
// Both edges count as inside, so a point on a shared edge returns whichever tile comes first in
// child order. When no tile contains the point, a Null wrapper is returned.
if (_btmp.getLeft()<=_x && _btmp.getLeft()+_btmp.getWidth()>=_x) { 
if (_btmp.getTop()<=_y && _btmp.getTop()+_btmp.getHeight()>=_y) { 
return _btmp;
 };
 };
 }
};
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Null);
}
public String  _initializelayout() throws Exception{
anywheresoftware.b4a.objects.B4XCanvas _xmap1 = null;
B4XCanvas _xmap2 = null;
mapRoot.LoadLayout("cvmap",ba);
// The tiles container is sized to the root's diagonal so it still covers the root when rotated
double _dd = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mapRoot.getWidth(),2)+anywheresoftware.b4a.keywords.Common.Power(mapRoot.getHeight(),2));
_fviewtilesandtouch.setWidth((int) (_dd));
_fviewtilesandtouch.setHeight((int) (_dd));
// The square is centered over the root by shifting it by half its excess, so a root of 300x400
// gives a side of 500, a left of -100 and a top of -50.
_fviewtilesandtouch.setLeft((int) ((-(_fviewtilesandtouch.getWidth()-mapRoot.getWidth()))/(double)2));
_fviewtilesandtouch.setTop((int) ((-(_fviewtilesandtouch.getHeight()-mapRoot.getHeight()))/(double)2));
// Every layer takes the same square size, so their drawing coordinates line up.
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
// The ring is not filled, has a radius of 10 dip, and sits on the root's center because the layer
// is centered.
_xmap1.DrawCircle((float) (_fviewcenter.getWidth()/(double)2),(float) (_fviewcenter.getHeight()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_xmap1.Invalidate();
// Crosshair lines through the center
_xmap2 = new B4XCanvas();
_xmap2.Initialize(_fviewlandmark);
_xmap2.DrawLine((float) (_fviewlandmark.getWidth()/(double)2),(float) (0),(float) (_fviewlandmark.getWidth()/(double)2),_fviewlandmark.getHeight(),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_xmap2.DrawLine((float) (0),(float) (_fviewlandmark.getHeight()/(double)2),_fviewlandmark.getWidth(),(float) (_fviewlandmark.getHeight()/(double)2),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_xmap2.Invalidate();
// This runs after sizing, so shapes draw onto the full square layer.
_mapshapes.Initialize(_fviewshapes);
return "";
}
}
