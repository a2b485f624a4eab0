package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String _m_wheresql = "";
public chartvalues _m_allvalues = null;
public List _m_allvalueslist = null;
// Counts the dives per water and air temperature range for the temperature charts.
public String  _loadchartdata() throws Exception{
chartvalues _totalwaterdives = null;
chartvalues _totalairdives = null;
SQL.CursorWrapper _ch = null;
double _temp2 = 0;
double _temp3 = 0;
int _i = 0;
int _row = 0;
_totalwaterdives = new chartvalues();
_totalairdives = new chartvalues();
_ch = new SQL.CursorWrapper();
_temp2 = 0;
_temp3 = 0;
_m_allvalues._initialize(ba);
// Resets the shared list so that repeated loads replace earlier series instead of appending to
// them.
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_totalwaterdives._initialize(ba);
_totalairdives._initialize(ba);
// Rows are limited by the filter held in _m_wheresql.
_ch = common._database.rawQuery("SELECT Watertemp, Airtemp FROM Logbook" + sql.appendWhere(getActivityBA(),_m_wheresql));
if (common._useimperial==anywheresoftware.b4a.keywords.Common.True) { 
_totalwaterdives.getLabels().Add((Object)("< 32 °F"));
_totalwaterdives.getLabels().Add((Object)("32-50 °F"));
_totalwaterdives.getLabels().Add((Object)("51-60 °F"));
_totalwaterdives.getLabels().Add((Object)("61-70 °F"));
_totalwaterdives.getLabels().Add((Object)("71-80 °F"));
_totalwaterdives.getLabels().Add((Object)("> 80 °F"));
 }else {
_totalwaterdives.getLabels().Add((Object)("< 0 °C"));
_totalwaterdives.getLabels().Add((Object)("1-10 °C"));
_totalwaterdives.getLabels().Add((Object)("11-15 °C"));
_totalwaterdives.getLabels().Add((Object)("16-21 °C"));
_totalwaterdives.getLabels().Add((Object)("22-27 °C"));
_totalwaterdives.getLabels().Add((Object)("> 27 °C"));
 };
{
final int step105 = 1;
final int limit105 = 6;
// Seeds six zero counts per series. The Set calls below index buckets 0 to 5 and need these slots
// to exist already.
for (_i = 1 ;(step105 > 0 && _i <= limit105) || (step105 < 0 && _i >= limit105) ;_i = ((int)(0 + _i + step105)) ) {
// Copies the water labels so both series share the same six labels in the same bucket order.
_totalairdives.getLabels().Add(_totalwaterdives.getLabels().Get((int) (_i-1)));
_totalwaterdives.getValues().Add((Object)(0));
_totalairdives.getValues().Add((Object)(0));
 }
};
{
final int step115 = 1;
// An empty result gives a limit of -1, so the loop never runs and every count stays zero.
final int limit115 = (int) ((_ch.getRowCount()-1));
for (_row = (int) (0) ;(step115 > 0 && _row <= limit115) || (step115 < 0 && _row >= limit115) ;_row = ((int)(0 + _row + step115)) ) {
_ch.setPosition(_row);
// Readings are rounded before bucketing, so the bucket is chosen from the rounded value rather
// than the stored one.
_temp2 = format.RoundValue(getActivityBA(),_ch.GetDouble("Watertemp"));
_temp3 = format.RoundValue(getActivityBA(),_ch.GetDouble("Airtemp"));
if (common._useimperial==anywheresoftware.b4a.keywords.Common.True) { 
// Only readings that pass IsNumber are counted. The water and air readings are checked separately,
// so a row can count for one series and not the other.
if (format.IsNumber(getActivityBA(),BA.NumberToString(_temp2))==anywheresoftware.b4a.keywords.Common.True) { 
// The imperial branch converts each reading with units.ToFahrenheit and then uses Fahrenheit
// bounds, while the metric branch compares the rounded values directly against Celsius bounds.
if (units.ToFahrenheit(getActivityBA(),_temp2)<=32) { 
_totalwaterdives.getValues().Set((int) (0),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (0))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp2)>32 && units.ToFahrenheit(getActivityBA(),_temp2)<=50) { 
_totalwaterdives.getValues().Set((int) (1),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (1))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp2)>50 && units.ToFahrenheit(getActivityBA(),_temp2)<=60) { 
_totalwaterdives.getValues().Set((int) (2),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (2))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp2)>60 && units.ToFahrenheit(getActivityBA(),_temp2)<=70) { 
_totalwaterdives.getValues().Set((int) (3),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (3))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp2)>70 && units.ToFahrenheit(getActivityBA(),_temp2)<=80) { 
_totalwaterdives.getValues().Set((int) (4),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (4))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp2)>80) { 
_totalwaterdives.getValues().Set((int) (5),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (5))) + 1.0);
 };
 };
if (format.IsNumber(getActivityBA(),BA.NumberToString(_temp3))==anywheresoftware.b4a.keywords.Common.True) { 
if (units.ToFahrenheit(getActivityBA(),_temp3)<=32) { 
_totalairdives.getValues().Set((int) (0),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (0))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp3)>32 && units.ToFahrenheit(getActivityBA(),_temp3)<=50) { 
_totalairdives.getValues().Set((int) (1),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (1))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp3)>50 && units.ToFahrenheit(getActivityBA(),_temp3)<=60) { 
_totalairdives.getValues().Set((int) (2),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (2))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp3)>60 && units.ToFahrenheit(getActivityBA(),_temp3)<=70) { 
_totalairdives.getValues().Set((int) (3),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (3))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp3)>70 && units.ToFahrenheit(getActivityBA(),_temp3)<=80) { 
_totalairdives.getValues().Set((int) (4),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (4))) + 1.0);
 };
if (units.ToFahrenheit(getActivityBA(),_temp3)>80) { 
_totalairdives.getValues().Set((int) (5),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (5))) + 1.0);
 };
 };
 }else {
if (format.IsNumber(getActivityBA(),BA.NumberToString(_temp2))==anywheresoftware.b4a.keywords.Common.True) { 
// Upper bounds are inclusive and lower bounds exclusive, so each bucket test excludes the others.
// For example, 0 lands in bucket 0, 10 in bucket 1, 10.5 in bucket 2, 27 in bucket 4 and 27.5 in
// bucket 5.
if (_temp2<=0) { 
_totalwaterdives.getValues().Set((int) (0),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (0))) + 1.0);
 };
if (_temp2>0 && _temp2<=10) { 
_totalwaterdives.getValues().Set((int) (1),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (1))) + 1.0);
 };
if (_temp2>10 && _temp2<=15) { 
_totalwaterdives.getValues().Set((int) (2),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (2))) + 1.0);
 };
if (_temp2>15 && _temp2<=21) { 
_totalwaterdives.getValues().Set((int) (3),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (3))) + 1.0);
 };
if (_temp2>21 && _temp2<=27) { 
_totalwaterdives.getValues().Set((int) (4),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (4))) + 1.0);
 };
if (_temp2>27) { 
_totalwaterdives.getValues().Set((int) (5),BA.ObjectToNumber(_totalwaterdives.getValues().Get((int) (5))) + 1.0);
 };
 };
if (format.IsNumber(getActivityBA(),BA.NumberToString(_temp3))==anywheresoftware.b4a.keywords.Common.True) { 
if (_temp3<=0) { 
_totalairdives.getValues().Set((int) (0),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (0))) + 1.0);
 };
if (_temp3>0 && _temp3<=10) { 
_totalairdives.getValues().Set((int) (1),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (1))) + 1.0);
 };
if (_temp3>10 && _temp3<=15) { 
_totalairdives.getValues().Set((int) (2),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (2))) + 1.0);
 };
if (_temp3>15 && _temp3<=21) { 
_totalairdives.getValues().Set((int) (3),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (3))) + 1.0);
 };
if (_temp3>21 && _temp3<=27) { 
_totalairdives.getValues().Set((int) (4),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (4))) + 1.0);
 };
if (_temp3>27) { 
_totalairdives.getValues().Set((int) (5),BA.ObjectToNumber(_totalairdives.getValues().Get((int) (5))) + 1.0);
 };
 };
 };
 }
};
_totalwaterdives.setTitle(common._language._loadtext((long) (4101)));
_totalairdives.setTitle(common._language._loadtext((long) (4100)));
// Consumers get the water series at index 0 and the air series at index 1.
_m_allvalueslist.Add((Object)(_totalwaterdives));
_m_allvalueslist.Add((Object)(_totalairdives));
_ch.Close();
// Always returns an empty string; the results are left in _m_allvalueslist.
return "";
}
}
