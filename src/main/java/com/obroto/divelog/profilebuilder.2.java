package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Each section has its own builder. _m_tankids collects only the ids seen by appendLeadingValue
 * and appendEntry.
 */
public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public StringBuilderWrapper _m_profilesb2 = null;
    public StringBuilderWrapper _m_profilesb3 = null;
    public StringBuilderWrapper _m_profilesb4 = null;
    public StringBuilderWrapper _m_profilesb5 = null;
    /**
     * Ids are boxed as Integer, so IndexOf finds an entry only if it was also stored as Integer.
     */
    public List _m_tankids = null;

    /**
     * Appends a non-negative value to the second section, followed by the
     * section 2 block without its first three characters, and makes sure
     * tank id 0 is tracked.
     */
    public String appendLeadingValue(double value) throws Exception {
        String template = fetchBlock(2);
        double base = value;
        if (base < 0) {
            base = 0;
        }
        if (_m_tankids.IndexOf((Object) 0) == -1) {
            _m_tankids.Add((Object) 0);
        }
        _m_profilesb2.Append(formatDecimal(base, 1, 3));
        // This runs after the value is already appended, so a block shorter than three characters
        // throws and leaves the value in the section.
        _m_profilesb2.Append(template.substring(3));
        return "";
    }

    /**
     * Appends an entry to the second section and tracks its tank id,
     * which is clamped to 0..9.
     */
    public String appendEntry(double thetime, double thedepth, int tankid, int tankcount) throws Exception {
        int idx = tankid;
        // A NaN time or depth passes these < 0 checks unchanged.
        if (thetime < 0) {
            thetime = 0;
        }
        if (thedepth < 0) {
            thedepth = 0;
        }
        if (tankcount < 0) {
            tankcount = 0;
        }
        if (idx < 0) {
            idx = 0;
        }
        // The 0..9 clamp keeps the id to one digit, so 12 is both tracked and written as 9.
        // tankcount has no upper bound.
        if (idx > 9) {
            idx = 9;
        }
        // The IndexOf check keeps each id listed once, however many entries use it.
        if (_m_tankids.IndexOf((Object) idx) == -1) {
            _m_tankids.Add((Object) idx);
        }
        _m_profilesb2.Append(formatDecimal(thetime, 1, 3));
        _m_profilesb2.Append(formatDecimal(thedepth, 1, 4));
        _m_profilesb2.Append(formatDecimal(idx, 0, 1));
        _m_profilesb2.Append(formatDecimal(tankcount, 0, 3));
        return "";
    }

    /**
     * Appends the section 3 block to the third section.
     */
    public String appendSection3() throws Exception {
        String value = fetchBlock(3);
        _m_profilesb3.Append(value);
        return "";
    }

    /**
     * Formats and appends a profile entry row with fixed width fields.
     */
    public String appendEntryRow(double entrytime, double entrydepth, int tankid, int tankcount) throws Exception {
        double timeval = entrytime < 0 ? 0 : entrytime;
        double depthval = entrydepth < 0 ? 0 : entrydepth;
        // Here the id is clamped only from below and is not added to _m_tankids.
        int tank = tankid < 0 ? 0 : tankid;
        int count = tankcount < 0 ? 0 : tankcount;

        _m_profilesb3.Append(formatDecimal(timeval, 1, 4));
        _m_profilesb3.Append(formatDecimal(depthval, 1, 4));
        _m_profilesb3.Append(formatDecimal(tank, 0, 3));
        _m_profilesb3.Append(formatDecimal(count, 0, 3));
        return "";
    }

    /**
     * Appends the section 4 block to the fourth section.
     */
    public String appendSection4() throws Exception {
        String value = fetchBlock(4);
        _m_profilesb4.Append(value);
        return "";
    }

    /**
     * Appends a non-negative value with three digit padding to the fourth
     * section, followed by the section 4 block without its first three characters.
     */
    public String appendSection4Value(int tankid) throws Exception {
        String template = fetchBlock(4);
        int col1 = tankid;
        if (col1 < 0) {
            col1 = 0;
        }

        _m_profilesb4.Append(formatDecimal(col1, 0, 3));
        _m_profilesb4.Append(template.substring(3));
        return "";
    }

    /**
     * Writes three integer values, clamped to 0..999, with three digit padding.
     */
    public String appendSection4Triple(int column1, int column2, int column3) throws Exception {
        int col1 = column1;
        int col2 = column2;
        int col3 = column3;

        if (col1 < 0) {
            col1 = 0;
        }
        if (col2 < 0) {
            col2 = 0;
        }
        if (col3 < 0) {
            col3 = 0;
        }
        // Values outside the range are pinned, so 1200 becomes 999 and -5 becomes 0.
        if (col1 > 999) {
            col1 = 999;
        }
        if (col2 > 999) {
            col2 = 999;
        }
        if (col3 > 999) {
            col3 = 999;
        }

        _m_profilesb4.Append(formatDecimal(col1, 0, 3));
        _m_profilesb4.Append(formatDecimal(col2, 0, 3));
        _m_profilesb4.Append(formatDecimal(col3, 0, 3));
        return "";
    }

    /**
     * Appends the section 5 block to the fifth section.
     */
    public String appendSection5() throws Exception {
        String value = fetchBlock(5);
        _m_profilesb5.Append(value);
        return "";
    }

    /**
     * Appends a non-negative two decimal value to the fifth section, followed
     * by the section 5 block without its first three characters.
     */
    public String appendSection5Value(double maxdepth) throws Exception {
        String template = fetchBlock(5);
        double value = maxdepth;
        if (value < 0) {
            value = 0;
        }

        _m_profilesb5.Append(formatDecimal(value, 2, 3));
        _m_profilesb5.Append(template.substring(3));
        return "";
    }

    /**
     * Appends three decimal values to the fifth section template while ensuring
     * values remain positive.
     */
    public String appendSection5Triple(double column1, double column2, double column3) throws Exception {
        String template = fetchBlock(5);
        double col1 = column1;
        double col2 = column2;
        double col3 = column3;

        if (col1 < 0) {
            col1 = 0;
        }
        if (col2 < 0) {
            col2 = 0;
        }
        if (col3 < 0) {
            col3 = 0;
        }

        _m_profilesb5.Append(formatDecimal(col1, 2, 3));
        _m_profilesb5.Append(formatDecimal(col2, 2, 3));
        _m_profilesb5.Append(formatDecimal(col3, 2, 3));
        // The three values replace the block's first nine characters, just as the single-value
        // methods drop its first three.
        _m_profilesb5.Append(template.substring(9));
        return "";
    }
}
