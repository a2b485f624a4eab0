/*
 * Sets the layout scale rate to 0.3 and then passes every view in the map to
 * LayoutBuilder.scaleAll, with no per-view positions of its own.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_cvmap{

public static void LS_general(BA ba, View parent, LayoutValues LV, Map props,
                             Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                             int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
 // scaleAll runs after setScaleRate, so it uses the 0.3 rate set on the line above.
 LayoutBuilder.scaleAll(views);
}
}
