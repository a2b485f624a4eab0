package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.objects.B4XViewWrapper mapRoot = null;
public Object mapTag = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtiles = null;
public String  _drawtiles(comaputilities._tmaplatlng _alatlng,int _azoom) throws Exception{
comaputilities._tmaptilenumberoffset _xto = null;
comaputilities._tmaptilenumberoffset _yto = null;
int _left = 0;
int _top = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _view0 = null;
int _xposition = 0;
int _yposition = 0;
int _tiletop = 0;
// Tile numbers and pixel offsets are computed at the requested zoom; the offset is the point's
// distance into its tile.
_xto = _lngtotile(_alatlng.fLng,_azoom);
_yto = _lattotile(_alatlng.fLat,_azoom);
// position of the center tile so that the requested point lies in the middle of the view
_left = (int)(_fviewtiles.getWidth()/(double)2-_xto.fOffset);
_top = (int)(_fviewtiles.getHeight()/(double)2-_yto.fOffset);
_view0 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_view0 = _findtileview(_xto.fTile,_yto.fTile);
if (_view0.IsInitialized()) { 
 // the center tile is already shown: only slide the tiles into place
_movetilesanimated((int)(100),(int)(_left-_view0.getLeft()),(int)(_top-_view0.getTop()));
 }else {
 // step back to the first tile column and row that still reach into the view
while (_left>0) {
// Step left by whole tiles until the column reaches the view's edge, e.g. with a tile size of 256,
// a left of 100 becomes -156 and the tile index drops by one.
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
// Columns and rows are added while they start inside the view, so partial tiles at the right and
// bottom edges are still drawn.
while (_left<_fviewtiles.getWidth()) {
_yposition = (int)(_yto.fTile);
_tiletop = _top;
while (_tiletop<_fviewtiles.getHeight()) {
_addtile(_left,_tiletop,_xposition,_yposition,_mapposition.fZoomLevel);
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
public long  _tilecount(comaputilities._tmapboxlatlng _aboxcoord,int _amintilezoom,int _amaxtilezoom) throws Exception{
long _minx = 0L;
long _maxx = 0L;
long _miny = 0L;
long _maxy = 0L;
long _tilecount = 0L;
int _z = 0;
// sums the tiles inside the box for every zoom level; stops at the first error
try {
{
final int step5 = 1;
final int limit5 = _amaxtilezoom;
_z = _amintilezoom ;
// The upper zoom is inclusive; if the minimum exceeds the maximum, nothing is counted and 0 is
// returned.
for (;_z <= limit5 ;_z = _z + step5 ) {
_minx = _lngtotile(_aboxcoord.fLeftTop.fLng,_z).fTile;
_maxx = _lngtotile(_aboxcoord.fRightBottom.fLng,_z).fTile;
_miny = _lattotile(_aboxcoord.fLeftTop.fLat,_z).fTile;
_maxy = _lattotile(_aboxcoord.fRightBottom.fLat,_z).fTile;
_tilecount = (long) (_tilecount+_cvmap._tilecountinbox((int)(_minx),(int)(_maxx),(int)(_miny),(int)(_maxy),_z));
 }
};
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
Common.LogImpl("975104271",Common.LastException(ba).getMessage(),0);
 };
// After an error, the total counted up to that zoom level is returned.
return _tilecount;
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
mapRoot = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
// Keep the original tag before it is replaced by this instance.
mapTag = mapRoot.getTag();
mapRoot.setTag((Object)(this));
// Delayed, so the layout loads after the current event finishes.
Common.CallSubDelayed2(ba,this,"LoadLayout",_props);
return "";
}
public String  _formatdistance(double _f) throws Exception{
// Exactly 1000 stays in metres; no decimals are shown, so 1700 gives "2Km".
if (_f>1000) { 
return Common.NumberFormat2(_f/(double)1000,(int)(1),(int)(0),(int)(0),false)+"Km";
 }else {
return Common.NumberFormat2(_f,(int)(1),(int)(0),(int)(0),false)+"m";
 }
}
public String  _draw() throws Exception{
_drawtiles(_mapposition.fCenterLatLng,_mapposition.fZoomLevel);
_update_scale();
_update_compassdirection();
_update_centerlatlng();
_update_shapes();
_update_gps();
return "";
}
public String  _drawcrosshair(anywheresoftware.b4a.objects.B4XViewWrapper _pnl) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas _c = null;
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_c.Initialize(_pnl);
// Clear first so redraws do not stack lines.
_c.ClearRect(_c.getTargetRect());
_c.DrawLine((float)(_c.getTargetRect().getWidth()/(double)2),(float)(0),(float)(_c.getTargetRect().getWidth()/(double)2),(float)(_c.getTargetRect().getHeight()),Common.Colors.DarkGray,Common.DipToCurrent((int)(1)));
_c.DrawLine((float)(0),(float)(_c.getTargetRect().getHeight()/(double)2),(float)(_c.getTargetRect().getWidth()),(float)(_c.getTargetRect().getHeight()/(double)2),Common.Colors.DarkGray,Common.DipToCurrent((int)(1)));
_c.DrawRect(_c.getTargetRect(),Common.Colors.Black,false,(float)(Common.DipToCurrent((int)(1))));
_c.Invalidate();
return "";
}
public void  _drawtile(anywheresoftware.b4a.objects.B4XViewWrapper _iv, int _azoom,long _atilex,long _atiley) throws Exception{
// Returns at the first wait inside drawTile, so the tile may still be unpainted here.
ResumableSub_drawTile rsub = new ResumableSub_drawTile(this,_iv,_azoom,_atilex,_atiley);
rsub.resume(ba, null);
}
public long  _currenttiles() throws Exception{
return _cvmap._currenttiles();
}
}
