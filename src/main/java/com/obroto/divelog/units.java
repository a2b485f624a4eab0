/*
 * Converts dive log measurements between metric and imperial units (pressure, temperature, length,
 * altitude, speed, weight and gas volume) and returns the matching unit label for an imperial
 * flag. Every method is static and computes its result from its arguments alone; none reads or
 * writes a field, and none uses the BA argument it receives. Several methods form inverse pairs
 * (bar and psi, feet and metres, pounds and kilograms, tank pressure and gas volume), so a value
 * converted one way and back returns to its start within the precision of the factors.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class units {
/**
 * Holds an instance, but no method here reads it, because all conversions are static.
 */
private static units mostCurrent = new units();
public static Object getObject(){
    // Throws on every call, so callers reach this module only through its static methods.
    throw new RuntimeException("Code module does not support this method.");
}
 
/**
 * These references to the app's other modules all start null, and nothing in this file reads them.
 */
public Common __c = null;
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
public web _web = null;
public b4xcollections _b4xcollections = null;
public comaputilities _comaputilities = null;
public httputils2service _httputils2service = null;
public static double  _bartopsi(anywheresoftware.b4a.BA _ba,double _bar) throws Exception{
// For example, 200 bar gives about 2900.75 psi; _psitobar's 0.068947573 takes that back to about
// 200.
return _bar*14.503774;
}
// Tank pressure to gas volume; without a tank size a 7 L tank is assumed and the cubic feet conversion is skipped.
public static double  _bartovolume(anywheresoftware.b4a.BA _ba,double _pressure,double _volumetanksize) throws Exception{
if (_volumetanksize<=0) { 
_volumetanksize=7;}
else {
// 0.035335689046 is 1/28.3, which inverts the 28.3 in _volumetobar: with a 12 L tank, 200 gives
// about 84.81, and _volumetobar(84.81, 12) gives 200 back.
_pressure=_pressure*0.035335689046;};
return _pressure*_volumetanksize;
}
public static double  ToFahrenheit(anywheresoftware.b4a.BA _ba,double _celsius) throws Exception{
// For example, 100 °C gives 212 °F, and -40 maps to itself.
return _celsius*1.8+32;
}
public static double  _celsiustokelvin(anywheresoftware.b4a.BA _ba,double _celsius) throws Exception{
return _celsius+273.15;
}
public static double  _convertbyfactor7(anywheresoftware.b4a.BA _ba,double _value) throws Exception{
// Exactly inverted by _divideby7; 7 is also the tank size that _bartovolume and _volumetobar fall
// back to.
return _value*7;
}
public static double  _divideby7(anywheresoftware.b4a.BA _ba,double _value) throws Exception{
return _value/7;
}
public static double  _fahrenheittocelsius(anywheresoftware.b4a.BA _ba,double _fahrenheit) throws Exception{
// 0.5555555555555556 is 5/9, so 212 °F gives 100 °C and this inverts ToFahrenheit.
return (_fahrenheit-32)*0.5555555555555556;
}
public static double  _feettom(anywheresoftware.b4a.BA _ba,double _feet) throws Exception{
return _feet*0.3048;
}
/**
 * Like the other label methods below, this returns the imperial label when the flag is true and
 * the metric label otherwise.
 */
public static String  _flowunit(anywheresoftware.b4a.BA _ba,boolean _imperial) throws Exception{
if (_imperial) {
 return "ft³/min"; }
else {
 return "l/min"; }
}
public static double  _kelvintocelsius(anywheresoftware.b4a.BA _ba,double _kelvin) throws Exception{
return _kelvin-273.15;
}
public static double  _kgtopounds(anywheresoftware.b4a.BA _ba,double _kilograms) throws Exception{
return _kilograms*2.2046226;
}
public static double  _kmtomiles(anywheresoftware.b4a.BA _ba,double _km) throws Exception{
return _km*0.621371192237;
}
public static String  _getdepthunit(anywheresoftware.b4a.BA _ba,boolean _imperial) throws Exception{
if (_imperial) {
 return "ft"; }
else {
 return "m"; }
}
public static double  _m2alt(anywheresoftware.b4a.BA _ba,double _meters) throws Exception{
// Gives nearly the same result as _mtofeet, because only the digits of the factor differ: 10 m
// gives 32.808399 here and 32.80839895 there.
return _meters*3.2808399;
}
public static double  _mtofeet(anywheresoftware.b4a.BA _ba,double _meters) throws Exception{
return _meters*3.280839895;
}
public static double  _milestokm(anywheresoftware.b4a.BA _ba,double _miles) throws Exception{
return _miles*1.609344;
}
public static double  _mpstoknots(anywheresoftware.b4a.BA _ba,double _mps) throws Exception{
return _mps*1.943844492;
}
public static double  _mpstokph(anywheresoftware.b4a.BA _ba,double _mps) throws Exception{
// 3600 s per hour divided by 1000 m per km gives 3.6, so 10 m/s becomes 36 km/h.
return _mps*3.6;
}
public static double  _mpstomph(anywheresoftware.b4a.BA _ba,double _mps) throws Exception{
return _mps*2.236936292;
}
public static double  _poundstokg(anywheresoftware.b4a.BA _ba,double _pounds) throws Exception{
return _pounds*0.45359237;
}
// Standard atmosphere altitude from pressure in hPa; only valid up to 11000 m, otherwise 0.
public static double  _pressuretoaltitude(anywheresoftware.b4a.BA _ba,double _pressurehpa) throws Exception{
// At 1013.25 hPa the ratio is 1 and the altitude is 0 m; any higher pressure gives a negative
// altitude, which is reset below.
double _altitude = (1-Common.Power(_pressurehpa/1013.25,0.19029495718363465))*44330.76923076923;
// Zero pressure would compute about 44331 m, which the 11000 cap would already reject; this check
// sets 0 directly.
if (_pressurehpa==0) { 
_altitude = 0;}
if (_altitude<0) { 
_altitude = 0;}
// Values past the cap become 0 instead of 11000, so a result of 0 can mean sea level or an
// out-of-range input.
if (_altitude>11000) { 
_altitude = 0;}
return _altitude;
}
public static double  _psitobar(anywheresoftware.b4a.BA _ba,double _psi) throws Exception{
return _psi*0.068947573;
}
public static String  _getpressureunit(anywheresoftware.b4a.BA _ba,boolean _imperial) throws Exception{
if (_imperial) {
 return "psi"; }
else {
 return "bar"; }
}
public static String _process_globals() throws Exception{
return "";
}
public static String  _gettemperatureunit(anywheresoftware.b4a.BA _ba,boolean _imperial) throws Exception{
if (_imperial) {
 return "°F"; }
else {
 return "°C"; }
}
// Gas volume to tank pressure; without a tank size a 7 L tank is assumed and the cubic feet conversion is skipped.
public static double  _volumetobar(anywheresoftware.b4a.BA _ba,double _volume,double _volumetanksize) throws Exception{
if (_volumetanksize<=0) { 
// With no tank size, 1400 gives 1400/7 = 200, which inverts _bartovolume(200, 0) = 1400.
_volumetanksize=7;}
else {
_volume=_volume*28.3;}
return _volume/_volumetanksize;
}
public static String  _getvolumeunit(anywheresoftware.b4a.BA _ba,boolean _imperial) throws Exception{
if (_imperial) {
 return "cuft"; }
else {
 return "L"; }
}
public static String  _weightunit(anywheresoftware.b4a.BA _ba,boolean _imperial) throws Exception{
if (_imperial) {
 return "lbs"; }
else {
 return "kg"; }
}
}
