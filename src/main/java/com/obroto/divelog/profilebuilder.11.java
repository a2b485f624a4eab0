package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String _m_profilestring1 = "";
    public String _m_profilestring2 = "";
    public String _m_profilestring4 = "";
    public int _m_blocklength1 = 0;
    public int _m_blocklength2 = 0;
    public int _m_blocklength4 = 0;
    public long _m_profilepoints1 = 0L;
    public long _m_profilepoints2 = 0L;
    public long _m_profilepoints4 = 0L;
    public Map _m_tankidsdict = null;

    // Writes a 3-digit value at offset 7 of a point in profile 4, converting units first when enabled.
    public String _setprofile4convertedvalue(int pointIndex,
            int value) throws Exception {
        // The profile text is loaded only on first use, so every offset below refers to the loaded
        // string.
        if (_m_profilestring4.equals("")) {
            _loadprofilestring(4);
        }
        // Conversion happens before formatting, so the three digits hold the converted value.
        if (common._convertprofile4units) {
            value = (int) units._convertintvalue(getActivityBA(), value);
        }
        double totalLength = format._stringlength(getActivityBA(), _m_profilestring4);
        int blockLength = _m_blocklength4;
        // The count is the whole number of blocks that fit, e.g. length 120 with block length 12
        // gives 10 points.
        long pointCount = (long) (totalLength / blockLength);
        // Caches the count so that later whole-profile writes use the current size.
        _m_profilepoints4 = pointCount;
        // An index past the end is clamped to the last point, e.g. 15 becomes 9 when there are 10
        // points.
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        // A negative index, including the -1 left by an empty profile, is treated as point 0. With
        // block length 12, point 3 writes at 43.
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + 7;
        format._writeat(getActivityBA(), _m_profilestring4, (int) offset,
                _formatnumber(value,
                0, 3));
        return "";
    }

    // Writes a 3-digit value at offset 4 of a point in profile 4.
    public String _setprofile4value(int pointIndex,
            int value) throws Exception {
        if (_m_profilestring4.equals("")) {
            _loadprofilestring(4);
        }
        double totalLength = format._stringlength(getActivityBA(), _m_profilestring4);
        int blockLength = _m_blocklength4;
        long pointCount = (long) (totalLength / blockLength);
        _m_profilepoints4 = pointCount;
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + 4;
        format._writeat(getActivityBA(), _m_profilestring4, (int) offset,
                _formatnumber(value,
                0, 3));
        return "";
    }

    // Writes the same 1-digit flag at offset 8 of every point in profile 2.
    public String _setallprofile2flags(int value)
            throws Exception {
        if (_m_profilestring2.equals("")) {
            _loadprofilestring(2);
        }
        // Relies on the cached point count; when it is zero the loop writes nothing.
        long lastPoint = _m_profilepoints2 - 1L;
        for (long point = 0L; point <= lastPoint; point += 1L) {
            int blockStart = (int) (_m_blocklength2 * point);
            format._writeat(getActivityBA(), _m_profilestring2, blockStart + 8,
                    _formatnumber(value,
                    0, 1));
        }
        return "";
    }

    // Writes a 1-digit flag at offset 8 of one point in profile 2.
    public String _setprofile2flag(int pointIndex,
            int value) throws Exception {
        if (_m_profilestring2.equals("")) {
            _loadprofilestring(2);
        }
        double totalLength = format._stringlength(getActivityBA(), _m_profilestring2);
        int blockLength = _m_blocklength2;
        long pointCount = (long) (totalLength / blockLength);
        _m_profilepoints2 = pointCount;
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + 8;
        format._writeat(getActivityBA(), _m_profilestring2, (int) offset,
                _formatnumber(value,
                0, 1));
        return "";
    }

    // Sets the flag at offset 8 backwards from the given point while the segment code at offset 7
    // matches that point's segment, then forwards from the next point with the second value.
    public String _setprofile2segmentflags(long pointIndex,
            int valueBefore, int valueAfter) throws Exception {
        if (_m_profilestring2.equals("")) {
            _loadprofilestring(2);
        }
        String segment = BA.NumberToString(_getprofile2segment(pointIndex));
        // The walk includes the given point itself and stops at the first point whose segment
        // digit differs, so only the contiguous run is rewritten.
        for (long point = pointIndex; point >= 0L; point += -1L) {
            int blockStart = (int) (_m_blocklength2 * point);
            // The segment number is compared as text against the single character at offset 7 of
            // the point.
            if (!segment.equals(format._readat(getActivityBA(), _m_profilestring2, blockStart + 7, 1))) {
                break;
            }
            BA activityBA = getActivityBA();
            String profileString = _m_profilestring2;
            blockStart += 8;
            format._writeat(activityBA, profileString, blockStart,
                    _formatnumber(valueBefore,
                    0, 1));
        }
        // The forward run takes its segment from the point after the given one, so it covers that
        // point's segment even when it differs from the given point's.
        long point = pointIndex + 1L;
        String nextSegment = BA.NumberToString(_getprofile2segment(point));
        // Uses the point count cached by the last load or setter rather than recounting the
        // string.
        long lastPoint = _m_profilepoints2 - 1L;
        for (; point <= lastPoint; point += 1L) {
            int blockStart = (int) (_m_blocklength2 * point);
            if (!nextSegment.equals(format._readat(getActivityBA(), _m_profilestring2, blockStart + 7, 1))) {
                break;
            }
            BA activityBA = getActivityBA();
            String profileString = _m_profilestring2;
            blockStart += 8;
            format._writeat(activityBA, profileString, blockStart,
                    _formatnumber(valueAfter,
                    0, 1));
        }
        return "";
    }

    public String _settankidsdict(Map map)
            throws Exception {
        // Stores the caller's map object itself, so later changes made through either reference
        // are shared.
        _m_tankidsdict = map;
        return "";
    }

    // Writes a value with one decimal at offset 1 of a point in profile 2, converting units first when enabled.
    public String _setprofile2value(int pointIndex,
            double value) throws Exception {
        if (_m_profilestring2.equals("")) {
            _loadprofilestring(2);
        }
        // Conversion happens before formatting, so the stored text holds the converted value with
        // one decimal.
        if (common._convertprofile2units) {
            value = units._convertdecimalvalue(getActivityBA(), value);
        }
        double totalLength = format._stringlength(getActivityBA(), _m_profilestring2);
        int blockLength = _m_blocklength2;
        long pointCount = (long) (totalLength / blockLength);
        _m_profilepoints2 = pointCount;
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + 1;
        format._writeat(getActivityBA(), _m_profilestring2, (int) offset,
                _formatnumber(value,
                1, 3));
        return "";
    }

    // Writes a boolean flag at the given offset of a point in profile 1.
    public String _setprofile1flag(int pointIndex,
            boolean flag, int fieldOffset) throws Exception {
        if (_m_profilestring1.equals("")) {
            _loadprofilestring(1);
        }
        double totalLength = format._stringlength(getActivityBA(), _m_profilestring1);
        int blockLength = _m_blocklength1;
        long pointCount = (long) (totalLength / blockLength);
        _m_profilepoints1 = pointCount;
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        // The caller supplies the field offset, so it has to lie within one block or the write
        // lands in the next point.
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + fieldOffset;
        format._writeat(getActivityBA(), _m_profilestring1, (int) offset,
                binary._booltostring(getActivityBA(), flag));
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender before answering, and no sub name is ever matched here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public void _msgbox_result(int result) throws Exception {}

public static class ResumableSub_MergeProfiles extends BA.ResumableSub {
		public ResumableSub_MergeProfiles(profilebuilder parent,long[] _diveids,long _updateid) {
			this.parent = parent;
			this._diveids = _diveids;
			this._updateid = _updateid;
		}
		profilebuilder parent;
		long[] _diveids;
		long _updateid;
		int _j = 0;
		dive _tempdive = null;
		SQL.CursorWrapper _dbrow = null;
		boolean _addsurfint = false;
		boolean _askforsurfint = false;
		boolean _skipmessagebox = false;
		long _surfint = 0L;
		long _date1 = 0L;
		long _date2 = 0L;
		anywheresoftware.b4a.objects.collections.List _fieldlist = null;
		anywheresoftware.b4a.objects.collections.List _valuelist = null;
		String _strtitle = "";
		long _entrytime = 0L;
		long _templng = 0L;
		int _result = 0;
		int step18;
		int limit18;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
		}
}
}
