/*
 * Lays out the settings screen: it sets the toolbar height by screen size and orientation, then
 * places scrsettings just below the toolbar with a small gap and lets it run to the bottom of the
 * layout.
 */
package com.obroto.divelog.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_dessettings{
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
// The 2 scaled gap is applied to both top and height, so the bottom edge stays at the layout
// height; with a scale of 2 and the toolbar bottom at 112, the top is 116 and the height is the
// layout height minus 116.
views.get("scrsettings").vw.setTop((int) (((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))+scale*2d));
views.get("scrsettings").vw.setHeight((int) (height*1d-(((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))+scale*2d)));
}
}
