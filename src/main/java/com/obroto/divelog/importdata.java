package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class importdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Runs on every initialization, but builds the BA only for the first call on an instance;
     * every call still resets the globals below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // The BA is created once per instance, so calling initialize again keeps the same BA.
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.importdata");
            // htSubs is static, so the reflective method scan runs once for the first instance and
            // later instances reuse the cached table.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end in _class_globals: in shell mode it is invoked by reflection,
        // otherwise through the "class_globals" event name.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", importdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public com.obroto.divelog.profilebuilder _profilebuilder = null;
public com.obroto.divelog.dive _divetmp = null;
public com.garmin.fitdecode.FitDecode _fitobj = null;
public boolean _flag1 = false;
public double _golddiff = 0;
public long _pretimer = 0L;
public boolean _diveinsdump = false;
public boolean _divesurface = false;
public double _goldtemperaturemin = 0;
public int _divecountdump = 0;
public double _temperaturevel = 0;
public double _longestdive = 0;
public double _deepestdive = 0;
public int _surfaceinterval = 0;
public int _counter_ = 0;
public boolean _temperatureenabled = false;
public anywheresoftware.b4a.objects.collections.Map _fitmdlmap = null;
public anywheresoftware.b4a.objects.collections.Map _fitmdlfieldsdefinition = null;
public anywheresoftware.b4a.objects.collections.Map _fitmdlfielddata = null;
public long _lasttime = 0L;
public long _starttime = 0L;
public long _endtime = 0L;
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
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
/**
 * Resets all per-import state to fresh objects and zeros, so re-initializing drops any earlier
 * dive, FIT decoder, counters and times.
 */
public String _class_globals() throws Exception{
_profilebuilder = new com.obroto.divelog.profilebuilder();
_divetmp = new com.obroto.divelog.dive();
_fitobj = new com.garmin.fitdecode.FitDecode();
_flag1 = __c.False;
_golddiff = 0;
// Times and counters start at zero.
_pretimer = (long) (0);
_diveinsdump = __c.False;
_divesurface = __c.False;
_goldtemperaturemin = 0;
_divecountdump = (int) (0);
_temperaturevel = 0;
_longestdive = 0;
_deepestdive = 0;
_surfaceinterval = (int) (0);
_counter_ = (int) (0);
_temperatureenabled = __c.False;
// The three maps are replaced with new empty maps rather than cleared, so references to the old
// maps held elsewhere keep their contents.
_fitmdlmap = new anywheresoftware.b4a.objects.collections.Map();
_fitmdlfieldsdefinition = new anywheresoftware.b4a.objects.collections.Map();
_fitmdlfielddata = new anywheresoftware.b4a.objects.collections.Map();
_lasttime = (long) (0);
_starttime = (long) (0);
_endtime = (long) (0);
return "";
}
}
