package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // The BA context is created only once per instance; later calls only rerun the class
            // globals.
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.cvmap");
            // The sub lookup table is static, so it is built by reflection for the first instance
            // and reused by every later one.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked through reflection; otherwise it is raised as an
        // event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.obroto.divelog.cvmap.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.objects.B4XViewWrapper mapRoot = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtilesandtouch = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtiles = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
public com.obroto.divelog.clmapshapecircle _addmapcircle(com.obroto.divelog.clmapshapecircle._tmapshapecircle _data) throws Exception{
com.obroto.divelog.clmapshapecircle _mapshapecircle = null;
_mapshapecircle = com.obroto.divelog.comaputilities._createmapshapecircle(ba,this,_data);
// Each add method registers the new shape in fShapes as well as returning it.
_mapstate.fShapes.Add((Object)(_mapshapecircle));
return _mapshapecircle;
}
public com.obroto.divelog.clmapshapeimage _addmapimage(com.obroto.divelog.clmapshapeimage._tmapshapeimage _data) throws Exception{
com.obroto.divelog.clmapshapeimage _mapshapeimage = null;
_mapshapeimage = com.obroto.divelog.comaputilities._createmapshapeimage(ba,this,_data);
_mapstate.fShapes.Add((Object)(_mapshapeimage));
return _mapshapeimage;
}
public com.obroto.divelog.clmapshapeline _addmapline(com.obroto.divelog.clmapshapeline._tmapshapeline _data) throws Exception{
com.obroto.divelog.clmapshapeline _mapline = null;
_mapline = com.obroto.divelog.comaputilities._createmapshapeline(ba,this,_data);
_mapstate.fShapes.Add((Object)(_mapline));
return _mapline;
}
public com.obroto.divelog.clmapshapepolygon _addmappolygon(com.obroto.divelog.clmapshapepolygon._tmapshapepolygon _data) throws Exception{
com.obroto.divelog.clmapshapepolygon _mappolygon = null;
_mappolygon = com.obroto.divelog.comaputilities._createmapshapepolygon(ba,this,_data);
_mapstate.fShapes.Add((Object)(_mappolygon));
return _mappolygon;
}
// Creates a tile panel at the given position, holding the tile image and a grid overlay panel
public String  _addtile(int _tilex,int _tiley,long _commonport,long _mapport,int _zoomlevel) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _tileview = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.B4XViewWrapper _wrapper = null;
// wrap the tile indices into the range of tiles available at this zoom level
_commonport = _mod((int) _commonport,(int) _tilecount);
_mapport = _mod((int) _mapport,(int) _tilecount);
_tileview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_tileview = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"tile");
_tileview.setTag(com.obroto.divelog.comaputilities._createtiletag(ba,_commonport,_mapport));
_fviewtiles.AddView((android.view.View)(_tileview.getObject()),_tilex,_tiley,(int)(com.obroto.divelog.comaputilities._tilesize),(int)(com.obroto.divelog.comaputilities._tilesize));
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(ba,"itile");
_tileview.AddView((android.view.View)(_img.getObject()),(int) (0),(int) (0),(int)(com.obroto.divelog.comaputilities._tilesize),(int)(com.obroto.divelog.comaputilities._tilesize));
_loadtileimage((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),_img.getObject()),_zoomlevel,_commonport,_mapport);
_wrapper = new anywheresoftware.b4a.objects.B4XViewWrapper();
_wrapper = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"gtile");
// The grid panel is added after the image so it draws above it.
_tileview.AddView((android.view.View)(_wrapper.getObject()),(int) (0),(int) (0),(int)(com.obroto.divelog.comaputilities._tilesize),(int)(com.obroto.divelog.comaputilities._tilesize));
_drawtilegrid(_wrapper);
// Grid visibility is read from fShowGrid only when the tile is created.
_wrapper.setVisible(_mapstate.fShowGrid);
return "";
}
public String  _base_resize(double _width,double _height) throws Exception{
if (_fviewtilesandtouch.IsInitialized()) { 
// Old views are removed before rebuilding so they don't pile up on each resize.
mapRoot.RemoveAllViews();
_createviews();
_draw();
 };
return "";
}
// Ground width in meters of one tile at the given latitude and zoom level
public double  _meterspertile(double _lat,int _zoom) throws Exception{
// At latitude 0 and zoom 0 this gives 40,075,016.686 m. Each zoom step halves it, and latitude 60
// halves it again.
return anywheresoftware.b4a.keywords.Common.Cos(_lat*3.141592653589793/180.0)*4.0075016686E07/anywheresoftware.b4a.keywords.Common.Power(2.0,_zoom);
}
// Modulo that maps negative values into the range 0 .. divisor - 1
public int  _mod(int _value,int _divisor) throws Exception{
if (_value<0) { 
// For example, -5 mod 4 gives -1 + 4 = 3. The final % still matters for exact multiples: -4 gives
// 0 + 4 = 4, then 0. A divisor of 0 throws.
_value = _value%_divisor+_divisor;};
return _value%_divisor;
}
}
