/*
 * Builds, reads, edits and summarizes dive profiles held as five strings of fixed-length digit
 * blocks, one block per sample point (12, 11, 14, 9 and 19 characters, set in _initialize). Fields
 * are read by 1-based position through format.substring and written through format.insertAt. Most
 * append and add methods put one whole block into one of five string builders, and _finish copies
 * the builders into the strings. _calculate then scans the strings into the min, max and average
 * fields that the getters return, converting units according to the flags in common.
 * _buildsacprofile and calculatePressureProfile derive per-point lists from the depth, tank id and
 * pressure fields together with the tank list, and ResumableSub_MergeProfiles concatenates several
 * Logbook rows into one profile and saves it over another row.
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;
import anywheresoftware.b4a.sql.SQL;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Implements SubDelegator so the B4A runtime can call subs by name; callSub below reports every
 * name as not found.
 */
public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub name to method table, shared by all instances and filled by the first instance that
     * initializes.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call, but the globals step below runs on every call
        // and resets all fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.profilebuilder");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is found through reflection, otherwise it is raised as the
        // class_globals event; this must happen before _initialize touches the builders and lists
        // that _class_globals creates.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", profilebuilder.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public Common __c = null;
	/**
	 * Profile strings 1 to 5, each a run of blocks of _m_blocklength1..5 characters. Profile 1
	 * holds depth in centimeters (characters 1 to 5), five flags and a detail field; 2 holds
	 * temperature, tank 1 pressure, tank id and rbt; 3 holds tank 2 and tank 3 pressures and heart
	 * rate; 4 holds deco time, stop time and a third value; 5 holds three sensor values, OTU, CNS
	 * and setpoint.
	 */
	public String _m_profilestring1 = "";
	public String _m_profilestring2 = "";
	public String _m_profilestring3 = "";
	public String _m_profilestring4 = "";
	public String _m_profilestring5 = "";
	/**
	 * Builders that the append and add methods fill block by block; _finish copies them into the
	 * profile strings and _reset empties them.
	 */
	public StringBuilderWrapper _m_profilesb1 = null;
	public StringBuilderWrapper _m_profilesb2 = null;
	public StringBuilderWrapper _m_profilesb3 = null;
	public StringBuilderWrapper _m_profilesb4 = null;
	public StringBuilderWrapper _m_profilesb5 = null;
	/**
	 * Value arrays filled by _calculate: row 0 of the first holds each point's depth in meters and
	 * row 0 of the second each point's temperature; the other rows stay zero.
	 */
	public double[][] _m_profilearr1 = null;
	public double[][] _m_profilearr2 = null;
	/**
	 * Seconds between sample points; a point count times this value gives a time, e.g. 180 points
	 * at 10 s give 1800 s, 30 minutes.
	 */
	public int _m_interval = 0;
	public boolean _m_decodive = false;
	/**
	 * Characters per block of each profile, 12, 11, 14, 9 and 19 after _initialize. Each must
	 * equal the length of the matching fetchBlock template, since every point count is a string
	 * length divided by this value.
	 */
	public int _m_blocklength1 = 0;
	public int _m_blocklength2 = 0;
	public int _m_blocklength3 = 0;
	public int _m_blocklength4 = 0;
	public int _m_blocklength5 = 0;
	/**
	 * Cached point counts. _calculate, _buildsummary and most readers and writers recompute them
	 * from the strings, so they can lag behind a string that was just set or appended to.
	 */
	public long _m_profilepoints1 = 0L;
	public long _m_profilepoints2 = 0L;
	public long _m_profilepoints3 = 0L;
	public long _m_profilepoints4 = 0L;
	public long _m_profilepoints5 = 0L;
	/**
	 * Summary values from _calculate, plus SAC values from _buildsacprofile and calculated
	 * pressures from calculatePressureProfile, stored in meters, degrees Celsius and bar; the
	 * getters convert on the way out.
	 */
	public double _m_maxdepth = 0;
	public double _m_avgdepth = 0;
	public double _m_divetime = 0;
	public double _m_divetimesac = 0;
	public double _m_mintemp = 0;
	public double _m_maxtemp = 0;
	public double _m_avgtemp = 0;
	public double _m_minpress1 = 0;
	public double _m_maxpress1 = 0;
	public double _m_minpress2 = 0;
	public double _m_maxpress2 = 0;
	public double _m_minpress3 = 0;
	public double _m_maxpress3 = 0;
	public double _m_minpresscalc = 0;
	public double _m_maxpresscalc = 0;
	public double _m_minsac = 0;
	public double _m_maxsac = 0;
	public double _m_avgsac = 0;
	public double _m_minrbt = 0;
	public double _m_maxrbt = 0;
	public double _m_minheartrate = 0;
	public double _m_maxheartrate = 0;
	public double _m_mindecotime = 0;
	public double _m_maxdecotime = 0;
	public double _m_minstoptime = 0;
	public double _m_maxstoptime = 0;
	public double _m_minotu = 0;
	public double _m_maxotu = 0;
	public double _m_mincns = 0;
	public double _m_maxcns = 0;
	/**
	 * Tank ids seen by the profile 2 append methods, each added at most once.
	 */
	public List _m_tankids = null;
	/**
	 * Tank objects; a tank's position in this list is what _m_tankidsdict maps its tank number to.
	 */
	public List _m_tanklist = null;
	/**
	 * Tank number to position in _m_tanklist, cleared and rebuilt by _buildsacprofile and
	 * calculatePressureProfile.
	 */
	public Map _m_tankidsdict = null;
	public List _m_bookmarklist = null;
	/**
	 * One calculated pressure per depth point, built by calculatePressureProfile.
	 */
	public List _m_prescalcprofile = null;
	/**
	 * One SAC value per sample of each closed block, built by _buildsacprofile.
	 */
	public List _m_sacprofile = null;
	public int _m_tickcount = 0;
	public dateutils _dateutils = null;
	public main _main = null;
	public common _common = null;
	public frmdetailsdata _frmdetailsdata = null;
	public binary _binary = null;
	public charts _charts = null;
	public collections _collections = null;
	public enums _enums = null;
	public format _format = null;
	public frmbuy _frmbuy = null;
	public frmcalculator _frmcalculator = null;
	public frmdetailslist _frmdetailslist = null;
	public frmdownload _frmdownload = null;
	public frmimport _frmimport = null;
	public frmimporteol _frmimporteol = null;
	public frminfo _frminfo = null;
	public frmlogbook _frmlogbook = null;
	public frmlogmanager _frmlogmanager = null;
	public frmmap _frmmap = null;
	public frmsettings _frmsettings = null;
	public frmsignature _frmsignature = null;
	public frmstamp _frmstamp = null;
	public frmstatistics _frmstatistics = null;
	public frmsync _frmsync = null;
	public frmtree _frmtree = null;
	public geo _geo = null;
	public graphic _graphic = null;
	public info _info = null;
	public interpolate _interpolate = null;
	public logdata _logdata = null;
	public sac _sac = null;
	public search _search = null;
	public settings _settings = null;
	public sql _sql = null;
	public srvcontentchooser _srvcontentchooser = null;
	public srvdownload _srvdownload = null;
	public srvfileprovider _srvfileprovider = null;
	public srvnotifications _srvnotifications = null;
	public srvsync _srvsync = null;
	public systemtools _systemtools = null;
	public units _units = null;
	public web _web = null;
	public b4xcollections _b4xcollections = null;
	public comaputilities _comaputilities = null;
	public httputils2service _httputils2service = null;

/**
 * Adds one blank 12-character block to builder 1, a point with zero depth and all flags clear.
 */
public String  _appendlabel1() throws Exception{
String _s = "";
_s = fetchBlock((int) (1));
_m_profilesb1.Append(_s);
return "";
}
public String  _appenddepth(double _m_depth) throws Exception{
String _s = "";
_s = fetchBlock((int) (1));
// negative depths are written as zero
if (_m_depth<0) { 
_m_depth = (double) (0);};
// Five digits with two decimals, e.g. 12.34 m becomes 01234, which getDepthAt reads back as 12.34.
_m_profilesb1.Append(formatDecimal(_m_depth,(int) (2),(int) (5)));
// the first 5 characters of the label are replaced by the depth
_m_profilesb1.Append(_s.substring((int) (5)));
return "";
}
/**
 * Writes a full profile 1 block: depth in characters 1 to 5, then the five markers in argument
 * order as characters 6 to 10, which _isflagset reads back by position, then the last two
 * characters of the blank block. Each flag text is expected to be one character, as the
 * substring(10) that completes the block assumes.
 */
public String  _adddepth(double _m_depth,boolean _m_almostsurfacemarker,boolean _m_onsurfacemarker,boolean _m_alertmarker,boolean _m_helpmarker,boolean _m_buylabelmarker) throws Exception{
String _s = "";
_s = fetchBlock((int) (1));
if (_m_depth<0) { 
_m_depth = (double) (0);};
_m_profilesb1.Append(formatDecimal(_m_depth,(int) (2),(int) (5)));
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_almostsurfacemarker));
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_onsurfacemarker));
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_alertmarker));
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_helpmarker));
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_buylabelmarker));
// depth and five flags take the place of the first 10 characters of the label
_m_profilesb1.Append(_s.substring((int) (10)));
return "";
}
/**
 * Like _adddepth, but the five characters after the depth are the first five of _m_suffix; a
 * suffix shorter than five characters makes substring throw, and anything past the fifth is
 * dropped.
 */
public String  _appenddepthwithsuffix(double _m_depth,String _m_suffix) throws Exception{
String _s = "";
_s = fetchBlock((int) (1));
if (_m_depth<0) { 
_m_depth = (double) (0);};
_m_profilesb1.Append(formatDecimal(_m_depth,(int) (2),(int) (5)));
_m_profilesb1.Append(_m_suffix.substring((int) (0),(int) (5)));
_m_profilesb1.Append(_s.substring((int) (10)));
return "";
}
/**
 * Adds a blank 11-character block to builder 2, a point with zero temperature, pressure, tank id
 * and rbt.
 */
public String  _appendtemp() throws Exception{
String _s = "";
_s = fetchBlock((int) (2));
_m_profilesb2.Append(_s);
// make sure tank id 0 is always present
if (_m_tankids.IndexOf((Object)(0))==-1) { 
_m_tankids.Add((Object)(0));};
return "";
}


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
        // Three digits with one decimal, e.g. 21.5 becomes 215, the temperature field
        // getTemperatureAt divides by 10; the rest of the blank block fills the remaining eight
        // characters.
        _m_profilesb2.Append(formatDecimal(base, 1, 3));
        _m_profilesb2.Append(template.substring(3));
        return "";
    }

    /**
     * Appends an entry to the second section and tracks its tank id,
     * which is clamped to 0..9.
     */
    public String _addtemperature(double thetime, double thedepth, int tankid, int tankcount) throws Exception {
        int idx = tankid;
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
        // The tank id field is a single character (position 8, read by _gettankid), so larger ids
        // are capped at 9.
        if (idx > 9) {
            idx = 9;
        }
        if (_m_tankids.IndexOf((Object) idx) == -1) {
            _m_tankids.Add((Object) idx);
        }
        // The four fields make one 11-character block, 3 + 4 + 1 + 3. Readers take the first as
        // temperature (21.5 written as 215) and the second as tank 1 pressure in tenths (200.0
        // written as 2000).
        _m_profilesb2.Append(formatDecimal(thetime, 1, 3));
        _m_profilesb2.Append(formatDecimal(thedepth, 1, 4));
        _m_profilesb2.Append(formatDecimal(idx, 0, 1));
        // The last field is the three digits _calculate and getRbtAt read as rbt; counts over 999
        // keep only their last three digits, e.g. 1234 is written as 234.
        _m_profilesb2.Append(formatDecimal(tankcount, 0, 3));
        return "";
    }

    /**
     * Appends the section 3 block to the third section.
     */
    public String _appendalt() throws Exception {
        String value = fetchBlock(3);
        _m_profilesb3.Append(value);
        return "";
    }

    /**
     * Formats and appends a profile entry row with fixed width fields.
     */
    public String _addpressures(double entrytime, double entrydepth, int tankid, int tankcount) throws Exception {
        double timeval = entrytime < 0 ? 0 : entrytime;
        double depthval = entrydepth < 0 ? 0 : entrydepth;
        int tank = tankid < 0 ? 0 : tankid;
        int count = tankcount < 0 ? 0 : tankcount;

        // 4 + 4 + 3 + 3 characters make one 14-character block; readers take the first two fields
        // as tank 2 and tank 3 pressure in tenths of a bar and the third as heart rate. Values of
        // 1000 or more lose their leading digit.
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

        // Three digits where _calculate reads the deco time; the rest of the blank block supplies
        // the six characters for stop time and the last field.
        _m_profilesb4.Append(formatDecimal(col1, 0, 3));
        _m_profilesb4.Append(template.substring(3));
        return "";
    }

    /**
     * Writes three integer values, clamped to 0..999, with three digit padding.
     */
    public String _addsensors(int column1, int column2, int column3) throws Exception {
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
        if (col1 > 999) {
            col1 = 999;
        }
        if (col2 > 999) {
            col2 = 999;
        }
        if (col3 > 999) {
            col3 = 999;
        }

        // These fields are the ones _calculate and the readers take as deco time (characters 1 to
        // 3), stop time (4 to 6) and the _getseries4int value (7 to 9).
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

        // Three digits holding two decimals, e.g. 1.23 becomes 123, which _getsensorvalue field 1
        // reads back by dividing by 100; values of 10 or more keep only their last three digits.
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
        // Nine characters of values plus the last ten of the blank block make the 19-character
        // block.
        _m_profilesb5.Append(template.substring(9));
        return "";
    }

	/**
	 * Writes a full 19-character profile 5 block: the first three arguments as three digits with
	 * two decimals at positions 1, 4 and 7, the next two as four digits with one decimal at
	 * positions 10 and 14, which _calculate reads as OTU and CNS, and the last as two digits with
	 * one decimal at position 18, read by _getsetpoint.
	 */
	public String  _addsensorvalues(double _tank1pressure,double _tank2pressure,double _tank3pressure,double _tankdepth,double _tankavgdepth,double _tanktime) throws Exception{
		// Clamp the values to the ranges the profile format can hold
		double _update1 = _tank1pressure < 0 ? 0 : _tank1pressure;
		double _update2 = _tank2pressure < 0 ? 0 : _tank2pressure;
		double _update3 = _tank3pressure < 0 ? 0 : _tank3pressure;
		double _updatedepth = _tankdepth;
		if (_updatedepth<0) {
			_updatedepth = 0;
		}
		// Only the two four-digit fields get an upper cap; 999 fits as 9990.
		if (_updatedepth>999) {
			_updatedepth = 999;
		}
		double _updateavgdepth = _tankavgdepth;
		if (_updateavgdepth<0) {
			_updateavgdepth = 0;
		}
		if (_updateavgdepth>999) {
			_updateavgdepth = 999;
		}
		double _updatetime = _tanktime < 0 ? 0 : _tanktime;
		_m_profilesb5.Append(formatDecimal(_update1,2,3));
		_m_profilesb5.Append(formatDecimal(_update2,2,3));
		_m_profilesb5.Append(formatDecimal(_update3,2,3));
		_m_profilesb5.Append(formatDecimal(_updatedepth,1,4));
		_m_profilesb5.Append(formatDecimal(_updateavgdepth,1,4));
		// Two digits with one decimal, e.g. 1.3 becomes 13; values of 10 or more lose their
		// leading digits.
		_m_profilesb5.Append(formatDecimal(_updatetime,1,2));
		return "";
	}

	/**
	 * Appends text to a profile string directly, bypassing the builders; a later _finish replaces
	 * these strings with the builder contents.
	 */
	public String  _addprofilestring(int _groupindex,String _value) throws Exception{
		switch (_groupindex) {
		case 1: {
			_m_profilestring1 = _m_profilestring1+_value;
			break; }
		case 2: {
			_m_profilestring2 = _m_profilestring2+_value;
			break; }
		case 3: {
			_m_profilestring3 = _m_profilestring3+_value;
			break; }
		case 4: {
			_m_profilestring4 = _m_profilestring4+_value;
			break; }
		case 5: {
			_m_profilestring5 = _m_profilestring5+_value;
			break; }
		default: {
			// Unknown groups go to the first profile string
			_m_profilestring1 = _m_profilestring1+_value;
			break; }
		}
		return "";
	}

	/**
	 * Empties the five builders so a new profile can be appended; the profile strings keep their
	 * text until _finish.
	 */
	public String  _reset() throws Exception{
		_m_profilesb1.Initialize();
		_m_profilesb2.Initialize();
		_m_profilesb3.Initialize();
		_m_profilesb4.Initialize();
		_m_profilesb5.Initialize();
		return "";
	}

	public String  _buildsummary() throws Exception{
		// Points are the string's length divided by the block length, truncated toward
		// zero; e.g. 125 / 12 gives 10. A block length of 0 gives infinity, or NaN for an empty string,
		// which the long cast turns into Long.MAX_VALUE or 0.
		_m_profilepoints1 = (long) (_m_profilestring1.length()/(double)_m_blocklength1);
		_m_profilepoints2 = (long) (_m_profilestring2.length()/(double)_m_blocklength2);
		_m_profilepoints3 = (long) (_m_profilestring3.length()/(double)_m_blocklength3);
		_m_profilepoints4 = (long) (_m_profilestring4.length()/(double)_m_blocklength4);
		_m_profilepoints5 = (long) (_m_profilestring5.length()/(double)_m_blocklength5);
		return "";
	}

	/**
	 * Derives a SAC value for every sample of the depth profile in blocks of about _plannedsac
	 * seconds, plus min, max and average. It reads depths from profile 1, tank ids and tank 1
	 * pressure from profile 2 and tanks 2 and 3 from profile 3, and needs _calculate run first
	 * because the pressure ranges it tests come from there.
	 */
	public String  _buildsacprofile(int _plannedsac) throws Exception{
		// Pressures of tanks 1 to 3 when the current block began; a block's gas use is the sum of
		// the drops from these values.
		double[] _pressureatstartofblock = new double[3];
		// Block length in seconds, 30 when none is given
		int _sacblock = _plannedsac == 0 ? 30 : _plannedsac;
		_m_sacprofile.Clear();
		_m_tankidsdict.Clear();
		// 9999 is a high start so the first block's SAC becomes the minimum.
		if (_m_profilepoints1>0) {
			_m_maxsac = 0;
			_m_minsac = 9999;
			_m_avgsac = 0;
		} else {
			_m_maxsac = 0;
			_m_minsac = 0;
			_m_avgsac = 0;
		}
		// Work only when there are depth points and at least one tank pressure changed during the
		// dive; otherwise the list stays empty and the values stay as set above.
		if (_m_profilepoints1>0 && (_maxpress1(true)-_minpress1(true)>0 || _maxpress2(true)-_minpress2(true)>0 || _maxpress3(true)-_minpress3(true)>0)) {
			// Map each tank id to its position in the tank list
			long _lasttank = _m_tanklist.getSize()-1;
			for (long _i = 0L; _i <= _lasttank; _i += 1L) {
				tank _keymap = (tank) _m_tanklist.Get((int) _i);
				// The position is stored as a long; the lookups below turn it back into an index
				// with ObjectToNumber.
				_m_tankidsdict.Put(_keymap._tanknr, _i);
			}
			_pressureatstartofblock[0] = _gettank1pressure(0L,true);
			_pressureatstartofblock[1] = _gettank2pressure(0L,true);
			_pressureatstartofblock[2] = _gettank3pressure(0L,true);
			// Tank id of the first point, from character 8 of its profile 2 block; its tank
			// supplies the volume and the exclude flag for the first block.
			int _lastusedtankid = _gettankid(0L);
			double _tvolume;
			boolean _inactivetank;
			if (_m_tankidsdict.ContainsKey(_lastusedtankid)) {
				tank _keymap = (tank) _m_tanklist.Get((int) BA.ObjectToNumber(_m_tankidsdict.Get(_lastusedtankid)));
				_tvolume = _keymap._getdoubledvalue();
				_inactivetank = _keymap._excludeFromSac;
			} else {
				_inactivetank = false;
				_tvolume = 0;
			}
			long _lastpoint = _m_profilepoints1-1L;
			int _blocksamples = 0;
			int _blocktime = 0;
			double _depthsum = 0;
			double _sac = 0;
			long _s = 0L;
			// Trace with interval 10 and block 30: blocktime is 0, 10, 20, 30 at points 0 to 3, so
			// the first block closes at point 3 with four samples and 0.5 minutes; later blocks
			// start at blocktime 10 and close after three samples.
			while (_s <= _lastpoint) {
				_blocksamples++;
				// Raw depth in meters, so the SAC formula never sees feet.
				_depthsum += getDepthAt(_s,true);
				int _nextusedtankid = _gettankid(_s);
				// Close the block when it is long enough or the tank changes
				if (_blocktime >= _sacblock || _nextusedtankid != _lastusedtankid) {
					// Average over the samples of the block, including the one that closes it; the
					// count is never zero because it was raised above.
					double _avgdepth = _depthsum/(double)_blocksamples;
					double _blockminutes = _blocktime/60.0;
					double _pressureused;
					// Only drops count; a tank whose pressure rose or stayed the same adds
					// nothing. E.g. tank 1 from 200 to 190 and tank 2 from 150 to 148 give 12 bar
					// used.
					if (_pressureatstartofblock[0]>_gettank1pressure(_s,true)) {
						_pressureused = _pressureatstartofblock[0]+0-_gettank1pressure(_s,true);
					} else {
						_pressureused = 0;
					}
					if (_pressureatstartofblock[1]>_gettank2pressure(_s,true)) {
						_pressureused = _pressureused+_pressureatstartofblock[1]-_gettank2pressure(_s,true);
					}
					if (_pressureatstartofblock[2]>_gettank3pressure(_s,true)) {
						_pressureused = _pressureused+_pressureatstartofblock[2]-_gettank3pressure(_s,true);
					}
					if (!_inactivetank) {
						// Gas use per minute from bar used, tank volume, block minutes and average
						// depth, with common._unitcuft passed on to choose the unit.
						_sac = sac.calculateSacFormula(getActivityBA(),_pressureused,_tvolume,_blockminutes,_avgdepth,common._unitcuft);
					} else {
						_sac = 0;
					}
					if (_sac>_m_maxsac) {
						_m_maxsac = _sac;
					}
					if (_sac<_m_minsac) {
						_m_minsac = _sac;
					}
					// Each closed block adds one copy of its SAC per sample, and the average
					// later divides by this entry count.
					for (int _t = 0; _t < _blocksamples; _t++) {
						_m_sacprofile.Add(_sac);
						_m_avgsac += _sac;
					}
					// The closing sample's pressures start the next block, so each pressure drop
					// is counted in exactly one block.
					_pressureatstartofblock[0] = _gettank1pressure(_s,true);
					_pressureatstartofblock[1] = _gettank2pressure(_s,true);
					_pressureatstartofblock[2] = _gettank3pressure(_s,true);
					_depthsum = 0;
					_blocksamples = 0;
					_blocktime = 0;
				}
				// The block closed at a tank change was breathed from the last tank; the next one takes the new tank's volume.
				if (_nextusedtankid != _lastusedtankid) {
					if (_m_tankidsdict.ContainsKey(_nextusedtankid)) {
						tank _keymap = (tank) _m_tanklist.Get((int) BA.ObjectToNumber(_m_tankidsdict.Get(_nextusedtankid)));
						_tvolume = _keymap._getdoubledvalue();
						_inactivetank = _keymap._excludeFromSac;
					} else {
						_inactivetank = false;
						_tvolume = 0;
					}
				}
				// Time is added after the check, so the sample that closes a block is counted in
				// it while its interval goes to the next block.
				_blocktime += _m_interval;
				_s += 1L;
				_lastusedtankid = _nextusedtankid;
			}
			// Samples after the last closed block add no entry, so the list can be shorter than
			// the depth profile; _getsacvalue then returns the last entry for those points.
			if (_m_sacprofile.getSize()>0) {
				_m_avgsac = _m_avgsac/(double)_m_sacprofile.getSize();
			} else {
				// No block closed, so there is no SAC to take a minimum from.
				_m_minsac = 0;
			}
		}
		return "";
	}

    /**
     * Simulates each tank's pressure over the depth profile from the tanks' start pressures and
     * gas rates (_sac), storing the current tank's value for every depth point and tracking min
     * and max. The tank list must hold at least one tank when there are depth points, since each
     * point takes a tank from the list.
     */
    public String calculatePressureProfile() throws Exception{
        // Calculate the pressure remaining in the current tank at each point of the depth profile
        int intTank = 0;
        // Current pressure per tank by position in the tank list, so a tank switched back to
        // continues from its own remaining pressure.
        List psi = new List();
        double cuft = 1.0;
        psi.Initialize();
        // Length of one sample interval in minutes, e.g. 10 s gives about 0.167.
        double minutes = (double) _m_interval / 60.0;
        _m_tankidsdict.Clear();
        _m_prescalcprofile.Clear();
        if (common._unitcuft) {
            // Cubic feet to liters
            cuft = 28.3;
        } else {
            cuft = 1;
        }
        if (_m_profilepoints1 > 0) {
            _m_maxpresscalc = 0.0;
            _m_minpresscalc = 9999.0;
        } else {
            _m_maxpresscalc = 0.0;
            _m_minpresscalc = 0.0;
        }
        for (long tank = 0; tank <= _m_tanklist.getSize() - 1;tank++) {
            intTank = (int) tank;
            // Starting pressure of each tank, indexed by tank id
            _m_tankidsdict.Put(((tank) _m_tanklist.Get(intTank))._tanknr,psi.getSize());
            // The Put above used psi.getSize() before this Add, which is the tank's own position,
            // so each tank number maps to its own entry; a duplicate tank number keeps only the
            // later position.
            psi.Add((Object)(format._formatdouble(getActivityBA(),((tank) _m_tanklist.Get(intTank))._startpressure)));
        }
        // Runs once per depth point; with no points it does nothing and min and max stay 0.
        for (long profile1point = 0; profile1point <= _m_profilepoints1 - 1;profile1point++) {
            // Get depth at current point
            double depth = getDepthAt(profile1point, true) ;

            int tank = 0;
            // A tank id missing from the map falls back to the first tank.
            if (_m_tankidsdict.ContainsKey(_gettankid(profile1point))) {
                tank = (int) BA.ObjectToNumber(_m_tankidsdict.Get(_gettankid(profile1point)));
            }
            tank t = (tank) _m_tanklist.Get(tank);
            double tanksize = t._getdoubledvalue();
            // Points shallower than sac.minFraction, or on a tank with no capacity, use no gas but
            // are still recorded below.
            if (depth >= sac.minFraction && tanksize > 0) {
                // Pressure used = gas rate * absolute pressure * interval in minutes / tank size
                double z = BA.ObjectToNumber(psi.Get(tank)) - t._sac * cuft * minutes * (depth / 10 + 1) / tanksize;
                // Worked example: rate 20, interval 60 s and depth 20 m give 20 * 1 * 3 = 60, and
                // a tank size of 12 turns that into 5 bar, so 200 becomes 195.
                psi.Set(tank, z);
                if (BA.ObjectToNumber(psi.Get(tank)) < 0) {
                    // A tank can't go below empty
                    psi.Set(tank,0);
                }
            }
            // Track the minimum & maximum calculated pressures
            if (BA.ObjectToNumber(psi.Get(tank)) > _m_maxpresscalc) {_m_maxpresscalc = BA.ObjectToNumber(psi.Get(tank));}
            if (BA.ObjectToNumber(psi.Get(tank)) < _m_minpresscalc) {_m_minpresscalc = BA.ObjectToNumber(psi.Get(tank));}
            // The stored value is the current tank's pressure, so the list steps when the tank
            // changes.
            _m_prescalcprofile.Add((Object)(psi.Get(tank)));
        }
        return "";
    }

    /**
     * Recomputes every summary value from the five strings: point counts, dive time, maximum and
     * average depth, the min and max of each field and the per-point arrays. Each min starts at or
     * above the largest reading its field can hold, so it ends at the smallest reading; a profile
     * with no points gets 0 for all its values.
     */
    public String _calculate() throws Exception{
        String myblock = "";
        double profile_rounded = 0.0;
        int mysamples = 0;
        // Number of points in each profile, from the profile string and its block length
        _m_profilepoints1 = (long) (_m_profilestring1.length()/(double)_m_blocklength1);
        _m_profilepoints2 = (long) (_m_profilestring2.length()/(double)_m_blocklength2);
        _m_profilepoints3 = (long) (_m_profilestring3.length()/(double)_m_blocklength3);
        _m_profilepoints4 = (long) (_m_profilestring4.length()/(double)_m_blocklength4);
        _m_profilepoints5 = (long) (_m_profilestring5.length()/(double)_m_blocklength5);
        // Dive time comes from the first profile that has points
        if (_m_profilepoints1>0) { 
            // E.g. interval 10 and 180 points give 30 minutes; with no points in any profile the
            // previous dive time is kept.
            _m_divetime = (_m_interval * _m_profilepoints1)/(double)60;
        }
        else if (_m_profilepoints2>0) {
            _m_divetime = (_m_profilepoints2 * _m_interval)/(double)60;
        }
        else if (_m_profilepoints3>0) {
            _m_divetime = (_m_profilepoints3 * _m_interval)/(double)60;
        }
        else if (_m_profilepoints4>0) {
            _m_divetime = (_m_profilepoints4 * _m_interval)/(double)60;
        }
        else if (_m_profilepoints5>0) {
            _m_divetime = (_m_profilepoints5 * _m_interval)/(double)60;
        }
        _m_maxdepth = (double) (0);
        _m_avgdepth = (double) (0);
        // Array used for the depth profile
        _m_profilearr1 = new double[_m_blocklength1][(int)(_m_profilepoints1)];
        // Array used for the temperature profile
        _m_profilearr2 = new double[_m_blocklength2][(int)(_m_profilepoints2)];
        long x = 0;
        // Depth samples
        {
            final long step9 = 1;
            final long limit9 = _m_profilepoints1;
            // Points are counted from 1; block x starts at 1-based position (x-1)*12+1, e.g. point
            // 3 at 25.
            for (x = 1 ;(step9 > 0 && x <= limit9) || (step9 < 0 && x >= limit9) ;x += step9) {
                myblock = format.substring(getActivityBA(),_m_profilestring1,(int) ((x-1)*_m_blocklength1+1),_m_blocklength1);
                // Depth in centimeters
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,1,5))/(double)100,2);
                if (profile_rounded > _m_maxdepth) {
                    _m_maxdepth = profile_rounded;
                }
                // Only samples at or below the SAC minimum depth count for the average depth
                if (profile_rounded >= sac.minFraction) {
                    _m_avgdepth = _m_avgdepth + profile_rounded;
                    mysamples = (int) (mysamples+1);
                }
                // The column is x-1, so point 1 is stored at column 0.
                _m_profilearr1[0][(int) (x-1)] = profile_rounded;
            }
        }
        // With no sample at or below sac.minFraction the average stays 0 rather than dividing by
        // zero.
        if (mysamples>0) { 
            _m_avgdepth = _m_avgdepth/(double)mysamples;
        }
        // Time spent at or below the SAC minimum depth
        _m_divetimesac = (double) ((mysamples*_m_interval)/(double)60);
        // Start values 100 degrees, 9999 bar and 999 rbt are at or above the largest readings of
        // their 3, 4 and 3 digit fields.
        if (_m_profilepoints2>0) { 
            _m_maxtemp = (double) (0);
            _m_mintemp = (double) (100);
            _m_avgtemp = (double) (0);
            _m_maxpress1 = (double) (0);
            _m_minpress1 = (double) (9999);
            _m_maxrbt = (double) (0);
            _m_minrbt = (double) (999);
        }
        else {
            _m_maxtemp = (double) (0);
            _m_mintemp = (double) (0);
            _m_avgtemp = (double) (0);
            _m_maxpress1 = (double) (0);
            _m_minpress1 = (double) (0);
            _m_maxrbt = (double) (0);
            _m_minrbt = (double) (0);
        }
        // Temperature, tank pressure and rbt
        {
            final long step80 = 1;
            final long limit80 = _m_profilepoints2;
            for (x = 1 ;(step80 > 0 && x <= limit80) || (step80 < 0 && x >= limit80) ;x += step80) {
                myblock = format.substring(getActivityBA(),_m_profilestring2,(int) ((x-1)*_m_blocklength2+1),_m_blocklength2);
                // Characters 1 to 3 in tenths of a degree, e.g. 215 gives 21.5.
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,1,3))/(double)10,2);
                if (profile_rounded > _m_maxtemp) {
                    _m_maxtemp = profile_rounded;
                }
                if (profile_rounded < _m_mintemp) {
                    _m_mintemp = profile_rounded;
                }
                _m_avgtemp = _m_avgtemp + profile_rounded;
                _m_profilearr2[0][(int) (x-1)] = profile_rounded;
                // Characters 4 to 7 in tenths of a bar, e.g. 2000 gives 200.0.
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,4,4))/(double)10,2);
                if (profile_rounded > _m_maxpress1) {
                    _m_maxpress1 = profile_rounded;
                }
                if (profile_rounded < _m_minpress1) {
                    _m_minpress1 = profile_rounded;
                }
                // Characters 9 to 11 are taken as whole numbers.
                profile_rounded = Double.parseDouble(format.substring(getActivityBA(),myblock,9,3));
                if (profile_rounded > _m_maxrbt) {
                    _m_maxrbt = profile_rounded;
                }
                if (profile_rounded < _m_minrbt) {
                    _m_minrbt = profile_rounded;
                }
            }
        }
        // Divide the sum by the number of samples to get the average
        if (_m_profilepoints2>0) {
            // Sum of all temperatures over the point count, with no depth filter, unlike the
            // average depth.
            _m_avgtemp = (double) (_m_avgtemp/(double)_m_profilepoints2);
        }
        // Same start values for tanks 2 and 3 (four digits in tenths) and heart rate (three whole
        // digits).
        if (_m_profilepoints3>0) { 
            _m_maxpress2 = (double) (0);
            _m_minpress2 = (double) (9999);
            _m_maxpress3 = (double) (0);
            _m_minpress3 = (double) (9999);
            _m_maxheartrate = (double) (0);
            _m_minheartrate = (double) (999);
        }
        else {
            _m_maxpress2 = (double) (0);
            _m_minpress2 = (double) (0);
            _m_maxpress3 = (double) (0);
            _m_minpress3 = (double) (0);
            _m_maxheartrate = (double) (0);
            _m_minheartrate = (double) (0);
        }
        // Pressures of the second and third tank, and heartrate
        {
            final long step127 = 1;
            final long limit127 = _m_profilepoints3;
            for (x = 1 ;(step127 > 0 && x <= limit127) || (step127 < 0 && x >= limit127) ;x += step127) {
                myblock = format.substring(getActivityBA(),_m_profilestring3,(int) ((x-1)*_m_blocklength3+1),_m_blocklength3);
                // Characters 1 to 4 and 5 to 8 hold the two pressures in tenths of a bar.
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,1,4))/(double)10,2);
                if (profile_rounded > _m_maxpress2) {
                    _m_maxpress2 = profile_rounded;
                }
                if (profile_rounded < _m_minpress2) {
                    _m_minpress2 = profile_rounded;
                }
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,5,4))/(double)10,2);
                if (profile_rounded > _m_maxpress3) {
                    _m_maxpress3 = profile_rounded;
                }
                if (profile_rounded < _m_minpress3) {
                    _m_minpress3 = profile_rounded;
                }
                profile_rounded = Double.parseDouble(format.substring(getActivityBA(),myblock,9,3));
                if (profile_rounded > _m_maxheartrate) {
                    _m_maxheartrate = profile_rounded;
                }
                if (profile_rounded < _m_minheartrate) {
                    _m_minheartrate = profile_rounded;
                }
            }
        }
        // Deco and stop times are three whole digits, so 999 is the largest reading.
        if (_m_profilepoints4>0) { 
            _m_maxdecotime = (double) (0);
            _m_mindecotime = (double) (999);
            _m_maxstoptime = (double) (0);
            _m_minstoptime = (double) (999);
        }
        else {
            _m_maxdecotime = (double) (0);
            _m_mindecotime = (double) (0);
            _m_maxstoptime = (double) (0);
            _m_minstoptime = (double) (0);
        }
        // Deco and stop times
        {
            final long step153 = 1;
            final long limit153 = _m_profilepoints4;
            for (x = 1 ;(step153 > 0 && x <= limit153) || (step153 < 0 && x >= limit153) ;x += step153) {
                myblock = format.substring(getActivityBA(),_m_profilestring4,(int) ((x-1)*_m_blocklength4+1),_m_blocklength4);
                // Characters 1 to 3 and 4 to 6 of the block, read as whole numbers.
                profile_rounded = Double.parseDouble(format.substring(getActivityBA(),myblock,1,3));
                if (profile_rounded > _m_maxdecotime) {
                    _m_maxdecotime = profile_rounded;
                }
                if (profile_rounded < _m_mindecotime) {
                    _m_mindecotime = profile_rounded;
                }
                profile_rounded = Double.parseDouble(format.substring(getActivityBA(),myblock,4,3));
                if (profile_rounded > _m_maxstoptime) {
                    _m_maxstoptime = profile_rounded;
                }
                if (profile_rounded < _m_minstoptime) {
                    _m_minstoptime = profile_rounded;
                }
            }
        }
        // OTU and CNS are four digits in tenths, so every reading stays below 9999.
        if (_m_profilepoints5>0) { 
            _m_maxotu = (double) (0);
            _m_minotu = (double) (9999);
            _m_maxcns = (double) (0);
            _m_mincns = (double) (9999);
        }
        else {
            _m_maxotu = (double) (0);
            _m_minotu = (double) (0);
            _m_maxcns = (double) (0);
            _m_mincns = (double) (0);
        }
        // OTU and CNS
        {
            final long step178 = 1;
            final long limit178 = _m_profilepoints5;
            for (x = 1 ;(step178 > 0 && x <= limit178) || (step178 < 0 && x >= limit178) ;x += step178) {
                myblock = format.substring(getActivityBA(),_m_profilestring5,(int) ((x-1)*_m_blocklength5+1),_m_blocklength5);
                // Characters 10 to 13 and 14 to 17 of the block, rounded to one decimal, e.g. 0235
                // gives 23.5.
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,10,4))/(double)10,1);
                if (profile_rounded > _m_maxotu) {
                    _m_maxotu = profile_rounded;
                }
                if (profile_rounded < _m_minotu) {
                    _m_minotu = profile_rounded;
                }
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,14,4))/(double)10,1);
                if (profile_rounded > _m_maxcns) {
                    _m_maxcns = profile_rounded;
                }
                if (profile_rounded < _m_mincns) {
                    _m_mincns = profile_rounded;
                }
            }
        }
        return "";
    }

/**
 * Sets every field to its start value and creates new builders and lists; the lists still need
 * Initialize, which _initialize does next.
 */
public String  _class_globals() throws Exception{
_m_profilestring1 = "";
_m_profilestring2 = "";
_m_profilestring3 = "";
_m_profilestring4 = "";
_m_profilestring5 = "";
_m_profilesb1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_m_profilesb2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_m_profilesb3 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_m_profilesb4 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_m_profilesb5 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// Empty arrays until _calculate sizes them.
_m_profilearr1 = new double[(int) (0)][];
{
final int d0 = _m_profilearr1.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr1[i0] = new double[(int) (0)];
}
}
;
_m_profilearr2 = new double[(int) (0)][];
{
final int d0 = _m_profilearr2.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr2[i0] = new double[(int) (0)];
}
}
;
_m_interval = 0;
_m_decodive = false;
_m_blocklength1 = 0;
_m_blocklength2 = 0;
_m_blocklength3 = 0;
_m_blocklength4 = 0;
_m_blocklength5 = 0;
_m_profilepoints1 = 0L;
_m_profilepoints2 = 0L;
_m_profilepoints3 = 0L;
_m_profilepoints4 = 0L;
_m_profilepoints5 = 0L;
_m_maxdepth = 0;
_m_avgdepth = 0;
_m_divetime = 0;
_m_divetimesac = 0;
_m_mintemp = 0;
_m_maxtemp = 0;
_m_avgtemp = 0;
_m_minpress1 = 0;
_m_maxpress1 = 0;
_m_minpress2 = 0;
_m_maxpress2 = 0;
_m_minpress3 = 0;
_m_maxpress3 = 0;
_m_minpresscalc = 0;
_m_maxpresscalc = 0;
_m_minsac = 0;
_m_maxsac = 0;
_m_avgsac = 0;
_m_minrbt = 0;
_m_maxrbt = 0;
_m_minheartrate = 0;
_m_maxheartrate = 0;
_m_mindecotime = 0;
_m_maxdecotime = 0;
_m_minstoptime = 0;
_m_maxstoptime = 0;
_m_minotu = 0;
_m_maxotu = 0;
_m_mincns = 0;
_m_maxcns = 0;
_m_tankids = new anywheresoftware.b4a.objects.collections.List();
_m_tanklist = new anywheresoftware.b4a.objects.collections.List();
_m_tankidsdict = new anywheresoftware.b4a.objects.collections.Map();
_m_bookmarklist = new anywheresoftware.b4a.objects.collections.List();
_m_prescalcprofile = new anywheresoftware.b4a.objects.collections.List();
_m_sacprofile = new anywheresoftware.b4a.objects.collections.List();
_m_tickcount = 0;
return "";
}
/**
 * Starts a new profile: clears the five strings and all lists and sets the interval to 1 second.
 * The builders keep their contents; _reset empties those.
 */
public String  _begin() throws Exception{
_m_profilestring1 = "";
// Rows sized by block length and left empty; _calculate sizes the arrays again by point count.
_m_profilearr1 = new double[_m_blocklength1][];
{
final int d0 = _m_profilearr1.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr1[i0] = new double[(int) (0)];
}
}
;
_m_profilestring2 = "";
_m_profilearr2 = new double[_m_blocklength2][];
{
final int d0 = _m_profilearr2.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr2[i0] = new double[(int) (0)];
}
}
;
_m_profilestring3 = "";
_m_profilestring4 = "";
_m_profilestring5 = "";
_m_interval = (int) (1);
_m_tankids.Clear();
_m_tanklist.Clear();
_m_tankidsdict.Clear();
_m_bookmarklist.Clear();
_m_prescalcprofile.Clear();
_m_sacprofile.Clear();
return "";
}
/**
 * Appends one block per depth point, chosen by _startlevel, then calls _finish, which replaces all
 * five strings with the builder contents. The loop count is the cached _m_profilepoints1, so it
 * must be set first, as _computepoints does.
 */
public String  _processblocks(int _startlevel) throws Exception{
int _i = 0;
_i = 0;
// one append per profile point, chosen by the start level
{
final int step2 = 1;
final int limit2 = (int) (_m_profilepoints1);
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// Levels 2 and 5 both call _appendblock; a level outside 1 to 5 appends nothing.
if (_startlevel==1) { 
_appendtemp();};
if (_startlevel==2) { 
_appendblock();};
if (_startlevel==3) { 
_appendlabel1();};
if (_startlevel==4) { 
_appendalt();};
if (_startlevel==5) { 
_appendblock();};
 }
};
_finish();
return "";
}
/**
 * Sets the depth point count from a time in minutes and fills builder 2 with that many blank
 * blocks, e.g. 45 minutes at 20 s gives 135 points; the division truncates.
 */
public String  _computepoints(int _time) throws Exception{
_m_profilepoints1 = (long) ((double) (_time*60)/(double)_m_interval);
_processblocks((int) (1));
return "";
}
/**
 * Removes the same range of points from every non-empty profile; each string is checked on its
 * own, so a range past the end of one profile leaves only that profile unchanged.
 */
public String  _removeblocks(int _depthindex,int _numpoints) throws Exception{
if (_m_profilestring1.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (1));};
if (_m_profilestring2.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (2));};
if (_m_profilestring3.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (3));};
if (_m_profilestring4.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (4));};
if (_m_profilestring5.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (5));};
return "";
}
public String  _removeblock(int _depthindex,int _numpoints,int _index) throws Exception{
if (_depthindex<0) { 
_depthindex = (int) (0);};
if (_numpoints<0) { 
_numpoints = (int) (0);};
// cuts numPoints blocks out of the selected profile string, starting at depthIndex
switch (_index) {
case 1: {
// The count is recomputed here because the guard below needs the current length.
_m_profilepoints1 = (long) (_m_profilestring1.length()/(double)_m_blocklength1);
// The range must end inside the string: with 10 points and 3 to remove, start indexes 0 to 7 are
// accepted and 8 returns with no change.
if (_depthindex>_m_profilepoints1-_numpoints) { 
if (true) return "";};
// Keeps the text before offset depthIndex*blockLength and resumes at
// (depthIndex+numPoints)*blockLength. With blockLength 4, depthIndex 2 and numPoints 1, it keeps
// 8 characters, skips to index 12, and drops 4 characters, one block.
_m_profilestring1 = _m_profilestring1.substring((int) (0),(int) (((_depthindex*_m_blocklength1))))+_m_profilestring1.substring((int) (((_depthindex+_numpoints)*_m_blocklength1)));
 break; }
case 2: {
_m_profilepoints2 = (long) (_m_profilestring2.length()/(double)_m_blocklength2);
if (_depthindex>_m_profilepoints2-_numpoints) { 
if (true) return "";};
_m_profilestring2 = _m_profilestring2.substring((int) (0),(int) (((_depthindex*_m_blocklength2))))+_m_profilestring2.substring((int) (((_depthindex+_numpoints)*_m_blocklength2)));
 break; }
case 3: {
_m_profilepoints3 = (long) (_m_profilestring3.length()/(double)_m_blocklength3);
if (_depthindex>_m_profilepoints3-_numpoints) { 
if (true) return "";};
_m_profilestring3 = _m_profilestring3.substring((int) (0),(int) (((_depthindex*_m_blocklength3))))+_m_profilestring3.substring((int) (((_depthindex+_numpoints)*_m_blocklength3)));
 break; }
case 4: {
_m_profilepoints4 = (long) (_m_profilestring4.length()/(double)_m_blocklength4);
if (_depthindex>_m_profilepoints4-_numpoints) { 
if (true) return "";};
_m_profilestring4 = _m_profilestring4.substring((int) (0),(int) (((_depthindex*_m_blocklength4))))+_m_profilestring4.substring((int) (((_depthindex+_numpoints)*_m_blocklength4)));
 break; }
case 5: {
_m_profilepoints5 = (long) (_m_profilestring5.length()/(double)_m_blocklength5);
if (_depthindex>_m_profilepoints5-_numpoints) { 
if (true) return "";};
_m_profilestring5 = _m_profilestring5.substring((int) (0),(int) (((_depthindex*_m_blocklength5))))+_m_profilestring5.substring((int) (((_depthindex+_numpoints)*_m_blocklength5)));
 break; }
}
;
return "";
}
/**
 * Copies the builders into the profile strings, replacing whatever they held, including text added
 * through _addprofilestring or setProfileString.
 */
public String  _finish() throws Exception{
_m_profilestring1 = _m_profilesb1.ToString();
_m_profilestring2 = _m_profilesb2.ToString();
_m_profilestring3 = _m_profilesb3.ToString();
_m_profilestring4 = _m_profilesb4.ToString();
_m_profilestring5 = _m_profilesb5.ToString();
return "";
}
/**
 * Appends a blank block to profile string 1 when the depth at its last point is not zero;
 * getDepthAt clamps an index equal to the point count down to the last point, and an empty string
 * gives depth 0, so nothing is appended to an empty profile.
 */
public String  _appendblock() throws Exception{
if (getDepthAt((int) (_m_profilestring1.length()/(double)_m_blocklength1),anywheresoftware.b4a.keywords.Common.True)!=0) { 
_m_profilestring1 = _m_profilestring1+fetchBlock((int) (1));
 };
return "";
}

/**
 * Extends each non-empty profile by repeating its last block once per sample interval in _newtime
 * seconds, e.g. 600 s at 20 s adds 30 copies; the merge uses this to fill a surface interval.
 */
public String  repeatProfiles(long _newtime) throws Exception{
int _i = 0;
int _repeats = 0;
String _tempstring1 = "";
String _tempstring2 = "";
String _tempstring3 = "";
String _tempstring4 = "";
String _tempstring5 = "";
_repeats = (int) (_newtime/(double)_m_interval);
if (_m_profilestring1.length()>0) { 
// The last block is taken once, before the loop, so every repetition adds the same block.
_tempstring1 = _m_profilestring1.substring((int) (_m_profilestring1.length()-_m_blocklength1));};
if (_m_profilestring2.length()>0) { 
_tempstring2 = _m_profilestring2.substring((int) (_m_profilestring2.length()-_m_blocklength2));};
if (_m_profilestring3.length()>0) { 
_tempstring3 = _m_profilestring3.substring((int) (_m_profilestring3.length()-_m_blocklength3));};
if (_m_profilestring4.length()>0) { 
_tempstring4 = _m_profilestring4.substring((int) (_m_profilestring4.length()-_m_blocklength4));};
if (_m_profilestring5.length()>0) { 
_tempstring5 = _m_profilestring5.substring((int) (_m_profilestring5.length()-_m_blocklength5));};
{
final int step25 = 1;
final int limit25 = _repeats;
for (_i = (int) (1) ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int)(0 + _i + step25)) ) {
if (_m_profilestring1.length()>0) { 
_m_profilestring1 = _m_profilestring1+_tempstring1;};
if (_m_profilestring2.length()>0) { 
_m_profilestring2 = _m_profilestring2+_tempstring2;};
if (_m_profilestring3.length()>0) { 
_m_profilestring3 = _m_profilestring3+_tempstring3;};
if (_m_profilestring4.length()>0) { 
_m_profilestring4 = _m_profilestring4+_tempstring4;};
if (_m_profilestring5.length()>0) { 
_m_profilestring5 = _m_profilestring5+_tempstring5;};
 }
};
return "";
}
/**
 * Fills zero fields: in profiles 2 and 3 a zero field takes the value of the nearest later
 * non-zero point, and in profile 4 leading zero deco times take the first non-zero one. Zeros
 * after the last non-zero value stay zero.
 */
public String  _compact() throws Exception{
String _lastpoint = "";
String _lastpoint2 = "";
String _thispoint = "";
String _firstpoint = "";
long _dotpos = 0L;
if (_m_profilestring2.length()>0) { 
_lastpoint = "";
_lastpoint2 = "";
{
final long step11 = -_m_blocklength2;
final long limit11 = 0;
// Walks the blocks backwards from the last one; _dotpos is the 0-based block start, so insertAt
// gets _dotpos+1.
for (_dotpos = (long) ((_m_profilestring2.length())-(_m_blocklength2)) ;(step11 > 0 && _dotpos <= limit11) || (step11 < 0 && _dotpos >= limit11);_dotpos += step11 ) {
_thispoint = _m_profilestring2.substring((int) (_dotpos),(int) (_dotpos+3));
// Each 000 is written with the last non-zero value seen walking back, which a written zero does
// not replace, so temperatures 215, 000, 000, 220 give 215, 220, 220, 220.
if (((_lastpoint.equals("")==false) && (_lastpoint.equals("000")==false) && (_thispoint.equals("000")))) { 
_m_profilestring2 = format.insertAt(getActivityBA(),_m_profilestring2,(int) (_dotpos+1),_lastpoint);
 }else {
_lastpoint = _thispoint;
 };
// Second field: the four characters at 0-based offset 3, tank 1 pressure, handled the same way.
_thispoint = _m_profilestring2.substring((int) (_dotpos+3),(int) (_dotpos+3+4));
if (((_lastpoint2.equals("")==false) && (_lastpoint2.equals("0000")==false) && (_thispoint.equals("0000")))) { 
_m_profilestring2 = format.insertAt(getActivityBA(),_m_profilestring2,(int) (_dotpos+1+3),_lastpoint2);
 }else {
_lastpoint2 = _thispoint;
 };
 }
};
 };
if (_m_profilestring3.length()>0) { 
_lastpoint = "";
_lastpoint2 = "";
{
final long step30 = -_m_blocklength3;
final long limit30 = 0;
for (_dotpos = (long) ((_m_profilestring3.length())-(_m_blocklength3)) ;(step30 > 0 && _dotpos <= limit30) || (step30 < 0 && _dotpos >= limit30);_dotpos += step30 ) {
// Profile 3 uses the two four-character pressure fields at offsets 0 and 4, tanks 2 and 3.
_thispoint = _m_profilestring3.substring((int) (_dotpos),(int) (_dotpos+4));
if (((_lastpoint.equals("")==false) && (_lastpoint.equals("0000")==false) && (_thispoint.equals("0000")))) { 
_m_profilestring3 = format.insertAt(getActivityBA(),_m_profilestring3,(int) (_dotpos+1),_lastpoint);
 }else {
_lastpoint = _thispoint;
 };
_thispoint = _m_profilestring3.substring((int) (_dotpos+4),(int) (_dotpos+4+4));
if (((_lastpoint2.equals("")==false) && (_lastpoint2.equals("0000")==false) && (_thispoint.equals("0000")))) { 
_m_profilestring3 = format.insertAt(getActivityBA(),_m_profilestring3,(int) (_dotpos+1+4),_lastpoint2);
 }else {
_lastpoint2 = _thispoint;
 };
 }
};
 };
if (_m_profilestring4.length()>0) { 
{
final long step41 = _m_blocklength4;
final long limit41 = (_m_profilestring4.length())-(_m_blocklength4);
// Forward scan for the first block whose first three characters are not 000.
for (_dotpos = (long) (0) ;(step41 > 0 && _dotpos <= limit41) || (step41 < 0 && _dotpos >= limit41);_dotpos += step41 ) {
_firstpoint = _m_profilestring4.substring((int) (_dotpos),(int) (_dotpos+3));
if ((_firstpoint.equals("000")==false)) { 
{
final long step43 = -_m_blocklength4;
final long limit43 = 0;
// From that block back to the first one, its value is written into each block's first field; the
// loop reuses _dotpos and the method returns right after, so only one such fill happens.
for (_dotpos = (long) (_dotpos) ;(step43 > 0 && _dotpos <= limit43) || (step43 < 0 && _dotpos >= limit43);_dotpos += step43 ) {
_m_profilestring4 = format.insertAt(getActivityBA(),_m_profilestring4,(int) (_dotpos+1),_firstpoint);
 }
};
return "";
 };
 }
};
 };
return "";
}
/**
 * Getters without a flag always convert to the selected display unit; the overloads and underscore
 * versions with a boolean return the stored metric value when it is true.
 */
public double  getAvgDepth() throws Exception{
if (common._unitfeet) { 
return units._mtofeet(getActivityBA(),_m_avgdepth);
 };
return _m_avgdepth;
}
public double  _getAverageDepth(boolean _raw) throws Exception{
if ((common._unitfeet && !_raw)) { 
return units._mtofeet(getActivityBA(),_m_avgdepth);
 };
return _m_avgdepth;
}
public double  getAvgSac() throws Exception{
return _m_avgsac;
}
public double  getAvgTemp() throws Exception{
if (common._unitfahrenheit) { 
return units.ToFahrenheit(getActivityBA(),_m_avgtemp);
 };
return _m_avgtemp;
}
public double  getAvgTemp(boolean _raw) throws Exception{
if ((common._unitfahrenheit && !_raw)) { 
return units.ToFahrenheit(getActivityBA(),_m_avgtemp);
 };
return _m_avgtemp;
}
public List  getBookmarkList() throws Exception{
return _m_bookmarklist;
}
/**
 * _seconds is used as a point index: it is clamped to 0..points-1 and point n starts at character
 * n*19+1.
 */
public double  getPercentAt(long _seconds) throws Exception{
long _numpoints = 0L;
long _offset = 0L;
String _tempstring = "";
if (_m_profilestring5.equals("")) { 
return 0.0;};
// Refreshes the cached profile 5 count as a side effect, like the other readers.
_numpoints = (long) (format._getprofilelength(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
_m_profilepoints5 = _numpoints;
if (_seconds>=_numpoints) { 
_seconds = (long) (_numpoints-1);};
if (_seconds<0) { 
_seconds = (long) (0);};
_offset = (long) ((_seconds*_m_blocklength5)+1);
_tempstring = format.substring(getActivityBA(),_m_profilestring5,(int) (_offset),_m_blocklength5);
if (_tempstring.length()>0) { 
// Characters 14 to 17 hold the CNS % in tenths, e.g. "0235" gives 23.5.
return Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tempstring,(int) (14),(int) (4))))/(double)10,1);
 };
return 0.0;
}
public boolean  isDecoDive() throws Exception{
return _m_decodive;
}
/**
 * Whole-number deco time from characters 1 to 3 of the point's profile 4 block; 0 for an empty
 * profile.
 */
public int  getDecoTimeAt(long _seconds) throws Exception{
long _numpoints = 0L;
long _offset = 0L;
String _tempstring = "";
if (_m_profilestring4.equals("")) { 
return (int) (0);};
_numpoints = (long) (format._getprofilelength(getActivityBA(),_m_profilestring4)/(double)_m_blocklength4);
_m_profilepoints4 = _numpoints;
if (_seconds>=_numpoints) { 
_seconds = (long) (_numpoints-1);};
if (_seconds<0) { 
_seconds = (long) (0);};
_offset = (long) ((_seconds*_m_blocklength4)+1);
_tempstring = format.substring(getActivityBA(),_m_profilestring4,(int) (_offset),_m_blocklength4);
if (_tempstring.length()>0) { 
return (int) ((double)(Double.parseDouble(format.substring(getActivityBA(),_tempstring,(int) (1),(int) (3)))));
 };
return (int) (0);
}
public double  getDepthAt(long _seconds) throws Exception{
return getDepthAt(_seconds,false);
}
/**
 * Depth at a point in meters, or feet when common._unitfeet is set and _raw is false, e.g.
 * characters 01234 give 12.34 m. An index past the end reads the last point and a negative one the
 * first.
 */
public double  getDepthAt(long _seconds,boolean _raw) throws Exception{
long _numpoints = 0L;
long _offset = 0L;
String _tempstring = "";
double _depth = 0;
if (_m_profilestring1.equals("")) { 
return 0.0;};
_numpoints = (long) (format._getprofilelength(getActivityBA(),_m_profilestring1)/(double)_m_blocklength1);
_m_profilepoints1 = _numpoints;
if (_seconds>=_numpoints) { 
_seconds = (long) (_numpoints-1);};
if (_seconds<0) { 
_seconds = (long) (0);};
_offset = (long) ((_seconds*_m_blocklength1)+1);
_tempstring = format.substring(getActivityBA(),_m_profilestring1,(int) (_offset),_m_blocklength1);
if (_tempstring.length()>0) { 
_depth = Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tempstring,(int) (1),(int) (5))))/(double)100,2);
 };
if ((common._unitfeet && !_raw)) { 
return units._mtofeet(getActivityBA(),_depth);
 };
return _depth;
}
public double  _getDiveTime() throws Exception{
return _m_divetime;
}
public double  getDiveTimeSac() throws Exception{
return _m_divetimesac;
}
public double  getHeartRateAt(long _seconds) throws Exception{
long _numpoints = 0L;
long _offset = 0L;
String _tempstring = "";
if (_m_profilestring3.equals("")) { 
return 0.0;};
_numpoints = (long) (format._getprofilelength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
_m_profilepoints3 = _numpoints;
if (_seconds>=_numpoints) { 
_seconds = (long) (_numpoints-1);};
if (_seconds<0) { 
_seconds = (long) (0);};
_offset = (long) ((_seconds*_m_blocklength3)+1);
_tempstring = format.substring(getActivityBA(),_m_profilestring3,(int) (_offset),_m_blocklength3);
if (_tempstring.length()>0) { 
// Characters 9 to 11 of the profile 3 block (heart rate) are returned as read, with no scaling.
return (double)(Double.parseDouble(format.substring(getActivityBA(),_tempstring,(int) (9),(int) (3))));
 };
return 0.0;
}
public int  _getsampleinterval() throws Exception{
return _m_interval;
}
public double  getMaxCns() throws Exception{
return _m_maxcns;
}
public double  getMaxDecoTime() throws Exception{
return _m_maxdecotime;
}
public double  getMaxDepth() throws Exception{
if (common._unitfeet) { 
return units._mtofeet(getActivityBA(),_m_maxdepth);
 };
return _m_maxdepth;
}
public double  getMaxDepth(boolean _raw) throws Exception{
if ((common._unitfeet && !_raw)) { 
return units._mtofeet(getActivityBA(),_m_maxdepth);
 };
return _m_maxdepth;
}

// Scans the profile blocks up to position _i and returns the greatest depth;
// _units true returns the stored value without unit conversion.
public double  _getmaxdepth(long _i,boolean _units) throws Exception{
double _maxdepth = 0;
double _profilelength = 0;
int _lastposition = 0;
String _dsubstring1string = "";
double _ddepth = 0;
if ((_m_profilestring1).equals("") || _m_interval==0) {
return _maxdepth;
}
_profilelength = format._getprofilelength(getActivityBA(),_m_profilestring1);
_m_profilepoints1 = (long) ((_profilelength/(double)_m_blocklength1));
if (_i>=_m_profilepoints1) {
_i = (long) (_m_profilepoints1-1);
}
// a negative position still reads the first block
if (_i<0) {
_lastposition = 0;
}
else {
_lastposition = (int) _i;
}
// Scans points 0 to _i inclusive, e.g. _i 5 checks six blocks.
for (int _profileposition = 0; _profileposition <= _lastposition; _profileposition++) {
_dsubstring1string = format.substring(getActivityBA(),_m_profilestring1,(int) (_profileposition*_m_blocklength1+1),_m_blocklength1);
_ddepth = Double.parseDouble(format.substring(getActivityBA(),_dsubstring1string,(int) (1),(int) (5)))/(double)100;
_ddepth = Common.Round2(_ddepth,(int) (2));
if (_ddepth>_maxdepth) {
_maxdepth = _ddepth;
}
}
if (common._unitfeet && !_units) {
return units._mtofeet(getActivityBA(),_maxdepth);
}
return _maxdepth;
}
public double  _getmaxheartrate() throws Exception{
return _m_maxheartrate;
}
public double  _getmaxotu() throws Exception{
return _m_maxotu;
}
public double  getTank1Maximum() throws Exception{
if (common._unitpsi) {
return units._bartopsi(getActivityBA(),_m_maxpress1);
}
return _m_maxpress1;
}
public double  _maxpress1(boolean _units) throws Exception{
if (common._unitpsi && !_units) {
return units._bartopsi(getActivityBA(),_m_maxpress1);
}
return _m_maxpress1;
}
public double  getTank2Maximum() throws Exception{
if (common._unitpsi) {
return units._bartopsi(getActivityBA(),_m_maxpress2);
}
return _m_maxpress2;
}
public double  _maxpress2(boolean _units) throws Exception{
if (common._unitpsi && !_units) {
return units._bartopsi(getActivityBA(),_m_maxpress2);
}
return _m_maxpress2;
}
public double  getTank3Maximum() throws Exception{
if (common._unitpsi) {
return units._bartopsi(getActivityBA(),_m_maxpress3);
}
return _m_maxpress3;
}
public double  _maxpress3(boolean _units) throws Exception{
if (common._unitpsi && !_units) {
return units._bartopsi(getActivityBA(),_m_maxpress3);
}
return _m_maxpress3;
}
public double  _getmaxpresscalc() throws Exception{
if (common._unitpsi) {
return units._bartopsi(getActivityBA(),_m_maxpresscalc);
}
return _m_maxpresscalc;
}
public double  _maxpresscalc(boolean _units) throws Exception{
if (common._unitpsi && !_units) {
return units._bartopsi(getActivityBA(),_m_maxpresscalc);
}
return _m_maxpresscalc;
}
public double  _getmaxrbt() throws Exception{
return _m_maxrbt;
}
public double  _getmaxsac() throws Exception{
return _m_maxsac;
}
public double  _getmaxstoptime() throws Exception{
return _m_maxstoptime;
}
public double  _getmaxtemp() throws Exception{
if (common._unitfahrenheit) {
return units.ToFahrenheit(getActivityBA(),_m_maxtemp);
}
return _m_maxtemp;
}
public double  _maxtemp(boolean _units) throws Exception{
if (common._unitfahrenheit && !_units) {
return units.ToFahrenheit(getActivityBA(),_m_maxtemp);
}
return _m_maxtemp;
}
public double  _getmincns() throws Exception{
return _m_mincns;
}
public double  _getmindecotime() throws Exception{
return _m_mindecotime;
}
public double  _getminheartrate() throws Exception{
return _m_minheartrate;
}
public double  _getminotu() throws Exception{
return _m_minotu;
}
public double  getTank1Minimum() throws Exception{
if (common._unitpsi) {
return units._bartopsi(getActivityBA(),_m_minpress1);
}
return _m_minpress1;
}
public double  _minpress1(boolean _units) throws Exception{
if (common._unitpsi && !_units) {
return units._bartopsi(getActivityBA(),_m_minpress1);
}
return _m_minpress1;
}
public double  getTank2Minimum() throws Exception{
if (common._unitpsi) {
return units._bartopsi(getActivityBA(),_m_minpress2);
}
return _m_minpress2;
}
public double  _minpress2(boolean _units) throws Exception{
if (common._unitpsi && !_units) {
return units._bartopsi(getActivityBA(),_m_minpress2);
}
return _m_minpress2;
}
public double  getTank3Minimum() throws Exception{
if (common._unitpsi) {
return units._bartopsi(getActivityBA(),_m_minpress3);
}
return _m_minpress3;
}
public double  _minpress3(boolean _units) throws Exception{
if (common._unitpsi && !_units) {
return units._bartopsi(getActivityBA(),_m_minpress3);
}
return _m_minpress3;
}
public double  _minpresscalc(boolean _units) throws Exception{
if (common._unitpsi && !_units) {
return units._bartopsi(getActivityBA(),_m_minpresscalc);
}
return _m_minpresscalc;
}
public double  _getminpresscalc() throws Exception{
if (common._unitpsi) {
return units._bartopsi(getActivityBA(),_m_minpresscalc);
}
return _m_minpresscalc;
}
public double  _getminrbt() throws Exception{
return _m_minrbt;
}

public double  _getminsac() throws Exception{
return _m_minsac;
}
public double  _getminstoptime() throws Exception{
return _m_minstoptime;
}
public double  _getmintemp() throws Exception{
if (common._unitfahrenheit) { 
return units.ToFahrenheit(getActivityBA(),_m_mintemp);
 }
return _m_mintemp;
}
public double  _getmintemp(boolean _noconvert) throws Exception{
if (common._unitfahrenheit && !_noconvert) { 
return units.ToFahrenheit(getActivityBA(),_m_mintemp);
 }
return _m_mintemp;
}
/**
 * Blank block for profile 1 to 5, its length matching that profile's block length; any other
 * number gives an empty string, which appends nothing.
 */
public String  fetchBlock(int _amount) throws Exception{
switch (_amount) {
case 1:
return "000000000000";
case 2:
return "00000000000";
case 3:
return "00000000000000";
case 4:
return "000000000";
case 5:
return "0000000000000000000";
default:
return "";
}
}
// Formats the value with fixed decimals, strips the separators and keeps the last "length" digits
public String  formatDecimal(double _value,int _decimals,int _length) throws Exception{
String _tmp = "";
// Example: 12.34 with 2 decimals and length 5 gives 012.34 (at least 3 integer digits), then
// 01234. Either decimal separator is removed, leaving digits only. A value too wide for the field
// keeps only its last digits, e.g. 1234.5 with 1 decimal and length 4 gives 2345; negative values
// keep a minus sign, and the callers clamp them to 0 first.
_tmp = Common.NumberFormat2(_value,(int) (_length-_decimals),_decimals,_decimals,false);
_tmp = _tmp.replace(".","");
_tmp = _tmp.replace(",","");
_tmp = _tmp.substring((int) (_tmp.length()-_length));
return _tmp;
}
/**
 * OTU at a point: characters 10 to 13 in tenths, rounded to one decimal, the field writeProfile5
 * writes.
 */
public double  getOtuAt(long _index) throws Exception{
String _tmp = "";
long _profileindex = 0L;
if ((_m_profilestring5).equals("")) { 
return 0;}
_m_profilepoints5 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
if ((_index>=_m_profilepoints5)) { 
_index = (long) (_m_profilepoints5-1);}
if ((_index<0)) { 
_index = (long) (0);}
// Each data point occupies one block of the profile string (1-based position)
_profileindex = (long) (_index*_m_blocklength5+1);
_tmp = format.substring(getActivityBA(),_m_profilestring5,(int) (_profileindex),_m_blocklength5);
if (_tmp.length()>0) { 
return Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tmp,(int) (10),(int) (4)))/(double)10),(int) (1));}
return 0;
}
/**
 * Sensor field 1, 2 or 3 at characters 1, 4 or 7 of the profile 5 block, in hundredths, e.g. 123
 * gives 1.23; other field numbers give 0.
 */
public double  _getsensorvalue(long _index,int _field) throws Exception{
String _tmp = "";
long _profileindex = 0L;
if ((_m_profilestring5).equals("")) { 
return 0;}
_m_profilepoints5 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
if ((_index>=_m_profilepoints5)) { 
_index = (long) (_m_profilepoints5-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength5+1);
_tmp = format.substring(getActivityBA(),_m_profilestring5,(int) (_profileindex),_m_blocklength5);
switch (_field) {
case 1: {
if (_tmp.length()>0) { 
return Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tmp,(int) (1),(int) (3)))/(double)100),(int) (2)); }
 break; }
case 2: {
if (_tmp.length()>0) { 
return Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tmp,(int) (4),(int) (3)))/(double)100),(int) (2)); }
 break; }
case 3: {
if (_tmp.length()>0) { 
return Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tmp,(int) (7),(int) (3)))/(double)100),(int) (2)); }
 break; }
}
return 0;
}
public List  _getprescalcprofile() throws Exception{
return _m_prescalcprofile;
}
public double  getTank1At(long _index) throws Exception{
return _gettank1pressure(_index,false);
}
/**
 * Tank 1 pressure at a point: characters 4 to 7 of the profile 2 block in tenths of a bar, e.g.
 * 2000 gives 200.0, converted to psi when common._unitpsi is set and _noconvert is false.
 */
public double  _gettank1pressure(long _index,boolean _noconvert) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring2).equals("")) { 
return 0;}
_m_profilepoints2 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring2)/(double)_m_blocklength2);
if ((_index>=_m_profilepoints2)) { 
_index = (long) (_m_profilepoints2-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength2+1);
_tmp = format.substring(getActivityBA(),_m_profilestring2,(int) (_profileindex),_m_blocklength2);
if (_tmp.length()>0) { 
_value = Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tmp,(int) (4),(int) (4)))/(double)10),(int) (2));}
if (common._unitpsi && !_noconvert) { 
return units._bartopsi(getActivityBA(),_value);
 }
return _value;
}
/**
 * Tank 2 pressure, characters 1 to 4 of the profile 3 block in tenths; unlike _gettank2pressure it
 * always converts to psi when common._unitpsi is set.
 */
public double  getTank2At(long _index) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring3).equals("")) { 
return 0;}
_m_profilepoints3 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
if ((_index>=_m_profilepoints3)) { 
_index = (long) (_m_profilepoints3-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength3+1);
_tmp = format.substring(getActivityBA(),_m_profilestring3,(int) (_profileindex),_m_blocklength3);
if (_tmp.length()>0) { 
_value = Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tmp,(int) (1),(int) (4)))/(double)10),(int) (2));
 }
if (common._unitpsi) { 
return units._bartopsi(getActivityBA(),_value);}
return _value;
}
public double  _gettank2pressure(long _index,boolean _noconvert) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring3).equals("")) { 
return 0;}
_m_profilepoints3 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
if ((_index>=_m_profilepoints3)) { 
_index = (long) (_m_profilepoints3-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength3+1);
_tmp = format.substring(getActivityBA(),_m_profilestring3,(int) (_profileindex),_m_blocklength3);
if (_tmp.length()>0) { 
_value = Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tmp,(int) (1),(int) (4)))/(double)10),(int) (2));
 }
if (common._unitpsi && !_noconvert) { 
return units._bartopsi(getActivityBA(),_value);}
return _value;
}
/**
 * Tank 3 pressure, characters 5 to 8 of the profile 3 block in tenths, always converted to psi
 * when common._unitpsi is set.
 */
public double  getTank3At(long _index) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring3).equals("")) { 
return 0;}
_m_profilepoints3 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
if ((_index>=_m_profilepoints3)) { 
_index = (long) (_m_profilepoints3-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength3+1);
_tmp = format.substring(getActivityBA(),_m_profilestring3,(int) (_profileindex),_m_blocklength3);
if (_tmp.length()>0) { 
_value = Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tmp,(int) (5),(int) (4)))/(double)10),(int) (2));
 }
if (common._unitpsi) { 
return units._bartopsi(getActivityBA(),_value);}
return _value;
}
public double  _gettank3pressure(long _index,boolean _noconvert) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring3).equals("")) { 
return 0;}
_m_profilepoints3 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
if ((_index>=_m_profilepoints3)) { 
_index = (long) (_m_profilepoints3-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength3+1);
_tmp = format.substring(getActivityBA(),_m_profilestring3,(int) (_profileindex),_m_blocklength3);
if (_tmp.length()>0) { 
_value = Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tmp,(int) (5),(int) (4)))/(double)10),(int) (2));
 }
if (common._unitpsi && !_noconvert) { 
return units._bartopsi(getActivityBA(),_value);}
return _value;
}
/**
 * Calculated pressure by point index from calculatePressureProfile's list, clamped to the list; 0
 * before that method has run.
 */
public double  _getprescalcvalue(long _index) throws Exception{
if (_m_prescalcprofile.getSize()==0) { 
return 0;}
if ((_index>=_m_prescalcprofile.getSize())) { 
_index = (long) (_m_prescalcprofile.getSize()-1);}
if ((_index<0)) { 
_index = (long) (0);}
if (common._unitpsi) { 
return units._bartopsi(getActivityBA(),BA.ObjectToNumber(_m_prescalcprofile.Get((int) (_index))));}
return (double)(BA.ObjectToNumber(_m_prescalcprofile.Get((int) (_index))));
}
/**
 * Returns the count as last stored by a reader, writer, _calculate or _buildsummary; 0 for an
 * unknown profile number.
 */
public long  getPointCount(int _profile) throws Exception{
switch (_profile) {
case 1:
return _m_profilepoints1;
case 2:
return _m_profilepoints2;
case 3:
return _m_profilepoints3;
case 4:
return _m_profilepoints4;
case 5:
return _m_profilepoints5;
}
return 0;
}
/**
 * Returns profile string 1 to 5 itself, or an empty string for any other number.
 */
public String  _getseriesvalue(int _profile) throws Exception{
switch (_profile) {
case 1:
return _m_profilestring1;
case 2:
return _m_profilestring2;
case 3:
return _m_profilestring3;
case 4:
return _m_profilestring4;
case 5:
return _m_profilestring5;
}
return "";
}


/**
 * Must run before any other method: innerInitialize runs _class_globals, which creates the
 * builders and lists, and only then can the lists be initialized.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_m_tankids.Initialize();
_m_tanklist.Initialize();
_m_tankidsdict.Initialize();
_m_bookmarklist.Initialize();
_m_prescalcprofile.Initialize();
_m_sacprofile.Initialize();
// Each length set here equals the fetchBlock template length for that profile.
_m_blocklength1 = (int) (12);
_m_profilestring1 = "";
_m_profilearr1 = new double[(int) (12)][];
{
int d0 = _m_profilearr1.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr1[i0] = new double[(int) (0)];
}
}
;
_m_blocklength2 = (int) (11);
_m_profilestring2 = "";
_m_profilearr2 = new double[(int) (11)][];
{
int d0 = _m_profilearr2.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr2[i0] = new double[(int) (0)];
}
}
;
_m_blocklength3 = (int) (14);
_m_profilestring3 = "";
_m_blocklength4 = (int) (9);
_m_profilestring4 = "";
_m_blocklength5 = (int) (19);
_m_profilestring5 = "";
return "";
}
/**
 * Temperature at a point: characters 1 to 3 of the profile 2 block in tenths, e.g. 215 gives 21.5
 * degrees Celsius, converted to Fahrenheit unless _raw.
 */
public double  getTemperatureAt(long _profileheight,boolean _raw) throws Exception{
long _linenumber = 0;
double _temp = 0;
if ((_m_profilestring2).equals("")) { 
return 0;};
// the profile string holds fixed-length records of m_blockLength2 characters
_linenumber = (long) (_m_profilestring2.length()/(double)_m_blocklength2);
_m_profilepoints2 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength2);
final String _tempstr = format.substring(getActivityBA(),_m_profilestring2,(int) (_linenumber),_m_blocklength2);
if (_tempstr.length()>0) { 
_temp = (double) (Double.parseDouble(format.substring(getActivityBA(),_tempstr,(int) (1),(int) (3)))/(double)10);
_temp = anywheresoftware.b4a.keywords.Common.Round2(_temp,(int) (2));
 };
if (common._unitfahrenheit && _raw==anywheresoftware.b4a.keywords.Common.False) { 
_temp = units.ToFahrenheit(getActivityBA(),_temp);};
return _temp;
}
public double  getTemperatureAt(long _profileheight) throws Exception{
return getTemperatureAt(_profileheight,anywheresoftware.b4a.keywords.Common.False);
}
/**
 * Tank id at a point, the single digit at character 8 of its profile 2 block, 0 when profile 2 is
 * empty; it also refreshes the cached counts of profiles 1 and 2.
 */
public int  _gettankid(long _profileheight) throws Exception{
long _linenumber = 0;
String _tempstr = "";
if ((_m_profilestring2).equals("")) { 
return (int) (0);};
_linenumber = (long) (_m_profilestring1.length()/(double)_m_blocklength1);
_m_profilepoints1 = _linenumber;
_linenumber = (long) (_m_profilestring2.length()/(double)_m_blocklength2);
_m_profilepoints2 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength2);
_tempstr = format.substring(getActivityBA(),_m_profilestring2,(int) (_linenumber),_m_blocklength2);
if (_tempstr.length()>0) { 
_tempstr = format.substring(getActivityBA(),_tempstr,(int) (8),(int) (1));
return (int) (Double.parseDouble(_tempstr));
 }else {
return (int) (0);
 }
}
public List  _gettanklist() throws Exception{
return _m_tanklist;
}
public Map  _gettankidsdict() throws Exception{
return _m_tankidsdict;
}
public List  _gettankids() throws Exception{
return _m_tankids;
}
/**
 * Sets the interval and the depth profile as given, without recounting points; readers and
 * _calculate recount from the string.
 */
public String  _setinterval(int _interval,String _profilestring1) throws Exception{
_m_interval = _interval;
_m_profilestring1 = _profilestring1;
return "";
}
public String  _setprofiles(int _interval,String _profilestring1,String _profilestring2) throws Exception{
_m_interval = _interval;
_m_profilestring1 = _profilestring1;
_m_profilestring2 = _profilestring2;
return "";
}
/**
 * Setpoint at a point: characters 18 and 19 of the profile 5 block in tenths, e.g. 13 gives 1.3.
 */
public double  _getsetpoint(long _profileheight) throws Exception{
long _linenumber = 0;
double _temp = 0;
if ((_m_profilestring5).equals("")) { 
return 0;};
_linenumber = (long) (_m_profilestring5.length()/(double)_m_blocklength5);
_m_profilepoints5 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength5);
final String _tempstr = format.substring(getActivityBA(),_m_profilestring5,(int) (_linenumber),_m_blocklength5);
if (_tempstr.length()>0) { 
_temp = (double) (Double.parseDouble(format.substring(getActivityBA(),_tempstr,(int) (18),(int) (2)))/(double)10);
_temp = anywheresoftware.b4a.keywords.Common.Round2(_temp,(int) (1));
 };
return _temp;
}
/**
 * Seconds from the start to the end of a point, (index+1) * interval, e.g. index 5 at 10 s gives
 * 60; it clamps with the cached depth count, so with a cached count of 0 it returns one interval.
 */
public long  _gettimeat(long _profileheight) throws Exception{
if (_profileheight>=_m_profilepoints1) { 
_profileheight = _m_profilepoints1-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
return (long) ((_profileheight+1)*_m_interval);
}
public List  _getsacprofile() throws Exception{
return _m_sacprofile;
}
/**
 * SAC value for a point from _buildsacprofile's list, clamped to its last entry; 0 when the list
 * is empty.
 */
public double  _getsacvalue(long _profileheight) throws Exception{
if (_m_sacprofile.getSize()==0) { 
return 0;};
if (_profileheight>=_m_sacprofile.getSize()) { 
_profileheight = _m_sacprofile.getSize()-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
return (double)(BA.ObjectToNumber(_m_sacprofile.Get((int) (_profileheight))));
}
/**
 * rbt at a point: characters 9 to 11 of the profile 2 block, whole numbers.
 */
public double  getRbtAt(long _profileheight) throws Exception{
long _linenumber = 0;
double _temp = 0;
if ((_m_profilestring2).equals("")) { 
return 0;};
_linenumber = (long) (_m_profilestring2.length()/(double)_m_blocklength2);
_m_profilepoints2 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength2);
final String _tempstr = format.substring(getActivityBA(),_m_profilestring2,(int) (_linenumber),_m_blocklength2);
if (_tempstr.length()>0) { 
_temp = (double) (Double.parseDouble(format.substring(getActivityBA(),_tempstr,(int) (9),(int) (3))));
 };
return _temp;
}
/**
 * Characters 6 to 10 of the point's profile 1 block, the five flag characters, as text.
 */
public String  _getseries1text(long _profileheight) throws Exception{
long _linenumber = 0;
String _tempstr = "";
if ((_m_profilestring1).equals("")) { 
return "";};
_linenumber = (long) (_m_profilestring1.length()/(double)_m_blocklength1);
_m_profilepoints1 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength1);
_tempstr = format.substring(getActivityBA(),_m_profilestring1,(int) (_linenumber),_m_blocklength1);
_tempstr = format.substring(getActivityBA(),_tempstr,(int) (6),(int) (5));
return _tempstr;
}
public int  _getseries4converted(long _profileheight) throws Exception{
return _getseries4int(_profileheight,anywheresoftware.b4a.keywords.Common.False);
}
/**
 * Characters 7 to 9 of the point's profile 4 block as a whole number, converted to feet and
 * truncated unless _raw; _setprofile4convertedvalue writes the same field the other way.
 */
public int  _getseries4int(long _profileheight,boolean _raw) throws Exception{
long _linenumber = 0;
int _value = 0;
if ((_m_profilestring4).equals("")) { 
return (int) (0);};
_linenumber = (long) (_m_profilestring4.length()/(double)_m_blocklength4);
_m_profilepoints4 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength4);
final String _tempstr = format.substring(getActivityBA(),_m_profilestring4,(int) (_linenumber),_m_blocklength4);
if (_tempstr.length()>0) { 
_value = (int) (Double.parseDouble(format.substring(getActivityBA(),_tempstr,(int) (7),(int) (3))));
 };
if (common._unitfeet && _raw==anywheresoftware.b4a.keywords.Common.False) { 
return (int) (units._mtofeet(getActivityBA(),_value));};
return _value;
}
/**
 * Characters 4 to 6 of the point's profile 4 block as a whole number, 0 when the profile is empty.
 */
public int  getStopTimeAt(long _profileheight) throws Exception{
long _linenumber = 0;
String _tempstr = "";
if ((_m_profilestring4).equals("")) { 
return (int) (0);};
_linenumber = (long) (_m_profilestring4.length()/(double)_m_blocklength4);
_m_profilepoints4 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength4);
_tempstr = format.substring(getActivityBA(),_m_profilestring4,(int) (_linenumber),_m_blocklength4);
if (_tempstr.length()>0) { 
_tempstr = format.substring(getActivityBA(),_tempstr,(int) (4),(int) (3));
return (int) (Double.parseDouble(_tempstr));
 }else {
return (int) (0);
 }
}

// Builds profile strings made of fixed-length blocks; these methods write values into a block
// chosen by position, with optional unit conversion.

	public String writeProfile5(int _intpos, double _dblpressure) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring5).equals("")) {
			_loadprofilestring((int) (5));
		};
		_dblprofilelength = format._getprofilelength(getActivityBA(),_m_profilestring5);
		_m_profilepoints5 = (long) (_dblprofilelength/(double)_m_blocklength5);
		// Clamp the position to the existing blocks
		if (_intpos>=_m_profilepoints5) {
			_intpos = (int) (_m_profilepoints5-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		// Four digits with one decimal at character 10, the OTU field, e.g. 23.5 becomes 0235.
		_m_profilestring5 = format.insertAt(getActivityBA(),_m_profilestring5,(int) (10+_intpos*_m_blocklength5),formatDecimal(_dblpressure,(int) (1),(int) (4)));
		return "";
	}
	public String writeProfile5Typed(int _intpos, double _dblval, int _inttype) throws Exception{
		double _dblprofilelength = 0;
		long _intstartpos = 0;
		if ((_m_profilestring5).equals("")) {
			_loadprofilestring((int) (5));
		};
		_dblprofilelength = format._getprofilelength(getActivityBA(),_m_profilestring5);
		_m_profilepoints5 = (long) (_dblprofilelength/(double)_m_blocklength5);
		if (_intpos>=_m_profilepoints5) {
			_intpos = (int) (_m_profilepoints5-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		// Each type has its own offset inside the block; unknown types write at 0
		_intstartpos = 0L;
		// switchObjectToInt gives 0, 1 or 2 for types 1, 2 or 3 and -1 otherwise, which matches no
		// case.
		switch (BA.switchObjectToInt(_inttype,(int) (1),(int) (2),(int) (3))) {
		case 0: {
			_intstartpos = (long) (1+_intpos*_m_blocklength5);
			 break; }
		case 1: {
			_intstartpos = (long) (4+_intpos*_m_blocklength5);
			 break; }
		case 2: {
			_intstartpos = (long) (7+_intpos*_m_blocklength5);
			 break; }
		}
;
		// Three digits holding two decimals, e.g. 1.23 becomes 123, the sensor field format
		// _getsensorvalue reads.
		_m_profilestring5 = format.insertAt(getActivityBA(),_m_profilestring5,(int) (_intstartpos),formatDecimal(_dblval,(int) (2),(int) (3)));
		return "";
	}
	public String writeProfile2(int _intpos, double _dblpressure) throws Exception{
		writeProfile2WithUnits(_intpos,_dblpressure,false);
		return "";
	}
	/**
	 * Writes tank 1 pressure at character 4 of a point's profile 2 block as four digits with one
	 * decimal, e.g. 200 bar becomes 2000. The value is taken as psi and converted to bar when
	 * common._unitpsi is set, unless _blnwriteimperial is true.
	 */
	public String writeProfile2WithUnits(int _intpos, double _dblpressure, boolean _blnwriteimperial) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring2).equals("")) {
			_loadprofilestring((int) (2));
		};
		if (common._unitpsi && !_blnwriteimperial) {
			_dblpressure = units._psitobar(getActivityBA(),_dblpressure);
		};
		_dblprofilelength = format._getprofilelength(getActivityBA(),_m_profilestring2);
		_m_profilepoints2 = (long) (_dblprofilelength/(double)_m_blocklength2);
		if (_intpos>=_m_profilepoints2) {
			_intpos = (int) (_m_profilepoints2-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		_m_profilestring2 = format.insertAt(getActivityBA(),_m_profilestring2,(int) (4+_intpos*_m_blocklength2),formatDecimal(_dblpressure,(int) (1),(int) (4)));
		return "";
	}
	public String writeProfile3(int _intpos, double _dblpressure) throws Exception{
		writeProfile3WithUnits(_intpos,_dblpressure,false);
		return "";
	}
	/**
	 * Writes tank 2 pressure at character 1 of a point's profile 3 block, with the same format and
	 * conversion as writeProfile2WithUnits.
	 */
	public String writeProfile3WithUnits(int _intpos, double _dblpressure, boolean _blnwriteimperial) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring3).equals("")) {
			_loadprofilestring((int) (3));
		};
		if (common._unitpsi && !_blnwriteimperial) {
			_dblpressure = units._psitobar(getActivityBA(),_dblpressure);
		};
		_dblprofilelength = format._getprofilelength(getActivityBA(),_m_profilestring3);
		_m_profilepoints3 = (long) (_dblprofilelength/(double)_m_blocklength3);
		if (_intpos>=_m_profilepoints3) {
			_intpos = (int) (_m_profilepoints3-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		_m_profilestring3 = format.insertAt(getActivityBA(),_m_profilestring3,(int) (1+_intpos*_m_blocklength3),formatDecimal(_dblpressure,(int) (1),(int) (4)));
		return "";
	}
	public String writeProfile3Alt(int _intpos, double _dblpressure) throws Exception{
		writeProfile3AltWithUnits(_intpos,_dblpressure,false);
		return "";
	}
	/**
	 * Writes tank 3 pressure at character 5 of a point's profile 3 block, same format and
	 * conversion.
	 */
	public String writeProfile3AltWithUnits(int _intpos, double _dblpressure, boolean _blnwriteimperial) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring3).equals("")) {
			_loadprofilestring((int) (3));
		};
		if (common._unitpsi && !_blnwriteimperial) {
			_dblpressure = units._psitobar(getActivityBA(),_dblpressure);
		};
		_dblprofilelength = format._getprofilelength(getActivityBA(),_m_profilestring3);
		_m_profilepoints3 = (long) (_dblprofilelength/(double)_m_blocklength3);
		if (_intpos>=_m_profilepoints3) {
			_intpos = (int) (_m_profilepoints3-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		_m_profilestring3 = format.insertAt(getActivityBA(),_m_profilestring3,(int) (5+_intpos*_m_blocklength3),formatDecimal(_dblpressure,(int) (1),(int) (4)));
		return "";
	}
	public String setProfileString(int _index, String _val) throws Exception{
		// Unknown indexes fall back to the first profile string
		switch (BA.switchObjectToInt(_index,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
		case 0: {
			_m_profilestring1 = _val;
			 break; }
		case 1: {
			_m_profilestring2 = _val;
			 break; }
		case 2: {
			_m_profilestring3 = _val;
			 break; }
		case 3: {
			_m_profilestring4 = _val;
			 break; }
		case 4: {
			_m_profilestring5 = _val;
			 break; }
		default: {
			_m_profilestring1 = _val;
			 break; }
		}
;
		return "";
	}
	/**
	 * Writes three whole digits at character 9 of a point's profile 2 block, the field getRbtAt
	 * reads.
	 */
	public String writeProfile2Indexed(int _intpos, int _inttankprofilequality) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring2).equals("")) {
			_loadprofilestring((int) (2));
		};
		_dblprofilelength = format._getprofilelength(getActivityBA(),_m_profilestring2);
		_m_profilepoints2 = (long) (_dblprofilelength/(double)_m_blocklength2);
		if (_intpos>=_m_profilepoints2) {
			_intpos = (int) (_m_profilepoints2-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		_m_profilestring2 = format.insertAt(getActivityBA(),_m_profilestring2,(int) (9+_intpos*_m_blocklength2),formatDecimal(_inttankprofilequality,(int) (0),(int) (3)));
		return "";
	}
	/**
	 * Writes two digits with one decimal at character 18 of a point's profile 5 block, the
	 * setpoint field, e.g. 1.3 becomes 13.
	 */
	public String writeProfile5Alt(int _intpos, double _dblpressure) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring5).equals("")) {
			_loadprofilestring((int) (5));
		};
		_dblprofilelength = format._getprofilelength(getActivityBA(),_m_profilestring5);
		_m_profilepoints5 = (long) (_dblprofilelength/(double)_m_blocklength5);
		if (_intpos>=_m_profilepoints5) {
			_intpos = (int) (_m_profilepoints5-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		_m_profilestring5 = format.insertAt(getActivityBA(),_m_profilestring5,(int) (18+_intpos*_m_blocklength5),formatDecimal(_dblpressure,(int) (1),(int) (2)));
		return "";
	}

    // Writes a 3-digit value at offset 7 of a point in profile 4, converting units first when enabled.
    public String _setprofile4convertedvalue(int pointIndex,
            int value) throws Exception {
        if (_m_profilestring4.equals("")) {
            _loadprofilestring(4);
        }
        // Input in feet is converted to meters and cut to a whole number by the int cast before
        // formatting.
        if (common._unitfeet) {
            value = (int) units._feettom(getActivityBA(), value);
        }
        double totalLength = format._getprofilelength(getActivityBA(), _m_profilestring4);
        int blockLength = _m_blocklength4;
        long pointCount = (long) (totalLength / blockLength);
        _m_profilepoints4 = pointCount;
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        // A negative index writes into point 0; point 2 of 9-character blocks gives position 25.
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + 7;
        _m_profilestring4 = format.insertAt(getActivityBA(), _m_profilestring4, (int) offset,
                formatDecimal(value,
                0, 3));
        return "";
    }

    // Writes a 3-digit value at offset 4 of a point in profile 4.
    public String _setprofile4value(int pointIndex,
            int value) throws Exception {
        if (_m_profilestring4.equals("")) {
            _loadprofilestring(4);
        }
        double totalLength = format._getprofilelength(getActivityBA(), _m_profilestring4);
        int blockLength = _m_blocklength4;
        long pointCount = (long) (totalLength / blockLength);
        _m_profilepoints4 = pointCount;
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        // Characters 4 to 6, the stop time getStopTimeAt reads; point 2 gives position 22.
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + 4;
        _m_profilestring4 = format.insertAt(getActivityBA(), _m_profilestring4, (int) offset,
                formatDecimal(value,
                0, 3));
        return "";
    }

    // Writes the same 1-digit flag at offset 8 of every point in profile 2.
    public String _setallprofile2flags(int value)
            throws Exception {
        if (_m_profilestring2.equals("")) {
            _loadprofilestring(2);
        }
        // The loop runs over the cached profile 2 count, so it covers as many points as the last
        // recount found.
        long lastPoint = _m_profilepoints2 - 1L;
        for (long point = 0L; point <= lastPoint; point += 1L) {
            int blockStart = (int) (_m_blocklength2 * point);
            _m_profilestring2 = format.insertAt(getActivityBA(), _m_profilestring2, blockStart + 8,
                    formatDecimal(value,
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
        double totalLength = format._getprofilelength(getActivityBA(), _m_profilestring2);
        int blockLength = _m_blocklength2;
        long pointCount = (long) (totalLength / blockLength);
        _m_profilepoints2 = pointCount;
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        // Position 8 holds the tank id _gettankid reads; values over 9 keep only their last digit.
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + 8;
        _m_profilestring2 = format.insertAt(getActivityBA(), _m_profilestring2, (int) offset,
                formatDecimal(value,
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
        // Segment codes are compared as text, so 3 becomes 3 as a one-character string and matches
        // the character at position 7.
        String segment = BA.NumberToString(_getprofile2segment(pointIndex));
        // Backwards from pointIndex itself down to point 0, stopping at the first point of another
        // segment.
        for (long point = pointIndex; point >= 0L; point += -1L) {
            int blockStart = (int) (_m_blocklength2 * point);
            if (!segment.equals(format.substring(getActivityBA(), _m_profilestring2, blockStart + 7, 1))) {
                break;
            }
            blockStart += 8;
            _m_profilestring2 = format.insertAt(getActivityBA(), _m_profilestring2, blockStart,
                    formatDecimal(valueBefore,
                    0, 1));
        }
        // Forwards from the next point while points share that point's segment; when pointIndex is
        // the last point this loop does not run.
        long point = pointIndex + 1L;
        String nextSegment = BA.NumberToString(_getprofile2segment(point));
        long lastPoint = _m_profilepoints2 - 1L;
        for (; point <= lastPoint; point += 1L) {
            int blockStart = (int) (_m_blocklength2 * point);
            if (!nextSegment.equals(format.substring(getActivityBA(), _m_profilestring2, blockStart + 7, 1))) {
                break;
            }
            blockStart += 8;
            _m_profilestring2 = format.insertAt(getActivityBA(), _m_profilestring2, blockStart,
                    formatDecimal(valueAfter,
                    0, 1));
        }
        return "";
    }

    /**
     * Keeps the given map object itself, so _buildsacprofile and calculatePressureProfile, which
     * clear and refill _m_tankidsdict, change the caller's map too.
     */
    public String _settankidsdict(Map map)
            throws Exception {
        _m_tankidsdict = map;
        return "";
    }

    // Writes a value with one decimal at offset 1 of a point in profile 2, converting units first when enabled.
    public String _setprofile2value(int pointIndex,
            double value) throws Exception {
        if (_m_profilestring2.equals("")) {
            _loadprofilestring(2);
        }
        // Input in Fahrenheit is converted to Celsius first, since the field stores Celsius
        // tenths, e.g. 21.5 becomes 215.
        if (common._unitfahrenheit) {
            value = units._fahrenheittocelsius(getActivityBA(), value);
        }
        double totalLength = format._getprofilelength(getActivityBA(), _m_profilestring2);
        int blockLength = _m_blocklength2;
        long pointCount = (long) (totalLength / blockLength);
        _m_profilepoints2 = pointCount;
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + 1;
        _m_profilestring2 = format.insertAt(getActivityBA(), _m_profilestring2, (int) offset,
                formatDecimal(value,
                1, 3));
        return "";
    }

    // Writes a boolean flag at the given offset of a point in profile 1.
    public String _setprofile1flag(int pointIndex,
            boolean flag, int fieldOffset) throws Exception {
        // fieldOffset is the 1-based position inside the block, 6 to 10 for the five flags
        // _isflagset reads.
        if (_m_profilestring1.equals("")) {
            _loadprofilestring(1);
        }
        double totalLength = format._getprofilelength(getActivityBA(), _m_profilestring1);
        int blockLength = _m_blocklength1;
        long pointCount = (long) (totalLength / blockLength);
        _m_profilepoints1 = pointCount;
        if (pointIndex >= pointCount) {
            pointIndex = (int) (pointCount - 1L);
        }
        long offset = (pointIndex < 0 ? 0 : pointIndex) * blockLength + fieldOffset;
        _m_profilestring1 = format.insertAt(getActivityBA(), _m_profilestring1, (int) offset,
                binary._totext(getActivityBA(), flag));
        return "";
    }
// Fills an empty profile string with zero blocks, one per point of the depth profile (at least one),
// so the writers always find a block to write into.
public String  _loadprofilestring(int _profile) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
long _points = 0L;
long _i = 0L;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// The count comes from profile 1, so every profile gets as many blocks as there are depth points.
_points = (long) (_m_profilestring1.length()/(double)_m_blocklength1);
if (_points<1) { 
_points = (long) (1);};
for (_i = 1L; _i <= _points; _i++) {
_sb.Append(fetchBlock(_profile));
}
setProfileString(_profile,_sb.ToString());
return "";
}
// Reads the one-digit segment code at offset 7 of a point in profile 2.
public int  _getprofile2segment(long _index) throws Exception{
long _points = 0L;
if ((_m_profilestring2).equals("")) { 
return (int) (0);};
_points = (long) (_m_profilestring2.length()/(double)_m_blocklength2);
if (_index>=_points) { 
_index = (long) (_points-1);};
if (_index<0) { 
_index = (long) (0);};
// 0-based substring 6 to 7 is 1-based position 7, the character _setprofile2segmentflags compares.
return (int) (Double.parseDouble(_m_profilestring2.substring((int) (_index*_m_blocklength2+6),(int) (_index*_m_blocklength2+7))));
}
/**
 * Starts the merge and returns its wrapper once it first waits; callers wait for its completion,
 * which gives true when the merged row was saved and false otherwise.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _mergeprofiles(long[] _diveids,long _updateid) throws Exception{
ResumableSub_MergeProfiles rsub = new ResumableSub_MergeProfiles(this,_diveids,_updateid);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}

// Tick count of the value axis kept with the profile; the chart keeps it within 1 to 180.
public int  getTickCount() throws Exception{
return _m_tickcount;
}
public String  setTickCount(int _value) throws Exception{
_m_tickcount = _value;
return "";
}
// Number of steps between the first and the last point of a profile (points minus one, at least
// one), read from the string itself, so an x of this many steps spans the whole plot width.
public double  getSpacing(int _profile) throws Exception{
long _points = 0L;
_points = _countsegments(_profile);
if (_points<2) { 
return 1;};
return (double) (_points-1);
}
// Block length of profile 1 to 5, 0 for an unknown profile number.
public int  _getblocklength(int _profile) throws Exception{
switch (_profile) {
case 1:
return _m_blocklength1;
case 2:
return _m_blocklength2;
case 3:
return _m_blocklength3;
case 4:
return _m_blocklength4;
case 5:
return _m_blocklength5;
}
return 0;
}
// True when the flag at 1-based position _flag (6 to 10, the five flags after the depth) of the
// point's block in profile 1 is set ("1"). Positions outside the block give false.
public boolean  _isflagset(long _index,int _flag) throws Exception{
long _points = 0L;
if ((_m_profilestring1).equals("")) { 
return false;};
if (_flag<1 || _flag>_m_blocklength1) { 
return false;};
_points = (long) (_m_profilestring1.length()/(double)_m_blocklength1);
if (_index>=_points) { 
_index = (long) (_points-1);};
if (_index<0) { 
_index = (long) (0);};
// The block starts at 0-based index*12, so flag position 6 of point 2 is index 29.
return (_m_profilestring1.charAt((int) (_index*_m_blocklength1+_flag-1))=='1');
}
// Reads the two-digit detail field, characters 11 and 12 of a point's block in profile 1.
public double  getDetailAt(long _index) throws Exception{
long _points = 0L;
String _tmp = "";
if ((_m_profilestring1).equals("")) { 
return 0;};
_points = (long) (_m_profilestring1.length()/(double)_m_blocklength1);
if (_index>=_points) { 
_index = (long) (_points-1);};
if (_index<0) { 
_index = (long) (0);};
// 0-based 10 to 12 are characters 11 and 12, e.g. 07 gives 7.
_tmp = _m_profilestring1.substring((int) (_index*_m_blocklength1+10),(int) (_index*_m_blocklength1+12));
return (double)(Double.parseDouble(_tmp));
}
// Pressures of tank 1 to 3 at the first and at the last point; _noconvert true keeps bar.
public double  _getstartpressure1(boolean _noconvert) throws Exception{
return _gettank1pressure(0L,_noconvert);
}
public double  _getendpressure1(boolean _noconvert) throws Exception{
// The last index comes from the profile 2 string itself; an empty profile gives -1, but the reader
// returns 0 before using it.
return _gettank1pressure(_countsegments((int) (2))-1L,_noconvert);
}
public double  _getstartpressure2(boolean _noconvert) throws Exception{
return _gettank2pressure(0L,_noconvert);
}
public double  _getendpressure2(boolean _noconvert) throws Exception{
return _gettank2pressure(_countsegments((int) (3))-1L,_noconvert);
}
public double  _getstartpressure3(boolean _noconvert) throws Exception{
return _gettank3pressure(0L,_noconvert);
}
public double  _getendpressure3(boolean _noconvert) throws Exception{
return _gettank3pressure(_countsegments((int) (3))-1L,_noconvert);
}
// True when profile 1 to 5 holds no point.
public boolean  _isseriesempty(int _profile) throws Exception{
return _countsegments(_profile)==0;
}
// True when profile 1 to 5 holds at least one point.
public boolean  _hassamples(int _profile) throws Exception{
return _countsegments(_profile)>0;
}
// Writes a heart rate (3 digits, characters 9 to 11) into the block of point _index in builder 3,
// so the next _finish copies it into profile 3. Points the builder does not hold are skipped.
public String  _put(int _index,int _heartrate) throws Exception{
int _start = 0;
// 0-based start of characters 9 to 11 of the block, e.g. point 2 gives 36.
_start = (int) (_index*_m_blocklength3+8);
if (_index<0 || _start+3>_m_profilesb3.getLength()) { 
return "";};
if (_heartrate<0) { 
_heartrate = (int) (0);};
if (_heartrate>999) { 
_heartrate = (int) (999);};
// Remove then Insert of three characters keeps the builder length, so later blocks keep their
// positions.
_m_profilesb3.Remove(_start,(int) (_start+3));
_m_profilesb3.Insert(_start,formatDecimal(_heartrate,(int) (0),(int) (3)));
return "";
}
// Number of points profile 1 to 5 holds, counted from the string itself (not the count cached by
// the readers); 0 for an unknown profile number.
public long  _countsegments(int _profile) throws Exception{
if (_getblocklength(_profile)==0) { 
return 0L;};
return (long) (_getseriesvalue(_profile).length()/(double)_getblocklength(_profile));
}
// Sets the sample interval in seconds without touching the profile strings.
public String  _setsampleinterval(int _interval) throws Exception{
_m_interval = _interval;
return "";
}
// Time of the first and of the last point from the start of the profile, in milliseconds.
public long  _getstartmillis() throws Exception{
// TicksPerSecond is 1000, so interval 10 gives 10000.
return (long) (_m_interval*__c.DateTime.TicksPerSecond);
}
public long  _getendmillis() throws Exception{
// Points times interval times 1000, e.g. 180 points at 10 s give 1800000.
return (long) (_countsegments((int) (1))*_m_interval*__c.DateTime.TicksPerSecond);
}

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public void _msgbox_result(int result) throws Exception {}

//Resumable sub that merges the profiles of several logbook entries into one record
public static class ResumableSub_MergeProfiles extends BA.ResumableSub {
		/**
		 * Keeps the builder it merges into, the Logbook ids to merge in order and the id of the
		 * row the result is saved over.
		 */
		public ResumableSub_MergeProfiles(profilebuilder parent,long[] _diveids,long _updateid) {
			this.parent = parent;
			this._diveids = _diveids;
			this._updateid = _updateid;
		}
profilebuilder parent;
long[] _diveids;
long _updateid;
/**
 * Loop bounds over _diveids, kept as fields so they survive the returns at each wait.
 */
int step18;
int limit18;

/**
 * The sub's locals, kept as fields for the same reason.
 */
int _j = 0;
int _result = 0;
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

/**
 * Runs the merge as a state machine: each case is one step and state names the next; returning
 * after a WaitFor lets the dialog result arrive through a later resume call, which continues at
 * case 66 or 67.
 */
@Override
public void resume(final anywheresoftware.b4a.BA ba, final Object[] result) throws Exception {

    while (true) {
    switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = 1;
_j = 0;
_tempdive = new dive();
_dbrow = new SQL.CursorWrapper();
_addsurfint = parent.__c.False;
_askforsurfint = parent.__c.False;
_skipmessagebox = parent.__c.False;
// Five minutes in ticks as a start value; it is replaced for each row with an entry time before it
// is tested.
_surfint = (long) (5*parent.__c.DateTime.TicksPerMinute);
_date1 = 0L;
_date2 = 0L;
_fieldlist = new anywheresoftware.b4a.objects.collections.List();
_valuelist = new anywheresoftware.b4a.objects.collections.List();
_strtitle = parent._common._languageselector._loadtext((long) (4003))+" ";
// the earliest entry time found is kept, so start one day ahead
_entrytime = (long) (parent.__c.DateTime.getNow()+parent.__c.DateTime.TicksPerDay);
_templng = 0L;
// Clears the profile strings and lists and sets the interval to 1 before any row is added.
parent._begin();
_tempdive._initialize(ba);
// start high so that the first water temperature read becomes the minimum
_tempdive.minWaterTemp = 999.0;
 if (true) break;

case 1:
// for j = 0 to diveIDs.Length - 1
this.state = 55;
this.step18 = 1;
this.limit18 = (int) (_diveids.length-1);
_j = (int) (0) ;
// Case 64 tests the loop condition, case 3 reads a row and case 65 steps _j.
this.state = 64;
if (true) break;

case 3:
this.state = 4;
// Reads one Logbook row by id and moves to its first record.
_dbrow = parent._common._database.query("SELECT * FROM Logbook WHERE ID="+BA.NumberToString(_diveids[_j]));
_dbrow.setPosition((int) (0));
// The title collects the dive numbers as 12 + 13 + and so on; the trailing plus is cut before the
// final dialog.
_strtitle = _strtitle+BA.NumberToString(parent._format._toint(parent.getActivityBA(),_dbrow.GetInt("Number")))+" + ";
// Dive times add up while depth keeps the largest value.
_tempdive._divetime = _tempdive._divetime+parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Divetime"));
 if (true) break;

case 4:
this.state = 9;
if (parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Depth"))>_tempdive._depth) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_tempdive._depth = parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Depth"));
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 38;
if (parent.__c.Not(parent._format._isnullorempty(parent.getActivityBA(),_dbrow.GetString("Entrytime")))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Only rows with an entry time take part in the earliest-time and surface-interval steps.
_templng = parent._format._parsetimehm(parent.getActivityBA(),_dbrow.GetString("Entrytime"));
 if (true) break;

case 13:
this.state = 18;
if (_templng<_entrytime) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_entrytime = _templng;
 if (true) break;

case 18:
this.state = 19;
_date2 = parent._format._parsedatetimeymdhm(parent.getActivityBA(),_dbrow.GetString("Divedate"),_dbrow.GetString("Entrytime"));
// surface interval since the end of the previous dive
_surfint = (long) (_date2-_date1);
// End of this dive is its start plus its dive time in whole minutes; e.g. a dive at 10:00 lasting
// 40 minutes ends at 10:40, and a next dive at 11:10 gives a 30 minute surface interval.
_date1 = (long) (_date2+parent._format._toint(parent.getActivityBA(),_dbrow.GetDouble("Divetime"))*parent.__c.DateTime.TicksPerMinute);
 if (true) break;

case 19:
this.state = 37;
// Only intervals under 60 minutes, and never before the first dive, lead to the question.
if (_j>0 && (double)(_surfint)/(double)parent.__c.DateTime.TicksPerMinute<60) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 33;
// The question is asked once; its answer is reused for every later short interval.
if (_askforsurfint==parent.__c.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4175))),BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4164))),parent._common._languageselector._loadtext((long) (1000)),parent._common._languageselector._loadtext((long) (1002)),parent._common._languageselector._loadtext((long) (1001)),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null),ba,parent.__c.False);
parent.__c.WaitFor("msgbox_result", ba, this, null);
// Case 66 stores the dialog result and continues at case 25.
this.state = 66;
return;

case 25:
this.state = 32;
// Positive adds the interval, negative keeps the dives back to back, and any other answer cancels
// the merge with false.
if (_result==parent.__c.DialogResponse.POSITIVE) { 
this.state = 27;
}else if (_result==parent.__c.DialogResponse.NEGATIVE) { 
this.state = 29;
}else { 
this.state = 31;
}if (true) break;

case 27:
this.state = 32;
_addsurfint = parent.__c.True;
_askforsurfint = parent.__c.True;
 if (true) break;

case 29:
this.state = 32;
_addsurfint = parent.__c.False;
_askforsurfint = parent.__c.True;
 if (true) break;

case 31:
this.state = 32;
_dbrow.Close();
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;}

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 36;
if (_addsurfint) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
// Surface interval in seconds; the profiles grow by one copy of their last block per interval,
// e.g. 1800 s at 10 s adds 180 blocks, before this dive's profile is appended.
parent.repeatProfiles((long) (_surfint/(double)parent.__c.DateTime.TicksPerSecond));
_tempdive._divetime = _tempdive._divetime+_surfint/(double)parent.__c.DateTime.TicksPerMinute;
 if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 39;
// The row's interval is set before its profile strings are appended; the check against the
// previous row comes after.
parent._m_interval = parent._format._toint(parent.getActivityBA(),_dbrow.GetInt("ProfileInt"));
// Each profile is appended to the accumulated string with the same number.
parent._addprofilestring(1,parent._format._safestring(parent.getActivityBA(),_dbrow.GetString("Profile")));
parent._addprofilestring(2,parent._format._safestring(parent.getActivityBA(),_dbrow.GetString("Profile2")));
parent._addprofilestring(3,parent._format._safestring(parent.getActivityBA(),_dbrow.GetString("Profile3")));
parent._addprofilestring(4,parent._format._safestring(parent.getActivityBA(),_dbrow.GetString("Profile4")));
parent._addprofilestring(5,parent._format._safestring(parent.getActivityBA(),_dbrow.GetString("Profile5")));
 if (true) break;

case 39:
this.state = 42;
// A row without a depth profile stops the merge with false after a message.
if ((parent._format._safestring(parent.getActivityBA(),_dbrow.GetString("Profile"))).equals("")) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4166))),BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4164))),ba);
_dbrow.Close();
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;}

case 42:
this.state = 45;
// all merged dives must share the same profile interval
if (_j>0 && _tempdive.interval!=parent._format._toint(parent.getActivityBA(),_dbrow.GetInt("ProfileInt"))) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4167))),BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4164))),ba);
_dbrow.Close();
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;}

case 45:
this.state = 46;
// Remembered for the next row's check.
_tempdive.interval = parent._format._toint(parent.getActivityBA(),_dbrow.GetInt("ProfileInt"));
if (true) break;

case 46:
this.state = 49;
// The end pressure is taken from the last row only.
if (_j==_diveids.length-1) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
_tempdive._endpressure = parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("PresE"));
 if (true) break;

case 49:
this.state = 54;
// Water temperature keeps the lowest value of all rows.
if (parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Watertemp"))<_tempdive.minWaterTemp) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
_tempdive.minWaterTemp = parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Watertemp"));
 if (true) break;

case 54:
this.state = 65;
_dbrow.Close();
 if (true) break;

case 55:
this.state = 58;
// _skipmessagebox is never set to true here, so the confirmation is always asked.
if (_skipmessagebox==parent.__c.False) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
// The title is the collected dive numbers without the final plus.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(parent._common._languageselector._loadtext2((long) (4168),BA.NumberToString(_diveids.length))),BA.ObjectToCharSequence(_strtitle.substring((int) (0),(int) (_strtitle.length()-3))),parent._common._languageselector._loadtext((long) (1000)),"",parent._common._languageselector._loadtext((long) (1001)),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null),ba,parent.__c.False);
parent.__c.WaitFor("msgbox_result", ba, this, null);
// Case 67 stores the result and continues at case 58.
this.state = 67;
return;

case 58:
this.state = 63;
// save when the merge was confirmed or no confirmation was asked for
if (_skipmessagebox || _result==parent.__c.DialogResponse.POSITIVE) { 
this.state = 60;
}else {
this.state = 62;
}if (true) break;

case 60:
this.state = 63;
_fieldlist.Initialize();
_valuelist.Initialize();
// With no entry time found, _entrytime is still a day ahead and is not saved.
if (_entrytime<=parent.__c.DateTime.getNow()) { 
_fieldlist.Add((Object)("Entrytime"));
_valuelist.Add((Object)("'"+parent._format._formattimehm(parent.getActivityBA(),_entrytime)+"'"));
 };
_fieldlist.Add((Object)("Divetime"));
// The field and value lists are passed together, so entries must stay in the same order.
_valuelist.Add((Object)(parent._sql.cleanNumber(parent.getActivityBA(),BA.NumberToString(_tempdive._divetime))));
_fieldlist.Add((Object)("Depth"));
_valuelist.Add((Object)(parent._sql.cleanNumber(parent.getActivityBA(),BA.NumberToString(_tempdive._depth))));
_fieldlist.Add((Object)("Profile"));
_valuelist.Add((Object)(parent._sql.cleanText(parent.getActivityBA(),parent._m_profilestring1)));
_fieldlist.Add((Object)("Profile2"));
_valuelist.Add((Object)(parent._sql.cleanText(parent.getActivityBA(),parent._m_profilestring2)));
_fieldlist.Add((Object)("Profile3"));
_valuelist.Add((Object)(parent._sql.cleanText(parent.getActivityBA(),parent._m_profilestring3)));
_fieldlist.Add((Object)("Profile4"));
_valuelist.Add((Object)(parent._sql.cleanText(parent.getActivityBA(),parent._m_profilestring4)));
_fieldlist.Add((Object)("Profile5"));
_valuelist.Add((Object)(parent._sql.cleanText(parent.getActivityBA(),parent._m_profilestring5)));
_fieldlist.Add((Object)("ProfileInt"));
// The interval of the last row, which every row matches after the check in case 42.
_valuelist.Add((Object)(parent._sql.cleanNumber(parent.getActivityBA(),BA.NumberToString(parent._m_interval))));
_fieldlist.Add((Object)("PresE"));
_valuelist.Add((Object)(parent._sql.cleanNumber(parent.getActivityBA(),BA.NumberToString(_tempdive._endpressure))));
_fieldlist.Add((Object)("Watertemp"));
_valuelist.Add((Object)(parent._sql.cleanNumber(parent.getActivityBA(),BA.NumberToString(_tempdive.minWaterTemp))));
_fieldlist.Add((Object)("Updated"));
_valuelist.Add((Object)("'"+parent._format.nowStamp(parent.getActivityBA())+"'"));
// Saves over the row with _updateid, using the merged strings built in the parent.
parent._common._database._saverecord(_fieldlist,_valuelist,"Logbook",parent.__c.True,(int)(_updateid));
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;}

case 62:
this.state = 63;
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;}

case 63:
this.state = -1;
if (true) break;

case 64:
this.state = 55;
// Continues at case 3 while _j is within the ids, otherwise goes to the confirmation at case 55.
if ((step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18)) this.state = 3;
if (true) break;

case 65:
this.state = 64;
_j = ((int)(0 + _j + step18 )) ;
if (true) break;

case 66:
this.state = 25;
_result = (Integer) result[0];
if (true) break;

case 67:
this.state = 58;
_result = (Integer) result[0];
if (true) break;
            }
        }
    }
}
}
