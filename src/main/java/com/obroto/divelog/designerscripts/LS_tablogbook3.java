/*
 * Decides how three profile panels share the screen. A screen size above 6.5 or a portrait
 * orientation stacks all three, with panprofile1 ending where panprofile2 begins. Any other case
 * hides two panels and stretches panprofile1 to the full height.
 */
package com.obroto.divelog.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_tablogbook3 {

public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues notUsed,
java.util.Map itemsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> Controls, int Width, int Height, float Scale) throws Exception{

// Only the rate is set; no view in this layout is scaled automatically.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

		// Large screens and portrait show all three profile panels; otherwise the first one fills the height
		if ((anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5))  { 
		
		// panprofile1 runs from the top down to panprofile2's top, so the two never overlap; for
		// example, a top of 300 gives a height of 300.
		Controls.get("panprofile1").vw.setTop(0);
	Controls.get("panprofile1").vw.setHeight((int)((Controls.get("panprofile2").vw.getTop()-0)));
	Controls.get("panprofile2").vw.setVisible(BA.parseBoolean("true"));
	Controls.get("panprofile3").vw.setVisible(BA.parseBoolean("true"));

		
	}else	if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait())))  { 
		
		// The size test runs first, so a large screen shows all three panels even in landscape.
		Controls.get("panprofile1").vw.setTop(0);
	Controls.get("panprofile1").vw.setHeight((int)((Controls.get("panprofile2").vw.getTop()-0)));
	Controls.get("panprofile2").vw.setVisible(BA.parseBoolean("true"));
	Controls.get("panprofile3").vw.setVisible(BA.parseBoolean("true"));

		
	}else {
		
		Controls.get("panprofile1").vw.setTop(0);
	// Height is the full layout height passed in, so the one visible panel fills it.
	Controls.get("panprofile1").vw.setHeight((int)((Height*1d-0)));
	Controls.get("panprofile2").vw.setVisible(BA.parseBoolean("false"));
	Controls.get("panprofile3").vw.setVisible(BA.parseBoolean("false"));

		
		};

	}
}
