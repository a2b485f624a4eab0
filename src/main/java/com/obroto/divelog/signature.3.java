package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class signature extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public String _m_signaturestringhighres = "";
	public boolean _m_enabled = false;
	public boolean _m_isdrawing = false;

    public String markPoint(float X, float Y)throws Exception{

	// Disabled or outside points change nothing.
	if(isInside(X, Y) && _m_enabled){
		
		mMoveCount = 0;
		mStartX = X;
		mStartY = Y;
		_m_isdrawing = true;
		
		int col;
		int ro;
		// Scales are recomputed on every mark, so cells follow the panel's current size.
		fitHeightRatio();
		col = (int)((double)(X - mPanel.getLeft()) / mMinScale);
		// Rows divide by mScale, not the reduced mMinScale, so rows and columns may scale
		// differently.
		ro = (int)((double)(Y - mPanel.getTop()) / mScale + 1280.0);
		// The prefix is written once, before the first cell.
		if(_m_signaturestringhighres.equals(""))
			_m_signaturestringhighres = mSignaturePrefix;
		
		addCell(col,ro);
		 		
	}
	    return "";
    }


	public String fitWidthRatio()throws Exception{
	mMinScale = (double)(mPanel.getRight() - mPanel.getLeft()) / mCellWidthBase;
	mScale = (double)(mPanel.getBottom() - mPanel.getTop()) / mCellHeightBase;
	// keep the smaller of the horizontal and vertical scales
	if(mScale < mMinScale)
		mMinScale = mScale;
	    
		return "";
	}

	public String fitHeightRatio()throws Exception{
		
	mMinScale = (double)(mPanel.getRight() - mPanel.getLeft()) / mCellWidth;
	mScale = (double)(mPanel.getBottom() - mPanel.getTop()) / mHeightDivisor;
	// keep the smaller of the horizontal and vertical scales
	if(mScale < mMinScale)
		mMinScale = mScale;
	    
		return "";
	}

}
