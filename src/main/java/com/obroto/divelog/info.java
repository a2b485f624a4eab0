/*
 * Reads facts about the current logbook for display: single values from the DBInfo, Logbook and
 * Tank tables through the shared database on the common module, plus the size and modification
 * time of the logbook file. Query results pass through the format module's converters to become
 * text, ints or long timestamps. Tank checks come in two kinds: a row count in the Tank table, or
 * a scan of the per-log tank detail list for an active entry. Every method is static and reaches
 * other modules through the one shared instance's fields.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class info {
	/**
	 * Single shared instance; every static method below reads the database, file location and
	 * converters through its module fields.
	 */
	private static info mostCurrent = new info();
    public Common __c = null;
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
 * Always throws, because this module is used only through its static methods.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Version record with a set flag and three integer parts; Initialize marks it set and zeroes
 * Major, Minor and Build, and toString delegates to BA.TypeToString.
 */
public static class _version{
public boolean IsInitialized;
public int Major;
public int Minor;
public int Build;
public void Initialize() {
IsInitialized = true;
Major = 0;
Minor = 0;
Build = 0;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
 }}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Reads the DBVersion column of DBInfo and passes it through _safestring before returning it.
 */
public static String  _getdbversion(anywheresoftware.b4a.BA _ba) throws Exception{
return mostCurrent._format._safestring(_ba,mostCurrent._common._database.queryScalar("SELECT DBVersion FROM DBInfo"));
}
/**
 * Count(ID) counts only rows whose ID is not NULL, then converts the scalar result to an int.
 */
public static int  _getdivecount(anywheresoftware.b4a.BA _ba) throws Exception{
return mostCurrent._format._toint(_ba,mostCurrent._common._database.queryScalar("SELECT Count(ID) AS DiveCount FROM Logbook"));
}
public static long  _getlogbookfilesize(anywheresoftware.b4a.BA _ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.Size(mostCurrent._common._logbookfolder,mostCurrent._common._logbookfilename);
}
/**
 * Uses the same folder and file name as _getlogbookfilesize, but returns the byte count as display
 * text from _formatfilesize.
 */
public static String  _getlogbookfilesizetext(anywheresoftware.b4a.BA _ba) throws Exception{
return mostCurrent._format._formatfilesize(_ba,anywheresoftware.b4a.keywords.Common.File.Size(mostCurrent._common._logbookfolder,mostCurrent._common._logbookfilename));
}
/**
 * On an empty Logbook table, SQL Min returns NULL, so the result depends on how _toint treats that
 * value.
 */
public static int  _getmindivenumber(anywheresoftware.b4a.BA _ba) throws Exception{
return mostCurrent._format._toint(_ba,mostCurrent._common._database.queryScalar("SELECT Min(Number) AS DiveNumber FROM Logbook"));
}
public static boolean  _hastankforlog(anywheresoftware.b4a.BA _ba,int _id) throws Exception{
int _anz;
// The id is appended as a number, so any int yields a valid WHERE clause.
_anz = mostCurrent._format._toint(_ba,mostCurrent._common._database.queryScalar("SELECT Count(LogID) AS Anz FROM Tank WHERE LogID="+BA.NumberToString(_id)));
// Any tank row counts here, whether or not it is active; compare _hastanksforlog.
if (_anz>0) { 
return anywheresoftware.b4a.keywords.Common.True;}
else {
return anywheresoftware.b4a.keywords.Common.False;}
}
// True if any tank in the list is marked as selected.
public static boolean  _containstank(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _tanks) throws Exception{
int _i = 0;
{
final int step3 = 1;
// The limit is size minus one, so an empty list gives -1, the body never runs, and False is
// returned; with three tanks, indexes 0 to 2 are checked.
final int limit3 = (int) (_tanks.getSize()-1);
_i = (int) (0) ;
// The step is fixed at 1, so only the first condition applies; the loop returns at the first
// active tank.
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
// Each element is cast to tank, so the list must hold only tank objects.
if (((tank) _tanks.Get(_i))._isactive==anywheresoftware.b4a.keywords.Common.True) { 
return anywheresoftware.b4a.keywords.Common.True;}
 }
};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Stricter than _hastankforlog: the log's tank details must include at least one tank marked
 * active.
 */
public static boolean  _hastanksforlog(anywheresoftware.b4a.BA _ba,int _id) throws Exception{
anywheresoftware.b4a.objects.collections.List _tanks;
// This empty list is replaced at once by the list from _getlogtankdetails.
_tanks = new anywheresoftware.b4a.objects.collections.List();
_tanks = mostCurrent._collections._getlogtankdetails(_ba,_id);
return _containstank(_ba,_tanks);
}
public static long  _getlastbackup(anywheresoftware.b4a.BA _ba) throws Exception{
// Turns the stored LastBackup text into a long timestamp through _parseisodate.
return mostCurrent._format._parseisodate(_ba,mostCurrent._common._database.queryScalar("SELECT LastBackup FROM DBInfo"));
}
public static String  _getlastbackuptext(anywheresoftware.b4a.BA _ba) throws Exception{
// backup writes LastBackup as yyyy-MM-dd'T'HH:mm:ss text; the template's 0 (no backup yet) reads as 0.
return mostCurrent._format._formatdatetime(_ba,mostCurrent._format._parseisodate(_ba,mostCurrent._common._database.queryScalar("SELECT LastBackup FROM DBInfo")));
}
public static int  _getmaxdivenumber(anywheresoftware.b4a.BA _ba) throws Exception{
// Counterpart of _getmindivenumber, using SQL Max on the same Number column.
return mostCurrent._format._toint(_ba,mostCurrent._common._database.queryScalar("SELECT Max(Number) AS DiveNumber FROM Logbook"));
}
public static long  _getlogbooklastmodified(anywheresoftware.b4a.BA _ba) throws Exception{
// Reads the modification time of the same logbook file that _getlogbookfilesize measures.
return anywheresoftware.b4a.keywords.Common.File.LastModified(mostCurrent._common._logbookfolder,mostCurrent._common._logbookfilename);
}
}
