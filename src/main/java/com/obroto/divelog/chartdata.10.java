package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Builds chart labels and counts from the Logbook rows selected by _m_wheresql. In every loader,
 * label i and count i describe the same slot.
 */
public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _m_wheresql = "";
public chartvalues _m_allvalues = null;
public anywheresoftware.b4a.objects.collections.List _m_allvalueslist = null;
/**
 * Counts dives per visibility level in four slots. The first label (text 1017) belongs to slot 0.
 */
public String  _loadvisibility() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _sqlcommand = "";
int _rownumber = 0;
int _visibility_level = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Labels and counts are appended by position further down, so this runs first in each loader.
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sqlcommand = "SELECT Visibility FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cursor1 = common._database.rawQuery(_sqlcommand);
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(1017L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4041L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4042L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4043L)));
{
final int step21 = 1;
final int limit21 = (int) (4);
// Adds one zero count per label, giving indices 0 to 3.
for (_rownumber = (int) (1) ; (step21 > 0 && _rownumber <= limit21) || (step21 < 0 && _rownumber >= limit21); _rownumber = ((int)(0 + _rownumber + step21)) ) {
_m_allvalues._getcounts().Add((Object)(0));
 }
};
{
final int step23 = 1;
// With no rows the limit is -1 and the loop does not run, so all counts stay at zero.
final int limit23 = (int) (_cursor1.getRowCount()-1);
for (_rownumber = (int) (0) ; (step23 > 0 && _rownumber <= limit23) || (step23 < 0 && _rownumber >= limit23); _rownumber = ((int)(0 + _rownumber + step23)) ) {
_cursor1.setPosition(_rownumber);
_visibility_level = format._visibilitylevel(getActivityBA(),_cursor1.GetInt("Visibility"));
// levels 1 to 3 have their own slot, anything else is counted in slot 0
if (_visibility_level==1) { 
_m_allvalues._getcounts().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (1)))+1));
 }else if(_visibility_level==2) { 
_m_allvalues._getcounts().Set((int) (2),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (2)))+1));
 }else if(_visibility_level==3) { 
_m_allvalues._getcounts().Set((int) (3),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (3)))+1));
 }else {
_m_allvalues._getcounts().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (0)))+1));
 };
 }
};
_cursor1.Close();
return "";
}
/**
 * Works the same way as the visibility loader, but with five slots: levels 1 to 4 and slot 0 for
 * anything else.
 */
public String  _loadwater() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
String _sqlcommand = "";
int _rownumber = 0;
int _water_level = 0;
_cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sqlcommand = "SELECT Water FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cursor2 = common._database.rawQuery(_sqlcommand);
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(1017L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4044L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4045L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4046L)));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext(4124L)));
{
final int step15 = 1;
final int limit15 = (int) (5);
for (_rownumber = (int) (1) ; (step15 > 0 && _rownumber <= limit15) || (step15 < 0 && _rownumber >= limit15); _rownumber = ((int)(0 + _rownumber + step15)) ) {
_m_allvalues._getcounts().Add((Object)(0));
 }
};
{
final int step17 = 1;
final int limit17 = (int) (_cursor2.getRowCount()-1);
for (_rownumber = (int) (0) ; (step17 > 0 && _rownumber <= limit17) || (step17 < 0 && _rownumber >= limit17); _rownumber = ((int)(0 + _rownumber + step17)) ) {
_cursor2.setPosition(_rownumber);
_water_level = format._visibilitylevel(getActivityBA(),_cursor2.GetInt("Water"));
// levels 1 to 4 have their own slot, anything else is counted in slot 0
if (_water_level==1) { 
_m_allvalues._getcounts().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (1)))+1));
 }else if(_water_level==2) { 
_m_allvalues._getcounts().Set((int) (2),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (2)))+1));
 }else if(_water_level==3) { 
_m_allvalues._getcounts().Set((int) (3),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (3)))+1));
 }else if(_water_level==4) { 
_m_allvalues._getcounts().Set((int) (4),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (4)))+1));
 }else {
_m_allvalues._getcounts().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (0)))+1));
 };
 }
};
_cursor2.Close();
return "";
}
/**
 * Counts dives per year over a fixed window of the last 15 years. Rows whose year falls outside
 * the window are not counted anywhere.
 */
public String  _loaddiveyears() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor3 = null;
String _sqlcommand = "";
long _divedate = 0L;
int _year_now = 0;
int _year_number = 0;
int _value_year = 0;
int _rownumber = 0;
int _valuenumber = 0;
int _countnow = 0;
_cursor3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_year_now = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sqlcommand = "SELECT Divedate FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cursor3 = common._database.rawQuery(_sqlcommand);
// one slot for each of the last 15 years, up to the current one
{
final int step22 = 1;
final int limit22 = _year_now;
// If the current year is Y, the labels are Y-14 to Y at indices 0 to 14.
for (_year_number = (int) (_year_now-14) ; (step22 > 0 && _year_number <= limit22) || (step22 < 0 && _year_number >= limit22); _year_number = ((int)(0 + _year_number + step22)) ) {
_m_allvalues._getlabels().Add((Object)(_year_number));
_m_allvalues._getcounts().Add((Object)(0));
 }
};
{
final int step25 = 1;
final int limit25 = (int) (_cursor3.getRowCount()-1);
for (_rownumber = (int) (0) ; (step25 > 0 && _rownumber <= limit25) || (step25 < 0 && _rownumber >= limit25); _rownumber = ((int)(0 + _rownumber + step25)) ) {
_cursor3.setPosition(_rownumber);
_divedate = format._parsedate(getActivityBA(),_cursor3.GetString("Divedate"));
// Rows whose date format._parsedate does not turn into a positive value are skipped.
if (_divedate>0) { 
_value_year = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_divedate);
{
final int step27 = 1;
final int limit27 = (int) (14);
// Searches all 15 labels in turn; the year labels are compared as numbers.
for (_valuenumber = (int) (0) ; (step27 > 0 && _valuenumber <= limit27) || (step27 < 0 && _valuenumber >= limit27); _valuenumber = ((int)(0 + _valuenumber + step27)) ) {
if (_value_year==(double)(BA.ObjectToNumber(_m_allvalues._getlabels().Get(_valuenumber)))) { 
_countnow = (int) ((double)(BA.ObjectToNumber(_m_allvalues._getcounts().Get(_valuenumber))));
_m_allvalues._getcounts().Set(_valuenumber,(Object)(_countnow+1));
 };
 }
};
 };
 }
};
_cursor3.Close();
return "";
}
/**
 * Counts dives per year from the first row's year up to the current year, and tracks the highest
 * count as it goes.
 */
public String  _loaddiveyearsbyrange() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m_yearreference = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor3 = null;
String _sqlcommand = "";
long _divedate = 0L;
int _year_now = 0;
int _year_number = 0;
int _year_min = 0;
int _year_max = 0;
int _year_amount = 0;
int _rownumber = 0;
int _countnow = 0;
_m_yearreference = new anywheresoftware.b4a.objects.collections.Map();
_cursor3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_year_now = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sqlcommand = "SELECT Divedate FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql);
_cursor3 = common._database.rawQuery(_sqlcommand);
if (_cursor3.getRowCount()>0) { 
// first and last row give the range of years
_cursor3.setPosition((int) (0));
_divedate = format._parsedate(getActivityBA(),_cursor3.GetString("Divedate"));
if (_divedate>0) { 
_year_min = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_divedate);
 }else {
_year_min = (int) (0);
 };
_cursor3.setPosition((int) (_cursor3.getRowCount()-1));
_divedate = format._parsedate(getActivityBA(),_cursor3.GetString("Divedate"));
if (_divedate>0) { 
_year_max = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_divedate);
 }else {
_year_max = (int) (0);
 };
// The range always reaches the current year, even when the last dive is older. Example: first dive
// Y-5, last Y-3, gives year_max Y, amount 6 and slots Y-5 to Y.
if (_year_max<_year_now) { 
_year_max = _year_now;
 };
_year_amount = (int) (_year_max-_year_min+1);
_m_yearreference.Initialize();
// the slots end at the current year; the map gives each year its slot index
{
final int step48 = 1;
final int limit48 = _year_now;
for (_year_number = (int) (_year_now-_year_amount+1) ; (step48 > 0 && _year_number <= limit48) || (step48 < 0 && _year_number >= limit48); _year_number = ((int)(0 + _year_number + step48)) ) {
_m_allvalues._getlabels().Add((Object)(_year_number));
_m_allvalues._getcounts().Add((Object)(0));
// getSize is read before the key is added, so the first year maps to 0 and the next to 1, matching
// the label and count positions.
_m_yearreference.Put((Object)(_year_number),(Object)(_m_yearreference.getSize()));
 }
};
{
final int step52 = 1;
final int limit52 = (int) (_cursor3.getRowCount()-1);
for (_rownumber = (int) (0) ; (step52 > 0 && _rownumber <= limit52) || (step52 < 0 && _rownumber >= limit52); _rownumber = ((int)(0 + _rownumber + step52)) ) {
_cursor3.setPosition(_rownumber);
_divedate = format._parsedate(getActivityBA(),_cursor3.GetString("Divedate"));
if (_divedate>0) { 
_year_number = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_divedate);
// Years with no slot, such as years after the current one, are not counted.
if (_m_yearreference.ContainsKey((Object)(_year_number))) { 
_countnow = (int) ((double)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (BA.ObjectToNumber(_m_yearreference.Get((Object)(_year_number))))))));
_m_allvalues._getcounts().Set((int) (BA.ObjectToNumber(_m_yearreference.Get((Object)(_year_number)))),(Object)(_countnow+1));
// The max value is raised while counting, before _updatemaxvalue runs once at the end.
if (_countnow+1>_m_allvalues._getmaxvalue()) { 
_m_allvalues._setmaxvalue((double) (_countnow+1));
 };
 };
 };
 }
};
 };
_cursor3.Close();
_updatemaxvalue();
return "";
}
}
