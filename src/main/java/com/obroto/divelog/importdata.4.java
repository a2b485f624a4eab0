package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Writes one imported dive into the database: one Logbook row, then one Tank row per tank and one
 * Bookmarks row per bookmark, all linked to the new Logbook ID.
 */
public class importdata extends B4AClass.ImplB4AClass implements BA.SubDelegator {

/**
 * Always returns True; a failure can only show up as an exception.
 */
public boolean _importdive(dive _workdive) throws Exception{
 List _logcolumns = new List();
 List _logvalues = new List();
 List _tankcolumns = new List();
 List _tankvalues = new List();
 List _bookmarkcolumns = new List();
 List _bookmarkvalues = new List();
 tank _tank = new tank();
 bookmark _bookmark = new bookmark();
 int _cx = 0;
 // Opened once for all three tables and closed only at the end of the normal path.
 common._database.OpenDatabase();
 // Columns of the Logbook table
 _logcolumns.Initialize();
 _logcolumns.Add((Object)("ID"));
 _logcolumns.Add((Object)("Number"));
 _logcolumns.Add((Object)("Divedate"));
 _logcolumns.Add((Object)("Entrytime"));
 _logcolumns.Add((Object)("Divetime"));
 _logcolumns.Add((Object)("Surfint"));
 _logcolumns.Add((Object)("Depth"));
 _logcolumns.Add((Object)("DepthAvg"));
 _logcolumns.Add((Object)("PresS"));
 _logcolumns.Add((Object)("PresE"));
 _logcolumns.Add((Object)("PresW"));
 _logcolumns.Add((Object)("Tanksize"));
 _logcolumns.Add((Object)("Airtemp"));
 _logcolumns.Add((Object)("Watertemp"));
 _logcolumns.Add((Object)("O2"));
 _logcolumns.Add((Object)("He"));
 _logcolumns.Add((Object)("Water"));
 _logcolumns.Add((Object)("SupplyType"));
 _logcolumns.Add((Object)("ProfileInt"));
 _logcolumns.Add((Object)("Profile"));
 _logcolumns.Add((Object)("Profile2"));
 _logcolumns.Add((Object)("Profile3"));
 _logcolumns.Add((Object)("Profile4"));
 _logcolumns.Add((Object)("Profile5"));
 _logcolumns.Add((Object)("Computer"));
 _logcolumns.Add((Object)("Deco"));
 _logcolumns.Add((Object)("Rep"));
 _logcolumns.Add((Object)("CNS"));
 _logcolumns.Add((Object)("Altitude"));
 _logcolumns.Add((Object)("UUID"));
 _logcolumns.Add((Object)("Updated"));
 _logcolumns.Add((Object)("Place"));
 _logcolumns.Add((Object)("PlaceID"));
 // Columns of the Tank table
 _tankcolumns.Initialize();
 _tankcolumns.Add((Object)("ID"));
 _tankcolumns.Add((Object)("LogID"));
 _tankcolumns.Add((Object)("TankID"));
 _tankcolumns.Add((Object)("SortOrd"));
 _tankcolumns.Add((Object)("Tanksize"));
 _tankcolumns.Add((Object)("PresS"));
 _tankcolumns.Add((Object)("PresE"));
 _tankcolumns.Add((Object)("PresW"));
 _tankcolumns.Add((Object)("O2"));
 _tankcolumns.Add((Object)("He"));
 _tankcolumns.Add((Object)("SupplyType"));
 _tankcolumns.Add((Object)("UUID"));
 _tankcolumns.Add((Object)("Updated"));
 // Columns of the Bookmarks table
 _bookmarkcolumns.Initialize();
 _bookmarkcolumns.Add((Object)("ID"));
 _bookmarkcolumns.Add((Object)("LogID"));
 _bookmarkcolumns.Add((Object)("Divetime"));
 _bookmarkcolumns.Add((Object)("Bookmark"));
 _bookmarkcolumns.Add((Object)("Comments"));
 _bookmarkcolumns.Add((Object)("UUID"));
 _bookmarkcolumns.Add((Object)("Updated"));
 // Both values must be non-zero; a dive missing either skips _savedivevalues but is still inserted
 // below.
 if (_workdive.MaxDepth!=0 && _workdive.DiveTime!=0) { 
_savedivevalues(_workdive,_workdive.MaxDepth,_workdive.DiveTime);
 };
 // Values of the new Logbook row, in column order
 _logvalues.Initialize();
 _logvalues.Clear();
 long _nextid = 0L;
 // Read before the Logbook insert because the same ID becomes LogID of every tank and bookmark row
 // below.
 _nextid = common._database.NextRowID("Logbook");
 _logvalues.Add((Object)(_nextid));
 // The new dive takes the number after the current value, so if _nextnumber returns 41 the dive is
 // stored as 42.
 _logvalues.Add((Object)(info._nextnumber(getActivityBA())+1));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),format._formatdate(getActivityBA(),_workdive.DiveDate))));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),format._formattime(getActivityBA(),_workdive.DiveDate))));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.Duration,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.SurfaceInterval)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.Depth,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.AverageDepth,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.StartPressure,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.EndPressure,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.WorkPressure,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.TankSize,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.AirTemp,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.WaterTemp,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.Oxygen,anywheresoftware.b4a.keywords.Common.False)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.Helium,anywheresoftware.b4a.keywords.Common.False)));
_logvalues.Add((Object)(sql._tosqlboolean(getActivityBA(),_workdive.Water,anywheresoftware.b4a.keywords.Common.False)));
_logvalues.Add((Object)(sql._tosqlboolean(getActivityBA(),_workdive.SupplyType,anywheresoftware.b4a.keywords.Common.False)));
_logvalues.Add((Object)(sql._tosqlboolean(getActivityBA(),_workdive.ProfileInterval,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.Profile)));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.Profile2)));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.Profile3)));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.Profile4)));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.Profile5)));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.Computer)));
_logvalues.Add((Object)(format._formatflag(getActivityBA(),_workdive.Deco,"1","0")));
_logvalues.Add((Object)(format._formatflag(getActivityBA(),_workdive.Repetitive,"1","0")));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.CNS)));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.Altitude)));
_logvalues.Add((Object)("'"+format._getdateformat(getActivityBA())+"'"));
_logvalues.Add((Object)("'"+format._gettimeformat(getActivityBA())+"'"));
_logvalues.Add((Object)(sql._quotetext(getActivityBA(),_workdive.Place)));
_logvalues.Add((Object)(_workdive.PlaceID));
common._database.InsertRow(_logcolumns,_logvalues,"Logbook");
// An uninitialized list means the dive gets no Tank rows at all.
if (_workdive.Tanks.IsInitialized()) { 
{
final int step431 = 1;
// With an empty list the limit is -1, so the loop body never runs.
final int limit431 = (int) (_workdive.Tanks.getSize()-1);
_cx = (int) (0) ;
for (;(step431 > 0 && _cx <= limit431) || (step431 < 0 && _cx >= limit431) ;_cx = ((int)(0 + _cx + step431))  ) {
_tank = (tank)(_workdive.Tanks.Get(_cx));
// Tanks without an ID get a new one for this dive
if (_tank.TankID<=0) { 
// This writes the new ID back into the tank object held by _workdive, not only into the inserted
// row.
_tank.TankID = logdata._newtankid(getActivityBA(),(int) (_nextid));
 };
_tankvalues.Initialize();
_tankvalues.Clear();
// Read again for every row, after the previous insert, rather than once before the loop.
_tankvalues.Add((Object)(common._database.NextRowID("Tank")));
// Links the tank to the Logbook row inserted above.
_tankvalues.Add((Object)(_nextid));
_tankvalues.Add((Object)(_tank.TankID));
// SortOrd is 1-based, following the list order: the first tank gets 1, the third gets 3.
_tankvalues.Add((Object)(_cx+1));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank.TankSize,anywheresoftware.b4a.keywords.Common.True)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank.StartPressure,anywheresoftware.b4a.keywords.Common.True)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank.EndPressure,anywheresoftware.b4a.keywords.Common.True)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank.WorkPressure,anywheresoftware.b4a.keywords.Common.True)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank.Oxygen,anywheresoftware.b4a.keywords.Common.False)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank.Helium,anywheresoftware.b4a.keywords.Common.False)));
_tankvalues.Add((Object)(sql._tosqlboolean(getActivityBA(),_tank.SupplyType,anywheresoftware.b4a.keywords.Common.False)));
_tankvalues.Add((Object)("'"+format._getdateformat(getActivityBA())+"'"));
_tankvalues.Add((Object)("'"+format._gettimeformat(getActivityBA())+"'"));
common._database.InsertRow(_tankcolumns,_tankvalues,"Tank");
 }
};
 };
// An uninitialized list means the dive gets no Bookmarks rows at all.
if (_workdive.Bookmarks.IsInitialized()) { 
{
final int step442 = 1;
final int limit442 = (int) (_workdive.Bookmarks.getSize()-1);
_cx = (int) (0) ;
for (;(step442 > 0 && _cx <= limit442) || (step442 < 0 && _cx >= limit442) ;_cx = ((int)(0 + _cx + step442))  ) {
_bookmark = (bookmark)(_workdive.Bookmarks.Get(_cx));
_bookmarkvalues.Initialize();
_bookmarkvalues.Clear();
// Read again for every row, after the previous insert, rather than once before the loop.
_bookmarkvalues.Add((Object)(common._database.NextRowID("Bookmarks")));
// Links the bookmark to the Logbook row inserted above.
_bookmarkvalues.Add((Object)(_nextid));
_bookmarkvalues.Add((Object)(sql._tosqlboolean(getActivityBA(),_bookmark.DiveTime,anywheresoftware.b4a.keywords.Common.False)));
_bookmarkvalues.Add((Object)(sql._quotetext(getActivityBA(),_bookmark.Bookmark)));
_bookmarkvalues.Add((Object)(sql._quotetext(getActivityBA(),_bookmark.Comments)));
_bookmarkvalues.Add((Object)("'"+format._getdateformat(getActivityBA())+"'"));
_bookmarkvalues.Add((Object)("'"+format._gettimeformat(getActivityBA())+"'"));
common._database.InsertRow(_bookmarkcolumns,_bookmarkvalues,"Bookmarks");
 }
};
 };
common._database.CloseDatabase();
common._detailsvisible = anywheresoftware.b4a.keywords.Common.True;
return anywheresoftware.b4a.keywords.Common.True;
}

/**
 * Only binds the class to the BA context; it opens no database and sets no import state.
 */
public String _initialize(BA ba) throws Exception {
innerInitialize(ba);
return "";
}
}
