package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator
{

	//  PROFILE INFORMATION
	//  --------------------------------------------------------------------------------	
	public String _m_noprofiletext = "";      //  text display when there is no profile
	public int _m_noprofilefontsize = 0;      //  text size
	public int _m_noprofilecolor = 0;         //  text colour
		

	
	//  Draws the "no profile" text centred in the profile rectangle
	public String drawNoProfileText() throws Exception{ 
		int txtx = 0;
	
		// Horizontal midpoint of the rectangle; CENTER alignment below centres the text on this x.
		txtx = (int)((double)(_rect.getRight()-_rect.getLeft())/2+(double)(_rect.getLeft()));
		// Text is drawn from its baseline, so half the measured height is added to centre it
		// vertically; e.g. top 100, bottom 300, text height 20 gives y 210.
		int txty = (int)((double)(_rect.getBottom()-_rect.getTop())/2+(double)(_rect.getTop())+(double)(_canvas.MeasureStringHeight(_m_noprofiletext,Common.Typeface.DEFAULT,(float)(_m_noprofilefontsize)))/2.0);
		_canvas.DrawText(ba,_m_noprofiletext,txtx,txty,Common.Typeface.DEFAULT,(float)(_m_noprofilefontsize),_m_noprofilecolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
		
		return "";
	}
	
}
