/*
 * Scales every view in the tile, then centres the icon views vertically and places them just left
 * of the tile's horizontal midpoint. The counter label sits to the right of the icon.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tilecontrol {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map FV, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate((double) (0.3));
// Scaling must come first, because the positions below read the scaled sizes.
LayoutBuilder.scaleAll(views);
//Icon sits left of the tile's centre, counter right of the icon, both vertically centred
views.get("lblicon").vw.setLeft((int) ((views.get("pantile").vw.getWidth()/2d)-views.get("lblicon").vw.getWidth()-8d*scale));
// The -2*scale shifts the centred icon slightly upward.
views.get("lblicon").vw.setTop((int) ((views.get("pantile").vw.getHeight()/2d)-(views.get("lblicon").vw.getHeight()/2d)-2d*scale));
views.get("imgicon").vw.setLeft((int) ((views.get("pantile").vw.getWidth()/2d)-views.get("imgicon").vw.getWidth()-8d*scale));
views.get("imgicon").vw.setTop((int) ((views.get("pantile").vw.getHeight()/2d)-(views.get("imgicon").vw.getHeight()/2d)-2d*scale));
views.get("lblcounter").vw.setWidth((int) ((views.get("pantile").vw.getWidth()/2d)));
// The counter is placed after lblicon and not imgicon; in the example its left is 52+40+5 = 97.
views.get("lblcounter").vw.setLeft((int) ((views.get("lblicon").vw.getLeft()+views.get("lblicon").vw.getWidth())+5d*scale));
views.get("lblcounter").vw.setTop((int) ((views.get("pantile").vw.getHeight()/2d)-(views.get("lblcounter").vw.getHeight()/2d)-2d*scale));
}
}
