/*
 * Sizes toolbar1 for screen size and orientation, then centres btnimport and lbldesc horizontally
 * across toolbar1's width. Each centring keeps the view's current width: the margin on each side
 * is half of the toolbar width the view leaves over.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_desimport{

public static void LS_general(BA ba, View parent, LayoutValues LV, Map props,
                             Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                             int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
 if (LayoutBuilder.getScreenSize()>7.5){
   views.get("toolbar1").vw.setHeight((int)(64d*scale));
 }
 else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))){
   views.get("toolbar1").vw.setHeight((int)(56d*scale));
 }
 else{
   views.get("toolbar1").vw.setHeight((int)(48d*scale));
 }
 
 // Example: a 720 px toolbar and a 300 px button give a margin of (720 - 300) * 0.5 = 210, so left
 // becomes 210.
 views.get("btnimport").vw.setLeft((int)((views.get("toolbar1").vw.getWidth()-views.get("btnimport").vw.getWidth())*(0.5d)));
 // Width becomes 720 - 210 - 210 = 300, equal to the button's previous width, so the button only
 // moves; with a 721 px toolbar the width is (int)(721 - 421) = 300 again.
 views.get("btnimport").vw.setWidth((int)((views.get("toolbar1").vw.getWidth())*(1.0d)-((views.get("toolbar1").vw.getWidth()-views.get("btnimport").vw.getWidth())*(0.5d))-((views.get("toolbar1").vw.getWidth()-views.get("btnimport").vw.getWidth())*(0.5d))));
 
 views.get("lbldesc").vw.setLeft((int)((views.get("toolbar1").vw.getWidth()-views.get("lbldesc").vw.getWidth())*(0.5d)));
 views.get("lbldesc").vw.setWidth((int)((views.get("toolbar1").vw.getWidth())*(1.0d)-((views.get("toolbar1").vw.getWidth()-views.get("lbldesc").vw.getWidth())*(0.5d))-((views.get("toolbar1").vw.getWidth()-views.get("lbldesc").vw.getWidth())*(0.5d))));
}
}
