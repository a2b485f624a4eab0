package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Each profile string holds fixed-length records; block lengths 1 to 5 are their widths, and each
 * reader picks fields out of one record by offset.
 */
public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public String _m_profilestring1 = "";
public String _m_profilestring2 = "";
public String _m_profilestring3 = "";
public String _m_profilestring4 = "";
public String _m_profilestring5 = "";
public double[][] _m_profilearr1 = null;
public double[][] _m_profilearr2 = null;
public int _m_interval = 0;
public int _m_blocklength1 = 0;
public int _m_blocklength2 = 0;
public int _m_blocklength3 = 0;
public int _m_blocklength4 = 0;
public int _m_blocklength5 = 0;
public long _m_profilepoints1 = 0L;
public long _m_profilepoints2 = 0L;
public long _m_profilepoints4 = 0L;
public long _m_profilepoints5 = 0L;
public anywheresoftware.b4a.objects.collections.List _m_tankids = null;
public anywheresoftware.b4a.objects.collections.List _m_tanklist = null;
public anywheresoftware.b4a.objects.collections.Map _m_tankidsdict = null;
public anywheresoftware.b4a.objects.collections.List _m_bookmarklist = null;
public anywheresoftware.b4a.objects.collections.List _m_prescalcprofile = null;
public anywheresoftware.b4a.objects.collections.List _m_sacprofile = null;

public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_m_tankids.Initialize();
_m_tanklist.Initialize();
_m_tankidsdict.Initialize();
_m_bookmarklist.Initialize();
_m_prescalcprofile.Initialize();
_m_sacprofile.Initialize();
_m_blocklength1 = (int) (12);
_m_profilestring1 = "";
_m_profilearr1 = new double[(int) (12)][];
{
int d0 = _m_profilearr1.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr1[i0] = new double[(int) (0)];
}
}
;
_m_blocklength2 = (int) (11);
_m_profilestring2 = "";
_m_profilearr2 = new double[(int) (11)][];
{
int d0 = _m_profilearr2.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr2[i0] = new double[(int) (0)];
}
}
;
_m_blocklength3 = (int) (14);
_m_profilestring3 = "";
_m_blocklength4 = (int) (9);
_m_profilestring4 = "";
_m_blocklength5 = (int) (19);
_m_profilestring5 = "";
return "";
}
public double  _getseries2converted(long _profileheight,boolean _raw) throws Exception{
long _linenumber = 0;
double _temp = 0;
if ((_m_profilestring2).equals("")) { 
return 0;};
// the profile string holds fixed-length records of m_blockLength2 characters
_linenumber = (long) (format.parseDouble(getActivityBA(),_m_profilestring2)/(double)_m_blocklength2);
_m_profilepoints2 = _linenumber;
// The upper clamp runs before the lower one, so a zero record count gives -1 and then 0, never a
// negative index.
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
// Record start for a 1-based substring, e.g. index 3 with width 11 starts at 34.
_linenumber = (long) (1+_profileheight*_m_blocklength2);
final String _tempstr = format.substring(getActivityBA(),_m_profilestring2,(int) (_linenumber),_m_blocklength2);
if (_tempstr.length()>0) { 
// Three characters in tenths, e.g. "235" gives 23.5. An empty record leaves 0, and that 0 still
// goes through the Fahrenheit step below.
_temp = (double) (Double.parseDouble(format.substring(getActivityBA(),_tempstr,(int) (1),(int) (3)))/(double)10);
_temp = anywheresoftware.b4a.keywords.Common.Round2(_temp,(int) (2));
 };
if (common._gusingfahrenheit && _raw==anywheresoftware.b4a.keywords.Common.False) { 
_temp = units.ToFahrenheit(getActivityBA(),_temp);};
return _temp;
}
public double  _getseries2double(long _profileheight) throws Exception{
return _getseries2converted(_profileheight,anywheresoftware.b4a.keywords.Common.False);
}
public int  _getseries2int(long _profileheight) throws Exception{
long _linenumber = 0;
String _tempstr = "";
if ((_m_profilestring2).equals("")) { 
return (int) (0);};
// This also refreshes m_profilePoints1, which _gettimeat reads. It happens before the series 2
// checks but after the early return on an empty series 2 string.
_linenumber = (long) (format.parseDouble(getActivityBA(),_m_profilestring1)/(double)_m_blocklength1);
_m_profilepoints1 = _linenumber;
_linenumber = (long) (format.parseDouble(getActivityBA(),_m_profilestring2)/(double)_m_blocklength2);
_m_profilepoints2 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength2);
_tempstr = format.substring(getActivityBA(),_m_profilestring2,(int) (_linenumber),_m_blocklength2);
if (_tempstr.length()>0) { 
// Only the one character at offset 8 is read, so the result is always a single digit.
_tempstr = format.substring(getActivityBA(),_tempstr,(int) (8),(int) (1));
return (int) (Double.parseDouble(_tempstr));
 }else {
return (int) (0);
 }
}
public List  _gettanklist() throws Exception{
// These getters return the builder's own collections, so changes a caller makes show up here.
return _m_tanklist;
}
public Map  _gettankidsdict() throws Exception{
return _m_tankidsdict;
}
public List  _gettankids() throws Exception{
return _m_tankids;
}
public String  _setinterval(int _interval,String _profilestringa) throws Exception{
// The cached point counts are not updated here. They change on the next reader call for that
// series.
_m_interval = _interval;
_m_profilestring1 = _profilestringa;
return "";
}
public String  _setprofiles(int _interval,String _profilestringd,String _profilestringb) throws Exception{
_m_interval = _interval;
_m_profilestring1 = _profilestringd;
_m_profilestring2 = _profilestringb;
return "";
}
public double  _getseries5value(long _profileheight) throws Exception{
long _linenumber = 0;
double _temp = 0;
if ((_m_profilestring5).equals("")) { 
return 0;};
_linenumber = (long) (format.parseDouble(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
_m_profilepoints5 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength5);
final String _tempstr = format.substring(getActivityBA(),_m_profilestring5,(int) (_linenumber),_m_blocklength5);
if (_tempstr.length()>0) { 
// Two characters at offset 18 in tenths, e.g. "42" gives 4.2, rounded to one decimal.
_temp = (double) (Double.parseDouble(format.substring(getActivityBA(),_tempstr,(int) (18),(int) (2)))/(double)10);
_temp = anywheresoftware.b4a.keywords.Common.Round2(_temp,(int) (1));
 };
return _temp;
}
public long  _gettimeat(long _profileheight) throws Exception{
// The clamp uses the cached m_profilePoints1. Before any series 1 read it is 0, so every index
// falls to 0 and the result is m_interval.
if (_profileheight>=_m_profilepoints1) { 
_profileheight = _m_profilepoints1-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
// Record n is placed at the end of its interval, e.g. index 4 with interval 10 gives 50.
return (long) ((_profileheight+1)*_m_interval);
}
public List  _getsacprofile() throws Exception{
return _m_sacprofile;
}
public double  _getsacvalue(long _profileheight) throws Exception{
// An empty SAC list gives 0, and indexes past the end repeat the last value.
if (_m_sacprofile.getSize()==0) { 
return 0;};
if (_profileheight>=_m_sacprofile.getSize()) { 
_profileheight = _m_sacprofile.getSize()-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
return (double)(BA.ObjectToNumber(_m_sacprofile.Get((int) (_profileheight))));
}
public double  _getseries2value(long _profileheight) throws Exception{
long _linenumber = 0;
double _temp = 0;
if ((_m_profilestring2).equals("")) { 
return 0;};
_linenumber = (long) (format.parseDouble(getActivityBA(),_m_profilestring2)/(double)_m_blocklength2);
_m_profilepoints2 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength2);
final String _tempstr = format.substring(getActivityBA(),_m_profilestring2,(int) (_linenumber),_m_blocklength2);
if (_tempstr.length()>0) { 
// Three characters at offset 9, used without scaling or unit conversion.
_temp = (double) (Double.parseDouble(format.substring(getActivityBA(),_tempstr,(int) (9),(int) (3))));
 };
return _temp;
}
public String  _getseries1text(long _profileheight) throws Exception{
long _linenumber = 0;
String _tempstr = "";
if ((_m_profilestring1).equals("")) { 
return "";};
_linenumber = (long) (format.parseDouble(getActivityBA(),_m_profilestring1)/(double)_m_blocklength1);
_m_profilepoints1 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength1);
_tempstr = format.substring(getActivityBA(),_m_profilestring1,(int) (_linenumber),_m_blocklength1);
// Unlike the other readers, this has no length check, and the five characters at offset 6 come
// back as text.
_tempstr = format.substring(getActivityBA(),_tempstr,(int) (6),(int) (5));
return _tempstr;
}
public int  _getseries4converted(long _profileheight) throws Exception{
// Raw is False here, so the feet conversion applies when imperial units are on.
return _getseries4int(_profileheight,anywheresoftware.b4a.keywords.Common.False);
}
public int  _getseries4int(long _profileheight,boolean _raw) throws Exception{
long _linenumber = 0;
int _value = 0;
if ((_m_profilestring4).equals("")) { 
return (int) (0);};
_linenumber = (long) (format.parseDouble(getActivityBA(),_m_profilestring4)/(double)_m_blocklength4);
_m_profilepoints4 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength4);
final String _tempstr = format.substring(getActivityBA(),_m_profilestring4,(int) (_linenumber),_m_blocklength4);
if (_tempstr.length()>0) { 
// Three characters at offset 7. The feet result is cut to an int by the cast.
_value = (int) (Double.parseDouble(format.substring(getActivityBA(),_tempstr,(int) (7),(int) (3))));
 };
if (common._gusingimperial && _raw==anywheresoftware.b4a.keywords.Common.False) { 
return (int) (units.ToFeet(getActivityBA(),_value));};
return _value;
}
public int  _getseries4raw(long _profileheight) throws Exception{
long _linenumber = 0;
String _tempstr = "";
if ((_m_profilestring4).equals("")) { 
return (int) (0);};
_linenumber = (long) (format.parseDouble(getActivityBA(),_m_profilestring4)/(double)_m_blocklength4);
_m_profilepoints4 = _linenumber;
if (_profileheight>=_linenumber) { 
_profileheight = _linenumber-1;};
if (_profileheight<0) { 
_profileheight = (long) (0);};
_linenumber = (long) (1+_profileheight*_m_blocklength4);
_tempstr = format.substring(getActivityBA(),_m_profilestring4,(int) (_linenumber),_m_blocklength4);
if (_tempstr.length()>0) { 
// This reads offset 4, a different field from _getseries4int, and is never converted to feet.
_tempstr = format.substring(getActivityBA(),_tempstr,(int) (4),(int) (3));
return (int) (Double.parseDouble(_tempstr));
 }else {
return (int) (0);
 }
}
}
