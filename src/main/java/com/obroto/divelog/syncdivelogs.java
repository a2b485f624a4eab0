/*
 * Searches a remote dive-spot service by place name or by coordinates and hands the matching
 * places back to a caller. A search clears the shared place list and posts a form request through
 * an HTTP job that reports back to this object. When the job finishes, a successful response is
 * parsed as XML, and each marker element becomes a place in the list. The caller is then told
 * through a "<event>_SearchCompleted" sub with no arguments and reads the results with
 * getplacelist. initialize must run before any search, because it sets up the runtime and stores
 * the callback target and event prefix.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class syncdivelogs extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub-name-to-method table is loaded once and shared by every instance after
     * the first one initializes.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The runtime object is built only on the first call, so later calls on the same instance
        // reuse it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.syncdivelogs");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs class_globals, which resets every field, so callback and event must
        // be assigned after this call.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", syncdivelogs.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public com.obroto.divelog.httpjob _httpjob = null;
/**
 * Filled by the XML start-element handler and cleared at the start of each search and each parse,
 * so it holds only the latest result.
 */
public List _m_placelist = null;
public Object _m_callback = null;
/**
 * Prefix of the completion sub; with event "Spots", the caller needs a sub named
 * Spots_SearchCompleted.
 */
public String _m_event = "";
public String _m_website = "";
public dateutils _dateutils = null;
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
_httpjob = new com.obroto.divelog.httpjob();
_m_placelist = new List();
_m_callback = new Object();
_m_event = "";
_m_website = "";
return "";
}
public List  _getplacelist() throws Exception{
return _m_placelist;
}
public String  _getwebsite() throws Exception{
return _m_website;
}
/**
 * Stores the object and event prefix that receive the completion notice.
 */
public String  _initialize(BA _ba,Object _callback,String _event) throws Exception{
innerInitialize(_ba);
_m_callback = _callback;
_m_event = _event;
_m_website = "https://www.divelogs.de";
return "";
}
public String  _jobdone(com.obroto.divelog.httpjob _job) throws Exception{
// On a failed job, no parsing happens and the list stays empty from the search's earlier clear.
if (_job._success==__c.True) { 
try {
_parseresponse(_job._getinputstream());
 } 
       catch (Exception e) {
			ba.setLastException(e);
// A response that cannot be parsed still notifies the caller, so it is not left waiting.
if (__c.SubExists(ba,_m_callback,_m_event+"_SearchCompleted")) { 
__c.CallSubNew(ba,_m_callback,_m_event+"_SearchCompleted");};
 };
 }else {
if (__c.SubExists(ba,_m_callback,_m_event+"_SearchCompleted")) { 
__c.CallSubNew(ba,_m_callback,_m_event+"_SearchCompleted");};
__c.LogImpl("5140640263","Error: "+_job._errormessage,0);
 };
// Release runs on both branches, because the parse exception is caught above.
_job._release();
return "";
}
/**
 * Parsing is synchronous: the parser raises XmlParser_StartElement and XmlParser_EndElement here,
 * and they fill the list before Parse returns.
 */
public String  _parseresponse(File.InputStreamWrapper _response) throws Exception{
SaxParser _parser = null;
_parser = new SaxParser();
_m_placelist.Initialize();
_m_placelist.Clear();
_parser.Initialize(ba);
try {
_parser.Parse(_response.getObject(),"XmlParser");
 } finally {
// Closes the stream even when Parse throws, and the exception still reaches the caller's catch.
_response.Close();
 };
return "";
}
public String  _searchbyname(String _placename) throws Exception{
// An empty name sends no request and sends no notice, and it leaves the previous results in the
// list.
if ((_placename).equals("")) { 
return "";};
_m_placelist.Initialize();
_m_placelist.Clear();
try { // the request runs asynchronously; the result arrives in JobDone
// Passing this as the target sends JobDone back through callSub below.
_httpjob._initialize(ba,"Divespots",this);
_httpjob._poststring("https://www.divelogs.de/mapsearch_divespots.php",new String[]{"search",_placename});
_httpjob._getrequest().SetHeader("User-Agent",web._getuseragent(getActivityBA()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("5140509195",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
return "";
}
public String  _searchbylocation(double _lat,double _lng,double _radius) throws Exception{
// Only the exact point 0,0 is treated as "no location": that point is never searched, but points
// near it are.
if (_lat==0 && _lng==0) { 
return "";};
_m_placelist.Initialize();
_m_placelist.Clear();
try { // the request runs asynchronously; the result arrives in JobDone
_httpjob._initialize(ba,"Divespots",this);
// Coordinates and radius are sent as text made by format._formatnumber, in the form fields lat,
// lng and radius.
_httpjob._poststring("https://www.divelogs.de/mapsearch_divespots.php",new String[]{"lat",format._formatnumber(getActivityBA(),_lat),"lng",format._formatnumber(getActivityBA(),_lng),"radius",format._formatnumber(getActivityBA(),_radius)});
_httpjob._getrequest().SetHeader("User-Agent",web._getuseragent(getActivityBA()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("5140574731",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
return "";
}
public String  _xmlparser_endelement(String _uri,String _name,StringBuilderWrapper _text) throws Exception{
// On success, the caller is notified only when the closing markers element is reached; by then,
// every marker has been added.
if ((_name).equals("markers")) { 
if (__c.SubExists(ba,_m_callback,_m_event+"_SearchCompleted")) { 
__c.CallSubNew(ba,_m_callback,_m_event+"_SearchCompleted");
 };
 };
return "";
}
public String  _xmlparser_startelement(String _uri,String _name,SaxParser.AttributesWrapper _attrs) throws Exception{
com.obroto.divelog.place _tmpplace = null;
// Any element other than marker is ignored; each marker adds one place.
if ((_name).equals("marker")) { 
_tmpplace = new com.obroto.divelog.place();
_tmpplace._initialize(ba);
// Reads the name from the tplatz attribute and converts the lat and lng attribute text with
// format._todouble.
_tmpplace._strname = _attrs.GetValue2("","tplatz");
_tmpplace._dbllatitude = format._todouble(getActivityBA(),_attrs.GetValue2("","lat"));
_tmpplace._dbllongitude = format._todouble(getActivityBA(),_attrs.GetValue2("","lng"));
_m_placelist.Add(_tmpplace);
 };
return "";
}
// dispatches the HTTP job callback by name
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender before dispatch, so the called sub can find out which job raised it.
BA.senderHolder.set(sender);
// JOBDONE is the only sub handled here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((com.obroto.divelog.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
