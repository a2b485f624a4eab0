package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	private static HashMap<String, Method> htSubs;

	/**
	 * Builds the BA on first use only; the static sub table is loaded once per class and shared by
	 * later instances.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.chartdata");

        	if (htSubs == null) {
    			ba.loadHtSubs(this.getClass());
    			htSubs = ba.htSubs;
    		}

        }
        // In shell mode the globals routine is called by reflection; otherwise it runs through the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", chartdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _m_wheresql = "";
public int _m_scrollpos = 0;
public int _m_scrollrange = 0;
public chartvalues _m_allvalues = null;
public List _m_allvalueslist = null;
public dateutils _dateutils = null;
public main _main = null;
public common _common = null;
public frmdetailsdata _frmdetailsdata = null;
public binary _binary = null;
public charts _charts = null;
public collections _collections = null;
public enums _enums = null;
public format _format = null;
public frmbuy _frmbuy = null;
public frmcalculator _frmcalculator = null;
public frmdetailslist _frmdetailslist = null;
public frmdownload _frmdownload = null;
public frmimport _frmimport = null;
public frmimporteol _frmimporteol = null;
public frminfo _frminfo = null;
public frmlogbook _frmlogbook = null;
public frmlogmanager _frmlogmanager = null;
public frmmap _frmmap = null;
public frmsettings _frmsettings = null;
public frmsignature _frmsignature = null;
public frmstamp _frmstamp = null;
public frmstatistics _frmstatistics = null;
public frmsync _frmsync = null;
public frmtree _frmtree = null;
public geo _geo = null;
public graphic _graphic = null;
public info _info = null;
public interpolate _interpolate = null;
public logdata _logdata = null;
public sac _saccalculator = null;
public search _search = null;
public settings _settings = null;
public sql _sql = null;
public srvcontentchooser _srvcontentchooser = null;
public srvdownload _srvdownload = null;
public srvfileprovider _srvfileprovider = null;
public srvnotifications _srvnotifications = null;
public srvsync _srvsync = null;
public systemtools _systemtools = null;
public units _units = null;
public web _web = null;
public b4xcollections _b4xcollections = null;
public comaputilities _comaputilities = null;
public httputils2service _httputils2service = null;

	public int getValueCount() throws Exception
	{
		return _m_allvalues.getValues().getSize();
		
	}
	public int getItemCount(int Group) throws Exception
	{
		// Group 0 and any index past the list fall back to the combined values. After
		// _loaddecocounts the list is empty, so every group falls back.
		if (Group > 0 && Group < _m_allvalueslist.getSize())
			return ((chartvalues)_m_allvalueslist.Get(Group)).getValues().getSize();

		return _m_allvalues.getValues().getSize();	
	}
public String  _class_globals() throws Exception{
_m_wheresql = "";
_m_scrollpos = 0;
_m_scrollrange = 0;
_m_allvalues = new chartvalues();
_m_allvalueslist = new List();
return "";
}
// Counts the selected dives without (index 0) and with (index 1) decompression stops.
public String  _loaddecocounts() throws Exception{
SQL.CursorWrapper _rs = null;
String _q = "";
int _i = 0;
_rs = new SQL.CursorWrapper();
_m_allvalues._initialize(ba);
_m_allvalueslist.Initialize();
_m_allvalueslist.Clear();
// The query is limited by the filter held in _m_wheresql, so the counts cover only the selected
// dives.
_q = "SELECT Deco"+" FROM Logbook"+sql._getwheresql(getActivityBA(),_m_wheresql);
_rs = common._database.rawQuery(_q);
// Labels are added in the same order as the counters: index 0 for dives without deco, index 1 for
// dives with deco.
_m_allvalues.getLabels().Add((Object)(common._languageselector._loadtext((long) (4039))));
_m_allvalues.getLabels().Add((Object)(common._languageselector._loadtext((long) (4040))));
{
// Seeds both counters with 0 so the Get and Set by index below always find an entry.
final int step9 = 1;
final int limit9 = (int) (2);
for (_i = (int) (1) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_m_allvalues.getValues().Add((Object)(0));
 }
};
{
final int step13 = 1;
final int limit13 = (int) (_rs.getRowCount()-1);
for (_i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13)) ) {
// The cursor must be moved to the row before GetInt reads it.
_rs.setPosition(_i);
if (format._isdeco(getActivityBA(),_rs.GetInt("Deco"))) { 
_m_allvalues.getValues().Set((int) (1),(Object)(BA.ObjectToNumber(_m_allvalues.getValues().Get((int) (1)))+1));
 }else {
_m_allvalues.getValues().Set((int) (0),(Object)(BA.ObjectToNumber(_m_allvalues.getValues().Get((int) (0)))+1));
 };
 }
};
_rs.Close();
return "";
}
}
