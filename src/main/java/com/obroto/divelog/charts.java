package com.obroto.divelog;

public class charts {
private static charts mostCurrent = new charts();
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common = null;
public com.obroto.divelog.frmdetailsdata _frmdetailsdata = null;
public com.obroto.divelog.binary _binary = null;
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
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
}
