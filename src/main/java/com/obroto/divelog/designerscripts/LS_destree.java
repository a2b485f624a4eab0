/*
 * Sizes the toolbar by screen size and orientation, then places the menu list directly below it so
 * the list fills the remaining height. The list reads the toolbar's top and height, so the toolbar
 * is set first. The scale rate is fixed at 0.3 first.
 */
package com.obroto.divelog.designerscripts;

public class LS_destree {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map userDefinedValues,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
 // toolbar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>7.5) { 
views.get("toolbar1").vw.setHeight((int) (scale*64.0));
 }else if(anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))){ 
views.get("toolbar1").vw.setHeight((int) (scale*56.0));
 }else {
views.get("toolbar1").vw.setHeight((int) (scale*48.0));
 };
// Example: a 112 px portrait toolbar at scale 2 and top 0, with height 1280, gives the list top
// 112 and height 1168.
views.get("lstmenu").vw.setTop((int) (views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
views.get("lstmenu").vw.setHeight((int) (1.0*height-(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())));
return;
}
}
