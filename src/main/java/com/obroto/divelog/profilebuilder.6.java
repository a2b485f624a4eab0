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
public int _m_interval = 0;
public boolean _m_decodive = false;
public int _m_blocklength1 = 0;
public int _m_blocklength2 = 0;
public int _m_blocklength3 = 0;
public int _m_blocklength4 = 0;
public int _m_blocklength5 = 0;
public long _m_profilepoints1 = 0L;
public long _m_profilepoints3 = 0L;
public long _m_profilepoints4 = 0L;
public long _m_profilepoints5 = 0L;
public double _m_maxdepth = 0;
public double _m_avgdepth = 0;
public double _m_divetime = 0;
public double _m_divetimesac = 0;
public double _m_avgtemp = 0;
public double _m_avgsac = 0;
public double _m_maxdecotime = 0;
public double _m_maxcns = 0;
public List _m_bookmarklist = null;

/**
 * Extends every non-empty profile by repeating its last block once per whole interval in _newtime;
 * e.g. _newtime 60 with _m_interval 20 appends three copies. Empty profiles stay empty.
 */
public String  repeatProfiles(long _newtime) throws Exception{
int _i = 0;
int _repeats = 0;
String _tempstring1 = "";
String _tempstring2 = "";
String _tempstring3 = "";
String _tempstring4 = "";
String _tempstring5 = "";
// The quotient is truncated, so a _newtime shorter than one interval gives 0 and the loop appends
// nothing.
_repeats = (int) (_newtime/(double)_m_interval);
// Each tail is taken once, before the loop, so every appended copy is the original last block, not
// one added earlier in the loop.
if (_m_profilestring1.length()>0) { 
_tempstring1 = _m_profilestring1.substring((int) (_m_profilestring1.length()-_m_blocklength1));};
if (_m_profilestring2.length()>0) { 
_tempstring2 = _m_profilestring2.substring((int) (_m_profilestring2.length()-_m_blocklength2));};
if (_m_profilestring3.length()>0) { 
_tempstring3 = _m_profilestring3.substring((int) (_m_profilestring3.length()-_m_blocklength3));};
if (_m_profilestring4.length()>0) { 
_tempstring4 = _m_profilestring4.substring((int) (_m_profilestring4.length()-_m_blocklength4));};
if (_m_profilestring5.length()>0) { 
_tempstring5 = _m_profilestring5.substring((int) (_m_profilestring5.length()-_m_blocklength5));};
{
final int step25 = 1;
final int limit25 = _repeats;
for (_i = (int) (1) ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int)(0 + _i + step25)) ) {
if (_m_profilestring1.length()>0) { 
_m_profilestring1 = _m_profilestring1+_tempstring1;};
if (_m_profilestring2.length()>0) { 
_m_profilestring2 = _m_profilestring2+_tempstring2;};
if (_m_profilestring3.length()>0) { 
_m_profilestring3 = _m_profilestring3+_tempstring3;};
if (_m_profilestring4.length()>0) { 
_m_profilestring4 = _m_profilestring4+_tempstring4;};
if (_m_profilestring5.length()>0) { 
_m_profilestring5 = _m_profilestring5+_tempstring5;};
 }
};
return "";
}
/**
 * Walks profile 2 from the last block back to the first. A zero field takes the nearest nonzero
 * value that follows it in the profile.
 */
public String  compressProfiles() throws Exception{
String _lastpoint = "";
String _lastpoint2 = "";
String _thispoint = "";
String _firstpoint = "";
long _dotpos = 0L;
if (_m_profilestring2.length()>0) { 
_lastpoint = "";
_lastpoint2 = "";
{
final long step11 = -_m_blocklength2;
final long limit11 = 0;
for (_dotpos = (long) ((_m_profilestring2.length())-(_m_blocklength2)) ;(step11 > 0 && _dotpos <= limit11) || (step11 < 0 && _dotpos >= limit11);_dotpos += step11 ) {
_thispoint = _m_profilestring2.substring((int) (_dotpos),(int) (_dotpos+3));
// _lastpoint is left unchanged after a zero, so a run of zeros all get the same following value.
// Zeros at the very end have no such value and stay as they are.
if (((_lastpoint.equals("")==false) && (_lastpoint.equals("000")==false) && (_thispoint.equals("000")))) { 
// The format helpers use 1-based positions, hence the +1 on the 0-based Java index.
_m_profilestring2 = format.insertAt(getActivityBA(),_m_profilestring2,(int) (_dotpos+1),_lastpoint);
 }else {
_lastpoint = _thispoint;
 };
_thispoint = _m_profilestring2.substring((int) (_dotpos+3),(int) (_dotpos+3+4));
if (((_lastpoint2.equals("")==false) && (_lastpoint2.equals("0000")==false) && (_thispoint.equals("0000")))) { 
_m_profilestring2 = format.insertAt(getActivityBA(),_m_profilestring2,(int) (_dotpos+1+3),_lastpoint2);
 }else {
_lastpoint2 = _thispoint;
 };
 }
};
 };
// Same backward fill for profile 3, whose blocks begin with two four-character fields.
if (_m_profilestring3.length()>0) { 
_lastpoint = "";
_lastpoint2 = "";
{
final long step30 = -_m_blocklength3;
final long limit30 = 0;
for (_dotpos = (long) ((_m_profilestring3.length())-(_m_blocklength3)) ;(step30 > 0 && _dotpos <= limit30) || (step30 < 0 && _dotpos >= limit30);_dotpos += step30 ) {
_thispoint = _m_profilestring3.substring((int) (_dotpos),(int) (_dotpos+4));
if (((_lastpoint.equals("")==false) && (_lastpoint.equals("0000")==false) && (_thispoint.equals("0000")))) { 
_m_profilestring3 = format.insertAt(getActivityBA(),_m_profilestring3,(int) (_dotpos+1),_lastpoint);
 }else {
_lastpoint = _thispoint;
 };
_thispoint = _m_profilestring3.substring((int) (_dotpos+4),(int) (_dotpos+4+4));
if (((_lastpoint2.equals("")==false) && (_lastpoint2.equals("0000")==false) && (_thispoint.equals("0000")))) { 
_m_profilestring3 = format.insertAt(getActivityBA(),_m_profilestring3,(int) (_dotpos+1+4),_lastpoint2);
 }else {
_lastpoint2 = _thispoint;
 };
 }
};
 };
// Finds the first block whose leading three-character field is not "000". That block and every
// block before it are then given its value. Returns after the first such block; if all are "000",
// nothing changes.
if (_m_profilestring4.length()>0) { 
{
final long step41 = _m_blocklength4;
final long limit41 = (_m_profilestring4.length())-(_m_blocklength4);
for (_dotpos = (long) (0) ;(step41 > 0 && _dotpos <= limit41) || (step41 < 0 && _dotpos >= limit41);_dotpos += step41 ) {
_firstpoint = _m_profilestring4.substring((int) (_dotpos),(int) (_dotpos+3));
if ((_firstpoint.equals("000")==false)) { 
{
final long step43 = -_m_blocklength4;
final long limit43 = 0;
for (_dotpos = (long) (_dotpos) ;(step43 > 0 && _dotpos <= limit43) || (step43 < 0 && _dotpos >= limit43);_dotpos += step43 ) {
_m_profilestring4 = format.insertAt(getActivityBA(),_m_profilestring4,(int) (_dotpos+1),_firstpoint);
 }
};
return "";
 };
 }
};
 };
return "";
}
public double  getAvgDepth() throws Exception{
if (common._usefeet) { 
return units.toFeet(getActivityBA(),_m_avgdepth);
 };
return _m_avgdepth;
}
public double  getAvgDepth(boolean _raw) throws Exception{
if ((common._usefeet && !_raw)) { 
return units.toFeet(getActivityBA(),_m_avgdepth);
 };
return _m_avgdepth;
}
public double  getAvgSac() throws Exception{
return _m_avgsac;
}
public double  getAvgTemp() throws Exception{
if (common._usefahrenheit) { 
return units.toFahrenheit(getActivityBA(),_m_avgtemp);
 };
return _m_avgtemp;
}
public double  getAvgTemp(boolean _raw) throws Exception{
if ((common._usefahrenheit && !_raw)) { 
return units.toFahrenheit(getActivityBA(),_m_avgtemp);
 };
return _m_avgtemp;
}
public List  getBookmarkList() throws Exception{
return _m_bookmarklist;
}
/**
 * Each point lookup clamps _seconds to 0 through the point count minus one, so out-of-range times
 * read the first or last block. It also stores the point count as a side effect. Example: block
 * length 20 and _seconds 3 give 1-based offset 61.
 */
public double  getTemperatureAt(long _seconds) throws Exception{
long _numpoints = 0L;
long _offset = 0L;
String _tempstring = "";
if (_m_profilestring5.equals("")) { 
return 0.0;};
_numpoints = (long) (format.getLength(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
_m_profilepoints5 = _numpoints;
if (_seconds>=_numpoints) { 
_seconds = (long) (_numpoints-1);};
if (_seconds<0) { 
_seconds = (long) (0);};
_offset = (long) ((_seconds*_m_blocklength5)+1);
_tempstring = format.substring(getActivityBA(),_m_profilestring5,(int) (_offset),_m_blocklength5);
if (_tempstring.length()>0) { 
// Characters 14 to 17 hold tenths of a degree, e.g. "0235" gives 23.5.
return Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tempstring,(int) (14),(int) (4))))/(double)10,1);
 };
return 0.0;
}
public boolean  isDecoDive() throws Exception{
return _m_decodive;
}
public int  getPoint4At(long _seconds) throws Exception{
long _numpoints = 0L;
long _offset = 0L;
String _tempstring = "";
if (_m_profilestring4.equals("")) { 
return (int) (0);};
_numpoints = (long) (format.getLength(getActivityBA(),_m_profilestring4)/(double)_m_blocklength4);
_m_profilepoints4 = _numpoints;
if (_seconds>=_numpoints) { 
_seconds = (long) (_numpoints-1);};
if (_seconds<0) { 
_seconds = (long) (0);};
_offset = (long) ((_seconds*_m_blocklength4)+1);
_tempstring = format.substring(getActivityBA(),_m_profilestring4,(int) (_offset),_m_blocklength4);
if (_tempstring.length()>0) { 
// The leading three characters are read as a whole number.
return (int) ((double)(Double.parseDouble(format.substring(getActivityBA(),_tempstring,(int) (1),(int) (3)))));
 };
return (int) (0);
}
public double  getDepthAt(long _seconds) throws Exception{
return getDepthAt(_seconds,false);
}
/**
 * _raw true skips the feet conversion and returns the stored metric depth.
 */
public double  getDepthAt(long _seconds,boolean _raw) throws Exception{
long _numpoints = 0L;
long _offset = 0L;
String _tempstring = "";
double _depth = 0;
if (_m_profilestring1.equals("")) { 
return 0.0;};
_numpoints = (long) (format.getLength(getActivityBA(),_m_profilestring1)/(double)_m_blocklength1);
_m_profilepoints1 = _numpoints;
if (_seconds>=_numpoints) { 
_seconds = (long) (_numpoints-1);};
if (_seconds<0) { 
_seconds = (long) (0);};
_offset = (long) ((_seconds*_m_blocklength1)+1);
_tempstring = format.substring(getActivityBA(),_m_profilestring1,(int) (_offset),_m_blocklength1);
if (_tempstring.length()>0) { 
// The first five characters hold hundredths, e.g. "01250" gives 12.5. A non-numeric field makes
// parseDouble throw.
_depth = Common.Round2((double)(Double.parseDouble(format.substring(getActivityBA(),_tempstring,(int) (1),(int) (5))))/(double)100,2);
 };
// A depth left at 0 because the block was empty is still converted when feet are selected.
if ((common._usefeet && !_raw)) { 
return units.toFeet(getActivityBA(),_depth);
 };
return _depth;
}
public double  getDiveTime() throws Exception{
return _m_divetime;
}
public double  getDiveTimeSac() throws Exception{
return _m_divetimesac;
}
public double  getTimeAt(long _seconds) throws Exception{
long _numpoints = 0L;
long _offset = 0L;
String _tempstring = "";
if (_m_profilestring3.equals("")) { 
return 0.0;};
_numpoints = (long) (format.getLength(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
_m_profilepoints3 = _numpoints;
if (_seconds>=_numpoints) { 
_seconds = (long) (_numpoints-1);};
if (_seconds<0) { 
_seconds = (long) (0);};
_offset = (long) ((_seconds*_m_blocklength3)+1);
_tempstring = format.substring(getActivityBA(),_m_profilestring3,(int) (_offset),_m_blocklength3);
if (_tempstring.length()>0) { 
// Characters 9 to 11 of the profile 3 block are returned as read, with no scaling.
return (double)(Double.parseDouble(format.substring(getActivityBA(),_tempstring,(int) (9),(int) (3))));
 };
return 0.0;
}
public int  getInterval() throws Exception{
return _m_interval;
}
public double  getMaxCns() throws Exception{
return _m_maxcns;
}
public double  getMaxDecoTime() throws Exception{
return _m_maxdecotime;
}
public double  getMaxDepth() throws Exception{
if (common._usefeet) { 
return units.toFeet(getActivityBA(),_m_maxdepth);
 };
return _m_maxdepth;
}
public double  getMaxDepth(boolean _raw) throws Exception{
if ((common._usefeet && !_raw)) { 
return units.toFeet(getActivityBA(),_m_maxdepth);
 };
return _m_maxdepth;
}
}
