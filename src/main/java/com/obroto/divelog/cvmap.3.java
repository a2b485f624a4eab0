package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String statusText = "";
    public Object callbackObject = null;
    public B4XViewWrapper mapRoot = null;
	public Object syncLock = null;
	public B4XViewWrapper _fviewtilesandtouch = null;
	public B4XViewWrapper _fviewtiles = null;
	public B4XViewWrapper _fviewtouch = null;
	public B4XViewWrapper _fviewcenter = null;
	public B4XViewWrapper _fviewlandmark = null;
	public B4XViewWrapper _fviewcompass = null;
	public B4XViewWrapper _fviewcenterlatlng = null;
    public B4XViewWrapper _fviewzoom = null;
	public B4XViewWrapper _fviewzoomlevel = null;
	public B4XViewWrapper _fviewscale = null;
	public B4XViewWrapper _fviewscalevalue = null;
	public B4XViewWrapper _fviewscaleruler = null;
	public B4XViewWrapper _fviewmenu = null;
	public B4XViewWrapper _fviewcompassimage = null;
	public B4XViewWrapper _fviewcompassbearing = null;
	public B4XViewWrapper _fviewshapes = null;
	public B4XViewWrapper _fviewgps = null;
	public B4XViewWrapper _fviewgpsimage = null;

/**
 * Resets every field to a fresh default. Calling it again drops any views, tiles and map state
 * already held.
 */
public String _class_globals() throws Exception{
statusText = "";
callbackObject = new Object();
mapRoot = new B4XViewWrapper();
xui = new B4XViewWrapper.XUI();
syncLock = new Object();
mapCounter = 0;
mapPoint = 1;
// Controls are sized in density-independent units, so 30 dip becomes 60 pixels on a screen with
// density 2.
controlWidth = Common.DipToCurrent(30);
controlHeight = Common.DipToCurrent(30);
tileManager = new clmaptilemanager();
mapModel = new comaputilities._tmap();
_fviewtilesandtouch = new B4XViewWrapper();
_fviewtiles = new B4XViewWrapper();
_fviewtouch = new B4XViewWrapper();
_fviewcenter = new B4XViewWrapper();
_fviewlandmark = new B4XViewWrapper();
_fviewcompass = new B4XViewWrapper();
// two tile bitmaps, each initialized with an empty wrapper
int length = (tileBitmaps = new B4XViewWrapper.B4XBitmapWrapper[2]).length;
for (int index = 0;index < length ;index++){
tileBitmaps[index] = new B4XViewWrapper.B4XBitmapWrapper();
}
mapTimestamp = 0L;
mapReady = false;
_fviewcenterlatlng = new B4XViewWrapper();
_fviewzoom = new B4XViewWrapper();
_fviewzoomlevel = new B4XViewWrapper();
_fviewscale = new B4XViewWrapper();
_fviewscalevalue = new B4XViewWrapper();
_fviewscaleruler = new B4XViewWrapper();
_fviewmenu = new B4XViewWrapper();
firstPoint = new comaputilities._tmappoint();
secondPoint = new comaputilities._tmappoint();
_fviewcompassimage = new B4XViewWrapper();
_fviewcompassbearing = new B4XViewWrapper();
_fviewshapes = new B4XViewWrapper();
_drawcanvas = new B4XCanvas();
_fviewgps = new B4XViewWrapper();
_fviewgpsimage = new B4XViewWrapper();
return "";
}

public String  drawShapes() throws Exception{
clmapshapeimage _shape = null;
// The whole canvas is cleared first, so shapes from the previous pass never remain under the new
// ones.
_drawcanvas.ClearRect(_drawcanvas.getTargetRect());
// hide every shape, then let it draw itself
{
final BA.IterableList group2 = mapModel.fShapes;
// The shape count is read once before the loop. With no shapes, the canvas is only cleared and
// invalidated.
final int groupLen2 = group2.getSize();
for (int index2 = 0;index2 < groupLen2 ;index2++){
_shape = (clmapshapeimage)(group2.Get(index2));
// Each shape is hidden before its draw sub runs, and stays hidden unless draw changes that.
_shape._setvisible /*boolean*/ (anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_shape),"draw");
 }
};
// Invalidate runs once after all shapes are drawn, so the canvas is refreshed a single time.
_drawcanvas.Invalidate();
return "";
}
}
