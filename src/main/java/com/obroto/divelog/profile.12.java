package com.obroto.divelog;

import android.graphics.Paint;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public String _m_profiletitletext ="";
	public int _m_profiletitlefont = 0;
	public int _m_profiletitlecolor = 0;
	public int _m_profiletitlefillcolor = 0;

	public boolean _m_showselection = false;
	public float _m_selectionstart = 0;
	public float _m_selectionend = 0;
	public boolean _m_showmeasuring = false;
	
    // Draws the title centered at the top of the plot area on a filled, bordered box.
    public String drawTitle() throws Exception{
    	if (_m_profiletitletext.equals("") == false) {
        	int width = (int) _m_canvas.MeasureStringWidth(_m_profiletitletext, Common.Typeface.DEFAULT,(int) _m_profiletitlefont);
        	int height = (int) _m_canvas.MeasureStringHeight(_m_profiletitletext, Common.Typeface.DEFAULT,(int) _m_profiletitlefont);
        	int x = (int) (getPlotWidth() / 2.0 + _m_plotrect.getLeft());
        	// y is the text baseline, placed one text height plus 4 dip below the plot top.
        	int y = _m_plotrect.getTop() + height + Common.DipToCurrent(4);
        	CanvasWrapper.RectWrapper titlerect = new CanvasWrapper.RectWrapper();
       		titlerect.Initialize((int)(x - width / 2.0 - Common.DipToCurrent(2)), y - height - Common.DipToCurrent(2), (int)(x + width / 2.0 + Common.DipToCurrent(2)), y + Common.DipToCurrent(3));
       		_m_canvas.DrawRect(titlerect.getObject(), _m_profiletitlefillcolor, true, 0.0f);
       		_m_canvas.DrawRect(titlerect.getObject(), Common.Colors.ARGB(255, 200, 200, 200), false, 1.0f);
        	_m_canvas.DrawText(ba, _m_profiletitletext, x, y , Common.Typeface.DEFAULT, (int)_m_profiletitlefont, _m_profiletitlecolor, BA.getEnumFromString(Paint.Align.class,"CENTER"));
    	}
    	return "";
    }	
   
    // Orders and clamps the selection to the plot area, then draws it as a translucent band.
    public String drawSelection() throws Exception{
    	float left = _m_selectionstart;
    	float right = _m_selectionend;
    	int selir = 51;
    	int selig = 153;
    	int selib = 255;
    	int mark = Common.Colors.ARGB(80, selir,selig,selib);
    	
    	// Both ends must be above -1 before anything is drawn; otherwise the stored selection
    	// bounds are left unchanged.
    	if (left > -1 && right > -1) {
			// An end at or past the canvas width also skips drawing and leaves the stored bounds
			// unchanged.
			if (left < _m_canvas.getWidth() && right < _m_canvas.getWidth()) {
				// Puts the ends in order so a selection made right to left works too, e.g. start
				// 500 and end 20 become 20..500.
				if (right < left) {
			       	float t = left;
			       	left = right;
			       	right = t;
	        	}
				
				// Clamps both ends into the plot area; with plot left 40, 20..500 becomes 40..500.
				if (left < _m_plotrect.getLeft()) {
					left = _m_plotrect.getLeft();
				}
				
				if (right < _m_plotrect.getLeft()) {
					right = _m_plotrect.getLeft();
				}
				
				if (left > _m_plotrect.getRight()) {
					left = _m_plotrect.getRight();
				}
				
				if (right > _m_plotrect.getRight()) {
					right = _m_plotrect.getRight();
				}
				
		        if (_m_showmeasuring == false && _m_showselection == true) {
		           	_m_selectionrect.Initialize((int) left, _m_plotrect.getTop(), (int) right, _m_plotrect.getBottom());
		           	_m_canvas.DrawRect(_m_selectionrect.getObject(), mark, true, 0.0f);
		        } else {
		        	// The rectangle is emptied, but the clamped bounds below are still stored.
		        	_m_selectionrect.Initialize(0,0,0,0);
		        }
		        
		        _m_selectionleft = left;
		        _m_selectionright = right;
			}
		}
    	return "";
    }	    
}
