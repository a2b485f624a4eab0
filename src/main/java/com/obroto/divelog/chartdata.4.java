package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
   
    public String _m_wheresql = "";
public com.obroto.divelog.chartvalues _m_allvalues = null;
public anywheresoftware.b4a.objects.collections.List _m_allvalueslist = null;

// Builds two series from the logbook: water temperature and air temperature per dive number.
public String  _loadchartvalues() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _logbookcursor = null;
com.obroto.divelog.chartvalues _waterchartvalues = null;
com.obroto.divelog.chartvalues _surchartvalues = null;
String _sqlstring = "";
int _i = 0;
Integer _Zero = 0;
_logbookcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_waterchartvalues = new com.obroto.divelog.chartvalues();
_surchartvalues = new com.obroto.divelog.chartvalues();
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_waterchartvalues._initialize(ba);
_surchartvalues._initialize(ba);
_sqlstring = "";
_sqlstring = "SELECT Number, Watertemp, Airtemp FROM Logbook"+com.obroto.divelog.sql.sqlWhere(getActivityBA(),_m_wheresql)+" ORDER BY Number";
_logbookcursor = common._database.query(_sqlstring);
{
final int step108 = 1;
// With no matching rows the limit is -1, so the loop never runs and the placeholders below fill
// both series.
final int limit108 = (int) (_logbookcursor.getRowCount()-1);
for (_i = (int) (0) ; (step108 > 0 && _i <= limit108) || (step108 < 0 && _i >= limit108); _i = ((int)(0 + _i + step108)) ) {
_logbookcursor.setPosition(_i);
// Both series get the same Number label for each row, so value index i lines up across water and
// air.
_waterchartvalues.getLabels().Add((Object)(_logbookcursor.GetString("Number")));
_surchartvalues.getLabels().Add((Object)(_logbookcursor.GetString("Number")));
if (common._unitfahrenheit==anywheresoftware.b4a.keywords.Common.True) { 
// In Fahrenheit mode the value is formatted first and then passed through units.ConvertUnit, not
// converted from the raw reading.
_waterchartvalues.getValues().Add((Object)(units.ConvertUnit(getActivityBA(),format.FormatTemperature(getActivityBA(),_logbookcursor.GetDouble("Watertemp")))));
_surchartvalues.getValues().Add((Object)(units.ConvertUnit(getActivityBA(),format.FormatTemperature(getActivityBA(),_logbookcursor.GetDouble("Airtemp")))));
 }else {
_waterchartvalues.getValues().Add((Object)(format.FormatTemperature(getActivityBA(),_logbookcursor.GetDouble("Watertemp"))));
_surchartvalues.getValues().Add((Object)(format.FormatTemperature(getActivityBA(),_logbookcursor.GetDouble("Airtemp"))));
 };
 }
};
// Empty series get a single placeholder value and label.
if (_waterchartvalues.getValues().getSize()==0) { 
_waterchartvalues.getValues().Add((Object)(_Zero));
 };
if (_waterchartvalues.getLabels().getSize()==0) { 
_waterchartvalues.getLabels().Add((Object)(""));
 };
if (_surchartvalues.getValues().getSize()==0) { 
_surchartvalues.getValues().Add((Object)(_Zero));
 };
if (_surchartvalues.getLabels().getSize()==0) { 
_surchartvalues.getLabels().Add((Object)(""));
 };
_waterchartvalues.setTitle(common._languageselector._loadtext((long) (11060)));
_surchartvalues.setTitle(common._languageselector._loadtext((long) (11061)));
_waterchartvalues.setLabelArray(_waterchartvalues.getLabelArray());
_surchartvalues.setLabelArray(_surchartvalues.getLabelArray());
_waterchartvalues.setSeriesName(_waterchartvalues.getSeriesName());
_surchartvalues.setSeriesName(_surchartvalues.getSeriesName());
// List order is water first, then air.
_m_allvalueslist.Add((Object)(_waterchartvalues));
_m_allvalueslist.Add((Object)(_surchartvalues));
// This replaces the instance initialized above, so _m_allvalues points at the water series.
_m_allvalues = _waterchartvalues;
// The cursor is closed before _finishloading runs.
_logbookcursor.Close();
_finishloading();
return "";
}
}
