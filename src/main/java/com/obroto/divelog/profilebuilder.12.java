package com.obroto.divelog;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator {
  public Common __c = null;

  public String _m_profilestring1 = "";
  public String _m_profilestring2 = "";
  public String _m_profilestring3 = "";
  public String _m_profilestring4 = "";
  public String _m_profilestring5 = "";
  public int _m_interval = 0;

public common _common = null;
public format _format = null;
public sql _sql = null;

//Resumable sub that merges the profiles of several logbook entries into one record
public static class ResumableSub_MergeProfiles extends BA.ResumableSub {
profilebuilder parent;
long[] _diveids;
long _updateid;
int step18;
int limit18;

int _j = 0;
int _result = 0;
dive _tempdive = null;
SQL.CursorWrapper _dbrow = null;
boolean _addsurfint = false;
boolean _askforsurfint = false;
boolean _skipmessagebox = false;
long _surfint = 0L;
long _date1 = 0L;
long _date2 = 0L;
anywheresoftware.b4a.objects.collections.List _fieldlist = null;
anywheresoftware.b4a.objects.collections.List _valuelist = null;
String _strtitle = "";
long _entrytime = 0L;
long _templng = 0L;

@Override
public void resume(final anywheresoftware.b4a.BA ba, final Object[] result) throws Exception {

    while (true) {
    switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = 1;
_j = 0;
_tempdive = new dive();
_dbrow = new SQL.CursorWrapper();
_addsurfint = parent.__c.False;
_askforsurfint = parent.__c.False;
_skipmessagebox = parent.__c.False;
_surfint = (long) (5*parent.__c.DateTime.TicksPerMinute);
_date1 = 0L;
_date2 = 0L;
_fieldlist = new anywheresoftware.b4a.objects.collections.List();
_valuelist = new anywheresoftware.b4a.objects.collections.List();
_strtitle = parent._common._languageselector._loadtext((long) (4003))+" ";
// the earliest entry time found is kept, so start one day ahead
_entrytime = (long) (parent.__c.DateTime.getNow()+parent.__c.DateTime.TicksPerDay);
_templng = 0L;
parent._clearprofiles();
_tempdive._initialize(ba);
// start high so that the first water temperature read becomes the minimum
_tempdive.minWaterTemp = 999.0;
 if (true) break;

case 1:
// for j = 0 to diveIDs.Length - 1
this.state = 55;
this.step18 = 1;
this.limit18 = (int) (_diveids.length-1);
_j = (int) (0) ;
this.state = 64;
if (true) break;

case 3:
this.state = 4;
_dbrow = parent._common._database.Query("SELECT * FROM Logbook WHERE ID="+BA.NumberToString(_diveids[_j]));
_dbrow.setPosition((int) (0));
_strtitle = _strtitle+BA.NumberToString(parent._format._toint(parent.getActivityBA(),_dbrow.GetInt("Number")))+" + ";
_tempdive.diveTime = _tempdive.diveTime+parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Divetime"));
 if (true) break;

case 4:
this.state = 9;
if (parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Depth"))>_tempdive.maxDepth) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_tempdive.maxDepth = parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Depth"));
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 38;
// An empty entry time skips the earliest-time update and the whole surface interval check for this
// dive, and _date1 keeps the end of the last dive that had one.
if (parent.__c.Not(parent._format._isemptydate(parent.getActivityBA(),_dbrow.GetString("Entrytime")))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_templng = parent._format._parseentrytime(parent.getActivityBA(),_dbrow.GetString("Entrytime"));
 if (true) break;

case 13:
this.state = 18;
if (_templng<_entrytime) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_entrytime = _templng;
 if (true) break;

case 18:
this.state = 19;
_date2 = parent._format._datetime(parent.getActivityBA(),_dbrow.GetString("Divedate"),_dbrow.GetString("Entrytime"));
// surface interval since the end of the previous dive
_surfint = (long) (_date2-_date1);
// End of this dive, used to measure the next gap, for example a 10:00 start with 45 minutes of
// dive time gives 10:45.
_date1 = (long) (_date2+parent._format._toint(parent.getActivityBA(),_dbrow.GetDouble("Divetime"))*parent.__c.DateTime.TicksPerMinute);
 if (true) break;

case 19:
this.state = 37;
// The first dive has no predecessor. Only gaps under one hour count, so a 10:45 end and an 11:15
// start give 30 minutes, which qualifies.
if (_j>0 && (double)(_surfint)/(double)parent.__c.DateTime.TicksPerMinute<60) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 33;
// The user is asked only once, and that yes or no then applies to every later short gap.
if (_askforsurfint==parent.__c.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4175))),BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4164))),parent._common._languageselector._loadtext((long) (1000)),parent._common._languageselector._loadtext((long) (1002)),parent._common._languageselector._loadtext((long) (1001)),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null),ba,parent.__c.False);
parent.__c.WaitFor("msgbox_result", ba, this, null);
// State 66 stores the dialog answer and continues at state 25.
this.state = 66;
return;

case 25:
this.state = 32;
// Yes adds the gap, no skips it, and any other answer aborts the merge without saving.
if (_result==parent.__c.DialogResponse.POSITIVE) { 
this.state = 27;
}else if (_result==parent.__c.DialogResponse.NEGATIVE) { 
this.state = 29;
}else { 
this.state = 31;
}if (true) break;

case 27:
this.state = 32;
_addsurfint = parent.__c.True;
_askforsurfint = parent.__c.True;
 if (true) break;

case 29:
this.state = 32;
_addsurfint = parent.__c.False;
_askforsurfint = parent.__c.True;
 if (true) break;

case 31:
this.state = 32;
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;}

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 36;
if (_addsurfint) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
// The gap goes in before this dive's profile is set below, so the merged profile keeps its time
// order. For a 30 minute gap, 1800 seconds are passed and 30 minutes are added to the dive time.
parent._addsurfaceinterval((long) (_surfint/(double)parent.__c.DateTime.TicksPerSecond));
_tempdive.diveTime = _tempdive.diveTime+_surfint/(double)parent.__c.DateTime.TicksPerMinute;
 if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 39;
// This is overwritten for every dive, so the last dive's interval is the one saved.
parent._m_interval = parent._format._toint(parent.getActivityBA(),_dbrow.GetInt("ProfileInt"));
parent._setprofile(1,parent._format._decodeprofile(parent.getActivityBA(),_dbrow.GetString("Profile")));
parent._setprofile(2,parent._format._decodeprofile(parent.getActivityBA(),_dbrow.GetString("Profile2")));
parent._setprofile(3,parent._format._decodeprofile(parent.getActivityBA(),_dbrow.GetString("Profile3")));
parent._setprofile(4,parent._format._decodeprofile(parent.getActivityBA(),_dbrow.GetString("Profile4")));
parent._setprofile(5,parent._format._decodeprofile(parent.getActivityBA(),_dbrow.GetString("Profile5")));
 if (true) break;

case 39:
this.state = 42;
// Every dive needs a main profile. Aborting here leaves Logbook unchanged.
if ((parent._format._decodeprofile(parent.getActivityBA(),_dbrow.GetString("Profile"))).equals("")) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4166))),BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4164))),ba);
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;}

case 42:
this.state = 45;
// all merged dives must share the same profile interval
if (_j>0 && _tempdive.interval!=parent._format._toint(parent.getActivityBA(),_dbrow.GetInt("ProfileInt"))) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4167))),BA.ObjectToCharSequence(parent._common._languageselector._loadtext((long) (4164))),ba);
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;}

case 45:
this.state = 46;
_tempdive.interval = parent._format._toint(parent.getActivityBA(),_dbrow.GetInt("ProfileInt"));
if (true) break;

case 46:
this.state = 49;
// The end pressure is taken from the last dive in the list only.
if (_j==_diveids.length-1) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
_tempdive.presE = parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("PresE"));
 if (true) break;

case 49:
this.state = 54;
if (parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Watertemp"))<_tempdive.minWaterTemp) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
_tempdive.minWaterTemp = parent._format._todouble(parent.getActivityBA(),_dbrow.GetDouble("Watertemp"));
 if (true) break;

case 54:
this.state = 65;
_dbrow.Close();
 if (true) break;

case 55:
this.state = 58;
if (_skipmessagebox==parent.__c.False) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
// Drops the trailing " + " from the title, so "… 12 + 13 + " becomes "… 12 + 13".
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(parent._common._languageselector._loadtext2((long) (4168),BA.NumberToString(_diveids.length))),BA.ObjectToCharSequence(_strtitle.substring((int) (0),(int) (_strtitle.length()-3))),parent._common._languageselector._loadtext((long) (1000)),"",parent._common._languageselector._loadtext((long) (1001)),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null),ba,parent.__c.False);
parent.__c.WaitFor("msgbox_result", ba, this, null);
// State 67 stores the answer and continues at state 58.
this.state = 67;
return;

case 58:
this.state = 63;
// save when the merge was confirmed or no confirmation was asked for
if (_skipmessagebox || _result==parent.__c.DialogResponse.POSITIVE) { 
this.state = 60;
}else {
this.state = 62;
}if (true) break;

case 60:
this.state = 63;
_fieldlist.Initialize();
_valuelist.Initialize();
_fieldlist.Add((Object)("Entrytime"));
_valuelist.Add((Object)("'"+parent._format._datetimetext(parent.getActivityBA(),_entrytime)+"'"));
_fieldlist.Add((Object)("Divetime"));
_valuelist.Add((Object)(parent._sql._tosqlnumber(parent.getActivityBA(),BA.NumberToString(_tempdive.diveTime))));
_fieldlist.Add((Object)("Depth"));
_valuelist.Add((Object)(parent._sql._tosqlnumber(parent.getActivityBA(),BA.NumberToString(_tempdive.maxDepth))));
_fieldlist.Add((Object)("Profile"));
_valuelist.Add((Object)(parent._sql._tosqlstring(parent.getActivityBA(),parent._m_profilestring1)));
_fieldlist.Add((Object)("Profile2"));
_valuelist.Add((Object)(parent._sql._tosqlstring(parent.getActivityBA(),parent._m_profilestring2)));
_fieldlist.Add((Object)("Profile3"));
_valuelist.Add((Object)(parent._sql._tosqlstring(parent.getActivityBA(),parent._m_profilestring3)));
_fieldlist.Add((Object)("Profile4"));
_valuelist.Add((Object)(parent._sql._tosqlstring(parent.getActivityBA(),parent._m_profilestring4)));
_fieldlist.Add((Object)("Profile5"));
_valuelist.Add((Object)(parent._sql._tosqlstring(parent.getActivityBA(),parent._m_profilestring5)));
_fieldlist.Add((Object)("ProfileInt"));
_valuelist.Add((Object)(parent._sql._tosqlnumber(parent.getActivityBA(),BA.NumberToString(parent._m_interval))));
_fieldlist.Add((Object)("PresE"));
_valuelist.Add((Object)(parent._sql._tosqlnumber(parent.getActivityBA(),BA.NumberToString(_tempdive.presE))));
_fieldlist.Add((Object)("Watertemp"));
_valuelist.Add((Object)(parent._sql._tosqlnumber(parent.getActivityBA(),BA.NumberToString(_tempdive.minWaterTemp))));
_fieldlist.Add((Object)("Updated"));
_valuelist.Add((Object)("'"+parent._format._currentdatetext(parent.getActivityBA())+"'"));
// Writes all merged values into the Logbook record identified by _updateid.
parent._common._database.saveRecord(_fieldlist,_valuelist,"Logbook",parent.__c.True,(int)(_updateid));
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;}

case 62:
this.state = 63;
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;}

case 63:
this.state = -1;
if (true) break;

case 64:
this.state = 55;
// State 64 is the loop test, state 65 advances _j by step18, and state 55 runs once the loop ends.
if ((step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18)) this.state = 3;
if (true) break;

case 65:
this.state = 64;
_j = ((int)(0 + _j + step18 )) ;
if (true) break;

case 66:
this.state = 25;
_result = (Integer) result[0];
if (true) break;

case 67:
this.state = 58;
_result = (Integer) result[0];
if (true) break;
            }
        }
    }
}
}
