/*
 * Sizes toolbar1 by screen size and orientation, then fits panbuy below it with a 12 dip gap above
 * and below, filling the rest of the parent's height. The panbuy lines read toolbar1's top and
 * height, so they must stay after the toolbar sizing.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_desbuy{

public static void LS_general(BA ba, View parent, LayoutValues LV, Map props,
                             Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                             int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
 // Screens larger than 7.5 get a 64 dip toolbar, portrait gets 56 and landscape 48, each
 // multiplied by scale to give pixels.
 if (LayoutBuilder.getScreenSize()>7.5){
   views.get("toolbar1").vw.setHeight((int)(64d*scale));
 }
 else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))){
   views.get("toolbar1").vw.setHeight((int)(56d*scale));
 }
 else{
   views.get("toolbar1").vw.setHeight((int)(48d*scale));
 }
 
 views.get("panbuy").vw.setTop((int)((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())+(12d*scale)));
 // Example: with scale 2, toolbar top 0 and toolbar height 112, panbuy's top is 136; with parent
 // height 1000 its height is 1000 - 24 - 136 = 840, so it ends 24 px above the bottom.
 views.get("panbuy").vw.setHeight((int)((1.0d)*height-((12d*scale))-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())+(12d*scale))));
}
}
