/*
 * Converts numeric values between units described in an SQLite unit database, and supplies unit
 * labels in a chosen language. _initialize copies the database from the assets to internal storage
 * if it is not already there, then opens it through dbconn. If it opens, a missing language column
 * falls back to English and _loadunitnames fills the map from table names to labels. _loadunits
 * then fills the entry list for one unit table, and convertValue converts a value from one _unit
 * to another by way of a base unit. The language, file name, map and list are instance state
 * shared by these methods, so _initialize has to run before the loaders.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class unitcalculator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * One row of a unit table: BaseFactor scales a value into the base unit, and BaseOffset shifts
     * it for the units that convertValue treats specially.
     */
    public static class _unit {
        public boolean IsInitialized;
        public int ID;
        public String Name;
        public String Label;
        public String Unit;
        public double BaseFactor;
        public double BaseOffset;

        /**
         * A freshly initialized unit has BaseFactor 0. Using it as a conversion target divides by
         * zero in double arithmetic, which yields infinity or NaN rather than an exception.
         */
        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            Name = "";
            Label = "";
            Unit = "";
            BaseFactor = 0;
            BaseOffset = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public Common __c = null;
    public dbconn _dbconn = null;
    public anywheresoftware.b4a.objects.collections.Map _langlabels = null;
    public String _m_language = "";
    public String _m_unitfile = "";
    public anywheresoftware.b4a.objects.collections.Map _m_unitlist = null;
    public anywheresoftware.b4a.objects.collections.List _m_unitentries = null;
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
     * Static, so the reflective lookup of subs runs only for the first instance, and later
     * instances reuse the same table.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * The BA object is created only once per instance. _class_globals is then run either directly
     * by reflection in shell mode or through the event system.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.obroto.divelog.unitcalculator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.obroto.divelog.unitcalculator.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
    }
/**
 * Converts in two stages, from the source unit into the base unit and then from the base unit into
 * the target. A null unit on either side returns 0 instead of throwing. Units are matched by
 * exact, case-sensitive comparison of the Unit string.
 */
public double convertValue(_unit _u_from,_unit _u_to,double _value) throws Exception{
double _siconverter = 0;
if (_u_from== null || _u_to== null) { 
return 0;}
// convert the value to the base unit; temperatures and the "m" unit with offset 1 need an offset
if ((_u_from.Unit).equals("°F")) { 
_siconverter = (_value-_u_from.BaseOffset)*_u_from.BaseFactor;
 }else 
{ if ((_u_from.Unit).equals("K")) { 
// Kelvin uses only the offset; its BaseFactor is ignored in both directions.
_siconverter = _value-_u_from.BaseOffset;
 }else 
{ if ((_u_from.Unit).equals("m") && _u_from.BaseOffset==1) { 
// Only an "m" row whose offset is exactly 1 takes this path. With factor 0.1, a value of 20
// becomes 20*0.1+1 = 3.
_siconverter = _value*_u_from.BaseFactor+_u_from.BaseOffset;
 }else {
_siconverter = _value*_u_from.BaseFactor;
 }}}
;
// convert the base value to the target unit
if ((_u_to.Unit).equals("°F")) { 
// Inverse of the source-side °F rule: 10/0.5+10 gives back 30.
_siconverter = _siconverter/_u_to.BaseFactor+_u_to.BaseOffset;
 }else 
{ if ((_u_to.Unit).equals("K")) { 
_siconverter = _siconverter+_u_to.BaseOffset;
 }else 
{ if ((_u_to.Unit).equals("m") && _u_to.BaseOffset==1) { 
// Inverse of the "m" rule: (3-1)/0.1 gives back 20, so a round trip through the same unit is
// lossless apart from rounding.
_siconverter = (_siconverter-_u_to.BaseOffset)/_u_to.BaseFactor;
 }else {
// All other units are purely multiplicative, so the offset is ignored.
_siconverter = _siconverter*(1/_u_to.BaseFactor);
 }}}
;
return _siconverter;
}
/**
 * Runs from innerInitialize, so every instance starts with a new dbconn and an empty map and list.
 */
public String  _class_globals() throws Exception{
_dbconn = new com.obroto.divelog.dbconn();
_langlabels = new anywheresoftware.b4a.objects.collections.Map();
_m_language = "";
_m_unitfile = "";
_m_unitlist = new anywheresoftware.b4a.objects.collections.Map();
_m_unitentries = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _getlanguage() throws Exception{
return _m_language;
}
/**
 * Holds the entries from the most recent _loadunits call, or nothing before the first call.
 */
public anywheresoftware.b4a.objects.collections.List  _getunitentries() throws Exception{
return _m_unitentries;
}
public String  _getunitfile() throws Exception{
return _m_unitfile;
}
/**
 * Keys are unit table names and values are their labels in the current language.
 */
public anywheresoftware.b4a.objects.collections.Map  _getunitlist() throws Exception{
return _m_unitlist;
}
/**
 * Initializing takes the database file name and a language name, and that language must also be a
 * column of the Lang table.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _unitfilename,String _language) throws Exception{
innerInitialize(_ba);
_m_unitfile = _unitfilename;
_m_language = _language;
// copy the unit database from the assets on first use
if (__c.Not(__c.File.Exists(__c.File.getDirInternal(),_unitfilename))) { 
__c.File.Copy(__c.File.getDirAssets(),_unitfilename,__c.File.getDirInternal(),_unitfilename);
 };
_dbconn._initialize(ba,__c.File.getDirInternal(),_m_unitfile,__c.False);
// If the database did not open, no language check and no loading happen, so the unit list stays
// empty.
if (_dbconn._getisopen()) { 
// fall back to English if the language has no column in the Lang table
if (__c.Not(_dbconn._columnexists(_m_language,"Lang"))) { 
_m_language = "English";};
_loadunitnames();
 };
return "";
}
/**
 * The unit table is inner-joined with Lang on its Name column, so rows with no Lang entry are
 * dropped. The table name and language are put into the SQL text directly, so both must be
 * existing identifiers, for example a key of the unit list.
 */
public String  _loadunits(String _unitname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curunits = null;
String _sqlcommand = "";
int _i = 0;
_unit _u = null;
_curunits = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sqlcommand = "SELECT "+_unitname+".*, Lang."+_m_language+" FROM Lang INNER JOIN "+_unitname+" ON Lang.DBName = "+_unitname+".Name";
_curunits = _dbconn.query(_sqlcommand);
// Clearing first means the entries of a previously loaded table are discarded rather than mixed
// in.
_m_unitentries.Initialize();
_m_unitentries.Clear();
{
final int step4 = 1;
final int limit4 = _curunits.getRowCount()-1;
_i = 0 ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_curunits.setPosition(_i);
_u = new _unit();
_u.Initialize();
_u.ID = _curunits.GetInt("ID");
_u.Name = format._safestring(getActivityBA(),_curunits.GetString("Name"));
_u.Label = format._safestring(getActivityBA(),_curunits.GetString(_m_language));
_u.Unit = format._safestring(getActivityBA(),_curunits.GetString("Unit"));
_u.BaseFactor = format._formatdouble(getActivityBA(),_curunits.GetDouble("BaseFactor"));
_u.BaseOffset = format._formatdouble(getActivityBA(),_curunits.GetDouble("BaseOffset"));
_m_unitentries.Add(_u);
 }
};
// The cursor is closed only after every row has been read into _unit objects, so the entries stay
// usable.
_curunits.Close();
return "";
}
/**
 * Builds labels in two passes. Lang rows marked as 'Tablename' map each DBName to its text in the
 * current language, and then each database table is looked up in that map.
 */
public String  _loadunitnames() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curtex = null;
String _sqltex = "";
anywheresoftware.b4a.objects.collections.List _tables = null;
String _s = "";
int _i = 0;
_curtex = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sqltex = "SELECT * FROM Lang WHERE Texttype = 'Tablename'";
_tables = new anywheresoftware.b4a.objects.collections.List();
_langlabels.Initialize();
_langlabels.Clear();
_curtex = _dbconn.query(_sqltex);
{
final int step5 = 1;
final int limit5 = _curtex.getRowCount()-1;
_i = 0 ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_curtex.setPosition(_i);
_langlabels.Put(_curtex.GetString("DBName"),_curtex.GetString(_m_language));
 }
};
_curtex.Close();
_m_unitlist.Initialize();
_m_unitlist.Clear();
// every table except Lang is a unit table, labelled in the current language
_tables = _dbconn._gettablenames();
{
final anywheresoftware.b4a.BA.IterableList group13 = _tables;
final int groupLen13 = group13.getSize()
;int index13 = 0;
;
for (; index13 < groupLen13;index13++){
_s = BA.ObjectToString(group13.Get(index13));
if ((_s).equals("Lang") == false) { 
// A table with no 'Tablename' row in Lang still appears in the map, with a null label.
_m_unitlist.Put(_s,_langlabels.Get(_s));
 };
 }
};
return "";
}
/**
 * Only stores the name: it neither checks that the column exists nor reloads anything. The labels
 * change only after _loadunitnames or _loadunits runs again.
 */
public String  _setlanguage(String _language) throws Exception{
_m_language = _language;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
