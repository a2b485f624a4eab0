/*
 * Converts coordinates between decimal degrees and degree-minute-second text, with a hemisphere
 * letter. The two format methods turn a signed decimal value into D°M'S" text. The two parse
 * methods turn user input, either a plain number or marked text, into that same normalized text.
 * _parsedmstodecimal turns marked text back into a signed decimal, and _semicirclestodegrees
 * scales a semicircle count. All the methods are static and reach the string and number helpers
 * through mostCurrent.format.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class geo {
    /**
     * The single shared instance whose format field gives the static methods their helpers:
     * _formatnumber, _isnumeric, substring, _rightstring, _todouble and _decimalseparator.
     */
    private static geo mostCurrent = new geo();

    public Common __c;
    public dateutils dateUtils;
    public main main;
    public common common;
    public frmdetailsdata frmDetailsData;
    public binary binary;
    public charts charts;
    public collections collections;
    public enums enums;
    public format format;
    public frmbuy frmBuy;
    public frmcalculator frmCalculator;
    public frmdetailslist frmDetailsList;
    public frmdownload frmDownload;
    public frmimport frmImport;
    public frmimporteol frmImportEol;
    public frminfo frmInfo;
    public frmlogbook frmLogbook;
    public frmlogmanager frmLogManager;
    public frmmap frmMap;
    public frmsettings frmSettings;
    public frmsignature frmSignature;
    public frmstamp frmStamp;
    public frmstatistics frmStatistics;
    public frmsync frmSync;
    public frmtree frmTree;
    public graphic graphic;
    public info info;
    public interpolate interpolate;
    public logdata logData;
    public sac sac;
    public search search;
    public settings settings;
    public sql sql;
    public srvcontentchooser srvContentChooser;
    public srvdownload srvDownload;
    public srvfileprovider srvFileProvider;
    public srvnotifications srvNotifications;
    public srvsync srvSync;
    public systemtools systemTools;
    public units units;
    public web web;
    public b4xcollections b4xCollections;
    public comaputilities comaputilities;
    public httputils2service httpUtils2Service;
/**
 * Always throws, so the module can only be used through its static methods.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
 /**
  * Works on the absolute value: the whole part gives degrees, the fraction times 60 gives whole
  * minutes, and the remainder times 60 gives seconds rounded to two decimals. For example, 12.5
  * gives 12 degrees, 30 minutes and 0 seconds, then N; format._formatnumber renders the seconds.
  */
 public static String  _formatlatitude(BA _ba,double _position) throws Exception{
double _deg = 0;
double _min = 0;
double _sec = 0;
String _result = "";
_deg = Common.Floor(Common.Abs(_position));
_min = Common.Floor((Common.Abs(_position)-_deg)*60);
_sec = Common.Round2(((Common.Abs(_position)-_deg)*60-_min)*60,2);
// Rounding can push the seconds up to 60, as when 59.996 rounds to 60.00, so the seconds reset and
// carry into minutes; the next check carries 60 minutes into degrees the same way.
if (_sec>=60) {
_sec = 0;
_min = _min+1;}
if (_min>=60) {
_min = 0;
_deg = _deg+1;}
_result = BA.NumberToString(_deg)+"\u00b0"+BA.NumberToString(_min)+"'"+mostCurrent.format._formatnumber(_ba,Common.Round2(_sec,2))+"\"";
// negative latitudes lie south of the equator
if (_position<0) return _result+"S";
return _result+"N";
}
 /**
  * Takes the same steps as _formatlatitude; only the letters differ. For example, -0.25 gives 0
  * degrees, 15 minutes and 0 seconds, then W.
  */
 public static String  _formatlongitude(BA _ba,double _position) throws Exception{
double _deg = 0;
double _min = 0;
double _sec = 0;
String _result = "";
_deg = Common.Floor(Common.Abs(_position));
_min = Common.Floor((Common.Abs(_position)-_deg)*60);
_sec = Common.Round2(((Common.Abs(_position)-_deg)*60-_min)*60,2);
if (_sec>=60) {
_sec = 0;
_min = _min+1;}
if (_min>=60) {
_min = 0;
_deg = _deg+1;}
_result = BA.NumberToString(_deg)+"\u00b0"+BA.NumberToString(_min)+"'"+mostCurrent.format._formatnumber(_ba,Common.Round2(_sec,2))+"\"";
// negative longitudes lie west of the prime meridian
if (_position<0) return _result+"W";
return _result+"E";
}
 /**
  * Returns normalized D°M'S" text ending in N or S. Empty input, all-zero input and input that
  * fails to parse all return "".
  */
 public static String  _parselatitude(BA _ba,String _latitudestring) throws Exception{
double _deg = 0;
double _min = 0;
double _sec = 0;
String _nswe = "";
long _degend = 0L;
long _minend = 0L;
long _secend = 0L;
try {
if ((_latitudestring).equals("")) {
return "";}
// Commas become dots so that Double.parseDouble can read decimal commas.
_latitudestring = _latitudestring.replace(",",".");
// a plain decimal number is taken as degrees
_deg = mostCurrent.format._isnumeric(_ba,_latitudestring) ? Double.parseDouble(_latitudestring) : 0;
// 1-based positions of the degree, minute and second markers, 0 if missing
_degend = (long) (_latitudestring.indexOf("\u00b0")+1);
_minend = (long) (_latitudestring.indexOf("'")+1);
_secend = (long) (_latitudestring.indexOf("\"")+1);
// Any marker that is present overrides the number read above. Unmarked numeric input keeps its
// decimal degrees, and its minutes and seconds stay 0.
if (_degend>0) {
_deg = Double.parseDouble(mostCurrent.format.substring(_ba,_latitudestring,(int) (1),(int) (_degend-1)));}
if (_minend>0) {
_min = Double.parseDouble(mostCurrent.format.substring(_ba,_latitudestring,(int) (_degend+1),(int) (_minend-_degend-1)));}
if (_secend>0) {
_sec = mostCurrent.format._todouble(_ba,mostCurrent.format.substring(_ba,_latitudestring,(int) (_minend+1),(int) (_secend-_minend-1)));}
// Only a last character of N or S (any case) is kept; anything else, such as the final digit of
// "47.5", falls back to N.
_nswe = mostCurrent.format._rightstring(_ba,_latitudestring,(int) (1)).toUpperCase();
switch (BA.switchObjectToInt(_nswe,"N","S")) {
case 0:
case 1: {
break; }
default: {
_nswe = "N";
break; }
}
// An input of 0 therefore returns "" rather than zero degrees, minutes and seconds.
if (_deg==0 && _min==0 && _sec==0) {
return "";}
// Decimal degrees are not split into minutes, so "47.5" gives 47.5 degrees, 0 minutes, 0 seconds,
// then N. The final replace turns any comma in the built text into a dot.
return (BA.NumberToString(_deg)+"\u00b0"+BA.NumberToString(_min)+"'"+BA.NumberToString(_sec)+"\""+_nswe).replace(",",".");
}
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
return "";
}
}
 /**
  * Mirrors _parselatitude using E and W, and falls back to E when the last character is neither.
  */
 public static String  _parselongitude(BA _ba,String _longitudestring) throws Exception{
double _deg = 0;
double _min = 0;
double _sec = 0;
String _ewns = "";
long _degend = 0L;
long _minend = 0L;
long _secend = 0L;
try {
if ((_longitudestring).equals("")) {
return "";}
_longitudestring = _longitudestring.replace(",",".");
// a plain decimal number is taken as degrees
_deg = mostCurrent.format._isnumeric(_ba,_longitudestring) ? Double.parseDouble(_longitudestring) : 0;
// 1-based positions of the degree, minute and second markers, 0 if missing
_degend = (long) (_longitudestring.indexOf("\u00b0")+1);
_minend = (long) (_longitudestring.indexOf("'")+1);
_secend = (long) (_longitudestring.indexOf("\"")+1);
if (_degend>0) {
_deg = Double.parseDouble(mostCurrent.format.substring(_ba,_longitudestring,(int) (1),(int) (_degend-1)));}
if (_minend>0) {
_min = Double.parseDouble(mostCurrent.format.substring(_ba,_longitudestring,(int) (_degend+1),(int) (_minend-_degend-1)));}
if (_secend>0) {
_sec = mostCurrent.format._todouble(_ba,mostCurrent.format.substring(_ba,_longitudestring,(int) (_minend+1),(int) (_secend-_minend-1)));}
_ewns = mostCurrent.format._rightstring(_ba,_longitudestring,(int) (1)).toUpperCase();
switch (BA.switchObjectToInt(_ewns,"E","W")) {
case 0:
case 1: {
break; }
default: {
_ewns = "E";
break; }
}
if (_deg==0 && _min==0 && _sec==0) {
return "";}
return (BA.NumberToString(_deg)+"\u00b0"+BA.NumberToString(_min)+"'"+BA.NumberToString(_sec)+"\""+_ewns).replace(",",".");
}
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
return "";
}
}
/**
 * Has no process globals to set up and always returns "".
 */
public static String  _process_globals() throws Exception{
return "";
}
 /**
  * 2^31 semicircles make 180 degrees, so 2^30 gives 90.0. Common.Power returns a double, so the
  * division is not integer division.
  */
 public static double  _semicirclestodegrees(BA _ba,double _semicircles) throws Exception{
return _semicircles*(180/Common.Power(2,31));
}
 /**
  * Expects the degree, minute and second markers in that order. For example, 47°30'15"S gives 47 +
  * 30/60 + 15/3600, about 47.5042, negated to about -47.5042. A result of 0 may also mean empty
  * input or input that threw during parsing.
  */
 public static double  _parsedmstodecimal(BA _ba,String _value) throws Exception{
double _deg = 0;
double _min = 0;
double _sec = 0;
String _nswe = "";
long _degend = 0L;
long _minend = 0L;
long _secend = 0L;
double _result = 0;
try {
if ((_value).equals("")) {
return 0;}
// Taken together with the next step, both "." and "," in the input end up as ".".
_value = _value.replace(".",mostCurrent.format._decimalseparator(_ba));
// Double.parseDouble below reads only "." as the decimal point, whatever the device locale.
_value = _value.replace(",",".");
// 1-based positions of the degree, minute and second markers
_degend = (long) (_value.indexOf("\u00b0")+1);
_minend = (long) (_value.indexOf("'")+1);
_secend = (long) (_value.indexOf("\"")+1);
_deg = Double.parseDouble(mostCurrent.format.substring(_ba,_value,(int) (1),(int) (_degend-1)));
_min = Double.parseDouble(mostCurrent.format.substring(_ba,_value,(int) (_degend+1),(int) (_minend-_degend-1)));
_sec = Double.parseDouble(mostCurrent.format.substring(_ba,_value,(int) (_minend+1),(int) (_secend-_minend-1)));
// Unlike the parse methods, this check does not uppercase the letter. A lowercase s or w, or no
// letter at all, leaves the result positive.
_nswe = mostCurrent.format._rightstring(_ba,_value,(int) (1));
_result = _deg+_min/(double)60+_sec/(double)3600;
// south and west are negative
switch (BA.switchObjectToInt(_nswe,"N","S","E","W")) {
case 1:
case 3: {
_result = -_result;
break; }
}
return _result;
}
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
return 0;
}
}
}
