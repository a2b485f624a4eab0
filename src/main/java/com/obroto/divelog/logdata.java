/*
 * Stores, copies and deletes dive log records and tracks equipment service dates in the app's SQL
 * database through the shared common._database handle. A dive is copied under a new ID, dive
 * number, date and UUID, together with whichever tank, fish relation, signature, user defined and
 * bookmark rows the caller asks for. A dive is deleted child table by child table, with each UUID
 * entered in DeletedRecords before its rows are removed. Service helpers test the DateRN and
 * O2ServiceDate of active Equipment rows against a window of common._equipwarning days to count,
 * describe, notify and schedule the next check through srvnotifications. Dive renumbering runs as
 * a resumable routine that yields after each row update.
 */
package com.obroto.divelog;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

/**
 * Static code module: each method is static and takes the caller's BA as its context, which it
 * passes on to the format, sql and info helpers.
 */
public class logdata {
	private static logdata mostCurrent = new logdata();
    /**
     * A code module can't be handed out as an object, so any call throws a RuntimeException.
     */
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	 
	/**
	 * Instance references to the other modules start as null; the static methods below reach those
	 * modules through their class names instead.
	 */
	public anywheresoftware.b4a.keywords.Common __c = null;
	public dateutils _dateutils = null;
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
	 * This module has no process globals to set up, so it returns an empty string.
	 */
	public static String  _process_globals() throws Exception{
		return "";
	}
	/**
	 * Adds a default tank row to dive diveid and returns its new ID, or -1 when the count check
	 * refuses it.
	 */
	public static int  _addtank(BA _ba,int _diveid) throws Exception{
int _id = (int) (common._database.nextId("Tank"));
// The sort order and the tank number are worked out before the insert, so the new row takes the
// next free TankID and sorts after the dive's existing tanks.
int _nextorder = _getnextsortorder(_ba,_diveid);
int _tankid = _getnexttankid(_ba,_diveid);
// The nine values fill the placeholders {0} to {8} in the INSERT below, in that order: ID, LogID,
// TankID, SortOrd, then O2 21, MinPPO2 0.19 and MaxPPO2 1.6 as defaults, then a fresh UUID and the
// current stamp.
String[] _args = new String[]{BA.NumberToString(_id),BA.NumberToString(_diveid),BA.NumberToString(_tankid),BA.NumberToString(_nextorder),BA.NumberToString(21),"0.19","1.6",format.newUuid(_ba),format.nowStamp(_ba)};
// Returns -1 with a toast and writes nothing when _gettankcount gives 10 or more.
if (_gettankcount(_ba,_diveid)>=10) {
Common.ToastMessageShow(BA.ObjectToCharSequence("You can add only 10 tanks per dive."),true);
return -1;
}
// Only the UUID and Updated placeholders are quoted in the template, because they are text; the
// others go in as bare numbers.
String _sqlstr = format.formatSql(_ba,"INSERT INTO Tank (ID, LogID, TankID, SortOrd, O2, MinPPO2, MaxPPO2, UUID, Updated) VALUES ({0}, {1}, {2}, {3}, {4}, {5}, {6}, '{7}', '{8}')",_args);
common._database.execSql(_sqlstr);
return _id;
}
/**
 * Empties the DeletedRecords list that _deletelogentry fills and returns the result of execSql.
 */
public static boolean  _cleardeletedrecords(BA _ba) throws Exception{
return common._database.execSql("DELETE FROM DeletedRecords");
}
// Quotes a text value for an SQL literal, doubling embedded single quotes.
private static String _sqlquote(String _text) {
// A null value becomes SQL NULL. Example: it's gives 'it''s'.
return _text==null ? "NULL" : "'"+_text.replace("'","''")+"'";
}
// Copies the dive logID with the selected related records; returns the new ID, or logID if it was not found.
public static int  _savelogentry(BA _ba,long _logid,boolean _copytanks,boolean _copyfish,boolean _copysignature,boolean _copyuserdefined,boolean _copybookmarks) throws Exception{
SQL.CursorWrapper _rs = null;
List _fields = null;
List _values = null;
int _newid = 0;
List _userdefinedfields = null;
_rs = new SQL.CursorWrapper();
_fields = new List();
_values = new List();
// The new Logbook ID is taken before the source row is looked up, and every copied child row later
// points at it through LogID.
_newid = (int) (common._database.nextId("Logbook"));
_rs = common._database.query("SELECT * FROM Logbook WHERE ID="+BA.NumberToString(_logid));
_fields.Initialize();
_values.Initialize();
// The copy only goes ahead when the query finds exactly one row; in any other case the method ends
// at the bottom and returns the original logID.
if (_rs.getRowCount()==1) {
_rs.setPosition(0);
_fields.Add("ID");
_values.Add(_newid);
_fields.Add("Number");
// The copy gets the next dive number after the current highest; for example, if the highest is 57
// the copy becomes dive 58.
_values.Add(info._getmaxdivenumber(_ba)+1);
_fields.Add("Divedate");
// Date and entry time are set to now, not copied, and are wrapped in single quotes here, as the
// UUID and Updated values are.
_values.Add("'"+format._formatdateymd(_ba,DateTime.getNow())+"'");
_fields.Add("Entrytime");
_values.Add("'"+format._formattimehm(_ba,DateTime.getNow())+"'");
_fields.Add("Surfint");
// From here the columns are taken from the source row; text columns go through sql.cleanText and
// numeric ones through sql.cleanNumber before they are inserted.
_values.Add(sql.cleanText(_ba,_rs.GetString("Surfint")));
_fields.Add("Country");
_values.Add(sql.cleanText(_ba,_rs.GetString("Country")));
_fields.Add("CountryID");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("CountryID")));
_fields.Add("City");
_values.Add(sql.cleanText(_ba,_rs.GetString("City")));
_fields.Add("CityID");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("CityID")));
_fields.Add("Place");
_values.Add(sql.cleanText(_ba,_rs.GetString("Place")));
_fields.Add("PlaceID");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("PlaceID")));
_fields.Add("Divetime");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Divetime")));
_fields.Add("Depth");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Depth")));
_fields.Add("Buddy");
_values.Add(sql.cleanText(_ba,_rs.GetString("Buddy")));
_fields.Add("BuddyIDs");
_values.Add(sql.cleanText(_ba,_rs.GetString("BuddyIDs")));
_fields.Add("Signature");
_values.Add(sql.cleanText(_ba,_rs.GetString("Signature")));
_fields.Add("Comments");
_values.Add(sql.cleanText(_ba,_rs.GetString("Comments")));
_fields.Add("Water");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Water")));
_fields.Add("Entry");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Entry")));
_fields.Add("Divetype");
_values.Add(sql.cleanText(_ba,_rs.GetString("Divetype")));
_fields.Add("Tanktype");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Tanktype")));
_fields.Add("Tanksize");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Tanksize")));
_fields.Add("PresS");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("PresS")));
_fields.Add("PresE");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("PresE")));
_fields.Add("Gas");
_values.Add(sql.cleanText(_ba,_rs.GetString("Gas")));
_fields.Add("Weather");
_values.Add(sql.cleanText(_ba,_rs.GetString("Weather")));
_fields.Add("UWCurrent");
_values.Add(sql.cleanText(_ba,_rs.GetString("UWCurrent")));
_fields.Add("Surface");
_values.Add(sql.cleanText(_ba,_rs.GetString("Surface")));
_fields.Add("Visibility");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Visibility")));
_fields.Add("Airtemp");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Airtemp")));
_fields.Add("Watertemp");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Watertemp")));
_fields.Add("Weight");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Weight")));
_fields.Add("Deco");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Deco")));
_fields.Add("Decostops");
_values.Add(sql.cleanText(_ba,_rs.GetString("Decostops")));
_fields.Add("Rep");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Rep")));
_fields.Add("Altitude");
_values.Add(sql.cleanText(_ba,_rs.GetString("Altitude")));
_fields.Add("Divesuit");
_values.Add(sql.cleanText(_ba,_rs.GetString("Divesuit")));
_fields.Add("Computer");
_values.Add(sql.cleanText(_ba,_rs.GetString("Computer")));
_fields.Add("UsedEquip");
_values.Add(sql.cleanText(_ba,_rs.GetString("UsedEquip")));
_fields.Add("PresW");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("PresW")));
_fields.Add("DepthAvg");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("DepthAvg")));
_fields.Add("UUID");
// A new UUID and Updated stamp make the copy a separate record from its source.
_values.Add("'"+format.newUuid(_ba)+"'");
_fields.Add("Updated");
_values.Add("'"+format.nowStamp(_ba)+"'");
_fields.Add("RepNumber");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("RepNumber")));
_fields.Add("VisHor");
_values.Add(sql.cleanText(_ba,_rs.GetString("VisHor")));
_fields.Add("VisVer");
_values.Add(sql.cleanText(_ba,_rs.GetString("VisVer")));
_fields.Add("CNS");
_values.Add(sql.cleanText(_ba,_rs.GetString("CNS")));
_fields.Add("PGStart");
_values.Add(sql.cleanText(_ba,_rs.GetString("PGStart")));
_fields.Add("PGEnd");
_values.Add(sql.cleanText(_ba,_rs.GetString("PGEnd")));
_fields.Add("Divemaster");
_values.Add(sql.cleanText(_ba,_rs.GetString("Divemaster")));
_fields.Add("Boat");
_values.Add(sql.cleanText(_ba,_rs.GetString("Boat")));
_fields.Add("Rating");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Rating")));
_fields.Add("O2");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("O2")));
_fields.Add("He");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("He")));
_fields.Add("DblTank");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("DblTank")));
_fields.Add("SupplyType");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("SupplyType")));
_fields.Add("MinPPO2");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("MinPPO2")));
_fields.Add("MaxPPO2");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("MaxPPO2")));
_fields.Add("ShopID");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("ShopID")));
_fields.Add("TripID");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("TripID")));
_fields.Add("DesaturationTime");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("DesaturationTime")));
_fields.Add("NoFlyTime");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("NoFlyTime")));
_fields.Add("ScrubberTime");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("ScrubberTime")));
// The Logbook row is inserted before any child row is written with LogID set to the new ID.
common._database.insertRecord(_fields,_values,"Logbook");
_rs.Close();

// The query always runs, but rows are copied only when the caller's flag is set and at least one
// row exists; the same pattern repeats for each child table below.
_rs = common._database.query("SELECT * FROM Tank WHERE LogID="+BA.NumberToString(_logid));
if (_rs.getRowCount()>0 && _copytanks) {
final int limit127 = _rs.getRowCount()-1;
for (int _t = 0 ; _t <= limit127 ; _t++) {
_rs.setPosition(_t);
// Both lists are reinitialized for each row, so columns from the previous insert do not carry
// over.
_fields.Initialize();
_values.Initialize();
_fields.Add("ID");
// Each copied tank gets its own ID from nextId, while TankID and SortOrd are kept, so the copy
// lists its tanks in the same numbers and order as the source dive.
_values.Add(common._database.nextId("Tank"));
_fields.Add("LogID");
_values.Add(_newid);
_fields.Add("TankID");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("TankID")));
_fields.Add("SortOrd");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("SortOrd")));
_fields.Add("Tanktype");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Tanktype")));
_fields.Add("Tanksize");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Tanksize")));
_fields.Add("PresS");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("PresS")));
_fields.Add("PresE");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("PresE")));
_fields.Add("PresW");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("PresW")));
_fields.Add("O2");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("O2")));
_fields.Add("He");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("He")));
_fields.Add("DblTank");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("DblTank")));
_fields.Add("SupplyType");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("SupplyType")));
_fields.Add("MinPPO2");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("MinPPO2")));
_fields.Add("MaxPPO2");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("MaxPPO2")));
_fields.Add("UUID");
_values.Add("'"+format.newUuid(_ba)+"'");
_fields.Add("Updated");
_values.Add("'"+format.nowStamp(_ba)+"'");
_fields.Add("ScrubberTime");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("ScrubberTime")));
common._database.insertRecord(_fields,_values,"Tank");
 }
 }
_rs.Close();

_rs = common._database.query("SELECT * FROM FishRel WHERE LogID="+BA.NumberToString(_logid));
if (_rs.getRowCount()>0 && _copyfish) {
final int limit148 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit148 ; _i++) {
_rs.setPosition(_i);
_fields.Initialize();
_values.Initialize();
_fields.Add("ID");
_values.Add(common._database.nextId("FishRel"));
_fields.Add("LogID");
_values.Add(_newid);
_fields.Add("FishID");
// FishID is copied as the raw string from the source row.
_values.Add(_rs.GetString("FishID"));
_fields.Add("UUID");
_values.Add("'"+format.newUuid(_ba)+"'");
_fields.Add("Updated");
_values.Add("'"+format.nowStamp(_ba)+"'");
common._database.insertRecord(_fields,_values,"FishRel");
 }
 }
_rs.Close();

_rs = common._database.query("SELECT * FROM Signature WHERE LogID="+BA.NumberToString(_logid));
if (_rs.getRowCount()>0 && _copysignature) {
final int limit166 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit166 ; _i++) {
_rs.setPosition(_i);
_fields.Initialize();
_values.Initialize();
_fields.Add("ID");
// Signature rows are inserted through the blob variant because the Stamp column holds binary data.
_values.Add(common._database.nextId("Signature"));
_fields.Add("LogID");
_values.Add(_newid);
_fields.Add("Signature");
// The signature text goes through _sqlquote, so null text becomes NULL.
_values.Add(_sqlquote(_rs.GetString("Signature")));
// The stamp image is bound as a blob parameter
_fields.Add("Stamp");
_values.Add("?");
_fields.Add("UUID");
_values.Add("'"+format.newUuid(_ba)+"'");
_fields.Add("Updated");
_values.Add("'"+format.nowStamp(_ba)+"'");
// The single element list supplies the Stamp blob for the one "?" placeholder in the field values.
common._database._insertrecordwithblobs(_fields,_values,"Signature",Common.ArrayToList(new Object[]{_rs.GetBlob("Stamp")}));
 }
 }
_rs.Close();

_userdefinedfields = new List();
// The user defined field names decide both the column names and the order in which values are read
// from each source row.
_userdefinedfields = collections._getuserdefinedfields(_ba);
_rs = common._database.query("SELECT * FROM Userdefined WHERE LogID="+BA.NumberToString(_logid));
if (_rs.getRowCount()>0 && _copyuserdefined) {
final int limit181 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit181 ; _i++) {
_rs.setPosition(_i);
_fields.Initialize();
_values.Initialize();
_fields.Add("ID");
_values.Add(common._database.nextId("Userdefined"));
_fields.Add("LogID");
_values.Add(_newid);
final int limit186 = _userdefinedfields.getSize()-1;
for (int _e = 0 ; _e <= limit186 ; _e++) {
// Each field name is wrapped in square brackets, SQLite's identifier quoting, so names with spaces
// or reserved words still work as column names.
_fields.Add("["+BA.ObjectToString(_userdefinedfields.Get(_e))+"]");
// User defined columns follow ID and LogID in the result set
_values.Add(sql.cleanText(_ba,_rs.GetString2(_e+2)));
 }
_fields.Add("UUID");
_values.Add("'"+format.newUuid(_ba)+"'");
_fields.Add("Updated");
_values.Add("'"+format.nowStamp(_ba)+"'");
common._database.insertRecord(_fields,_values,"Userdefined");
 }
 }
_rs.Close();

_rs = common._database.query("SELECT * FROM Bookmarks WHERE LogID="+BA.NumberToString(_logid));
if (_rs.getRowCount()>0 && _copybookmarks) {
final int limit209 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit209 ; _i++) {
_rs.setPosition(_i);
_fields.Initialize();
_values.Initialize();
_fields.Add("ID");
_values.Add(common._database.nextId("Bookmarks"));
_fields.Add("LogID");
_values.Add(_newid);
_fields.Add("Divetime");
_values.Add(sql.cleanNumber(_ba,_rs.GetString("Divetime")));
_fields.Add("Bookmark");
// Bookmark text and comments go through _sqlquote, so embedded quotes are doubled and null values
// become NULL.
_values.Add(_sqlquote(_rs.GetString("Bookmark")));
_fields.Add("Comments");
_values.Add(_sqlquote(_rs.GetString("Comments")));
_fields.Add("UUID");
_values.Add("'"+format.newUuid(_ba)+"'");
_fields.Add("Updated");
_values.Add("'"+format.nowStamp(_ba)+"'");
common._database.insertRecord(_fields,_values,"Bookmarks");
 }
 }
_rs.Close();
// The new dive's ID is returned only after every selected child table has been handled.
return _newid;
 }
// When the source dive was not found exactly once, nothing is inserted and the given ID comes back
// unchanged as an int.
return (int) _logid;
}
/**
 * Deletes dive logID with its tank, user defined, picture, bookmark, fish relation and signature
 * rows, and returns the result of the final Logbook delete.
 */
public static boolean  _deletelogentry(BA _ba,long _logid) throws Exception{
SQL.CursorWrapper _rs = null;
_rs = new SQL.CursorWrapper();
// Every deleted record is registered in DeletedRecords by its UUID
_rs = common._database.query("SELECT UUID FROM Tank WHERE LogID="+BA.NumberToString(_logid));
final int limit4 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit4 ; _i++) {
_rs.setPosition(_i);
// Each UUID gets its own DeletedRecords ID from nextId and the current stamp.
common._database.execSql(format.formatSql3(_ba,"INSERT INTO DeletedRecords (ID, UUID, Updated) VALUES({0}, '{1}', '{2}')",BA.NumberToString(common._database.nextId("DeletedRecords")),_rs.GetString("UUID"),format.nowStamp(_ba)));
 }
_rs.Close();
// Rows are deleted only after their UUIDs have been read and entered, because once the rows are
// gone the UUIDs can no longer be read.
common._database.execSql("DELETE FROM Tank WHERE LogID="+BA.NumberToString(_logid));

_rs = common._database.query("SELECT UUID FROM Userdefined WHERE LogID="+BA.NumberToString(_logid));
final int limit9 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit9 ; _i++) {
_rs.setPosition(_i);
common._database.execSql(format.formatSql3(_ba,"INSERT INTO DeletedRecords (ID, UUID, Updated) VALUES({0}, '{1}', '{2}')",BA.NumberToString(common._database.nextId("DeletedRecords")),_rs.GetString("UUID"),format.nowStamp(_ba)));
 }
_rs.Close();
common._database.execSql("DELETE FROM Userdefined WHERE LogID="+BA.NumberToString(_logid));

_rs = common._database.query("SELECT UUID FROM Pictures WHERE LogID="+BA.NumberToString(_logid));
final int limit14 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit14 ; _i++) {
_rs.setPosition(_i);
common._database.execSql(format.formatSql3(_ba,"INSERT INTO DeletedRecords (ID, UUID, Updated) VALUES({0}, '{1}', '{2}')",BA.NumberToString(common._database.nextId("DeletedRecords")),_rs.GetString("UUID"),format.nowStamp(_ba)));
 }
_rs.Close();
common._database.execSql("DELETE FROM Pictures WHERE LogID="+BA.NumberToString(_logid));

_rs = common._database.query("SELECT UUID FROM Bookmarks WHERE LogID="+BA.NumberToString(_logid));
final int limit19 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit19 ; _i++) {
_rs.setPosition(_i);
common._database.execSql(format.formatSql3(_ba,"INSERT INTO DeletedRecords (ID, UUID, Updated) VALUES({0}, '{1}', '{2}')",BA.NumberToString(common._database.nextId("DeletedRecords")),_rs.GetString("UUID"),format.nowStamp(_ba)));
 }
_rs.Close();
common._database.execSql("DELETE FROM Bookmarks WHERE LogID="+BA.NumberToString(_logid));

_rs = common._database.query("SELECT UUID FROM FishRel WHERE LogID="+BA.NumberToString(_logid));
final int limit24 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit24 ; _i++) {
_rs.setPosition(_i);
common._database.execSql(format.formatSql3(_ba,"INSERT INTO DeletedRecords (ID, UUID, Updated) VALUES({0}, '{1}', '{2}')",BA.NumberToString(common._database.nextId("DeletedRecords")),_rs.GetString("UUID"),format.nowStamp(_ba)));
 }
_rs.Close();
common._database.execSql("DELETE FROM FishRel WHERE LogID="+BA.NumberToString(_logid));

_rs = common._database.query("SELECT UUID FROM Signature WHERE LogID="+BA.NumberToString(_logid));
final int limit29 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit29 ; _i++) {
_rs.setPosition(_i);
common._database.execSql(format.formatSql3(_ba,"INSERT INTO DeletedRecords (ID, UUID, Updated) VALUES({0}, '{1}', '{2}')",BA.NumberToString(common._database.nextId("DeletedRecords")),_rs.GetString("UUID"),format.nowStamp(_ba)));
 }
_rs.Close();
common._database.execSql("DELETE FROM Signature WHERE LogID="+BA.NumberToString(_logid));

// The Logbook row itself is entered and removed last, after its child rows.
_rs = common._database.query("SELECT UUID FROM Logbook WHERE ID="+BA.NumberToString(_logid));
final int limit34 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit34 ; _i++) {
_rs.setPosition(_i);
common._database.execSql(format.formatSql3(_ba,"INSERT INTO DeletedRecords (ID, UUID, Updated) VALUES({0}, '{1}', '{2}')",BA.NumberToString(common._database.nextId("DeletedRecords")),_rs.GetString("UUID"),format.nowStamp(_ba)));
 }
_rs.Close();
return common._database.execSql("DELETE FROM Logbook WHERE ID="+BA.NumberToString(_logid));
}
/**
 * Returns the earliest DateRN or O2ServiceDate of active equipment that lies after now, or 0 when
 * none exists, the database is closed or the warning window is 0 days.
 */
public static long  _getnotificationtime(BA _ba,boolean _servicedue) throws Exception{
long _ret = 0L;
SQL.CursorWrapper _rs = null;
long _date1 = 0L;
long _date2 = 0L;
long _now = 0L;
_rs = new SQL.CursorWrapper();
_now = DateTime.getNow();
if (_servicedue) {
// With servicedue the reference point moves forward by the warning window, so equipment already
// inside the window is skipped and the result is the moment the next item enters the window.
_now = _now+(common._equipwarning*DateTime.TicksPerDay);
 }
if (common._database._getisopen()) {
if (common._equipwarning>0) {
_rs = common._database.query("SELECT DateRN, O2ServiceDate FROM Equipment WHERE Inactive=0");
final int limit9 = _rs.getRowCount()-1;
// A value of 0 means nothing has been found yet, which is why the comparisons below also accept
// the first candidate when _ret is 0.
_ret = 0L;
for (int _i = 0 ; _i <= limit9 ; _i++) {
_rs.setPosition(_i);
_date1 = format.parseDate(_ba,_rs.GetString("DateRN"));
_date2 = format.parseDate(_ba,_rs.GetString("O2ServiceDate"));
// Only a date after now is taken, when it is the first or earlier than the one found so far. Date2
// is compared with the value date1 may have just set.
if (_date1>_now && (_date1<_ret || _ret==0)) {
_ret = _date1;
 }
if (_date2>_now && (_date2<_ret || _ret==0)) {
_ret = _date2;
 }
 }
_rs.Close();
if (_servicedue && _ret>0) {
// Shifts the found date back by the window. Example: with a 7 day window, now at day 0, DateRN at
// day 10 and O2ServiceDate at day 3, the reference is day 7, day 3 is skipped, day 10 is taken,
// and day 3 is returned.
_ret = _ret-(common._equipwarning*DateTime.TicksPerDay);
 }
 }
 }
return _ret;
}
/**
 * Returns the lowest tank number from 1 to 9 not yet used by the dive, checked with one COUNT
 * query per number; for example, tanks 1, 2 and 4 give 3.
 */
public static int  _getnexttankid(BA _ba,int _diveid) throws Exception{
for (int _i = 1 ; _i <= 9 ; _i++) {
if (format._toint(_ba,common._database.queryScalar(format.formatSql2(_ba,"SELECT COUNT(TankID) AS NextID FROM Tank WHERE LogID={0} AND TankID={1}",BA.NumberToString(_diveid),BA.NumberToString(_i))))==0) {
return _i;
 }
 }
// When 1 to 9 are all taken, it falls back to the highest TankID plus one, with IFNULL turning a
// missing maximum into 0.
return format._toint(_ba,common._database.queryScalar("SELECT (IFNULL(Max([TankID]),0)+1) AS NextID FROM Tank WHERE LogID="+BA.NumberToString(_diveid)));
}
/**
 * Returns one more than the dive's highest SortOrd, or 1 when the maximum is not numeric.
 */
public static int  _getnextsortorder(BA _ba,int _diveid) throws Exception{
String _nextorder = common._database.queryScalar("SELECT Max(SortOrd) AS NextSortOrd FROM Tank WHERE LogID="+BA.NumberToString(_diveid));
if (format._isnumeric(_ba,_nextorder)) {
// The scalar is parsed as a double and truncated, so a text maximum such as "3.0" still gives 4.
return (int) ((long) Double.parseDouble(_nextorder)+1L);
 }
return 1;
}
/**
 * Counts active equipment items with either service date inside the warning window, and returns 0
 * when the database is closed or the window is 0 days.
 */
public static int  _getserviceduecount(BA _ba) throws Exception{
SQL.CursorWrapper _rs = null;
int _warning = 0;
int _count = 0;
long _date1 = 0L;
long _date2 = 0L;
_rs = new SQL.CursorWrapper();
_warning = common._equipwarning;
if (common._database._getisopen() && _warning>0) {
_rs = common._database.query("SELECT DateRN, O2ServiceDate FROM Equipment WHERE Inactive=0");
final int limit6 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit6 ; _i++) {
_rs.setPosition(_i);
_date1 = format.parseDate(_ba,_rs.GetString("DateRN"));
_date2 = format.parseDate(_ba,_rs.GetString("O2ServiceDate"));
// The difference may be negative, so dates already past are counted too. Example with a 14 day
// window: a date 5 days ahead or 3 days back counts, one 20 days ahead does not, and a date of 0
// or less is ignored.
if ((_date1>0 && _date1-DateTime.getNow()<=_warning*DateTime.TicksPerDay) || (_date2>0 && _date2-DateTime.getNow()<=_warning*DateTime.TicksPerDay)) {
_count++;
 }
 }
_rs.Close();
 }
return _count;
}
/**
 * Returns the service text for one equipment item when either date falls inside the warning
 * window, and an empty string when neither does.
 */
public static String  _getservicetext(BA _ba,long _date1,long _date2,boolean _withheader) throws Exception{
String _ret = "";
if ((_date1>0 && _date1-DateTime.getNow()<=common._equipwarning*DateTime.TicksPerDay) || (_date2>0 && _date2-DateTime.getNow()<=common._equipwarning*DateTime.TicksPerDay)) {
// When both dates are set, the earlier one is shown with its own header text. For example, DateRN
// in 30 days and O2ServiceDate in 5 days, with a 7 day window, shows the O2ServiceDate header and
// date.
if (_date1>0 && _date2>0) {
if (_date1<_date2) {
// The header, a localized label and a colon, is prefixed only when withheader is true; otherwise
// the result is the formatted date alone.
_ret = (_withheader ? common._languageselector._loadtext(7046L)+": " : "")+DateTime.Date(_date1);
 }else {
_ret = (_withheader ? common._languageselector._loadtext(7051L)+": " : "")+DateTime.Date(_date2);
 }
 }else if(_date1>0) {
_ret = (_withheader ? common._languageselector._loadtext(7046L)+": " : "")+DateTime.Date(_date1);
 }else if(_date2>0) {
_ret = (_withheader ? common._languageselector._loadtext(7051L)+": " : "")+DateTime.Date(_date2);
 }
 }
return _ret;
}
/**
 * Uses the same test as _getserviceduecount but stops at the first matching equipment row and
 * returns true.
 */
public static boolean  _hasservicedue(BA _ba) throws Exception{
SQL.CursorWrapper _rs = null;
int _warning = 0;
boolean _ret = false;
long _date1 = 0L;
long _date2 = 0L;
_rs = new SQL.CursorWrapper();
_warning = common._equipwarning;
if (common._database._getisopen() && _warning>0) {
_rs = common._database.query("SELECT DateRN, O2ServiceDate FROM Equipment WHERE Inactive=0");
final int limit6 = _rs.getRowCount()-1;
for (int _i = 0 ; _i <= limit6 ; _i++) {
_rs.setPosition(_i);
_date1 = format.parseDate(_ba,_rs.GetString("DateRN"));
_date2 = format.parseDate(_ba,_rs.GetString("O2ServiceDate"));
if ((_date1>0 && _date1-DateTime.getNow()<=_warning*DateTime.TicksPerDay) || (_date2>0 && _date2-DateTime.getNow()<=_warning*DateTime.TicksPerDay)) {
_ret = true;
break;
 }
 }
_rs.Close();
// The cursor is closed before returning, whether or not a match was found.
return _ret;
 }
return false;
}
/**
 * Returns the dive's tank row count plus one; for example, 2 tank rows give 3.
 */
public static int  _gettankcount(BA _ba,int _diveid) throws Exception{
return (int) (Double.parseDouble(common._database.queryScalar("SELECT Count(ID) FROM Tank WHERE LogID="+BA.NumberToString(_diveid)))+1.0);
}
/**
 * A dive can be evaluated from its log when it has profile samples and a sample interval.
 */
public static boolean  _hasprofile(BA _ba,int _diveid) throws Exception{
SQL.CursorWrapper _rs = null;
boolean _ret = false;
// Unlike most queries here, the dive ID is passed as a bound parameter of ExecQuery2 and not
// joined into the SQL text.
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),common._database._database.ExecQuery2("SELECT ProfileInt, Profile FROM Logbook WHERE ID = ?",new String[]{BA.NumberToString(_diveid)}));
_ret = false;
if (_rs.getRowCount()>0) { 
_rs.setPosition(0);
// Both conditions must hold: a ProfileInt above 0 and a Profile string that is not empty after
// _safestring.
_ret = format._toint(_ba,_rs.GetInt("ProfileInt"))>0 && format._safestring(_ba,_rs.GetString("Profile")).length()>0;
 };
_rs.Close();
return _ret;
}
public static boolean  _hastankrecords(BA _ba,int _diveid) throws Exception{
// True when the dive has at least one tank row; the count comes back as text and is converted with
// _todouble.
return format._todouble(_ba,common._database.queryScalar("SELECT Count(LogID) AS Anz FROM Tank WHERE LogID="+BA.NumberToString(_diveid)))>0;
}
/**
 * Tells whether one equipment item needs service, and is only checked for service type 0 with a
 * warning window above 0 days; any other case returns false.
 */
public static boolean  _isservicedue(BA _ba,long _o2lastservice,long _dateintegrityrn,int _servicetype) throws Exception{
if (common._equipwarning>0 && _servicetype==0) {
// The O2 service date is tested first; a value of 0 or less skips this test.
if (_o2lastservice>0 && _o2lastservice-DateTime.getNow()<=common._equipwarning*DateTime.TicksPerDay) {
return true;
 }
// With no integrity date, meaning 0 or less, the result is false once the O2 test has failed.
if (_dateintegrityrn<=0) {
return false;
 }
// Due when the integrity date lies within the window or is already past.
return _dateintegrityrn-DateTime.getNow()<=common._equipwarning*DateTime.TicksPerDay;
 }
return false;
}
// Shows a notification for equipment whose service is due and schedules the next check.
public static String  _notifyservicedue(BA _ba) throws Exception{
SQL.CursorWrapper _rs = null;
int _warning = 0;
nb6 _builder = null;
CanvasWrapper.BitmapWrapper _photo = null;
Object _target = null;
_rs = new SQL.CursorWrapper();
_warning = common._equipwarning;
_builder = new nb6();
new CanvasWrapper.BitmapWrapper();
_photo = new CanvasWrapper.BitmapWrapper();
_target = new Object();
// Nothing is queried, scheduled or shown while the database is closed or the warning window is 0
// days; the method always returns an empty string.
if (common._database._getisopen() && _warning>0) {
// Rows are read in order of their Object name, so with several due items the last one in that
// order supplies the title, text and photo.
_rs = common._database.query("SELECT * FROM Equipment WHERE Inactive=0 ORDER BY Object");
final int limit10 = _rs.getRowCount()-1;
String _title = "";
String _text = "";
int _count = 0;
int _equipmentid = 0;
for (int _i = 0 ; _i <= limit10 ; _i++) {
_rs.setPosition(_i);
long _date1 = format.parseDate(_ba,_rs.GetString("DateRN"));
long _date2 = format.parseDate(_ba,_rs.GetString("O2ServiceDate"));
// Uses the same due test as _getserviceduecount, so _count here matches that method's result for
// the same data and moment.
if ((_date1>0 && _date1-DateTime.getNow()<=_warning*DateTime.TicksPerDay) || (_date2>0 && _date2-DateTime.getNow()<=_warning*DateTime.TicksPerDay)) {
_count++;
_equipmentid = _rs.GetInt("ID");
_title = format._safestring(_ba,_rs.GetString("Object"));
_text = _getservicetext(_ba,_date1,_date2,true);
// The blob is turned into a bitmap, and the photo is replaced only when that bitmap is
// initialized; a later due item without a photo keeps an earlier photo.
CanvasWrapper.BitmapWrapper _bitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) common._database.blobToBitmap(_rs.GetBlob("Photo")));
if (_bitmap.IsInitialized() && _bitmap != null) {
_photo = _bitmap;
 }
 }
 }
_rs.Close();
// The next check is scheduled before the count test below, so a future alarm is set even when
// nothing is due now.
long _next = _getnotificationtime(_ba,true);
if (_next>DateTime.getNow()) {
// The service is started on the process BA when there is one, and otherwise on the given BA; the
// same choice is made for the builder below.
Common.StartServiceAt(_ba.processBA == null ? _ba : _ba.processBA,srvnotifications.getObject(),_next,true);
Common.LogImpl("5105447464","Scheduled Notification: "+format._formatdatetime(_ba,_next),0);
 }
if (_count==0) {
return "";
 }
String _tag;
// A single due item gets a tag carrying its equipment ID and opens frmdetailsdata; several items
// get a summary title and text with the count and open frmdetailslist with the plain tag
// "Equipment".
if (_count==1) {
_tag = "Equipment:"+BA.NumberToString(_equipmentid);
_target = frmdetailsdata.getObject();
 }else if(_count>1) {
_title = "Diving Log "+common._languageselector._loadtext(2017L);
_text = common._languageselector._loadtext2(3080L,BA.NumberToString(_count));
_target = frmdetailslist.getObject();
_tag = "Equipment";
 }else {
_tag = "";
 }
nb6 _chained = _builder._initialize(_ba.processBA == null ? _ba : _ba.processBA,"Equipment",common._languageselector._loadtext6(3076L,false,true),"LOW")
        ._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0(false)
        ._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(true);
_chained._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(B4AApplication.getIcon());
if (_photo.IsInitialized() && _photo != null) {
_builder._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(_photo);
 }
_builder._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5(common.colorBlue);
_builder._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(_count);
CanvasWrapper.BitmapWrapper _noicon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null);
String _buttontext = common._languageselector._loadtext(7050L);
// Adds a button without an icon that is routed to srvnotifications with the action name "Disable".
_builder._addbuttonaction(_noicon,_buttontext,srvnotifications.getObject(),"Disable");
// The notification is built from the chosen title, text, tag and target activity and shown under
// srvnotifications.notificationId.
NotificationWrapper _notification = _builder._build(_title,_text,_tag,_target);
_notification.Notify(srvnotifications.notificationId);
 }
return "";
}
/**
 * Renumbers every dive in order, starting at startnumber, and returns a wrapper the caller can
 * wait on; the routine starts at once and resumes after each of its sleeps.
 */
public static Common.ResumableSubWrapper  _sortdives(BA _ba,int _sortmode,int _startnumber) throws Exception{
ResumableSub_SortDives _sub = new ResumableSub_SortDives(null,_ba,_sortmode,_startnumber);
_sub.resume(_ba.processBA != null ? _ba.processBA : _ba,null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(),_sub);
}
/**
 * State machine for the renumbering: each case runs one step and sets the next state, and the loop
 * runs until a case returns, either to sleep or to finish.
 */
public static class ResumableSub_SortDives extends BA.ResumableSub {
public ResumableSub_SortDives(com.obroto.divelog.logdata parent,BA _ba,int _sortmode,int _startnumber) {
this.parent = parent;
this._ba = _ba;
this._sortmode = _sortmode;
this._startnumber = _startnumber;
}
/**
 * Bounds and step of the row loop, kept as fields so they survive the return at each sleep.
 */
int limit14;
int step14;
com.obroto.divelog.logdata parent;
BA _ba;
int _sortmode;
int _startnumber;
String _sqlstr = "";
SQL.CursorWrapper _temptable = null;
int _tempint = 0;
int _j = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;
            case 0:
state = 1;
_sqlstr = "";
_temptable = new SQL.CursorWrapper();
_tempint = 0;
_j = 0;
break;
            case 1:
//select
state = 6;
// The sort mode equal to enums._enumcode34 orders dives by date and entry time; any other mode
// orders them by their current number.
if (_sortmode == enums._enumcode34) {
state = 3;
 }else {
state = 5;
 }
break;
            case 3:
state = 6;
_sqlstr = "SELECT ID, Number, Updated FROM Logbook ORDER BY Divedate, Entrytime";
break;
            case 5:
state = 6;
_sqlstr = "SELECT ID, Number, Updated FROM Logbook ORDER BY Number";
break;
            case 6:
state = 7;
// A progress dialog stays up until state 14, and the counter starts at startnumber.
Common.ProgressDialogShow2(_ba,BA.ObjectToCharSequence(common._languageselector._loadtext(2039L)),false);
_tempint = _startnumber;
_temptable = common._database.query(_sqlstr);
break;
            case 7:
//if
state = 14;
// With no rows the loop is skipped, and the routine goes straight to cleanup and completion.
if (_temptable.getRowCount()>0) {
state = 9;
 }
break;
            case 9:
state = 10;
break;
            case 10:
//for
state = 13;
step14 = 1;
limit14 = _temptable.getRowCount()-1;
_j = 0;
state = 15;
break;
            case 12:
state = 16;
_temptable.setPosition(_j);
// Each dive gets the counter as its Number and a fresh Updated stamp. For example, startnumber 1
// and three dives give numbers 1, 2 and 3 in the chosen order.
_sqlstr = format.formatSql3(_ba,"UPDATE Logbook SET Number={0}, Updated='{1}' WHERE ID={2}",BA.NumberToString(_tempint),format.nowStamp(_ba),BA.NumberToString(_temptable.GetInt("ID")));
common._database.execSql(_sqlstr);
_tempint++;
// Lets the UI process its messages between updates
Common.Sleep(_ba,this,0);
// After the sleep, resuming in state 17 moves on to state 16, which advances the row index.
state = 17;
return;
            case 13:
state = 14;
break;
            case 14:
// Cleanup closes the cursor, hides the dialog and completes the wait with true.
state = -1;
_temptable.Close();
Common.ProgressDialogHide();
Common.ReturnFromResumableSub(this,true);
return;
            case 15:
state = 13;
// The loop test covers both step directions, although the step here is always 1, so it stops after
// the last row.
if ((step14 > 0 && _j <= limit14) || (step14 < 0 && _j >= limit14)) {
state = 12;
 }
break;
            case 16:
state = 15;
_j += step14;
break;
            case 17:
state = 16;
break;
            default:
break;
        }
    }
}
}
}
