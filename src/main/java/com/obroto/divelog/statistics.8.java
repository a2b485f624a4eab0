package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Computes each dive's pressure drop and records the largest, the smallest and the average. It
     * yields once per dive and raises the AirUsageChanged event when done.
     */
    public static class ResumableSub_GenerateAirUsage extends BA.ResumableSub {
        com.obroto.divelog.statistics parent;
        int limit21;
        int limit27;
        int step21;
        int step27;
        String _logsql = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _templist = null;
        double _tempsng = 0;
        int _tempint = 0;
        int _diveid = 0;
        double _press = 0;
        double _prese = 0;
        anywheresoftware.b4a.objects.collections.List _tanklist = null;
        com.obroto.divelog.tank _temptank = null;
        int _j = 0;
        int _k = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
_logsql = "";
_templist = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_tempsng = 0;
_tempint = 0;
_diveid = 0;
_press = 0;
_prese = 0;
_tanklist = new anywheresoftware.b4a.objects.collections.List();
_temptank = new com.obroto.divelog.tank();
// Cleared first so readers can tell the totals below are being rebuilt.
parent._m_airusagecalculated = false;
parent._maxsingle = 0;
parent._maxusage.ID = (int) (0);
parent._maxusage.Number = (int) (0);
// start above any real value so the first dive sets the minimum
parent._minpressure = 999999;
parent._minusage.ID = (int) (0);
parent._minusage.Number = (int) (0);
parent._airusage = 0;
_tempint = 0;
// Ordering by Number plus the strict comparisons below means ties keep the lowest-numbered dive.
_logsql = "SELECT ID, Number, PresS, PresE, SupplyType FROM Logbook ORDER BY Number";
_templist = com.obroto.divelog.common._database.rawQuery(_logsql);
if (true) break;

case 1:
//for
this.state = 32;
step21 = 1;
// An empty logbook gives a limit of -1, so the loop body never runs.
limit21 = (int) (_templist.getRowCount()-1);
_j = (int) (0) ;
this.state = 48;
if (true) break;

case 48:
this.state = 32;
if ((step21 > 0 && _j <= limit21) || (step21 < 0 && _j >= limit21)) this.state = 3;
if (true) break;

case 49:
this.state = 48;
_j = ((int)(0 + _j + step21)) ;
if (true) break;

case 3:
this.state = 4;
_templist.setPosition(_j);
_diveid = com.obroto.divelog.format._convertint(parent.getActivityBA(),_templist.GetInt("ID"));
// Reset per dive, so a dive with no usable pressures stays at 0 and is left out of every total.
_tempsng = 0;
if (true) break;

case 4:
//if
this.state = 21;
if (com.obroto.divelog.collections._haslogtanks(parent.getActivityBA(),_diveid)) { 
this.state = 6;
}else {
this.state = 16;
}if (true) break;

case 6:
this.state = 7;
_tanklist = com.obroto.divelog.collections._getlogtankdetails(parent.getActivityBA(),_diveid);
if (true) break;

case 7:
//for
this.state = 14;
step27 = 1;
limit27 = (int) (_tanklist.getSize()-1);
_k = (int) (0) ;
this.state = 50;
if (true) break;

case 50:
this.state = 14;
if ((step27 > 0 && _k <= limit27) || (step27 < 0 && _k >= limit27)) this.state = 9;
if (true) break;

case 51:
this.state = 50;
_k = ((int)(0 + _k + step27)) ;
if (true) break;

case 9:
this.state = 10;
_temptank = (com.obroto.divelog.tank)(_tanklist.Get(_k));
if (true) break;

case 10:
//if
this.state = 13;
if (com.obroto.divelog.format._isvalidpressure(parent.getActivityBA(),_temptank.startPressure) == false && com.obroto.divelog.format._isvalidpressure(parent.getActivityBA(),_temptank.endPressure) == false && _temptank.startPressure>_temptank.endPressure) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Drops from all tanks of one dive are summed into a single usage.
_tempsng = _tempsng+(_temptank.startPressure-_temptank.endPressure);
 if (true) break;

case 13:
this.state = 51;
if (true) break;

case 14:
this.state = 21;
 if (true) break;

case 16:
// no tank details: use the pressures stored with the dive
this.state = 17;
_press = com.obroto.divelog.format._convertdouble(parent.getActivityBA(),_templist.GetDouble("PresS"));
_prese = com.obroto.divelog.format._convertdouble(parent.getActivityBA(),_templist.GetDouble("PresE"));
if (true) break;

case 17:
//if
this.state = 20;
if (_press>_prese) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// When PresS is not above PresE the usage stays 0 and the dive is not counted.
_tempsng = _press-_prese;
 if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
//if
this.state = 31;
// Only dives with a positive usage count toward max, min and average.
if (_tempsng>0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
//if
this.state = 27;
if (_tempsng>parent._maxsingle) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
parent._maxsingle = _tempsng;
parent._maxusage.ID = com.obroto.divelog.format._convertint(parent.getActivityBA(),_templist.GetInt("ID"));
parent._maxusage.Number = com.obroto.divelog.format._convertint(parent.getActivityBA(),_templist.GetInt("Number"));
 if (true) break;

case 27:
//if
this.state = 30;
// Checked independently of the max, so the first counted dive sets both.
if (_tempsng<parent._minpressure) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
parent._minpressure = _tempsng;
parent._minusage.ID = com.obroto.divelog.format._convertint(parent.getActivityBA(),_templist.GetInt("ID"));
parent._minusage.Number = com.obroto.divelog.format._convertint(parent.getActivityBA(),_templist.GetInt("Number"));
 if (true) break;

case 30:
this.state = 31;
parent._airusage = parent._airusage+_tempsng;
_tempint = (int) (_tempint+1);
 if (true) break;

case 31:
this.state = 49;
// Sleep(0) hands control back between dives; the sub resumes at state 52 and then advances j.
Common.Sleep(parent.getActivityBA(),this,(int) (0));
this.state = 52;
return;

case 52:
this.state = 49;
 if (true) break;

case 32:
//if
this.state = 37;
// No dive was counted, so 0 is reported instead of the starting value.
if (parent._minpressure==999999) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
parent._minpressure = 0;
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
//if
this.state = 43;
// Guards the division; with no counted dives the usage stays 0.
if (_tempint>0) { 
this.state = 40;
}if (true) break;

case 40:
// average usage per counted dive
this.state = 43;
// For usages of 50, 80 and 110 the sum is 240, and 240 / 3 gives 80.
parent._airusage = parent._airusage/(double)_tempint;
 if (true) break;

case 43:
this.state = 44;
_templist.Close();
// Set only after every total is final.
parent._m_airusagecalculated = true;
if (true) break;

case 44:
//if
this.state = 47;
// The event is raised only if the callback defines the handler sub.
if (Common.SubExists(ba,parent._m_callback,parent._m_event+"_AirUsageChanged")) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
Common.CallSubNew(ba,parent._m_callback,parent._m_event+"_AirUsageChanged");
 if (true) break;

case 47:
this.state = -1;
if (true) break;

default:
if (true) break;

            }
        }
    }
    }
    /**
     * Identifies a dive by ID and Number, such as the one with the highest or lowest usage.
     */
    public static class _valueat{

        public boolean IsInitialized;
        public int ID;
        public int Number;
        public void Initialize() {
            this.IsInitialized = true;
            this.ID = 0;
            this.Number = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
public boolean _m_airusagecalculated = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _m_callback = null;
public String _m_event = "";
public com.obroto.divelog.common _commonhelper = null;
public com.obroto.divelog.collections _collectionhelper = null;
public com.obroto.divelog.format _formathelper = null;
}
