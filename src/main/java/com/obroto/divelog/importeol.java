/*
 * Wraps a remote species web API. Three resumable subs build request URLs from a stored base
 * address, download them through an httpjob, and return the parsed top-level JSON object as a Map.
 * If the download fails, they show the job's error in a toast and return an empty Map instead.
 * _initialize must run first: it binds the BA runtime and sets the base URL, site name and site
 * address that the loaders and getters read. Helper methods map the app language to one the API
 * accepts and convert licence links to short labels and back.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

public class importeol extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances. It is filled from this class's methods on the
     * first initialization and reused by later instances.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA context, so calling again keeps the same event target
        // for Wait For.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.importeol");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection, otherwise it is raised as an
        // event. Either way the three string fields are reset to empty, which is why _initialize
        // assigns them only after this call.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", importeol.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    // this class delegates no subs
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        
		// Stores the sender and reports every sub name as not found, so this class handles no
		// delegated calls.
		BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
    }
/**
 * Holds LoadPage's arguments and locals across the Wait For, because resume is entered again with
 * the finished job in result.
 */
public static class ResumableSub_LoadPage extends BA.ResumableSub {

public ResumableSub_LoadPage(com.obroto.divelog.importeol parent,String _id,int _imagepage,int _imagesperpage,int _textsperpage) {
this.parent = parent;
this._id = _id;
this._imagepage = _imagepage;
this._imagesperpage = _imagesperpage;
this._textsperpage = _textsperpage;
}
com.obroto.divelog.importeol parent;
String _id;
int _imagepage;
int _imagesperpage;
int _textsperpage;
httpjob _job = null;
/**
 * Starts as an empty Map, so a failed download still returns a non-null Map with no keys.
 */
Map _map1 = null;
JSONParser _parser = null;

// state machine of the resumable sub; state -1 ends it
@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this,null);
return;
case 0:
// State 1 is recorded first, but it is overwritten with 7 before this pass returns.
this.state = 1;
_job = new httpjob();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_job._initialize(ba,"",parent);
// The array supplies the values for placeholders {0} to {4> in order: id, API language code, image
// page, images per page and texts per page. Maps, videos and sounds are fixed at zero per page.
// Numbers are sent as text, e.g. page 2 becomes "2".
_job._download(parent._format.formatSql(parent.getActivityBA(),(parent._m_apiurl)+("pages/1.0/{0}.json?language={1}&images_page={2}&images_per_page={3}&maps_per_page=0&videos_per_page=0&sounds_per_page=0&texts_per_page={4}&details=true&common_names=true&taxonomy=true&synonyms=false&references=false"),new String[]{_id,parent._getlanguage(),BA.NumberToString(_imagepage),BA.NumberToString(_imagesperpage),BA.NumberToString(_textsperpage)}));
// resumes in state 7 with the finished job
Common.WaitFor("jobdone", ba, this, (Object)(_job));
// Returning here suspends the sub, so the caller already holds the wrapper while the download
// runs.
this.state = 7;
return;
case 7:
this.state = 1;
// The job delivered with the jobdone event replaces the local reference before its success flag is
// read.
_job = (httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
// Success goes to parsing (state 3) and failure to the toast (state 5); both then continue to
// state 6.
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
// The response body is read as one JSON object, and its keys become the returned Map.
_map1 = _parser.NextObject();
 if (true) break;

case 5:
this.state = 6;
// The error text is shown as a long toast, and the empty Map from state 0 is what gets returned.
Common.ToastMessageShow(BA.ObjectToCharSequence(_job._errormessage),Common.True);
 if (true) break;

case 6:
this.state = -1;
// The job is released on both the success and failure paths before the Map reaches the waiting
// caller.
_job._release();
Common.ReturnFromResumableSub(this,_map1);
return;
 }}}}
/**
 * Same flow as LoadPage, but it requests one hierarchy entry by id.
 */
public static class ResumableSub_LoadTaxon extends BA.ResumableSub {

public ResumableSub_LoadTaxon(com.obroto.divelog.importeol parent,String _id) {
this.parent = parent;
this._id = _id;
}
com.obroto.divelog.importeol parent;
String _id;
httpjob _job = null;
Map _map1 = null;
JSONParser _parser = null;

// state machine of the resumable sub; state -1 ends it
@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = 1;
_job = new httpjob();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_job._initialize(ba,"",parent);
// Only the id fills {0}; common names and synonyms are switched off in the query.
_job._download(parent._format._formatstring(parent.getActivityBA(),(parent._m_apiurl)+("hierarchy_entries/1.0/{0}.json?common_names=false&synonyms=false"),_id));
// resumes in state 7 with the finished job
Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 7;
return;
case 7:
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
 if (true) break;

case 5:
this.state = 6;
Common.ToastMessageShow(BA.ObjectToCharSequence(_job._errormessage),Common.True);
 if (true) break;

case 6:
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this,_map1);
return;
 }}}}
/**
 * Same download-and-parse flow, with an extra step that clamps the page number before the request.
 */
public static class ResumableSub_SearchEOL extends BA.ResumableSub {

public ResumableSub_SearchEOL(com.obroto.divelog.importeol parent,String _query,int _page,boolean _exact) {
this.parent = parent;
this._query = _query;
this._page = _page;
this._exact = _exact;
}
com.obroto.divelog.importeol parent;
String _query;
int _page;
boolean _exact;
httpjob _job = null;
Map _map1 = null;
JSONParser _parser = null;

// state machine of the resumable sub; state -1 ends it
@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = 1;
_job = new httpjob();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 1:
this.state = 6;
// Page numbers below 1, such as 0 or -3, are raised to 1; page 2 is kept as given.
if (_page<1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_page = 1;
if (true) break;

case 6:
this.state = 7;
_job._initialize(ba,"",parent);
// The query is URL-encoded as UTF-8 so spaces and symbols survive, e.g. "clown fish" is sent as
// "clown+fish". exact is sent as the literal text true or false.
_job._download(parent._format.formatSql3(parent.getActivityBA(),(parent._m_apiurl)+("search/1.0.json?q={0}&page={1}&exact={2}"),new anywheresoftware.b4a.objects.StringUtils().EncodeUrl(_query,"UTF8"),BA.NumberToString(_page),BA.ObjectToString((_exact?"true":"false"))));
// resumes in state 13 with the finished job
Common.WaitFor("jobdone", ba, this, (Object)(_job));
// Resumes in state 13 with the finished job, then branches on success in state 7.
this.state = 13;
return;
case 13:
this.state = 7;
_job = (httpjob) result[0];
if (true) break;

case 7:
this.state = 12;
if (_job._success) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
 if (true) break;

case 11:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence(_job._errormessage),Common.True);
if (true) break;

case 12:
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this,_map1);
return;
 }}}}

    /**
     * Module references set by the runtime; of these, the code here reads only _format.
     */
    public Common __c = null;
	/**
	 * Base address of the API. Request paths are appended directly to it, so it has to end with a
	 * slash, as the value set in _initialize does.
	 */
	public String _m_apiurl = "";
    public String _m_websitename = "";
    public String _m_website = "";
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
	public String  _class_globals() throws Exception{
_m_apiurl = "";
_m_websitename = "";
_m_website = "";
return "";
}
/**
 * Turns a Creative Commons licence URL into a short label. For an http or https licenses URL with
 * path by-sa/3.0/, the remainder "by-sa/3.0/" splits into "by-sa" and "3.0", giving "CC BY-SA
 * 3.0". A path ending in publicdomain/ gives "Public Domain", and any other text is returned
 * unchanged.
 */
public String  _convertlicense(String _license) throws Exception{
String[] _parts = null;
String _l = "";
// The empty array is replaced by the split result before any element is read.
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
if (_license.startsWith("http://creativecommons.org/licenses/")) { 
if (_license.endsWith("publicdomain/")) { 
if (true) return "Public Domain";};
_l = _license.replace("http://creativecommons.org/licenses/","");
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_l);
if (true) return ("CC "+_parts[(int) (0)].toUpperCase()+" "+_parts[(int) (1)]);
 };
if (_license.startsWith("https://creativecommons.org/licenses/")) { 
if (_license.endsWith("publicdomain/")) { 
if (true) return "Public Domain";};
_l = _license.replace("https://creativecommons.org/licenses/","");
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_l);
if (true) return ("CC "+_parts[(int) (0)].toUpperCase()+" "+_parts[(int) (1)]);
 };
// Public domain links outside the licenses path are matched only with http; an https one falls
// through and is returned unchanged.
if (_license.startsWith("http://creativecommons.org/publicdomain")) { 
if (true) return "Public Domain";};
if (true) return _license;
return "";
}
public String  _getlanguage() throws Exception{
String _lang = "";
anywheresoftware.b4a.objects.collections.List _langlist = null;
// Keeps the app's current language code only if it appears exactly in the API list. For example,
// "de" passes, while "ru" or a plain "pt" gives "en", because only "pt-BR" is listed.
_lang = common._languageselector._getlanguagecode();
_langlist = new anywheresoftware.b4a.objects.collections.List();
// languages accepted by the API
_langlist = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"ms","de","en","es","fr","gl","it","nl","nb","oc","pt-BR","sv","tl","mk","sr","uk","ar","zh-Hans","zh-Hant","ko"});
if (_langlist.IndexOf((Object)(_lang))>-1) { 
if (true) return _lang;};
// default language
if (true) return "en";
return "";
}
/**
 * Reverses _convertlicense for CC labels: "CC BY-SA 3.0" becomes the https licenses address with
 * path by-sa/3.0, with no trailing slash. Text not starting with "CC ", including "Public Domain",
 * returns an empty string.
 */
public String  _tocreativecommonsurl(String _license) throws Exception{
String[] _parts = null;
String _l = "";
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
if (_license.startsWith("CC ")) { 
_l = _license.replace("CC ","");
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_l);
if (true) return ("https://creativecommons.org/licenses/"+_parts[(int) (0)].toLowerCase()+"/"+_parts[(int) (1)]);
 };
if (true) return "";
return "";
}
/**
 * Returns the value set in _initialize; before that it is an empty string.
 */
public String  _getwebsite() throws Exception{
if (true) return _m_website;
return "";
}
public String  _getwebsitename() throws Exception{
if (true) return _m_websitename;
return "";
}
/**
 * Call once before any loader. innerInitialize resets the globals, and only then are the API base,
 * site name and site address assigned.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_m_apiurl = "https://eol.org/api/";
_m_websitename = "Encyclopedia of Life";
_m_website = "https://www.eol.org";
return "";
}
/**
 * Runs LoadPage up to its Wait For and returns its wrapper at once; the caller waits on the
 * wrapper to receive the result Map.
 */
public Common.ResumableSubWrapper  _loadpage(String _id,int _imagepage,int _imagesperpage,int _textsperpage) throws Exception{
ResumableSub_LoadPage rsub = new ResumableSub_LoadPage(this,_id,_imagepage,_imagesperpage,_textsperpage);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Runs LoadTaxon up to its download and returns the wrapper that later yields the parsed Map.
 */
public Common.ResumableSubWrapper  _loadtaxon(String _id) throws Exception{
ResumableSub_LoadTaxon rsub = new ResumableSub_LoadTaxon(this,_id);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Runs SearchEOL up to its download and returns the wrapper that later yields the search result
 * Map.
 */
public Common.ResumableSubWrapper  _searcheol(String _query,int _page,boolean _exact) throws Exception{
ResumableSub_SearchEOL rsub = new ResumableSub_SearchEOL(this,_query,_page,_exact);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// event target for Wait For; the resumable subs take the job themselves
public void  _jobdone(httpjob _job) throws Exception{
}
}
