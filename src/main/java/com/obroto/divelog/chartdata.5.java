package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

/**
 * Builds parallel label and count lists for charts from Logbook rows filtered by _m_wheresql.
 */
public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	
public String _m_wheresql= "";
public chartvalues _m_allvalues = null;
public List _m_allvalueslist = null;
   
/**
 * Builds a histogram of dive times in eleven fixed ranges. Rows whose formatted time is invalid
 * are skipped.
 */
public String  _loaddivetimecounts() throws Exception{
SQL.CursorWrapper _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
int _i = 0;
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
double _divetime = 0;
String _query = "";
_query = "SELECT Divetime FROM Logbook"+sql.WhereClause(getActivityBA(),_m_wheresql);
_cur = common.database.rawQuery(_query);
_m_allvalues._getlabels().Add((Object)("< 20 min"));
_m_allvalues._getlabels().Add((Object)("21-30 min"));
_m_allvalues._getlabels().Add((Object)("31-40 min"));
_m_allvalues._getlabels().Add((Object)("41-50 min"));
_m_allvalues._getlabels().Add((Object)("51-60 min"));
_m_allvalues._getlabels().Add((Object)("61-70 min"));
_m_allvalues._getlabels().Add((Object)("71-80 min"));
_m_allvalues._getlabels().Add((Object)("81-90 min"));
_m_allvalues._getlabels().Add((Object)("91-120 min"));
_m_allvalues._getlabels().Add((Object)("121-150 min"));
_m_allvalues._getlabels().Add((Object)("> 150 min"));
{
final int step18 = 1;
final int limit18 = 11;
// Adds one zero count per label (11 in all). Count index i must match the label added i-th above.
for (_i = (int) (1); (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18))) {
_m_allvalues._getcounts().Add((Object)(0));
 }
};
// count each valid dive into its dive-time range
{
final int step22 = 1;
final int limit22 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0); (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int)(0 + _i + step22))) {
_cur.setPosition(_i);
_divetime = (double) (format.formatdivetime(getActivityBA(),_cur.GetDouble("Divetime")));
if (!format.isInvalid(getActivityBA(),_divetime)) { 
// Each upper bound is inclusive, so 20 lands in bucket 0 and 20.5 in bucket 1 ("21-30 min").
// Negative times fall into no bucket.
if (_divetime>=0 && _divetime<=20) { 
_m_allvalues._getcounts().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (0)))+1));
 };
if (_divetime>20 && _divetime<=30) { 
_m_allvalues._getcounts().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (1)))+1));
 };
if (_divetime>30 && _divetime<=40) { 
_m_allvalues._getcounts().Set((int) (2),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (2)))+1));
 };
if (_divetime>40 && _divetime<=50) { 
_m_allvalues._getcounts().Set((int) (3),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (3)))+1));
 };
if (_divetime>50 && _divetime<=60) { 
_m_allvalues._getcounts().Set((int) (4),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (4)))+1));
 };
if (_divetime>60 && _divetime<=70) { 
_m_allvalues._getcounts().Set((int) (5),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (5)))+1));
 };
if (_divetime>70 && _divetime<=80) { 
_m_allvalues._getcounts().Set((int) (6),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (6)))+1));
 };
if (_divetime>80 && _divetime<=90) { 
_m_allvalues._getcounts().Set((int) (7),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (7)))+1));
 };
if (_divetime>90 && _divetime<=120) { 
_m_allvalues._getcounts().Set((int) (8),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (8)))+1));
 };
if (_divetime>120 && _divetime<=150) { 
_m_allvalues._getcounts().Set((int) (9),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (9)))+1));
 };
if (_divetime>150) { 
_m_allvalues._getcounts().Set((int) (10),(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get((int) (10)))+1));
 };
 };
 }
};
_cur.Close();
return "";
}
/**
 * Counts dives per dive type and keeps only the types that occur.
 */
public String  _loaddivetypecounts() throws Exception{
SQL.CursorWrapper _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
int _i = 0;
int _j = 0;
int _k = 0;
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
String _query = "";
String[] _strsplit = new String[(int) (0)];
java.util.Arrays.fill(_strsplit,"");
List _lstdivetypeids = new anywheresoftware.b4a.objects.collections.List();
_lstdivetypeids.Initialize();
_query = "SELECT ID, Typename FROM Divetype ORDER BY SortOrd";
_cur = common.database.rawQuery(_query);
{
final int step13 = 1;
final int limit13 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0); (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13))) {
_cur.setPosition(_i);
_m_allvalues._getlabels().Add((Object)(format.formattext(getActivityBA(),_cur.GetString("Typename"))));
_m_allvalues._getcounts().Add((Object)(0));
_lstdivetypeids.Add((Object)(_cur.GetInt("ID")));
 }
};
// Closes the Divetype cursor before the variable is reused for the Logbook query.
_cur.Close();
_query = "SELECT Divetype FROM Logbook"+sql.WhereClause(getActivityBA(),_m_wheresql);
_cur = common.database.rawQuery(_query);
// a dive may list several comma-separated dive type IDs; count each of them
{
final int step24 = 1;
final int limit24 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0); (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24); _i = ((int)(0 + _i + step24))) {
_cur.setPosition(_i);
_strsplit = anywheresoftware.b4a.keywords.Common.Regex.Split(",",format.formattext(getActivityBA(),_cur.GetString("Divetype")));
{
final int step27 = 1;
final int limit27 = (int) (_m_allvalues._getcounts().getSize()-1);
for (_j = (int) (0); (step27 > 0 && _j <= limit27) || (step27 < 0 && _j >= limit27); _j = ((int)(0 + _j + step27))) {
{
final int step29 = 1;
final int limit29 = (int) (_strsplit.length-1);
for (_k = (int) (0); (step29 > 0 && _k <= limit29) || (step29 < 0 && _k >= limit29); _k = ((int)(0 + _k + step29))) {
// Counts, labels and _lstdivetypeids share indexes by SortOrd row order. A match needs exact text
// equality with the ID, and an ID listed twice in one dive counts twice.
if ((_strsplit[_k]).equals(BA.ObjectToString(_lstdivetypeids.Get(_j)))) { 
_m_allvalues._getcounts().Set(_j,(Object)(BA.ObjectToNumber(_m_allvalues._getcounts().Get(_j))+1));
 };
 }
};
 }
};
 }
};
// drop dive types that no dive uses
_j = (int) (0);
// Removing at _j shifts the next entry into _j, so _j is stepped back to recheck that slot.
// Without this, a zero next to another zero would be skipped. Labels are removed at the same index
// to keep both lists aligned.
while (_j<_m_allvalues._getcounts().getSize()) {
if (0==BA.ObjectToNumber(_m_allvalues._getcounts().Get(_j))) { 
_m_allvalues._getcounts().RemoveAt(_j);
_m_allvalues._getlabels().RemoveAt(_j);
_j = (int) (_j-1);
 };
_j = (int) (_j+1);
 }
;
// If every type was dropped, one zero count and one empty label keep the chart from getting empty
// lists.
if (_m_allvalues._getcounts().getSize()==0) { 
_m_allvalues._getcounts().Add((Object)(0));
 };
if (_m_allvalues._getlabels().getSize()==0) { 
_m_allvalues._getlabels().Add((Object)(""));
 };
_cur.Close();
return "";
}
}
