package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class statistics
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    /**
     * Result of a dive lookup; ID and Number stay 0 when no row matches.
     */
    public static class _valueat
    {
        public int ID;
        public boolean IsInitialized;
        public int Number;

        public void Initialize()
        {
            this.IsInitialized = true;
            this.ID = 0;
            this.Number = 0;
        }

        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    public Object _m_callback = null;
    public String _m_event = "";
    public boolean _m_airusagecalculated = false;
    public boolean _m_saccalculated = false;

    public double getMinWaterTemp()
        throws Exception
    {
        // SQL Min skips rows whose Watertemp is NULL.
        return format.queryDouble(getActivityBA(), common.database.queryCursor("SELECT Min(Watertemp) AS TempMin FROM Logbook"));
    }

    public _valueat findLogAtMinTemp()
        throws Exception
    {
        _valueat _res = null;
        SQL.CursorWrapper _data = null;
        String _sql = "";

        _res = new _valueat();
        _data = new SQL.CursorWrapper();

        // first dive (by number) whose rounded water temperature matches
        _sql = "SELECT ID, Number FROM Logbook WHERE Round(Watertemp, 1)=" + format.formatValue(getActivityBA(), Common.Round2(minWaterTemp, 1)).replace(",", ".") + " ORDER BY Number";
        _data = common.database.queryCursor(_sql);
        _res.Initialize();
        // On an empty result the caller gets ID and Number as 0, not null.
        if (_data.getRowCount() > 0) {
            _data.setPosition(0);
            _res.ID = format.toInt(getActivityBA(), _data.GetInt("ID"));
            _res.Number = format.toInt(getActivityBA(), _data.GetInt("Number"));
        }
        _data.Close();
        return _res;
    }

    /**
     * Same lookup as findLogAtMinTemp but keyed on waterTemp; the lowest matching Number wins.
     */
    public _valueat findLogAtTemp()
        throws Exception
    {
        _valueat _res = null;
        SQL.CursorWrapper _data = null;
        String _sql = "";

        _res = new _valueat();
        _data = new SQL.CursorWrapper();

        // Both sides are rounded to one decimal so stored floating values can compare equal. The
        // comma is swapped for a dot because the formatted value may use a locale decimal comma,
        // which would break the SQL literal. For example, 12.34 rounds to 12.3, may format as
        // "12,3" and is sent as 12.3.
        _sql = "SELECT ID, Number FROM Logbook WHERE Round(Watertemp, 1)=" + format.formatValue(getActivityBA(), Common.Round2(waterTemp, 1)).replace(",", ".") + " ORDER BY Number";
        _data = common.database.queryCursor(_sql);
        _res.Initialize();
        if (_data.getRowCount() > 0) {
            _data.setPosition(0);
            _res.ID = format.toInt(getActivityBA(), _data.GetInt("ID"));
            _res.Number = format.toInt(getActivityBA(), _data.GetInt("Number"));
        }
        _data.Close();
        return _res;
    }

    public String _initialize(BA ba,Object _callback,String _eventname)
        throws Exception
    {
        innerInitialize(ba);
        _m_callback = _callback;
        _m_event = _eventname;
        // No air usage or SAC result counts as calculated after initialization.
        _m_airusagecalculated = anywheresoftware.b4a.keywords.Common.False;
        _m_saccalculated = anywheresoftware.b4a.keywords.Common.False;
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender, but dispatches no sub; every call returns SubNotFound.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public static class ResumableSub_GenerateAirUsage extends BA.ResumableSub
    {
        int limit21;
        int limit27;
        int step21;
        int step27;
        String _logsql = "";
        SQL.CursorWrapper _templist = null;
        double _tempsng = 0.0;
        int _tempint = 0;
        int _diveid = 0;
        double _press = 0.0;
        double _prese = 0.0;
        List _tanklist = null;
        tank _temptank = null;
        int _j = 0;
        int _k = 0;
        statistics parent;

        public ResumableSub_GenerateAirUsage(statistics parent)
        {
            this.parent = parent;
        }
    }

}
