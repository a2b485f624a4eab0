package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _m_wheresql = "";
public chartvalues _m_allvalues = null;
public List _m_allvalueslist = null;

// Counts the logged dives per depth range, using feet or metre ranges depending on the unit setting.
public String  _countdepthsbyrange() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
int _row = 0;
double _mydepth = 0;
String _myquery = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Both the values object and the list are reset so that repeated calls do not add to earlier
// results.
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
// The optional filter in _m_wheresql is turned into the WHERE clause, so only those logbook rows
// are counted.
_myquery = "SELECT Depth FROM Logbook"+sql.buildWhereClause(getActivityBA(),_m_wheresql);
_cur = common._database.rawQuery(_myquery);
if (common._unitfeet) { 
_m_allvalues.getValueLabels().Add((Object)("0-30 ft"));
_m_allvalues.getValueLabels().Add((Object)("31-60 ft"));
_m_allvalues.getValueLabels().Add((Object)("61-90 ft"));
_m_allvalues.getValueLabels().Add((Object)("91-120 ft"));
_m_allvalues.getValueLabels().Add((Object)("121-150 ft"));
_m_allvalues.getValueLabels().Add((Object)("151-200 ft"));
_m_allvalues.getValueLabels().Add((Object)("201-250 ft"));
_m_allvalues.getValueLabels().Add((Object)("251-300 ft"));
_m_allvalues.getValueLabels().Add((Object)("301-330 ft"));
_m_allvalues.getValueLabels().Add((Object)("> 330 ft"));
 }else {
_m_allvalues.getValueLabels().Add((Object)("0-10 m"));
_m_allvalues.getValueLabels().Add((Object)("11-20 m"));
_m_allvalues.getValueLabels().Add((Object)("21-30 m"));
_m_allvalues.getValueLabels().Add((Object)("31-40 m"));
_m_allvalues.getValueLabels().Add((Object)("41-50 m"));
_m_allvalues.getValueLabels().Add((Object)("51-60 m"));
_m_allvalues.getValueLabels().Add((Object)("61-75 m"));
_m_allvalues.getValueLabels().Add((Object)("76-90 m"));
_m_allvalues.getValueLabels().Add((Object)("91-100 m"));
_m_allvalues.getValueLabels().Add((Object)("> 100 m"));
 };
{
final int step37 = 1;
final int limit37 = 10;
_i = (int) (1) ;
for (;_i <= limit37 ;_i = _i + step37 ) {
// One zero per label. Index i of the counts list is the tally for label i, so labels and counts
// must keep the same length and order.
_m_allvalues.getCounts().Add((Object)(0));
 }
};
{
final int step45 = 1;
// With no matching rows the limit is -1, the loop never runs, and all ten counts stay 0.
final int limit45 = (int) (_cur.getRowCount()-1);
_row = (int) (0) ;
for (;_row <= limit45 ;_row = _row + step45 ) {
_cur.setPosition(_row);
_mydepth = format._convertdepth(getActivityBA(),_cur.GetDouble("Depth"));
// Depths flagged invalid after conversion are skipped and add to no bucket.
if (format._isinvaliddepth(getActivityBA(),_mydepth)==anywheresoftware.b4a.keywords.Common.False) { 
if (common._unitfeet) { 
// Feet ranges are tested on the value returned by units._convertunits, while the metre branch
// compares _mydepth directly. Each range excludes its lower bound and includes its upper one, so a
// depth exactly on a boundary counts in the lower bucket: 30 goes to "0-30 ft", 30.5 to "31-60
// ft".
if (units._convertunits(getActivityBA(),_mydepth)>=0 && units._convertunits(getActivityBA(),_mydepth)<=30) { 
_m_allvalues.getCounts().Set((int) (0),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (0)))+1);
 };
if (units._convertunits(getActivityBA(),_mydepth)>30 && units._convertunits(getActivityBA(),_mydepth)<=60) { 
_m_allvalues.getCounts().Set((int) (1),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (1)))+1);
 };
if (units._convertunits(getActivityBA(),_mydepth)>60 && units._convertunits(getActivityBA(),_mydepth)<=90) { 
_m_allvalues.getCounts().Set((int) (2),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (2)))+1);
 };
if (units._convertunits(getActivityBA(),_mydepth)>90 && units._convertunits(getActivityBA(),_mydepth)<=120) { 
_m_allvalues.getCounts().Set((int) (3),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (3)))+1);
 };
if (units._convertunits(getActivityBA(),_mydepth)>120 && units._convertunits(getActivityBA(),_mydepth)<=150) { 
_m_allvalues.getCounts().Set((int) (4),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (4)))+1);
 };
if (units._convertunits(getActivityBA(),_mydepth)>150 && units._convertunits(getActivityBA(),_mydepth)<=200) { 
_m_allvalues.getCounts().Set((int) (5),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (5)))+1);
 };
if (units._convertunits(getActivityBA(),_mydepth)>200 && units._convertunits(getActivityBA(),_mydepth)<=250) { 
_m_allvalues.getCounts().Set((int) (6),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (6)))+1);
 };
if (units._convertunits(getActivityBA(),_mydepth)>250 && units._convertunits(getActivityBA(),_mydepth)<=300) { 
_m_allvalues.getCounts().Set((int) (7),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (7)))+1);
 };
if (units._convertunits(getActivityBA(),_mydepth)>300 && units._convertunits(getActivityBA(),_mydepth)<=330) { 
_m_allvalues.getCounts().Set((int) (8),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (8)))+1);
 };
if (units._convertunits(getActivityBA(),_mydepth)>330) { 
_m_allvalues.getCounts().Set((int) (9),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (9)))+1);
 };
 }else {
// Only the first range includes 0, so a negative depth that passes the validity check matches no
// range and is not counted.
if (_mydepth>=0 && _mydepth<=10) { 
_m_allvalues.getCounts().Set((int) (0),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (0)))+1);
 };
if (_mydepth>10 && _mydepth<=20) { 
_m_allvalues.getCounts().Set((int) (1),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (1)))+1);
 };
if (_mydepth>20 && _mydepth<=30) { 
_m_allvalues.getCounts().Set((int) (2),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (2)))+1);
 };
if (_mydepth>30 && _mydepth<=40) { 
_m_allvalues.getCounts().Set((int) (3),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (3)))+1);
 };
if (_mydepth>40 && _mydepth<=50) { 
_m_allvalues.getCounts().Set((int) (4),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (4)))+1);
 };
if (_mydepth>50 && _mydepth<=60) { 
_m_allvalues.getCounts().Set((int) (5),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (5)))+1);
 };
if (_mydepth>60 && _mydepth<=75) { 
_m_allvalues.getCounts().Set((int) (6),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (6)))+1);
 };
if (_mydepth>75 && _mydepth<=90) { 
_m_allvalues.getCounts().Set((int) (7),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (7)))+1);
 };
if (_mydepth>90 && _mydepth<=100) { 
_m_allvalues.getCounts().Set((int) (8),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (8)))+1);
 };
if (_mydepth>100) { 
_m_allvalues.getCounts().Set((int) (9),BA.ObjectToNumber(_m_allvalues.getCounts().Get((int) (9)))+1);
 };
 };
 };
 }
};
_cur.Close();
// Results are returned through _m_allvalues, not through this string.
return "";
}
}
