package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _m_wheresql = "";
    public chartvalues _m_allvalues = null;
    public List _m_allvalueslist = null;

    // Counts the dives per three-hour slot of the day, starting at today's midnight.
    public String _loadtimevalues() throws Exception {
        SQL.CursorWrapper _logbook = new SQL.CursorWrapper();
        List _corner1 = new List();
        List _corner2 = new List();
        // Re-initializing resets values and labels, so repeated loads do not append to old data.
        // This field is null until assigned, so it must be set before any load.
        _m_allvalues._initialize(ba);
        _m_allvalueslist.Initialize();
        _m_allvalueslist.Clear();
        _corner1.Initialize();
        _corner2.Initialize();
        String query = "SELECT Entrytime FROM Logbook"
                + sql._whereclause(getActivityBA(), _m_wheresql);
        _logbook = common._database._execquery(query);
        long now = DateTime.getNow();
        // Strips hours, minutes and seconds from now to get today's local midnight. For 14:25:30,
        // subtract 14*3600000, 25*60000 and 30*1000 ms. Milliseconds are not removed, so every
        // bound keeps the sub-second part of now.
        long withoutHours = now - DateTime.GetHour(now) * 3600000L;
        long withoutMinutes = withoutHours - DateTime.GetMinute(now) * 60000L;
        long _startdate = withoutMinutes - DateTime.GetSecond(now) * 1000L;
        // Eight slots of 10800000 ms (3 h) cover exactly one day. Each slot's end equals the next
        // slot's start.
        for (int _ii = 1; _ii <= 8; _ii++) {
            // Values, labels, _corner1 and _corner2 share one index per slot, so they must be
            // appended in step.
            _m_allvalues._getvalues().Add(0);
            _corner1.Add(_startdate);
            String label = format._formattime(getActivityBA(), _startdate);
            _startdate += 10800000L;
            _corner2.Add(_startdate);
            label = label + " - " + format._formattime(getActivityBA(), _startdate);
            _m_allvalues._getlabels().Add(label);
        }
        // An empty result gives -1 here, so the loop does not run and all counts stay 0.
        int lastRow = _logbook.getRowCount() - 1;
        for (int _j = 0; _j <= lastRow; _j++) {
            _logbook.setPosition(_j);
            long _dive_time = format._parsetime(getActivityBA(), _logbook.GetString("Entrytime"));
            // A non-positive parsed time is skipped and counted in no slot.
            if (_dive_time > 0L) {
                double diveTime = _dive_time;
                // Only the first slot includes its start. The later slots exclude it, so a time
                // exactly on a boundary is counted once, in the earlier slot. Times outside
                // today's window are counted nowhere.
                if (diveTime >= BA.ObjectToNumber(_corner1.Get(0)) && diveTime <= BA.ObjectToNumber(_corner2.Get(0))) {
                    _m_allvalues._getvalues().Set(0, BA.ObjectToNumber(_m_allvalues._getvalues().Get(0)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(1)) && diveTime <= BA.ObjectToNumber(_corner2.Get(1))) {
                    _m_allvalues._getvalues().Set(1, BA.ObjectToNumber(_m_allvalues._getvalues().Get(1)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(2)) && diveTime <= BA.ObjectToNumber(_corner2.Get(2))) {
                    _m_allvalues._getvalues().Set(2, BA.ObjectToNumber(_m_allvalues._getvalues().Get(2)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(3)) && diveTime <= BA.ObjectToNumber(_corner2.Get(3))) {
                    _m_allvalues._getvalues().Set(3, BA.ObjectToNumber(_m_allvalues._getvalues().Get(3)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(4)) && diveTime <= BA.ObjectToNumber(_corner2.Get(4))) {
                    _m_allvalues._getvalues().Set(4, BA.ObjectToNumber(_m_allvalues._getvalues().Get(4)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(5)) && diveTime <= BA.ObjectToNumber(_corner2.Get(5))) {
                    _m_allvalues._getvalues().Set(5, BA.ObjectToNumber(_m_allvalues._getvalues().Get(5)) + 1.0);
                }
                if (diveTime > BA.ObjectToNumber(_corner1.Get(6)) && diveTime <= BA.ObjectToNumber(_corner2.Get(6))) {
                    _m_allvalues._getvalues().Set(6, BA.ObjectToNumber(_m_allvalues._getvalues().Get(6)) + 1.0);
                }
                // The last slot excludes its end, the next midnight.
                if (diveTime > BA.ObjectToNumber(_corner1.Get(7)) && diveTime < BA.ObjectToNumber(_corner2.Get(7))) {
                    _m_allvalues._getvalues().Set(7, BA.ObjectToNumber(_m_allvalues._getvalues().Get(7)) + 1.0);
                }
            }
        }
        _logbook.Close();
        return "";
    }

    // Counts the dives per entry category; unknown categories go to slot 0.
    public String _loadtypevalues() throws Exception {
        SQL.CursorWrapper _logbook = new SQL.CursorWrapper();
        _m_allvalues._initialize(ba);
        _m_allvalueslist.Initialize();
        _m_allvalueslist.Clear();
        String query = "SELECT Entry FROM Logbook"
                + sql._whereclause(getActivityBA(), _m_wheresql);
        _logbook = common._database._execquery(query);
        // Label order fixes the value index. The first label pairs with slot 0, which also
        // receives every unmatched category.
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(1017L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4047L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4048L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4125L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4126L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4127L));
        _m_allvalues._getlabels().Add(common._languageselector._loadtext(4128L));
        // One zero count per label, seven in total.
        for (int _j = 1; _j <= 7; _j++) {
            _m_allvalues._getvalues().Add(0);
        }
        int lastRow = _logbook.getRowCount() - 1;
        for (int _j = 0; _j <= lastRow; _j++) {
            _logbook.setPosition(_j);
            int _dive_type = format._entrycategory(getActivityBA(), _logbook.GetInt("Entry"));
            switch (_dive_type) {
                case 1:
                    _m_allvalues._getvalues().Set(1, BA.ObjectToNumber(_m_allvalues._getvalues().Get(1)) + 1.0);
                    break;
                case 2:
                    _m_allvalues._getvalues().Set(2, BA.ObjectToNumber(_m_allvalues._getvalues().Get(2)) + 1.0);
                    break;
                case 3:
                    _m_allvalues._getvalues().Set(3, BA.ObjectToNumber(_m_allvalues._getvalues().Get(3)) + 1.0);
                    break;
                case 4:
                    _m_allvalues._getvalues().Set(4, BA.ObjectToNumber(_m_allvalues._getvalues().Get(4)) + 1.0);
                    break;
                case 5:
                    _m_allvalues._getvalues().Set(5, BA.ObjectToNumber(_m_allvalues._getvalues().Get(5)) + 1.0);
                    break;
                case 6:
                    _m_allvalues._getvalues().Set(6, BA.ObjectToNumber(_m_allvalues._getvalues().Get(6)) + 1.0);
                    break;
                // Categories outside 1 to 6 fall through to slot 0.
                default:
                    _m_allvalues._getvalues().Set(0, BA.ObjectToNumber(_m_allvalues._getvalues().Get(0)) + 1.0);
                    break;
            }
        }
        _logbook.Close();
        return "";
    }
}
