package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * One plotted series of a dive profile: the value list and the axis limits and tick settings, all
 * read from _m_profileb.
 */
public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public int _m_profiletype = 0;
public profilebuilder _m_profileb = null;
public List _m_valuelist = null;
public boolean _m_isfixedtickcount = false;
public int _m_tickround = 0;
public boolean _m_showline34 = false;
public float _m_cursorlineposition = 0.0F;
/**
 * -1.0 is the value set for series types that carry no average.
 */
public double _m_avgvalue = 0.0;
public String _m_unitlabel = "";

/**
 * Rebuilds the list and limits for _m_profiletype. It always returns an empty string.
 */
public String calculateValues() throws Exception{
// Cleared first, so calling this again replaces the points rather than appending to them.
_m_valuelist.Clear();
// Keep the tick count within 1..180
if (_m_profileb.getTickCount()<=0) {
_m_profileb.setTickCount(1);
}
if (_m_profileb.getTickCount()>=180) {
_m_profileb.setTickCount(180);
}
// -1 resets the cursor line each time the series is rebuilt.
_m_cursorlineposition = -1.0F;
_m_tickmode = 1;
// The case number is the position of the matching constant in this argument list, so reordering
// the constants shifts every case. An unknown type hits default, which keeps the previous limits
// and leaves the list empty.
switch (BA.switchObjectToInt(_m_profiletype,enums._profiledepth,enums._profiledepthdetail,enums._profiledepthmarker,enums._profiletemperature,enums._profiletank1,enums._profiletank2,enums._profiletank3,enums._profiletanks,enums._profileconsumption,enums._profilevolume,enums._profiletime,enums._profileheartrate,enums._profilespeed,enums._profilepressure,enums._profilestop,enums._profilelevel,enums._profilepercent)) {
case 0:
case 1:
case 2: {
double d = _m_profileb.getDepthMaximum();
// Depth sets max and min to the same figure and zero and range to 0. The secondary range spans 0
// up to the maximum depth.
_m_maxvalue = d;
_m_rangevalue = 0.0;
_m_minvalue = d;
_m_zerovalue = 0.0;
_m_secondaryrange = d - 0.0;
_m_avgvalue = _m_profileb.getDepthAverage();
_m_isautoscale = true;
_m_isfixedtickcount = false;
_m_isreversed = false;
_m_tickmode = 2;
_m_unitlabel = units._getdepthunit(this.ba,common._imperialdepth);
// The long count is cast to int. A count of 0 gives -1, so the loop is skipped and the list stays
// empty.
int _last = (int) (_m_profileb.getPointCount(1)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
long _index = _i;
_tempmiscpoint._initialize(this.ba,_m_profileb.getDepthAt(_index));
_tempmiscpoint.Secondary = _m_profileb.getSecondaryAt(_index);
_tempmiscpoint.Marker = _m_profileb.getMarkerAt(_index);
_tempmiscpoint.Detail = _m_profileb.getDetailAt(_index);
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 3: {
_m_maxvalue = _m_profileb.getTemperatureMaximum();
_m_rangevalue = _m_profileb.getTemperatureMinimum();
_m_avgvalue = _m_profileb.getTemperatureAverage();
// A flat 32 °F reading is shown as zero
if (common._fahrenheit && _m_maxvalue==32.0 && _m_rangevalue==32.0) {
_m_maxvalue = 0.0;
_m_rangevalue = 0.0;
_m_avgvalue = 0.0;
}
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._gettemperatureunit(this.ba,common._fahrenheit);
int _last = (int) (_m_profileb.getPointCount(2)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getTemperatureAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 4: {
_m_maxvalue = _m_profileb.getTank1Maximum();
_m_rangevalue = _m_profileb.getTank1Minimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getpressureunit(this.ba,common._pressureoption);
int _last = (int) (_m_profileb.getPointCount(2)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getTank1At(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 5: {
_m_maxvalue = _m_profileb.getTank2Maximum();
_m_rangevalue = _m_profileb.getTank2Minimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getpressureunit(this.ba,common._pressureoption);
int _last = (int) (_m_profileb.getPointCount(3)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getTank2At(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 6: {
_m_maxvalue = _m_profileb.getTank3Maximum();
_m_rangevalue = _m_profileb.getTank3Minimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getpressureunit(this.ba,common._pressureoption);
int _last = (int) (_m_profileb.getPointCount(3)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getTank3At(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 7: {
_m_maxvalue = _m_profileb.getTank1Maximum();
_m_rangevalue = _m_profileb.getTank1Minimum();
// Widen the range to take in the other tanks that hold data
if (_m_profileb.getTank2Maximum()>0.0) {
_m_maxvalue = Common.Max(_m_maxvalue,_m_profileb.getTank2Maximum());
}
if (_m_profileb.getTank2Minimum()>0.0) {
_m_rangevalue = Common.Min(_m_rangevalue,_m_profileb.getTank2Minimum());
}
if (_m_profileb.getTank3Maximum()>0.0) {
_m_maxvalue = Common.Max(_m_maxvalue,_m_profileb.getTank3Maximum());
}
if (_m_profileb.getTank3Minimum()>0.0) {
_m_rangevalue = Common.Min(_m_rangevalue,_m_profileb.getTank3Minimum());
}
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 4;
_m_unitlabel = units._getpressureunit(this.ba,common._pressureoption);
int _last = (int) (_m_profileb.getPointCount(2)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
long _index = _i;
_tempmiscpoint._initialize(this.ba,_m_profileb.getTank1At(_index));
_tempmiscpoint.Extra = _m_profileb.getTank2At(_index);
_tempmiscpoint.Offset = _m_profileb.getTank3At(_index);
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 8: {
_m_maxvalue = _m_profileb.getConsumptionMaximum();
_m_rangevalue = _m_profileb.getConsumptionMinimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getpressureunit(this.ba,common._pressureoption);
int _last = _m_profileb.getConsumptionList().getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getConsumptionAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 9: {
_m_maxvalue = _m_profileb.getVolumeMaximum();
_m_rangevalue = _m_profileb.getVolumeMinimum();
_m_avgvalue = _m_profileb.getVolumeAverage();
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getvolumeunit(this.ba,common._imperialvolume);
int _last = _m_profileb.getVolumeList().getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getVolumeAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 10: {
_m_maxvalue = _m_profileb.getTimeMaximum();
_m_rangevalue = _m_profileb.getTimeMinimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = "min";
int _last = (int) (_m_profileb.getPointCount(2)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getTimeAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 11: {
_m_maxvalue = _m_profileb.getHeartRateMaximum();
_m_rangevalue = _m_profileb.getHeartRateMinimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = "bpm";
int _last = (int) (_m_profileb.getPointCount(3)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getHeartRateAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 12: {
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = units._getdepthunit(this.ba,common._imperialdepth)+"/min";
// This case sets no limits or points of its own here; the call has to provide them.
calculateSpeedValues();
break;
}
case 13: {
_m_isautoscale = false;
_m_isfixedtickcount = true;
if (_m_showline34) {
_m_tickmode = 4;
} else {
_m_tickmode = 2;
}
_m_isreversed = false;
_m_unitlabel = BA.ObjectToString(common._pressureoption ? "atm" : "bar");
calculatePressureValues();
break;
}
case 14: {
_m_maxvalue = _m_profileb.getStopMaximum();
_m_rangevalue = _m_profileb.getStopMinimum();
_m_minvalue = _m_profileb.getStopSecondaryMaximum();
double d = _m_profileb.getStopSecondaryMinimum();
_m_zerovalue = d;
double d1 = _m_minvalue;
// Secondary range is secondary max minus secondary min, e.g. 12 - 3 = 9.
_m_secondaryrange = d1-d;
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_tickmode = 2;
_m_unitlabel = "min";
// The axis is reversed only when some secondary limit is non-zero.
if (d1==0.0 && d==0.0) {
_m_isreversed = false;
} else {
_m_isreversed = true;
// Fall back to the secondary limits when the primary ones are empty
if (_m_maxvalue==0.0 && _m_rangevalue==0.0) {
_m_maxvalue = d1;
_m_rangevalue = d;
}
}
int _last = (int) (_m_profileb.getPointCount(4)-1L);
for (int _i = 0; _i <= _last; _i++) {
long _index = _i;
int _tempint = _m_profileb.getStopAt(_index);
profilepoint _tempmiscpoint = new profilepoint();
double _value = _tempint;
_tempmiscpoint._initialize(this.ba,_value);
// A flagged stop copies its value into Extra. It also forces the lower limit to 0, overriding the
// fallback above for the whole series.
if (_m_profileb.getStopFlagAt(_index)>0) {
_tempmiscpoint.Extra = _value;
_m_rangevalue = 0.0;
}
_tempmiscpoint.Detail = _m_profileb.getStopDetailAt(_index);
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 15: {
_m_maxvalue = _m_profileb.getLevelMaximum();
_m_rangevalue = _m_profileb.getLevelMinimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = "";
int _last = (int) (_m_profileb.getPointCount(5)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getLevelAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
case 16: {
_m_maxvalue = _m_profileb.getPercentMaximum();
_m_rangevalue = _m_profileb.getPercentMinimum();
_m_avgvalue = -1.0;
_m_isautoscale = false;
_m_isfixedtickcount = true;
_m_isreversed = false;
_m_tickmode = 0;
_m_unitlabel = "%";
int _last = (int) (_m_profileb.getPointCount(5)-1L);
for (int _i = 0; _i <= _last; _i++) {
profilepoint _tempmiscpoint = new profilepoint();
_tempmiscpoint._initialize(this.ba,_m_profileb.getPercentAt(_i));
_m_valuelist.Add(_tempmiscpoint);
}
break;
}
default:
break;
}
// Equal non-zero limits are spread apart so the range is never empty
double d = _m_maxvalue;
// This applies only when both limits are non-zero, so 0/0 stays as it is. For example, 40 and 40
// become 41 and 39.
if (d!=0.0) {
double d1 = _m_rangevalue;
if (d1!=0.0 && d==d1) {
_m_maxvalue = d+1.0;
_m_rangevalue = d1-1.0;
}
}
// _m_sumvalue holds the span. A span above 5 gives tick round 0; a span of 5 or less, e.g. 41 - 39
// = 2, gives 1.
if ((_m_sumvalue = _m_maxvalue-_m_rangevalue)>5.0) {
_m_tickround = 0;
} else {
_m_tickround = 1;
}
return "";
}
}
