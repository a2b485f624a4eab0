/*
 * Holds sixty-five integer codes as public static fields and gives them their values in one pass.
 * The codes fall into runs that each restart at 0, so a value only has meaning together with the
 * run it came from, and equal numbers in different runs do not mean the same thing. Every field
 * reads 0 until _process_globals has run, so that call must come before any code that relies on
 * the set values. The class offers no instance behaviour, because getObject always throws.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.keywords.Common;

public class enums {
private static enums mostCurrent = new enums();

public Common __c = null;
/**
 * Each code starts at 0 here and only gets its real value from _process_globals. If a code is read
 * before that call, every code in the class is 0, so for example _enumcode01 and _enumcode02 look
 * equal.
 */
public static int _enumcode01 = 0;
public static int _enumcode02 = 0;
public static int _enumcode03 = 0;
public static int _enumcode04 = 0;
public static int _enumcode05 = 0;
public static int _enumcode06 = 0;
public static int _enumcode07 = 0;
public static int _enumcode08 = 0;
public static int _enumcode09 = 0;
public static int _enumcode10 = 0;
public static int _enumcode11 = 0;
public static int _enumcode12 = 0;
public static int _enumcode13 = 0;
public static int _enumcode14 = 0;
public static int _enumcode15 = 0;
public static int _enumcode16 = 0;
public static int _enumcode17 = 0;
public static int _enumcode18 = 0;
public static int _enumcode19 = 0;
public static int _enumcode20 = 0;
public static int _enumcode21 = 0;
public static int _enumcode22 = 0;
public static int _enumcode23 = 0;
public static int _enumcode24 = 0;
public static int _enumcode25 = 0;
public static int _enumcode26 = 0;
public static int _enumcode27 = 0;
public static int _enumcode28 = 0;
public static int _enumcode29 = 0;
public static int _enumcode30 = 0;
public static int _enumcode31 = 0;
public static int _enumcode32 = 0;
public static int _enumcode33 = 0;
public static int _enumcode34 = 0;
public static int _enumcode35 = 0;
public static int _enumcode36 = 0;
public static int _enumcode37 = 0;
public static int _enumcode38 = 0;
public static int _enumcode39 = 0;
public static int _enumcode40 = 0;
public static int _enumcode41 = 0;
public static int _enumcode42 = 0;
public static int _enumcode43 = 0;
public static int _enumcode44 = 0;
public static int _enumcode45 = 0;
public static int _enumcode46 = 0;
public static int _enumcode47 = 0;
public static int _enumcode48 = 0;
public static int _enumcode49 = 0;
public static int _enumcode50 = 0;
public static int _enumcode51 = 0;
public static int _enumcode52 = 0;
public static int _enumcode53 = 0;
public static int _enumcode54 = 0;
public static int _enumcode55 = 0;
public static int _enumcode56 = 0;
public static int _enumcode57 = 0;
public static int _enumcode58 = 0;
public static int _enumcode59 = 0;
public static int _enumcode60 = 0;
public static int _enumcode61 = 0;
public static int _enumcode62 = 0;
public static int _enumcode63 = 0;
public static int _enumcode64 = 0;
public static int _enumcode65 = 0;
public b4a.example.dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common = null;
public com.obroto.divelog.frmdetailsdata _frmdetailsdata = null;
public com.obroto.divelog.binary _binary = null;
public com.obroto.divelog.charts _charts = null;
public com.obroto.divelog.collections _collections = null;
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
 * Always throws a RuntimeException, so callers cannot obtain an object for this class through this
 * method and must use the static fields directly.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

/**
 * Sets every code by plain assignment in a fixed order. Calling it again just writes the same
 * values back, so repeated calls leave the same state. It reads no input and always returns an
 * empty string.
 */
public static String  _process_globals() throws Exception{
// First run: codes 01 to 05 take 0 to 4, one more per step.
_enumcode01 = (int) (0);
_enumcode02 = (int) (1);
_enumcode03 = (int) (2);
_enumcode04 = (int) (3);
_enumcode05 = (int) (4);
// Second run restarts at 0: codes 06 to 12 take 0 to 6, so _enumcode06 equals _enumcode01 even
// though they sit in different runs.
_enumcode06 = (int) (0);
_enumcode07 = (int) (1);
_enumcode08 = (int) (2);
_enumcode09 = (int) (3);
_enumcode10 = (int) (4);
_enumcode11 = (int) (5);
_enumcode12 = (int) (6);
// Codes 13 to 16 and codes 17 to 20 form two runs with the same values 0 to 3, so _enumcode14 and
// _enumcode18 are both 1.
_enumcode13 = (int) (0);
_enumcode14 = (int) (1);
_enumcode15 = (int) (2);
_enumcode16 = (int) (3);
_enumcode17 = (int) (0);
_enumcode18 = (int) (1);
_enumcode19 = (int) (2);
_enumcode20 = (int) (3);
// Codes 21 to 27 repeat the 0 to 6 shape of the second run.
_enumcode21 = (int) (0);
_enumcode22 = (int) (1);
_enumcode23 = (int) (2);
_enumcode24 = (int) (3);
_enumcode25 = (int) (4);
_enumcode26 = (int) (5);
_enumcode27 = (int) (6);
// Two-value run: code 28 is 0 and code 29 is 1. Runs of the same shape follow at 34 to 35 and 39
// to 40, while 30 to 33 take 0 to 3 and 36 to 38 take 0 to 2.
_enumcode28 = (int) (0);
_enumcode29 = (int) (1);
_enumcode30 = (int) (0);
_enumcode31 = (int) (1);
_enumcode32 = (int) (2);
_enumcode33 = (int) (3);
_enumcode34 = (int) (0);
_enumcode35 = (int) (1);
_enumcode36 = (int) (0);
_enumcode37 = (int) (1);
_enumcode38 = (int) (2);
_enumcode39 = (int) (0);
_enumcode40 = (int) (1);
// The longest run is 41 to 60, valued 0 to 19 (20 codes).
_enumcode41 = (int) (0);
_enumcode42 = (int) (1);
_enumcode43 = (int) (2);
_enumcode44 = (int) (3);
_enumcode45 = (int) (4);
_enumcode46 = (int) (5);
_enumcode47 = (int) (6);
_enumcode48 = (int) (7);
_enumcode49 = (int) (8);
_enumcode50 = (int) (9);
_enumcode51 = (int) (10);
_enumcode52 = (int) (11);
_enumcode53 = (int) (12);
_enumcode54 = (int) (13);
_enumcode55 = (int) (14);
_enumcode56 = (int) (15);
_enumcode57 = (int) (16);
_enumcode58 = (int) (17);
_enumcode59 = (int) (18);
_enumcode60 = (int) (19);
// The last run does not restart at 0: codes 61 to 65 take 6 to 10, so _enumcode61 has the same
// value, 6, as _enumcode47.
_enumcode61 = (int) (6);
_enumcode62 = (int) (7);
_enumcode63 = (int) (8);
_enumcode64 = (int) (9);
_enumcode65 = (int) (10);
return "";
}
}
