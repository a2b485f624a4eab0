/*
 * Splits the parent's height between two stacked labels: lblrow1 takes the top half and lblrow2
 * starts at the midpoint and takes the rest.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_checkedlistitem{

public static void LS_general(BA ba, View parent, LayoutValues LV, Map props,
                             Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                             int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
 views.get("lblrow1").vw.setTop(0);
 // Example: with height 101, lblrow1 gets top 0 and height (int)50.5 = 50, and lblrow2 gets top 50
 // and height (int)(101 - 50.5) = 50.
 views.get("lblrow1").vw.setHeight((int)((0.5d)*height-(0)));
 views.get("lblrow2").vw.setTop((int)((0.5d)*height));
 views.get("lblrow2").vw.setHeight((int)((1.0d)*height-((0.5d)*height)));
}
}
