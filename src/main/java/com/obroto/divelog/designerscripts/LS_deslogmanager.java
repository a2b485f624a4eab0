/*
 * Lays out the log manager screen as a vertical stack: toolbar, then the pandir strip, then
 * lstlogbook filling the rest. Each view's top is taken from the bottom edge of the view above, so
 * the steps must run in this order.
 */
package com.obroto.divelog.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_deslogmanager{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map otherProps, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// toolbar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>7.5) { 
views.get("toolbar1").vw.setHeight((int) (scale*64d));
 }else if(BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("toolbar1").vw.setHeight((int) (scale*56d));
 }else {
views.get("toolbar1").vw.setHeight((int) (scale*48d));
 };
views.get("pandir").vw.setTop((int) ((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())));
// The toolbar bottom is added and then subtracted again, so pandir's height works out to 28
// scaled, for example 56 with a scale of 2.
views.get("pandir").vw.setHeight((int) (((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))+scale*28d-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
views.get("lstlogbook").vw.setTop((int) ((views.get("pandir").vw.getTop()+views.get("pandir").vw.getHeight())));
// lstlogbook takes whatever height is left below pandir's bottom edge.
views.get("lstlogbook").vw.setHeight((int) (height*1d-((views.get("pandir").vw.getTop()+views.get("pandir").vw.getHeight()))));
}
}
