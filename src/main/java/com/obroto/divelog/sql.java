/*
 * Builds pieces of SQL text from raw values: it quotes and escapes strings, turns numbers into
 * dot-decimal literals or NULL, joins items with commas, and combines and prefixes conditions.
 * Every helper is a static function returning a string, so callers build a statement by
 * concatenating the results, typically merging conditions with _appendwheres and then passing them
 * through whereClause.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class sql {
	private static sql mostCurrent = new sql();
public Common __c = null;
public dateutils _dtu = null;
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
public graphic _graphic2 = null;
public info _info = null;
public interpolate _interpolate = null;
public logdata _logdata = null;
public sac _sac = null;
public search _search = null;
public settings _settings = null;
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
  * Always throws, so this module is used only through its static methods.
  */
 public static Object getObject() {
     throw new RuntimeException("Code module does not support this method.");}
/**
 * Both sides are parenthesised so an OR inside either keeps its grouping: "a=1 OR b=2" and "c=3"
 * give "(a=1 OR b=2) AND (c=3)". An empty second condition returns the first unchanged.
 */
public static String  _appendwheres(BA ba,String _wheres,String _wheres2) throws Exception{
if ((_wheres2).equals("") == false) { 
_wheres = "("+_wheres+") AND ("+_wheres2+")";
 };
return _wheres;
}
/**
 * Items are not quoted, so callers pass values already cleaned. {"a","b"} gives "a,b", and an
 * empty array gives "".
 */
public static String  _joinstrings(BA ba,String[] _strings) throws Exception{
String _res = "";
int _i = 0;
_res = "";
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_strings.length-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_res = _res+_strings[_i];
// comma between items, none after the last one
if (_i<_strings.length-1) { 
_res = _res+",";
 };
 }
};
return _res;
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Null becomes the unquoted keyword NULL; anything else has its quotes doubled and is wrapped in
 * single quotes, so O'Neil becomes 'O''Neil'.
 */
public static String  cleanText(BA ba,String _s) throws Exception{
if (Common.IsNull((Object)(_s))) { 
return "NULL";
 }else {
return "'"+_escapequotes(ba,_s)+"'";
 }
}
public static String  cleanNumber(BA ba,String _input) throws Exception{
if (Common.IsNull((Object)(_input))) { 
return "NULL";
 };
// accept a comma as decimal separator
if (_input.contains(",")) { 
_input = _input.replace(",",".");
 };
if (Common.Not(Common.IsNumber(_input))) { 
return "NULL";
 };
return _input;
}
public static String  _escapequotes(BA ba,String _s) throws Exception{
return _s.replace("'","''");
}
/**
 * With _nullifzero set, zero is written as NULL; the comma replacement keeps the decimal point as
 * a dot.
 */
public static String  _tosqlnumber(BA ba,double _input,boolean _nullifzero) throws Exception{
if (_nullifzero==Common.True && _input==0) { 
return "NULL";
 };
return BA.NumberToString(_input).replace(",",".");
}
public static String  _toint(BA ba,int _input,boolean _nullifzero) throws Exception{
if (_nullifzero==Common.True && _input==0) { 
return "NULL";
 };
return BA.NumberToString(_input).replace(",",".");
}
/**
 * The leading space lets the result follow a table name directly; an empty condition yields "" so
 * no bare WHERE is emitted.
 */
public static String  whereClause(BA ba,String _wheres) throws Exception{
if ((_wheres).equals("") == false) { 
_wheres = " WHERE "+_wheres;
 }else {
_wheres = "";
 };
return _wheres;
}
}
