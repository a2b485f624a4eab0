/*
 * Lays out the sync screen in this order: toolbar height, then the logbook and status panels below
 * the logo in one of three arrangements, then the sync panel, progress bar and buttons. Each
 * placement reads bounds already set on other views, so the order matters. The toolbar goes before
 * pansync, and imglogo's current bounds before the panels. Panlogbook goes before panstatus and
 * its inner views, and panstatus before the two buttons. Every named view must be in the views
 * map.
 */
package com.obroto.divelog.designerscripts;

public class LS_dessync {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map userDefinedValues,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
 // toolbar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>7.5) { 
views.get("toolbar1").vw.setHeight((int) (scale*64.0));
 }else if(anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))){ 
views.get("toolbar1").vw.setHeight((int) (scale*56.0));
 }else {
views.get("toolbar1").vw.setHeight((int) (scale*48.0));
 };
 // large screens: logbook and status panels centered, stacked vertically
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
views.get("panlogbook").vw.setTop((int) (views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+20.0*scale));
// The height works out to 170*scale: the end, 190*scale below the logo, minus the start, 20*scale
// below it.
views.get("panlogbook").vw.setHeight((int) ((views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+190.0*scale)-(views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+20.0*scale)));
views.get("panlogbook").vw.setLeft((int) (0.5*width-200.0*scale));
// The panel is 400*scale wide and centred; e.g. width 1600 at scale 2 gives left 400 and width
// 800.
views.get("panlogbook").vw.setWidth((int) (0.5*width+200.0*scale-(0.5*width-200.0*scale)));
views.get("panstatus").vw.setTop((int) (views.get("panlogbook").vw.getTop()+views.get("panlogbook").vw.getHeight()+10.0*scale));
// The status panel is 60*scale tall, sits 10*scale under the logbook, and is 420*scale wide and
// centred.
views.get("panstatus").vw.setHeight((int) ((views.get("panlogbook").vw.getTop()+views.get("panlogbook").vw.getHeight()+70.0*scale)-(views.get("panlogbook").vw.getTop()+views.get("panlogbook").vw.getHeight()+10.0*scale)));
views.get("panstatus").vw.setLeft((int) (0.5*width-210.0*scale));
views.get("panstatus").vw.setWidth((int) (0.5*width+210.0*scale-(0.5*width-210.0*scale)));
views.get("lbllogbookheader").vw.setLeft((int) (10.0*scale));
// Inner views get a 10*scale margin on each side, so their width is the panel width minus
// 20*scale. This needs panlogbook's width set above.
views.get("lbllogbookheader").vw.setWidth((int) (views.get("panlogbook").vw.getWidth()-10.0*scale-10.0*scale));
views.get("lstlogbook").vw.setLeft((int) (10.0*scale));
views.get("lstlogbook").vw.setWidth((int) (views.get("panlogbook").vw.getWidth()-10.0*scale-10.0*scale));
views.get("lbllogbook").vw.setLeft((int) (10.0*scale));
views.get("lbllogbook").vw.setWidth((int) (views.get("panlogbook").vw.getWidth()-10.0*scale-10.0*scale));
 }else if(anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))){ 
 // portrait: full-width panels stacked vertically
views.get("panlogbook").vw.setTop((int) (views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+20.0*scale));
views.get("panlogbook").vw.setHeight((int) ((views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+190.0*scale)-(views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+20.0*scale)));
views.get("panlogbook").vw.setLeft((int) (20.0*scale));
views.get("panlogbook").vw.setWidth((int) (width-20.0*scale-20.0*scale));
views.get("panstatus").vw.setTop((int) (views.get("panlogbook").vw.getTop()+views.get("panlogbook").vw.getHeight()+10.0*scale));
views.get("panstatus").vw.setHeight((int) ((views.get("panlogbook").vw.getTop()+views.get("panlogbook").vw.getHeight()+70.0*scale)-(views.get("panlogbook").vw.getTop()+views.get("panlogbook").vw.getHeight()+10.0*scale)));
views.get("panstatus").vw.setLeft((int) (10.0*scale));
views.get("panstatus").vw.setWidth((int) (width-10.0*scale-10.0*scale));
 }else {
 // landscape: panels side by side
views.get("panlogbook").vw.setTop((int) (views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+20.0*scale));
views.get("panlogbook").vw.setHeight((int) ((views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+190.0*scale)-(views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+20.0*scale)));
views.get("panlogbook").vw.setLeft((int) (20.0*scale));
// The two panels split the width into halves. With width 1280 at scale 2, the logbook spans 40 to
// 620 and the status panel 660 to 1240, leaving 40 px margins and a 40 px gap.
views.get("panlogbook").vw.setWidth((int) (0.5*width-10.0*scale-20.0*scale));
views.get("panstatus").vw.setTop((int) (views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+20.0*scale));
views.get("panstatus").vw.setHeight((int) ((views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+190.0*scale)-(views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+20.0*scale)));
views.get("panstatus").vw.setLeft((int) (0.5*width+10.0*scale));
views.get("panstatus").vw.setWidth((int) (1.0*width-20.0*scale-(0.5*width+10.0*scale)));
views.get("lbllogbookheader").vw.setLeft((int) (10.0*scale));
views.get("lbllogbookheader").vw.setWidth((int) (views.get("panlogbook").vw.getWidth()-10.0*scale-10.0*scale));
views.get("lstlogbook").vw.setLeft((int) (10.0*scale));
views.get("lstlogbook").vw.setWidth((int) (views.get("panlogbook").vw.getWidth()-10.0*scale-10.0*scale));
views.get("lbllogbook").vw.setLeft((int) (10.0*scale));
views.get("lbllogbook").vw.setWidth((int) (views.get("panlogbook").vw.getWidth()-10.0*scale-10.0*scale));
 };
// The sync panel starts at the toolbar's bottom edge and fills the remaining height.
views.get("pansync").vw.setTop((int) (views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()));
views.get("pansync").vw.setHeight((int) (1.0*height-(views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())));
// The progress bar is a 100*scale square centred on the screen.
views.get("progressbar2").vw.setLeft((int) (0.5*width-50.0*scale));
views.get("progressbar2").vw.setWidth((int) (0.5*width+50.0*scale-(0.5*width-50.0*scale)));
views.get("progressbar2").vw.setTop((int) (0.5*height-50.0*scale));
views.get("progressbar2").vw.setHeight((int) (0.5*height+50.0*scale-(0.5*height-50.0*scale)));
// Centres the login button on the screen; the width expression reduces to the button's existing
// width.
views.get("btnlogin").vw.setLeft((int) (0.5*width-views.get("btnlogin").vw.getWidth()/2.0));
views.get("btnlogin").vw.setWidth((int) (0.5*width+views.get("btnlogin").vw.getWidth()/2.0-(0.5*width-views.get("btnlogin").vw.getWidth()/2.0)));
views.get("btndownload").vw.setLeft((int) (10.0*scale));
// Splits panstatus into two halves with a 10*scale gap and 10*scale outer margins. With panstatus
// 840 px wide at scale 2, download spans 20 to 410 and upload 430 to 820.
views.get("btndownload").vw.setWidth((int) (views.get("panstatus").vw.getWidth()/2.0-5.0*scale-10.0*scale));
views.get("btnupload").vw.setLeft((int) (views.get("panstatus").vw.getWidth()/2.0+5.0*scale));
views.get("btnupload").vw.setWidth((int) (views.get("panstatus").vw.getWidth()-10.0*scale-(views.get("panstatus").vw.getWidth()/2.0+5.0*scale)));
return;
}
}
