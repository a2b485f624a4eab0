package com.obroto.divelog;

import android.graphics.Paint;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public profilebuilder _m_profileb = null;
    public List _m_valuelist = null;
    public int _m_marginleft = 0;
    public double _m_profilethickness = 0.0;
    public int _m_warningcolor = 0;
    public double _m_gridthickness = 0.0;
    public int _m_gridcolor = 0;
    public int _m_fontsize = 0;
    public int _m_fontcolor = 0;

    /**
     * Draws five flag bands under the chart: a grid line per band, a label in the left margin and,
     * for each sample, a coloured segment where that sample's flag is set. Always returns an empty
     * string.
     */
    public String _drawwarningbands() throws Exception {
        // The chart area is split into six rows; the lines below rows 1 to 5 each carry one band.
        double rowHeight = Common.Floor(_chartrect.getHeight() / 6.0);
        double decoY = _chartrect.getTop() + rowHeight;
        double upperIconY = rowHeight * 2.0 + _chartrect.getTop();
        double lowerIconY = 3.0 * rowHeight + _chartrect.getTop();
        double rbtY = 4.0 * rowHeight + _chartrect.getTop();
        double workY = rowHeight * 5.0 + _chartrect.getTop();
        // Only the Deco band uses this colour; the other four share the warning colour.
        int decoColor = Colors.RGB(218, 165, 32);
        int fontSize = _m_fontsize;
        double xStart = _chartrect.getLeft();

        // Grid lines, one per band
        float decoLineY = (float) decoY;
        _canvas.DrawLine(_chartrect.getLeft(), decoLineY, _chartrect.getLeft() + _chartrect.getWidth(),
                decoLineY, _m_gridcolor, (float) _m_gridthickness);
        float upperIconLineY = (float) upperIconY;
        _canvas.DrawLine(_chartrect.getLeft(), upperIconLineY, _chartrect.getLeft() + _chartrect.getWidth(),
                upperIconLineY, _m_gridcolor, (float) _m_gridthickness);
        float lowerIconLineY = (float) lowerIconY;
        _canvas.DrawLine(_chartrect.getLeft(), lowerIconLineY, _chartrect.getLeft() + _chartrect.getWidth(),
                lowerIconLineY, _m_gridcolor, (float) _m_gridthickness);
        float rbtLineY = (float) rbtY;
        _canvas.DrawLine(_chartrect.getLeft(), rbtLineY, _chartrect.getLeft() + _chartrect.getWidth(),
                rbtLineY, _m_gridcolor, (float) _m_gridthickness);
        float workLineY = (float) workY;
        _canvas.DrawLine(_chartrect.getLeft(), workLineY, _chartrect.getLeft() + _chartrect.getWidth(),
                workLineY, _m_gridcolor, (float) _m_gridthickness);

        // Band labels, centred in the left margin
        float labelSize = fontSize - 1;
        float iconSize = fontSize + 1;

        double decoTextHeight = _canvas.MeasureStringHeight("Deco", TypefaceWrapper.DEFAULT, labelSize);
        // Baseline is set half the text height below the line, less 1 dip, so the label sits
        // centred on its grid line. With CENTER alignment, x is the middle of the left margin.
        _canvas.DrawText(ba, "Deco", (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (decoY + decoTextHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.DEFAULT, labelSize, _m_fontcolor, BA.getEnumFromString(Paint.Align.class, "CENTER"));

        String upperIcon = BA.ObjectToString(Common.Chr(58843));
        double upperIconHeight = _canvas.MeasureStringHeight(upperIcon, TypefaceWrapper.getMATERIALICONS(), iconSize);
        _canvas.DrawText(ba, upperIcon, (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (upperIconY + upperIconHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.getMATERIALICONS(), iconSize, _m_fontcolor,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));

        String lowerIcon = BA.ObjectToString(Common.Chr(58840));
        double lowerIconHeight = _canvas.MeasureStringHeight(lowerIcon, TypefaceWrapper.getMATERIALICONS(), iconSize);
        _canvas.DrawText(ba, lowerIcon, (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (lowerIconY + lowerIconHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.getMATERIALICONS(), iconSize, _m_fontcolor,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));

        double rbtTextHeight = _canvas.MeasureStringHeight("RBT", TypefaceWrapper.DEFAULT, labelSize);
        _canvas.DrawText(ba, "RBT", (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (rbtY + rbtTextHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.DEFAULT, labelSize, _m_fontcolor, BA.getEnumFromString(Paint.Align.class, "CENTER"));

        double workTextHeight = _canvas.MeasureStringHeight("Work", TypefaceWrapper.DEFAULT, labelSize);
        _canvas.DrawText(ba, "Work", (float) (_viewrect.getLeft() + _m_marginleft / 2.0),
                (float) (workY + workTextHeight / 2.0 - Common.DipToCurrent(1)),
                TypefaceWrapper.DEFAULT, labelSize, _m_fontcolor, BA.getEnumFromString(Paint.Align.class, "CENTER"));

        // One segment per sample; a band is drawn where the sample has the matching flag set
        int lastIndex = (int) (_m_profileb._getsamplecount(1) - 1L);
        for (int index = 0; index <= lastIndex; index++) {
            double left = _chartrect.getLeft();
            int chartWidth = _getchartwidth();
            // The right edge comes from the running index, not an added step, so rounding does not
            // build up. With a width of 600 and 200 values, sample 0 ends at left+3 and sample 1
            // at left+6. The value list size sets the step, while the sample count sets how many
            // steps are drawn.
            double xEnd = left + (double) (chartWidth * (index + 1)) / (double) _m_valuelist.getSize();
            long sample = index;
            if (_m_profileb._isflagset(sample, enums._flag_deco)) {
                _canvas.DrawLine((float) xStart, decoLineY, (float) xEnd, decoLineY, decoColor,
                        (float) _m_profilethickness);
            }
            if (_m_profileb._isflagset(sample, enums._flag_uppericon)) {
                _canvas.DrawLine((float) xStart, upperIconLineY, (float) xEnd, upperIconLineY, _m_warningcolor,
                        (float) _m_profilethickness);
            }
            if (_m_profileb._isflagset(sample, enums._flag_lowericon)) {
                _canvas.DrawLine((float) xStart, lowerIconLineY, (float) xEnd, lowerIconLineY, _m_warningcolor,
                        (float) _m_profilethickness);
            }
            if (_m_profileb._isflagset(sample, enums._flag_rbt)) {
                _canvas.DrawLine((float) xStart, rbtLineY, (float) xEnd, rbtLineY, _m_warningcolor,
                        (float) _m_profilethickness);
            }
            if (_m_profileb._isflagset(sample, enums._flag_work)) {
                _canvas.DrawLine((float) xStart, workLineY, (float) xEnd, workLineY, _m_warningcolor,
                        (float) _m_profilethickness);
            }
            // Each segment starts where the previous one ended, so adjacent flagged samples join
            // without gaps.
            xStart = xEnd;
        }
        return "";
    }
}
