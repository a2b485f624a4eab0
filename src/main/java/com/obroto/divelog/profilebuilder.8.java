package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _m_profilestring1 = "";
public String _m_profilestring2 = "";
public String _m_profilestring3 = "";
public String _m_profilestring4 = "";
public String _m_profilestring5 = "";
public int _m_blocklength2 = 0;
public int _m_blocklength3 = 0;
public int _m_blocklength5 = 0;
public long _m_profilepoints1 = 0L;
public long _m_profilepoints2 = 0L;
public long _m_profilepoints3 = 0L;
public long _m_profilepoints4 = 0L;
public long _m_profilepoints5 = 0L;
public double _m_mintemp = 0;
public double _m_minsac = 0;
public double _m_minstoptime = 0;
public List _m_prescalcprofile = null;
public double  _getminsac() throws Exception{
return _m_minsac;
}
public double  _getminstoptime() throws Exception{
return _m_minstoptime;
}
public double  _getmintemp() throws Exception{
// _m_mintemp is kept unconverted. Only the display getters convert it to Fahrenheit.
if (common._unitfahrenheit) { 
return units._converttemperature(getActivityBA(),_m_mintemp);
 }
return _m_mintemp;
}
public double  _getmintemp(boolean _noconvert) throws Exception{
if (common._unitfahrenheit && !_noconvert) { 
return units._converttemperature(getActivityBA(),_m_mintemp);
 }
return _m_mintemp;
}
public String  _getzeropadding(int _amount) throws Exception{
// Each profile number has its own padding length. Unknown numbers give an empty string.
switch (_amount) {
case 1:
return "000000000000";
case 2:
return "00000000000";
case 3:
return "00000000000000";
case 4:
return "000000000";
case 5:
return "0000000000000000000";
default:
return "";
}
}
// Formats the value with fixed decimals, strips the separators and keeps the last "length" digits
public String  _formatfixed(double _value,int _decimals,int _length) throws Exception{
String _tmp = "";
// The minimum integer digits are length minus decimals, so a non-negative value is never shorter
// than length. For example, 12.5 with 1 decimal and length 4 gives "012.5", then "0125". A value
// with too many digits loses its leading digits.
_tmp = Common.NumberFormat2(_value,(int) (_length-_decimals),_decimals,_decimals,false);
_tmp = _tmp.replace(".","");
_tmp = _tmp.replace(",","");
_tmp = _tmp.substring((int) (_tmp.length()-_length));
return _tmp;
}
public double  _getprofile5value(long _index) throws Exception{
String _tmp = "";
long _profileindex = 0L;
if ((_m_profilestring5).equals("")) { 
return 0;}
// Recounts the points from the string on every read and stores the count, so _getprofilepoints
// reports it only after a getter has run. The block length must be set and non-zero first.
_m_profilepoints5 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
// Out-of-range indexes are clamped rather than rejected: past the end reads the last point,
// negative reads the first.
if ((_index>=_m_profilepoints5)) { 
_index = (long) (_m_profilepoints5-1);}
if ((_index<0)) { 
_index = (long) (0);}
// Each data point occupies one block of the profile string (1-based position)
_profileindex = (long) (_index*_m_blocklength5+1);
_tmp = format._getsegment(getActivityBA(),_m_profilestring5,(int) (_profileindex),_m_blocklength5);
if (_tmp.length()>0) { 
// Chars 10-13 of the block hold tenths, so "0125" gives 12.5, rounded to one decimal.
// Double.parseDouble throws if the segment is not numeric.
return Common.Round2((double)(Double.parseDouble(format._getsegment(getActivityBA(),_tmp,(int) (10),(int) (4)))/(double)10),(int) (1));}
return 0;
}
public double  _getprofile5value(long _index,int _field) throws Exception{
String _tmp = "";
long _profileindex = 0L;
if ((_m_profilestring5).equals("")) { 
return 0;}
_m_profilepoints5 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
if ((_index>=_m_profilepoints5)) { 
_index = (long) (_m_profilepoints5-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength5+1);
_tmp = format._getsegment(getActivityBA(),_m_profilestring5,(int) (_profileindex),_m_blocklength5);
// Fields 1-3 are three-char values in hundredths at chars 1, 4 and 7, so "250" gives 2.5. Any
// other field number returns 0.
switch (_field) {
case 1: {
if (_tmp.length()>0) { 
return Common.Round2((double)(Double.parseDouble(format._getsegment(getActivityBA(),_tmp,(int) (1),(int) (3)))/(double)100),(int) (2)); }
 break; }
case 2: {
if (_tmp.length()>0) { 
return Common.Round2((double)(Double.parseDouble(format._getsegment(getActivityBA(),_tmp,(int) (4),(int) (3)))/(double)100),(int) (2)); }
 break; }
case 3: {
if (_tmp.length()>0) { 
return Common.Round2((double)(Double.parseDouble(format._getsegment(getActivityBA(),_tmp,(int) (7),(int) (3)))/(double)100),(int) (2)); }
 break; }
}
return 0;
}
public List  _getprescalcprofile() throws Exception{
return _m_prescalcprofile;
}
public double  _getprofile2value(long _index) throws Exception{
// Defaults to converting to the user's unit.
return _getprofile2value(_index,false);
}
public double  _getprofile2value(long _index,boolean _noconvert) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring2).equals("")) { 
return 0;}
_m_profilepoints2 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring2)/(double)_m_blocklength2);
if ((_index>=_m_profilepoints2)) { 
_index = (long) (_m_profilepoints2-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength2+1);
_tmp = format._getsegment(getActivityBA(),_m_profilestring2,(int) (_profileindex),_m_blocklength2);
if (_tmp.length()>0) { 
// Chars 4-7 hold tenths. An empty block leaves 0, which is still unit-converted below.
_value = Common.Round2((double)(Double.parseDouble(format._getsegment(getActivityBA(),_tmp,(int) (4),(int) (4)))/(double)10),(int) (2));}
if (common._unitoption && !_noconvert) { 
return units._convertunit(getActivityBA(),_value);
 }
return _value;
}
public double  _getprofile3value(long _index) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring3).equals("")) { 
return 0;}
_m_profilepoints3 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
if ((_index>=_m_profilepoints3)) { 
_index = (long) (_m_profilepoints3-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength3+1);
_tmp = format._getsegment(getActivityBA(),_m_profilestring3,(int) (_profileindex),_m_blocklength3);
// Chars 1-4 hold tenths. This overload always converts when the unit option is on. Use the
// overload with the flag to get the raw value.
if (_tmp.length()>0) { 
_value = Common.Round2((double)(Double.parseDouble(format._getsegment(getActivityBA(),_tmp,(int) (1),(int) (4)))/(double)10),(int) (2));
 }
if (common._unitoption) { 
return units._convertunit(getActivityBA(),_value);}
return _value;
}
public double  _getprofile3value(long _index,boolean _noconvert) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring3).equals("")) { 
return 0;}
_m_profilepoints3 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
if ((_index>=_m_profilepoints3)) { 
_index = (long) (_m_profilepoints3-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength3+1);
_tmp = format._getsegment(getActivityBA(),_m_profilestring3,(int) (_profileindex),_m_blocklength3);
if (_tmp.length()>0) { 
_value = Common.Round2((double)(Double.parseDouble(format._getsegment(getActivityBA(),_tmp,(int) (1),(int) (4)))/(double)10),(int) (2));
 }
if (common._unitoption && !_noconvert) { 
return units._convertunit(getActivityBA(),_value);}
return _value;
}
public double  _getprofile3value2(long _index) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring3).equals("")) { 
return 0;}
_m_profilepoints3 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
if ((_index>=_m_profilepoints3)) { 
_index = (long) (_m_profilepoints3-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength3+1);
_tmp = format._getsegment(getActivityBA(),_m_profilestring3,(int) (_profileindex),_m_blocklength3);
// Chars 5-8 of the same block hold the second value in tenths.
if (_tmp.length()>0) { 
_value = Common.Round2((double)(Double.parseDouble(format._getsegment(getActivityBA(),_tmp,(int) (5),(int) (4)))/(double)10),(int) (2));
 }
if (common._unitoption) { 
return units._convertunit(getActivityBA(),_value);}
return _value;
}
public double  _getprofile3value2(long _index,boolean _noconvert) throws Exception{
String _tmp = "";
long _profileindex = 0L;
double _value = 0;
if ((_m_profilestring3).equals("")) { 
return 0;}
_m_profilepoints3 = (long) (format._getprofilelength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
if ((_index>=_m_profilepoints3)) { 
_index = (long) (_m_profilepoints3-1);}
if ((_index<0)) { 
_index = (long) (0);}
_profileindex = (long) (_index*_m_blocklength3+1);
_tmp = format._getsegment(getActivityBA(),_m_profilestring3,(int) (_profileindex),_m_blocklength3);
if (_tmp.length()>0) { 
_value = Common.Round2((double)(Double.parseDouble(format._getsegment(getActivityBA(),_tmp,(int) (5),(int) (4)))/(double)10),(int) (2));
 }
if (common._unitoption && !_noconvert) { 
return units._convertunit(getActivityBA(),_value);}
return _value;
}
public double  _getprescalcvalue(long _index) throws Exception{
// The list must be assigned before this call. An empty list gives 0, and the index is clamped like
// the string profiles.
if (_m_prescalcprofile.getSize()==0) { 
return 0;}
if ((_index>=_m_prescalcprofile.getSize())) { 
_index = (long) (_m_prescalcprofile.getSize()-1);}
if ((_index<0)) { 
_index = (long) (0);}
if (common._unitoption) { 
return units._convertunit(getActivityBA(),BA.ObjectToNumber(_m_prescalcprofile.Get((int) (_index))));}
return (double)(BA.ObjectToNumber(_m_prescalcprofile.Get((int) (_index))));
}
/**
 * Returns the count cached by the last getter call, or 0 for an unknown profile number.
 */
public long  _getprofilepoints(int _profile) throws Exception{
switch (_profile) {
case 1:
return _m_profilepoints1;
case 2:
return _m_profilepoints2;
case 3:
return _m_profilepoints3;
case 4:
return _m_profilepoints4;
case 5:
return _m_profilepoints5;
}
return 0;
}
public String  _getprofilestring(int _profile) throws Exception{
switch (_profile) {
case 1:
return _m_profilestring1;
case 2:
return _m_profilestring2;
case 3:
return _m_profilestring3;
case 4:
return _m_profilestring4;
case 5:
return _m_profilestring5;
}
return "";
}
}
