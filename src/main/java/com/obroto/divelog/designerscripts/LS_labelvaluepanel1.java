/*
 * Splits the row width three ways: the label takes the first half, the value the next 30 percent,
 * and the unit the rest, starting 5*scale in.
 */
package com.obroto.divelog.designerscripts;

public class LS_labelvaluepanel1 {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map userDefinedValues,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
views.get("lbllabel").vw.setWidth((int) (width*0.5));
views.get("txtvalue").vw.setLeft((int) (width*0.5));
views.get("txtvalue").vw.setWidth((int) (width*0.8-width*0.5));
// Example: width 1000 at scale 2 gives a 500 px label, a value from 500 to 800, and a unit from
// 810 to 1000.
views.get("lblunit").vw.setLeft((int) (width*0.8+5.0*scale));
views.get("lblunit").vw.setWidth((int) (width*1.0-(width*0.8+5.0*scale)));
return;
}
}
