/*
 * Sizes the tank panel's labels and fields as four equal columns in the width left after the tank
 * image. Each row pairs a label with a field, and the gas and supply fields each span two columns.
 * Column positions chain from the left of lbltanktype, which this code never sets, with a 5*scale
 * gap between columns. Each step reads widths and lefts set just before, so the order of the calls
 * matters.
 */
package com.obroto.divelog.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tankpanel {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map FV, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate((double) (0.3));
//Four equal columns share the space beside the tank image
views.get("lbltanktype").vw.setWidth((int) ((((width*1.0)-views.get("imgtank").vw.getWidth()-45d*scale)/4.0)));
// The other views copy the truncated integer, so every column has the same width.
views.get("lbltanksize").vw.setWidth(views.get("lbltanktype").vw.getWidth());
views.get("lblsac").vw.setWidth(views.get("lbltanktype").vw.getWidth());
views.get("txttanktype").vw.setWidth(views.get("lbltanktype").vw.getWidth());
views.get("txttanksize").vw.setWidth(views.get("lbltanktype").vw.getWidth());
views.get("txtsac").vw.setWidth(views.get("lbltanktype").vw.getWidth());
// A two-column span plus the gap between the columns: 2*88+5 = 181 in the example.
views.get("txtgas").vw.setWidth((int) (views.get("lbltanktype").vw.getWidth()*2+5d*scale));
// If lbltanktype's left is 110, the second column starts at 110+88+5 = 203.
views.get("txttanktype").vw.setLeft((int) (views.get("lbltanktype").vw.getLeft()+views.get("lbltanktype").vw.getWidth()+5d*scale));
views.get("txttanksize").vw.setLeft(views.get("txttanktype").vw.getLeft());
views.get("txtsac").vw.setLeft(views.get("txttanktype").vw.getLeft());
// txtgas starts in the first column and spans the first two.
views.get("txtgas").vw.setLeft(views.get("lbltanktype").vw.getLeft());
views.get("lblpress").vw.setWidth(views.get("lbltanktype").vw.getWidth());
views.get("lblprese").vw.setWidth(views.get("lbltanktype").vw.getWidth());
views.get("lblpresc").vw.setWidth(views.get("lbltanktype").vw.getWidth());
// The third column starts at 203+88+5 = 296 in the example.
views.get("lblpress").vw.setLeft((int) ((views.get("txttanktype").vw.getLeft()+views.get("txttanktype").vw.getWidth())+5d*scale));
views.get("lblprese").vw.setLeft(views.get("lblpress").vw.getLeft());
views.get("lblpresc").vw.setLeft(views.get("lblpress").vw.getLeft());
views.get("txtpress").vw.setWidth(views.get("lbltanktype").vw.getWidth());
views.get("txtprese").vw.setWidth(views.get("lbltanktype").vw.getWidth());
views.get("txtpresc").vw.setWidth(views.get("lbltanktype").vw.getWidth());
views.get("txtsupplytype").vw.setWidth((int) (views.get("lbltanktype").vw.getWidth()*2+5d*scale));
// The fourth column starts at 296+88+5 = 389 and ends at 477.
views.get("txtpress").vw.setLeft((int) ((views.get("lblpress").vw.getLeft()+views.get("lblpress").vw.getWidth())+5d*scale));
views.get("txtprese").vw.setLeft(views.get("txtpress").vw.getLeft());
views.get("txtpresc").vw.setLeft(views.get("txtpress").vw.getLeft());
// txtsupplytype spans the third and fourth columns.
views.get("txtsupplytype").vw.setLeft(views.get("lblpress").vw.getLeft());
}
}
