/*
 * Sizes the main screen's toolbar1 and pansearch to one shared height chosen by screen size and
 * orientation, so the search panel matches the toolbar exactly; no positions are changed.
 */
package com.obroto.divelog.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_desmain{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map otherProps, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// toolbar and search panel height depend on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>7.5) { 
// Above 7.5 the height is 64 scaled, in portrait 56, otherwise 48, and the int cast drops any
// fraction; a scale of 1.5 gives 96, 84 or 72.
int toolbarHeight = (int) (scale*64d);
views.get("toolbar1").vw.setHeight(toolbarHeight);
views.get("pansearch").vw.setHeight(toolbarHeight);
 }else if(BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
int toolbarHeight = (int) (scale*56d);
views.get("toolbar1").vw.setHeight(toolbarHeight);
views.get("pansearch").vw.setHeight(toolbarHeight);
 }else {
int toolbarHeight = (int) (scale*48d);
views.get("toolbar1").vw.setHeight(toolbarHeight);
views.get("pansearch").vw.setHeight(toolbarHeight);
 };
}
}
