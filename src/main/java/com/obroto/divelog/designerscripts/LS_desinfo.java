/*
 * Lays out the info screen: it picks a toolbar height from screen size and orientation, then
 * places scrinfo directly under the toolbar and stretches it to the bottom. The toolbar height
 * must be set first, because both scrinfo values are read from the toolbar's top and height.
 */
package com.obroto.divelog.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_desinfo{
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
views.get("scrinfo").vw.setTop((int) ((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())));
// Height is what remains below the toolbar: with a layout height of 1000 and the toolbar bottom at
// 112, scrinfo gets 888.
views.get("scrinfo").vw.setHeight((int) (height*1d-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
}
}
