/*
 * Picks the check label's text size from the current width of pancheck, which is read but not set
 * here. Narrower panels get the smaller text.
 */
package com.obroto.divelog.designerscripts;

public class LS_photolistitem {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map userDefinedValues,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
// The threshold scales with density: at scale 2, a pancheck narrower than 200 px gives text size
// 20; otherwise 36.
if (views.get("pancheck").vw.getWidth()<100.0*scale) { 
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(Object)(views.get("lblcheck").vw)).setTextSize((float) (20));
 }else {
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(Object)(views.get("lblcheck").vw)).setTextSize((float) (36));
 };
return;
}
}
