/*
 * Two static numeric helpers: a scaled ratio and straight-line interpolation between two points.
 * Each one checks for a zero divisor first and returns a fallback value, so neither method divides
 * by zero. The methods share no state and can be called in any order.
 */
package com.obroto.divelog;

public class interpolate {
    /**
     * Single instance, created when the class loads; the shown methods never read it.
     */
    private static interpolate mostCurrent = new interpolate();
    /**
     * All of these reference fields start as null, and nothing shown assigns or reads them.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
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
    public com.obroto.divelog.comaputilities _comaputilities = null;
    public com.obroto.divelog.httputils2service _httputils2service = null;
  /**
   * Always throws, so no object can be obtained through this call.
   */
  public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Has no work to do and returns an empty string.
 */
public static String  _process_globals() throws Exception{
		return "";
	}
// Returns agamma*abeta/aalpha, or agamma*abeta when aalpha is zero
public static double  _proportion(anywheresoftware.b4a.BA _ba,double _aalpha,double _abeta,double _agamma) throws Exception{
		// Exact-zero guard: with aalpha=0, abeta=3 and agamma=4 the result is 12 instead of an
		// infinite or NaN value. With aalpha=2 the same inputs give 6.
		if (_aalpha == 0) {
			return _agamma*_abeta;
		}
		return _agamma*_abeta/_aalpha;
	}
// Linear interpolation of ax between (ax0, ay0) and (ax1, ay1); returns ay0 if ax1 equals ax0
public static double  _interpolate(anywheresoftware.b4a.BA _ba,double _ax0,double _ax,double _ax1,double _ay0,double _ay1) throws Exception{
double _x = 0;

 // Exact equality test on the interval width. A zero-width interval returns ay0 for any ax, which
 // avoids a 0/0 NaN.
 if ((_ax1-_ax0)==0) { 
_x = _ay0;
 }else {
// For example, ax0=10, ax1=20, ay0=100, ay1=200 and ax=15 give 100+0.5*100=150. There is no
// clamping, so ax=30 extrapolates to 300.
_x = (_ay0+((_ax-_ax0)/(_ax1-_ax0))*(_ay1-_ay0));
 };
return _x;
}
}
