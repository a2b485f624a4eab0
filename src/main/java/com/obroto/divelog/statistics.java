package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    // Statistic value together with the dive it was reached on
    public static class _valueat {
        public int ID;
        public boolean IsInitialized;
        public int Number;

        /**
         * Sets IsInitialized so callers can tell a filled-in instance from a bare one, and resets
         * ID and Number to 0 so it can be reused.
         */
        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            Number = 0;
        }
    /**
     * BA.TypeToString builds the text from the object's fields, so new fields show up without
     * changing this method.
     */
    @Override
        public String toString() {return BA.TypeToString(this, false);}
    }
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public int _totaldives = 0;
    public int _totaldivedays = 0;
    public int _totalnightdives = 0;
    public int _totaldecodives = 0;
    public double _maxdepth = 0.0;
    /**
     * Each *at field goes with the double declared just above it and stays null until assigned, so
     * check it before reading ID or Number.
     */
    public _valueat _maxdepthat = null;
    public double _mindepth = 0.0;
    public _valueat _mindepthat = null;
    public double _avgdepth = 0.0;
    public double _maxduration = 0.0;
    public _valueat _maxdurationat = null;
    public double _minduration = 0.0;
    public _valueat _mindurationat = null;
    public double _totalduration = 0.0;
    public double _maxwatertemp = 0.0;
    public _valueat _maxwatertempat = null;
    public double _minwatertemp = 0.0;
    public _valueat _minwatertempat = null;
    public double _avgwatertemp = 0.0;
    public double _maxairusage = 0.0;
    public _valueat _maxairusageat = null;
    public double _minairusage = 0.0;
    public _valueat _minairusageat = null;
    public double _avgairusage = 0.0;
    public double _maxsac = 0.0;
    public _valueat _maxsacat = null;
    public double _minsac = 0.0;
    public _valueat _minsacat = null;
    public double _avgsac = 0.0;
    public double _maxaltitude = 0.0;
    public _valueat _maxaltitudeat = null;
    public double _maxsurfaceinterval = 0.0;
    public _valueat _maxsurfaceintervalat = null;
    public double _minsurfaceinterval = 0.0;
    public Object _m_callback = null;

    public String _m_event = "";
    public boolean _m_airusagecalculated = false;
    public boolean _m_saccalculated = false;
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
}
