package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _eventname = "";
public Object _callback = null;
public B4XViewWrapper _fviewcompass = null;

public String _fviewcenterlatlng_click() throws Exception{
// The callback's sub name is _eventname followed by this suffix.
Common.CallSubNew2(ba,_callback,_eventname + "_CenterlatlngClicked",_mapstate.fCenterLatLng);
return "";
}
public String _fviewcompassbearing_click() throws Exception{
Common.CallSubNew2(ba,_callback,_eventname + "_compassClicked",_mapstate.fCompassDirection);
return "";
}
public String _fviewcompasstouch_touch(int action,float x,float y) throws Exception{
// 100: pointer moved without touching
if (action==100) {
return "";
}
// Angle of the touch point around the compass centre, turned so that 0 points up
_setcompassbearing((Common.Round(Common.ATan2D((double) y-(double) _fviewcompass.getHeight()/2.0,(double) x-(double) _fviewcompass.getWidth()/2.0)) + 450L)%360L);
return "";
}
public String _fviewmenu_click() throws Exception{
Common.CallSubNew(ba,_callback,_eventname + "_menuClicked");
return "";
}
public String _fviewscale_click() throws Exception{
double scaleMeters = _calcscalemeters(_getmapposition().fLat,_mapstate.fZoomLevel);
Common.CallSubNew2(ba,_callback,_eventname + "_scaleClicked",scaleMeters);
return "";
}
}
