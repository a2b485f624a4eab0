/*
 * Lays out the signature screen: after the toolbar height is set, pansignature is placed by screen
 * size and orientation. In portrait, or at sizes of 6.5 or below, it fills the area below the
 * toolbar inside an 8 scaled margin at top and bottom. In landscape above 6.5, only its width and
 * left change, so it is centered horizontally.
 */
package com.obroto.divelog.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_dessignature{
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
// on larger screens in landscape the signature panel is narrowed and centered
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("pansignature").vw.setTop((int) (((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))+scale*8d));
// With a scale of 2, the toolbar bottom at 112 and a layout height of 1000, the top is 128 and the
// height is 1000 - 16 - 128 = 856.
views.get("pansignature").vw.setHeight((int) (height*1d-(scale*8d)-(((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))+scale*8d)));
 }else {
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>7.5) { 
// Above 7.5 the panel takes half the toolbar width, otherwise two thirds; of 1200 that gives 600
// or 800.
views.get("pansignature").vw.setWidth((int) ((views.get("toolbar1").vw.getWidth())/2d));
 }else {
views.get("pansignature").vw.setWidth((int) ((views.get("toolbar1").vw.getWidth())/1.5));
 };
// Left is half the toolbar width minus half the panel width, for example (1200 - 800) / 2 = 200;
// the next line's right edge minus left edge equals the width already set.
views.get("pansignature").vw.setLeft((int) ((views.get("toolbar1").vw.getWidth()/2d-(views.get("pansignature").vw.getWidth()/2d))));
views.get("pansignature").vw.setWidth((int) (((views.get("toolbar1").vw.getWidth()/2d)+(views.get("pansignature").vw.getWidth()/2d))-((views.get("toolbar1").vw.getWidth()/2d)-(views.get("pansignature").vw.getWidth()/2d))));
 };
 }else {
views.get("pansignature").vw.setTop((int) (((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))+scale*8d));
views.get("pansignature").vw.setHeight((int) (height*1d-(scale*8d)-(((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))+scale*8d)));
 };
}
}
