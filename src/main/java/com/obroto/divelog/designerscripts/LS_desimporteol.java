/*
 * Sizes toolbar1, then lays out the search controls, the search panel, list and result scroller,
 * and a progress panel below the toolbar, and trims chkupdate so it stops 20 dip short of
 * btnimport. The search controls are placed from pansearch's width before pansearch itself is
 * moved and resized, so they use the width it had on entry. pansearch, lstsearch and scrresult
 * share the same top, while scrresult stops at lstphotos' top, which is not moved here.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_desimporteol{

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
 
 // Centres btnsearch using its current width against pansearch's width; for example, 600 and 200
 // give left 200.
 views.get("btnsearch").vw.setLeft((int)((0.5d)*views.get("pansearch").vw.getWidth()-((0.5d)*views.get("btnsearch").vw.getWidth())));
 // The search text spans pansearch, 10 dip in from each side, with btnsearch below it.
 views.get("txtsearch").vw.setWidth((int)(views.get("pansearch").vw.getWidth()-(20d*scale)));
 // Uses txtsearch's current top and height, so btnsearch sits 10 dip below the text field's bottom
 // edge.
 views.get("btnsearch").vw.setTop((int)(views.get("txtsearch").vw.getTop()+views.get("txtsearch").vw.getHeight()+(10d*scale)));
 
 views.get("pansearch").vw.setTop((int)(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
 views.get("pansearch").vw.setHeight((int)((1.0d)*height-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
 
 views.get("lstsearch").vw.setTop((int)(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
 views.get("lstsearch").vw.setHeight((int)((1.0d)*height-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
 
 views.get("scrresult").vw.setTop((int)(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
 // Height runs from the toolbar's bottom edge to lstphotos' current top; for example, lstphotos at
 // 900 and a toolbar bottom of 112 give 788.
 views.get("scrresult").vw.setHeight((int)(views.get("lstphotos").vw.getTop()-(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())));
 
 // Top uses only toolbar1's height, so the panel lines up under the toolbar only while the
 // toolbar's top is 0.
 views.get("panprogress").vw.setTop((int)(views.get("toolbar1").vw.getHeight()));
 // Toolbars wider than 300 dip get a 300 dip panel centred on the toolbar; for example, scale 2
 // and a toolbar 800 px wide give width 600 and left 100. Narrower toolbars get a panel as wide as
 // the parent, with left unchanged.
 if (views.get("toolbar1").vw.getWidth()>(300d)*scale){
   views.get("panprogress").vw.setWidth((int)((300d)*scale));
   views.get("panprogress").vw.setLeft((int)((0.5d)*views.get("toolbar1").vw.getWidth()-((0.5d)*views.get("panprogress").vw.getWidth())));
 } else{
   views.get("panprogress").vw.setWidth((int)((1.0d)*width));
 }
 
 // When chkupdate's right edge comes within 20 dip of btnimport's left edge, its width shrinks so
 // the gap is exactly 20 dip; for example, scale 2, chkupdate at left 10 and btnimport at left 500
 // give width 500 - 10 - 40 = 450.
 if (views.get("chkupdate").vw.getLeft()+views.get("chkupdate").vw.getWidth()>views.get("btnimport").vw.getLeft()-((20d)*scale)){
   views.get("chkupdate").vw.setWidth((int)((views.get("btnimport").vw.getLeft()-views.get("chkupdate").vw.getLeft())-((20d)*scale)));
 }
}
}
