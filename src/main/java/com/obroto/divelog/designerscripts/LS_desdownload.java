/*
 * Sizes toolbar1 by screen size and orientation, then fits panstart, panprogress and pandivelist
 * between the toolbar and panbottom. Inside them, lstdives fills pandivelist, progressbar1 is
 * centred in panprogress, and lblstatus sits 10 dip below that bar. Each step reads sizes set by
 * the steps before it, so the statement order matters.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_desdownload{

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
 
 // Panel tops use only toolbar1's height, not its top, so they line up under the toolbar only
 // while the toolbar's top is 0.
 views.get("panstart").vw.setTop((int)(views.get("toolbar1").vw.getHeight()));
 // Height is the parent height minus the panbottom and toolbar heights; for example, 1000 - 100 -
 // 112 = 788. panbottom's height is not set here, so its existing value is used.
 views.get("panstart").vw.setHeight((int)((1.0d)*height-(views.get("panbottom").vw.getHeight())-(views.get("toolbar1").vw.getHeight())));
 
 views.get("panprogress").vw.setTop((int)(views.get("toolbar1").vw.getHeight()));
 views.get("panprogress").vw.setHeight((int)((1.0d)*height-(views.get("panbottom").vw.getHeight())-(views.get("toolbar1").vw.getHeight())));
 
 views.get("pandivelist").vw.setTop((int)(views.get("toolbar1").vw.getHeight()));
 views.get("pandivelist").vw.setHeight((int)((1.0d)*height-(views.get("panbottom").vw.getHeight())-(views.get("toolbar1").vw.getHeight())));
 
 views.get("lstdives").vw.setTop((int)(0));
 // Reads pandivelist's height, set a few lines above, so lstdives fills that panel from its top
 // edge.
 views.get("lstdives").vw.setHeight((int)((1.0d)*views.get("pandivelist").vw.getHeight()-((0d))));
 
 views.get("progressbar1").vw.setLeft((int)((0.5d)*views.get("panprogress").vw.getWidth()-((0.5d)*views.get("progressbar1").vw.getWidth())));
 // Centres the bar vertically in panprogress after the panel's height is set above; for example, a
 // 788 px panel and a 100 px bar give top 344.
 views.get("progressbar1").vw.setTop((int)((0.5d)*views.get("panprogress").vw.getHeight()-((0.5d)*views.get("progressbar1").vw.getHeight())));
 
 // Reads progressbar1's top just computed, so this line must come after the centring.
 views.get("lblstatus").vw.setTop((int)((views.get("progressbar1").vw.getTop()+views.get("progressbar1").vw.getHeight())+(10d*scale)));
}
}
