package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    //EVENT NAME AND EVENT TARGET
    public String mEventName = "";
    //object whose subs receive the events raised by this view
    public Object mMapState = null;

    //VIEWS
    public B4XViewWrapper _fviewtilesandtouch = null;
    public B4XViewWrapper _fviewcenterlatlng = null;
    public B4XViewWrapper _fviewcompassimage = null;
    public B4XViewWrapper _fviewcompassbearing = null;
    public B4XViewWrapper _fviewgpsimage = null;

    

    //************************************************
    //METHODS
    //************************************************
    //converts a tile row plus a pixel offset inside it to a latitude at the given zoom level (Web Mercator)
    public double _tiletolat(double _ytile, double _yoffset, int _zoomlevel) throws Exception{
// The pixel offset divided by the tile size gives a fractional tile row, so n is pi at the top
// edge (row 0, offset 0) and 0 at the vertical middle of the world.
double _n = 3.141592653589793-6.283185307179586*(_ytile+_yoffset/comaputilities.mTileSize)/Common.Power(2.0,_zoomlevel);
// The bracketed term is sinh(n), and its arctangent is converted from radians to degrees: n = pi
// gives about 85.0511, and n = 0 gives 0.
double _latitude = 57.29577951308232*Common.ATan((Common.Power(2.718281828459045,_n)-Common.Power(2.718281828459045,-_n))*0.5);
return _latitude;
}
//true when the given position lies on the GPS image
public boolean  _isingpsimage(double _x,double _y) throws Exception{
// The position is truncated to whole pixels before the hit test.
comaputilities._tmappoint _pt = comaputilities._newmappoint(ba,(int) _x,(int) _y);
B4XCanvas.B4XRect _rect = new B4XCanvas.B4XRect();
_rect.Initialize(_fviewgpsimage.getLeft(),_fviewgpsimage.getTop(),_fviewgpsimage.getLeft()+_fviewgpsimage.getWidth(),_fviewgpsimage.getTop()+_fviewgpsimage.getHeight());
return comaputilities._ispointinrect(ba,_pt,_rect);
}
//returns every shape that reports the given position as inside it
public List  _getshapesat(double _x,double _y) throws Exception{
List _l = new List();
_l.Initialize();
comaputilities._tmappoint _pt = comaputilities._newmappoint(ba,(int) _x,(int) _y);
// An uninitialised shape list yields an empty result, never null.
if (_mmapstate.fShapes != null && _mmapstate.fShapes.IsInitialized()) { 
final BA.IterableList shapes = _mmapstate.fShapes;
final int shapeCount = shapes.getSize();
for (int i = 0; i < shapeCount; i++){
Object _s = shapes.Get(i);
// Each shape decides containment through its own PointInShape sub, and matches keep the list
// order.
if (BA.ObjectToBoolean(anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_s,"PointInShape",(Object)(_pt)))) { 
_l.Add(_s);};
 }
 };
return _l;
}
public String  _update_centerlatlng() throws Exception{
// Both values show exactly 5 decimals with no grouping, so 48.1 becomes "48.10000".
_fviewcenterlatlng.setText(BA.ObjectToCharSequence("Lat : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat2(_mmapstate.fCenterLatLng.fLat,(int) (1),(int) (5),(int) (5),anywheresoftware.b4a.keywords.Common.False))+" | Lng : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat2(_mmapstate.fCenterLatLng.fLng,(int) (1),(int) (5),(int) (5),anywheresoftware.b4a.keywords.Common.False))));
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,mMapState,mEventName+"_centerLatLngChanged",(Object)(_mmapstate.fCenterLatLng));
return "";
}
public String  _update_compassdirection() throws Exception{
_fviewcompassimage.setRotation((float) (_mmapstate.fCompassDirection));
_fviewcompassbearing.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",_mmapstate.fCompassDirection)+"°"));
// Only an exact 0 bearing selects the first compass image.
if (_mmapstate.fCompassDirection==0) { 
_fviewcompassimage.SetBitmap(fCompassImages[(int) (0)].getObject());
 }else {
_fviewcompassimage.SetBitmap(fCompassImages[(int) (1)].getObject());
 };
_fviewtilesandtouch.setRotation((float) (_mmapstate.fCompassDirection));
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,mMapState,mEventName+"_compassDirectionChanged",(Object)(_mmapstate.fCompassDirection));
return "";
}
}
