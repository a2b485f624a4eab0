/*
 * Converts dive-log reference records (countries, cities, places and marine life) between database
 * rows and a JSON exchange file. The file has a header of FileType, Version and Program, and a
 * Data list of item maps. Export runs from _writeitemfile or _writeitemsfile through _loaditemmap,
 * which reads one row and renames its columns with _tojsonkey. Import runs from _readfile, which
 * fills the shared header fields and _m_data, to _importitem, which renames keys back with
 * _toexchfld and inserts or updates rows. The item accessors all read the same _m_data list, so
 * they describe whatever was last read, written or set with _setdata, and _initialize must run
 * before any of them.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can route sub calls to this instance, although callSub at
 * the end dispatches nothing itself.
 */
public class exchange extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled from the class on the first
     * initialization and reused afterwards, so the scan over the class runs once per process.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Creates this instance's BA only on the first call, then resets the class globals. In shell
	 * mode the globals sub is invoked by reflection with a null argument, otherwise through the
	 * runtime event, so the same _class_globals body runs either way.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.exchange");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", exchange.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Header values written into every exchange file; _initialize sets their defaults and _readfile
 * overwrites them with the values found in a file.
 */
public String _m_filetype = "";
public String _m_version = "";
public String _m_program = "";
/**
 * Item maps of the current file, each holding an ItemType string and a Data map. The write methods
 * fill it, _readfile and _setdata replace it, and every item accessor reads it by index.
 */
public anywheresoftware.b4a.objects.collections.List _m_data = null;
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
 * Resets the header to empty strings and gives _m_data a fresh list; _initialize runs this through
 * innerInitialize before setting its own header defaults, so those defaults win.
 */
public String  _class_globals() throws Exception{
_m_filetype = "";
_m_version = "";
_m_program = "";
_m_data = new anywheresoftware.b4a.objects.collections.List();
return "";
}
// Maps a database column name to the key used in the exchange file
public String  _tojsonkey(String _key,String _itemtype) throws Exception{
String _ky = "";
// The outer switch picks the exchange item type, the inner one the column. Any column without an
// explicit mapping, and any unknown item type, falls back to the lower-cased column name: Gmt
// under Country becomes gmtOffset, while a column Region under Country becomes region.
switch (BA.switchObjectToInt(_itemtype,"Country","City","Place","MarineLife")) {
case 0: {
switch (BA.switchObjectToInt(_key,"Gmt","Country","CurFactor","FlagPic","FlagPath")) {
case 0: {
_ky = "gmtOffset";
 break; }
case 1: {
_ky = "name";
 break; }
case 2: {
_ky = "exchangeRate";
 break; }
case 3: {
// The picture column and its path column are exported as photo and photoURL in the same way for
// Country, City and Place, so _importitem can treat the photo key alike for all three.
_ky = "photo";
 break; }
case 4: {
_ky = "photoURL";
 break; }
default: {
_ky = _key.toLowerCase();
 break; }
}
 break; }
case 1: {
switch (BA.switchObjectToInt(_key,"City","Type","Map","MapPath")) {
case 0: {
_ky = "name";
 break; }
case 1: {
_ky = "cityType";
 break; }
case 2: {
_ky = "photo";
 break; }
case 3: {
_ky = "photoURL";
 break; }
default: {
_ky = _key.toLowerCase();
 break; }
}
 break; }
case 2: {
// Example: WaterName becomes waterName; _toexchfld has no case for waterName and returns it
// unchanged, and _importitem still finds the column because it compares names in lower case.
switch (BA.switchObjectToInt(_key,"Place","MaxDepth","Water","WaterName","Map","MapPath")) {
case 0: {
_ky = "name";
 break; }
case 1: {
_ky = "maxDepth";
 break; }
case 2: {
_ky = "waterType";
 break; }
case 3: {
_ky = "waterName";
 break; }
case 4: {
_ky = "photo";
 break; }
case 5: {
_ky = "photoURL";
 break; }
default: {
_ky = _key.toLowerCase();
 break; }
}
 break; }
case 3: {
// Marine life keys have no photo entry: the PhotoPath column travels as photoURL, and the URL
// column keeps its case as URL.
switch (BA.switchObjectToInt(_key,"CommonName","CommonCat","ScientificName","Class","Ord","Legal","PhotoPath","URL")) {
case 0: {
_ky = "commonName";
 break; }
case 1: {
_ky = "commonCat";
 break; }
case 2: {
_ky = "scientificName";
 break; }
case 3: {
_ky = "className";
 break; }
case 4: {
_ky = "order";
 break; }
case 5: {
_ky = "legalNotices";
 break; }
case 6: {
_ky = "photoURL";
 break; }
case 7: {
_ky = "URL";
 break; }
default: {
_ky = _key.toLowerCase();
 break; }
}
 break; }
default: {
_ky = _key.toLowerCase();
 break; }
}
return _ky;
}
/**
 * Writes a file holding exactly one item. _m_data is reinitialized, so any list read or set
 * earlier is discarded and the accessors afterwards describe the exported item. _itemtype must be
 * a table name (Country, City, Place or Fish) because it goes straight to _loaditemmap.
 */
public String  _writeitemfile(String _path,String _filename,String _itemtype,long _itemid) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
anywheresoftware.b4a.objects.collections.Map _dataline = null;
_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_dataline = new anywheresoftware.b4a.objects.collections.Map();
_dataline.Initialize();
_dataline.Put((Object)("FileType"),(Object)(_m_filetype));
_dataline.Put((Object)("Version"),(Object)(_m_version));
_dataline.Put((Object)("Program"),(Object)(_m_program));
_m_data.Initialize();
_m_data.Add((Object)(_loaditemmap(_itemtype,_itemid).getObject()));
_dataline.Put((Object)("Data"),(Object)(_m_data.getObject()));
_jsongen.Initialize(_dataline);
// Serializes header and data with two-space indentation and overwrites the target file.
anywheresoftware.b4a.keywords.Common.File.WriteString(_path,_filename,_jsongen.ToPrettyString((int) (2)));
return "";
}
/**
 * Same layout as _writeitemfile for many items. The arrays are read pairwise, so _itemtype[f] must
 * describe _itemid[f]. When their lengths differ no item is loaded, and the file is still written
 * with an empty Data list; empty arrays give the same result.
 */
public String  _writeitemsfile(String _path,String _filename,String[] _itemtype,long[] _itemid) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
anywheresoftware.b4a.objects.collections.Map _dataline = null;
int _f = 0;
_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_dataline = new anywheresoftware.b4a.objects.collections.Map();
_dataline.Initialize();
_dataline.Put((Object)("FileType"),(Object)(_m_filetype));
_dataline.Put((Object)("Version"),(Object)(_m_version));
_dataline.Put((Object)("Program"),(Object)(_m_program));
_m_data.Initialize();
if (_itemtype.length==_itemid.length) { 
{
final int step76 = 1;
final int limit76 = (int) (_itemtype.length-1);
for (_f = (int) (0); (step76 > 0 && _f <= limit76) || (step76 < 0 && _f >= limit76); _f = ((int)(0 + _f + step76))  ) {
_m_data.Add((Object)(_loaditemmap(_itemtype[_f],_itemid[_f]).getObject()));
 }
};
 };
_dataline.Put((Object)("Data"),(Object)(_m_data.getObject()));
_jsongen.Initialize(_dataline);
anywheresoftware.b4a.keywords.Common.File.WriteString(_path,_filename,_jsongen.ToPrettyString((int) (2)));
return "";
}
/**
 * Returns the shared list itself, so changes made by the caller are seen by the item accessors and
 * by _importitem.
 */
public anywheresoftware.b4a.objects.collections.List  _getdata() throws Exception{
return _m_data;
}
// Reads one record of the given table into an exchange item map
public anywheresoftware.b4a.objects.collections.Map  _loaditemmap(String _itemtype,long _itemid) throws Exception{
anywheresoftware.b4a.objects.collections.Map _res = null;
anywheresoftware.b4a.objects.collections.Map _itemdata = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _qrystr = "";
String _exchtype = "";
anywheresoftware.b4a.objects.collections.List _sqltypes = null;
int _f = 0;
String _fld = "";
anywheresoftware.b4a.objects.collections.Map _coord = null;
_res = new anywheresoftware.b4a.objects.collections.Map();
_itemdata = new anywheresoftware.b4a.objects.collections.Map();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qrystr = "";
_sqltypes = new anywheresoftware.b4a.objects.collections.List();
// Only the four table names are accepted, and the Fish table is stored under the exchange type
// MarineLife. For any other name the method returns at once with a map that was never initialized
// and carries no ItemType.
switch (BA.switchObjectToInt(_itemtype,"Country","City","Place","Fish")) {
case 0: {
// The numeric ID is formatted into the query text, so ID 42 gives SELECT * FROM Country WHERE
// ID=42.
_qrystr = format._formatstring(getActivityBA(),"SELECT * FROM Country WHERE ID={0}",BA.NumberToString(_itemid));
_exchtype = "Country";
 break; }
case 1: {
_qrystr = format._formatstring(getActivityBA(),"SELECT * FROM City WHERE ID={0}",BA.NumberToString(_itemid));
_exchtype = "City";
 break; }
case 2: {
_qrystr = format._formatstring(getActivityBA(),"SELECT * FROM Place WHERE ID={0}",BA.NumberToString(_itemid));
_exchtype = "Place";
 break; }
case 3: {
_qrystr = format._formatstring(getActivityBA(),"SELECT * FROM Fish WHERE ID={0}",BA.NumberToString(_itemid));
_exchtype = "MarineLife";
 break; }
default: {
return _res;
 }
}
_res.Initialize();
_res.Put((Object)("ItemType"),(Object)(_exchtype));
// Column types are looked up by position below, so this list must follow the same column order
// that SELECT * returns.
_sqltypes = common._database._gettablecolumntypes(_itemtype);
_rs = common._database.query(_qrystr);
// Data is added only when exactly one row matches; with no row the result holds only ItemType.
if (_rs.getRowCount()==1) { 
_rs.setPosition((int) (0));
_itemdata.Initialize();
{
final int step24 = 1;
final int limit24 = (int) (_rs.getColumnCount()-1);
for (_f = (int) (0); (step24 > 0 && _f <= limit24) || (step24 < 0 && _f >= limit24); _f = ((int)(0 + _f + step24))  ) {
_fld = _rs.GetColumnName(_f);
// Metadata columns are skipped so identifiers, timestamps and raw coordinates do not travel in the
// file. Each value type is read with its own getter, and empty values are left out, so a missing
// key means an empty column.
if (_ismetafield(_fld)==false) {
switch (BA.switchObjectToInt(_sqltypes.Get(_f),"INTEGER","REAL","BLOB","TEXT")) {
case 0: {
if (format._isnullorempty(getActivityBA(),_rs.GetInt2(_f))==false) { 
_itemdata.Put((Object)(_tojsonkey(_fld,_exchtype)),(Object)(_rs.GetInt2(_f)));
 };
 break; }
case 1: {
if (format._isnullorempty(getActivityBA(),_rs.GetDouble2(_f))==false) { 
_itemdata.Put((Object)(_tojsonkey(_fld,_exchtype)),(Object)(_rs.GetDouble2(_f)));
 };
 break; }
case 2: {
if (format._isnullorempty(getActivityBA(),_rs.GetBlob2(_f))==false) { 
// Blob columns are exported as Base64 text; _importitem decodes the photo key back into bytes.
_itemdata.Put((Object)(_tojsonkey(_fld,_exchtype)),(Object)(binary._base64encode(getActivityBA(),_rs.GetBlob2(_f))));
 };
 break; }
case 3: {
if (format._isnullorempty(getActivityBA(),_rs.GetString2(_f))==false) { 
_itemdata.Put((Object)(_tojsonkey(_fld,_exchtype)),(Object)(_rs.GetString2(_f)));
 };
 break; }
}
 }
else if (_itemtype.equals("Place") && _fld.equals("Lat") && format._isnullorempty(getActivityBA(),_rs.GetString("Lat"))==false && format._isnullorempty(getActivityBA(),_rs.GetString("Lon"))==false) { 
// Place coordinates are exported as one nested map
_coord = new anywheresoftware.b4a.objects.collections.Map();
_coord.Initialize();
// Only the Lat column reaches this branch, and only when both Lat and Lon are non-empty; Lon is
// skipped as a metadata column, so the pair yields one gpsLocation entry. Cities and countries
// never export coordinates.
_coord.Put((Object)("latitude"),(Object)(geo._parsedmstodecimal(getActivityBA(),_rs.GetString("Lat"))));
_coord.Put((Object)("longitude"),(Object)(geo._parsedmstodecimal(getActivityBA(),_rs.GetString("Lon"))));
_itemdata.Put((Object)("gpsLocation"),(Object)(_coord.getObject()));
 }
 }
}
_res.Put((Object)("Data"),(Object)(_itemdata.getObject()));
 }
// Closed once the row has been read or found missing.
_rs.Close();
return _res;
}
/**
 * Filter string for a file chooser, with description and pattern separated by a pipe; the pattern
 * matches the extension from _getfileextension.
 */
public String  _getfilefilter() throws Exception{
return "Dive Log Exchange (*.dlexch)|*.dlexch";
}
public String  _getfileextension() throws Exception{
return ".dlexch";
}
public String  _getfiletype() throws Exception{
return _m_filetype;
}
/**
 * Reads ItemType from the item map at the given position; an index at or past the list size, or a
 * map without ItemType, gives an empty string.
 */
public String  _getitemtype(int _itemnumber) throws Exception{
anywheresoftware.b4a.objects.collections.Map _imap = null;
_imap = new anywheresoftware.b4a.objects.collections.Map();
if (_itemnumber<_m_data.getSize()) { 
_imap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m_data.Get(_itemnumber))));
return BA.ObjectToString(_imap.GetDefault((Object)("ItemType"),(Object)("")));
 }else {
return "";
 }
}
public String  _getprogram() throws Exception{
return _m_program;
}
/**
 * Returns the localized name of the item's type, loaded by text number from the language selector;
 * unknown types and out-of-range indexes give an empty string.
 */
public String  _getitemcaption(int _itemnumber) throws Exception{
String _itemtype = "";
anywheresoftware.b4a.objects.collections.Map _imap = null;
_itemtype = "";
_imap = new anywheresoftware.b4a.objects.collections.Map();
if (_itemnumber<_m_data.getSize()) { 
_imap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m_data.Get(_itemnumber))));
_itemtype = BA.ObjectToString(_imap.GetDefault((Object)("ItemType"),(Object)("")));
switch (BA.switchObjectToInt(_itemtype,"Country","City","Place","MarineLife")) {
case 0: {
return common._languageselector._loadtext((long) (7000));
 }
case 1: {
return common._languageselector._loadtext((long) (7006));
 }
case 2: {
return common._languageselector._loadtext((long) (7015));
 }
case 3: {
return common._languageselector._loadtext((long) (7080));
 }
default: {
return "";
 }
}
 }else {
return "";
 }
}
/**
 * Maps the exchange type back to the table name, the reverse of the rename in _loaditemmap:
 * MarineLife gives Fish, and the other three keep their name.
 */
public String  _getitemtable(int _itemnumber) throws Exception{
String _itemtype = "";
anywheresoftware.b4a.objects.collections.Map _imap = null;
_itemtype = "";
_imap = new anywheresoftware.b4a.objects.collections.Map();
if (_itemnumber<_m_data.getSize()) { 
_imap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m_data.Get(_itemnumber))));
_itemtype = BA.ObjectToString(_imap.GetDefault((Object)("ItemType"),(Object)("")));
switch (BA.switchObjectToInt(_itemtype,"Country","City","Place","MarineLife")) {
case 0: {
return "Country";
 }
case 1: {
return "City";
 }
case 2: {
return "Place";
 }
case 3: {
return "Fish";
 }
default: {
return "";
 }
}
 }else {
return "";
 }
}
public String  _getversion() throws Exception{
return _m_version;
}
/**
 * Parses only the first JSON object in the file. Header keys missing from the file keep the
 * current values instead of being cleared, while Data replaces _m_data with the file's list.
 */
public String  _readfile(String _path,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.Map _dataline = null;
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonparser.Initialize(anywheresoftware.b4a.keywords.Common.File.ReadString(_path,_filename));
_dataline = new anywheresoftware.b4a.objects.collections.Map();
_dataline = _jsonparser.NextObject();
_m_filetype = BA.ObjectToString(_dataline.GetDefault((Object)("FileType"),(Object)(_m_filetype)));
_m_version = BA.ObjectToString(_dataline.GetDefault((Object)("Version"),(Object)(_m_version)));
_m_program = BA.ObjectToString(_dataline.GetDefault((Object)("Program"),(Object)(_m_program)));
_m_data = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_dataline.Get((Object)("Data")))));
return "";
}
// Writes one item of the loaded file to the database, updating a record of the same name when replacing
public String  _importitem(int _itemnumber,boolean _replace) throws Exception{
anywheresoftware.b4a.objects.collections.Map _imap = null;
anywheresoftware.b4a.objects.collections.Map _itemdata = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _dbflds = null;
anywheresoftware.b4a.objects.collections.List _flds = null;
anywheresoftware.b4a.objects.collections.List _vals = null;
byte[] _img = null;
String _itemtype = "";
String _tbl = "";
String _qrystr = "";
int _f = 0;
anywheresoftware.b4a.BA.IterableList _fldorder = null;
String _fld = "";
anywheresoftware.b4a.objects.collections.Map _coord = null;
_imap = new anywheresoftware.b4a.objects.collections.Map();
_itemdata = new anywheresoftware.b4a.objects.collections.Map();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_dbflds = new anywheresoftware.b4a.objects.collections.List();
_flds = new anywheresoftware.b4a.objects.collections.List();
_vals = new anywheresoftware.b4a.objects.collections.List();
_img = new byte[(int) (0)];
_itemtype = "";
_tbl = "";
_qrystr = "";
if (_itemnumber<_m_data.getSize()) { 
_imap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m_data.Get(_itemnumber))));
_itemtype = BA.ObjectToString(_imap.GetDefault((Object)("ItemType"),(Object)("")));
_itemdata = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_imap.Get((Object)("Data")))));
// The existing record is looked up by its name column, with quotes escaped before the name is
// placed in the SQL text. MarineLife matches its commonName key against the CommonName column of
// Fish.
switch (BA.switchObjectToInt(_itemtype,"Country","City","Place","MarineLife")) {
case 0: {
_tbl = "Country";
_qrystr = format._formatstring(getActivityBA(),"SELECT * FROM Country WHERE Country='{0}'",sql._escapequotes(getActivityBA(),BA.ObjectToString(_itemdata.Get((Object)("name")))));
 break; }
case 1: {
_tbl = "City";
_qrystr = format._formatstring(getActivityBA(),"SELECT * FROM City WHERE City='{0}'",sql._escapequotes(getActivityBA(),BA.ObjectToString(_itemdata.Get((Object)("name")))));
 break; }
case 2: {
_tbl = "Place";
_qrystr = format._formatstring(getActivityBA(),"SELECT * FROM Place WHERE Place='{0}'",sql._escapequotes(getActivityBA(),BA.ObjectToString(_itemdata.Get((Object)("name")))));
 break; }
case 3: {
_tbl = "Fish";
_qrystr = format._formatstring(getActivityBA(),"SELECT * FROM Fish WHERE CommonName='{0}'",sql._escapequotes(getActivityBA(),BA.ObjectToString(_itemdata.Get((Object)("commonName")))));
 break; }
default: {
return "";
 }
}
_dbflds = common._database._gettablecolumnnames(_tbl);
_rs = common._database.query(_qrystr);
try {
_flds.Initialize();
_vals.Initialize();
// Field names are compared in lower case
{
final int step52 = 1;
final int limit52 = (int) (_dbflds.getSize()-1);
for (_f = (int) (0); (step52 > 0 && _f <= limit52) || (step52 < 0 && _f >= limit52); _f = ((int)(0 + _f + step52))  ) {
_dbflds.Set(_f,(Object)(BA.ObjectToString(_dbflds.Get(_f)).toLowerCase()));
 }
};
// Keys are processed in the map's own order, and each one adds one column and one value, except
// gpsLocation, which adds two. Keys whose column the table lacks are dropped.
_fldorder = _itemdata.Keys();
{
final int step55 = 1;
final int limit55 = (int) (_fldorder.getSize()-1);
for (_f = (int) (0); (step55 > 0 && _f <= limit55) || (step55 < 0 && _f >= limit55); _f = ((int)(0 + _f + step55))  ) {
_fld = BA.ObjectToString(_fldorder.Get(_f));
if (_fld.equals("photo")) {
// The photo is decoded into _img and its column gets a ? placeholder, so the save routines receive
// the bytes separately in the blob list. For MarineLife, _toexchfld has no mapping for photo and
// the column name stays photo.
_img = binary._base64decode(getActivityBA(),BA.ObjectToString(_itemdata.Get((Object)(_fld))));
_flds.Add((Object)(_toexchfld(_fld,_itemtype)));
_vals.Add((Object)("?"));
 }
else if (_fld.equals("gpsLocation") && _itemtype.equals("Place")) {
// The nested gpsLocation map is split back into Lat and Lon text through the geo formatters. This
// happens only for Place, so a gpsLocation key on other types falls through to the column check.
_coord = new anywheresoftware.b4a.objects.collections.Map();
_coord = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_itemdata.Get((Object)(_fld)))));
_flds.Add((Object)("Lat"));
_vals.Add((Object)(sql.cleanText(getActivityBA(),geo._formatlatitude(getActivityBA(),BA.ObjectToNumber(_coord.Get((Object)("latitude")))))));
_flds.Add((Object)("Lon"));
_vals.Add((Object)(sql.cleanText(getActivityBA(),geo._formatlongitude(getActivityBA(),BA.ObjectToNumber(_coord.Get((Object)("longitude")))))));
 }
else if (_dbflds.IndexOf((Object)(_toexchfld(_fld,_itemtype).toLowerCase()))>-1) { 
// Column names come from _toexchfld with their original case, and only the existence check uses
// lower case; for example waterName matches the column WaterName.
_flds.Add((Object)(_toexchfld(_fld,_itemtype)));
_vals.Add((Object)(sql.cleanText(getActivityBA(),BA.ObjectToString(_itemdata.Get((Object)(_fld))))));
 }
 }
}
// Updates in place only when replacing and exactly one record has the same name, using that
// record's ID. In every other case, including no match, several matches, or a match with replace
// false, a new record is inserted.
if (_rs.getRowCount()==1 && _replace==anywheresoftware.b4a.keywords.Common.True) { 
_rs.setPosition((int) (0));
if (_img.length>0) { 
common._database._saverecordwithblobs(_flds,_vals,_tbl,anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new byte[][]{_img})),anywheresoftware.b4a.keywords.Common.True,_rs.GetInt("ID"));
 }else {
common._database._saverecord(_flds,_vals,_tbl,anywheresoftware.b4a.keywords.Common.True,_rs.GetInt("ID"));
 }
 }else {
// New rows receive the next table ID, a fresh UUID and the current timestamp; the UUID and
// timestamp are wrapped in single quotes as SQL text.
_flds.Add((Object)("ID"));
_vals.Add((Object)(common._database.nextId(_tbl)));
_flds.Add((Object)("UUID"));
_vals.Add((Object)("'"+format.newUuid(getActivityBA())+"'"));
_flds.Add((Object)("Updated"));
_vals.Add((Object)("'"+format.nowStamp(getActivityBA())+"'"));
if (_img.length>0) { 
common._database._insertrecordwithblobs(_flds,_vals,_tbl,anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new byte[][]{_img})));
 }else {
common._database.insertRecord(_flds,_vals,_tbl);
 }
 }
} finally {
// The finally block closes the lookup cursor even when building or saving the record throws.
_rs.Close();
}
 }
return "";
}
/**
 * Must be called before any other method. It builds the runtime context and resets the globals,
 * then sets the header used for files this instance writes, with Program taken from the shared
 * caption text plus Android.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_m_filetype = "DiveLogExchange";
_m_version = "1";
_m_program = common._captiontext+" Android";
return "";
}
/**
 * True only for the four exchange types the import and label methods understand; an out-of-range
 * index gives false.
 */
public boolean  _isknownitemtype(int _itemnumber) throws Exception{
anywheresoftware.b4a.objects.collections.Map _imap = null;
String _itemtype = "";
_imap = new anywheresoftware.b4a.objects.collections.Map();
if (_itemnumber<_m_data.getSize()) { 
_imap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m_data.Get(_itemnumber))));
_itemtype = BA.ObjectToString(_imap.GetDefault((Object)("ItemType"),(Object)("")));
switch (BA.switchObjectToInt(_itemtype,"Country","City","Place","MarineLife")) {
case 0: 
case 1: 
case 2: 
case 3: {
return anywheresoftware.b4a.keywords.Common.True;
 }
default: {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
// Fields that are not exported as plain values
public boolean  _ismetafield(String _f) throws Exception{
// ID, LogID, CountryID, UUID and Updated are never exported. Lat and Lon are listed here as well,
// so _loaditemmap handles them only in its Place coordinate branch.
switch (BA.switchObjectToInt(_f,"ID","LogID","CountryID","UUID","Updated","Lat","Lon")) {
case 0: 
case 1: 
case 2: 
case 3: 
case 4: 
case 5: 
case 6: {
return anywheresoftware.b4a.keywords.Common.True;
 }
default: {
 break; }
}
return anywheresoftware.b4a.keywords.Common.False;
}
// Maps an exchange file key back to the database column name
public String  _toexchfld(String _exch_name,String _itemtype) throws Exception{
String _ky = "";
// Mostly the inverse of _tojsonkey, but unmapped keys are returned unchanged rather than re-cased.
// Example: gmtOffset under Country gives Gmt, photo under Place gives Map, and commonName under
// MarineLife passes through as commonName.
switch (BA.switchObjectToInt(_itemtype,"Country","City","Place","MarineLife")) {
case 0: {
switch (BA.switchObjectToInt(_exch_name,"name","gmtOffset","exchangeRate","photo","photoURL")) {
case 0: {
_ky = "Country";
 break; }
case 1: {
_ky = "Gmt";
 break; }
case 2: {
_ky = "CurFactor";
 break; }
case 3: {
_ky = "FlagPic";
 break; }
case 4: {
_ky = "FlagPath";
 break; }
default: {
_ky = _exch_name;
 break; }
}
return _ky;
 }
case 1: {
switch (BA.switchObjectToInt(_exch_name,"name","cityType","photo","photoURL")) {
case 0: {
_ky = "City";
 break; }
case 1: {
_ky = "Type";
 break; }
case 2: {
_ky = "Map";
 break; }
case 3: {
_ky = "MapPath";
 break; }
default: {
_ky = _exch_name;
 break; }
}
return _ky;
 }
case 2: {
switch (BA.switchObjectToInt(_exch_name,"name","waterType","photo","photoURL")) {
case 0: {
_ky = "Place";
 break; }
case 1: {
_ky = "Water";
 break; }
case 2: {
_ky = "Map";
 break; }
case 3: {
_ky = "MapPath";
 break; }
default: {
_ky = _exch_name;
 break; }
}
return _ky;
 }
case 3: {
switch (BA.switchObjectToInt(_exch_name,"className","legalNotices","order","photoURL")) {
case 0: {
_ky = "Class";
 break; }
case 1: {
_ky = "Legal";
 break; }
case 2: {
_ky = "Ord";
 break; }
case 3: {
_ky = "PhotoPath";
 break; }
default: {
_ky = _exch_name;
 break; }
}
return _ky;
 }
default: {
return _exch_name;
 }
}
}
/**
 * Stores the given list itself, not a copy, so later accessors and imports read the caller's list.
 */
public String  _setdata(anywheresoftware.b4a.objects.collections.List _d) throws Exception{
_m_data = _d;
return "";
}
public String  _setfiletype(String _f) throws Exception{
_m_filetype = _f;
return "";
}
public String  _setprogram(String _p) throws Exception{
_m_program = _p;
return "";
}
public String  _setversion(String _v) throws Exception{
_m_version = _v;
return "";
}
/**
 * Combines name and type caption. For a known type, such as a Country item named Malta, the result
 * is Malta followed by the caption in parentheses; for an unknown type it is the name alone.
 */
public String  _getitemlabel(int _itemnumber) throws Exception{
String _itemname = "";
_itemname = _getitemname(_itemnumber);
if (_isknownitemtype(_itemnumber)==anywheresoftware.b4a.keywords.Common.True) { 
return _itemname+" ("+_getitemcaption(_itemnumber)+")";
 }else {
return _itemname;
 }
}
/**
 * Countries, cities and places are named by their name key and marine life by commonName; a
 * missing key gives an empty string, and an unrecognized type such as Wreck gives Unknown Item
 * (Wreck).
 */
public String  _getitemname(int _itemnumber) throws Exception{
String _itype = "";
anywheresoftware.b4a.objects.collections.Map _imap = null;
_imap = new anywheresoftware.b4a.objects.collections.Map();
if (_itemnumber<_m_data.getSize()) { 
_imap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m_data.Get(_itemnumber))));
_itype = BA.ObjectToString(_imap.GetDefault((Object)("ItemType"),(Object)("")));
switch (BA.switchObjectToInt(_itype,"Country","City","Place","MarineLife")) {
case 0: 
case 1: 
case 2: {
return BA.ObjectToString(((anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_imap.Get((Object)("Data")))))).GetDefault((Object)("name"),(Object)("")));
 }
case 3: {
return BA.ObjectToString(((anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_imap.Get((Object)("Data")))))).GetDefault((Object)("commonName"),(Object)("")));
 }
default: {
return "Unknown Item ("+_itype+")";
 }
}
 }else {
return "";
 }
}
/**
 * Records the sender for the runtime and reports every sub as not found, so no call is dispatched
 * through this delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
