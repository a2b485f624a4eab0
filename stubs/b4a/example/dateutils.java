// Stand-in for the B4X library DateUtils (b4a.example.dateutils, a code module; not served by any registry),
// written from this project's call sites: building ticks from date parts in a given time zone, and month names
// in the device's language.
package b4a.example;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class dateutils {
public static String  _process_globals() throws Exception{
return "";
}
// Ticks of the given date and time of day in the time zone _timezone (hours from UTC, e.g. 0 for UTC).
public static long  _setdateandtime2(BA _ba,int _years,int _months,int _days,int _hours,int _minutes,int _seconds,double _timezone) throws Exception{
Calendar _c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
_c.clear();
_c.set(_years,_months-1,_days,_hours,_minutes,_seconds);
return _c.getTimeInMillis()-(long) (_timezone*3600000L);
}
// The full name of the month of _ticks (device time zone and language).
public static String  _getmonthname(BA _ba,long _ticks) throws Exception{
return new SimpleDateFormat("MMMM").format(new java.util.Date(_ticks));
}
// The twelve month names, January first.
public static List  _getmonthsnames(BA _ba) throws Exception{
List _res = new List();
Calendar _c = Calendar.getInstance();
_res.Initialize();
_c.clear();
_c.set(2000,0,15);
for (int _i = 0; _i < 12; _i++) {
_c.set(Calendar.MONTH,_i);
_res.Add((Object)(_getmonthname(_ba,_c.getTimeInMillis())));
}
return _res;
}
}
