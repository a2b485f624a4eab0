/*
 * Turns a user's search text into SQL WHERE clause fragments that start with a space (" WHERE
 * ..."), optionally followed by an ORDER BY, for dive log queries. Text that counts as a number,
 * with a comma accepted as the decimal separator, is compared for equality against numeric
 * columns. It is first converted back to metric using the unit flags in common and the converters
 * in units. Other text is quote-escaped through sql._escapequotes and matched with LIKE.
 * _buildorderedclause reuses _buildsearchclause and adds the same ordering step that
 * _buildfieldclause uses.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;

public class search {
	private static search mostCurrent = new search();
	/**
	 * Always throws, because this module is used only through its static methods and offers no
	 * object.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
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
	 * Declares no process globals and returns an empty string.
	 */
	public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns "" for empty text. Otherwise it joins one term per column of the chosen list with OR, so
 * a row matches if any single column matches.
 */
public static String  _buildsearchclause(anywheresoftware.b4a.BA _ba,String _searchtext) throws Exception{
String _encodedtext = "";
String _qryc = "";
String[] _numericfields = null;
String[] _textfields = null;
 int i;
 String _dblvalue = "";
 double _tempvalue = 0.0;
 double _temp = 0.0;
 double _depthtemp = 0.0;
 double _w = 0.0;
 double _p = 0.0;
if (anywheresoftware.b4a.keywords.Common.Not(_searchtext.equals(""))) { 
String _searchclause = "";
_searchclause = "";
 // numeric input: match numeric columns, converting the value to metric units where needed
if (anywheresoftware.b4a.keywords.Common.IsNumber(_searchtext) || anywheresoftware.b4a.keywords.Common.IsNumber(_searchtext.replace(",","."))) { 
// The text written into the SQL always uses a dot, so "12,5" is parsed and emitted as 12.5.
_qryc = _searchtext.replace(",",".");
_searchclause = " WHERE ";
_numericfields = new String[]{"Depth","Divetime","Tanksize","PresS","PresE","PresW","Airtemp","Watertemp","Weight","O2","He"};
{
final int step = 1;
final int limit = (int) (_numericfields.length-1);
for (i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))  ) {
// Reset for each column so that a conversion made for one column never carries into the next.
// Columns with no active unit flag get the normalized text unchanged.
_dblvalue = _qryc;
// Each conversion reads _dblvalue and writes the result back as text through BA.NumberToString, so
// the SQL gets the converted number. For example, with the feet flag set, "30" becomes
// units._feettom(30) for Depth, while Divetime still gets 30.
if (common._unitcuft && (_numericfields[i]).equals("Tanksize")) { 
_tempvalue = units._divideby7(_ba,(double)(Double.parseDouble(_qryc)));
_dblvalue = BA.NumberToString(_tempvalue);
 };
if (common._unitfahrenheit && ((_numericfields[i]).equals("Watertemp") || (_numericfields[i]).equals("Airtemp"))) { 
_temp = units._fahrenheittocelsius(_ba,(double)(Double.parseDouble(_dblvalue)));
_dblvalue = BA.NumberToString(_temp);
 };
if (common._unitfeet && ((_numericfields[i]).equals("Depth") || (_numericfields[i]).equals("DepthAvg"))) { 
_depthtemp = units._feettom(_ba,(double)(Double.parseDouble(_dblvalue)));
_dblvalue = BA.NumberToString(_depthtemp);
 };
if (common._unitlbs && (_numericfields[i]).equals("Weight")) { 
_w = units._poundstokg(_ba,(double)(Double.parseDouble(_dblvalue)));
_dblvalue = BA.NumberToString(_w);
 };
if (common._unitpsi && ((_numericfields[i]).equals("PresS") || (_numericfields[i]).equals("PresE") || (_numericfields[i]).equals("PresW"))) { 
_p = units._psitobar(_ba,(double)(Double.parseDouble(_dblvalue)));
_dblvalue = BA.NumberToString(_p);
 };
// Appended unquoted, since the value is numeric text at this point.
_searchclause = _searchclause+(_numericfields[i])+"="+_dblvalue;
// OR goes only between terms: the 11 numeric columns get 10 ORs and none trails.
if (i<_numericfields.length-1) { 
_searchclause = _searchclause+" OR ";
 };
 }
};
 }else {
 // text input: LIKE match across the text columns
_searchclause = " WHERE ";
// Escaped once before the loop, and the same escaped text is placed in all 13 LIKE terms.
_encodedtext = sql._escapequotes(_ba,_searchtext);
_textfields = new String[]{"Country","City","Place","Buddy","Comments","Weather","UWCurrent","Surface","Altitude","Divesuit","Computer","Divemaster","Boat"};
{
final int step = 1;
final int limit = (int) (_textfields.length-1);
for (i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))  ) {
// The % on both sides makes this a substring match, e.g. "Red" yields Country LIKE '%Red%' OR City
// LIKE '%Red%' and so on.
_searchclause = _searchclause+_textfields[i]+" LIKE '%"+_encodedtext+"%'";
if (i<_textfields.length-1) { 
_searchclause = _searchclause+" OR ";
 };
 }
};
 };
return _searchclause;
 }else {
return "";
 }
}
/**
 * Single-column form of _buildsearchclause. It applies the same number detection and unit
 * conversions, but only to _fieldname, and appends ORDER BY when _orderfield is not empty. Empty
 * _searchtext returns "" with no ORDER BY.
 */
public static String  _buildfieldclause(anywheresoftware.b4a.BA _ba,String _searchtext,String _fieldname,String _orderfield,boolean _descending,boolean _exactmatch) throws Exception{
String _query = "";
String _encodedtext = "";
String _qryc = "";
 double _tempvalue = 0;
 double _temp = 0;
 double _depthtemp = 0;
 double _w = 0;
 double _p = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_searchtext.equals(""))) { 
_query = "";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_searchtext) || anywheresoftware.b4a.keywords.Common.IsNumber(_searchtext.replace(",","."))) { 
_qryc = _searchtext.replace(",",".");
// Here each conversion overwrites _qryc directly, since only one column is compared.
if (common._unitcuft && (_fieldname).equals("Tanksize")) { 
_tempvalue = units._divideby7(_ba,(double)(Double.parseDouble(_qryc)));
_qryc = BA.NumberToString(_tempvalue);
 };
if (common._unitfahrenheit && ((_fieldname).equals("Watertemp") || (_fieldname).equals("Airtemp"))) { 
_temp = units._fahrenheittocelsius(_ba,(double)(Double.parseDouble(_qryc)));
_qryc = BA.NumberToString(_temp);
 };
if (common._unitfeet && ((_fieldname).equals("Depth") || (_fieldname).equals("DepthAvg"))) { 
_depthtemp = units._feettom(_ba,(double)(Double.parseDouble(_qryc)));
_qryc = BA.NumberToString(_depthtemp);
 };
if (common._unitlbs && (_fieldname).equals("Weight")) { 
_w = units._poundstokg(_ba,(double)(Double.parseDouble(_qryc)));
_qryc = BA.NumberToString(_w);
 };
if (common._unitpsi && ((_fieldname).equals("PresS") || (_fieldname).equals("PresE") || (_fieldname).equals("PresW"))) { 
_p = units._psitobar(_ba,(double)(Double.parseDouble(_qryc)));
_qryc = BA.NumberToString(_p);
 };
_query = " WHERE "+_fieldname+"="+_qryc;
 }else {
_encodedtext = sql._escapequotes(_ba,_searchtext);
// For text only, _exactmatch selects a quoted equality test instead of the substring LIKE. Numeric
// input ignores it.
if (_exactmatch) { 
_query = " WHERE "+_fieldname+"='"+_encodedtext+"'";
 }else {
_query = " WHERE "+_fieldname+" LIKE '%"+_encodedtext+"%'";
 };
 };
// The order column name is inserted exactly as passed in.
if ((_orderfield).equals("") == false) { 
 // a set flag sorts descending
if (_descending) { 
_query = _query+" ORDER BY "+_orderfield+" DESC";
 }else {
_query = _query+" ORDER BY "+_orderfield;
 };
 };
return _query;
 }else {
return "";
 }
}
/**
 * Combines the all-columns search with ordering. Unlike _buildfieldclause, it adds the ORDER BY
 * even when _searchtext is empty, because _buildsearchclause then returns "". This gives e.g. "
 * ORDER BY Depth DESC" with no WHERE part.
 */
public static String  _buildorderedclause(anywheresoftware.b4a.BA _ba,String _searchtext,String _orderfield,boolean _descending) throws Exception{
String _query = "";
_query = _buildsearchclause(_ba,_searchtext);
if ((_orderfield).equals("") == false) { 
 // a set flag sorts descending
if (_descending) { 
_query = _query+" ORDER BY "+_orderfield+" DESC";
 }else {
_query = _query+" ORDER BY "+_orderfield;
 };
 };
return _query;
}
}
