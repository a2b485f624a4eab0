/*
 * Computes dive-log statistics from the Logbook table of the database held in common._database.
 * Counts, sums, minimums, maximums and averages come straight from scalar SQL queries. The lookups
 * returning a _valueat find the lowest-numbered dive whose rounded value equals an extreme already
 * stored in a field of this object, so that field must hold the value before the lookup runs. Air
 * usage and SAC are computed by two resumable subs that walk every Logbook row in Number order and
 * yield after each dive. They write their results into the public fields and then raise an event
 * on the callback stored by _initialize, which must be called before anything else.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator, but callSub below answers SubNotFound for every sub name it is given.
 */
public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    // Statistic value together with the dive it was reached on
    public static class _valueat {
        /**
         * ID is the Logbook row ID and Number the dive number; both stay 0 when a lookup matches
         * no dive.
         */
        public int ID;
        public boolean IsInitialized;
        public int Number;

        /**
         * Every lookup calls this before filling the fields, so a lookup with no matching row
         * still returns an initialized value holding ID 0 and Number 0.
         */
        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            Number = 0;
        }
    @Override
        public String toString() {return BA.TypeToString(this, false);}
    }
    /**
     * Static, so it is shared by all instances; innerInitialize fills it from the first instance's
     * class and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Of these counters, _generateall sets _totaldivedays and _totalnightdives.
     */
    public int _totaldives = 0;
    public int _totaldivedays = 0;
    public int _totalnightdives = 0;
    public int _totaldecodives = 0;
    /**
     * Extremes read back by the lookups that return a _valueat; each matching ...at field records
     * the dive where the extreme occurs.
     */
    public double _maxdepth = 0.0;
    public _valueat _maxdepthat = null;
    public double _mindepth = 0.0;
    public _valueat _mindepthat = null;
    public double _avgdepth = 0.0;
    public double _maxduration = 0.0;
    public _valueat _maxdurationat = null;
    public double _minduration = 0.0;
    public _valueat _mindurationat = null;
    public double _totalduration = 0.0;
    public double _maxwatertemp = 0.0;
    public _valueat _maxwatertempat = null;
    public double _minwatertemp = 0.0;
    public _valueat _minwatertempat = null;
    public double _avgwatertemp = 0.0;
    /**
     * Filled by ResumableSub_GenerateAirUsage, as a pressure drop (start minus end) per dive.
     */
    public double _maxairusage = 0.0;
    public _valueat _maxairusageat = null;
    public double _minairusage = 0.0;
    public _valueat _minairusageat = null;
    public double _avgairusage = 0.0;
    /**
     * Filled by ResumableSub_GenerateSAC; whether the values are imperial or metric depends on the
     * flag given to _generatesac.
     */
    public double _maxsac = 0.0;
    public _valueat _maxsacat = null;
    public double _minsac = 0.0;
    public _valueat _minsacat = null;
    public double _avgsac = 0.0;
    public double _maxaltitude = 0.0;
    public _valueat _maxaltitudeat = null;
    public double _maxsurfaceinterval = 0.0;
    public _valueat _maxsurfaceintervalat = null;
    public double _minsurfaceinterval = 0.0;
    /**
     * Target and event prefix for the completion events; _initialize sets both.
     */
    public Object _m_callback = null;

    public String _m_event = "";
    /**
     * False from _initialize or the start of a run until that run has scanned the whole log.
     */
    public boolean _m_airusagecalculated = false;
    public boolean _m_saccalculated = false;
    // Cached air temperature extremes read by _airtempmaxat and _airtempminat
    public double _m_airtempmax = 0.0;
    public double _m_airtempmin = 0.0;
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
    public com.obroto.divelog.frmlogmanager _frmlogmanager = null;
    public com.obroto.divelog.frmmap _frmmap = null;
    public com.obroto.divelog.frmsettings _frmsettings = null;
    public com.obroto.divelog.frmsignature _frmsignature = null;
    public com.obroto.divelog.frmstamp _frmstamp = null;
    public com.obroto.divelog.frmstatistics _frmstatistics = null;
    public com.obroto.divelog.frmsync _frmsync = null;
    public com.obroto.divelog.frmtree _frmtree = null;
    public com.obroto.divelog.geo _geo = null;
    public com.obroto.divelog.graphic _graphic = null;
    public com.obroto.divelog.info _info = null;
    public com.obroto.divelog.interpolate _interpolate = null;
    public com.obroto.divelog.logdata _logdata = null;
    public com.obroto.divelog.sac _sac = null;
    public com.obroto.divelog.search _search = null;
    public com.obroto.divelog.settings _settings = null;
    public com.obroto.divelog.sql _sql = null;
    public com.obroto.divelog.srvcontentchooser _srvcontentchooser = null;
    public com.obroto.divelog.srvdownload _srvdownload = null;
    public com.obroto.divelog.srvfileprovider _srvfileprovider = null;
    public com.obroto.divelog.srvnotifications _srvnotifications = null;
    public com.obroto.divelog.srvsync _srvsync = null;
    public com.obroto.divelog.systemtools _systemtools = null;
    public com.obroto.divelog.units _units = null;
    public com.obroto.divelog.web _web = null;
    public com.obroto.divelog.b4xcollections _b4xcollections = null;
    public com.obroto.divelog.comaputilities _comaputilities = null;
    public com.obroto.divelog.httputils2service _httputils2service = null;

/**
 * Creates this instance's BA only once. The first instance also loads the sub map by reflection
 * and caches it in htSubs. Then class_globals runs, called directly by reflection in shell mode
 * and raised as an event otherwise, and resets every statistic field.
 */
private void innerInitialize(BA ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(ba, this, htSubs, "com.obroto.divelog.statistics");
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba))
        this.getClass().getMethod("_class_globals", com.obroto.divelog.statistics.class).invoke(this, new Object[] {null});
    else
        this.ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * Sets every statistic to 0 and gives each ...at field a fresh _valueat whose IsInitialized is
 * false. The resumable subs write into these objects, so they must exist before a run starts.
 */
public String  _class_globals() throws Exception{
_totaldives = 0;
_totaldivedays = 0;
_totalnightdives = 0;
_totaldecodives = 0;
_maxdepth = 0.0;
_maxdepthat = new _valueat();
_mindepth = 0.0;
_mindepthat = new _valueat();
_avgdepth = 0.0;
_maxduration = 0.0;
_maxdurationat = new _valueat();
_minduration = 0.0;
_mindurationat = new _valueat();
_totalduration = 0.0;
_maxwatertemp = 0.0;
_maxwatertempat = new _valueat();
_minwatertemp = 0.0;
_minwatertempat = new _valueat();
_avgwatertemp = 0.0;
_maxairusage = 0.0;
_maxairusageat = new _valueat();
_minairusage = 0.0;
_minairusageat = new _valueat();
_avgairusage = 0.0;
_maxsac = 0.0;
_maxsacat = new _valueat();
_minsac = 0.0;
_minsacat = new _valueat();
_avgsac = 0.0;
_maxaltitude = 0.0;
_maxaltitudeat = new _valueat();
_maxsurfaceinterval = 0.0;
_maxsurfaceintervalat = new _valueat();
_minsurfaceinterval = 0.0;
// A placeholder until _initialize stores the real callback.
_m_callback = new Object();
_m_event = "";
_m_airusagecalculated = false;
_m_saccalculated = false;
return "";
}
/**
 * The sub runs synchronously up to its first Sleep(0) and then returns, so the air-usage fields
 * are final only once _m_airusagecalculated is true or the _AirUsageChanged event has arrived.
 */
public void  _generateairusage() throws Exception{
ResumableSub_GenerateAirUsage rsub = new ResumableSub_GenerateAirUsage(this);
rsub.resume(ba, null);
}
// Dive days: the distinct dive dates in the logbook.
public int  _countdivedays() throws Exception{
// queryScalar returns the first column of the first row as text, and format._toint converts it to
// an int.
return format._toint(getActivityBA(), common._database.queryScalar("SELECT Count(DISTINCT Divedate) AS DiveDays FROM Logbook"));
}
// Night dives: dives whose comma-separated Divetype IDs include a dive type named "Night" (text 9006,
// the name _initdivetypes gives it).
public int  _countnightdives() throws Exception{
// Works in two passes: it first collects the IDs of every dive type whose name matches the night
// text, then checks each logbook entry's type list against those IDs.
List _nightids = null;
SQL.CursorWrapper _cursor1 = null;
String[] _parts = null;
int _count = 0;
int _i = 0;
int _j = 0;
_nightids = new List();
_nightids.Initialize();
_cursor1 = common._database.query("SELECT ID, Typename FROM Divetype");
for (_i = 0; _i <= _cursor1.getRowCount()-1; _i++) {
_cursor1.setPosition(_i);
// Compared without regard to case. Several Divetype rows may carry the name, so every matching ID
// is collected.
if (format._safestring(getActivityBA(), _cursor1.GetString("Typename")).equalsIgnoreCase(common._languageselector._loadtext(9006L))) { 
_nightids.Add((Object)(_cursor1.GetInt("ID")));};
}
_cursor1.Close();
_cursor1 = common._database.query("SELECT Divetype FROM Logbook");
for (_i = 0; _i <= _cursor1.getRowCount()-1; _i++) {
_cursor1.setPosition(_i);
// A value of "2,5,7" gives three parts; parts that are not numbers fail IsNumber below and are
// skipped.
_parts = Common.Regex.Split(",", format._safestring(getActivityBA(), _cursor1.GetString("Divetype")));
for (_j = 0; _j <= _parts.length-1; _j++) {
// Parsing as a double and truncating lets "5.0" match ID 5. The list holds boxed ints, so IndexOf
// compares like with like.
if (Common.IsNumber(_parts[_j]) && _nightids.IndexOf((Object)((int) (Double.parseDouble(_parts[_j]))))>-1) { 
_count = _count+1;
// Stops at the first match, so a dive listing two night type IDs is still counted once.
break;};
}
}
_cursor1.Close();
return _count;
}
/**
 * Refreshes only the two counters; every other field keeps its current value.
 */
public String  _generateall() throws Exception{
_totaldivedays = _countdivedays();
_totalnightdives = _countnightdives();
return "";
}
/**
 * The boolean is passed to the sub as its imperial flag, which chooses between the SAC
 * calculations there. As with air usage, the call returns at the first Sleep(0), before the
 * results are complete.
 */
public void  _generatesac(boolean _regenerate) throws Exception{
ResumableSub_GenerateSAC rsub = new ResumableSub_GenerateSAC(this,_regenerate);
rsub.resume(ba, null);
}

    /**
     * Must run before any query, because innerInitialize creates the BA used through
     * getActivityBA. It also clears both calculated flags, so results from an earlier run are not
     * reported as current.
     */
    public String _initialize(BA ba,Object _callback,String _eventname)
        throws Exception
    {
        innerInitialize(ba);
        _m_callback = _callback;
        _m_event = _eventname;
        _m_airusagecalculated = anywheresoftware.b4a.keywords.Common.False;
        _m_saccalculated = anywheresoftware.b4a.keywords.Common.False;
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

	/**
	 * SQL Avg skips rows whose Airtemp is NULL, so dives without an air temperature do not pull
	 * the average down.
	 */
	public double _airtempavg() throws Exception {
		return format._readdouble(getActivityBA(),
				common._database.queryScalar("SELECT Avg(Airtemp) AS TempAvg FROM Logbook"));
	}

	public double _airtempmax() throws Exception {
		return format._readdouble(getActivityBA(),
				common._database.queryScalar("SELECT Max(Airtemp) AS TempMax FROM Logbook"));
	}

	/**
	 * Keyed on _m_airtempmax, not on the result of _airtempmax. Both sides are rounded to one
	 * decimal: a field value of 23.04 becomes 23.0 and matches stored temperatures from 22.95 to
	 * 23.04. ORDER BY Number makes row 0 the lowest-numbered match.
	 */
	public _valueat _airtempmaxat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		// Decimal separator is forced to "." for the SQL literal
		String s = "SELECT ID, Number FROM Logbook WHERE Round(Airtemp, 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_m_airtempmax, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._database.query(s);
		_valueat1.Initialize();
		// With no matching row, ID and Number keep the zeros set by Initialize.
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	public double _airtempmin() throws Exception {
		return format._readdouble(getActivityBA(),
				common._database.queryScalar("SELECT Min(Airtemp) AS TempMin FROM Logbook"));
	}

	public _valueat _airtempminat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		// Built like _airtempmaxat but keyed on _m_airtempmin, so the earliest dive at the minimum
		// air temperature wins.
		String s = "SELECT ID, Number FROM Logbook WHERE Round(Airtemp, 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_m_airtempmin, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._database.query(s);
		_valueat1.Initialize();
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	/**
	 * Uses only the PresS and PresE columns and averages over every row, negative drops included.
	 * It therefore differs from _avgairusage, which prefers tank details and skips dives without a
	 * positive drop.
	 */
	public double _airusageavg() throws Exception {
		return format._readdouble(getActivityBA(),
				common._database.queryScalar("SELECT Avg(PresS-PresE) AS AirUsageAvg FROM Logbook"));
	}

	public boolean _getairusagecalculated() throws Exception {
		return _m_airusagecalculated;
	}

	public double _airusagemax() throws Exception {
		return format._readdouble(getActivityBA(),
				common._database.queryScalar("SELECT Max(PresS-PresE) AS AirUsageMax FROM Logbook"));
	}

	/**
	 * Matches on the logbook's PresS-PresE columns, so it finds a dive only when that column
	 * difference rounds to the same one-decimal value as _maxairusage.
	 */
	public _valueat _airusagemaxat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		String s = "SELECT ID, Number FROM Logbook WHERE Round((PresS-PresE), 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_maxairusage, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._database.query(s);
		_valueat1.Initialize();
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	public double _airusagemin() throws Exception {
		return format._readdouble(getActivityBA(),
				common._database.queryScalar("SELECT Min(PresS-PresE) AS AirUsageMin FROM Logbook"));
	}

	/**
	 * Same lookup as _airusagemaxat, keyed on _minairusage.
	 */
	public _valueat _airusageminat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		String s = "SELECT ID, Number FROM Logbook WHERE Round((PresS-PresE), 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_minairusage, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._database.query(s);
		_valueat1.Initialize();
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	public double _depthavg() throws Exception {
		return format._readdouble(getActivityBA(),
				common._database.queryScalar("SELECT Avg(Depth) AS DepthAvg FROM Logbook"));
	}

	public double _depthmax() throws Exception {
		return format._readdouble(getActivityBA(),
				common._database.queryScalar("SELECT Max(Depth) AS DepthMax FROM Logbook"));
	}

	/**
	 * Same lookup on Depth, keyed on _maxdepth.
	 */
	public _valueat _depthmaxat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		// Rounding to one decimal on both sides lets a field value of 31.96 (rounded to 32.0)
		// match a stored depth of 32.04.
		String s = "SELECT ID, Number FROM Logbook WHERE Round(Depth, 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_maxdepth, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._database.query(s);
		_valueat1.Initialize();
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	public double _depthmin() throws Exception {
		return format._readdouble(getActivityBA(),
				common._database.queryScalar("SELECT Min(Depth) AS DepthMin FROM Logbook"));
	}
/**
 * The same lookup as _depthmaxat: the lowest-numbered dive whose depth rounded to one decimal
 * equals _maxdepth rounded likewise. It returns ID 0 and Number 0 when no dive matches.
 */
public _valueat  _finddivedepth() throws Exception{
_valueat _va = null;
SQL.CursorWrapper _cursor1 = null;
String _strsql = "";
_va = new _valueat();
_cursor1 = new SQL.CursorWrapper();
_strsql = "";
// The decimal separator is forced to a point so the value is valid in SQL
_strsql = "SELECT ID, Number FROM Logbook WHERE Round(Depth, 1)="+format._formatnumber(getActivityBA(), Common.Round2(_maxdepth,1)).replace(",", ".")+" ORDER BY Number";
_cursor1 = common._database.query(_strsql);
_va.Initialize();
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition(0);
_va.ID = format._toint(getActivityBA(), _cursor1.GetInt("ID"));
_va.Number = format._toint(getActivityBA(), _cursor1.GetInt("Number"));
 };
_cursor1.Close();
return _va;
}
public double  _getaveragedivetime() throws Exception{
return format._todouble(getActivityBA(), common._database.queryScalar("SELECT Avg(Divetime) AS DiveTimeAvg FROM Logbook"));
}
public double  _getaveragewatertemp() throws Exception{
return format._todouble(getActivityBA(), common._database.queryScalar("SELECT Avg(Watertemp) AS TempAvg FROM Logbook"));
}
public int  _getdivecount() throws Exception{
// Count(ID) yields 0 on an empty table, so the string always parses. Parsing as a double and then
// truncating also accepts a "3.0" form.
return (int) Double.parseDouble(common._database.queryScalar("SELECT Count(ID) AS DiveCount FROM Logbook"));
}
public int  _getalldivetimes() throws Exception{
// Total divetime plus the offset stored in DBInfo
return format._toint(getActivityBA(), common._database.queryScalar("SELECT Sum(Divetime) AS DiveTimeAll FROM Logbook"))+format._toint(getActivityBA(), common._database.queryScalar("SELECT DivetimeOffset AS Offset FROM DBInfo"));
}
public double  _getmaxdivetime() throws Exception{
return format._todouble(getActivityBA(), common._database.queryScalar("SELECT Max(Divetime) AS DiveTimeMax FROM Logbook"));
}
/**
 * Durations are compared at two decimals, not one: a _maxduration of 45.256 becomes 45.26 and
 * matches stored times that round to 45.26, but not 45.27.
 */
public _valueat  _getmaxdivetimeid() throws Exception{
_valueat _va = null;
SQL.CursorWrapper _cursor1 = null;
String _strsql = "";
_va = new _valueat();
_cursor1 = new SQL.CursorWrapper();
_strsql = "";
_strsql = "SELECT ID, Number FROM Logbook WHERE Round(Divetime, 2)="+format._formatnumber(getActivityBA(), Common.Round2(_maxduration,2)).replace(",", ".")+" ORDER BY Number";
_cursor1 = common._database.query(_strsql);
_va.Initialize();
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition(0);
_va.ID = format._toint(getActivityBA(), _cursor1.GetInt("ID"));
_va.Number = format._toint(getActivityBA(), _cursor1.GetInt("Number"));
 };
_cursor1.Close();
return _va;
}
public double  _getmindivetime() throws Exception{
return format._todouble(getActivityBA(), common._database.queryScalar("SELECT Min(Divetime) AS DiveTimeMin FROM Logbook"));
}
/**
 * The same two-decimal match keyed on _minduration, returning the lowest-numbered dive with the
 * shortest time.
 */
public _valueat  _getmindivetimeid() throws Exception{
_valueat _va = null;
SQL.CursorWrapper _cursor1 = null;
String _strsql = "";
_va = new _valueat();
_cursor1 = new SQL.CursorWrapper();
_strsql = "";
_strsql = "SELECT ID, Number FROM Logbook WHERE Round(Divetime, 2)="+format._formatnumber(getActivityBA(), Common.Round2(_minduration,2)).replace(",", ".")+" ORDER BY Number";
_cursor1 = common._database.query(_strsql);
_va.Initialize();
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition(0);
_va.ID = format._toint(getActivityBA(), _cursor1.GetInt("ID"));
_va.Number = format._toint(getActivityBA(), _cursor1.GetInt("Number"));
 };
_cursor1.Close();
return _va;
}
/**
 * Sums the dive times of every dive numbered up to and including _itemto, then always adds the
 * DBInfo offset. The offset is always added because this range always begins at the first dive.
 */
public int  _getsumdivetimeupto(int _itemto) throws Exception{
int _l_totaldivetime = 0;
String _strsql = "";
try { _strsql = "SELECT Sum(Divetime) AS DiveTimeAll FROM Logbook WHERE Number <= "+BA.NumberToString(_itemto);
_l_totaldivetime = format._toint(getActivityBA(), common._database.queryScalar(_strsql));
_l_totaldivetime += format._toint(getActivityBA(), common._database.queryScalar("SELECT DivetimeOffset AS Offset FROM DBInfo"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
// The failure is only logged. The method still returns what it had summed, for example 0 if the
// first query failed, or the sum without the offset if only the second one failed.
Common.LogImpl("5135397387",BA.ObjectToString(Common.LastException(getActivityBA())),0);
 };
return _l_totaldivetime;
}
public int  _getsumdivetime(int _itemfrom,int _itemto) throws Exception{
int _l_totaldivetime = 0;
String _strsql = "";
// BETWEEN includes both ends: 5 and 8 sums dives 5, 6, 7 and 8. The offset belongs before the
// first dive, so it is added only to a range that starts there.
try { _strsql = "SELECT Sum(Divetime) AS DiveTimeAll FROM Logbook WHERE Number BETWEEN "+BA.NumberToString(_itemfrom)+" AND "+BA.NumberToString(_itemto);
_l_totaldivetime = format._toint(getActivityBA(), common._database.queryScalar(_strsql));
// _getfirstdivenumber runs its own query. With a first dive of 1, the range 1 to 10 gets the
// offset and 3 to 10 does not; a start below the first number also gets it.
if (_itemfrom<=_getfirstdivenumber()) { _l_totaldivetime += format._toint(getActivityBA(), common._database.queryScalar("SELECT DivetimeOffset AS Offset FROM DBInfo"));};
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("5135462923",BA.ObjectToString(Common.LastException(getActivityBA())),0);
 };
return _l_totaldivetime;
}
/**
 * The lowest dive number; _getsumdivetime uses it to decide whether the DBInfo offset belongs to a
 * range.
 */
public int  _getfirstdivenumber() throws Exception{
return format._toint(getActivityBA(), common._database.queryScalar("SELECT Min(Number) AS DiveNumber FROM Logbook"));
}
public int  _getlastdivenumber() throws Exception{
return format._toint(getActivityBA(), common._database.queryScalar("SELECT Max(Number) AS DiveNumber FROM Logbook"));
}
public double  _getmaxwatertemp() throws Exception{
return format._todouble(getActivityBA(), common._database.queryScalar("SELECT Max(Watertemp) AS TempMax FROM Logbook"));
}
public boolean  _issaccalculated() throws Exception{
return _m_saccalculated;
}

    public double _getminwatertemp()
        throws Exception
    {
        return format._todouble(getActivityBA(), common._database.queryScalar("SELECT Min(Watertemp) AS TempMin FROM Logbook"));
    }

    /**
     * Keyed on the _minwatertemp field, not on the query in _getminwatertemp. It returns ID 0 and
     * Number 0 when no dive rounds to that value.
     */
    public _valueat findLogAtMinTemp()
        throws Exception
    {
        _valueat _res = null;
        SQL.CursorWrapper _data = null;
        String _sql = "";

        _res = new _valueat();
        _data = new SQL.CursorWrapper();

        // first dive (by number) whose rounded water temperature matches
        _sql = "SELECT ID, Number FROM Logbook WHERE Round(Watertemp, 1)=" + format._formatnumber(getActivityBA(), Common.Round2(_minwatertemp, 1)).replace(",", ".") + " ORDER BY Number";
        _data = common._database.query(_sql);
        _res.Initialize();
        if (_data.getRowCount() > 0) {
            _data.setPosition(0);
            _res.ID = format.toInt(getActivityBA(), _data.GetInt("ID"));
            _res.Number = format.toInt(getActivityBA(), _data.GetInt("Number"));
        }
        _data.Close();
        return _res;
    }

    /**
     * Same lookup as findLogAtMinTemp but keyed on _maxwatertemp; the lowest matching Number wins.
     */
    public _valueat findLogAtMaxTemp()
        throws Exception
    {
        _valueat _res = null;
        SQL.CursorWrapper _data = null;
        String _sql = "";

        _res = new _valueat();
        _data = new SQL.CursorWrapper();

        _sql = "SELECT ID, Number FROM Logbook WHERE Round(Watertemp, 1)=" + format._formatnumber(getActivityBA(), Common.Round2(_maxwatertemp, 1)).replace(",", ".") + " ORDER BY Number";
        _data = common._database.query(_sql);
        _res.Initialize();
        if (_data.getRowCount() > 0) {
            _data.setPosition(0);
            _res.ID = format.toInt(getActivityBA(), _data.GetInt("ID"));
            _res.Number = format.toInt(getActivityBA(), _data.GetInt("Number"));
        }
        _data.Close();
        return _res;
    }

    /**
     * Runs as a resumable state machine. Every local value lives in a field so that it survives
     * between resumes, and state records where to continue after each Sleep(0).
     */
    public static class ResumableSub_GenerateAirUsage extends BA.ResumableSub {
        com.obroto.divelog.statistics parent;
        int limit21;
        int limit27;
        int step21;
        int step27;
        String _logsql = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _templist = null;
        double _tempsng = 0;
        int _tempint = 0;
        int _diveid = 0;
        double _press = 0;
        double _prese = 0;
        anywheresoftware.b4a.objects.collections.List _tanklist = null;
        com.obroto.divelog.tank _temptank = null;
        int _j = 0;
        int _k = 0;

        public ResumableSub_GenerateAirUsage(statistics parent)
        {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            // Each pass dispatches on state; state -1 ends the run, and returning from resume
            // suspends it until the platform resumes the sub.
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
_logsql = "";
_templist = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_tempsng = 0;
_tempint = 0;
_diveid = 0;
_press = 0;
_prese = 0;
_tanklist = new anywheresoftware.b4a.objects.collections.List();
_temptank = new com.obroto.divelog.tank();
// Clears the previous results before scanning, so partial values are visible while the run is in
// progress and the flag reads false.
parent._m_airusagecalculated = false;
parent._maxairusage = 0;
parent._maxairusageat.ID = (int) (0);
parent._maxairusageat.Number = (int) (0);
// start above any real value so the first dive sets the minimum
parent._minairusage = 999999;
parent._minairusageat.ID = (int) (0);
parent._minairusageat.Number = (int) (0);
parent._avgairusage = 0;
_tempint = 0;
// Ordering by Number, combined with the strict comparisons below, keeps the lowest-numbered dive
// when several share an extreme.
_logsql = "SELECT ID, Number, PresS, PresE, SupplyType FROM Logbook ORDER BY Number";
_templist = com.obroto.divelog.common._database.query(_logsql);
if (true) break;

case 1:
//for
this.state = 32;
step21 = 1;
// An empty logbook gives a limit of -1, so the loop test in state 48 fails at once and control
// goes straight to state 32.
limit21 = (int) (_templist.getRowCount()-1);
_j = (int) (0) ;
this.state = 48;
if (true) break;

case 48:
this.state = 32;
if ((step21 > 0 && _j <= limit21) || (step21 < 0 && _j >= limit21)) this.state = 3;
if (true) break;

case 49:
this.state = 48;
_j = ((int)(0 + _j + step21)) ;
if (true) break;

case 3:
this.state = 4;
_templist.setPosition(_j);
_diveid = com.obroto.divelog.format._toint(parent.getActivityBA(),_templist.GetInt("ID"));
// Reset for each dive, so a dive with no usable pressures contributes 0 instead of the previous
// dive's value.
_tempsng = 0;
if (true) break;

case 4:
//if
this.state = 21;
// Dives with tank detail rows are summed tank by tank; the others fall back to the PresS and PresE
// columns of this row.
if (com.obroto.divelog.collections._hastanks(parent.getActivityBA(),_diveid)) { 
this.state = 6;
}else {
this.state = 16;
}if (true) break;

case 6:
this.state = 7;
_tanklist = com.obroto.divelog.collections._getlogtankdetails(parent.getActivityBA(),_diveid);
if (true) break;

case 7:
//for
this.state = 14;
step27 = 1;
limit27 = (int) (_tanklist.getSize()-1);
_k = (int) (0) ;
this.state = 50;
if (true) break;

case 50:
this.state = 14;
if ((step27 > 0 && _k <= limit27) || (step27 < 0 && _k >= limit27)) this.state = 9;
if (true) break;

case 51:
this.state = 50;
_k = ((int)(0 + _k + step27)) ;
if (true) break;

case 9:
this.state = 10;
_temptank = (com.obroto.divelog.tank)(_tanklist.Get(_k));
if (true) break;

case 10:
//if
this.state = 13;
// A tank counts only if both pressures pass _isvalidpressure and the start is above the end. Tanks
// going from 200 to 50 and from 180 to 100 give 150 + 80 = 230 for the dive.
if (com.obroto.divelog.format._isvalidpressure(parent.getActivityBA(),_temptank._startpressure) && com.obroto.divelog.format._isvalidpressure(parent.getActivityBA(),_temptank._endpressure) && _temptank._startpressure>_temptank._endpressure) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_tempsng = _tempsng+(_temptank._startpressure-_temptank._endpressure);
 if (true) break;

case 13:
this.state = 51;
if (true) break;

case 14:
this.state = 21;
 if (true) break;

case 16:
// no tank details: use the pressures stored with the dive
this.state = 17;
_press = com.obroto.divelog.format._todouble(parent.getActivityBA(),_templist.GetDouble("PresS"));
_prese = com.obroto.divelog.format._todouble(parent.getActivityBA(),_templist.GetDouble("PresE"));
if (true) break;

case 17:
//if
this.state = 20;
// A start that is not above the end leaves the drop at 0, so the dive is skipped below.
if (_press>_prese) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_tempsng = _press-_prese;
 if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
//if
this.state = 31;
// Only dives with a positive drop take part in the minimum, the maximum and the average.
if (_tempsng>0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
//if
this.state = 27;
if (_tempsng>parent._maxairusage) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
parent._maxairusage = _tempsng;
parent._maxairusageat.ID = com.obroto.divelog.format._toint(parent.getActivityBA(),_templist.GetInt("ID"));
parent._maxairusageat.Number = com.obroto.divelog.format._toint(parent.getActivityBA(),_templist.GetInt("Number"));
 if (true) break;

case 27:
//if
this.state = 30;
if (_tempsng<parent._minairusage) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
parent._minairusage = _tempsng;
parent._minairusageat.ID = com.obroto.divelog.format._toint(parent.getActivityBA(),_templist.GetInt("ID"));
parent._minairusageat.Number = com.obroto.divelog.format._toint(parent.getActivityBA(),_templist.GetInt("Number"));
 if (true) break;

case 30:
this.state = 31;
// Holds a running sum until state 40 divides it by the number of dives counted.
parent._avgairusage = parent._avgairusage+_tempsng;
_tempint = (int) (_tempint+1);
 if (true) break;

case 31:
this.state = 49;
// Yields to the message loop once per dive; state 52 then leads to 49, which advances _j.
Common.Sleep(parent.getActivityBA(),this,(int) (0));
this.state = 52;
return;

case 52:
this.state = 49;
 if (true) break;

case 32:
//if
this.state = 37;
// No dive was counted, so the starting value is replaced by 0 instead of being shown as a minimum.
if (parent._minairusage==999999) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
parent._minairusage = 0;
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
//if
this.state = 43;
if (_tempint>0) { 
this.state = 40;
}if (true) break;

case 40:
// average usage per counted dive
this.state = 43;
// Dives with drops of 230 and 150 give a sum of 380 over 2 dives, which is an average of 190.
parent._avgairusage = parent._avgairusage/(double)_tempint;
 if (true) break;

case 43:
this.state = 44;
_templist.Close();
// The flag is set before the event is raised, so a handler that reads _getairusagecalculated sees
// true.
parent._m_airusagecalculated = true;
if (true) break;

case 44:
//if
this.state = 47;
// The event is raised only if the callback defines the sub; with an event name of "stats" it calls
// "stats_AirUsageChanged".
if (Common.SubExists(ba,parent._m_callback,parent._m_event+"_AirUsageChanged")) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
Common.CallSubNew(ba,parent._m_callback,parent._m_event+"_AirUsageChanged");
 if (true) break;

case 47:
this.state = -1;
if (true) break;

default:
if (true) break;

            }
        }
    }
    }

/**
 * Follows the same resumable pattern as ResumableSub_GenerateAirUsage, but the SAC for each dive
 * comes from the sac module rather than from pressure drops.
 */
public static class ResumableSub_GenerateSAC extends BA.ResumableSub {
    public ResumableSub_GenerateSAC(com.obroto.divelog.statistics parent,boolean ImperialUnits) {
        this.parent = parent;
		this.imperial = ImperialUnits;
    }
    com.obroto.divelog.statistics parent;
    boolean imperial;
    String logSql = "";
    double tempSac = 0;
    int tempCount = 0;
    anywheresoftware.b4a.sql.SQL.CursorWrapper Cursor1 = null;
    int diveId = 0;
    int loopStep;
    int loopLimit;
    int rowIndex;

    @Override
    public void resume(final anywheresoftware.b4a.BA ba, final Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                state = 1;
                logSql = "";
                tempSac = 0;
                tempCount = 0;
                Cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                diveId = 0;
                // Stays False until the whole log is scanned, so _maxsac, _minsac and _avgsac are
                // partial while this is running.
                this.parent._m_saccalculated = anywheresoftware.b4a.keywords.Common.False;
                this.parent._maxsac = 0;
                this.parent._maxsacat.ID = 0;
                this.parent._maxsacat.Number = 0;
                this.parent._minsac = 999999;
                this.parent._minsacat.ID = 0;
				this.parent._minsacat.Number = 0;
                this.parent._avgsac = 0;
                tempCount = 0;
                // The selected columns are the ones the sac calculations read from the current
                // cursor row, so the cursor must be positioned before each call.
                logSql = "SELECT ID, Number, PresS, PresE, PresW, Tanksize, DblTank, SupplyType, ProfileInt, Profile, Divetime, DepthAvg FROM Logbook ORDER BY Number";
                Cursor1 = parent._common._database.query(logSql);
                continue;
            case 1:
                //for
                state = 32;
                loopStep = 1;
                // An empty result gives a limit of -1, so state 48 skips the loop and goes to
                // state 32.
                loopLimit = (int) (Cursor1.getRowCount()-1);
                rowIndex = 0;
                state = 48;
                continue;
            case 3:
                state = 4;
                Cursor1.setPosition(rowIndex);
                diveId = parent._format._toint(this.parent.getActivityBA(),Cursor1.GetInt("ID"));
                continue;
            case 4:
                //if
                state = 21;
                // Dives with Tank rows get the time-weighted SAC of their tanks; the others are computed
                // from the pressure and tank columns of this cursor row.
                if (parent._collections._hastanks(this.parent.getActivityBA(),diveId)) { 
                    state = 6;
                }
                else {
                    state = 14;
                }
                continue;
            case 6:
                state = 7;
                continue;
            case 7:
                //if
                state = 12;
                // The flag handed to getTanksForLog is the inverse of imperial, and the result
                // always passes through calculateWeightedAverage.
                if (imperial) { 
                    state = 9;
                }
                else {
                    state = 11;
                }
                continue;
            case 9:
                state = 12;
                tempSac = parent._sac.calculateWeightedAverage(this.parent.getActivityBA(),parent._sac.getTanksForLog(this.parent.getActivityBA(),diveId,anywheresoftware.b4a.keywords.Common.False));
                continue;
            case 11:
                state = 12;
                tempSac = parent._sac.calculateWeightedAverage(this.parent.getActivityBA(),parent._sac.getTanksForLog(this.parent.getActivityBA(),diveId,anywheresoftware.b4a.keywords.Common.True));
                continue;
            case 12:
                state = 21;
                continue;
            case 14:
                state = 15;
                continue;
            case 15:
                //if
                state = 20;
                if (imperial) { 
                    state = 17;
                }
                else {
                    state = 19;
                }
                continue;
            case 17:
                state = 20;
                // Reads the row chosen by setPosition in state 3; moving the cursor before this
                // call would compute another dive's SAC.
                tempSac = parent._sac.calculateSac(this.parent.getActivityBA(),Cursor1);
                continue;
            case 19:
                state = 20;
                tempSac = parent._sac.calculateSacPlain(this.parent.getActivityBA(),Cursor1);
                continue;
            case 20:
                state = 21;
                continue;
            case 21:
                //if
                state = 31;
                // Every branch above assigns tempSac, so no value carries over from the previous
                // dive. Results of 0 or less are left out of the statistics.
                if (tempSac>0) { 
                    state = 23;
                }
                continue;
            case 23:
                state = 24;
                continue;
            case 24:
                //if
                state = 27;
                // The strict comparison keeps the first dive reaching a maximum, because rows
                // arrive in Number order.
                if (tempSac>this.parent._maxsac) { 
                    state = 26;
                }
                continue;
            case 26:
                state = 27;
                this.parent._maxsac = tempSac;
                this.parent._maxsacat.ID = parent._format._toint(this.parent.getActivityBA(),Cursor1.GetInt("ID"));
                this.parent._maxsacat.Number = parent._format._toint(this.parent.getActivityBA(),Cursor1.GetInt("Number"));
                continue;
            case 27:
                //if
                state = 30;
                if (tempSac<this.parent._minsac) { 
                    state = 29;
                }
                continue;
            case 29:
                state = 30;
                this.parent._minsac = tempSac;
                this.parent._minsacat.ID = parent._format._toint(this.parent.getActivityBA(),Cursor1.GetInt("ID"));
                this.parent._minsacat.Number = parent._format._toint(this.parent.getActivityBA(),Cursor1.GetInt("Number"));
                continue;
            case 30:
                state = 31;
                // _avgsac holds a running sum here and becomes the average only in state 40, e.g.
                // 20 and 30 give 50, then 25.
                this.parent._avgsac = this.parent._avgsac+tempSac;
                tempCount++;
                continue;
            case 31:
                // Yield to the message loop once per dive
                state = 49;
                // After the resume, state 50 leads to 49, which advances rowIndex, and then to 48,
                // which tests the loop bound.
                anywheresoftware.b4a.keywords.Common.Sleep(this.parent.getActivityBA(),this,0);
                this.state = 50;
                return;
            case 32:
                //if
                state = 37;
                // Reached when no dive produced a positive SAC; the starting value is then
                // reported as 0.
                if (this.parent._minsac==999999) { 
                    state = 34;
                }
                continue;
            case 34:
                state = 37;
                this.parent._minsac = 0;
                continue;
            case 37:
                state = 38;
                continue;
            case 38:
                //if
                state = 43;
                // Avoids dividing by zero; with no counted dives _avgsac stays 0.
                if (tempCount>0) { 
                    state = 40;
                }
                continue;
            case 40:
                state = 43;
                this.parent._avgsac = this.parent._avgsac/tempCount;
                continue;
            case 43:
                state = 44;
                Cursor1.Close();
                // The flag is set before the event, so a _SACChanged handler that reads
                // _issaccalculated sees true.
                this.parent._m_saccalculated = anywheresoftware.b4a.keywords.Common.True;
                continue;
            case 44:
                //if
                state = 47;
                // The event is raised only if the callback defines a sub named after the stored
                // prefix plus "_SACChanged".
                if (anywheresoftware.b4a.keywords.Common.SubExists(ba,this.parent._m_callback,this.parent._m_event+"_SACChanged")) { 
                    state = 46;
                }
                continue;
            case 46:
                state = 47;
                anywheresoftware.b4a.keywords.Common.CallSubNew(ba,this.parent._m_callback,this.parent._m_event+"_SACChanged");
                continue;
            case 47:
                state = -1;
                continue;
            case 48:
                //for
                state = 32;
                // loopStep is always 1 here, so the loop runs while rowIndex is no greater than
                // the last row index.
                if ((loopStep > 0 && rowIndex <= loopLimit) || (loopStep < 0 && rowIndex >= loopLimit)) this.state = 3;
                continue;
            case 49:
                //for
                state = 48;
                rowIndex = rowIndex + loopStep;
                continue;
            case 50:
                state = 49;
                continue;
            default:
                continue;
            }
        }
    }
}

    /*
     * Unused: recomputes the statistics into fields and through getters this class does not
     * define under these names; nothing calls it.
    public int _divecount = 0;
    public double _averageairtemp = 0.0;
    // Recomputes every statistic value and stores it in its field.
    public String _calculatestatistics() throws Exception {
        // An exception from any call propagates immediately, leaving earlier fields updated and
        // later ones holding their previous values.
        _divecount = _countdives();
        _totaldivetime = _gettotaldivetime();
        _averagedivetime = _getaveragedivetime();
        _longestdive = _getlongestdive();
        _shortestdive = _getshortestdive();
        _maxdepth = _getmaxdepth();
        _mindepth = _getmindepth();
        _averagedepth = _getaveragedepth();
        _maxwatertemp = _getmaxwatertemp();
        _minwatertemp = _getminwatertemp();
        _averagewatertemp = _getaveragewatertemp();
        _maxairtemp = _getmaxairtemp();
        _minairtemp = _getminairtemp();
        _averageairtemp = _getaverageairtemp();
        _sitecount = _countsites();
        _countrycount = _countcountries();
        _buddycount = _countbuddies();
        _firstdivedate = _getfirstdivedate();
        _lastdivedate = _getlastdivedate();
        _nightdivecount = _countnightdives();
        _boatdivecount = _countboatdives();
        _shoredivecount = _countshoredives();
        _totalairconsumption = _gettotalairconsumption();
        _averagesac = _getaveragesac();
        // The return value is always empty; callers read the fields.
        return "";
    }
    */
}
