/*
 * Builds chart data from the dive logbook. Each load method resets the shared series _m_allvalues
 * and the multi-series list _m_allvalueslist, queries the Logbook table through common._database
 * with a filter built by sql.whereClause from _m_wheresql, and fills labels plus values or counts
 * for one chart. Most loads fill a single series, while _loadchartvalues and _loadchartdata put
 * two series into the list; the getters fall back to _m_allvalues whenever an index lies outside
 * that list. Readers take either whole series or a window of rows that sliceValues cuts using
 * _m_scrollpos and _m_scrollrange. _initialize must run first, setWhereSql before a load, and a
 * load before any getter.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;

/**
 * One instance holds the result of the latest load only, so a caller that needs two charts at once
 * must keep the returned chartvalues objects or use separate instances.
 */
public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so the sub map loaded by the first instance is reused by every later instance of
	 * this class.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Prepares the BA context and then runs the class globals, which replace all series objects;
	 * it must therefore run before any field below is initialized or used.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only once per instance, so calling _initialize again keeps the existing
        // context but still resets the globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.chartdata");

        	// Only the first instance pays for reflecting over the class methods; later ones pass
        	// the cached map to the BA constructor above.
        	if (htSubs == null) {
    			ba.loadHtSubs(this.getClass());
    			htSubs = ba.htSubs;
    		}

        }
        // Shell-mode runtimes take the reflective call; otherwise the class_globals event is
        // raised through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", chartdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
/**
 * Filter text handed to sql.whereClause by every load; setWhereSql changes it, but the new value
 * is only used by the next load call.
 */
public String _m_wheresql = "";
/**
 * First row index of the scroll window; clamped by setScrollPos, left as given by the other
 * setters and clamped only inside sliceValues.
 */
public int _m_scrollpos = 0;
/**
 * Number of rows in the scroll window; _initialize sets it to 15.
 */
public int _m_scrollrange = 0;
/**
 * Current single series; each load replaces its content, and _loadchartvalues points it at the
 * water series object that also sits at index 0 of the list.
 */
public chartvalues _m_allvalues = null;
/**
 * Series list for multi-series charts; only _loadchartvalues and _loadchartdata add to it, so
 * after any other load it is empty and index-based getters fall back to _m_allvalues.
 */
public List _m_allvalueslist = null;
/**
 * Each of these module fields starts null and is not assigned in this class; the code below calls
 * the modules through their class names.
 */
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
	 * Reads the value list of the current series; after _loadchartvalues that is the water
	 * temperature series, and after _loadchartdata it is the empty series left by the reset.
	 */
	public int getValueCount() throws Exception
	{
		return _m_allvalues.getValues().getSize();
		
	}
	public int getItemCount(int Group) throws Exception
	{
		// Any index outside the list falls back to the combined values. After
		// _loaddecocounts the list is empty, so every group falls back.
		if (Group >= 0 && Group < _m_allvalueslist.getSize())
			return ((chartvalues)_m_allvalueslist.Get(Group)).getValues().getSize();

		return _m_allvalues.getValues().getSize();	
	}
/**
 * Creates fresh, uninitialized containers; _initialize and every load method call their initialize
 * methods before filling them.
 */
public String  _class_globals() throws Exception{
_m_wheresql = "";
_m_scrollpos = 0;
_m_scrollrange = 0;
_m_allvalues = new chartvalues();
_m_allvalueslist = new List();
return "";
}
// Counts the selected dives without (index 0) and with (index 1) decompression stops.
public String  _loaddecocounts() throws Exception{
// Slot 0 collects dives without decompression and slot 1 dives with it, matching the two label
// texts added below.
SQL.CursorWrapper _rs = null;
String _q = "";
int _i = 0;
_rs = new SQL.CursorWrapper();
// The reset every load starts with: a fresh series and an emptied list, so nothing from the
// previous chart mixes into this one.
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
// Only the Deco column is read; sql.whereClause turns _m_wheresql into the filter for the selected
// dives.
_q = "SELECT Deco"+" FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_rs = common._database.query(_q);
_m_allvalues.getLabels().Add((Object)(common._languageselector._loadtext((long) (4039))));
_m_allvalues.getLabels().Add((Object)(common._languageselector._loadtext((long) (4040))));
{
// Two zero slots are created before counting so Set on index 0 or 1 below always finds an entry.
final int step9 = 1;
final int limit9 = (int) (2);
for (_i = (int) (1) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_m_allvalues.getValues().Add((Object)(0));
 }
};
{
final int step13 = 1;
final int limit13 = (int) (_rs.getRowCount()-1);
for (_i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13)) ) {
_rs.setPosition(_i);
// Each row increments exactly one slot; for example three rows that format._isdeco accepts and two
// it rejects end as values [2, 3].
if (format._isdeco(getActivityBA(),_rs.GetInt("Deco"))) { 
_m_allvalues.getValues().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues.getValues().Get((int) (1)))+1));
 }else {
_m_allvalues.getValues().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues.getValues().Get((int) (0)))+1));
 };
 }
};
// No placeholder and no _updatemaxvalue call here; the two slots always exist, even when the query
// returns no rows.
_rs.Close();
return "";
}

// Counts the logged dives per depth range, using feet or metre ranges depending on the unit setting.
public String  _countdepthsbyrange() throws Exception{
// Ten depth buckets are kept in the counts list, labelled in the unit chosen by common._unitfeet;
// the labels go to the value-label list, not the label list.
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
int _row = 0;
double _mydepth = 0;
String _myquery = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_myquery = "SELECT Depth FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cur = common._database.query(_myquery);
// The feet and metre label sets each have ten entries, matching the ten counts created below; the
// feet boundaries are not conversions of the metre ones.
if (common._unitfeet) { 
_m_allvalues.getValueLabels().Add((Object)("0-30 ft"));
_m_allvalues.getValueLabels().Add((Object)("31-60 ft"));
_m_allvalues.getValueLabels().Add((Object)("61-90 ft"));
_m_allvalues.getValueLabels().Add((Object)("91-120 ft"));
_m_allvalues.getValueLabels().Add((Object)("121-150 ft"));
_m_allvalues.getValueLabels().Add((Object)("151-200 ft"));
_m_allvalues.getValueLabels().Add((Object)("201-250 ft"));
_m_allvalues.getValueLabels().Add((Object)("251-300 ft"));
_m_allvalues.getValueLabels().Add((Object)("301-330 ft"));
_m_allvalues.getValueLabels().Add((Object)("> 330 ft"));
 }else {
_m_allvalues.getValueLabels().Add((Object)("0-10 m"));
_m_allvalues.getValueLabels().Add((Object)("11-20 m"));
_m_allvalues.getValueLabels().Add((Object)("21-30 m"));
_m_allvalues.getValueLabels().Add((Object)("31-40 m"));
_m_allvalues.getValueLabels().Add((Object)("41-50 m"));
_m_allvalues.getValueLabels().Add((Object)("51-60 m"));
_m_allvalues.getValueLabels().Add((Object)("61-75 m"));
_m_allvalues.getValueLabels().Add((Object)("76-90 m"));
_m_allvalues.getValueLabels().Add((Object)("91-100 m"));
_m_allvalues.getValueLabels().Add((Object)("> 100 m"));
 };
{
// Ten zero counts, one for each label, so the bucket indexes 0 to 9 used below exist before
// counting.
final int step37 = 1;
final int limit37 = 10;
_i = (int) (1) ;
for (;_i <= limit37 ;_i = _i + step37 ) {
_m_allvalues.getCounts().Add((Object)(0));
 }
};
{
final int step45 = 1;
final int limit45 = (int) (_cur.getRowCount()-1);
_row = (int) (0) ;
for (;_row <= limit45 ;_row = _row + step45 ) {
_cur.setPosition(_row);
// Depths pass through format._convertdepth first; rows that format._isinvaliddepth rejects are not
// counted in any bucket.
_mydepth = format._convertdepth(getActivityBA(),_cur.GetDouble("Depth"));
if (format._isinvaliddepth(getActivityBA(),_mydepth)==anywheresoftware.b4a.keywords.Common.False) { 
if (common._unitfeet) { 
// Feet ranges are tested on the value returned by units._mtofeet, while the metre branch
// compares _mydepth directly. Each range excludes its lower bound and includes its upper one, so a
// depth exactly on a boundary counts in the lower bucket: 30 goes to "0-30 ft", 30.5 to "31-60
// ft".
if (units._mtofeet(getActivityBA(),_mydepth)>=0 && units._mtofeet(getActivityBA(),_mydepth)<=30) { 
_m_allvalues.getCounts().Set((int) (0),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (0)))+1);
 };
if (units._mtofeet(getActivityBA(),_mydepth)>30 && units._mtofeet(getActivityBA(),_mydepth)<=60) { 
_m_allvalues.getCounts().Set((int) (1),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (1)))+1);
 };
if (units._mtofeet(getActivityBA(),_mydepth)>60 && units._mtofeet(getActivityBA(),_mydepth)<=90) { 
_m_allvalues.getCounts().Set((int) (2),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (2)))+1);
 };
if (units._mtofeet(getActivityBA(),_mydepth)>90 && units._mtofeet(getActivityBA(),_mydepth)<=120) { 
_m_allvalues.getCounts().Set((int) (3),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (3)))+1);
 };
if (units._mtofeet(getActivityBA(),_mydepth)>120 && units._mtofeet(getActivityBA(),_mydepth)<=150) { 
_m_allvalues.getCounts().Set((int) (4),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (4)))+1);
 };
if (units._mtofeet(getActivityBA(),_mydepth)>150 && units._mtofeet(getActivityBA(),_mydepth)<=200) { 
_m_allvalues.getCounts().Set((int) (5),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (5)))+1);
 };
if (units._mtofeet(getActivityBA(),_mydepth)>200 && units._mtofeet(getActivityBA(),_mydepth)<=250) { 
_m_allvalues.getCounts().Set((int) (6),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (6)))+1);
 };
if (units._mtofeet(getActivityBA(),_mydepth)>250 && units._mtofeet(getActivityBA(),_mydepth)<=300) { 
_m_allvalues.getCounts().Set((int) (7),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (7)))+1);
 };
if (units._mtofeet(getActivityBA(),_mydepth)>300 && units._mtofeet(getActivityBA(),_mydepth)<=330) { 
_m_allvalues.getCounts().Set((int) (8),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (8)))+1);
 };
if (units._mtofeet(getActivityBA(),_mydepth)>330) { 
_m_allvalues.getCounts().Set((int) (9),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (9)))+1);
 };
 }else {
// Metre buckets exclude their lower bound and include the upper one, and above 60 m they widen to
// 15 m; 10 goes to index 0, 10.2 to index 1, 62 to index 6 ("61-75 m"). A negative depth that
// passes the validity check matches no bucket and is not counted.
if (_mydepth>=0 && _mydepth<=10) { 
_m_allvalues.getCounts().Set((int) (0),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (0)))+1);
 };
if (_mydepth>10 && _mydepth<=20) { 
_m_allvalues.getCounts().Set((int) (1),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (1)))+1);
 };
if (_mydepth>20 && _mydepth<=30) { 
_m_allvalues.getCounts().Set((int) (2),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (2)))+1);
 };
if (_mydepth>30 && _mydepth<=40) { 
_m_allvalues.getCounts().Set((int) (3),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (3)))+1);
 };
if (_mydepth>40 && _mydepth<=50) { 
_m_allvalues.getCounts().Set((int) (4),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (4)))+1);
 };
if (_mydepth>50 && _mydepth<=60) { 
_m_allvalues.getCounts().Set((int) (5),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (5)))+1);
 };
if (_mydepth>60 && _mydepth<=75) { 
_m_allvalues.getCounts().Set((int) (6),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (6)))+1);
 };
if (_mydepth>75 && _mydepth<=90) { 
_m_allvalues.getCounts().Set((int) (7),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (7)))+1);
 };
if (_mydepth>90 && _mydepth<=100) { 
_m_allvalues.getCounts().Set((int) (8),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (8)))+1);
 };
// Everything above 100 m shares the last bucket, index 9.
if (_mydepth>100) { 
_m_allvalues.getCounts().Set((int) (9),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (9)))+1);
 };
 };
 };
 }
};
_cur.Close();
return "";
}

/**
 * Builds the label and value series for one chart from Logbook rows matching _m_wheresql, in dive
 * Number order; each load method rebuilds both series before calling _updatemaxvalue.
 */

    public String  loadGasUsed() throws Exception{
                    // Gas used per dive is the start pressure minus the end pressure, one value
                    // per dive number.
                    SQL.CursorWrapper c = null;
                    double val = 0;
                    _m_allvalues._initialize(ba);
                    _m_allvalueslist.Initialize();
                    _m_allvalueslist.Clear();

                    c = common._database.query("SELECT Number, PresS, PresE FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql)+" ORDER BY Number");

                    for (int row = 0;row<=c.getRowCount()-1;row++){
                         c.setPosition(row);
                         _m_allvalues.getLabels().Add(c.GetString("Number"));
                         // Both pressures pass through format.formatValue before the difference,
                         // so the subtraction uses the formatted values.
                         double presS = format.formatValue(getActivityBA(), c.GetDouble("PresS"));
                         double presE = format.formatValue(getActivityBA(), c.GetDouble("PresE"));
                         // Example: PresS 200 and PresE 50 give 150; PresE above PresS gives a
                         // negative result, which is clamped to 0 below.
                         val = presS-presE;
                         if (val < 0) {
                             val = 0;
                         }
                         // The conversion to psi happens after the clamp, so a clamped value stays
                         // 0 in either unit.
                         if (common._unitpsi) {
                             val = units._bartopsi(getActivityBA(), val);
                         }
                         _m_allvalues.getValues().Add(val);
                    }
                    // An empty result still gets one value and one empty label, so chart code that
                    // reads index 0 finds an entry.
                    if (_m_allvalues.getValues().getSize()==0){
                        _m_allvalues.getValues().Add(0);
                    }
                    if (_m_allvalues.getLabels().getSize()==0){
                        _m_allvalues.getLabels().Add("");
                    }
                     // The axis maximum starts from getRange() of the values; _updatemaxvalue
                     // afterwards can only raise it, never lower it.
                     _m_allvalues._setmaxy(_m_allvalues.getRange());
                    c.Close();
                    _updatemaxvalue();
                    return "";
    }
    public String  loadDepths() throws Exception{
                    SQL.CursorWrapper    c=null;

                    _m_allvalues._initialize(ba);

                    _m_allvalueslist.Initialize();
                    _m_allvalueslist.Clear();

                     // The axis maximum comes from a separate Max(Depth) query over the same
                     // filter, converted by format._todouble, before the rows are read.
                     _m_allvalues._setmaxy(format._todouble(getActivityBA(), common._database.queryScalar("SELECT Max(Depth) AS MaxValue FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql))));
                     if (common._unitfeet) {
                         // The SQL maximum is converted to feet here, because the per-row values
                         // below are converted the same way.
                         _m_allvalues._setmaxy(units._mtofeet(getActivityBA(), _m_allvalues._getmaxy()));
                     }

                    c= common._database.query("SELECT Number, Depth FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql)+" ORDER BY Number");

                    // Rows come in dive Number order, so labels and values stay paired by index.
                    for (int row = 0;row<=c.getRowCount()-1;row++){
                         c.setPosition(row);
                         _m_allvalues.getLabels().Add(c.GetString("Number"));
                         
                        if (common._unitfeet) {
                            _m_allvalues.getValues().Add(units._mtofeet(getActivityBA(), format.formatValue(getActivityBA(), c.GetDouble("Depth"))));
                        } else {
                            _m_allvalues.getValues().Add(format.formatValue(getActivityBA(), c.GetDouble("Depth")));
                        }
                    }
                     if (_m_allvalues.getValues().getSize()==0){
                        _m_allvalues.getValues().Add(0);
                     }
                    if (_m_allvalues.getLabels().getSize()==0){
                        _m_allvalues.getLabels().Add("");
                    }
                     c.Close();
                    // If the formatted row values exceed the SQL maximum, _updatemaxvalue raises
                    // the axis to the largest value.
                    _updatemaxvalue();
                    return "";
    }
    public String  loadDiveTimes() throws Exception{
                    SQL.CursorWrapper    c=null;
                    
                    _m_allvalues._initialize(ba);

                    _m_allvalueslist.Initialize();
                    _m_allvalueslist.Clear();

                     // Same scheme as loadDepths, without any unit conversion: the axis starts at
                     // Max(Divetime) and the rows are added through format.formatValue.
                     _m_allvalues._setmaxy(format._todouble(getActivityBA(), common._database.queryScalar("SELECT Max(Divetime) AS MaxValue FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql))));

                    c= common._database.query("SELECT Number, Divetime FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql)+" ORDER BY Number");

                    for (int row = 0;row<=c.getRowCount()-1;row++){
                         c.setPosition(row);
                         _m_allvalues.getLabels().Add(c.GetString("Number"));
                         _m_allvalues.getValues().Add(format.formatValue(getActivityBA(), c.GetDouble("Divetime")));
                    }
                    if (_m_allvalues.getValues().getSize()==0){
                        _m_allvalues.getValues().Add(0);
                    }
                    if (_m_allvalues.getLabels().getSize()==0){
                        _m_allvalues.getLabels().Add("");
                    }
                     c.Close();
                    _updatemaxvalue();
                    return "";
    }
    public String loadSacs() throws Exception {
        // Air consumption per dive; the query reads every column the sac helpers need from the
        // current cursor row.
        SQL.CursorWrapper    c=null;
        double v=0;
        double rate = 0;
        int id = 0;
        
        _m_allvalues._initialize(ba);

        _m_allvalueslist.Initialize();
        _m_allvalueslist.Clear();

        c= common._database.query(
                "SELECT ID, Number, PresS, PresE, PresW, Tanksize, DblTank, SupplyType, ProfileInt, Profile, Divetime, DepthAvg FROM Logbook"
                        + sql.whereClause(getActivityBA(), _m_wheresql) + " ORDER BY Number");

        for (int row = 0;row<=c.getRowCount()-1;row++){
             c.setPosition(row);
             _m_allvalues.getLabels().Add(c.GetString("Number"));

             id = c.GetInt("ID");
             // dives with profile data are calculated from the log, others from the tank pressures
             if (logdata._hasprofile(getActivityBA(), id)) {
                 // The profile path works from the dive ID alone; the flag passes the opposite of
                 // common._unitcuft to sac.fromLog, and sac.toDisplay turns the rate into the
                 // shown value.
                 rate = sac.fromLog(getActivityBA(), id, !common._unitcuft);
                 v = sac.toDisplay(getActivityBA(), rate);
             } else {
                 // Without a profile the cursor itself is passed, already positioned on this row,
                 // and common._unitcuft chooses between the two calculations.
                 v = common._unitcuft ?
                         sac.calculateSac(getActivityBA(), c) :
                         sac.calculateSacPlain(getActivityBA(), c);
             }
            _m_allvalues.getValues().Add(v);
        }
        if (_m_allvalues.getValues().getSize()==0){
            _m_allvalues.getValues().Add(0);
        }
        if (_m_allvalues.getLabels().getSize()==0){
            _m_allvalues.getLabels().Add("");
        }
        // As in loadGasUsed, the axis starts at the range of the values and may only be raised by
        // _updatemaxvalue.
        _m_allvalues._setmaxy(_m_allvalues.getRange());
        c.Close();
        _updatemaxvalue();
        return "";
    }

// Builds two series from the logbook: water temperature and air temperature per dive number.
public String  _loadchartvalues() throws Exception{
// Two series are built side by side from one query and added to the list, water at index 0 and air
// at index 1.
anywheresoftware.b4a.sql.SQL.CursorWrapper _logbookcursor = null;
com.obroto.divelog.chartvalues _waterchartvalues = null;
com.obroto.divelog.chartvalues _surchartvalues = null;
String _sqlstring = "";
int _i = 0;
Integer _Zero = 0;
_logbookcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_waterchartvalues = new com.obroto.divelog.chartvalues();
_surchartvalues = new com.obroto.divelog.chartvalues();
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_waterchartvalues._initialize(ba);
_surchartvalues._initialize(ba);
_sqlstring = "";
_sqlstring = "SELECT Number, Watertemp, Airtemp FROM Logbook"+com.obroto.divelog.sql.whereClause(getActivityBA(),_m_wheresql)+" ORDER BY Number";
_logbookcursor = common._database.query(_sqlstring);
{
final int step108 = 1;
final int limit108 = (int) (_logbookcursor.getRowCount()-1);
for (_i = (int) (0) ; (step108 > 0 && _i <= limit108) || (step108 < 0 && _i >= limit108); _i = ((int)(0 + _i + step108)) ) {
_logbookcursor.setPosition(_i);
// Both series get the same dive number label per row, so index i in either series refers to the
// same dive.
_waterchartvalues.getLabels().Add((Object)(_logbookcursor.GetString("Number")));
_surchartvalues.getLabels().Add((Object)(_logbookcursor.GetString("Number")));
// Temperatures go through format.FormatTemperature first; the Fahrenheit conversion, when
// selected, is applied to that result.
if (common._unitfahrenheit==anywheresoftware.b4a.keywords.Common.True) { 
_waterchartvalues.getValues().Add((Object)(units.ToFahrenheit(getActivityBA(),format.FormatTemperature(getActivityBA(),_logbookcursor.GetDouble("Watertemp")))));
_surchartvalues.getValues().Add((Object)(units.ToFahrenheit(getActivityBA(),format.FormatTemperature(getActivityBA(),_logbookcursor.GetDouble("Airtemp")))));
 }else {
_waterchartvalues.getValues().Add((Object)(format.FormatTemperature(getActivityBA(),_logbookcursor.GetDouble("Watertemp"))));
_surchartvalues.getValues().Add((Object)(format.FormatTemperature(getActivityBA(),_logbookcursor.GetDouble("Airtemp"))));
 };
 }
};
// Empty series get a single placeholder value and label.
if (_waterchartvalues.getValues().getSize()==0) { 
_waterchartvalues.getValues().Add((Object)(_Zero));
 };
if (_waterchartvalues.getLabels().getSize()==0) { 
_waterchartvalues.getLabels().Add((Object)(""));
 };
if (_surchartvalues.getValues().getSize()==0) { 
_surchartvalues.getValues().Add((Object)(_Zero));
 };
if (_surchartvalues.getLabels().getSize()==0) { 
_surchartvalues.getLabels().Add((Object)(""));
 };
// Titles come from the language text table and name each series in the chart legend.
_waterchartvalues._settitle(common._languageselector._loadtext((long) (11060)));
_surchartvalues._settitle(common._languageselector._loadtext((long) (11061)));
// Each series hands its own label array and series name back through its setters before it is
// stored.
_waterchartvalues.setLabelArray(_waterchartvalues.getLabelArray());
_surchartvalues.setLabelArray(_surchartvalues.getLabelArray());
_waterchartvalues.setSeriesName(_waterchartvalues.getSeriesName());
_surchartvalues.setSeriesName(_surchartvalues.getSeriesName());
// List order sets the series index used by getValue, getWindow and getItemCount: 0 is water, 1 is
// air.
_m_allvalueslist.Add((Object)(_waterchartvalues));
_m_allvalueslist.Add((Object)(_surchartvalues));
// _m_allvalues now refers to the same object as list entry 0, so getAllValues and getValue(0)
// return the water series.
_m_allvalues = _waterchartvalues;
// The cursor is closed before _updatemaxvalue runs.
_logbookcursor.Close();
// Only the water series is checked here, since _m_allvalues points to it; the air series keeps its
// own axis maximum.
_updatemaxvalue();
return "";
}


public String  _loaddivetimecounts() throws Exception{
// Eleven dive-time buckets; unlike the other count loads, this one uses the underscore accessors
// of chartvalues.
SQL.CursorWrapper _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
int _i = 0;
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
double _divetime = 0;
String _query = "";
_query = "SELECT Divetime FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cur = common._database.query(_query);
// Eleven labels, matching the eleven counts created below and the indexes 0 to 10 used in the
// loop.
_m_allvalues._getlabels().Add((Object)("< 20 min"));
_m_allvalues._getlabels().Add((Object)("21-30 min"));
_m_allvalues._getlabels().Add((Object)("31-40 min"));
_m_allvalues._getlabels().Add((Object)("41-50 min"));
_m_allvalues._getlabels().Add((Object)("51-60 min"));
_m_allvalues._getlabels().Add((Object)("61-70 min"));
_m_allvalues._getlabels().Add((Object)("71-80 min"));
_m_allvalues._getlabels().Add((Object)("81-90 min"));
_m_allvalues._getlabels().Add((Object)("91-120 min"));
_m_allvalues._getlabels().Add((Object)("121-150 min"));
_m_allvalues._getlabels().Add((Object)("> 150 min"));
{
final int step18 = 1;
final int limit18 = 11;
for (_i = (int) (1); (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18))) {
_m_allvalues._getcounts().Add((Object)(0));
 }
};
// count each valid dive into its dive-time range
{
final int step22 = 1;
final int limit22 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0); (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int)(0 + _i + step22))) {
_cur.setPosition(_i);
// Each time passes through format.formatdivetime, and rows that format.isInvalid flags are skipped
// entirely.
_divetime = (double) (format.formatdivetime(getActivityBA(),_cur.GetDouble("Divetime")));
if (!format.isInvalid(getActivityBA(),_divetime)) { 
// Bucket 0 takes 0 through 20 inclusive; every later bucket excludes its lower bound, so 20 counts
// in index 0, 20.5 in index 1, and 150 in index 9, while a negative time matches no bucket.
if (_divetime>=0 && _divetime<=20) { 
_m_allvalues._getcounts().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (0)))+1));
 };
if (_divetime>20 && _divetime<=30) { 
_m_allvalues._getcounts().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (1)))+1));
 };
if (_divetime>30 && _divetime<=40) { 
_m_allvalues._getcounts().Set((int) (2),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (2)))+1));
 };
if (_divetime>40 && _divetime<=50) { 
_m_allvalues._getcounts().Set((int) (3),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (3)))+1));
 };
if (_divetime>50 && _divetime<=60) { 
_m_allvalues._getcounts().Set((int) (4),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (4)))+1));
 };
if (_divetime>60 && _divetime<=70) { 
_m_allvalues._getcounts().Set((int) (5),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (5)))+1));
 };
if (_divetime>70 && _divetime<=80) { 
_m_allvalues._getcounts().Set((int) (6),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (6)))+1));
 };
if (_divetime>80 && _divetime<=90) { 
_m_allvalues._getcounts().Set((int) (7),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (7)))+1));
 };
if (_divetime>90 && _divetime<=120) { 
_m_allvalues._getcounts().Set((int) (8),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (8)))+1));
 };
if (_divetime>120 && _divetime<=150) { 
_m_allvalues._getcounts().Set((int) (9),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (9)))+1));
 };
// All times above 150 share the last bucket, index 10.
if (_divetime>150) { 
_m_allvalues._getcounts().Set((int) (10),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (10)))+1));
 };
 };
 }
};
_cur.Close();
return "";
}
public String  _loaddivetypecounts() throws Exception{
// Counts dives per dive type: the type table gives the slots, then each logbook row adds one to
// every type it lists.
SQL.CursorWrapper _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
int _i = 0;
int _j = 0;
int _k = 0;
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
String _query = "";
// Starts as an empty array; it is replaced by the split result for every logbook row.
String[] _strsplit = new String[(int) (0)];
java.util.Arrays.fill(_strsplit,"");
List _lstdivetypeids = new anywheresoftware.b4a.objects.collections.List();
_lstdivetypeids.Initialize();
// Types are read in SortOrd order without the filter, so the chart keeps that order and starts
// with every defined type.
_query = "SELECT ID, Typename FROM Divetype ORDER BY SortOrd";
_cur = common._database.query(_query);
{
final int step13 = 1;
final int limit13 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0); (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13))) {
_cur.setPosition(_i);
// Labels, counts and _lstdivetypeids grow together, so index j names, counts and identifies the
// same type.
_m_allvalues._getlabels().Add((Object)(format._formattext(getActivityBA(),_cur.GetString("Typename"))));
_m_allvalues._getcounts().Add((Object)(0));
_lstdivetypeids.Add((Object)(_cur.GetInt("ID")));
 }
};
// The type cursor is closed before the variable is reused for the logbook query.
_cur.Close();
_query = "SELECT Divetype FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cur = common._database.query(_query);
// a dive may list several comma-separated dive type IDs; count each of them
{
final int step24 = 1;
final int limit24 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0); (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24); _i = ((int)(0 + _i + step24))) {
_cur.setPosition(_i);
// Example: a Divetype value of "2,5" splits into "2" and "5", which match the types whose IDs
// print as "2" and "5".
_strsplit = anywheresoftware.b4a.keywords.Common.Regex.Split(",",format._formattext(getActivityBA(),_cur.GetString("Divetype")));
{
final int step27 = 1;
final int limit27 = (int) (_m_allvalues._getcounts().getSize()-1);
for (_j = (int) (0); (step27 > 0 && _j <= limit27) || (step27 < 0 && _j >= limit27); _j = ((int)(0 + _j + step27))) {
{
final int step29 = 1;
final int limit29 = (int) (_strsplit.length-1);
for (_k = (int) (0); (step29 > 0 && _k <= limit29) || (step29 < 0 && _k >= limit29); _k = ((int)(0 + _k + step29))) {
// Matching is exact string equality against the ID turned into text, so each token equal to the ID
// adds one, and a token with surrounding spaces matches nothing.
if ((_strsplit[_k]).equals(BA.ObjectToString(_lstdivetypeids.Get(_j)))) { 
_m_allvalues._getcounts().Set(_j,(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get(_j))+1));
 };
 }
};
 }
};
 }
};
// drop dive types that no dive uses
_j = (int) (0);
// Removing at j shifts the next entry into j, so j is stepped back before the increment to test it
// again; counts [0, 3, 0, 0, 1] end as [3, 1] with their labels.
while (_j<_m_allvalues._getcounts().getSize()) {
if (0==BA.ObjectToNumber(_m_allvalues._getcounts().Get(_j))) { 
// Counts and labels are removed together to stay paired; _lstdivetypeids is not trimmed and is not
// read after this point.
_m_allvalues._getcounts().RemoveAt(_j);
_m_allvalues._getlabels().RemoveAt(_j);
_j = (int) (_j-1);
 };
_j = (int) (_j+1);
 }
;
// If no type remains, one zero count with an empty label keeps the chart from being empty.
if (_m_allvalues._getcounts().getSize()==0) { 
_m_allvalues._getcounts().Add((Object)(0));
 };
if (_m_allvalues._getlabels().getSize()==0) { 
_m_allvalues._getlabels().Add((Object)(""));
 };
_cur.Close();
return "";
}

    // Counts the dives per three-hour slot of the day, starting at today's midnight.
    public String _loadtimevalues() throws Exception {
        // Eight three-hour slots of today; _corner1 holds each slot start and _corner2 each slot
        // end, in ticks.
        SQL.CursorWrapper _logbook = new SQL.CursorWrapper();
        List _corner1 = new List();
        List _corner2 = new List();
        _m_allvalues._initialize(ba);
        _m_allvalueslist.Initialize();
        _m_allvalueslist.Clear();
        _corner1.Initialize();
        _corner2.Initialize();
        String query = "SELECT Entrytime FROM Logbook"
                + sql.whereClause(getActivityBA(), _m_wheresql);
        _logbook = common._database.query(query);
        long now = DateTime.getNow();
        // Taking the hours, minutes and seconds of now off now gives today's midnight as the first
        // slot start.
        long withoutHours = now - DateTime.GetHour(now) * DateTime.TicksPerHour;
        long withoutMinutes = withoutHours - DateTime.GetMinute(now) * DateTime.TicksPerMinute;
        long _startdate = withoutMinutes - DateTime.GetSecond(now) * DateTime.TicksPerSecond;
        // Each pass adds one zero value and a "start - end" label; 10800000 ms is three hours, so
        // labels run from midnight to 03:00 up to 21:00 to midnight.
        for (int _ii = 1; _ii <= 8; _ii++) {
            _m_allvalues._getvalues().Add(0);
            _corner1.Add(_startdate);
            String label = format._formattimehm(getActivityBA(), _startdate);
            _startdate += 10800000L;
            _corner2.Add(_startdate);
            label = label + " - " + format._formattimehm(getActivityBA(), _startdate);
            _m_allvalues._getlabels().Add(label);
        }
        int lastRow = _logbook.getRowCount() - 1;
        for (int _j = 0; _j <= lastRow; _j++) {
            _logbook.setPosition(_j);
            // Only positive results of format._parsetimehm count, and a row lands in a slot only
            // when that value falls inside today's tick range built above.
            long _dive_time = format._parsetimehm(getActivityBA(), _logbook.GetString("Entrytime"));
            if (_dive_time > 0L) {
                double diveTime = _dive_time;
                // Slot 0 includes both of its ends, slots 1 to 6 exclude their start and include
                // their end, and slot 7 excludes both, so a value exactly on a boundary such as
                // the end of slot 0 goes to the earlier slot.
                if (diveTime >= BA.ObjectToNumber(_corner1.Get(0)) && diveTime <= BA.ObjectToNumber(_corner2.Get(0))) {
                    _m_allvalues._getvalues().Set(0, BA.ObjectToNumber(_m_allvalues._getvalues().Get(0)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(1)) && diveTime <= BA.ObjectToNumber(_corner2.Get(1))) {
                    _m_allvalues._getvalues().Set(1, BA.ObjectToNumber(_m_allvalues._getvalues().Get(1)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(2)) && diveTime <= BA.ObjectToNumber(_corner2.Get(2))) {
                    _m_allvalues._getvalues().Set(2, BA.ObjectToNumber(_m_allvalues._getvalues().Get(2)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(3)) && diveTime <= BA.ObjectToNumber(_corner2.Get(3))) {
                    _m_allvalues._getvalues().Set(3, BA.ObjectToNumber(_m_allvalues._getvalues().Get(3)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(4)) && diveTime <= BA.ObjectToNumber(_corner2.Get(4))) {
                    _m_allvalues._getvalues().Set(4, BA.ObjectToNumber(_m_allvalues._getvalues().Get(4)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(5)) && diveTime <= BA.ObjectToNumber(_corner2.Get(5))) {
                    _m_allvalues._getvalues().Set(5, BA.ObjectToNumber(_m_allvalues._getvalues().Get(5)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(6)) && diveTime <= BA.ObjectToNumber(_corner2.Get(6))) {
                    _m_allvalues._getvalues().Set(6, BA.ObjectToNumber(_m_allvalues._getvalues().Get(6)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(7)) && diveTime < BA.ObjectToNumber(_corner2.Get(7))) {
                    _m_allvalues._getvalues().Set(7, BA.ObjectToNumber(_m_allvalues._getvalues().Get(7)) + 1.0);
                }
            }
        }
        // No placeholder and no _updatemaxvalue call; the eight slots always exist.
        _logbook.Close();
        return "";
    }

    // Counts the dives per entry category; unknown categories go to slot 0.
    public String _loadtypevalues() throws Exception {
        // Seven slots, with labels loaded from the language text table; slot 0 doubles as the
        // catch-all for categories outside 1 to 6.
        SQL.CursorWrapper _logbook = new SQL.CursorWrapper();
        _m_allvalues._initialize(ba);
        _m_allvalueslist.Initialize();
        _m_allvalueslist.Clear();
        String query = "SELECT Entry FROM Logbook"
                + sql.whereClause(getActivityBA(), _m_wheresql);
        _logbook = common._database.query(query);
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(1017L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4047L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4048L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4125L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4126L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4127L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4128L));
        // Seven zero values, one per label, created before the switch writes to indexes 0 to 6.
        for (int _j = 1; _j <= 7; _j++) {
            _m_allvalues._getvalues().Add(0);
        }
        int lastRow = _logbook.getRowCount() - 1;
        for (int _j = 0; _j <= lastRow; _j++) {
            _logbook.setPosition(_j);
            // format._entrycategory maps the stored Entry value to a slot; 1 to 6 count in their
            // own slot and any other result, including 0 or a negative number, counts in slot 0.
            int _dive_type = format._entrycategory(getActivityBA(), _logbook.GetInt("Entry"));
            switch (_dive_type) {
                case 1:
                    _m_allvalues._getvalues().Set(1, BA.ObjectToNumber(_m_allvalues._getvalues().Get(1)) + 1.0);
                    break;
                case 2:
                    _m_allvalues._getvalues().Set(2, BA.ObjectToNumber(_m_allvalues._getvalues().Get(2)) + 1.0);
                    break;
                case 3:
                    _m_allvalues._getvalues().Set(3, BA.ObjectToNumber(_m_allvalues._getvalues().Get(3)) + 1.0);
                    break;
                case 4:
                    _m_allvalues._getvalues().Set(4, BA.ObjectToNumber(_m_allvalues._getvalues().Get(4)) + 1.0);
                    break;
                case 5:
                    _m_allvalues._getvalues().Set(5, BA.ObjectToNumber(_m_allvalues._getvalues().Get(5)) + 1.0);
                    break;
                case 6:
                    _m_allvalues._getvalues().Set(6, BA.ObjectToNumber(_m_allvalues._getvalues().Get(6)) + 1.0);
                    break;
                default:
                    _m_allvalues._getvalues().Set(0, BA.ObjectToNumber(_m_allvalues._getvalues().Get(0)) + 1.0);
                    break;
            }
        }
        _logbook.Close();
        return "";
    }

// Builds the chart values: tank type counts, dive counts per calendar month,
// and dive counts per month and year.

	public String  _loadtankcounts() throws Exception{
		// Counts each dive once by its gas: slot 0 air, slot 1 nitrox, slot 2 trimix, in label
		// order.
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		tank lt = new tank();
		List li = new List();
		boolean isair;
		boolean isnitrox;
		boolean istrimix;

		_m_allvalues._initialize(ba);
		_m_allvalueslist.Initialize();
		_m_allvalueslist.Clear();

		c = common._database.query("SELECT ID FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql));
		_m_allvalues.getlabels().Add(common._languageselector._loadtext(5041L));
		_m_allvalues.getlabels().Add(common._languageselector._loadtext(5042L));
		_m_allvalues.getlabels().Add(common._languageselector._loadtext(5043L));
		for (int i = 1; i <= 3; i++) {
			_m_allvalues.getcounts().Add(0);
		}

		final int limit = c.getRowCount()-1;
		for (int i = 0; i <= limit; i++) {
			c.setPosition(i);
			// collections._getlogtanks returns the tanks of this dive; the flags below are reset
			// per dive so one dive never leaks into the next.
			li = collections._getlogtanks(getActivityBA(),c.GetInt("ID"));

			isair = false;
			isnitrox = false;
			istrimix = false;

			final int tanklimit = li.getSize()-1;
			// A dive may have several tanks; each flag records whether any of them matched.
			for (int itank = 0; itank <= tanklimit; itank++) {
				lt = (tank) li.Get(itank);
				if (lt._isair()) {
					isair = true;
				}
				if (lt._isnitrox()) {
					isnitrox = true;
				}
				if (lt.isheliumpresent()) {
					istrimix = true;
				}
			}

			// A dive counts once, as its richest gas: trimix over nitrox over air
			if (isnitrox) {
				isair = false;
			}
			if (istrimix) {
				isair = false;
				isnitrox = false;
			}

			// Example: an air tank plus a nitrox tank counts once in slot 1; a dive with no tanks,
			// or with tanks that match none of the three tests, is not counted.
			if (isair) {
				_m_allvalues.getcounts().Set(0, BA.ObjectToNumber(_m_allvalues.getcounts().Get(0))+1.0);
			} else if (isnitrox) {
				_m_allvalues.getcounts().Set(1, BA.ObjectToNumber(_m_allvalues.getcounts().Get(1))+1.0);
			} else if (istrimix) {
				_m_allvalues.getcounts().Set(2, BA.ObjectToNumber(_m_allvalues.getcounts().Get(2))+1.0);
			}
		}

		c.Close();
		return "";
	}

	public String  _loadmonthcounts() throws Exception{
		// Counts dives per calendar month, merging the same month across all years into one of
		// twelve slots.
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		long mydate;
		long m2;
		List months = new List();

		_m_allvalues._initialize(ba);
		_m_allvalueslist.Initialize();
		_m_allvalueslist.Clear();

		c = common._database.query("SELECT Divedate FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql));

		// The month names replace the numeric labels after counting, so the list returned here
		// must hold at least twelve entries.
		months = dateutils._getmonthsnames(getActivityBA());

		// Labels hold the month numbers while counting and get the month names afterwards
		for (int i = 1; i <= 12; i++) {
			_m_allvalues.getlabels().Add(i);
			_m_allvalues.getcounts().Add(0);
		}

		final int limit = c.getRowCount()-1;
		for (int i = 0; i <= limit; i++) {
			c.setPosition(i);
			// Rows whose date format.parseDate does not turn into a positive value are skipped.
			mydate = format.parseDate(getActivityBA(),c.GetString("Divedate"));
			if (mydate > 0L) {
				// DateTime.GetMonth yields 1 to 12, which equals the label held at index month
				// minus 1; a dive in March adds one to index 2.
				m2 = DateTime.GetMonth(mydate);
				for (int i2 = 0; i2 <= 11; i2++) {
					if (m2 == BA.ObjectToNumber(_m_allvalues.getlabels().Get(i2))) {
						int count = (int) (BA.ObjectToNumber(_m_allvalues.getcounts().Get(i2))+1.0);
						_m_allvalues.getcounts().Set(i2, count);
					}
				}
			}
		}

		// Index i receives the name at position i, so the name list must start with the first
		// month.
		for (int i = 0; i <= 11; i++) {
			_m_allvalues.getlabels().Set(i, months.Get(i));
		}

		c.Close();
		return "";
	}

	public String  _loaddivesbymonth() throws Exception{
		// Builds one bar per year-and-month that has dives, in date order, by counting runs of
		// rows that share the same year and month.
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		long mydate;
		long lastymdate = 0L;
		int diveymcounter = 0;
		int lasty = 0;
		int lastm = 0;
		int y;
		int m;

		_m_allvalues._initialize(ba);
		_m_allvalueslist.Initialize();
		_m_allvalueslist.Clear();

		// Only adjacent rows with the same year and month are merged, so the counts rely on the
		// ORDER BY Divedate ordering of the rows.
		c = common._database.query("SELECT Divedate FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql)+" ORDER BY Divedate");

		final int limit = c.getRowCount()-1;
		for (int i = 0; i <= limit; i++) {
			c.setPosition(i);
			mydate = format.parseDate(getActivityBA(),c.GetString("Divedate"));
			if (mydate > 0L) {
				y = DateTime.GetYear(mydate);
				m = DateTime.GetMonth(mydate);
				// Both markers at 0 identify the first dated row, which opens the first group.
				if (lasty == 0 && lastm == 0) {
					diveymcounter++;
					lasty = y;
					lastm = m;
					lastymdate = mydate;
				} else if (y == lasty && m == lastm) {
					diveymcounter++;
				} else {
					// A new month starts: store the finished one
					DateTime.setDateFormat("MMM yy");
					_m_allvalues.getlabels().Add(DateTime.Date(lastymdate));
					_m_allvalues.getcounts().Add(diveymcounter);
					// The axis maximum grows with each stored group, so it ends at the largest
					// monthly count.
					double count = diveymcounter;
					if (count > _m_allvalues._getmaxy()) {
						_m_allvalues._setmaxy(count);
					}
					lasty = y;
					lastm = m;
					lastymdate = mydate;
					// The current row is the first dive of the new group, hence 1 rather than 0.
					diveymcounter = 1;
				}
			}
		}

		// The last group is never followed by a change of month, so it is stored here; lastymdate
		// stays 0 only when no row had a usable date. Example: dates in January, January and March
		// give two groups, January with 2 and March with 1.
		if (lastymdate > 0L) {
			DateTime.setDateFormat("MMM yy");
			_m_allvalues.getlabels().Add(DateTime.Date(lastymdate));
			_m_allvalues.getcounts().Add(diveymcounter);
			double count = diveymcounter;
			if (count > _m_allvalues._getmaxy()) {
				_m_allvalues._setmaxy(count);
			}
		}

		// With no dated rows the series gets a single zero value and an empty label.
		if (_m_allvalues.getcounts().getSize() == 0) {
			_m_allvalues.getcounts().Add(0);
		}
		if (_m_allvalues.getlabels().getSize() == 0) {
			_m_allvalues.getlabels().Add("");
		}

		DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());

		c.Close();
		// Run after the date format is restored, as every count has already been added.
		_updatemaxvalue();
		return "";
	}

public String  _loadrepcounts() throws Exception{
// Two slots, index 0 for dives not counted as repetitive and index 1 for those
// format._isrepcounted accepts.
anywheresoftware.b4a.sql.SQL.CursorWrapper _mycursor = null;
String _sql = "";
int _i = 0;
int _rep = 0;
_mycursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sql = "SELECT Rep FROM Logbook";
_sql = _sql+sql.whereClause(getActivityBA(),_m_wheresql);
_mycursor = common._database.query(_sql);
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext((long) (1001))));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext((long) (1000))));
{
// Both slots exist before counting, so the chart always has two bars, even with no rows.
final int step764 = 1;
final int limit764 = (int) (2);
_i = 1 ;
for (;_i <= limit764 ;_i = _i + step764 ) {
_m_allvalues._getvalues().Add((Object)(0));
 }
};
// Value 1 counts repetitive dives, value 0 all others
{
final int step768 = 1;
final int limit768 = (int) (_mycursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit768 ;_i = _i + step768 ) {
_mycursor.setPosition(_i);
_rep = (int) (_mycursor.GetInt("Rep"));
if (format._isrepcounted(getActivityBA(),_rep)) { 
_m_allvalues._getvalues().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (1)))+1));
 }else {
_m_allvalues._getvalues().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (0)))+1));
 };
 }
};
_mycursor.Close();
return "";
}
public String  _loadsupplycounts() throws Exception{
// Six slots: four fixed supply-type labels followed by two texts from the language table.
anywheresoftware.b4a.sql.SQL.CursorWrapper _mycursor = null;
String _sql = "";
int _i = 0;
int _supplytypeindex = 0;
_mycursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sql = "SELECT SupplyType FROM Logbook";
_sql = _sql+sql.whereClause(getActivityBA(),_m_wheresql);
_mycursor = common._database.query(_sql);
_m_allvalues._getlabels().Add((Object)("OC"));
_m_allvalues._getlabels().Add((Object)("SCR"));
_m_allvalues._getlabels().Add((Object)("CCR"));
_m_allvalues._getlabels().Add((Object)("PSCR"));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext((long) (4129))));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext((long) (4130))));
{
// Six zero values created before counting, one per label, so indexes 0 to 5 exist.
final int step730 = 1;
final int limit730 = (int) (6);
_i = 1 ;
for (;_i <= limit730 ;_i = _i + step730 ) {
_m_allvalues._getvalues().Add((Object)(0));
 }
};
// Supply type indexes 1 to 5 get their own value; anything else is counted at index 0
{
final int step734 = 1;
final int limit734 = (int) (_mycursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit734 ;_i = _i + step734 ) {
_mycursor.setPosition(_i);
// format._supplytypeindex maps the stored SupplyType; index 0 carries the "OC" label and also
// receives every result outside 1 to 5.
_supplytypeindex = (int) (format._supplytypeindex(getActivityBA(),_mycursor.GetInt("SupplyType")));
if (_supplytypeindex==1) { 
_m_allvalues._getvalues().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (1)))+1));
 }else if(_supplytypeindex==2) { 
_m_allvalues._getvalues().Set((int) (2),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (2)))+1));
 }else if(_supplytypeindex==3) { 
_m_allvalues._getvalues().Set((int) (3),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (3)))+1));
 }else if(_supplytypeindex==4) { 
_m_allvalues._getvalues().Set((int) (4),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (4)))+1));
 }else if(_supplytypeindex==5) { 
_m_allvalues._getvalues().Set((int) (5),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (5)))+1));
 }else {
_m_allvalues._getvalues().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (0)))+1));
 };
 }
};
_mycursor.Close();
return "";
}

// Counts the dives per water and air temperature range for the temperature charts.
public String  _loadchartdata() throws Exception{
// Two six-bucket series, water and air temperature, built side by side and added to the list in
// that order.
chartvalues _totalwaterdives = null;
chartvalues _totalairdives = null;
SQL.CursorWrapper _ch = null;
double _watertemp = 0;
double _airtemp = 0;
int _i = 0;
int _row = 0;
_totalwaterdives = new chartvalues();
_totalairdives = new chartvalues();
_ch = new SQL.CursorWrapper();
_watertemp = 0;
_airtemp = 0;
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_totalwaterdives._initialize(ba);
_totalairdives._initialize(ba);
_ch = common._database.query("SELECT Watertemp, Airtemp FROM Logbook" + sql.whereClause(getActivityBA(),_m_wheresql));
// The Fahrenheit and Celsius label sets have six entries each, matching the six buckets filled
// below.
if (common._unitfahrenheit==anywheresoftware.b4a.keywords.Common.True) { 
_totalwaterdives.getLabels().Add((Object)("< 32 °F"));
_totalwaterdives.getLabels().Add((Object)("32-50 °F"));
_totalwaterdives.getLabels().Add((Object)("51-60 °F"));
_totalwaterdives.getLabels().Add((Object)("61-70 °F"));
_totalwaterdives.getLabels().Add((Object)("71-80 °F"));
_totalwaterdives.getLabels().Add((Object)("> 80 °F"));
 }else {
_totalwaterdives.getLabels().Add((Object)("< 0 °C"));
_totalwaterdives.getLabels().Add((Object)("1-10 °C"));
_totalwaterdives.getLabels().Add((Object)("11-15 °C"));
_totalwaterdives.getLabels().Add((Object)("16-21 °C"));
_totalwaterdives.getLabels().Add((Object)("22-27 °C"));
_totalwaterdives.getLabels().Add((Object)("> 27 °C"));
 };
{
final int step105 = 1;
final int limit105 = 6;
for (_i = 1 ;(step105 > 0 && _i <= limit105) || (step105 < 0 && _i >= limit105) ;_i = ((int)(0 + _i + step105)) ) {
// The air series reuses the water label entries, so both charts show identical bucket names in the
// same order.
_totalairdives.getLabels().Add(_totalwaterdives.getLabels().Get((int) (_i-1)));
_totalwaterdives.getValues().Add((Object)(0));
_totalairdives.getValues().Add((Object)(0));
 }
};
{
final int step115 = 1;
final int limit115 = (int) ((_ch.getRowCount()-1));
for (_row = (int) (0) ;(step115 > 0 && _row <= limit115) || (step115 < 0 && _row >= limit115) ;_row = ((int)(0 + _row + step115)) ) {
_ch.setPosition(_row);
// Temperatures are rounded by format.RoundValue before they are tested and sorted into buckets.
_watertemp = format.RoundValue(getActivityBA(),_ch.GetDouble("Watertemp"));
_airtemp = format.RoundValue(getActivityBA(),_ch.GetDouble("Airtemp"));
if (common._unitfahrenheit==anywheresoftware.b4a.keywords.Common.True) { 
// Each temperature is checked for being numeric through its text form; a value that fails is left
// out of that series only.
if (format._isnumeric(getActivityBA(),BA.NumberToString(_watertemp))==anywheresoftware.b4a.keywords.Common.True) { 
// The Fahrenheit test converts the rounded value and compares it with the Fahrenheit bounds; 32
// and below go to index 0.
if (units.ToFahrenheit(getActivityBA(),_watertemp)<=32) { 
_totalwaterdives.getValues().Set((int) (0),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (0))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_watertemp)>32 && units.ToFahrenheit(getActivityBA(),_watertemp)<=50) { 
_totalwaterdives.getValues().Set((int) (1),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (1))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_watertemp)>50 && units.ToFahrenheit(getActivityBA(),_watertemp)<=60) { 
_totalwaterdives.getValues().Set((int) (2),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (2))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_watertemp)>60 && units.ToFahrenheit(getActivityBA(),_watertemp)<=70) { 
_totalwaterdives.getValues().Set((int) (3),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (3))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_watertemp)>70 && units.ToFahrenheit(getActivityBA(),_watertemp)<=80) { 
_totalwaterdives.getValues().Set((int) (4),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (4))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_watertemp)>80) { 
_totalwaterdives.getValues().Set((int) (5),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (5))) + 1.0);
 };
 };
if (format._isnumeric(getActivityBA(),BA.NumberToString(_airtemp))==anywheresoftware.b4a.keywords.Common.True) { 
if (units.ToFahrenheit(getActivityBA(),_airtemp)<=32) { 
_totalairdives.getValues().Set((int) (0),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (0))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_airtemp)>32 && units.ToFahrenheit(getActivityBA(),_airtemp)<=50) { 
_totalairdives.getValues().Set((int) (1),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (1))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_airtemp)>50 && units.ToFahrenheit(getActivityBA(),_airtemp)<=60) { 
_totalairdives.getValues().Set((int) (2),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (2))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_airtemp)>60 && units.ToFahrenheit(getActivityBA(),_airtemp)<=70) { 
_totalairdives.getValues().Set((int) (3),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (3))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_airtemp)>70 && units.ToFahrenheit(getActivityBA(),_airtemp)<=80) { 
_totalairdives.getValues().Set((int) (4),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (4))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_airtemp)>80) { 
_totalairdives.getValues().Set((int) (5),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (5))) + 1.0);
 };
 };
 }else {
if (format._isnumeric(getActivityBA(),BA.NumberToString(_watertemp))==anywheresoftware.b4a.keywords.Common.True) { 
// Celsius buckets exclude the lower bound and include the upper one: 0 or below to index 0, 12 to
// index 2, 21 to index 3, and anything above 27 to index 5.
if (_watertemp<=0) { 
_totalwaterdives.getValues().Set((int) (0),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (0))) + 1.0);
 };
if (_watertemp>0 && _watertemp<=10) { 
_totalwaterdives.getValues().Set((int) (1),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (1))) + 1.0);
 };
if (_watertemp>10 && _watertemp<=15) { 
_totalwaterdives.getValues().Set((int) (2),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (2))) + 1.0);
 };
if (_watertemp>15 && _watertemp<=21) { 
_totalwaterdives.getValues().Set((int) (3),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (3))) + 1.0);
 };
if (_watertemp>21 && _watertemp<=27) { 
_totalwaterdives.getValues().Set((int) (4),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (4))) + 1.0);
 };
if (_watertemp>27) { 
_totalwaterdives.getValues().Set((int) (5),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (5))) + 1.0);
 };
 };
if (format._isnumeric(getActivityBA(),BA.NumberToString(_airtemp))==anywheresoftware.b4a.keywords.Common.True) { 
if (_airtemp<=0) { 
_totalairdives.getValues().Set((int) (0),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (0))) + 1.0);
 };
if (_airtemp>0 && _airtemp<=10) { 
_totalairdives.getValues().Set((int) (1),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (1))) + 1.0);
 };
if (_airtemp>10 && _airtemp<=15) { 
_totalairdives.getValues().Set((int) (2),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (2))) + 1.0);
 };
if (_airtemp>15 && _airtemp<=21) { 
_totalairdives.getValues().Set((int) (3),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (3))) + 1.0);
 };
if (_airtemp>21 && _airtemp<=27) { 
_totalairdives.getValues().Set((int) (4),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (4))) + 1.0);
 };
if (_airtemp>27) { 
_totalairdives.getValues().Set((int) (5),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (5))) + 1.0);
 };
 };
 };
 }
};
// Titles come from the language text table; the list order makes water index 0 and air index 1.
_totalwaterdives._settitle(common._languageselector._loadtext((long) (4101)));
_totalairdives._settitle(common._languageselector._loadtext((long) (4100)));
// _m_allvalues is left as the empty series from the reset and _updatemaxvalue is not called, so
// readers must use getValue or getWindow with index 0 or 1.
_m_allvalueslist.Add((Object)(_totalwaterdives));
_m_allvalueslist.Add((Object)(_totalairdives));
_ch.Close();
return "";
}

public String  _loadvisibility() throws Exception{
// Four slots: slot 0 for unknown levels and slots 1 to 3 for the levels that
// format._visibilitylevel returns.
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _sqlcommand = "";
int _rownumber = 0;
int _visibility_level = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sqlcommand = "SELECT Visibility FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cursor1 = common._database.query(_sqlcommand);
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(1017L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4041L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4042L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4043L)));
{
// Four zero counts matching the four labels, created before any row is read.
final int step21 = 1;
final int limit21 = (int) (4);
for (_rownumber = (int) (1) ; (step21 > 0 && _rownumber <= limit21) || (step21 < 0 && _rownumber >= limit21); _rownumber = ((int)(0 + _rownumber + step21)) ) {
_m_allvalues._getcounts().Add((Object)(0));
 }
};
{
final int step23 = 1;
final int limit23 = (int) (_cursor1.getRowCount()-1);
for (_rownumber = (int) (0) ; (step23 > 0 && _rownumber <= limit23) || (step23 < 0 && _rownumber >= limit23); _rownumber = ((int)(0 + _rownumber + step23)) ) {
_cursor1.setPosition(_rownumber);
_visibility_level = format._visibilitylevel(getActivityBA(),_cursor1.GetInt("Visibility"));
// levels 1 to 3 have their own slot, anything else is counted in slot 0
if (_visibility_level==1) { 
_m_allvalues._getcounts().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (1)))+1));
 }else if(_visibility_level==2) { 
_m_allvalues._getcounts().Set((int) (2),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (2)))+1));
 }else if(_visibility_level==3) { 
_m_allvalues._getcounts().Set((int) (3),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (3)))+1));
 }else {
_m_allvalues._getcounts().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (0)))+1));
 };
 }
};
_cursor1.Close();
return "";
}
public String  _loadwater() throws Exception{
// Five slots; the Water column is mapped with the same format._visibilitylevel call used for
// Visibility.
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
String _sqlcommand = "";
int _rownumber = 0;
int _water_level = 0;
_cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sqlcommand = "SELECT Water FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cursor2 = common._database.query(_sqlcommand);
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(1017L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4044L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4045L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4046L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4124L)));
{
// Five zero counts matching the five labels, created before any row is read.
final int step15 = 1;
final int limit15 = (int) (5);
for (_rownumber = (int) (1) ; (step15 > 0 && _rownumber <= limit15) || (step15 < 0 && _rownumber >= limit15); _rownumber = ((int)(0 + _rownumber + step15)) ) {
_m_allvalues._getcounts().Add((Object)(0));
 }
};
{
final int step17 = 1;
final int limit17 = (int) (_cursor2.getRowCount()-1);
for (_rownumber = (int) (0) ; (step17 > 0 && _rownumber <= limit17) || (step17 < 0 && _rownumber >= limit17); _rownumber = ((int)(0 + _rownumber + step17)) ) {
_cursor2.setPosition(_rownumber);
_water_level = format._visibilitylevel(getActivityBA(),_cursor2.GetInt("Water"));
// levels 1 to 4 have their own slot, anything else is counted in slot 0
if (_water_level==1) { 
_m_allvalues._getcounts().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (1)))+1));
 }else if(_water_level==2) { 
_m_allvalues._getcounts().Set((int) (2),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (2)))+1));
 }else if(_water_level==3) { 
_m_allvalues._getcounts().Set((int) (3),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (3)))+1));
 }else if(_water_level==4) { 
_m_allvalues._getcounts().Set((int) (4),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (4)))+1));
 }else {
_m_allvalues._getcounts().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (0)))+1));
 };
 }
};
_cursor2.Close();
return "";
}
public String  _loaddiveyears() throws Exception{
// Counts dives per year for a fixed window of fifteen years that ends at the current year.
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor3 = null;
String _sqlcommand = "";
long _divedate = 0L;
int _year_now = 0;
int _year_number = 0;
int _value_year = 0;
int _rownumber = 0;
int _valuenumber = 0;
int _countnow = 0;
_cursor3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The window is tied to the current clock year, not to the dates stored in the logbook.
_year_now = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sqlcommand = "SELECT Divedate FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cursor3 = common._database.query(_sqlcommand);
// one slot for each of the last 15 years, up to the current one
{
final int step22 = 1;
final int limit22 = _year_now;
// If the current year is Y, the labels hold Y-14 through Y as numbers, in ascending order.
for (_year_number = (int) (_year_now-14) ; (step22 > 0 && _year_number <= limit22) || (step22 < 0 && _year_number >= limit22); _year_number = ((int)(0 + _year_number + step22)) ) {
_m_allvalues._getlabels().Add((Object)(_year_number));
_m_allvalues._getcounts().Add((Object)(0));
 }
};
{
final int step25 = 1;
final int limit25 = (int) (_cursor3.getRowCount()-1);
for (_rownumber = (int) (0) ; (step25 > 0 && _rownumber <= limit25) || (step25 < 0 && _rownumber >= limit25); _rownumber = ((int)(0 + _rownumber + step25)) ) {
_cursor3.setPosition(_rownumber);
_divedate = format.parseDate(getActivityBA(),_cursor3.GetString("Divedate"));
// Rows whose date format.parseDate does not turn into a positive value are skipped.
if (_divedate>0) { 
// A dive outside that window matches no label and is not counted.
_value_year = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_divedate);
{
final int step27 = 1;
final int limit27 = (int) (14);
// Each dated row is compared with all fifteen labels; exactly one can match, since the labels are
// distinct years.
for (_valuenumber = (int) (0) ; (step27 > 0 && _valuenumber <= limit27) || (step27 < 0 && _valuenumber >= limit27); _valuenumber = ((int)(0 + _valuenumber + step27)) ) {
if (_value_year==(double)(BA.ObjectToNumber(_m_allvalues._getlabels().Get(_valuenumber)))) { 
_countnow = (int) ((double)(BA.ObjectToNumber(_m_allvalues._getcounts().Get(_valuenumber))));
_m_allvalues._getcounts().Set(_valuenumber,(Object)(_countnow+1));
 };
 }
};
 };
 }
};
_cursor3.Close();
return "";
}
public String  _loaddiveyearsbyrange() throws Exception{
// Counts dives per year over a window sized by the range of dive years and ending at the current
// year; the map turns a year into its slot index.
anywheresoftware.b4a.objects.collections.Map _m_yearreference = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor3 = null;
String _sqlcommand = "";
long _divedate = 0L;
int _year_now = 0;
int _year_number = 0;
int _year_min = 0;
int _year_max = 0;
int _year_amount = 0;
int _rownumber = 0;
int _countnow = 0;
_m_yearreference = new anywheresoftware.b4a.objects.collections.Map();
_cursor3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_year_now = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sqlcommand = "SELECT Divedate FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql)+" ORDER BY Divedate";
_cursor3 = common._database.query(_sqlcommand);
// With no rows nothing is added, not even a placeholder, and only _updatemaxvalue runs.
if (_cursor3.getRowCount()>0) { 
// first and last dated rows (in date order) give the range of years
_rownumber = (int) (0);
// Steps forward past rows whose date does not parse, stopping at the first usable date or after
// the last row.
do {
_cursor3.setPosition(_rownumber);
_divedate = format.parseDate(getActivityBA(),_cursor3.GetString("Divedate"));
_rownumber = _rownumber+1;
} while (_divedate<=0 && _rownumber<_cursor3.getRowCount());
if (_divedate>0) { 
_year_min = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_divedate);
 }else {
_year_min = _year_now;
 };
// Only the last row is read for the end year; if its date does not parse, the end year becomes 0
// and is then raised to the current year.
_cursor3.setPosition((int) (_cursor3.getRowCount()-1));
_divedate = format.parseDate(getActivityBA(),_cursor3.GetString("Divedate"));
if (_divedate>0) { 
_year_max = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_divedate);
 }else {
_year_max = (int) (0);
 };
// The end year is never below the current year, so the window always includes the current year.
if (_year_max<_year_now) { 
_year_max = _year_now;
 };
// Example: first year Y-3 and last year Y give 4 slots, Y-3 to Y; a last year of Y+1 gives 5
// slots, Y-4 to Y, and the rows dated Y+1 are not counted because that year has no slot.
_year_amount = (int) (_year_max-_year_min+1);
_m_yearreference.Initialize();
// the slots end at the current year; the map gives each year its slot index
{
final int step48 = 1;
final int limit48 = _year_now;
for (_year_number = (int) (_year_now-_year_amount+1) ; (step48 > 0 && _year_number <= limit48) || (step48 < 0 && _year_number >= limit48); _year_number = ((int)(0 + _year_number + step48)) ) {
_m_allvalues._getlabels().Add((Object)(_year_number));
_m_allvalues._getcounts().Add((Object)(0));
// The map size before Put is the index of the slot just added, so the first year maps to 0, the
// next to 1, and so on.
_m_yearreference.Put((Object)(_year_number),(Object)(_m_yearreference.getSize()));
 }
};
{
final int step52 = 1;
final int limit52 = (int) (_cursor3.getRowCount()-1);
for (_rownumber = (int) (0) ; (step52 > 0 && _rownumber <= limit52) || (step52 < 0 && _rownumber >= limit52); _rownumber = ((int)(0 + _rownumber + step52)) ) {
_cursor3.setPosition(_rownumber);
_divedate = format.parseDate(getActivityBA(),_cursor3.GetString("Divedate"));
if (_divedate>0) { 
_year_number = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_divedate);
// Years outside the window are skipped; the axis maximum follows the largest yearly count as it
// grows.
if (_m_yearreference.ContainsKey((Object)(_year_number))) { 
_countnow = (int) ((double)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (BA.ObjectToNumber(_m_yearreference.Get((Object)(_year_number))))))));
_m_allvalues._getcounts().Set((int) (BA.ObjectToNumber(_m_yearreference.Get((Object)(_year_number)))),(Object)(_countnow+1));
if (_countnow+1>_m_allvalues._getmaxy()) { 
_m_allvalues._setmaxy((double) (_countnow+1));
 };
 };
 };
 }
};
 };
_cursor3.Close();
_updatemaxvalue();
return "";
}
// Raises the axis maximum to the largest loaded value, so no bar or point runs past the scale.
public String  _updatemaxvalue() throws Exception{
// Compares the largest value of the current series with its axis maximum; it only ever raises the
// maximum.
if (_m_allvalues._maxvalue()>_m_allvalues._getmaxy()) { 
_m_allvalues._setmaxy(_m_allvalues._maxvalue());
 };
return "";
}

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

    /**
     * A new list of ten colors on each call, in a fixed order, so chart code can pick series or
     * bar colors by index.
     */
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
     * Picks a tick step from the axis maximum: 10 gives 1, 10.5 gives 2, 30 gives 5, 250 gives 30,
     * and anything above 400 gives 50.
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
     * Index of the last row of the longest series, or of _m_allvalues when the list is empty; for
     * series with 12 and 20 rows this is 19, and with no rows it is -1.
     */
    public int getMaxRowIndex() throws Exception {
        int maxrows = 0;
        if (_m_allvalueslist.getSize() > 0) {
            chartvalues cv;
            // This object is only a placeholder; the loop replaces it with each list entry.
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

    /**
     * Slices the current series with the stored scroll position and range, leaving both fields
     * unchanged.
     */
    public chartvalues getWindowAllValues() throws Exception {
        return sliceValues(_m_allvalues);
    }

    /**
     * Stores both values as given, without clamping; sliceValues clamps only its local copies.
     */
    public chartvalues setScrollWindow(int startpos, int range) throws Exception {
        _m_scrollpos = startpos;
        _m_scrollrange = range;
        return sliceValues(_m_allvalues);
    }

    /**
     * Same index fallback as getValue, but returns the windowed slice instead of the whole series.
     */
    public chartvalues getWindow(int index) throws Exception {
        if (index >= 0 && index < _m_allvalueslist.getSize()) {
            return sliceValues((chartvalues)(_m_allvalueslist.Get(index)));
        } 
        return sliceValues(_m_allvalues);
    }

    /**
     * Sets the window first, so the slice of the chosen series already uses the new position and
     * range.
     */
    public chartvalues setScrollWindowAt(int startpos, int range, int seriesIndex) throws Exception {
        _m_scrollpos = startpos;
        _m_scrollrange = range;
        return getWindow(seriesIndex);
    }

    // Copies the rows inside the current scroll window, clamped to the source size.
    public chartvalues sliceValues(chartvalues source) throws Exception {
        // The slice is a new series holding the windowed rows and series entries, plus the
        // source's title, unit and axis maximum.
        chartvalues cv = new chartvalues();
        cv._initialize(ba);
        int total = source.getRows().getSize();
        int start = _m_scrollpos;
        int wind = _m_scrollrange;
        // Pulls the start back so the window ends at the last row: 20 rows with position 10 and
        // range 15 start at 5 and give rows 5 to 19.
        if (start + wind > total) {
            start = total - wind;
        } 
        // With fewer rows than the range the start goes negative and is set to 0, and the window
        // shrinks to the row count: 8 rows with range 15 give rows 0 to 7.
        if (start < 0)
            start = 0;
        if (wind > total)
            wind = total;
        // With no rows, or a range of 0 or less, endIdx ends below start and the loop adds
        // nothing.
        int endIdx = start + wind - 1;
        int i = start;

        while (i <= endIdx) {
            // Rows and series entries are read at the same index, so the source's series list must
            // be at least as long as its row list.
            cv.getRows().Add(source.getRows().Get(i));
            cv.getSeries().Add(source.getSeries().Get(i));
            i++;
        }
        cv._settitle(source._gettitle());
        cv.setUnit(source.getUnit());
        // The axis maximum of the whole series is kept, so a window's scale matches the scale of
        // the full chart.
        cv._setmaxy(source._getmaxy());
        return cv;
    }

    /**
     * One slice per list entry, in list order; after a single-series load the list is empty and so
     * is the result.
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

    /**
     * Sets the window first, then slices every series with it.
     */
    public List  setScrollAndCopy(int startpos, int range) throws Exception {
        _m_scrollpos = startpos;
        _m_scrollrange = range;
        return copyAllValues();
    }

    public String getWhereSql() throws Exception {
        return _m_wheresql;
    }

    /**
     * innerInitialize must come first, because it runs the class globals that create the series
     * and list objects initialized below.
     */
    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        _m_wheresql = "";
        _m_scrollpos = 0;
        // The default window shows 15 rows.
        _m_scrollrange = 15;
        // Uses the instance BA created by innerInitialize, not the parameter.
        _m_allvalues._initialize(this.ba);
        _m_allvalueslist.Initialize();
        return "";
    }

    /**
     * Puts the window at the last rows of the longest series; with fewer rows than the range the
     * position goes negative, e.g. 8 rows and range 15 give -7, and sliceValues then starts at 0.
     */
    public String scrollToEnd() throws Exception {
        _m_scrollpos = (getMaxRowIndex()+1) - _m_scrollrange;
        return "";
    }

    public String scrollToStart() throws Exception {
        _m_scrollpos = 0;
        return "";
    }

    /**
     * Never less than 1, because single-series loads leave the list empty and the data then sits
     * in _m_allvalues.
     */
    public int getSeriesCount() throws Exception {
        if (_m_allvalueslist.getSize() == 0) {
            return 1;
        }
        return _m_allvalueslist.getSize();
    }

    public String setScrollPos(int i) throws Exception {
        // Keeps the window end within the row count. The 0 floor is applied last, so it wins when
        // the range exceeds that maximum.
        if (_m_scrollrange + i > (getMaxRowIndex()+1)) {
            // Example: 20 rows with range 15 limit the position to 5, so a request for 10 stores
            // 5.
            i = (getMaxRowIndex()+1) - _m_scrollrange;
        }
        _m_scrollpos = i < 0 ? 0 : i;
        return "";
    }

    /**
     * No check here; a range larger than the row count is shrunk only inside sliceValues.
     */
    public String setScrollRange(int i) throws Exception {
        _m_scrollrange = i;
        return "";
    }

    /**
     * Does not reload anything; the next load method reads the new filter.
     */
    public String setWhereSql(String s) throws Exception {
        _m_wheresql = s;
        return "";
    }

    @Override
    public Object callSub(String s, Object o, Object[] os) throws Exception {
        // The sender is recorded, but no name is matched, so every dispatch through this method
        // reports the sub as not found.
        BA.senderHolder.set(o);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Constant lower scroll bound, the same floor that setScrollPos applies.
     */
    public int getMinScroll() throws Exception {
        return 0;
    }
}
