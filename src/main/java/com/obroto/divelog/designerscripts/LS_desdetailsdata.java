/*
 * Sizes toolbar1 for screen size and orientation, then gives detailsdatatab, pancomments,
 * paneditgeneral and screditgeneral an identical top and height: each starts at the toolbar's
 * bottom edge and runs to the parent's bottom. Last, it centres btnimageok horizontally within
 * paneditimage's width. The panel bounds depend on the toolbar height chosen first, so that branch
 * must run before them.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_desdetailsdata{

public static void LS_general(BA ba, View parent, LayoutValues LV, Map props,
                             Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                             int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
 if (LayoutBuilder.getScreenSize()>7.5){
   views.get("toolbar1").vw.setHeight((int)(64d*scale));
 } else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))){
   views.get("toolbar1").vw.setHeight((int)(56d*scale));
 } else{
   views.get("toolbar1").vw.setHeight((int)(48d*scale));
 }
 
 // Each panel's top is the toolbar's top plus its height, read after the resize above; for
 // example, top 0 and height 96 give a panel top of 96.
 views.get("detailsdatatab").vw.setTop((int)(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
 views.get("detailsdatatab").vw.setHeight((int)((1.0d)*height-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
 
 views.get("pancomments").vw.setTop((int)(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
 views.get("pancomments").vw.setHeight((int)((1.0d)*height-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
 
 views.get("paneditgeneral").vw.setTop((int)(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
 views.get("paneditgeneral").vw.setHeight((int)((1.0d)*height-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
 
 views.get("screditgeneral").vw.setTop((int)(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
 views.get("screditgeneral").vw.setHeight((int)((1.0d)*height-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
 
 // Left is half the container width minus half the button width; for example, a 600 px wide
 // paneditimage and a 200 px wide btnimageok give left 200. Only left changes, and both widths are
 // used as they stand at this point.
 views.get("btnimageok").vw.setLeft((int)((0.5d)*views.get("paneditimage").vw.getWidth()-((0.5d)*views.get("btnimageok").vw.getWidth())));
}
}
