/*
 * Fills the view with pannitrox, inset 2*scale on the left and right and 5*scale on the top and
 * bottom.
 */
package com.obroto.divelog.designerscripts;

public class LS_tabcalculator1 {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map userDefinedValues,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
// Example: 720 by 1000 at scale 2 gives left 4, width 712, top 10 and height 980.
views.get("pannitrox").vw.setLeft((int) (2.0*scale));
views.get("pannitrox").vw.setWidth((int) (1.0*width-2.0*scale-2.0*scale));
views.get("pannitrox").vw.setTop((int) (5.0*scale));
views.get("pannitrox").vw.setHeight((int) (1.0*height-5.0*scale-5.0*scale));
return;
}
}
