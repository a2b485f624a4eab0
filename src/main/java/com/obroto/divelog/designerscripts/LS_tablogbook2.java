package com.obroto.divelog.designerscripts;

public class LS_tablogbook2 {

public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues notUsed,
java.util.Map itemsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> Controls, int Width, int Height, float Scale) throws Exception{

anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The rate is set before scaleAll, which reads it when resizing every control in Controls.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Controls);

	}
}
