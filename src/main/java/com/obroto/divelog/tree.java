/*
 * Builds the statistics shown in a browsable dive tree by querying the logbook database through
 * common._database: count maps per year, month, country, city, place, buddy, dive type, equipment,
 * fish, shop and trip, plus lists of dive objects for one chosen entry. Each count method opens a
 * cursor, walks every row and closes it before returning. Some count methods also refill shared
 * maps (_divetypeids, _equipmentids, _fishids, _shopids, _tripids) or the _dates list, and the
 * matching dive-list method reads them. So a count method must run before its dive-list method.
 * Keys for equipment, fish, shops and trips carry a "%%%" plus database id suffix, which
 * _stripkeysuffix removes for display.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Instances must go through _initialize before any query method, because the collection fields
 * only exist after class_globals has run.
 */
public class tree extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the sub lookup table is loaded on the first initialization and then shared by
     * every later instance.
     */
    private static HashMap<String, Method> htSubs;
	
	/**
	 * Creates the runtime context on the first call only, then sets up the field defaults;
	 * _initialize relies on this having created the collection fields before it initializes them.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.obroto.divelog.tree");
            // Filled once per class; later instances pass the cached table into the BA constructor
            // above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
		}
        // In shell mode _class_globals is called directly by reflection; otherwise it is raised as
        // the "class_globals" event. Both routes end in the same field setup.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tree.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Dive dates as long tick values. _getyearcounts clears, refills and sorts them ascending;
 * _getmonthcounts reads them.
 */
public anywheresoftware.b4a.objects.collections.List _dates = null;
/**
 * Maps each "Object%%%id" key to its equipment id. _getequipmentcounts rebuilds it and
 * _getdivesbyequipment looks names up in it.
 */
public anywheresoftware.b4a.objects.collections.Map _equipmentids = null;
/**
 * Maps a dive type name to the first ID read for that name in SortOrd order. Rebuilt by
 * _getdivetypecounts and read by _getdivesbydivetype.
 */
public anywheresoftware.b4a.objects.collections.Map _divetypeids = null;
/**
 * Maps "CommonName%%%id" keys to fish ids. Rebuilt by _getfishcounts and read by _getdivesbyfish.
 */
public anywheresoftware.b4a.objects.collections.Map _fishids = null;
/**
 * Maps "ShopName%%%id" keys to shop ids. Rebuilt by _getshopcounts and read by _getdivesbyshop.
 */
public anywheresoftware.b4a.objects.collections.Map _shopids = null;
/**
 * Maps "TripName%%%id" keys to trip ids. Rebuilt by _gettripcounts and read by _getdivesbytrip.
 */
public anywheresoftware.b4a.objects.collections.Map _tripids = null;
/**
 * The fields from here to the end of the list name the app's other modules. No method of the class
 * assigns them.
 */
public b4a.example.dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common = null;
public com.obroto.divelog.frmdetailsdata _frmdetailsdata = null;
public com.obroto.divelog.binary _binary = null;
public com.obroto.divelog.charts _charts = null;
public com.obroto.divelog.collections _collections = null;
public com.obroto.divelog.enums _enums = null;
public com.obroto.divelog.format _format = null;
public com.obroto.divelog.frmbuy _frmbuy = null;
public com.obroto.divelog.frmcalculator _frmcalculator = null;
public com.obroto.divelog.frmdetailslist _frmdetailslist = null;
public com.obroto.divelog.frmdownload _frmdownload = null;
public com.obroto.divelog.frmimport _frmimport = null;
public com.obroto.divelog.frmimporteol _frmimporteol = null;
public com.obroto.divelog.frminfo _frminfo = null;
public com.obroto.divelog.frmlogbook _frmlogbook = null;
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
 * Creates the collection wrappers but does not initialize them; _initialize does that afterwards,
 * so neither step can be dropped.
 */
public String  _class_globals() throws Exception{
_dates = new anywheresoftware.b4a.objects.collections.List();
_equipmentids = new anywheresoftware.b4a.objects.collections.Map();
_divetypeids = new anywheresoftware.b4a.objects.collections.Map();
_tripids = new anywheresoftware.b4a.objects.collections.Map();
_shopids = new anywheresoftware.b4a.objects.collections.Map();
_fishids = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
// Removes the "%%%<id>" part of a key, keeping a trailing " (...)" that follows it.
public String  _stripkeysuffix(String _s) throws Exception{
String _base = "";
// Example: "Reef Shop%%%12 (3)" gives a base of "Reef Shop", and the tail " (3)" is then appended
// to give "Reef Shop (3)".
if (_s.contains("%%%")) { 
_base = _s.substring((int) (0),_s.indexOf("%%%"));
// Only a " (" that lies after the marker is kept. For "Fins (long)%%%7", the last " (" is at index
// 4, which is before the marker at index 11, so the result is just "Fins (long)".
if (_s.contains(" (") && _s.lastIndexOf(" (")>_s.indexOf("%%%")) { 
if (true) return _base+_s.substring(_s.lastIndexOf(" ("));
 }else {
if (true) return _base;
 };
 }else {
if (true) return _s;
 };
return "";
}
/**
 * Counts how many logbook rows name each buddy, using the comma-separated Buddy column. For
 * example, rows "Ann, Bob" and "Bob" give Ann 1 and Bob 2. The map is then key-sorted, and the
 * counts come back as strings.
 */
public anywheresoftware.b4a.objects.collections.Map  _getbuddycounts() throws Exception{
anywheresoftware.b4a.objects.collections.Map _buddycount = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String[] _parts = null;
int _i = 0;
String _name = "";
_buddycount = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_buddycount.Initialize();
// The cursor is read row by row and closed once all rows have been counted.
_c = common._database.query("SELECT Buddy FROM Logbook");
{
final int step11 = 1;
// With zero rows the limit is -1, so the loop body never runs and an empty map is returned.
final int limit11 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_c.setPosition(_i);
// Splits on commas only. Spaces around names are removed by the trim below, so "Ann,Bob" and "Ann,
// Bob" count the same names.
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_format._safestring(getActivityBA(),_c.GetString("Buddy")));
{
final String[] group16 = _parts;
final int groupLen16 = group16.length
;int index16 = 0;
;
for (; index16 < groupLen16;index16++){
_name = group16[index16];
// Trimming makes the trimmed name the key. A piece that is empty after trimming is counted under
// the empty string like any other name.
_name = _name.trim();
if (_buddycount.ContainsKey((Object)(_name))) { 
_buddycount.Put((Object)(_name),(Object)((int)(BA.ObjectToNumber(_buddycount.Get((Object)(_name))))+1));
 }else {
_buddycount.Put((Object)(_name),(Object)(1));
 };
 }
};
 }
};
_c.Close();
// Sorted ascending by name. Because _sortmap stores values back as strings, callers receive "2"
// rather than 2.
_sortmap(_buddycount,anywheresoftware.b4a.keywords.Common.True);
if (true) return _buddycount;
return null;
}
/**
 * Returns the dives whose Buddy column lists a name equal to _buddyname after trimming. The
 * comparison uses String.equals, so case must match. Results follow logbook Number order.
 */
public anywheresoftware.b4a.objects.collections.List  _getdivesbybuddy(String _buddyname) throws Exception{
anywheresoftware.b4a.objects.collections.List _resultList = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
com.obroto.divelog.dive _d = null;
int _i = 0;
String[] _parts = null;
int _j = 0;
_resultList = new anywheresoftware.b4a.objects.collections.List();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_resultList.Initialize();
_c = common._database.query("SELECT ID, Number, Divedate, Entrytime, Divetime, Depth, Place, Buddy FROM Logbook ORDER BY Number");
{
final int step14 = 1;
final int limit14 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14)) ) {
_c.setPosition(_i);
// Splits the same way as _getbuddycounts, so a name taken from that map matches here.
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_format._safestring(getActivityBA(),_c.GetString("Buddy")));
{
final int step16 = 1;
final int limit16 = (int) (_parts.length-1);
for (_j = (int) (0) ; (step16 > 0 && _j <= limit16) || (step16 < 0 && _j >= limit16); _j = ((int)(0 + _j + step16)) ) {
// A row is added once for each piece that matches, so the check runs on every comma piece of the
// row.
if (_parts[_j].trim().equals(_buddyname)) { 
_d = new com.obroto.divelog.dive();
_d._initialize(ba);
_d._id = _c.GetInt("ID");
// Each dive object is filled from the same row through the format helpers; Buddy is copied only by
// this method among the dive-list methods.
_d._divenumber = _format._formatint(getActivityBA(),_c.GetInt("Number"));
_d._divedate = _format.parseDate(getActivityBA(),_c.GetString("Divedate"));
_d._entrytime = BA.NumberToString(_format._parsetime(getActivityBA(),_c.GetString("Entrytime")));
_d._divetime = _format._formatdouble(getActivityBA(),_c.GetDouble("Divetime"));
_d._depth = _format._formatdouble(getActivityBA(),_c.GetDouble("Depth"));
_d._place = _format._safestring(getActivityBA(),_c.GetString("Place"));
_d._buddy = _format._safestring(getActivityBA(),_c.GetString("Buddy"));
_resultList.Add((Object)(_d));
 };
 }
};
 }
};
_c.Close();
if (true) return _resultList;
return null;
}
/**
 * Returns dives per city within one country, keyed by city name in SQL order, with integer counts.
 * An empty country selects rows whose Country is blank or null.
 */
public anywheresoftware.b4a.objects.collections.Map  _getcitycountsbycountry(String _country) throws Exception{
anywheresoftware.b4a.objects.collections.Map _citycount = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
String _city = "";
_citycount = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_citycount.Initialize();
// IFNULL folds null cities into '' so that they group together with blank ones. The WHERE text
// comes from _getwhereclause.
_c = common._database.query(_format._formatstring(getActivityBA(),"SELECT IFNULL(City,'') AS City, Count(*) AS NumberOfDives FROM Logbook WHERE {0} GROUP BY IFNULL(City,'') ORDER BY City",_getwhereclause("Country",_country)));
{
final int step6 = 1;
final int limit6 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_c.setPosition(_i);
_city = _format._safestring(getActivityBA(),_c.GetString("City"));
// The SQL already groups by city, so each key normally arrives once; the check keeps the first
// count if two rows ever map to the same string.
if (anywheresoftware.b4a.keywords.Common.Not(_citycount.ContainsKey((Object)(_city)))) { 
_citycount.Put((Object)(_city),(Object)(_c.GetInt("NumberOfDives")));
 };
 }
};
_c.Close();
if (true) return _citycount;
return null;
}
/**
 * Returns dives per country in ascending country order, with null and blank countries grouped
 * under "". Counts are left as integers; _sortmap is not applied here.
 */
public anywheresoftware.b4a.objects.collections.Map  _getcountrycounts() throws Exception{
anywheresoftware.b4a.objects.collections.Map _countrycount = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
String _country = "";
_countrycount = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_countrycount.Initialize();
// The grouping gives one row per distinct country value, and Count(*) supplies the number of
// logbook rows.
_c = common._database.query("SELECT IFNULL(Country,'') AS Country, Count(*) AS NumberOfDives FROM Logbook GROUP BY IFNULL(Country,'') ORDER BY Country");
{
final int step6 = 1;
final int limit6 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_c.setPosition(_i);
_country = _format._safestring(getActivityBA(),_c.GetString("Country"));
if (anywheresoftware.b4a.keywords.Common.Not(_countrycount.ContainsKey((Object)(_country)))) { 
_countrycount.Put((Object)(_country),(Object)(_c.GetInt("NumberOfDives")));
 };
 }
};
_c.Close();
if (true) return _countrycount;
return null;
}
/**
 * Lists dives whose comma-separated Divetype IDs contain the ID that _divetypeids holds for
 * _divetypename. If _getdivetypecounts has not filled that map, or the name is absent, no row
 * matches and the list is empty.
 */
public anywheresoftware.b4a.objects.collections.List  _getdivesbydivetype(String _divetypename) throws Exception{
anywheresoftware.b4a.objects.collections.List _resultList = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
com.obroto.divelog.dive _d = null;
int _i = 0;
String[] _parts = null;
int _j = 0;
String _part = "";
int _id = 0;
_resultList = new anywheresoftware.b4a.objects.collections.List();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_resultList.Initialize();
_c = common._database.query("SELECT ID, Number, Divedate, Entrytime, Divetime, Depth, Place, Divetype FROM Logbook ORDER BY Number");
{
final int step16 = 1;
final int limit16 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
_c.setPosition(_i);
// The column holds numeric IDs separated by commas, for example "1,3".
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_format._safestring(getActivityBA(),_c.GetString("Divetype")));
{
final int step18 = 1;
final int limit18 = (int) (_parts.length-1);
for (_j = (int) (0) ; (step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18); _j = ((int)(0 + _j + step18)) ) {
_part = _parts[_j];
// Pieces that are not numbers are skipped. "3" is parsed as 3.0 and cast to 3 before it is
// compared.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_part)) { 
_id = (int) (Double.parseDouble(_part));
// The name lookup is repeated for every piece; only the single ID stored for that name is
// accepted.
if (_divetypeids.ContainsKey((Object)(_divetypename)) && _id==(double)(BA.ObjectToNumber(_divetypeids.Get((Object)(_divetypename))))) { 
_d = new com.obroto.divelog.dive();
_d._initialize(ba);
_d._id = _c.GetInt("ID");
_d._divenumber = _format._formatint(getActivityBA(),_c.GetInt("Number"));
_d._divedate = _format.parseDate(getActivityBA(),_c.GetString("Divedate"));
_d._entrytime = BA.NumberToString(_format._parsetime(getActivityBA(),_c.GetString("Entrytime")));
_d._divetime = _format._formatdouble(getActivityBA(),_c.GetDouble("Divetime"));
_d._depth = _format._formatdouble(getActivityBA(),_c.GetDouble("Depth"));
_d._place = _format._safestring(getActivityBA(),_c.GetString("Place"));
_resultList.Add((Object)(_d));
 };
 };
 }
};
 }
};
_c.Close();
if (true) return _resultList;
return null;
}
/**
 * Counts logbook rows per dive type name. It also rebuilds _divetypeids, so it must run before
 * _getdivesbydivetype. Every type starts at 0, so unused types still appear. Keys follow SortOrd
 * order and counts stay integers.
 */
public anywheresoftware.b4a.objects.collections.Map  _getdivetypecounts() throws Exception{
anywheresoftware.b4a.objects.collections.Map _divetypecount = null;
anywheresoftware.b4a.objects.collections.Map _idtoname = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
String _divetypename = "";
String[] _parts = null;
int _j = 0;
String _part = "";
int _id = 0;
int _current = 0;
int _next = 0;
_divetypecount = new anywheresoftware.b4a.objects.collections.Map();
_idtoname = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
// Cleared first so that IDs of deleted types do not survive from an earlier call.
_divetypeids.Clear();
_divetypecount.Initialize();
_idtoname.Initialize();
// The first pass builds ID-to-name and name-to-first-ID maps; the second pass counts usage.
_c = common._database.query("SELECT * FROM Divetype ORDER BY SortOrd");
{
final int step7 = 1;
final int limit7 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_c.setPosition(_i);
_divetypename = _format._safestring(getActivityBA(),_c.GetString("Typename"));
// Every ID is mapped, even when two IDs share a name. Both IDs then add to the same name's count.
_idtoname.Put((Object)(_c.GetInt("ID")),(Object)(_divetypename));
if (anywheresoftware.b4a.keywords.Common.Not(_divetypecount.ContainsKey((Object)(_divetypename)))) { 
_divetypecount.Put((Object)(_divetypename),(Object)(0));
 };
// Only the first ID seen for a name is stored, so _getdivesbydivetype matches that ID alone.
if (anywheresoftware.b4a.keywords.Common.Not(_divetypeids.ContainsKey((Object)(_divetypename)))) { 
_divetypeids.Put((Object)(_divetypename),(Object)(_c.GetInt("ID")));
 };
 }
};
_c.Close();
// Example: a row "1,3", with ID 1 named Boat and ID 3 named Night, adds one to Boat and one to
// Night.
_c = common._database.query("SELECT Divetype FROM Logbook");
{
final int step21 = 1;
final int limit21 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21)) ) {
_c.setPosition(_i);
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_format._safestring(getActivityBA(),_c.GetString("Divetype")));
{
final int step24 = 1;
final int limit24 = (int) (_parts.length-1);
for (_j = (int) (0) ; (step24 > 0 && _j <= limit24) || (step24 < 0 && _j >= limit24); _j = ((int)(0 + _j + step24)) ) {
_part = _parts[_j];
// Non-numeric pieces, including empty ones, are ignored.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_part)) { 
_id = (int) (Double.parseDouble(_part));
// IDs that are not in the Divetype table are skipped, so a stale ID is not counted.
if (_idtoname.ContainsKey((Object)(_id))) { 
// The Get is never missing here, because every name in _idtoname got a 0 entry in the first pass.
_current = (int) (BA.ObjectToNumber(_divetypecount.Get((Object)(_idtoname.Get((Object)(_id))))));
_next = (int) (_current+1);
_divetypecount.Put((Object)(_idtoname.Get((Object)(_id))),(Object)(_next));
 };
 };
 }
};
 }
};
_c.Close();
if (true) return _divetypecount;
return null;
}
/**
 * Counts logbook uses of each equipment item, keyed "Object%%%id" so that two items with the same
 * Object text stay separate. It rebuilds _equipmentids, which _getdivesbyequipment needs. Unused
 * items keep 0, and counts stay integers.
 */
public anywheresoftware.b4a.objects.collections.Map  _getequipmentcounts() throws Exception{
anywheresoftware.b4a.objects.collections.Map _equipcount = null;
anywheresoftware.b4a.objects.collections.Map _equipnames = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
int _id = 0;
String _equipname = "";
String[] _parts = null;
int _j = 0;
String _part = "";
int _equipid = 0;
int _current = 0;
_equipcount = new anywheresoftware.b4a.objects.collections.Map();
_equipnames = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
// Cleared first so that keys of removed equipment do not remain from an earlier call.
_equipmentids.Clear();
_equipcount.Initialize();
_equipnames.Initialize();
// Keys are inserted in Object order, which is the order of the returned map.
_c = common._database.query("SELECT * FROM Equipment ORDER BY Object");
{
final int step10 = 1;
final int limit10 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_c.setPosition(_i);
_id = (int) (_c.GetInt("ID"));
// The id is appended so that equally named items get separate keys.
_equipname = _format._safestring(getActivityBA(),_c.GetString("Object"))+"%%%"+BA.NumberToString(_id);
_equipnames.Put((Object)(_id),(Object)(_equipname));
if (anywheresoftware.b4a.keywords.Common.Not(_equipcount.ContainsKey((Object)(_equipname)))) { 
_equipcount.Put((Object)(_equipname),(Object)(0));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_equipmentids.ContainsKey((Object)(_equipname)))) { 
_equipmentids.Put((Object)(_equipname),(Object)(_c.GetInt("ID")));
 };
 }
};
_c.Close();
// UsedEquip holds comma-separated equipment IDs, in the same format as the Divetype column.
_c = common._database.query("SELECT UsedEquip FROM Logbook");
{
final int step23 = 1;
final int limit23 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23)) ) {
_c.setPosition(_i);
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_format._safestring(getActivityBA(),_c.GetString("UsedEquip")));
{
final int step25 = 1;
final int limit25 = (int) (_parts.length-1);
for (_j = (int) (0) ; (step25 > 0 && _j <= limit25) || (step25 < 0 && _j >= limit25); _j = ((int)(0 + _j + step25)) ) {
_part = _parts[_j];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_part)) { 
_equipid = (int) (Double.parseDouble(_part));
// Unknown IDs are skipped, so the count Get below always finds an existing 0-or-more entry.
if (_equipnames.ContainsKey((Object)(_equipid))) { 
_equipname = BA.ObjectToString(_equipnames.Get((Object)(_equipid)));
_current = (int) (BA.ObjectToNumber(_equipcount.Get((Object)(_equipname))));
_equipcount.Put((Object)(_equipname),(Object)((_current+1)));
 };
 };
 }
};
 }
};
_c.Close();
if (true) return _equipcount;
return null;
}
/**
 * _equipmentname must be the full "Object%%%id" key as produced by _getequipmentcounts. A name
 * stripped by _stripkeysuffix is not in _equipmentids, so it yields an empty list.
 */
public anywheresoftware.b4a.objects.collections.List  _getdivesbyequipment(String _equipmentname) throws Exception{
anywheresoftware.b4a.objects.collections.List _resultList = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
com.obroto.divelog.dive _d = null;
int _i = 0;
String[] _parts = null;
int _j = 0;
String _part = "";
int _equipid = 0;
_resultList = new anywheresoftware.b4a.objects.collections.List();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_resultList.Initialize();
_c = common._database.query("SELECT ID, Number, Divedate, Entrytime, Divetime, Depth, Place, UsedEquip FROM Logbook ORDER BY Number");
{
final int step16 = 1;
final int limit16 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
_c.setPosition(_i);
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_format._safestring(getActivityBA(),_c.GetString("UsedEquip")));
{
final int step18 = 1;
final int limit18 = (int) (_parts.length-1);
for (_j = (int) (0) ; (step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18); _j = ((int)(0 + _j + step18)) ) {
_part = _parts[_j];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_part)) { 
_equipid = (int) (Double.parseDouble(_part));
// The dive is added for each piece equal to the stored ID; the name lookup is repeated per piece.
if (_equipmentids.ContainsKey((Object)(_equipmentname)) && _equipid==(double)(BA.ObjectToNumber(_equipmentids.Get((Object)(_equipmentname))))) { 
_d = new com.obroto.divelog.dive();
_d._initialize(ba);
_d._id = _c.GetInt("ID");
_d._divenumber = _format._formatint(getActivityBA(),_c.GetInt("Number"));
_d._divedate = _format.parseDate(getActivityBA(),_c.GetString("Divedate"));
_d._entrytime = BA.NumberToString(_format._parsetime(getActivityBA(),_c.GetString("Entrytime")));
_d._divetime = _format._formatdouble(getActivityBA(),_c.GetDouble("Divetime"));
_d._depth = _format._formatdouble(getActivityBA(),_c.GetDouble("Depth"));
_d._place = _format._safestring(getActivityBA(),_c.GetString("Place"));
_resultList.Add((Object)(_d));
 };
 };
 }
};
 }
};
_c.Close();
if (true) return _resultList;
return null;
}
/**
 * Counts dives per fish, keyed "CommonName%%%id", and rebuilds _fishids for _getdivesbyfish. Fish
 * without FishRel rows keep the integer 0. Fish with rows hold whatever _formatint returns for
 * their count.
 */
public anywheresoftware.b4a.objects.collections.Map  _getfishcounts() throws Exception{
anywheresoftware.b4a.objects.collections.Map _fishcount = null;
anywheresoftware.b4a.objects.collections.Map _fishidtoname = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
int _id = 0;
String _commonname = "";
_fishcount = new anywheresoftware.b4a.objects.collections.Map();
_fishidtoname = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_fishids.Clear();
_fishcount.Initialize();
_fishidtoname.Initialize();
_c = common._database.query("SELECT ID, CommonName FROM Fish ORDER BY CommonName");
{
final int step10 = 1;
final int limit10 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_c.setPosition(_i);
_id = (int) (_c.GetInt("ID"));
// The id suffix keeps fish with the same common name apart, and _stripkeysuffix removes it later.
_commonname = _format._safestring(getActivityBA(),_c.GetString("CommonName"))+"%%%"+BA.NumberToString(_id);
if (anywheresoftware.b4a.keywords.Common.Not(_fishcount.ContainsKey((Object)(_commonname)))) { 
_fishcount.Put((Object)(_commonname),(Object)(0));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_fishidtoname.ContainsKey((Object)(_id)))) { 
_fishidtoname.Put((Object)(_id),(Object)(_commonname));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_fishids.ContainsKey((Object)(_commonname)))) { 
_fishids.Put((Object)(_commonname),(Object)(_id));
 };
 }
};
_c.Close();
// The counting is done in SQL: one row per FishID, with the number of FishRel links for it.
_c = common._database.query("SELECT FishID, Count(FishID) AS NumberOfDives FROM FishRel GROUP BY FishID");
{
final int step22 = 1;
final int limit22 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int)(0 + _i + step22)) ) {
_c.setPosition(_i);
if (_fishidtoname.ContainsKey((Object)(_c.GetInt("FishID")))) { 
// Rows whose FishID is not in the Fish table are skipped.
_fishcount.Put((Object)(_fishidtoname.Get((Object)(_c.GetInt("FishID")))),(Object)(_format._formatint(getActivityBA(),_c.GetInt("NumberOfDives"))));
 };
 }
};
_c.Close();
if (true) return _fishcount;
return null;
}
/**
 * Lists dives linked to one fish through the FishRel table, ordered by Number. _fishname must be a
 * key produced by _getfishcounts.
 */
public anywheresoftware.b4a.objects.collections.List  _getdivesbyfish(String _fishname) throws Exception{
anywheresoftware.b4a.objects.collections.List _resultList = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _fishid = 0;
com.obroto.divelog.dive _d = null;
int _i = 0;
_resultList = new anywheresoftware.b4a.objects.collections.List();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_resultList.Initialize();
// An unknown name falls back to ID 0, which is then used in the query like any other ID.
_fishid = (int) (BA.ObjectToNumber(((_fishids.ContainsKey((Object)(_fishname))) ? (Object)(_fishids.Get((Object)(_fishname))) : (Object)(0))));
// The ID is an int converted to text, so only digits are inserted into the SQL.
_c = common._database.query("SELECT Logbook.ID, Number, Divedate, Entrytime, Divetime, Depth, Place FROM Logbook INNER JOIN FishRel ON Logbook.ID = FishRel.LogID WHERE FishRel.FishID = "+BA.NumberToString(_fishid)+" ORDER BY Number");
{
final int step6 = 1;
final int limit6 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_d = new com.obroto.divelog.dive();
_c.setPosition(_i);
_d._initialize(ba);
_d._id = _c.GetInt("ID");
_d._divenumber = _format._formatint(getActivityBA(),_c.GetInt("Number"));
_d._divedate = _format.parseDate(getActivityBA(),_c.GetString("Divedate"));
_d._entrytime = BA.NumberToString(_format._parsetime(getActivityBA(),_c.GetString("Entrytime")));
_d._divetime = _format._formatdouble(getActivityBA(),_c.GetDouble("Divetime"));
_d._depth = _format._formatdouble(getActivityBA(),_c.GetDouble("Depth"));
_d._place = _format._safestring(getActivityBA(),_c.GetString("Place"));
_resultList.Add((Object)(_d));
 }
};
_c.Close();
if (true) return _resultList;
return null;
}
// Counts the dates collected by _getyearcounts per month name for the given year.
public anywheresoftware.b4a.objects.collections.Map  _getmonthcounts(int _ayear) throws Exception{
anywheresoftware.b4a.objects.collections.Map _monthcount = null;
int _i = 0;
long _divedate = 0L;
int _year = 0;
String _monthname = "";
_monthcount = new anywheresoftware.b4a.objects.collections.Map();
_monthcount.Initialize();
{
final int step8 = 1;
// _dates is empty until _getyearcounts runs, so the limit is then -1 and no months are counted.
final int limit8 = (int) (_dates.getSize()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_divedate = BA.ObjectToLongNumber(_dates.Get(_i));
_year = DateTime.GetYear(_divedate);
// The month name text from dateutils becomes the key. _getdivesbyyearmonth compares against the
// same function, so the keys round-trip.
_monthname = dateutils._getmonthname(getActivityBA(),_divedate);
// Dates from other years are passed over; the month name is still computed for them.
if (_year==_ayear) { 
if (_monthcount.ContainsKey((Object)(_monthname))) { 
_monthcount.Put((Object)(_monthname),(Object)((int)(BA.ObjectToNumber(_monthcount.Get((Object)(_monthname))))+1));
 }else {
_monthcount.Put((Object)(_monthname),(Object)(1));
 };
 };
 }
};
if (true) return _monthcount;
return null;
}
/**
 * Lists dives at one place, filtered on all three columns. Each empty argument matches blank or
 * null values through _getwhereclause, so the tree's "" entries lead to their dives.
 */
public anywheresoftware.b4a.objects.collections.List  _getdivesbycountrycityplace(String _country,String _city,String _place) throws Exception{
anywheresoftware.b4a.objects.collections.List _resultList = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
com.obroto.divelog.dive _d = null;
int _i = 0;
_resultList = new anywheresoftware.b4a.objects.collections.List();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_resultList.Initialize();
// The three clauses replace {0}, {1} and {2} and are joined with AND.
_c = common._database.query(_format.formatSql3(getActivityBA(),"SELECT ID, Number, Divedate, Entrytime, Divetime, Depth, Place FROM Logbook WHERE {0} AND {1} AND {2} ORDER BY Number",_getwhereclause("Country",_country),_getwhereclause("City",_city),_getwhereclause("Place",_place)));
{
final int step9 = 1;
final int limit9 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_c.setPosition(_i);
_d = new com.obroto.divelog.dive();
_d._initialize(ba);
_d._id = _c.GetInt("ID");
_d._divenumber = _format._formatint(getActivityBA(),_c.GetInt("Number"));
_d._divedate = _format.parseDate(getActivityBA(),_c.GetString("Divedate"));
_d._entrytime = BA.NumberToString(_format._parsetime(getActivityBA(),_c.GetString("Entrytime")));
_d._divetime = _format._formatdouble(getActivityBA(),_c.GetDouble("Divetime"));
_d._depth = _format._formatdouble(getActivityBA(),_c.GetDouble("Depth"));
_d._place = _format._safestring(getActivityBA(),_c.GetString("Place"));
_resultList.Add((Object)(_d));
 }
};
_c.Close();
if (true) return _resultList;
return null;
}
/**
 * Returns dives per place within one country and city, with null places grouped under "" and
 * integer counts in SQL place order.
 */
public anywheresoftware.b4a.objects.collections.Map  _getplacecounts(String _country,String _city) throws Exception{
anywheresoftware.b4a.objects.collections.Map _placecount = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
String _place = "";
_placecount = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_placecount.Initialize();
// Both filters come from _getwhereclause, so "" for a country or city selects its blank or null
// rows.
_c = common._database.query(_format.formatSql2(getActivityBA(),"SELECT IFNULL(Place,'') AS Place, Count(*) AS NumberOfDives FROM Logbook WHERE {0} AND {1} GROUP BY IFNULL(Place,'') ORDER BY Place",_getwhereclause("Country",_country),_getwhereclause("City",_city)));
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_c.setPosition(_i);
_place = _format._safestring(getActivityBA(),_c.GetString("Place"));
if (anywheresoftware.b4a.keywords.Common.Not(_placecount.ContainsKey((Object)(_place)))) { 
_placecount.Put((Object)(_place),(Object)(_c.GetInt("NumberOfDives")));
 };
 }
};
_c.Close();
if (true) return _placecount;
return null;
}
/**
 * Counts dives per shop, keyed "ShopName%%%id", and rebuilds _shopids for _getdivesbyshop. Shops
 * with no dives keep the integer 0; the others hold the _formatint result.
 */
public anywheresoftware.b4a.objects.collections.Map  _getshopcounts() throws Exception{
anywheresoftware.b4a.objects.collections.Map _divecount = null;
anywheresoftware.b4a.objects.collections.Map _shopmap = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _id = 0;
String _shopname = "";
int _i = 0;
_divecount = new anywheresoftware.b4a.objects.collections.Map();
_shopmap = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Cleared first so that shops removed since the last call drop out of the lookup.
_shopids.Clear();
_divecount.Initialize();
_shopmap.Initialize();
_c = common._database.query("SELECT ID, ShopName FROM Shop ORDER BY ShopName");
{
final int step10 = 1;
final int limit10 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_c.setPosition(_i);
_id = (int) (_c.GetInt("ID"));
_shopname = _format._safestring(getActivityBA(),_c.GetString("ShopName"))+"%%%"+BA.NumberToString(_id);
if (anywheresoftware.b4a.keywords.Common.Not(_divecount.ContainsKey((Object)(_shopname)))) { 
_divecount.Put((Object)(_shopname),(Object)(0));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_shopmap.ContainsKey((Object)(_id)))) { 
_shopmap.Put((Object)(_id),(Object)(_shopname));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_shopids.ContainsKey((Object)(_shopname)))) { 
_shopids.Put((Object)(_shopname),(Object)(_id));
 };
 }
};
_c.Close();
// Rows with a null ShopID are excluded, so dives without a shop are not counted anywhere.
_c = common._database.query("SELECT ShopID, Count(ShopID) AS NumberOfDives FROM Logbook WHERE ShopID Is Not Null GROUP BY ShopID");
{
final int step21 = 1;
final int limit21 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21)) ) {
_c.setPosition(_i);
if (_shopmap.ContainsKey((Object)(_c.GetInt("ShopID")))) { 
// The count for a known shop replaces its initial 0 value.
_divecount.Put((Object)(_shopmap.Get((Object)(_c.GetInt("ShopID")))),(Object)(_format._formatint(getActivityBA(),_c.GetInt("NumberOfDives"))));
 };
 }
};
_c.Close();
if (true) return _divecount;
return null;
}
/**
 * Lists dives whose ShopID equals the ID stored for _shopname. That name must be a key from
 * _getshopcounts; an unknown name queries ShopID=0.
 */
public anywheresoftware.b4a.objects.collections.List  _getdivesbyshop(String _shopname) throws Exception{
anywheresoftware.b4a.objects.collections.List _resultList = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _shopid = 0;
com.obroto.divelog.dive _d = null;
int _i = 0;
_resultList = new anywheresoftware.b4a.objects.collections.List();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_resultList.Initialize();
// The fallback 0 keeps the query well formed when the name is not in _shopids.
_shopid = (int) (BA.ObjectToNumber(((_shopids.ContainsKey((Object)(_shopname))) ? (Object)(_shopids.Get((Object)(_shopname))) : (Object)(0))));
_c = common._database.query("SELECT ID, Number, Divedate, Entrytime, Divetime, Depth, Place FROM Logbook WHERE ShopID="+BA.NumberToString(_shopid)+" ORDER BY Number");
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_d = new com.obroto.divelog.dive();
_c.setPosition(_i);
_d._initialize(ba);
_d._id = _c.GetInt("ID");
_d._divenumber = _format._formatint(getActivityBA(),_c.GetInt("Number"));
_d._divedate = _format.parseDate(getActivityBA(),_c.GetString("Divedate"));
_d._entrytime = BA.NumberToString(_format._parsetime(getActivityBA(),_c.GetString("Entrytime")));
_d._divetime = _format._formatdouble(getActivityBA(),_c.GetDouble("Divetime"));
_d._depth = _format._formatdouble(getActivityBA(),_c.GetDouble("Depth"));
_d._place = _format._safestring(getActivityBA(),_c.GetString("Place"));
_resultList.Add((Object)(_d));
 }
};
_c.Close();
if (true) return _resultList;
return null;
}
/**
 * Uses the same two-pass scheme as _getshopcounts, applied to trips. It rebuilds _tripids, sets
 * each "TripName%%%id" key to 0, then stores the grouped count for trips that have dives.
 */
public anywheresoftware.b4a.objects.collections.Map  _gettripcounts() throws Exception{
anywheresoftware.b4a.objects.collections.Map _divecount = null;
anywheresoftware.b4a.objects.collections.Map _tripmap = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _id = 0;
String _tripname = "";
int _i = 0;
_divecount = new anywheresoftware.b4a.objects.collections.Map();
_tripmap = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Cleared first so that deleted trips do not keep a stale ID mapping.
_tripids.Clear();
_divecount.Initialize();
_tripmap.Initialize();
_c = common._database.query("SELECT ID, TripName FROM Trip ORDER BY TripName");
{
final int step10 = 1;
final int limit10 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_c.setPosition(_i);
_id = (int) (_c.GetInt("ID"));
_tripname = _format._safestring(getActivityBA(),_c.GetString("TripName"))+"%%%"+BA.NumberToString(_id);
if (anywheresoftware.b4a.keywords.Common.Not(_divecount.ContainsKey((Object)(_tripname)))) { 
_divecount.Put((Object)(_tripname),(Object)(0));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_tripmap.ContainsKey((Object)(_id)))) { 
_tripmap.Put((Object)(_id),(Object)(_tripname));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_tripids.ContainsKey((Object)(_tripname)))) { 
_tripids.Put((Object)(_tripname),(Object)(_id));
 };
 }
};
_c.Close();
// Dives with a null TripID are excluded from the grouping.
_c = common._database.query("SELECT TripID, Count(TripID) AS NumberOfDives FROM Logbook WHERE TripID Is Not Null GROUP BY TripID");
{
final int step21 = 1;
final int limit21 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21)) ) {
_c.setPosition(_i);
if (_tripmap.ContainsKey((Object)(_c.GetInt("TripID")))) { 
_divecount.Put((Object)(_tripmap.Get((Object)(_c.GetInt("TripID")))),(Object)(_format._formatint(getActivityBA(),_c.GetInt("NumberOfDives"))));
 };
 }
};
_c.Close();
if (true) return _divecount;
return null;
}
/**
 * Lists dives for a trip key from _gettripcounts. An unknown name falls back to TripID=0.
 */
public anywheresoftware.b4a.objects.collections.List  _getdivesbytrip(String _tripname) throws Exception{
anywheresoftware.b4a.objects.collections.List _resultlist = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _tripid = 0;
com.obroto.divelog.dive _d = null;
int _i = 0;
_resultlist = new anywheresoftware.b4a.objects.collections.List();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_resultlist.Initialize();
// The lookup requires the exact suffixed key, so a display name from _stripkeysuffix does not
// match.
_tripid = (int) (BA.ObjectToNumber(((_tripids.ContainsKey((Object)(_tripname))) ? (Object)(_tripids.Get((Object)(_tripname))) : (Object)(0))));
_c = common._database.query("SELECT ID, Number, Divedate, Entrytime, Divetime, Depth, Place FROM Logbook WHERE TripID="+BA.NumberToString(_tripid)+" ORDER BY Number");
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_d = new com.obroto.divelog.dive();
_c.setPosition(_i);
_d._initialize(ba);
_d._id = _c.GetInt("ID");
_d._divenumber = _format._formatint(getActivityBA(),_c.GetInt("Number"));
_d._divedate = _format.parseDate(getActivityBA(),_c.GetString("Divedate"));
_d._entrytime = BA.NumberToString(_format._parsetime(getActivityBA(),_c.GetString("Entrytime")));
_d._divetime = _format._formatdouble(getActivityBA(),_c.GetDouble("Divetime"));
_d._depth = _format._formatdouble(getActivityBA(),_c.GetDouble("Depth"));
_d._place = _format._safestring(getActivityBA(),_c.GetString("Place"));
_resultlist.Add((Object)(_d));
 }
};
_c.Close();
if (true) return _resultlist;
return null;
}
/**
 * Builds one SQL condition for a column. For example, ("Country", "") gives "(Country='' OR
 * Country IS NULL)", and ("City", "Dahab") gives "(City='Dahab')", with the value passed through
 * _sql._escapequotes first.
 */
public String  _getwhereclause(String _fieldname,String _value) throws Exception{
// A null _value throws here, because equals is called on it.
if (_value.equals("")) { 
if (true) return _format._formatstring(getActivityBA(),"({0}='' OR {0} IS NULL)",_fieldname);
 }else {
// Only the value is passed through _escapequotes; the field name is inserted as given.
if (true) return _format.formatSql2(getActivityBA(),"({0}='{1}')",_fieldname,_sql._escapequotes(getActivityBA(),_value));
 };
return "";
}
/**
 * Lists dives whose date and entry time fall in the given year and month, with _amonth matching
 * the names produced by dateutils._getmonthname. Every logbook row is read and filtered in Java
 * rather than in SQL.
 */
public anywheresoftware.b4a.objects.collections.List  _getdivesbyyearmonth(int _ayear,String _amonth) throws Exception{
anywheresoftware.b4a.objects.collections.List _resultlist = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
long _divedate = 0L;
int _year = 0;
String _mon_this = "";
com.obroto.divelog.dive _d = null;
_resultlist = new anywheresoftware.b4a.objects.collections.List();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_resultlist.Initialize();
_c = common._database.query("SELECT ID, Number, Divedate, Entrytime, Divetime, Depth, Place FROM Logbook ORDER BY Number");
{
final int step6 = 1;
final int limit6 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_c.setPosition(_i);
// Combines the date and entry time into one tick value; the year and month below are taken from
// that combined value.
_divedate = _format._parsedatetimeymdhm(getActivityBA(),_c.GetString("Divedate"),_c.GetString("Entrytime"));
_year = DateTime.GetYear(_divedate);
_mon_this = dateutils._getmonthname(getActivityBA(),_divedate);
// The month comparison is on the month-name text, so _amonth must use the same text that
// _getmonthcounts produced.
if (_year==_ayear && (_mon_this).equals(_amonth)) { 
_d = new com.obroto.divelog.dive();
_d._initialize(ba);
_d._id = _c.GetInt("ID");
_d._divenumber = _format._formatint(getActivityBA(),_c.GetInt("Number"));
_d._divedate = _format.parseDate(getActivityBA(),_c.GetString("Divedate"));
_d._entrytime = BA.NumberToString(_format._parsetime(getActivityBA(),_c.GetString("Entrytime")));
_d._divetime = _format._formatdouble(getActivityBA(),_c.GetDouble("Divetime"));
_d._depth = _format._formatdouble(getActivityBA(),_c.GetDouble("Depth"));
_d._place = _format._safestring(getActivityBA(),_c.GetString("Place"));
_resultlist.Add((Object)(_d));
 };
 }
};
_c.Close();
if (true) return _resultlist;
return null;
}
/**
 * Counts logbook rows per year, with the year held as a string key, and refills _dates for
 * _getmonthcounts. For example, dates in 2019, 2019 and 2020 give {"2019":"2", "2020":"1"} after
 * sorting.
 */
public anywheresoftware.b4a.objects.collections.Map  _getyearcounts() throws Exception{
anywheresoftware.b4a.objects.collections.Map _yearcount = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
long _divedate = 0L;
String _year = "";
_yearcount = new anywheresoftware.b4a.objects.collections.Map();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Cleared so that repeated calls do not pile up duplicate dates.
_dates.Clear();
_yearcount.Initialize();
_c = common._database.query("SELECT Divedate FROM Logbook");
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_c.setPosition(_i);
_divedate = _format.parseDate(getActivityBA(),_c.GetString("Divedate"));
// The key is text. The string sort in _sortmap still orders four-digit years correctly.
_year = BA.NumberToString(DateTime.GetYear(_divedate));
_dates.Add((Object)(_divedate));
if (_yearcount.ContainsKey((Object)(_year))) { 
_yearcount.Put((Object)(_year),(Object)((int)(BA.ObjectToNumber(_yearcount.Get((Object)(_year))))+1));
 }else {
_yearcount.Put((Object)(_year),(Object)(1));
 };
 }
};
_c.Close();
// Orders the years ascending, and as a side effect turns the counts into strings.
_sortmap(_yearcount,anywheresoftware.b4a.keywords.Common.True);
// Ascending dates let _getmonthcounts insert months in calendar order.
_dates.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) return _yearcount;
return null;
}
/**
 * Must be called before any other method: innerInitialize creates the wrappers through
 * class_globals, and only then can they be initialized here.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Each collection is initialized after innerInitialize, because calling Initialize before
// class_globals had run would reach a null field.
_dates.Initialize();
_equipmentids.Initialize();
_divetypeids.Initialize();
_tripids.Initialize();
_shopids.Initialize();
_fishids.Initialize();
return "";
}
// Re-inserts the entries of the map ordered by key; the values are stored back as strings.
public String  _sortmap(anywheresoftware.b4a.objects.collections.Map _amap,boolean _ascending) throws Exception{
anywheresoftware.b4a.objects.collections.List _sortkeys = null;
anywheresoftware.b4a.objects.collections.Map _sortedmap = null;
anywheresoftware.b4a.BA.IterableList group16;
int index16;
int groupLen16;
String _key = "";
int _i = 0;
_sortkeys = new anywheresoftware.b4a.objects.collections.List();
_sortkeys.Initialize();
_sortedmap = new anywheresoftware.b4a.objects.collections.Map();
_sortedmap.Initialize();
// The keys are copied into a list first, because the map is cleared later in the method.
group16 = _amap.Keys();
index16 = 0;
groupLen16 = group16.getSize();
for (;index16 < groupLen16;index16++){
_key = BA.ObjectToString(group16.Get(index16));
_sortkeys.Add((Object)(_key));
 }
;
// Sorts the key texts; _ascending false reverses the order.
_sortkeys.Sort(_ascending);
{
final int step11 = 1;
final int limit11 = (int) (_sortkeys.getSize()-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_key = BA.ObjectToString(_sortkeys.Get(_i));
// Every value is stored back as its string form, for example 2 becomes "2".
_sortedmap.Put((Object)(_key),(Object)(BA.ObjectToString(_amap.Get((Object)(_key)))));
 }
};
// The original map object is emptied and refilled rather than replaced, so callers holding a
// reference see the sorted content.
_amap.Clear();
{
final anywheresoftware.b4a.BA.IterableList group20 = _sortedmap.Keys();
final int groupLen20 = group20.getSize()
;int index20 = 0;
;
// Putting the keys back in sorted order gives the map its ordering, since the map keeps insertion
// order.
for (; index20 < groupLen20;index20++){
_key = BA.ObjectToString(group20.Get(index20));
_amap.Put((Object)(_key),_sortedmap.Get((Object)(_key)));
 }
};
return "";
}

/**
 * Records the sender in the shared holder and answers SubNotFound for every sub name, so no sub of
 * this class is dispatched through this path.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception { 
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
