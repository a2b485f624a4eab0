package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtiles = null;
public String _shifttiles(int _duration,int _px,int _py) throws Exception{
int _basex = 0;
int _basey = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _xview = null;
// The horizontal pass runs first, so the vertical pass sees only the tiles that survived it.
_shifttilesx(_duration,_px);
_shifttilesy(_duration,_py);
_xview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xview = _fviewtiles.GetView((int) (0));
_basex = 0;
_basey = 0;
// offset of the first tile within the tile grid
_basex = (int) (_xview.getLeft()%comaputilities._maptilesize);
// Java's % keeps the sign of the left operand, so a negative position gives a value in (-tile
// size, 0]. For example, left -300 with a tile size of 256 gives -44.
_basey = (int) (_xview.getTop()%comaputilities._maptilesize);
if (_basex<0-comaputilities._maptilesize) { 
 };
if (_basey<0-comaputilities._maptilesize) { 
 };
return "";
}
public String  _shifttilesx(int _duration,int _px) throws Exception{
int _last = 0;
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _xview = null;
anywheresoftware.b4a.objects.collections.List _toremove = null;
com.obroto.divelog.comaputilities._tmaptilexy _tmp2 = null;
int _oldleft = 0;
_last = (int) (_fviewtiles.getNumberOfViews()-1);
_xview = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Removal waits until after the loop, because removing views while walking them by index would
// shift the indices and skip views.
_toremove = new anywheresoftware.b4a.objects.collections.List();
_toremove.Initialize();
_tmp2 = new com.obroto.divelog.comaputilities._tmaptilexy();
{
final int step4 = 1;
// The limit is fixed before the loop, so only the views present at its start are visited.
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
_tmp2 = (com.obroto.divelog.comaputilities._tmaptilexy)(_xview.getTag());
// a gap opened at an edge: place the neighbouring tile there
if (_oldleft<=0 && _xview.getLeft()>0) { 
_placetile((int) (_xview.getLeft()-comaputilities._maptilesize),_xview.getTop(),(long) (_tmp2.fX-1),_tmp2.fY,_fmapinfo.fZoomLevel);
 }else if(_oldleft+comaputilities._maptilesize>=_fviewtiles.getWidth() && _xview.getLeft()+comaputilities._maptilesize<_fviewtiles.getWidth()) { 
_placetile((int) (_xview.getLeft()+comaputilities._maptilesize),_xview.getTop(),(long) (_tmp2.fX+1),_tmp2.fY,_fmapinfo.fZoomLevel);
 };
 };
 }
};
{
final int step22 = 1;
final int limit22 = _toremove.getSize()-1;
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _toremove.Get(_i))).RemoveViewFromParent();
 }
};
return "";
}
public String  _shifttilesy(int _duration,int _py) throws Exception{
int _last = 0;
int _i = 0;
com.obroto.divelog.comaputilities._tmaptilexy _tmp = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xview = null;
anywheresoftware.b4a.objects.collections.List _toremove = null;
int _oldtop = 0;
_tmp = new com.obroto.divelog.comaputilities._tmaptilexy();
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
_tmp = (com.obroto.divelog.comaputilities._tmaptilexy)(_xview.getTag());
// a gap opened at an edge: place the neighbouring tile there
if (_oldtop<=0 && _xview.getTop()>0) { 
_placetile(_xview.getLeft(),(int) (_xview.getTop()-comaputilities._maptilesize),_tmp.fX,(long) (_tmp.fY-1),_fmapinfo.fZoomLevel);
 }else if(_oldtop+comaputilities._maptilesize>=_fviewtiles.getHeight() && _xview.getTop()+comaputilities._maptilesize<_fviewtiles.getHeight()) { 
_placetile(_xview.getLeft(),(int) (_xview.getTop()+comaputilities._maptilesize),_tmp.fX,(long) (_tmp.fY+1),_fmapinfo.fZoomLevel);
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
public com.obroto.divelog.comaputilities._tmaplatlng  _pointtolatlng(com.obroto.divelog.comaputilities._tmappoint _pt) throws Exception{
com.obroto.divelog.comaputilities._tmaplatlng _res = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xview = null;
com.obroto.divelog.comaputilities._tmaptilexy _tmp = null;
_res = new com.obroto.divelog.comaputilities._tmaplatlng();
_res.Initialize();
_xview = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The point is truncated to whole pixels.
_xview = _tileat((int) (_pt.fX),(int) (_pt.fY));
if (_xview.IsInitialized()) { 
_tmp = (com.obroto.divelog.comaputilities._tmaptilexy)(_xview.getTag());
_res.fLng = _calclng(_tmp.fX,(double) (_pt.fX-_xview.getLeft()),_fmapinfo.fZoomLevel);
_res.fLat = _calclat(_tmp.fY,(double) (_pt.fY-_xview.getTop()),_fmapinfo.fZoomLevel);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("972679433","pointtolatlng not found "+BA.NumberToString(_pt.fX)+" | "+BA.NumberToString(_pt.fY),0);
_res.fLat = 0;
_res.fLng = 0;
 };
return _res;
}
}
