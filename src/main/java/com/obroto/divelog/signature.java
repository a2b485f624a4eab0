package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class signature extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call, and later calls only rerun the globals step.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.signature");
            // The sub table is static, so the first instance fills it from its class and later
            // instances reuse it.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection with a null argument, and
        // otherwise it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.obroto.divelog.signature.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public String _eventname = "";
	public String _m_signaturestring = "";
	public String _m_signaturestringhighres = "";
	public int _m_signaturecolor = 0;
	public double _m_signaturethickness = 0;
	public int _m_backcolor1 = 0;
	public int _m_backcolor2 = 0;
	public boolean _m_showborder = false;
	public double _m_borderthickness = 0;
	public int _m_bordercolor = 0;
	public boolean _m_showsignhere = false;
	public String _m_signheretext = "";
	public int _m_signherecolor = 0;
	public int _m_signherefont = 0;
	public boolean _m_enabled = false;
	public boolean _m_isdrawing = false;
	public boolean _m_drawhighres = false;
	public int _viewwidth = 0;
	public int _viewheight = 0;
	public int _penwidth = 0;
	public int _padding = 0;
	public anywheresoftware.b4a.objects.collections.List _pointsx;
	public anywheresoftware.b4a.objects.collections.List _pointsy;
	public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas;
	public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _drawrect;
	public double _lastx = 0;
	public double _lasty = 0;
	public int _strokecount = 0;
	public float _scalex = 0f;
	public float _scaley = 0f;
	public int _pointcount = 0;
	public float _offsetx = 0f;
	public float _offsety = 0f;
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
	public sac _sac = null;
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

// Appends x and y as upper-case hex values, padded to at least two digits, to the signature string.
public String appendHexPoint( int x,  int y) throws Exception{
		String pt_hex_x = "";
		String pt_hex_y = "";
		pt_hex_x = anywheresoftware.b4a.keywords.Common.Bit.ToHexString(x).toUpperCase();
		pt_hex_y = anywheresoftware.b4a.keywords.Common.Bit.ToHexString(y).toUpperCase();
		// Only one-digit values are padded, so 10 becomes "0A" but 300 stays "12C". Only
		// coordinates from 0 to 255 take exactly two digits each, and larger ones make entries of
		// varying width.
		if (pt_hex_x.length()<2) { 
			pt_hex_x = "0"+pt_hex_x;}
		if (pt_hex_y.length()<2) { 
			pt_hex_y = "0"+pt_hex_y;}
		// For x=5 and y=200 this appends "05C8", with no separator between points.
		_m_signaturestring = _m_signaturestring+pt_hex_x+pt_hex_y;
		// The result is always empty, and the output lives only in _m_signaturestring.
		return "";
}
}
