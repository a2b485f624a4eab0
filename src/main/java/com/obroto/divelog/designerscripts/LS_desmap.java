/*
 * Lays out the map screen in three stages. First, one height chosen by screen size and orientation
 * is shared by toolbar1 and both search panels. Next, the two map views fill the space below the
 * toolbar. Last, pannav is sized and its labels and text fields are arranged in columns. Later
 * widths and lefts are read back from views set earlier, so the order of the statements matters.
 */
package com.obroto.divelog.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_desmap{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map otherProps, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// toolbar and search panel heights depend on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>7.5) { 
int toolbarHeight = (int) (scale*64d);
views.get("toolbar1").vw.setHeight(toolbarHeight);
views.get("pansearch").vw.setHeight(toolbarHeight);
views.get("pansearchweb").vw.setHeight(toolbarHeight);
 }else if(BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
int toolbarHeight = (int) (scale*56d);
views.get("toolbar1").vw.setHeight(toolbarHeight);
views.get("pansearch").vw.setHeight(toolbarHeight);
views.get("pansearchweb").vw.setHeight(toolbarHeight);
 }else {
int toolbarHeight = (int) (scale*48d);
views.get("toolbar1").vw.setHeight(toolbarHeight);
views.get("pansearch").vw.setHeight(toolbarHeight);
views.get("pansearchweb").vw.setHeight(toolbarHeight);
 };
// mapctrl and mapctrl2 get the same bounds, running from the toolbar's bottom edge to the bottom
// of the layout.
views.get("mapctrl").vw.setTop((int) ((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())));
views.get("mapctrl").vw.setHeight((int) (height*1d-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
views.get("mapctrl2").vw.setTop((int) ((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight())));
views.get("mapctrl2").vw.setHeight((int) (height*1d-((views.get("toolbar1").vw.getTop()+views.get("toolbar1").vw.getHeight()))));
// pannav's top is the toolbar height alone, not its top plus height, so it sits flush under the
// toolbar only when the toolbar starts at zero.
views.get("pannav").vw.setTop(views.get("toolbar1").vw.getHeight());
// navigation panel is capped in width and centered on wide screens
if (views.get("toolbar1").vw.getWidth()>scale*400d) { 
views.get("pannav").vw.setWidth((int) ((scale*400d)));
views.get("pannav").vw.setLeft((int) ((views.get("toolbar1").vw.getWidth()/2d-(views.get("pannav").vw.getWidth()/2d))));
 }else {
views.get("pannav").vw.setWidth((int) (width*1));
 };
// lbltarget spans the panel with a 5 scaled margin on each side.
views.get("lbltarget").vw.setLeft((int) ((scale*5d)));
views.get("lbltarget").vw.setWidth((int) (views.get("pannav").vw.getWidth()-(scale*5d)-(scale*5d)));
// The panel is split into four columns: label, field, label, field. Each label gets a quarter of
// the width left after 25 scaled of gaps, less 15 scaled, and each field is 30 scaled wider than
// its label. With a scale of 1 and an 800 wide panel, labels are 178 wide and fields 208.
views.get("lbllat").vw.setWidth((int) ((views.get("pannav").vw.getWidth()-(scale*25d))/4d-(scale*15d)));
views.get("lblalt").vw.setWidth(views.get("lbllat").vw.getWidth());
views.get("lblspeed").vw.setWidth(views.get("lbllat").vw.getWidth());
views.get("lbltime").vw.setWidth(views.get("lbllat").vw.getWidth());
views.get("txtlat").vw.setWidth((int) (views.get("lbllat").vw.getWidth()+(scale*30d)));
views.get("txtalt").vw.setWidth(views.get("txtlat").vw.getWidth());
views.get("txtspeed").vw.setWidth(views.get("txtlat").vw.getWidth());
views.get("txttime").vw.setWidth(views.get("txtlat").vw.getWidth());
// The first field column starts 5 scaled past the lbllat column, and every row in a column shares
// that left.
views.get("txtlat").vw.setLeft((int) (views.get("lbllat").vw.getLeft()+views.get("lbllat").vw.getWidth()+(scale*5d)));
views.get("txtalt").vw.setLeft(views.get("txtlat").vw.getLeft());
views.get("txtspeed").vw.setLeft(views.get("txtlat").vw.getLeft());
views.get("txttime").vw.setLeft(views.get("txtlat").vw.getLeft());
views.get("lbllon").vw.setWidth(views.get("lbllat").vw.getWidth());
views.get("lblcourse").vw.setWidth(views.get("lbllat").vw.getWidth());
views.get("lbldist").vw.setWidth(views.get("lbllat").vw.getWidth());
views.get("lbleta").vw.setWidth(views.get("lbllat").vw.getWidth());
// The second label column starts 5 scaled past the first field column.
views.get("lbllon").vw.setLeft((int) (views.get("txtlat").vw.getLeft()+views.get("txtlat").vw.getWidth()+(scale*5d)));
views.get("lblcourse").vw.setLeft(views.get("lbllon").vw.getLeft());
views.get("lbldist").vw.setLeft(views.get("lbllon").vw.getLeft());
views.get("lbleta").vw.setLeft(views.get("lbllon").vw.getLeft());
views.get("txtlon").vw.setWidth(views.get("txtlat").vw.getWidth());
views.get("txtcourse").vw.setWidth(views.get("txtlat").vw.getWidth());
views.get("txtdist").vw.setWidth(views.get("txtlat").vw.getWidth());
views.get("txteta").vw.setWidth(views.get("txtlat").vw.getWidth());
// Rows in the second field column align on txtlon's left, so txtlon must be placed before the
// three copies below it.
views.get("txtlon").vw.setLeft((int) (views.get("lbllon").vw.getLeft()+views.get("lbllon").vw.getWidth()+(scale*5d)));
views.get("txtcourse").vw.setLeft(views.get("txtlon").vw.getLeft());
views.get("txtdist").vw.setLeft(views.get("txtlon").vw.getLeft());
views.get("txteta").vw.setLeft(views.get("txtlon").vw.getLeft());
}
}
