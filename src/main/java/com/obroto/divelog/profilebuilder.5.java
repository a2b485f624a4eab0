package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _m_profilestring1 = "";
public String _m_profilestring2 = "";
public String _m_profilestring3 = "";
public String _m_profilestring4 = "";
public String _m_profilestring5 = "";
public StringBuilderWrapper _m_profilesb1 = null;
public StringBuilderWrapper _m_profilesb2 = null;
public StringBuilderWrapper _m_profilesb3 = null;
public StringBuilderWrapper _m_profilesb4 = null;
public StringBuilderWrapper _m_profilesb5 = null;
public double[][] _m_profilearr1 = null;
public double[][] _m_profilearr2 = null;
public int _m_interval = 0;
public boolean _m_decodive = false;
public int _m_blocklength1 = 0;
public int _m_blocklength2 = 0;
public int _m_blocklength3 = 0;
public int _m_blocklength4 = 0;
public int _m_blocklength5 = 0;
public long _m_profilepoints1 = 0L;
public long _m_profilepoints2 = 0L;
public long _m_profilepoints3 = 0L;
public long _m_profilepoints4 = 0L;
public long _m_profilepoints5 = 0L;
public double _m_maxdepth = 0.0;
public double _m_avgdepth = 0.0;
public double _m_divetime = 0.0;
public double _m_divetimesac = 0.0;
public double _m_mintemp = 0.0;
public double _m_maxtemp = 0.0;
public double _m_avgtemp = 0.0;
public double _m_minpress1 = 0.0;
public double _m_maxpress1 = 0.0;
public double _m_minpress2 = 0.0;
public double _m_maxpress2 = 0.0;
public double _m_minpress3 = 0.0;
public double _m_maxpress3 = 0.0;
public double _m_minpresscalc = 0.0;
public double _m_maxpresscalc = 0.0;
public double _m_minsac = 0.0;
public double _m_maxsac = 0.0;
public double _m_avgsac = 0.0;
public double _m_minrbt = 0.0;
public double _m_maxrbt = 0.0;
public double _m_minheartrate = 0.0;
public double _m_maxheartrate = 0.0;
public double _m_mindecotime = 0.0;
public double _m_maxdecotime = 0.0;
public double _m_minstoptime = 0.0;
public double _m_maxstoptime = 0.0;
public double _m_minotu = 0.0;
public double _m_maxotu = 0.0;
public double _m_mincns = 0.0;
public double _m_maxcns = 0.0;
public List _m_tankids = null;
public List _m_tanklist = null;
public Map _m_tankidsdict = null;
public List _m_bookmarklist = null;
public List _m_prescalcprofile = null;
public List _m_sacprofile = null;

public String  _class_globals() throws Exception{
_m_profilestring1 = "";
_m_profilestring2 = "";
_m_profilestring3 = "";
_m_profilestring4 = "";
_m_profilestring5 = "";
_m_profilesb1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_m_profilesb2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_m_profilesb3 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_m_profilesb4 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_m_profilesb5 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// Both arrays start with zero rows until resetProfile sizes them.
_m_profilearr1 = new double[(int) (0)][];
{
final int d0 = _m_profilearr1.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr1[i0] = new double[(int) (0)];
}
}
;
_m_profilearr2 = new double[(int) (0)][];
{
final int d0 = _m_profilearr2.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr2[i0] = new double[(int) (0)];
}
}
;
_m_interval = 0;
_m_decodive = false;
_m_blocklength1 = 0;
_m_blocklength2 = 0;
_m_blocklength3 = 0;
_m_blocklength4 = 0;
_m_blocklength5 = 0;
_m_profilepoints1 = 0L;
_m_profilepoints2 = 0L;
_m_profilepoints3 = 0L;
_m_profilepoints4 = 0L;
_m_profilepoints5 = 0L;
_m_maxdepth = 0;
_m_avgdepth = 0;
_m_divetime = 0;
_m_divetimesac = 0;
_m_mintemp = 0;
_m_maxtemp = 0;
_m_avgtemp = 0;
_m_minpress1 = 0;
_m_maxpress1 = 0;
_m_minpress2 = 0;
_m_maxpress2 = 0;
_m_minpress3 = 0;
_m_maxpress3 = 0;
_m_minpresscalc = 0;
_m_maxpresscalc = 0;
_m_minsac = 0;
_m_maxsac = 0;
_m_avgsac = 0;
_m_minrbt = 0;
_m_maxrbt = 0;
_m_minheartrate = 0;
_m_maxheartrate = 0;
_m_mindecotime = 0;
_m_maxdecotime = 0;
_m_minstoptime = 0;
_m_maxstoptime = 0;
_m_minotu = 0;
_m_maxotu = 0;
_m_mincns = 0;
_m_maxcns = 0;
_m_tankids = new anywheresoftware.b4a.objects.collections.List();
_m_tanklist = new anywheresoftware.b4a.objects.collections.List();
_m_tankidsdict = new anywheresoftware.b4a.objects.collections.Map();
_m_bookmarklist = new anywheresoftware.b4a.objects.collections.List();
_m_prescalcprofile = new anywheresoftware.b4a.objects.collections.List();
_m_sacprofile = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _resetprofile() throws Exception{
_m_profilestring1 = "";
// Row counts come from the block length fields, so those must be set before a reset. Every row
// starts empty.
_m_profilearr1 = new double[_m_blocklength1][];
{
final int d0 = _m_profilearr1.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr1[i0] = new double[(int) (0)];
}
}
;
_m_profilestring2 = "";
_m_profilearr2 = new double[_m_blocklength2][];
{
final int d0 = _m_profilearr2.length;
for (int i0 = 0;i0 < d0;i0++) {
_m_profilearr2[i0] = new double[(int) (0)];
}
}
;
_m_profilestring3 = "";
_m_profilestring4 = "";
_m_profilestring5 = "";
_m_interval = (int) (1);
// The existing collections are cleared in place, not replaced, so any reference held to them sees
// the clear.
_m_tankids.Clear();
_m_tanklist.Clear();
_m_tankidsdict.Clear();
_m_bookmarklist.Clear();
_m_prescalcprofile.Clear();
_m_sacprofile.Clear();
return "";
}
public String  _processblocks(int _startlevel) throws Exception{
int _i = 0;
_i = 0;
// one append per profile point, chosen by the start level
{
final int step2 = 1;
final int limit2 = (int) (_m_profilepoints1);
_i = (int) (1) ;
// Runs from 1 to the point count inclusive. Levels 2 and 5 both append a plain block. Any level
// outside 1 to 5 appends nothing, but finishBlocks still runs.
for (;_i <= limit2 ;_i = _i + step2 ) {
if (_startlevel==1) { 
_appendtemp();};
if (_startlevel==2) { 
_appendblock();};
if (_startlevel==3) { 
_appenddepth();};
if (_startlevel==4) { 
_appendalt();};
if (_startlevel==5) { 
_appendblock();};
 }
};
_finishblocks();
return "";
}
public String  _computepoints(int _time) throws Exception{
// Points are the dive time in minutes converted to seconds and divided by the sample interval,
// truncated. 45 minutes at interval 10 gives 270 points. resetProfile sets the interval to 1 so
// this division has a nonzero divisor.
_m_profilepoints1 = (long) ((double) (_time*60)/(double)_m_interval);
_processblocks((int) (1));
return "";
}
public String  _removeblocks(int _depthindex,int _numpoints) throws Exception{
// Empty profile strings are skipped, so only profiles that hold data are trimmed.
if (_m_profilestring1.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (1));};
if (_m_profilestring2.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (2));};
if (_m_profilestring3.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (3));};
if (_m_profilestring4.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (4));};
if (_m_profilestring5.length()>0) { 
_removeblock(_depthindex,_numpoints,(int) (5));};
return "";
}
public String  _removeblock(int _depthindex,int _numpoints,int _index) throws Exception{
// Negative arguments are clamped to 0 rather than rejected.
if (_depthindex<0) { 
_depthindex = (int) (0);};
if (_numpoints<0) { 
_numpoints = (int) (0);};
// cuts numPoints blocks out of the selected profile string, starting at depthIndex
switch (_index) {
case 1: {
// The point count is recomputed from the current string before the range check, so it reflects any
// earlier removals.
_m_profilepoints1 = (long) (format._getdouble(getActivityBA(),_m_profilestring1)/(double)_m_blocklength1);
// Returns without change when the cut would reach past the last point, for example 5 points,
// depthIndex 4 and numPoints 2.
if (_depthindex>_m_profilepoints1-_numpoints) { 
if (true) return "";};
// Keeps the text before offset depthIndex*blockLength-1 and resumes at
// (depthIndex+numPoints)*blockLength-1. With blockLength 4, depthIndex 2 and numPoints 1, it keeps
// 7 characters, skips to index 11, and drops 4 characters, one block.
_m_profilestring1 = _m_profilestring1.substring((int) (0),(int) (((_depthindex*_m_blocklength1)-1)))+_m_profilestring1.substring((int) (((_depthindex+_numpoints)*_m_blocklength1)-1));
 break; }
case 2: {
_m_profilepoints2 = (long) (format._getdouble(getActivityBA(),_m_profilestring2)/(double)_m_blocklength2);
if (_depthindex>_m_profilepoints2-_numpoints) { 
if (true) return "";};
_m_profilestring2 = _m_profilestring2.substring((int) (0),(int) (((_depthindex*_m_blocklength2)-1)))+_m_profilestring2.substring((int) (((_depthindex+_numpoints)*_m_blocklength2)-1));
 break; }
case 3: {
_m_profilepoints3 = (long) (format._getdouble(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
if (_depthindex>_m_profilepoints3-_numpoints) { 
if (true) return "";};
_m_profilestring3 = _m_profilestring3.substring((int) (0),(int) (((_depthindex*_m_blocklength3)-1)))+_m_profilestring3.substring((int) (((_depthindex+_numpoints)*_m_blocklength3)-1));
 break; }
case 4: {
_m_profilepoints4 = (long) (format._getdouble(getActivityBA(),_m_profilestring4)/(double)_m_blocklength4);
if (_depthindex>_m_profilepoints4-_numpoints) { 
if (true) return "";};
_m_profilestring4 = _m_profilestring4.substring((int) (0),(int) (((_depthindex*_m_blocklength4)-1)))+_m_profilestring4.substring((int) (((_depthindex+_numpoints)*_m_blocklength4)-1));
 break; }
case 5: {
_m_profilepoints5 = (long) (format._getdouble(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
if (_depthindex>_m_profilepoints5-_numpoints) { 
if (true) return "";};
_m_profilestring5 = _m_profilestring5.substring((int) (0),(int) (((_depthindex*_m_blocklength5)-1)))+_m_profilestring5.substring((int) (((_depthindex+_numpoints)*_m_blocklength5)-1));
 break; }
}
;
return "";
}
public String  _syncblocks() throws Exception{
// The builders are not cleared here, so later appends extend the same text that the next sync
// copies.
_m_profilestring1 = _m_profilesb1.ToString();
_m_profilestring2 = _m_profilesb2.ToString();
_m_profilestring3 = _m_profilesb3.ToString();
_m_profilestring4 = _m_profilesb4.ToString();
_m_profilestring5 = _m_profilesb5.ToString();
return "";
}
public String  _appendblock() throws Exception{
// The block index is the string length divided by the block length, truncated. A length of 12 with
// block length 4 gives index 3, the slot the next block would fill. A block is only added when
// that value is nonzero.
if (_getblockvalue((int) (_m_profilestring1.length()/(double)_m_blocklength1),anywheresoftware.b4a.keywords.Common.True)!=0) { 
_m_profilestring1 = _m_profilestring1+_buildblock((int) (1));
 };
return "";
}
}
