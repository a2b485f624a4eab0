package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public profilebuilder _m_profileb = null;

    public List _m_valuelist = null;

    public double _m_avgvalue;
    public double _m_avgmeasvalue;

    public boolean _m_isrebreather;

    public double getAvgMeasValue() throws Exception {
        return _m_avgmeasvalue;
    }

    public double getAvgValue() throws Exception {
        return _m_avgvalue;
    }

    public int getBackColor1() throws Exception {
        return _m_backcolor1;
    }

    public int getBackColor2() throws Exception {
        return _m_backcolor2;
    }

    /**
     * Returns a snapshot of the canvas taken while the capturing flag is set.
     */
    public CanvasWrapper.BitmapWrapper captureBitmap() throws Exception {
        CanvasWrapper.BitmapWrapper rv = null;

        // The flag is set and the cursor label refreshed before the bitmap is taken, so the
        // snapshot is drawn in capturing state; both are restored afterwards.
        mIsCapturing = true;
        updateCursorLabel();

        rv = new CanvasWrapper.BitmapWrapper();
        rv = mCanvas.getBitmap();

        mIsCapturing = false;
        updateCursorLabel();

        return rv;
    }

    public int getBorderColor() throws Exception {
        return _m_bordercolor;
    }

    public bookmark getBookmark() throws Exception {
        return mBookmark.Value;
    }

    public float getCursorLinePosition() throws Exception {
        return _m_cursorlineposition;
    }

    /**
     * Spreads the value list evenly across the bounds, so the list needs at least two entries.
     */
    public double getPointX(int x) throws Exception {
        double result = 0;
        // Out-of-range indices are clamped to the first or last sample rather than extrapolated.
        if (x<0) x = 0;
        if (x>=_m_valuelist.getSize()) x = _m_valuelist.getSize()-1;
        // With left 10, width 300 and 4 values, index 2 gives 10 + 600 / 3 = 210.
        result = mBounds.getLeft()+((double)(mBounds.getWidth()*x))/(_m_valuelist.getSize()-1);

        return result;
    }

    /**
     * Scales x against getSpacing(1), so an x equal to that spacing lands at the view's left plus
     * the left margin plus the full plot width.
     */
    public double toCanvasX(double x) throws Exception {

        return mView.getLeft()+this._m_marginleft+(this.getPlotWidth()*x)/_m_profileb.getSpacing(1);
    }

    public double toCanvasY(double y) throws Exception {
        return interpolateY(y,mMinValue, mMaxValue);
    }

    public double interpolateY(double y,double min,double max) throws Exception {
        double result;

        // With the flag set the value is measured upwards from the bottom of the plot area
        if (mInvertY) {
            result = mView.getTop()+_m_margintop+this.getPlotHeight()-(this.getPlotHeight()*(min-y))/max;
        } else {
            result = mView.getTop()+_m_margintop+(this.getPlotHeight()*(min-y))/max;
        }

        return result;
    }

    public int getFontColor() throws Exception {
        return _m_fontcolor;
    }

    public int getPlotHeight() throws Exception {
        return mBounds.getBottom()- mBounds.getTop();
    }

    public int getPlotWidth() throws Exception {
        return mBounds.getRight()- mBounds.getLeft();
    }

    public boolean isRebreather() throws Exception {
        return _m_isrebreather;
    }

    public int getMarginBottom() throws Exception {
        return _m_marginbottom;
    }

    public int _m_backcolor1 = 0;
    public int _m_backcolor2 = 0;
    public int _m_margintop = 0;
    public int _m_marginbottom = 0;
    public int _m_marginleft = 0;
    public int _m_bordercolor = 0;
    public int _m_fontcolor = 0;
    public float _m_cursorlineposition = 0F;

    // Triangle with its tip at (x, y); markertype puts its base above (0), below (1), left (2) or right (3) of the tip
    public CanvasWrapper.PathWrapper createMarkerPath(double x, double y, int markertype) throws Exception {
        CanvasWrapper.PathWrapper markerpath = new CanvasWrapper.PathWrapper();
        double dx;
        double dy;
        // The base is 8 dip wide and the tip sits 12 dip away from it, scaled to the current
        // screen density.
        float markerradius = Common.DipToCurrent(8) / 2F;
        float markerheight = Common.DipToCurrent(12);
        // Each path returns to the tip to close the triangle; any other type returns the path
        // uninitialized.
        switch(markertype) {
            case 0:
                markerpath.Initialize((float)x, (float)y);
                dx = x + markerradius;
                dy = y - markerheight;
                markerpath.LineTo((float)dx, (float)dy);
                dx = x - markerradius;
                dy = y - markerheight;
                markerpath.LineTo((float)dx, (float)dy);
                markerpath.LineTo((float)x, (float)y);
                break;
            case 1:
                markerpath.Initialize((float)x, (float)y);
                dx = x + markerradius;
                dy = y + markerheight;
                markerpath.LineTo((float)dx, (float)dy);
                dx = x - markerradius;
                dy = y + markerheight;
                markerpath.LineTo((float)dx, (float)dy);
                markerpath.LineTo((float)x, (float)y);
                break;
            case 2:
                markerpath.Initialize((float)x, (float)y);
                dx = x - markerheight;
                dy = y + markerradius;
                markerpath.LineTo((float)dx, (float)dy);
                dx = x - markerheight;
                dy = y - markerradius;
                markerpath.LineTo((float)dx, (float)dy);
                markerpath.LineTo((float)x, (float)y);
                break;
            case 3:
                markerpath.Initialize((float)x, (float)y);
                dx = x + markerheight;
                dy = y + markerradius;
                markerpath.LineTo((float)dx, (float)dy);
                dx = x + markerheight;
                dy = y - markerradius;
                markerpath.LineTo((float)dx, (float)dy);
                markerpath.LineTo((float)x, (float)y);
                break;
        }
        return markerpath;
    }
}
