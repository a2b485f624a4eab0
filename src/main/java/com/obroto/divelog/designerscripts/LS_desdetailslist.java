/*
 * Gives toolbar1 and pansearch the same height, chosen by screen size and orientation, then places
 * lstdetails directly below the toolbar and stretches it to the parent's bottom.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_desdetailslist{

public static void LS_general(BA ba, View parent, LayoutValues LV, Map props,
                             Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                             int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
 // Both views get 64 dip on screens larger than 7.5, 56 in portrait and 48 otherwise, so pansearch
 // always matches the toolbar's height.
 if (LayoutBuilder.getScreenSize()>7.5){
   views.get("toolbar1").vw.setHeight((int)(64d*scale));
   views.get("pansearch").vw.setHeight((int)(64d*scale));
 } else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))){
   views.get("toolbar1").vw.setHeight((int)(56d*scale));
   views.get("pansearch").vw.setHeight((int)(56d*scale));
 } else{
   views.get("toolbar1").vw.setHeight((int)(48d*scale));
   views.get("pansearch").vw.setHeight((int)(48d*scale));
 }
 
 views.get("lstdetails").vw.setTop((int)(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
 // lstdetails' height is the parent height minus the toolbar's bottom edge; for example, landscape
 // at scale 2 gives 1000 - (0 + 96) = 904.
 views.get("lstdetails").vw.setHeight((int)((1.0d)*height-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
}
}
