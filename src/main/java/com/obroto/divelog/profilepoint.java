/*
 * Holds the values of one chart point: the number passed to _initialize, further doubles and
 * flags, pO2 readings, bookmark references and tank drawing sizes. A point is set up by calling
 * _initialize, which first runs innerInitialize to bind the runtime BA object and reset the fields
 * through class_globals, then stores the given value and its defaults. Other modules read and
 * write the public fields directly, and callSub resolves no sub by name.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class profilepoint extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one table is shared by every instance; it is filled the first time any instance
     * initializes and reused afterwards.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is null only on the first call for this instance, so a repeated call keeps the
        // existing BA instead of creating another.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.profilepoint");
            // Only the first instance loads the sub table by reflection; later instances pass the
            // cached table to their BA.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection, otherwise it is requested through
        // raiseEvent2 as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.profilepoint.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public double value = 0;
public double _val2 = 0;
public double _val3 = 0;
public double _val4 = 0;
/**
 * Becomes a zero-length array in _class_globals, not null, so its length can be read without a
 * null check.
 */
public double[] _val7 = null;
public boolean _val8 = false;
public boolean _val9 = false;
public com.obroto.divelog.bookmark _bookmark1 = null;
public int _bookmarkid = 0;
public double _tankheight = 0;
public double _tankwidth = 0;
// Flags and bookmark set from the chart (selection, marked point with its bookmark).
public boolean _selected = false;
public boolean _marked = false;
public com.obroto.divelog.bookmark _bookmark = null;
// pO2 series: the sensor 1 / computed pO2, the setpoint, sensors 2 and 3 and the O2 % of the gas.
public double _po2 = 0;
public double _setpoint = 0;
public double _sensor2 = 0;
public double _sensor3 = 0;
public double _o2percent = 0;
// Further values of a point for the chart series that carry more than one value.
public double Secondary = 0;
public String Marker = "";
public double Detail = 0;
public double Extra = 0;
public double Offset = 0;
// Values read when the depth chart is drawn.
public double ceiling = 0;
public double stopCount = 0;
public boolean warning = false;
public int index = 0;
public b4a.example.dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common = null;
public com.obroto.divelog.frmdetailsdata _frmdetailsdata = null;
public com.obroto.divelog.binary _binary = null;
public com.obroto.divelog.charts _charts = null;
public com.obroto.divelog.collections _collections = null;
public com.obroto.divelog.enums _enums = null;
public com.obroto.divelog.format _format = null;
public com.obroto.divelog.frmbuy _frmbuy = null;
public com.obroto.divelog.frmcalculator _frmcalculator = null;
public com.obroto.divelog.frmdetailslist _frmdetailslist = null;
public com.obroto.divelog.frmdownload _frmdownload = null;
public com.obroto.divelog.frmimport _frmimport = null;
public com.obroto.divelog.frmimporteol _frmimporteol = null;
public com.obroto.divelog.frminfo _frminfo = null;
public com.obroto.divelog.frmlogbook _frmlogbook = null;
public com.obroto.divelog.frmlogmanager _frmlogmanager = null;
public com.obroto.divelog.frmmap _frmmap = null;
public com.obroto.divelog.frmsettings _frmsettings = null;
public com.obroto.divelog.frmsignature _frmsignature = null;
public com.obroto.divelog.frmstamp _frmstamp = null;
public com.obroto.divelog.frmstatistics _frmstatistics = null;
public com.obroto.divelog.frmsync _frmsync = null;
public com.obroto.divelog.frmtree _frmtree = null;
public com.obroto.divelog.geo _geo = null;
public com.obroto.divelog.graphic _graphic = null;
public com.obroto.divelog.info _info = null;
public com.obroto.divelog.interpolate _interpolate = null;
public com.obroto.divelog.logdata _logdata = null;
public com.obroto.divelog.sac _sac = null;
public com.obroto.divelog.search _search = null;
public com.obroto.divelog.settings _settings = null;
public com.obroto.divelog.sql _sql = null;
public com.obroto.divelog.srvcontentchooser _srvcontentchooser = null;
public com.obroto.divelog.srvdownload _srvdownload = null;
public com.obroto.divelog.srvfileprovider _srvfileprovider = null;
public com.obroto.divelog.srvnotifications _srvnotifications = null;
public com.obroto.divelog.srvsync _srvsync = null;
public com.obroto.divelog.systemtools _systemtools = null;
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public b4xcollections _b4xcollections = null;
public comaputilities _comaputilities = null;
public httputils2service _httputils2service = null;
/**
 * Resets each value field to its default and returns an empty string; _val7 gets a zero-length
 * array and _bookmark1 a new bookmark, while _bookmark stays null.
 */
public String  _class_globals() throws Exception{
value = 0;
_val2 = 0;
_val3 = 0;
_val4 = 0;
_val7 = new double[(int) (0)];
_val8 = false;
_val9 = false;
_bookmark1 = new com.obroto.divelog.bookmark();
_bookmarkid = 0;
_tankheight = 0;
_tankwidth = 0;
_selected = false;
_marked = false;
_bookmark = null;
_po2 = 0;
_setpoint = 0;
_sensor2 = 0;
_sensor3 = 0;
_o2percent = 0;
Secondary = 0;
Marker = "";
Detail = 0;
Extra = 0;
Offset = 0;
ceiling = 0;
stopCount = 0;
warning = false;
index = 0;
return "";
}
/**
 * innerInitialize must run first, because the field reset it triggers would otherwise overwrite
 * the values set here. For example, _initialize(ba, 12.5) leaves value at 12.5, _tankheight at 21
 * and _tankwidth at 0, and sets _bookmark1 back to null, replacing the bookmark created during the
 * reset.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,double _time1) throws Exception{
innerInitialize(_ba);
value = _time1;
_val8 = __c.False;
_val9 = __c.False;
_bookmark1 = (com.obroto.divelog.bookmark)(__c.Null);
_bookmarkid = (int) (0);
// Default of 21 replaces the 0 given by _class_globals.
_tankheight = 21;
_tankwidth = 0;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
