package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _m_profilestring1 = "";
public int _m_interval = 0;
public int _m_blocklength1 = 0;
public long _m_profilepoints1 = 0L;
public double _m_maxtemp = 0;
public double _m_minpress1 = 0;
public double _m_maxpress1 = 0;
public double _m_minpress2 = 0;
public double _m_maxpress2 = 0;
public double _m_minpress3 = 0;
public double _m_maxpress3 = 0;
public double _m_minpresscalc = 0;
public double _m_maxpresscalc = 0;
public double _m_maxsac = 0;
public double _m_minrbt = 0;
public double _m_maxrbt = 0;
public double _m_minheartrate = 0;
public double _m_maxheartrate = 0;
public double _m_mindecotime = 0;
public double _m_maxstoptime = 0;
public double _m_minotu = 0;
public double _m_maxotu = 0;
public double _m_mincns = 0;
// Scans the profile blocks up to position _i and returns the greatest depth;
// _units true returns the stored value without unit conversion.
public double  _getmaxdepth(long _i,boolean _units) throws Exception{
// Starting at 0 means a profile whose depths are all 0 or below returns 0.
double _maxdepth = 0;
double _profilelength = 0;
int _lastposition = 0;
String _dsubstring1string = "";
double _ddepth = 0;
// An empty profile or a zero interval yields 0 before any block is parsed.
if ((_m_profilestring1).equals("") || _m_interval==0) {
return _maxdepth;
}
_profilelength = format._getprofilelength(getActivityBA(),_m_profilestring1);
// Whole blocks only, stored back into the field on every call; the cast drops a trailing partial
// block, e.g. length 250 with block length 24 gives 10 points and ignores the last 10 characters.
_m_profilepoints1 = (long) ((_profilelength/(double)_m_blocklength1));
// Clamps the position to the last whole block; with fewer than one block this gives -1, which then
// reads block 0.
if (_i>=_m_profilepoints1) {
_i = (long) (_m_profilepoints1-1);
}
// a negative position still reads the first block
if (_i<0) {
_lastposition = 0;
}
else {
_lastposition = (int) _i;
}
for (int _profileposition = 0; _profileposition <= _lastposition; _profileposition++) {
// Substring positions are 1-based, so block n starts at n*blocklength+1, e.g. block 2 of
// 24-character blocks starts at 49.
_dsubstring1string = format._getsubstring(getActivityBA(),_m_profilestring1,(int) (_profileposition*_m_blocklength1+1),_m_blocklength1);
// The first five characters of a block are depth in hundredths, e.g. "01234" gives 12.34;
// non-numeric text makes parseDouble throw NumberFormatException.
_ddepth = Double.parseDouble(format._getsubstring(getActivityBA(),_dsubstring1string,(int) (1),(int) (5)))/(double)100;
_ddepth = Common.Round2(_ddepth,(int) (2));
if (_ddepth>_maxdepth) {
_maxdepth = _ddepth;
}
}
// Conversion is applied once to the final maximum, not to each block.
if (common._unitfeet && !_units) {
return units._convertdepth(getActivityBA(),_maxdepth);
}
return _maxdepth;
}
/**
 * Heart rate, OTU, CNS, SAC, RBT, deco and stop times are returned without unit conversion.
 */
public double  _getmaxheartrate() throws Exception{
return _m_maxheartrate;
}
public double  _getmaxotu() throws Exception{
return _m_maxotu;
}
/**
 * The get variants convert whenever the unit option is set; the variants taking _units skip
 * conversion when _units is true.
 */
public double  _getmaxpress1() throws Exception{
if (common._unitoption) {
return units._convertpressure(getActivityBA(),_m_maxpress1);
}
return _m_maxpress1;
}
public double  _maxpress1(boolean _units) throws Exception{
if (common._unitoption && !_units) {
return units._convertpressure(getActivityBA(),_m_maxpress1);
}
return _m_maxpress1;
}
public double  _getmaxpress2() throws Exception{
if (common._unitoption) {
return units._convertpressure(getActivityBA(),_m_maxpress2);
}
return _m_maxpress2;
}
public double  _maxpress2(boolean _units) throws Exception{
if (common._unitoption && !_units) {
return units._convertpressure(getActivityBA(),_m_maxpress2);
}
return _m_maxpress2;
}
public double  _getmaxpress3() throws Exception{
if (common._unitoption) {
return units._convertpressure(getActivityBA(),_m_maxpress3);
}
return _m_maxpress3;
}
public double  _maxpress3(boolean _units) throws Exception{
if (common._unitoption && !_units) {
return units._convertpressure(getActivityBA(),_m_maxpress3);
}
return _m_maxpress3;
}
public double  _getmaxpresscalc() throws Exception{
if (common._unitoption) {
return units._convertpressure(getActivityBA(),_m_maxpresscalc);
}
return _m_maxpresscalc;
}
public double  _maxpresscalc(boolean _units) throws Exception{
if (common._unitoption && !_units) {
return units._convertpressure(getActivityBA(),_m_maxpresscalc);
}
return _m_maxpresscalc;
}
public double  _getmaxrbt() throws Exception{
return _m_maxrbt;
}
public double  _getmaxsac() throws Exception{
return _m_maxsac;
}
public double  _getmaxstoptime() throws Exception{
return _m_maxstoptime;
}
public double  _getmaxtemp() throws Exception{
// Temperature follows its own Fahrenheit flag, not the pressure unit option.
if (common._unitfahrenheit) {
return units._converttemperature(getActivityBA(),_m_maxtemp);
}
return _m_maxtemp;
}
public double  _maxtemp(boolean _units) throws Exception{
if (common._unitfahrenheit && !_units) {
return units._converttemperature(getActivityBA(),_m_maxtemp);
}
return _m_maxtemp;
}
public double  _getmincns() throws Exception{
return _m_mincns;
}
public double  _getmindecotime() throws Exception{
return _m_mindecotime;
}
public double  _getminheartrate() throws Exception{
return _m_minheartrate;
}
public double  _getminotu() throws Exception{
return _m_minotu;
}
public double  _getminpress1() throws Exception{
if (common._unitoption) {
return units._convertpressure(getActivityBA(),_m_minpress1);
}
return _m_minpress1;
}
public double  _minpress1(boolean _units) throws Exception{
if (common._unitoption && !_units) {
return units._convertpressure(getActivityBA(),_m_minpress1);
}
return _m_minpress1;
}
public double  _getminpress2() throws Exception{
if (common._unitoption) {
return units._convertpressure(getActivityBA(),_m_minpress2);
}
return _m_minpress2;
}
public double  _minpress2(boolean _units) throws Exception{
if (common._unitoption && !_units) {
return units._convertpressure(getActivityBA(),_m_minpress2);
}
return _m_minpress2;
}
public double  _getminpress3() throws Exception{
if (common._unitoption) {
return units._convertpressure(getActivityBA(),_m_minpress3);
}
return _m_minpress3;
}
public double  _minpress3(boolean _units) throws Exception{
if (common._unitoption && !_units) {
return units._convertpressure(getActivityBA(),_m_minpress3);
}
return _m_minpress3;
}
public double  _minpresscalc(boolean _units) throws Exception{
if (common._unitoption && !_units) {
return units._convertpressure(getActivityBA(),_m_minpresscalc);
}
return _m_minpresscalc;
}
public double  _getminpresscalc() throws Exception{
if (common._unitoption) {
return units._convertpressure(getActivityBA(),_m_minpresscalc);
}
return _m_minpresscalc;
}
public double  _getminrbt() throws Exception{
return _m_minrbt;
}
}
