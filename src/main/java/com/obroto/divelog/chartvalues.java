/*
 * Holds one chart series as two parallel lists, labels and numeric values, with a title, unit,
 * series name and y-axis bounds. Items at the same index in both lists form one point, so code
 * that pairs them reads index i from each list. _initialize must run before use: it sets up the
 * framework context, resets every field through _class_globals and then initializes both lists.
 * Average, minimum, maximum and the array forms are computed from the value list on each call,
 * while maxY and minY are stored values changed only by their setters and _roundmaxy.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class chartvalues extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table, filled when the first instance initializes and then shared by every later
     * instance through this static field.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created once per instance; a second _initialize call reuses it but
        // still reruns _class_globals below, which resets all fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.chartvalues");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection, otherwise it is raised as an
        // event by name; either way the globals are reset.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", chartvalues.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _m_title = "";
public anywheresoftware.b4a.objects.collections.List _m_labellist = null;
public anywheresoftware.b4a.objects.collections.List _m_valuelist = null;
public double _m_maxy = 0;
public double _m_miny = 0;
public String _m_unit = "";
public String _m_seriesname = "";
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
public String _class_globals() throws Exception{
_m_title = "";
// These new List wrappers are not yet initialized; _initialize initializes both right after this
// sub runs.
_m_labellist = new anywheresoftware.b4a.objects.collections.List();
_m_valuelist = new anywheresoftware.b4a.objects.collections.List();
_m_maxy = 0;
_m_miny = 0;
_m_unit = "";
_m_seriesname = "";
return "";
}
public double  _average() throws Exception{
int _i = 0;
double _sum = 0;
// An empty list returns 0 instead of dividing by zero. Example: values 2, 4 and 9 sum to 15, and
// 15 / 3 gives 5.
if (_m_valuelist.getSize()==0) { 
return 0;};
_i = 0;
_sum = 0;
{
final int limit3 = (int) (_m_valuelist.getSize()-1);
for (_i = 0; _i <= limit3; _i++) {
_sum = _sum+BA.ObjectToNumber(_m_valuelist.Get(_i));
 }
};
return _sum/(double)_m_valuelist.getSize();
}
public String[]  _labelarray() throws Exception{
String[] _res = null;
int _i = 0;
_res = new String[(int) (_m_labellist.getSize())];
// Each slot starts as "" and is then overwritten by the loop, so the array has exactly one entry
// per label.
java.util.Arrays.fill(_res,"");
_i = 0;
{
final int limit3 = (int) (_m_labellist.getSize()-1);
for (_i = 0; _i <= limit3; _i++) {
_res[_i] = BA.ObjectToString(_m_labellist.Get(_i));
 }
};
return _res;
}
public anywheresoftware.b4a.objects.collections.List  _getlabellist() throws Exception{
return _m_labellist;
}
/**
 * Pairs label i with value i, so the value list needs at least as many items as the label list.
 */
public anywheresoftware.b4a.objects.collections.List  _tochartvalues() throws Exception{
anywheresoftware.b4a.objects.collections.List _lstvalues = null;
int _u = 0;
com.obroto.divelog.chartvalues._chartvalue _objvalue = null;
_lstvalues = new anywheresoftware.b4a.objects.collections.List();
_lstvalues.Initialize();
{
final int limit2 = (int) (_m_labellist.getSize()-1);
for (_u = 0; _u <= limit2; _u++) {
// A fresh record per index; only label and value are set, so ChartValue2, ChartDate and
// ChartBoolean keep the defaults from Initialize.
_objvalue = new com.obroto.divelog.chartvalues._chartvalue();
_objvalue.Initialize();
_objvalue.ChartLabel /*String*/  = BA.ObjectToString(_m_labellist.Get(_u));
_objvalue.ChartValue /*double*/  = BA.ObjectToNumber(_m_valuelist.Get(_u));
_lstvalues.Add((Object)(_objvalue));
 }
};
return _lstvalues;
}
public double  _maxvalue() throws Exception{
int _i = 0;
double _maxvalue = 0;
double _currvalue = 0;
// An empty list returns 0, so an empty series and one whose largest value is 0 give the same
// result, which getRange relies on.
if (_m_valuelist.getSize()==0) { 
return 0;};
_i = 0;
_maxvalue = -9999999;
_currvalue = 0;
{
final int limit4 = (int) (_m_valuelist.getSize()-1);
for (_i = 0; _i <= limit4; _i++) {
_currvalue = BA.ObjectToNumber(_m_valuelist.Get(_i));
// Only a larger value replaces the running maximum; values 3, 8, 5 yield 8.
if (_currvalue>_maxvalue) { 
_maxvalue = _currvalue;};
 }
};
return _maxvalue;
}
public double  _getmaxy() throws Exception{
return _m_maxy;
}
public double  _minvalue() throws Exception{
int _i = 0;
double _minvalue = 0;
double _currvalue = 0;
// An empty list returns 0, the same as a series whose smallest value is 0.
if (_m_valuelist.getSize()==0) { 
return 0;};
_i = 0;
_minvalue = 9999999;
_currvalue = 0;
{
final int limit4 = (int) (_m_valuelist.getSize()-1);
for (_i = 0; _i <= limit4; _i++) {
_currvalue = BA.ObjectToNumber(_m_valuelist.Get(_i));
// Only a smaller value replaces the running minimum; values 3, 8, 1 yield 1.
if (_currvalue<_minvalue) { 
_minvalue = _currvalue;};
 }
};
return _minvalue;
}
public double  _getminy() throws Exception{
return _m_miny;
}
public String  _gettitle() throws Exception{
return _m_title;
}
public double[]  _doublevalues() throws Exception{
double[] _res = null;
int _c = 0;
// The array has one slot per value, in list order, each converted to double.
_res = new double[(int) (_m_valuelist.getSize())];
_c = 0;
{
final int limit3 = (int) (_m_valuelist.getSize()-1);
for (_c = 0; _c <= limit3; _c++) {
_res[_c] = BA.ObjectToNumber(_m_valuelist.Get(_c));
 }
};
return _res;
}
public int[]  _intvalues() throws Exception{
int[] _res = null;
int _c = 0;
_res = new int[(int) (_m_valuelist.getSize())];
_c = 0;
{
final int limit3 = (int) (_m_valuelist.getSize()-1);
for (_c = 0; _c <= limit3; _c++) {
// The cast truncates toward zero rather than rounding: 2.7 becomes 2 and -2.7 becomes -2.
_res[_c] = (int) (BA.ObjectToNumber(_m_valuelist.Get(_c)));
 }
};
return _res;
}
public anywheresoftware.b4a.objects.collections.List  _getvaluelist() throws Exception{
return _m_valuelist;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The lists are initialized after innerInitialize because _class_globals replaces them with new,
// uninitialized wrappers.
_m_labellist.Initialize();
_m_valuelist.Initialize();
return "";
}
// rounds maxY up to the next multiple of roundTo, based on the largest value or on the current maxY
public String  _roundmaxy(boolean _roundmaxvalues,int _roundto) throws Exception{
if (_roundmaxvalues) { 
// Example: largest value 37 with roundTo 10 gives 37 / 10 = 3.7, Ceil gives 4, times 10 gives 40;
// a value already on a multiple, such as 40, stays 40.
_m_maxy = __c.Ceil(_maxvalue()/(double)_roundto)*_roundto;
 }else {
// Example: stored maxY 120 with roundTo 50 gives 2.4, Ceil gives 3, so maxY becomes 150.
_m_maxy = __c.Ceil(_m_maxy/(double)_roundto)*_roundto;
 };
return "";
}
public String  _setlabellist(anywheresoftware.b4a.objects.collections.List _value) throws Exception{
// Keeps the caller's List object itself, so later changes through either reference are seen by
// both; the caller must keep labels and values the same length.
_m_labellist = _value;
return "";
}
public String  _setmaxy(double _value) throws Exception{
_m_maxy = _value;
return "";
}
public String  _setminy(double _value) throws Exception{
_m_miny = _value;
return "";
}
public String  _settitle(String _value) throws Exception{
_m_title = _value;
return "";
}
public String  _setvaluelist(anywheresoftware.b4a.objects.collections.List _value) throws Exception{
// Keeps the caller's List object itself, like the label setter, so index pairing with the labels
// is the caller's duty.
_m_valuelist = _value;
return "";
}
// The loaders of chartdata name the two lists by their use: labels (also value labels, rows) and
// values (also counts, series). Each name reads the same list, so labels and values stay paired.
public anywheresoftware.b4a.objects.collections.List  getLabels() throws Exception{
return _m_labellist;
}
public anywheresoftware.b4a.objects.collections.List  _getlabels() throws Exception{
return _m_labellist;
}
public anywheresoftware.b4a.objects.collections.List  getlabels() throws Exception{
return _m_labellist;
}
public anywheresoftware.b4a.objects.collections.List  getValueLabels() throws Exception{
return _m_labellist;
}
public anywheresoftware.b4a.objects.collections.List  getRows() throws Exception{
return _m_labellist;
}
public anywheresoftware.b4a.objects.collections.List  getValues() throws Exception{
return _m_valuelist;
}
public anywheresoftware.b4a.objects.collections.List  _getvalues() throws Exception{
return _m_valuelist;
}
public anywheresoftware.b4a.objects.collections.List  getCounts() throws Exception{
return _m_valuelist;
}
public anywheresoftware.b4a.objects.collections.List  _getcounts() throws Exception{
return _m_valuelist;
}
public anywheresoftware.b4a.objects.collections.List  getcounts() throws Exception{
return _m_valuelist;
}
public anywheresoftware.b4a.objects.collections.List  getSeries() throws Exception{
return _m_valuelist;
}
// The range the axis needs from 0 up: the largest value, or 0 when no value is above 0.
public double  getRange() throws Exception{
double _max = 0;
// Example: values -5 and -2 give a maximum of -2, so the range becomes 0; values 3 and 12 give 12.
_max = _maxvalue();
if (_max<0) { 
_max = 0;};
return _max;
}
public String  getUnit() throws Exception{
return _m_unit;
}
public String  setUnit(String _value) throws Exception{
_m_unit = _value;
return "";
}
public String  getSeriesName() throws Exception{
return _m_seriesname;
}
public String  setSeriesName(String _value) throws Exception{
_m_seriesname = _value;
return "";
}
// The labels as strings, one slot per label (year labels are numbers until then).
public String[]  getLabelArray() throws Exception{
String[] _arr = null;
int _i = 0;
_arr = new String[(int) (_m_labellist.getSize())];
{
final int limit2 = (int) (_m_labellist.getSize()-1);
for (_i = 0; _i <= limit2; _i++) {
// BA.ObjectToString turns non-string labels, such as numeric years, into their text form.
_arr[_i] = BA.ObjectToString(_m_labellist.Get(_i));
 }
};
return _arr;
}
// Replaces the labels by the array's items, in order.
public String  setLabelArray(String[] _labels) throws Exception{
int _i = 0;
// Initialize gives the label list empty contents, so old labels are dropped rather than appended
// to; the value list is untouched, so the caller must keep its length matching.
_m_labellist.Initialize();
{
final int limit2 = (int) (_labels.length-1);
for (_i = 0; _i <= limit2; _i++) {
_m_labellist.Add((Object)(_labels[_i]));
 }
};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and then reports SubNotFound for any name, so no sub of this class is run
// through callSub.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * One chart point; Initialize sets IsInitialized to true, the label to "", both values and the
 * date to 0 and the flag to false.
 */
public static class _chartvalue{
public boolean IsInitialized;
public String ChartLabel;
public double ChartValue;
public double ChartValue2;
public long ChartDate;
public boolean ChartBoolean;
public void Initialize() {
IsInitialized = true;
ChartLabel = "";
ChartValue = 0;
ChartValue2 = 0;
ChartDate = 0L;
ChartBoolean = false;
}
@Override
		public String toString() {
			// The text form is built by BA.TypeToString from the record's fields.
			return BA.TypeToString(this, false);
		}}
}
