/*
 * Positions the user panel and the brevet panel inside the parent, measuring margins in scale
 * units. Orientation is tested first, then a size threshold picks one of four arrangements. When
 * the parent is short in portrait or narrow in landscape, only the user panel is shown, filling
 * the parent. Tall portrait stacks the brevet panel under a fixed-height user panel, and wide
 * landscape puts them side by side. Later positions read back views already set, so the order of
 * the setter calls matters.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tabmain3 {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map FV, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate((double) (0.3));
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
 //Short portrait screen: only the user panel is shown
if ((height*1.0)<(220d*scale)) { 
// With scale 1 and height 200, 200 < 220 selects this case, so the panel sits at top 5 and is
// 200-5-5 = 190 tall.
views.get("panuser").vw.setTop((int) ((5d*scale)));
views.get("panuser").vw.setHeight((int) ((height*1.0)-(5d*scale)-(5d*scale)));
views.get("panuser").vw.setLeft((int) ((2d*scale)));
views.get("panuser").vw.setWidth((int) ((width*1.0)-(2d*scale)-(2d*scale)));
// The hidden panel keeps whatever bounds it last had.
views.get("panbrevet").vw.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
 //Tall portrait screen: user panel on top, brevet panel below it
views.get("panuser").vw.setTop((int) ((5d*scale)));
// The user panel's height is fixed at 180*scale whatever the parent height is, so its bottom edge
// is always at 185*scale.
views.get("panuser").vw.setHeight((int) ((185d*scale)-(5d*scale)));
views.get("panuser").vw.setLeft((int) ((2d*scale)));
views.get("panuser").vw.setWidth((int) ((width*1.0)-(2d*scale)-(2d*scale)));
views.get("panbrevet").vw.setVisible(anywheresoftware.b4a.keywords.Common.True);
// This reads back the rounded top and height set above, so it must run after them; with scale 1
// the top is 5+180+10 = 195.
views.get("panbrevet").vw.setTop((int) ((views.get("panuser").vw.getTop()+views.get("panuser").vw.getHeight())+(10d*scale)));
// The brevet panel fills the rest, leaving a 10*scale bottom margin; with height 600 and scale 1
// that gives 600-10-195 = 395.
views.get("panbrevet").vw.setHeight((int) ((height*1.0)-(10d*scale)-((views.get("panuser").vw.getTop()+views.get("panuser").vw.getHeight())+(10d*scale))));
views.get("panbrevet").vw.setLeft((int) ((2d*scale)));
views.get("panbrevet").vw.setWidth((int) ((width*1.0)-(2d*scale)-(2d*scale)));
 };
 }else {
 //Narrow landscape screen: only the user panel is shown
if ((width*1.0)<(350d*scale)) { 
// Landscape uses a width threshold of 350*scale instead of a height one.
views.get("panuser").vw.setTop((int) ((5d*scale)));
views.get("panuser").vw.setHeight((int) ((height*1.0)-(5d*scale)-(5d*scale)));
views.get("panuser").vw.setLeft((int) ((2d*scale)));
views.get("panuser").vw.setWidth((int) ((width*1.0)-(2d*scale)-(2d*scale)));
views.get("panbrevet").vw.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
 //Wide landscape screen: user and brevet panels side by side
views.get("panuser").vw.setTop((int) ((5d*scale)));
views.get("panuser").vw.setHeight((int) ((height*1.0)-(5d*scale)-(5d*scale)));
views.get("panuser").vw.setLeft((int) ((2d*scale)));
// Width 800 at scale 1 gives 400-5-2 = 393, so the user panel's right edge lands at 395, 5 short
// of the midpoint.
views.get("panuser").vw.setWidth((int) (((width*1.0)*0.50)-(5d*scale)-(2d*scale)));
views.get("panbrevet").vw.setVisible(anywheresoftware.b4a.keywords.Common.True);
views.get("panbrevet").vw.setTop((int) ((5d*scale)));
views.get("panbrevet").vw.setHeight((int) ((height*1.0)-(5d*scale)-(5d*scale)));
// The brevet panel starts 5*scale past the midpoint (405 in the example), leaving a 10*scale gap
// between the panels.
views.get("panbrevet").vw.setLeft((int) ((((width*1.0)*0.50)+(5d*scale))));
// With the example numbers the width is 800-2-405 = 393, matching the user panel.
views.get("panbrevet").vw.setWidth((int) ((width*1.0)-(2d*scale)-(((width*1.0)*0.50)+(5d*scale))));
// The inner list and label are resized only in this case, and they read the brevet panel's new
// size, so they must follow the lines above.
views.get("lstuserbrevet").vw.setTop((int) ((2d*scale)));
views.get("lstuserbrevet").vw.setHeight((int) ((views.get("panbrevet").vw.getHeight()-(2d*scale)-(2d*scale))));
views.get("lstuserbrevet").vw.setLeft((int) ((2d*scale)));
views.get("lstuserbrevet").vw.setWidth((int) ((views.get("panbrevet").vw.getWidth()-(2d*scale)-(2d*scale))));
// The label is inset 10*scale on every side, against 2*scale for the list.
views.get("lblnobrevets").vw.setTop((int) ((10d*scale)));
views.get("lblnobrevets").vw.setHeight((int) ((views.get("panbrevet").vw.getHeight()-(10d*scale)-(10d*scale))));
views.get("lblnobrevets").vw.setLeft((int) ((10d*scale)));
views.get("lblnobrevets").vw.setWidth((int) ((views.get("panbrevet").vw.getWidth()-(10d*scale)-(10d*scale))));
 };
 };
}
}
