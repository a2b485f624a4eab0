package com.obroto.divelog;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class dbconn
    extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to methods for all instances; the first innerInitialize loads it and later
     * ones reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public SQL _database = null;
    public String _dbfilename = "";
    public String _dbdir = "";
    /**
     * Version the update script must reach; _loaddbupdates fixes it before parsing.
     */
    public info._version _fversion = null;
    /**
     * Current database version read through info._getdbversion; it is refreshed after each applied
     * Update block.
     */
    public info._version _cversion = null;
    /**
     * Raw version text of the current database; each Update's FromVersion attribute is compared
     * with it as plain text, so 4.1 and 4.1.0 do not match.
     */
    public String _xmlparser_tempstring = "";
    /**
     * True while the parser is inside an Update block whose FromVersion matched; only then do SQL
     * elements run.
     */
    public boolean _xmlparser_versionmatched = false;
    /**
     * Count of failed SQL elements in the current parse, reported when DBUpdate closes.
     */
    public int _xmlparser_errorcount = 0;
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
 * Builds the BA only on the first call, so a later call keeps the same BA; either way it ends by
 * running class_globals, which resets every state field.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.obroto.divelog.dbconn");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    // In shell mode the globals sub is invoked by reflection; otherwise it is raised as an event.
    // Both paths end in _class_globals.
    if (BA.isShellModeRuntimeCheck(ba))
        this.getClass().getMethod("_class_globals", com.obroto.divelog.dbconn.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Returns the text 1 for true and 0 for false, ready to splice into SQL built by _saverecord.
 */
public String  _boolean_totext(boolean _tvalue) throws Exception{
if (_tvalue) { 
return "1";}
else {
return "0";}
}
/**
 * DateTime's date format is process-wide, so it is set to yyyy-MM-dd for this one call and then
 * put back to the device default; any other custom format in force before the call is not kept.
 */
public String  _quoteddate(long _tvalue) throws Exception{
String _mdate = "";
DateTime.setDateFormat("yyyy-MM-dd");
_mdate = DateTime.Date(_tvalue);
DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
return "'"+_mdate+"'";
}
/**
 * Numeric text becomes a number formatted by format._formatnumber. Anything else, including empty
 * or null input, becomes the unquoted keyword NULL, so the column is stored as a database NULL.
 */
public String  _quotednumberornull(Object _tvalue) throws Exception{
if (__c.IsNumber(BA.ObjectToString(_tvalue))) { 
return format._formatnumber(getActivityBA(),BA.ObjectToNumber(_tvalue));
 }else {
return "NULL";
 }
}
/**
 * Escapes embedded quotes through sql._escapequotes, then wraps the text in single quotes to form
 * a SQL string literal.
 */
public String  _quotedstring(String _tvalue) throws Exception{
return "'"+sql._escapequotes(getActivityBA(),_tvalue)+"'";
}
/**
 * Like _quoteddate, but formats the time of day as 24-hour HH:mm, so seconds are dropped, and
 * restores the device default time format afterwards.
 */
public String  _quotedtime(long _tvalue) throws Exception{
String _mtime = "";
DateTime.setTimeFormat("HH:mm");
_mtime = DateTime.Time(_tvalue);
DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
return "'"+_mtime+"'";
}
/**
 * This method and _quoteduuid both return format.newUuid wrapped in single quotes.
 */
public String  _quotednewuuid() throws Exception{
return "'"+format.newUuid(getActivityBA())+"'";
}
public String  _quoteduuid() throws Exception{
return "'"+format.newUuid(getActivityBA())+"'";
}
/**
 * Pair with _committransaction, which marks the work successful before ending the transaction.
 */
public String  _begintransaction() throws Exception{
_database.BeginTransaction();
return "";
}
/**
 * The new SQL object is not opened yet, so IsInitialized stays false until _opendatabase succeeds.
 */
public String  _class_globals() throws Exception{
_database = new SQL();
_dbfilename = "";
_dbdir = "";
_fversion = new info._version();
_cversion = new info._version();
_xmlparser_tempstring = "";
_xmlparser_versionmatched = false;
_xmlparser_errorcount = 0;
return "";
}
/**
 * Only an open handle is closed, so calling this before opening does nothing.
 */
public String  _close() throws Exception{
if (_database.IsInitialized()) { 
_database.Close();}
return "";
}
/**
 * IndexOf compares with plain equality, so the match is case-sensitive; an unknown table gives an
 * empty list and therefore False.
 */
public boolean  _columnexists(String _columnname,String _tablename) throws Exception{
List _columns = null;
_columns = new List();
_columns = _gettablecolumnnames(_tablename);
if (_columns.IndexOf((Object)(_columnname))==-1) { 
return __c.False;}
return __c.True;
}
/**
 * EndTransaction without the TransactionSuccessful before it would roll the work back; this order
 * commits it.
 */
public String  _committransaction() throws Exception{
_database.TransactionSuccessful();
_database.EndTransaction();
return "";
}
/**
 * Fills in missing UUIDs, but only when DBInfo holds exactly one row without one. Any failure is
 * logged and the method still returns normally.
 */
public String  _ensureuuids() throws Exception{
SQL.CursorWrapper _cursor1 = null;
int _z = 0;
try {
_cursor1 = new SQL.CursorWrapper();
// A null UUID or either placeholder value named in the WHERE clause counts as missing.
_cursor1 = query("SELECT UUID FROM DBInfo WHERE UUID IS NULL OR UUID='00000000-0000-0000-0000-000000000000' OR UUID=''");
// This gates the whole method: if DBInfo already has a UUID, Personal and Divetype are left
// untouched even when theirs are missing.
if (_cursor1.getRowCount()==1) { 
execSql("UPDATE DBInfo SET UUID='"+format.newUuid(getActivityBA())+"' WHERE UUID IS NULL OR UUID='00000000-0000-0000-0000-000000000000' OR UUID=''");
// One UUID string is built for the whole statement, so every matching Personal row gets the same
// value.
execSql("UPDATE Personal SET UUID='"+format.newUuid(getActivityBA())+"' WHERE UUID IS NULL OR UUID='00000000-0000-0000-0000-000000000000' OR UUID=''");
_cursor1.Close();
_cursor1 = query("SELECT ID, UUID FROM Divetype");
{
final int step17 = 1;
final int limit17 = (int) (_cursor1.getRowCount()-1);
for (_z = (int) (0) ; (step17 > 0 && _z <= limit17) || (step17 < 0 && _z >= limit17); _z = ((int)(0 + _z + step17))) {
_cursor1.setPosition(_z);
if ((format._safestring(getActivityBA(),_cursor1.GetString("UUID"))).equals("")) { 
// Rows are updated one at a time by ID, so each Divetype row gets its own UUID, unlike the bulk
// Personal update. Only the empty-text case is tested here, not the placeholder checked above.
execSql("UPDATE Divetype SET UUID='"+format.newUuid(getActivityBA())+"' WHERE ID="+BA.NumberToString(_cursor1.GetInt("ID")));
 }
 }
}
 }
// Closes whichever cursor is current: the DBInfo cursor if the gate failed, otherwise the Divetype
// cursor.
_cursor1.Close();
 } 
       catch (Exception e37) {
			ba.setLastException(e37);
__c.LogImpl("533554452",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 }
return "";
}
public List  _gettablecolumnnames(String _tablename) throws Exception{
SQL.CursorWrapper _r = null;
List _l = null;
int _z = 0;
_r = new SQL.CursorWrapper();
_l = new List();
// If the query fails, query returns an empty cursor, and the result is an empty list.
_r = query("PRAGMA table_info ('"+_tablename+"')");
_l.Initialize();
_l.Clear();
if (_r.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_r.getRowCount()-1);
for (_z = (int) (0) ; (step5 > 0 && _z <= limit5) || (step5 < 0 && _z >= limit5); _z = ((int)(0 + _z + step5))) {
_r.setPosition(_z);
_l.Add((Object)(_r.GetString2((int) (1))));
 }
}
 }
_r.Close();
return _l;
}
public String  _getcolumntype(String _columnname,String _tablename) throws Exception{
List _columns = null;
List _types = null;
_columns = new List();
_columns = _gettablecolumnnames(_tablename);
_types = new List();
_types = _gettablecolumntypes(_tablename);
if (_columns.IndexOf((Object)(_columnname))==-1) { 
return "";}
return BA.ObjectToString(_types.Get(_columns.IndexOf((Object)(_columnname))));
}
/**
 * Bounds-checked lookup: an index below 0, or at or beyond the column count, returns empty text
 * instead of throwing.
 */
public String  _getcolumnnameat(int _columnindex,String _tablename) throws Exception{
List _columns = null;
_columns = new List();
_columns = _gettablecolumnnames(_tablename);
if (_columnindex>=0 && _columnindex<_columns.getSize()) { 
return BA.ObjectToString(_columns.Get(_columnindex));}
return "";
}
public List  _gettablecolumntypes(String _tablename) throws Exception{
SQL.CursorWrapper _r = null;
List _l = null;
int _z = 0;
_r = new SQL.CursorWrapper();
_l = new List();
_r = query("PRAGMA table_info ('"+_tablename+"')");
_l.Initialize();
_l.Clear();
if (_r.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_r.getRowCount()-1);
for (_z = (int) (0) ; (step5 > 0 && _z <= limit5) || (step5 < 0 && _z >= limit5); _z = ((int)(0 + _z + step5))) {
_r.setPosition(_z);
_l.Add((Object)(_r.GetString2((int) (2))));
 }
}
 }
_r.Close();
return _l;
}
public boolean  _getisopen() throws Exception{
return _database.IsInitialized();
}
/**
 * Returns the highest ID plus one; for example, a highest ID of 41 gives 42. The text is parsed as
 * a double, so 41.0 works too. A non-numeric result, such as queryScalar's empty text after a
 * failure, gives 1.
 */
public long  nextId(String _tablename) throws Exception{
String _result = "";
_result = queryScalar("SELECT Max(ID) AS NextID FROM "+_tablename);
if (format._isnumeric(getActivityBA(),_result)) { 
return (long) Double.parseDouble(_result) + 1L;}
return 1L;
}
/**
 * Passes the text of sqlite_version() through _parseversion.
 */
public info._version  _getsqliteversion() throws Exception{
return _parseversion(queryScalar("SELECT sqlite_version()"));
}
public List  _gettablenames() throws Exception{
SQL.CursorWrapper _r = null;
List _l = null;
int _z = 0;
_r = new SQL.CursorWrapper();
_l = new List();
// Selecting from sqlite_master with type='table' lists tables only, in alphabetical order. With
// zero rows the loop bound is -1, so no row check is needed.
_r = query("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name");
_l.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_r.getRowCount()-1);
for (_z = (int) (0) ; (step3 > 0 && _z <= limit3) || (step3 < 0 && _z >= limit3); _z = ((int)(0 + _z + step3))) {
_r.setPosition(_z);
_l.Add((Object)(_r.GetString("name")));
 }
}
_r.Close();
return _l;
}
/**
 * True only when the count comes back numeric and above zero; a failed query returns empty text
 * and so gives False.
 */
public boolean  _recordexists(String _tablename,long _itemid) throws Exception{
String _result = "";
_result = queryScalar("SELECT Count(ID) AS IDCount FROM "+_tablename+" WHERE ID="+BA.NumberToString(_itemid));
return format._isnumeric(getActivityBA(),_result) && (int) Double.parseDouble(_result) > 0;
}
/**
 * Decodes image bytes into a native Bitmap; null or zero-length input returns Null rather than an
 * empty bitmap.
 */
public Object  blobToBitmap(byte[] _data) throws Exception{
File.InputStreamWrapper _in = null;
CanvasWrapper.BitmapWrapper _tbitmap = null;
_in = new File.InputStreamWrapper();
_tbitmap = new CanvasWrapper.BitmapWrapper();
if (_data!=null && _data.length!=0) { 
_in.InitializeFromBytesArray(_data,0,_data.length);
_tbitmap.Initialize2(_in.getObject());
_in.Close();
return _tbitmap.getObject();
 }
return __c.Null;
}
/**
 * Reads the whole file into memory; 1000 is only the starting buffer size, and the byte stream
 * grows as needed.
 */
public byte[]  _filetobytes(String _fileid,String _filename) throws Exception{
File.InputStreamWrapper _in = null;
File.OutputStreamWrapper _out = null;
_out = new File.OutputStreamWrapper();
_in = File.OpenInput(_fileid,_filename);
_out.InitializeToBytesArray((int) (1000));
File.Copy2(_in.getObject(),_out.getObject());
return _out.ToBytesArray();
}
public byte[]  _bitmaptobytes(CanvasWrapper.BitmapWrapper _tbitmap) throws Exception{
File.OutputStreamWrapper _out = null;
_out = new File.OutputStreamWrapper();
_out.InitializeToBytesArray((int) (1000));
// The image is encoded as PNG, a lossless format, so the quality value 100 has no effect.
_tbitmap.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
return _out.ToBytesArray();
}
/**
 * Entry point. The open result is discarded, so callers check _getisopen afterwards.
 */
public String  _initialize(BA _ba,String _vdir,String _vfilename,boolean _defaultversion) throws Exception{
innerInitialize(_ba);
_dbfilename = _vfilename;
_dbdir = _vdir;
_opendatabase(_defaultversion);
return "";
}
public boolean  insertRecord(List _selectedfields,List _fieldvalues,String _tablename) throws Exception{
// Insert path of _saverecord; the ID -1 is not used for inserts.
return _saverecord(_selectedfields,_fieldvalues,_tablename,__c.False,(int) (-1));
}
public boolean  _insertrecordwithblobs(List _selectedfields,List _fieldvalues,String _tablename,List _colblobs) throws Exception{
return _saverecordwithblobs(_selectedfields,_fieldvalues,_tablename,_colblobs,__c.False,(int) (-1));
}
/**
 * Streams a blob into images/temp.jpg, on external storage when it is writable and internal
 * storage otherwise, then loads that file as a bitmap. ID 0, an empty table or column name, or a
 * blob that is NULL or empty gives an uninitialized bitmap.
 */
public CanvasWrapper.BitmapWrapper  _loadblobimage(String _tablename,String _columnname,long _itemid) throws Exception{
long _offset = 0L;
long _count = 0L;
long _blocksize = 0L;
boolean _lastblock = false;
String _installdir = "";
File.OutputStreamWrapper _out = null;
SQL.CursorWrapper _cursor1 = null;
byte[] _photobytes = null;
CanvasWrapper.BitmapWrapper _tbitmap = null;
if (_itemid!=0 && !(_tablename).equals("") && !(_columnname).equals("")) { 
// IFNULL makes a NULL blob count as length 0. The ID is bound as a parameter.
_count = (long)(Double.parseDouble(_database.ExecQuerySingleResult2("SELECT IFNULL(LENGTH("+_columnname+"),0) FROM "+_tablename+" WHERE id = ?",new String[]{BA.NumberToString(_itemid)})));
if (_count>0) { 
_installdir = File.getDirInternal();
if (File.getExternalWritable()) { 
_installdir = File.getDirDefaultExternal();}
if (!File.Exists(_installdir,"images")) { 
File.MakeDir(_installdir,"images");}
_out = File.OpenOutput(_installdir+"/images","temp.jpg",__c.False);
_blocksize = 1000000L;
// The blob is copied to a temporary file in blocks; SUBSTR is 1-based, so the first block (offset 0) is one byte shorter and the blocks join without gaps
while (true) {
// Worked example with a count of 2,500,000. Pass 1: offset 0, size 1,000,000, giving 999,999
// bytes. Pass 2: offset 1,000,000, size 1,000,000. Pass 3: 3,000,000 exceeds the count, so size
// becomes 500,001 and this is the last block. Total 2,500,000 bytes.
if (_offset+_blocksize>_count) { 
_blocksize = _count-_offset+1L;
_lastblock = true;
 }else {
_lastblock = false;
 }
// Each block is read in its own query, so no single cursor row has to hold the whole blob.
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_database.ExecQuery2("SELECT SUBSTR("+_columnname+",?,?) as image FROM "+_tablename+" WHERE id = ?",new String[]{BA.NumberToString(_offset),BA.NumberToString(_blocksize),BA.NumberToString(_itemid)}));
_cursor1.setPosition((int) (0));
_photobytes = _cursor1.GetBlob("image");
_cursor1.Close();
_out.WriteBytes(_photobytes,(int) (0),_photobytes.length);
if (_lastblock) { 
_out.Close();
// The file is closed before it is loaded and deleted right after, so the bitmap exists only in
// memory.
_tbitmap = __c.LoadBitmap(_installdir+"/images","temp.jpg");
File.Delete(_installdir+"/images","temp.jpg");
return _tbitmap;
 }
_offset = _offset+_blocksize;
 }
 }
// Reached when the stored length is 0.
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) __c.Null);
 }
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) __c.Null);
}
/**
 * Returns the wrapped cursor. On a closed handle or any error it returns an empty MatrixCursor
 * with no columns, so callers can read getRowCount without a null check. Errors are both logged
 * and shown in a dialog.
 */
public SQL.CursorWrapper  query(String _sql) throws Exception{
try {
if (_database.IsInitialized()) { 
return (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_database.ExecQuery(_sql));}
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
__c.LogImpl("532047108",BA.ObjectToString(__c.LastException(getActivityBA())),0);
__c.MsgboxAsync(BA.ObjectToCharSequence(__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error loading data"),ba);
 }
return (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),(Cursor) new MatrixCursor(new String[0]));
}
/**
 * Opens the file and switches the journal to DELETE mode. A failure in either step is logged,
 * shown to the user, and returns False.
 */
public boolean  _opendatabase(boolean _defaultversion) throws Exception{
try {
_database.Initialize(_dbdir,_dbfilename,_defaultversion);
_setjournalmodedelete();
return _database.IsInitialized();
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
__c.LogImpl("531850502",BA.ObjectToString(__c.LastException(getActivityBA())),0);
__c.MsgboxAsync(BA.ObjectToCharSequence(__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Open Logbook"),ba);
return __c.False;
 }
}
public info._version  _parseversion(String _versionstring) throws Exception{
info._version _result = null;
String[] _ar = null;
_result = new info._version();
_ar = new String[(int) (0)];
Arrays.fill(_ar,"");
_result.Initialize();
_ar = Regex.Split("\\.",_versionstring);
if (_ar.length>=3) { 
_result.Major = format._toint(getActivityBA(),_ar[(int) (0)]);
_result.Minor = format._toint(getActivityBA(),_ar[(int) (1)]);
_result.Build = format._toint(getActivityBA(),_ar[(int) (2)]);
 }
return _result;
}
public boolean  _renamecolumn(String _tablename,String _columnname,String _newcolumnname) throws Exception{
// The column names are bracketed so names with spaces work; the table name is not. A failure
// returns False through execSql.
return execSql("ALTER TABLE "+__c.SmartStringFormatter("",_tablename)+" RENAME COLUMN ["+__c.SmartStringFormatter("",_columnname)+"] TO ["+__c.SmartStringFormatter("",_newcolumnname)+"]");
}
public String  _setjournalmodedelete() throws Exception{
SQL.CursorWrapper _cursor1 = null;
_cursor1 = new SQL.CursorWrapper();
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_database.ExecQuery("PRAGMA journal_mode=DELETE"));
_cursor1.setPosition((int) (0));
_cursor1.Close();
return "";
}
/**
 * Returns False when the handle is closed or the statement throws; the error is logged but not
 * shown.
 */
public boolean  execSql(String _sql) throws Exception{
try {
if (_database.IsInitialized()) { 
_database.ExecNonQuery(_sql);}
else {
return __c.False;}
return __c.True;
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
__c.LogImpl("532112645",BA.ObjectToString(__c.LastException(getActivityBA())),0);
return __c.False;
 }
}
/**
 * All statements share one transaction. If any fails, the transaction ends without being marked
 * successful, so none of the earlier statements persist, and the method returns False. An empty
 * array returns True.
 */
public boolean  _execalltransaction(String[] _sqls) throws Exception{
int _ct = 0;
if (_database.IsInitialized()) { 
_database.BeginTransaction();
try {
{
final int step3 = 1;
final int limit3 = (int) (_sqls.length-1);
for (_ct = (int) (0) ; (step3 > 0 && _ct <= limit3) || (step3 < 0 && _ct >= limit3); _ct = ((int)(0 + _ct + step3))) {
_database.ExecNonQuery(_sqls[_ct]);
 }
}
_database.TransactionSuccessful();
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
__c.LogImpl("532178186",BA.ObjectToString(__c.LastException(getActivityBA())),0);
// roll back instead of leaving the transaction open
_database.EndTransaction();
return __c.False;
 }
_database.EndTransaction();
return __c.True;
 }
return __c.False;
}
/**
 * Binds the list to the statement's ? placeholders in order; _saverecordwithblobs uses it for
 * byte-array values.
 */
public boolean  _execnonquerywithparams(String _sql,List _params) throws Exception{
try {
if (_database.IsInitialized()) { 
_database.ExecNonQuery2(_sql,_params);}
else {
return __c.False;}
return __c.True;
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
__c.LogImpl("532243717",BA.ObjectToString(__c.LastException(getActivityBA())),0);
return __c.False;
 }
}
/**
 * Returns the first column of the first row as text. A closed handle or an error gives empty text;
 * the error is recorded but not logged.
 */
public String  queryScalar(String _sql) throws Exception{
try {
if (_database.IsInitialized()) { 
return _database.ExecQuerySingleResult(_sql);}
else {
return "";}
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
return "";
 }
}
/**
 * The text is parsed as a double and then truncated, so 3.7 gives 3. A closed handle, an error, or
 * a missing or non-numeric result gives 0.
 */
public int  _singleintresult(String _sql) throws Exception{
try {
if (_database.IsInitialized()) { 
return (int) (Double.parseDouble(_database.ExecQuerySingleResult(_sql)));}
else {
return (int) (0);}
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
return (int) (0);
 }
}
/**
 * Exact, case-sensitive match against the names in sqlite_master.
 */
public boolean  _tableexists(String _tablename) throws Exception{
List _tables = null;
_tables = new List();
_tables = _gettablenames();
if (_tables.IndexOf((Object)(_tablename))==-1) { 
return __c.False;}
return __c.True;
}
/**
 * Builds the SQL from field names and values that must already be SQL literals; the values are
 * inserted as-is. For example, fields Name and Depth with values 'Reef' and 18 on table T give
 * INSERT INTO T (Name,Depth) VALUES ('Reef',18). As an update with ID 7 they give UPDATE T SET
 * Name='Reef',Depth=18 WHERE ID=7. Mismatched list sizes, empty lists or an empty table name
 * return False without touching the database.
 */
public boolean  _saverecord(List _selectedfields,List _fieldvalues,String _tablename,boolean _updaterecord,int _itemid) throws Exception{
int _ct = 0;
String _sql = "";
String _fields = "";
String _values = "";
if (_selectedfields.getSize()!=_fieldvalues.getSize()) { 
return __c.False;}
if (_selectedfields.getSize()==0 && _fieldvalues.getSize()==0) { 
return __c.False;}
if ((_tablename).equals("")) { 
return __c.False;}
if (_updaterecord) { 
{
final int step8 = 1;
final int limit8 = (int) (_selectedfields.getSize()-1);
for (_ct = (int) (0) ; (step8 > 0 && _ct <= limit8) || (step8 < 0 && _ct >= limit8); _ct = ((int)(0 + _ct + step8))) {
_fields = _fields+BA.ObjectToString(_selectedfields.Get(_ct))+"="+BA.ObjectToString(_fieldvalues.Get(_ct))+",";
 }
}
// substring removes the trailing comma; the checks above guarantee at least one pair, so the
// string is never empty here.
_sql = "UPDATE "+_tablename+" SET "+_fields.substring((int) (0),_fields.length()-1)+" WHERE ID="+BA.NumberToString(_itemid);
 }else {
{
final int step17 = 1;
final int limit17 = (int) (_selectedfields.getSize()-1);
for (_ct = (int) (0) ; (step17 > 0 && _ct <= limit17) || (step17 < 0 && _ct >= limit17); _ct = ((int)(0 + _ct + step17))) {
_fields = _fields+BA.ObjectToString(_selectedfields.Get(_ct))+",";
_values = _values+BA.ObjectToString(_fieldvalues.Get(_ct))+",";
 }
}
_sql = "INSERT INTO "+_tablename+" ("+_fields.substring((int) (0),_fields.length()-1)+") VALUES ("+_values.substring((int) (0),_values.length()-1)+")";
 }
return execSql(_sql);
}
/**
 * Builds the same SQL as _saverecord, but values may be ? placeholders, which are filled in order
 * from _colblobs.
 */
public boolean  _saverecordwithblobs(List _selectedfields,List _fieldvalues,String _tablename,List _colblobs,boolean _updaterecord,int _itemid) throws Exception{
int _ct = 0;
String _sql = "";
String _fields = "";
String _values = "";
if (_selectedfields.getSize()!=_fieldvalues.getSize()) { 
return __c.False;}
if (_selectedfields.getSize()==0 && _fieldvalues.getSize()==0) { 
return __c.False;}
if ((_tablename).equals("")) { 
return __c.False;}
if (_updaterecord) { 
{
final int step8 = 1;
final int limit8 = (int) (_selectedfields.getSize()-1);
for (_ct = (int) (0) ; (step8 > 0 && _ct <= limit8) || (step8 < 0 && _ct >= limit8); _ct = ((int)(0 + _ct + step8))) {
_fields = _fields+BA.ObjectToString(_selectedfields.Get(_ct))+"="+BA.ObjectToString(_fieldvalues.Get(_ct))+",";
 }
}
_sql = "UPDATE "+_tablename+" SET "+_fields.substring((int) (0),_fields.length()-1)+" WHERE ID="+BA.NumberToString(_itemid);
 }else {
{
final int step17 = 1;
final int limit17 = (int) (_selectedfields.getSize()-1);
for (_ct = (int) (0) ; (step17 > 0 && _ct <= limit17) || (step17 < 0 && _ct >= limit17); _ct = ((int)(0 + _ct + step17))) {
_fields = _fields+BA.ObjectToString(_selectedfields.Get(_ct))+",";
_values = _values+BA.ObjectToString(_fieldvalues.Get(_ct))+",";
 }
}
_sql = "INSERT INTO "+_tablename+" ("+_fields.substring((int) (0),_fields.length()-1)+") VALUES ("+_values.substring((int) (0),_values.length()-1)+")";
 }
return _execnonquerywithparams(_sql,_colblobs);
}
/**
 * The target version is fixed at 4.2.0. The SAX callbacks below are bound through the event prefix
 * XmlParser.
 */
public String  _loaddbupdates() throws Exception{
SaxParser _parser = null;
File.InputStreamWrapper _in = null;
_parser = new SaxParser();
_fversion.Initialize();
_fversion.Major = (int) (4);
_fversion.Minor = (int) (2);
_fversion.Build = (int) (0);
// The raw version text is kept in _xmlparser_tempstring so it can be compared exactly with
// FromVersion attributes.
_cversion = _parseversion(_xmlparser_tempstring = info._getdbversion(getActivityBA()));
_xmlparser_versionmatched = __c.False;
_xmlparser_errorcount = (int) (0);
// only run the update script when the database is older than the required version
if (format._compareversions(getActivityBA(),_fversion,_cversion)>0) { 
if (File.Exists(File.getDirAssets(),"dbupdate.xml")) { 
_in = File.OpenInput(File.getDirAssets(),"dbupdate.xml");
_parser.Initialize(ba);
// Parsing is synchronous: the callbacks run during this call and see the state reset above.
_parser.Parse(_in.getObject(),"XmlParser");
_in.Close();
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Database update file not found."),__c.True);
 }
 }
return "";
}
/**
 * When a matched Update closes, the database version is read again, so a later Update block
 * matches only if the applied SQL changed the stored version to that block's FromVersion. This
 * lets upgrades chain within one pass.
 */
public String  _xmlparser_endelement(String _uri,String _name,StringBuilderWrapper _sb) throws Exception{
if ((_name).equals("Update") && _xmlparser_versionmatched) { 
_cversion = _parseversion(_xmlparser_tempstring = info._getdbversion(getActivityBA()));
_xmlparser_versionmatched = __c.False;
 }
// SQL text runs only inside a matched Update; failures are counted but do not stop the remaining
// statements.
if ((_name).equals("SQL") && _xmlparser_versionmatched && !execSql(_sb.ToString())) { 
_xmlparser_errorcount = (int) (_xmlparser_errorcount+1);
 }
// Reported once, at the DBUpdate end tag; no message appears when every statement succeeded.
if ((_name).equals("DBUpdate") && _xmlparser_errorcount>0) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_xmlparser_errorcount)+" errors occurred during the database update."),__c.True);
 }
return "";
}
public String  _xmlparser_startelement(String _uri,String _name,SaxParser.AttributesWrapper _attributes) throws Exception{
// The match is plain text equality with the version read at the start or after the last applied
// Update.
if ((_name).equals("Update") && (_attributes.GetValue2("","FromVersion")).equals(_xmlparser_tempstring)) { 
_xmlparser_versionmatched = __c.True;
 }
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// No sub is dispatched here; returning SubNotFound leaves the call to the BA's method table
// lookup.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
