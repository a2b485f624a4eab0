/*
 * Sizes toolbar1 by screen size and orientation, then places calculatortab directly under it and
 * stretches it to the bottom of the parent. The tab lines read toolbar1's new height, so they must
 * run after the toolbar sizing.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_descalculator{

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
 
 views.get("calculatortab").vw.setTop((int)(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
 // Example: toolbar top 0, toolbar height 112 and parent height 1000 give calculatortab a top of
 // 112 and a height of 888.
 views.get("calculatortab").vw.setHeight((int)((1.0d)*height-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
}
}
