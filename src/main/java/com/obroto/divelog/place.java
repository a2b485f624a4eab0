/*
 * Holds one dive-log place record (an index, name, description, address, latitude and longitude)
 * in public fields. The record is set up through B4A's class machinery. _initialize passes the
 * caller's BA to innerInitialize, which builds this instance's own BA and the shared sub table,
 * then resets the fields through class_globals. callSub declines every sub name, so other code
 * reaches this class only through its fields.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class place extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every place instance shares one sub-name table, loaded from the first instance's
     * class and reused after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is built only the first time an instance is initialized; a repeat call keeps the
        // existing BA but still runs the reset below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.place");
            // Only the first instance ever reaches this branch, because htSubs stays filled for
            // later ones.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // The reset runs on every initialize, after the BA exists. Calling _initialize again
        // therefore clears any place data already stored in the fields.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.place.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _indexplace = 0;
public String _strname = "";
public String _strdescription = "";
public double _dbllatitude = 0;
public String _straddress = "";
public double _dbllongitude = 0;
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
 * Sets the six place fields back to 0 or the empty string and returns the empty string.
 */
public String  _class_globals() throws Exception{
_indexplace = (int) (0);
_strname = "";
_strdescription = "";
_dbllatitude = 0;
_straddress = "";
_dbllongitude = 0;
return "";
}
/**
 * Must run before anything that relies on ba; it always returns the empty string.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// This class exposes no subs to be called by name.
@Override
public Object callSub(String _subname, Object _sender, Object[] _args) throws Exception{
// The sender is recorded before the lookup fails, so anything that reads the sender afterwards
// sees this call's sender.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
