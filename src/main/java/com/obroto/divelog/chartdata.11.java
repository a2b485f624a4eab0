package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public String _m_wheresql = "";
    public int _m_scrollpos = 0;
    public int _m_scrollrange = 0;
    public chartvalues _m_allvalues = null;
    public List _m_allvalueslist = null;

    public chartvalues getAllValues() throws Exception {
        return _m_allvalues;
    }

    // Returns the series at the given index, or all values if the index is out of range.
    public chartvalues getValue(int index) throws Exception {
        if (index >= 0 && index < _m_allvalueslist.getSize()) {
            return (chartvalues) _m_allvalueslist.Get(index);
        }
        return _m_allvalues;
    }

    public List getChartColors() throws Exception {
        List result = new List();
        result.Initialize();
        result.Add(Colors.RGB(0x4F, 0x81, 0xBD));
        result.Add(Colors.RGB(0xC0, 0x50, 0x4D));
        result.Add(Colors.RGB(0x9B, 0xBB, 0x59));
        result.Add(Colors.RGB(0x80, 0x64, 0xA2));
        result.Add(Colors.RGB(0x4B, 0xAC, 0xC6));
        result.Add(Colors.RGB(0xF7, 0x96, 0x46));
        result.Add(Colors.RGB(0x92, 0xCD, 0xDC));
        result.Add(Colors.RGB(0x93, 0x89, 0x53));
        result.Add(Colors.RGB(0x80, 0x64, 0xA2));
        result.Add(Colors.RGB(0xFF, 0x44, 0x44));
        return result;
    }

    /**
     * Maps the largest value to an axis step, e.g. 60 gives 10.
     */
    public int getTickInterval(double maxv) throws Exception {
        if (maxv <= 10) {
            return 1;
        } 
        else if (maxv > 10 && maxv <= 25) {
            return 2;
        } 
        else if (maxv > 25 && maxv <= 55) {
            return 5;
        } 
        else if (maxv > 55 && maxv <= 100) {
            return 10;
        } 
        else if (maxv > 100 && maxv <= 200) {
            return 20;
        } 
        else if (maxv > 200 && maxv <= 300) {
            return 30;
        } 
        else if (maxv > 300 && maxv <= 400) {
            return 40;
        } 
        else if (maxv > 400) {
            return 50;
        } 


        // fallback
        return 5;
    }

    /**
     * The longest series sets the index. With no series it falls back to the combined values, and
     * gives -1 when there are no rows.
     */
    public int getMaxRowIndex() throws Exception {
        int maxrows = 0;
        if (_m_allvalueslist.getSize() > 0) {
            chartvalues cv;
            cv = new chartvalues();
            for (int i = 0; i <= _m_allvalueslist.getSize() - 1; i++) {
                cv = (chartvalues)(_m_allvalueslist.Get(i));
                if (cv.getRows().getSize() > maxrows) {
                    maxrows = cv.getRows().getSize();
                } 
            }
            return maxrows - 1;
        } 
        else {
            return _m_allvalues.getRows().getSize() - 1;
        } 

    }

    public int getScrollPos() throws Exception {
        return _m_scrollpos;
    }

    public int getScrollRange() throws Exception {
        return _m_scrollrange;
    }

    public chartvalues getWindowAllValues() throws Exception {
        return sliceValues(_m_allvalues);
    }

    public chartvalues setScrollWindow(int startpos, int range) throws Exception {
        // Stored unclamped; sliceValues clamps when it reads them.
        _m_scrollpos = startpos;
        _m_scrollrange = range;
        return sliceValues(_m_allvalues);
    }

    public chartvalues getWindow(int index) throws Exception {
        if (index >= 0 && index < _m_allvalueslist.getSize()) {
            return sliceValues((chartvalues)(_m_allvalueslist.Get(index)));
        } 
        return sliceValues(_m_allvalues);
    }

    public chartvalues setScrollWindowAt(int startpos, int range, int seriesIndex) throws Exception {
        _m_scrollpos = startpos;
        _m_scrollrange = range;
        return getWindow(seriesIndex);
    }

    // Copies the rows inside the current scroll window, clamped to the source size.
    public chartvalues sliceValues(chartvalues source) throws Exception {
        chartvalues cv = new chartvalues();
        cv._initialize(ba);
        int total = source.getRows().getSize();
        int start = _m_scrollpos;
        int wind = _m_scrollrange;
        if (start + wind > total) {
            start = total - wind;
        } 
        if (start < 0)
            start = 0;
        if (wind > total)
            wind = total;
        int endIdx = start + wind - 1;
        int i = start;

        while (i <= endIdx) {
            // Rows and series are read at the same index, so the source must have at least as many
            // series entries as rows.
            cv.getRows().Add(source.getRows().Get(i));
            cv.getSeries().Add(source.getSeries().Get(i));
            i++;
        }
        // Max value comes from the full source, not the window, so the axis scale stays the same
        // while scrolling.
        cv.setTitle(source.getTitle());
        cv.setUnit(source.getUnit());
        cv.setMaxValue(source.getMaxValue());
        return cv;
    }

    /**
     * Uses one shared scroll position for every series.
     */
    public List  copyAllValues() throws Exception {
        List  outList = new List();
        outList.Initialize();
        int i = 0;

        while (i <= _m_allvalueslist.getSize() - 1) {
            outList.Add(sliceValues((chartvalues)(_m_allvalueslist.Get(i))));
            i++;
        }
        return outList;
    }

    public List  setScrollAndCopy(int startpos, int range) throws Exception {
        _m_scrollpos = startpos;
        _m_scrollrange = range;
        return copyAllValues();
    }

    public String getWhereSql() throws Exception {
        return _m_wheresql;
    }

    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        _m_wheresql = "";
        _m_scrollpos = 0;
        // Default window of 15 rows.
        _m_scrollrange = 15;
        _m_allvalues._initialize(this.ba);
        _m_allvalueslist.Initialize();
        return "";
    }

    public String scrollToEnd() throws Exception {
        _m_scrollpos = getMaxScroll() - _m_scrollrange;
        return "";
    }

    public String scrollToStart() throws Exception {
        _m_scrollpos = 0;
        return "";
    }

    /**
     * Reports 1 when the list is empty, because getValue and getWindow then return the combined
     * values.
     */
    public int getSeriesCount() throws Exception {
        if (_m_allvalueslist.getSize() == 0) {
            return 1;
        }
        return _m_allvalueslist.getSize();
    }

    public String setScrollPos(int i) throws Exception {
        // Keeps the window end within getMaxScroll(). The 0 floor is applied last, so it wins when
        // the range exceeds that maximum.
        if (_m_scrollrange + i > getMaxScroll()) {
            i = getMaxScroll() - _m_scrollrange;
        }
        _m_scrollpos = i < 0 ? 0 : i;
        return "";
    }

    public String setScrollRange(int i) throws Exception {
        _m_scrollrange = i;
        return "";
    }

    public String setWhereSql(String s) throws Exception {
        _m_wheresql = s;
        return "";
    }

    @Override
    public Object callSub(String s, Object o, Object[] os) throws Exception {
        // Every sub name is reported as not found.
        BA.senderHolder.set(o);
        return BA.SubDelegator.SubNotFound;
    }

    public int getMinScroll() throws Exception {
        return 0;
    }
}
