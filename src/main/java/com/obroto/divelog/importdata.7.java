package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class importdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public double _offsetseconds = 0.0;

// Looks up the dive's place by name and sets its place ID, inserting a new place when none exists.
public String  _findplaceid(com.obroto.divelog.dive _dive,double _lat,double _lon) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.collections.List _cols = null;
anywheresoftware.b4a.objects.collections.List _values = null;
java.lang.String _latstring = "";
java.lang.String _lonstring = "";
long _placeid = 0L;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cols = new anywheresoftware.b4a.objects.collections.List();
_values = new anywheresoftware.b4a.objects.collections.List();
// A latitude or longitude of exactly 0 counts as missing, so the dive's place ID stays unchanged
// and nothing is inserted.
if (_lat==0 || _lon==0) { 
return "";}
_latstring = geo._formatlatitude(getActivityBA(),_lat);
_lonstring = geo._formatlongitude(getActivityBA(),_lon);
// The match is by name only, so coordinates are stored only when a new place is inserted.
_cur = common._database._query(format._formatstring(getActivityBA(),"SELECT * FROM Place WHERE Place = '{0}'",sql._escape(getActivityBA(),_dive._place)));
if (_cur.getRowCount()==0) { 
_cols.Initialize();
_cols.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"ID","Place","Lat","Lon","UUID","Updated"}));
_placeid = common._database._nextid("Place");
_values.Initialize();
// Text values are quoted here because the insert takes them as ready SQL literals.
_values.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_placeid),(Object)(sql._quote(getActivityBA(),_dive._place)),(Object)(sql._quote(getActivityBA(),_latstring)),(Object)(sql._quote(getActivityBA(),_lonstring)),(Object)(("'"+format._newuuid(getActivityBA())+"'")),(Object)(("'"+format._timestamp(getActivityBA())+"'"))}));
common._database._insert(_cols,_values,"Place");
_dive._placeid = _placeid;
 }else if(_cur.getRowCount()==1) { 
_cur.setPosition((int) (0));
_dive._placeid = format._tolong(getActivityBA(),_cur.GetLong("ID"));
 };
return "";
}
// Converts seconds since 1989-12-31 into local ticks, applying the stored offset when it is within 12 hours.
public long  _convertmacdatetodatetime(long _dt) throws Exception{
long _noffset = 0L;
_noffset = (long) (b4a.example.dateutils._setdateandtime2(getActivityBA(),(int) (1989),(int) (12),(int) (31),(int) (0),(int) (0),(int) (0),(double) (0)));
// 43200 seconds is 12 hours; larger offsets are ignored.
if (anywheresoftware.b4a.keywords.Common.Abs(_offsetseconds)<=43200) { 
// Seconds become milliseconds, so dt 86400 lands one day after the base.
return (long) (_noffset+(_dt*1000)-(DateTime.getTimeZoneOffset()*3600*1000)+(_offsetseconds*1000));
 }else {
return (long) (_noffset+(_dt*1000)-(DateTime.getTimeZoneOffset()*3600*1000));
 }
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
