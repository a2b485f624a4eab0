/*
 * Sets the scale rate to 0.3, then scales every view in the map with LayoutBuilder.scaleAll; the
 * rate must be set before scaling.
 */
package com.obroto.divelog.designerscripts;

public class LS_tabdetailsdata1 {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map userDefinedValues,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
return;
}
}
