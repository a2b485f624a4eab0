package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _m_wheresql = "";
public com.obroto.divelog.chartvalues _m_allvalues = null;
public anywheresoftware.b4a.objects.collections.List _m_allvalueslist = null;
public String  _loadrepcounts() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _mycursor = null;
String _sql = "";
int _i = 0;
int _rep = 0;
_mycursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sql = "SELECT Rep FROM Logbook";
// The stored filter is appended, so the counts cover only the rows it selects.
_sql = _sql+sql._getwhereclause(getActivityBA(),_m_wheresql);
_mycursor = common._database._query(_sql);
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext((long) (1001))));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext((long) (1000))));
{
final int step764 = 1;
final int limit764 = (int) (2);
_i = 1 ;
// Adds one zero per label so that Set at indexes 0 and 1 below stays in range. Label 0 (text 1001)
// pairs with value 0, and label 1 (text 1000) pairs with value 1.
for (;_i <= limit764 ;_i = _i + step764 ) {
_m_allvalues._getvalues().Add((Object)(0));
 }
};
// Value 1 counts repetitive dives, value 0 all others
{
final int step768 = 1;
// With no matching rows the limit is -1, so the loop is skipped and both counts stay 0.
final int limit768 = (int) (_mycursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit768 ;_i = _i + step768 ) {
_mycursor.setPosition(_i);
_rep = (int) (_mycursor.GetInt("Rep"));
if (format._isrepcounted(getActivityBA(),_rep)) { 
// ObjectToNumber yields a double, so a counted slot holds a Double, such as 3.0 after three dives,
// while an untouched slot keeps the Integer 0.
_m_allvalues._getvalues().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (1)))+1));
 }else {
_m_allvalues._getvalues().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (0)))+1));
 };
 }
};
// Closed only after every row has been read.
_mycursor.Close();
return "";
}
public String  _loadsupplycounts() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _mycursor = null;
String _sql = "";
int _i = 0;
int _supplytypeindex = 0;
_mycursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
_sql = "SELECT SupplyType FROM Logbook";
_sql = _sql+sql._getwhereclause(getActivityBA(),_m_wheresql);
_mycursor = common._database._query(_sql);
_m_allvalues._getlabels().Add((Object)("OC"));
_m_allvalues._getlabels().Add((Object)("SCR"));
_m_allvalues._getlabels().Add((Object)("CCR"));
_m_allvalues._getlabels().Add((Object)("PSCR"));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext((long) (4129))));
_m_allvalues._getlabels().Add((Object)(common._languageselector._loadtext((long) (4130))));
{
final int step730 = 1;
// Adds six zeros to line up with the six labels above. Value index n is shown under label n.
final int limit730 = (int) (6);
_i = 1 ;
for (;_i <= limit730 ;_i = _i + step730 ) {
_m_allvalues._getvalues().Add((Object)(0));
 }
};
// Supply type indexes 1 to 5 get their own value; anything else is counted at index 0
{
final int step734 = 1;
final int limit734 = (int) (_mycursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit734 ;_i = _i + step734 ) {
_mycursor.setPosition(_i);
_supplytypeindex = (int) (format._supplytypeindex(getActivityBA(),_mycursor.GetInt("SupplyType")));
if (_supplytypeindex==1) { 
_m_allvalues._getvalues().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (1)))+1));
 }else if(_supplytypeindex==2) { 
_m_allvalues._getvalues().Set((int) (2),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (2)))+1));
 }else if(_supplytypeindex==3) { 
_m_allvalues._getvalues().Set((int) (3),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (3)))+1));
 }else if(_supplytypeindex==4) { 
_m_allvalues._getvalues().Set((int) (4),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (4)))+1));
 }else if(_supplytypeindex==5) { 
_m_allvalues._getvalues().Set((int) (5),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (5)))+1));
 }else {
_m_allvalues._getvalues().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues._getvalues().Get((int) (0)))+1));
 };
 }
};
_mycursor.Close();
return "";
}
}
