package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public boolean _m_saccalculated = false;

	/**
	 * ID and Number pair for a dive holding an extreme value, 0 and 0 when none matched.
	 */
	public static class _valueat {
public int ID;
		public boolean IsInitialized;
public int Number;
public void Initialize() {
IsInitialized = true;
ID = 0;
Number = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public _valueat  _findditemdepth() throws Exception{
_valueat _va = null;
SQL.CursorWrapper _cursor1 = null;
String _strsql = "";
_va = new _valueat();
_cursor1 = new SQL.CursorWrapper();
_strsql = "";
// The decimal separator is forced to a point so the value is valid in SQL
_strsql = "SELECT ID, Number FROM Logbook WHERE Round(Depth, 1)="+format._numbertostring(getActivityBA(), Common.Round2(_depth,1)).replace(",", ".")+" ORDER BY Number";
_cursor1 = common.database.query(_strsql);
_va.Initialize();
// With no matching row, ID and Number keep the 0 set by Initialize, so 0 means no dive was found.
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition(0);
_va.ID = format._toint(getActivityBA(), _cursor1.GetInt("ID"));
_va.Number = format._toint(getActivityBA(), _cursor1.GetInt("Number"));
 };
_cursor1.Close();
return _va;
}
public double  _getaverageditime() throws Exception{
return format._todouble(getActivityBA(), common.database.queryScalar("SELECT Avg(Divetime) AS DiveTimeAvg FROM Logbook"));
}
public double  _getaveragewatertemp() throws Exception{
return format._totempvalue(getActivityBA(), common.database.queryScalar("SELECT Avg(Watertemp) AS TempAvg FROM Logbook"));
}
public int  _getditemcount() throws Exception{
// Count(ID) is 0 on an empty logbook, never NULL, so the text always parses.
return (int) Double.parseDouble(common.database.queryScalar("SELECT Count(ID) AS DiveCount FROM Logbook"));
}
public int  _getallditimes() throws Exception{
// Total divetime plus the offset stored in DBInfo
return format._toint(getActivityBA(), common.database.queryScalar("SELECT Sum(Divetime) AS DiveTimeAll FROM Logbook"))+format._toint(getActivityBA(), common.database.queryScalar("SELECT DivetimeOffset AS Offset FROM DBInfo"));
}
public double  _getmaxditime() throws Exception{
return format._todouble(getActivityBA(), common.database.queryScalar("SELECT Max(Divetime) AS DiveTimeMax FROM Logbook"));
}
public _valueat  _getmaxditimeid() throws Exception{
_valueat _va = null;
SQL.CursorWrapper _cursor1 = null;
String _strsql = "";
_va = new _valueat();
_cursor1 = new SQL.CursorWrapper();
_strsql = "";
// Both sides are rounded to two decimals so a stored divetime still matches the maximum despite
// float noise. ORDER BY Number makes the lowest-numbered of several equal dives the one returned.
_strsql = "SELECT ID, Number FROM Logbook WHERE Round(Divetime, 2)="+format._numbertostring(getActivityBA(), Common.Round2(_m_maxdivetime,2)).replace(",", ".")+" ORDER BY Number";
_cursor1 = common.database.query(_strsql);
_va.Initialize();
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition(0);
_va.ID = format._toint(getActivityBA(), _cursor1.GetInt("ID"));
_va.Number = format._toint(getActivityBA(), _cursor1.GetInt("Number"));
 };
_cursor1.Close();
return _va;
}
public double  _getminditime() throws Exception{
return format._todouble(getActivityBA(), common.database.queryScalar("SELECT Min(Divetime) AS DiveTimeMin FROM Logbook"));
}
public _valueat  _getminditimeid() throws Exception{
_valueat _va = null;
SQL.CursorWrapper _cursor1 = null;
String _strsql = "";
_va = new _valueat();
_cursor1 = new SQL.CursorWrapper();
_strsql = "";
// Same matching as for the maximum: rounded to two decimals, and the lowest-numbered tied dive
// wins.
_strsql = "SELECT ID, Number FROM Logbook WHERE Round(Divetime, 2)="+format._numbertostring(getActivityBA(), Common.Round2(_m_mindivetime,2)).replace(",", ".")+" ORDER BY Number";
_cursor1 = common.database.query(_strsql);
_va.Initialize();
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition(0);
_va.ID = format._toint(getActivityBA(), _cursor1.GetInt("ID"));
_va.Number = format._toint(getActivityBA(), _cursor1.GetInt("Number"));
 };
_cursor1.Close();
return _va;
}
public int  _getsumditimeupto(int _itemto) throws Exception{
int _l_totaldivetime = 0;
String _strsql = "";
// Number <= itemto includes the dive numbered itemto itself.
try { _strsql = "SELECT Sum(Divetime) AS DiveTimeAll FROM Logbook WHERE Number <= "+BA.NumberToString(_itemto);
_l_totaldivetime = format._toint(getActivityBA(), common.database.queryScalar(_strsql));
// The DBInfo offset is added even though only dives up to itemto are summed. If either query
// throws, the exception is logged and 0 or the sum without offset is returned.
_l_totaldivetime += format._toint(getActivityBA(), common.database.queryScalar("SELECT DivetimeOffset AS Offset FROM DBInfo"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("5135397387",BA.ObjectToString(Common.LastException(getActivityBA())),0);
 };
return _l_totaldivetime;
}
public int  _getsumditime(int _itemfrom,int _itemto) throws Exception{
int _l_totaldivetime = 0;
String _strsql = "";
// BETWEEN includes both ends: 5 and 8 sums dives 5, 6, 7 and 8. The offset is added to every
// range, as in getsumditimeupto.
try { _strsql = "SELECT Sum(Divetime) AS DiveTimeAll FROM Logbook WHERE Number BETWEEN "+BA.NumberToString(_itemfrom)+" AND "+BA.NumberToString(_itemto);
_l_totaldivetime = format._toint(getActivityBA(), common.database.queryScalar(_strsql));
_l_totaldivetime += format._toint(getActivityBA(), common.database.queryScalar("SELECT DivetimeOffset AS Offset FROM DBInfo"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("5135462923",BA.ObjectToString(Common.LastException(getActivityBA())),0);
 };
return _l_totaldivetime;
}
public int  _getfirstditemnumber() throws Exception{
return format._toint(getActivityBA(), common.database.queryScalar("SELECT Min(Number) AS DiveNumber FROM Logbook"));
}
public int  _getlastditemnumber() throws Exception{
return format._toint(getActivityBA(), common.database.queryScalar("SELECT Max(Number) AS DiveNumber FROM Logbook"));
}
public double  _getmaxwatertemp() throws Exception{
return format._totempvalue(getActivityBA(), common.database.queryScalar("SELECT Max(Watertemp) AS TempMax FROM Logbook"));
}
public boolean  _issaccalculated() throws Exception{
return _m_saccalculated;
}
}
