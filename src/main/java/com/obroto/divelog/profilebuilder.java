package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds five profile string builders. The methods here write labels and depth samples into builder
 * 1, and the tank id label into builder 2.
 */
public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This table is shared by all instances: the first instance to initialize loads it, and later
     * instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only once per instance, so calling this again keeps the
        // existing context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.profilebuilder");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are set by calling _class_globals through reflection;
        // otherwise the same sub runs as an event.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", profilebuilder.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public Common __c = null;
	public String _m_profilestring1 = "";
	public String _m_profilestring2 = "";
	public String _m_profilestring3 = "";
	public String _m_profilestring4 = "";
	public String _m_profilestring5 = "";
	public StringBuilderWrapper _m_profilesb1 = null;
	public StringBuilderWrapper _m_profilesb2 = null;
	public StringBuilderWrapper _m_profilesb3 = null;
	public StringBuilderWrapper _m_profilesb4 = null;
	public StringBuilderWrapper _m_profilesb5 = null;
	public double[][] _m_profilearr1 = null;
	public double[][] _m_profilearr2 = null;
	public int _m_interval = 0;
	public boolean _m_decodive = false;
	public int _m_blocklength1 = 0;
	public int _m_blocklength2 = 0;
	public int _m_blocklength3 = 0;
	public int _m_blocklength4 = 0;
	public int _m_blocklength5 = 0;
	public long _m_profilepoints1 = 0L;
	public long _m_profilepoints2 = 0L;
	public long _m_profilepoints3 = 0L;
	public long _m_profilepoints4 = 0L;
	public long _m_profilepoints5 = 0L;
	public double _m_maxdepth = 0;
	public double _m_avgdepth = 0;
	public double _m_divetime = 0;
	public double _m_divetimesac = 0;
	public double _m_mintemp = 0;
	public double _m_maxtemp = 0;
	public double _m_avgtemp = 0;
	public double _m_minpress1 = 0;
	public double _m_maxpress1 = 0;
	public double _m_minpress2 = 0;
	public double _m_maxpress2 = 0;
	public double _m_minpress3 = 0;
	public double _m_maxpress3 = 0;
	public double _m_minpresscalc = 0;
	public double _m_maxpresscalc = 0;
	public double _m_minsac = 0;
	public double _m_maxsac = 0;
	public double _m_avgsac = 0;
	public double _m_minrbt = 0;
	public double _m_maxrbt = 0;
	public double _m_minheartrate = 0;
	public double _m_maxheartrate = 0;
	public double _m_mindecotime = 0;
	public double _m_maxdecotime = 0;
	public double _m_minstoptime = 0;
	public double _m_maxstoptime = 0;
	public double _m_minotu = 0;
	public double _m_maxotu = 0;
	public double _m_mincns = 0;
	public double _m_maxcns = 0;
	public List _m_tankids = null;
	public List _m_tanklist = null;
	public Map _m_tankidsdict = null;
	public List _m_bookmarklist = null;
	public List _m_prescalcprofile = null;
	public List _m_sacprofile = null;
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
	public sac _saccalculator = null;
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

/**
 * Appends the series 1 label unchanged, with no depth written into it.
 */
public String  _appendlabel1() throws Exception{
String _s = "";
_s = _getlabel((int) (1));
_m_profilesb1.Append(_s);
// Always returns an empty string; the result lives in the builder.
return "";
}
public String  _appenddepth(double _m_depth) throws Exception{
String _s = "";
_s = _getlabel((int) (1));
// negative depths are written as zero
if (_m_depth<0) { 
_m_depth = (double) (0);};
_m_profilesb1.Append(_formatdouble(_m_depth,(int) (2),(int) (5)));
// the first 5 characters of the label are replaced by the depth
_m_profilesb1.Append(_s.substring((int) (5)));
return "";
}
public String  _appenddepthflags(double _m_depth,boolean _m_almostsurfacemarker,boolean _m_onsurfacemarker,boolean _m_alertmarker,boolean _m_helpmarker,boolean _m_buylabelmarker) throws Exception{
String _s = "";
_s = _getlabel((int) (1));
if (_m_depth<0) { 
_m_depth = (double) (0);};
_m_profilesb1.Append(_formatdouble(_m_depth,(int) (2),(int) (5)));
// Each flag is identified by its position after the depth, so this order must not change.
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_almostsurfacemarker));
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_onsurfacemarker));
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_alertmarker));
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_helpmarker));
_m_profilesb1.Append(binary._totext(getActivityBA(),_m_buylabelmarker));
// depth and five flags take the place of the first 10 characters of the label
_m_profilesb1.Append(_s.substring((int) (10)));
return "";
}
public String  _appenddepthwithsuffix(double _m_depth,String _m_suffix) throws Exception{
String _s = "";
_s = _getlabel((int) (1));
// Same clamp as in appenddepth.
if (_m_depth<0) { 
_m_depth = (double) (0);};
_m_profilesb1.Append(_formatdouble(_m_depth,(int) (2),(int) (5)));
// The suffix must hold at least five characters, else substring throws. Only the first five are
// written, in the slots the five flags use in appenddepthflags.
_m_profilesb1.Append(_m_suffix.substring((int) (0),(int) (5)));
// The label must be at least 10 characters long, else substring throws.
_m_profilesb1.Append(_s.substring((int) (10)));
return "";
}
public String  _addtankidlist() throws Exception{
String _s = "";
_s = _getlabel((int) (2));
_m_profilesb2.Append(_s);
// make sure tank id 0 is always present
if (_m_tankids.IndexOf((Object)(0))==-1) { 
_m_tankids.Add((Object)(0));};
return "";
}
}
