/*
 * Holds one bookmark record: a kind, a dive time, bookmark text, comments, a record state and an
 * id, plus a helper that splits the dive time by a divisor. _initialize runs innerInitialize
 * first, which builds the BA context and runs class_globals to reset every field. It then sets the
 * text and record state. callSub resolves no sub names itself; it only records the sender.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class bookmark extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one sub lookup table is shared by all bookmark instances; the first instance to
     * initialize fills it through loadHtSubs and later instances pass the filled table to their
     * BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second _initialize call on the same instance keeps the existing BA but still falls
        // through to the class_globals step, so all fields are reset again.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.bookmark");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection with a null argument; otherwise it
        // is raised as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.obroto.divelog.bookmark.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _kind = 0;
public int _divetime = 0;
public String _bookmarktext = "";
public String _comments = "";
public int _recordstate = 0;
public int _bookmarkid = 0;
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
public String  _class_globals() throws Exception{
// False maps to 0, so kind starts at 0 like the other integer fields.
_kind = __c.False ? 1 : 0;
_divetime = 0;
_bookmarktext = "";
_comments = "";
_recordstate = 0;
_bookmarkid = 0;
return "";
}
// Divides the total count by the given divisor, treating divisors below 1 as 1.
public int  _dividetotal(int _divideby) throws Exception{
int _tmp = 0;
if (_divideby<1) { 
_divideby = (int) (1);};
// The division is done in double and the cast truncates toward zero: a dive time of 125 with
// divisor 2 gives 62, with divisor 0 (raised to 1 above) gives 125, and -125 with divisor 2 gives
// -62.
_tmp = (int) (_divetime/(double)_divideby);
return _tmp;
}
/**
 * innerInitialize must come first because its class_globals step clears bookmarktext; setting the
 * text before it would be wiped out.
 */
public String  _initialize(anywheresoftware.b4a.BA ba,String _text) throws Exception{
innerInitialize(ba);
_bookmarktext = _text;
_comments = "";
// A new bookmark's record state comes from the enums constant rather than the 0 set by
// class_globals.
_recordstate = com.obroto.divelog.enums._enumcode30 /*int*/ ;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Every sub name gets SubNotFound; only the sender is kept in BA.senderHolder.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
