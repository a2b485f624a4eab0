package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Implements BA.SubDelegator, so a sub can be invoked on this instance by its name as well as by a
 * direct call. Fields stay public so other modules can read and write them without accessors.
 */
public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one name-to-Method table is shared by every cvmap instance. Keys are plain
     * Strings.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
/**
 * Every reference field below starts null, so no code may dereference one before it has been
 * assigned.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public String _tilename = "";
public Object _tilelayer = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _maproot = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public Object _tiledir = null;
public int _tilezoom = 0;
public int _tilecolumns = 0;
/**
 * Single-precision floats. Near 150 degrees of longitude one float step is 2^-16, about 0.0000153
 * degrees, or roughly 1.7 m at the equator, so positions finer than that are rounded.
 */
public float _centerlat = 0f;
public float _centerlng = 0f;
public clmaptilemanager _tilemanager = null;
public com.obroto.divelog.comaputilities._tmap _tilemap = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtilesandtouch = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtiles = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewtouch = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcenter = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewlandmark = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcompass = null;
/**
 * Holds no array until one is assigned, so its length cannot be read before that.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper[] _bitmaptiles = null;
public long _tilestimestamp = 0L;
/**
 * Starts false, so the map is not ready until something sets this flag.
 */
public boolean _mapready = false;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcenterlatlng = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewzoom = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewzoomlevel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewscale = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewscalevalue = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewscaleruler = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewmenu = null;
/**
 * Both points start null and must be created before their fields are used.
 */
public com.obroto.divelog.comaputilities._tmappoint _centerpoint = null;
public com.obroto.divelog.comaputilities._tmappoint _touchpoint = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcompassimage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewcompassbearing = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewshapes = null;
public anywheresoftware.b4a.objects.B4XCanvas _shapecanvas = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewgps = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _fviewgpsimage = null;
/**
 * Module references start null like the fields above.
 */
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
public com.obroto.divelog.sac _saccalculator = null;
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
}
