/*
 * Lays out the logbook screen: it sets the toolbar height by screen size and orientation, then
 * gives logbooktab and pancomments the same area, from the toolbar's bottom edge to the bottom of
 * the layout, so both views share identical bounds.
 */
package com.obroto.divelog.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_deslogbook{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map otherProps, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// toolbar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>7.5) { 
// Sizes above 7.5 get the tallest bar; 64 times a scale of 2 gives 128.
views.get("toolbar1").vw.setHeight((int) (scale*64d));
 }else if(BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("toolbar1").vw.setHeight((int) (scale*56d));
 }else {
views.get("toolbar1").vw.setHeight((int) (scale*48d));
 };
views.get("logbooktab").vw.setTop((int) ((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())));
views.get("logbooktab").vw.setHeight((int) (height*1d-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
// pancomments reads the toolbar again rather than logbooktab, so its bounds do not depend on the
// tab's bounds.
views.get("pancomments").vw.setTop((int) ((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())));
views.get("pancomments").vw.setHeight((int) (height*1d-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
}
}
