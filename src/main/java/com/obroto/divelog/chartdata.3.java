package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

/**
 * Builds the label and value series for one chart from Logbook rows matching _m_wheresql, in dive
 * Number order; each load method rebuilds both series before calling buildValueList.
 */
public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String _m_wheresql = "";
    public chartvalues _m_allvalues = null;
    public List _m_allvalueslist = null;

    public String  loadGasUsed() throws Exception{
                    SQL.CursorWrapper c = null;
                    double val = 0;
                    _m_allvalues._initialize(ba);
                    _m_allvalueslist.Initialize();
                    _m_allvalueslist.Clear();

                    c = common.database.rawQuery("SELECT Number, PresS, PresE FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql)+" ORDER BY Number");

                    for (int row = 0;row<=c.getRowCount()-1;row++){
                         c.setPosition(row);
                         _m_allvalues.getLabels().Add(c.GetString("Number"));
                         double RangeS = format.formatValue(getActivityBA(), c.GetDouble("PresS"));
                         double RangeE = format.formatValue(getActivityBA(), c.GetDouble("PresE"));
                         val = RangeS-RangeE;
                         // An end pressure above the start pressure would give negative gas use,
                         // so it is shown as zero. For example, PresS 50 and PresE 60 gives -10,
                         // which becomes 0.
                         if (val < 0) {
                             val = 0;
                         }
                         if (common.unitOption) {
                             val = units.convertPressure(getActivityBA(), val);
                         }
                         _m_allvalues.getValues().Add(val);
                    }
                    // An empty result still yields one point (value 0, label ""), so the chart
                    // never gets empty series and labels stay the same length as values.
                    if (_m_allvalues.getValues().getSize()==0){
                        _m_allvalues.getValues().Add(0);
                    }
                    if (_m_allvalues.getLabels().getSize()==0){
                        _m_allvalues.getLabels().Add("");
                    }
                     // Max is taken from the collected values here, not from a query, because gas
                     // used is derived per row.
                     _m_allvalues.setMaxValue(_m_allvalues.getRange());
                    c.Close();
                    buildValueList();
                    return "";
    }
    public String  loadDepths() throws Exception{
                    SQL.CursorWrapper    c=null;

                    _m_allvalues._initialize(ba);

                    _m_allvalueslist.Initialize();
                    _m_allvalueslist.Clear();

                     // Max comes from a separate aggregate query run before the loop, with the
                     // same filter as the row query.
                     _m_allvalues.setMaxValue(format.scalarValue(getActivityBA(), common.database.querySingleResult("SELECT Max(Depth) AS MaxValue FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql))));
                     // Max is converted with the same flag as the row values, so the scale and the
                     // plotted depths use one unit.
                     if (common.unitFeet) {
                         _m_allvalues.setMaxValue(units.convertDepth(getActivityBA(), _m_allvalues.getMaxValue()));
                     }

                    c= common.database.rawQuery("SELECT Number, Depth FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql)+" ORDER BY Number");

                    for (int row = 0;row<=c.getRowCount()-1;row++){
                         c.setPosition(row);
                         _m_allvalues.getLabels().Add(c.GetString("Number"));
                         
                        if (common.unitFeet) {
                            _m_allvalues.getValues().Add(units.convertDepth(getActivityBA(), format.formatValue(getActivityBA(), c.GetDouble("Depth"))));
                        } else {
                            _m_allvalues.getValues().Add(format.formatValue(getActivityBA(), c.GetDouble("Depth")));
                        }
                    }
                     if (_m_allvalues.getValues().getSize()==0){
                        _m_allvalues.getValues().Add(0);
                     }
                    if (_m_allvalues.getLabels().getSize()==0){
                        _m_allvalues.getLabels().Add("");
                    }
                     c.Close();
                    buildValueList();
                    return "";
    }
    public String  loadDiveTimes() throws Exception{
                    SQL.CursorWrapper    c=null;
                    
                    _m_allvalues._initialize(ba);

                    _m_allvalueslist.Initialize();
                    _m_allvalueslist.Clear();

                     // Dive times get no unit conversion, so this max is used as queried.
                     _m_allvalues.setMaxValue(format.scalarValue(getActivityBA(), common.database.querySingleResult("SELECT Max(Divetime) AS MaxValue FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql))));

                    c= common.database.rawQuery("SELECT Number, Divetime FROM Logbook"+sql.whereClause(getActivityBA(), _m_wheresql)+" ORDER BY Number");

                    for (int row = 0;row<=c.getRowCount()-1;row++){
                         c.setPosition(row);
                         _m_allvalues.getLabels().Add(c.GetString("Number"));
                         _m_allvalues.getValues().Add(format.formatValue(getActivityBA(), c.GetDouble("Divetime")));
                    }
                    if (_m_allvalues.getValues().getSize()==0){
                        _m_allvalues.getValues().Add(0);
                    }
                    if (_m_allvalues.getLabels().getSize()==0){
                        _m_allvalues.getLabels().Add("");
                    }
                     c.Close();
                    buildValueList();
                    return "";
    }
    /**
     * Each dive's value comes either from its logged data or from its tank pressures, so one chart
     * can mix both sources.
     */
    public String loadSacs() throws Exception {
        SQL.CursorWrapper    c=null;
        double v=0;
        double rate = 0;
        int id = 0;
        
        _m_allvalues._initialize(ba);

        _m_allvalueslist.Initialize();
        _m_allvalueslist.Clear();

        c= common.database.rawQuery(
                "SELECT ID, Number, PresS, PresE, PresW, Tanksize, DblTank, SupplyType, ProfileInt, Profile, Divetime, DepthAvg FROM Logbook"
                        + sql.whereClause(getActivityBA(), _m_wheresql) + " ORDER BY Number");

        for (int row = 0;row<=c.getRowCount()-1;row++){
             c.setPosition(row);
             _m_allvalues.getLabels().Add(c.GetString("Number"));

             id = c.GetInt("ID");
             // dives with profile data are calculated from the log, others from the tank pressures
             if (logdata.isUsable(getActivityBA(), id)) {
                 // The argument passed is the negation of common.unitCuft.
                 rate = sac.fromLog(getActivityBA(), id, !common.unitCuft);
                 v = sac.toDisplay(getActivityBA(), rate);
             } else {
                 // The cursor is passed positioned on the current row.
                 v = common.unitCuft ?
                         sac.rateCuft(getActivityBA(), c) :
                         sac.rateBar(getActivityBA(), c);
             }
            _m_allvalues.getValues().Add(v);
        }
        if (_m_allvalues.getValues().getSize()==0){
            _m_allvalues.getValues().Add(0);
        }
        if (_m_allvalues.getLabels().getSize()==0){
            _m_allvalues.getLabels().Add("");
        }
        // Max is set only after all rates are added, because they are computed per row.
        _m_allvalues.setMaxValue(_m_allvalues.getRange());
        c.Close();
        buildValueList();
        return "";
    }
}
