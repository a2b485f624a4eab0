/*
 * Sizes and places the views of a logbook layout by hand, working from the current sizes of their
 * parent panels. Each statement writes one view, and later statements read what earlier ones
 * wrote, so the order forms a chain. The conditions grid builds its columns from lblweather's
 * width. Each row panel under panadditional is widened before its label and arrow are fitted
 * inside it.
 */
package com.obroto.divelog.designerscripts;

public class LS_tablogbook1 {

public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues notUsed,
java.util.Map itemsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> Controls, int Width, int Height, float Scale) throws Exception{

// Only the rate is set here and no scaleAll follows. The offsets below are multiplied by Scale
// directly.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

		 // lblentrytime runs from 90*Scale to 10*Scale short of panlocation's right edge, a width
		 // of 80*Scale; with Scale 2 and a 400 px panel it gets left 220 and width 160.
		 Controls.get("lblentrytime").vw.setLeft((int)((Controls.get("panlocation").vw.getWidth()-90d*Scale)));
	Controls.get("lblentrytime").vw.setWidth((int)((Controls.get("panlocation").vw.getWidth()-10d*Scale)-(Controls.get("panlocation").vw.getWidth()-90d*Scale)));
	// This inset is 20*Scale on both sides of pantank; with Scale 1.5 and a 300 px panel that
	// gives left 30 and width 240.
	Controls.get("pantankidx").vw.setLeft((int)(20d*Scale));
	Controls.get("pantankidx").vw.setWidth((int)((Controls.get("pantank").vw.getWidth()-20d*Scale)-20d*Scale));
	// Four equal columns share what is left of panconditions after the image and 45*Scale of gaps;
	// for example, 400 - 60 - 45 at Scale 1 is 295, divided by 4 and truncated to 73. The lines
	// below copy this width, so it must be set first.
	Controls.get("lblweather").vw.setWidth((int)(((Controls.get("panconditions").vw.getWidth()-Controls.get("imgconditions").vw.getWidth()-45d*Scale)/4d)));
	Controls.get("lblvisib").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("lblwater").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("lblweight").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("lbldivesuit").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	// This spans three columns plus the two 5*Scale gaps between them, so its right edge lines up
	// with the txtentry column.
	Controls.get("txtweather").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()*3d+10d*Scale));
	Controls.get("txtvisib").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("txtwater").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("txtweight").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("txtdivesuit").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()*3d+10d*Scale));
	// The second column starts 5*Scale to the right of lblweather, whose left edge comes from the
	// layout itself. The other text fields copy this left edge, so it must be set first.
	Controls.get("txtweather").vw.setLeft((int)(Controls.get("lblweather").vw.getLeft()+Controls.get("lblweather").vw.getWidth()+5d*Scale));
	Controls.get("txtvisib").vw.setLeft((int)(Controls.get("txtweather").vw.getLeft()));
	Controls.get("txtwater").vw.setLeft((int)(Controls.get("txtweather").vw.getLeft()));
	Controls.get("txtweight").vw.setLeft((int)(Controls.get("txtweather").vw.getLeft()));
	Controls.get("txtdivesuit").vw.setLeft((int)(Controls.get("txtweather").vw.getLeft()));
	Controls.get("lblentry").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("lblairtemp").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("lblwatertemp").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	// The third column starts 5*Scale past txtvisib, so it relies on txtvisib's left edge and
	// width being set above.
	Controls.get("lblentry").vw.setLeft((int)((Controls.get("txtvisib").vw.getLeft()+Controls.get("txtvisib").vw.getWidth()+5d*Scale)));
	Controls.get("lblairtemp").vw.setLeft((int)(Controls.get("lblentry").vw.getLeft()));
	Controls.get("lblwatertemp").vw.setLeft((int)(Controls.get("lblentry").vw.getLeft()));
	Controls.get("txtentry").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("txtairtemp").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	Controls.get("txtwatertemp").vw.setWidth((int)(Controls.get("lblweather").vw.getWidth()));
	// The fourth column follows lblentry with the same 5*Scale gap.
	Controls.get("txtentry").vw.setLeft((int)(Controls.get("lblentry").vw.getLeft()+Controls.get("lblentry").vw.getWidth()+5d*Scale));
	Controls.get("txtairtemp").vw.setLeft((int)(Controls.get("txtentry").vw.getLeft()));
	Controls.get("txtwatertemp").vw.setLeft((int)(Controls.get("txtentry").vw.getLeft()));
	// lbldivetime is centred in panmetrics with a 100*Scale margin on each side; a panel narrower
	// than 200*Scale gives it a negative width.
	Controls.get("lbldivetime").vw.setLeft((int)(100d*Scale));
	Controls.get("lbldivetime").vw.setWidth((int)((Controls.get("panmetrics").vw.getWidth()-100d*Scale)-100d*Scale));
	// lbldeco is 100*Scale wide and ends 20*Scale before panmetrics' right edge.
	Controls.get("lbldeco").vw.setLeft((int)((Controls.get("panmetrics").vw.getWidth()-120d*Scale)));
	Controls.get("lbldeco").vw.setWidth((int)((Controls.get("panmetrics").vw.getWidth()-20d*Scale)-(Controls.get("panmetrics").vw.getWidth()-120d*Scale)));
	// pansig fills pansignature completely.
	Controls.get("pansig").vw.setLeft(0);
	Controls.get("pansig").vw.setWidth((int)((Controls.get("pansignature").vw.getWidth()-0)));
	Controls.get("pansig").vw.setTop(0);
	Controls.get("pansig").vw.setHeight((int)((Controls.get("pansignature").vw.getHeight()-0)));
	// Each row panel takes panadditional's width before its label and arrow read that width. The
	// label runs from 15*Scale to 40*Scale short of the right edge. The arrow is 30*Scale wide and
	// ends 10*Scale from the edge.
	Controls.get("panusedequip").vw.setLeft(0);
	Controls.get("panusedequip").vw.setWidth((int)((Controls.get("panadditional").vw.getWidth()-0)));
	Controls.get("lblusedequip").vw.setLeft((int)(15d*Scale));
	Controls.get("lblusedequip").vw.setWidth((int)((Controls.get("panusedequip").vw.getWidth()-40d*Scale)-15d*Scale));
	Controls.get("arrusedequip").vw.setLeft((int)((Controls.get("panusedequip").vw.getWidth()-40d*Scale)));
	Controls.get("arrusedequip").vw.setWidth((int)((Controls.get("panusedequip").vw.getWidth()-10d*Scale)-(Controls.get("panusedequip").vw.getWidth()-40d*Scale)));
	Controls.get("pandivetype").vw.setLeft(0);
	Controls.get("pandivetype").vw.setWidth((int)((Controls.get("panadditional").vw.getWidth()-0)));
	Controls.get("lbldivetype").vw.setLeft((int)(15d*Scale));
	Controls.get("lbldivetype").vw.setWidth((int)((Controls.get("pandivetype").vw.getWidth()-40d*Scale)-15d*Scale));
	Controls.get("arrdivetype").vw.setLeft((int)((Controls.get("pandivetype").vw.getWidth()-40d*Scale)));
	Controls.get("arrdivetype").vw.setWidth((int)((Controls.get("pandivetype").vw.getWidth()-10d*Scale)-(Controls.get("pandivetype").vw.getWidth()-40d*Scale)));
	Controls.get("panfish").vw.setLeft(0);
	Controls.get("panfish").vw.setWidth((int)((Controls.get("panadditional").vw.getWidth()-0)));
	Controls.get("lblfish").vw.setLeft((int)(15d*Scale));
	Controls.get("lblfish").vw.setWidth((int)((Controls.get("panfish").vw.getWidth()-40d*Scale)-15d*Scale));
	Controls.get("arrfish").vw.setLeft((int)((Controls.get("panfish").vw.getWidth()-40d*Scale)));
	Controls.get("arrfish").vw.setWidth((int)((Controls.get("panfish").vw.getWidth()-10d*Scale)-(Controls.get("panfish").vw.getWidth()-40d*Scale)));
	Controls.get("panuserdefined").vw.setLeft(0);
	Controls.get("panuserdefined").vw.setWidth((int)((Controls.get("panadditional").vw.getWidth()-0)));
	Controls.get("lbluserdefined").vw.setLeft((int)(15d*Scale));
	Controls.get("lbluserdefined").vw.setWidth((int)((Controls.get("panuserdefined").vw.getWidth()-40d*Scale)-15d*Scale));
	Controls.get("arruserdefined").vw.setLeft((int)((Controls.get("panuserdefined").vw.getWidth()-40d*Scale)));
	Controls.get("arruserdefined").vw.setWidth((int)((Controls.get("panuserdefined").vw.getWidth()-10d*Scale)-(Controls.get("panuserdefined").vw.getWidth()-40d*Scale)));
	// pansigidx keeps a 20*Scale margin on each side inside pansignature, as pantankidx does
	// inside pantank.
	Controls.get("pansigidx").vw.setLeft((int)(20d*Scale));
	Controls.get("pansigidx").vw.setWidth((int)((Controls.get("pansignature").vw.getWidth()-20d*Scale)-20d*Scale));

	}
}
