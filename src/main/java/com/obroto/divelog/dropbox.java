/*
 * Wraps the Dropbox HTTP API for a B4A app. It creates folders, lists a folder, searches for an
 * item ID, and uploads and downloads files, and it runs the OAuth2 PKCE sign-in with token
 * exchange and refresh. Each network operation returns a resumable-sub wrapper at once and runs a
 * state machine that builds an httpjob, waits for its "jobdone", parses the JSON reply and then
 * calls a sub on the stored callback object. That sub is named by the event prefix plus a fixed
 * suffix such as _FolderCreated or _JobError. All operations share the access token, refresh
 * token, expiry, callback, event prefix and PKCE verifier. _initialize must run before anything
 * else, and _getauthorizationurl must run before _gettoken because it creates the verifier the
 * exchange sends.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class dropbox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; it is filled once from this class by loadHtSubs when the first
     * instance initializes, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call, but the class_globals step below runs on every
        // call and resets every field to its default.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.dropbox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise the framework raises
        // the class_globals event. Either path resets the tokens, expiry, callback and PKCE
        // values.
        if (BA.isShellModeRuntimeCheck(ba)) 		getClass().getMethod("_class_globals", com.obroto.divelog.dropbox.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
// Search filters for SearchItemID
public int _filter_folder = 0;
public int _filter_file = 0;
public int _filter_all = 0;
public String _m_accesstoken = "";
public String _m_refreshtoken = "";
/**
 * Absolute expiry time in milliseconds on the DateTime.getNow clock, already shortened by five
 * minutes; 0 means unknown.
 */
public long _m_accessexpiry = 0L;
/**
 * Prefix joined to suffixes such as "_Token" or "_JobError" to name the subs called on
 * _m_callback.
 */
public String _m_event = "";
public Object _m_callback = null;
public String _apibaseurl = "";
public String _contentbaseurl = "";
/**
 * Holds the PKCE verifier from _getauthorizationurl until _gettoken sends it; a later
 * authorization URL overwrites it.
 */
public String _codeverifier = "";
public String _codechallenge = "";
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
 
/**
 * Sets the defaults that every initialization restores, including the fixed filter codes and the
 * two API base URLs.
 */
public String  _class_globals() throws Exception{
_filter_folder = 0;
_filter_file = 1;
_filter_all = 2;
_m_accesstoken = "";
_m_refreshtoken = "";
_m_accessexpiry = 0L;
_m_event = "";
// A plain placeholder object until _initialize stores the real callback target.
_m_callback = new Object();
_apibaseurl = "https://api.dropboxapi.com/2/";
_contentbaseurl = "https://content.dropboxapi.com/2/";
_codeverifier = "";
_codechallenge = "";
return "";
}
/**
 * Starts the folder creation and returns its wrapper at once; the outcome arrives through the
 * _FolderCreated callback and the awaited result.
 */
public Common.ResumableSubWrapper  _createfolder(String _remotepath) throws Exception{
ResumableSub_CreateFolder rsub = new ResumableSub_CreateFolder(this,_remotepath);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * States: 0 sends the request and suspends, 7 stores the finished job, 1 branches on success, 3
 * handles success, 5 handles failure, and 6 releases the job and returns.
 */
public static class ResumableSub_CreateFolder extends BA.ResumableSub {
public ResumableSub_CreateFolder(com.obroto.divelog.dropbox parent,String _remotepath) {
this.parent = parent;
this._remotepath = _remotepath;
}
com.obroto.divelog.dropbox parent;
String _remotepath;
Map _map1 = null;
httpjob _job = null;
JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
_map1 = new Map();
_job = new httpjob();
_job._initialize(ba,"",parent);
// The path is placed into the JSON body verbatim with no escaping, unlike upload and download,
// which escape theirs with _tounicodeescaped.
_job._poststring(parent._apibaseurl+"files/create_folder","{\"path\":\""+Common.SmartStringFormatter("",(Object)(_remotepath))+"\"}");
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
_job._getrequest().SetHeader("Content-Type","application/json");
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetContentEncoding("text/plain");
// Suspends here; the framework resumes this object when the job completes, with the job in
// result[0] and the state already set to 7.
Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 7;
return;
case 1:
//if
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
// Passes the new folder's "id" from the reply, or "" when the reply has none.
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FolderCreated",_map1.GetDefault((Object)("id"),(Object)("")));
 if (true) break;

case 5:
//C
this.state = 6;
// On failure the listener gets a readable _JobError message and then _FolderCreated with "", so a
// completion call happens on both paths.
Common.LogImpl("535848212","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FolderCreated",(Object)(""));
 if (true) break;

case 6:
//C
this.state = -1;
_job._release();
// Awaiting callers receive the parsed reply on success, or the empty Map created in state 0 on
// failure.
Common.ReturnFromResumableSub(this,(Object)(_map1));
return;
case 7:
//C
this.state = 1;
// Takes the finished job from the resume arguments before state 1 inspects its success flag.
_job = (httpjob) result[0];
;
break;
            }
        }
    }
}
/**
 * Downloads remotepath/remotefilename into localpath/localfilename and reports the outcome through
 * _FileDownloaded as a boolean.
 */
public Common.ResumableSubWrapper  _downloadfile(String _localpath,String _localfilename,String _remotepath,String _remotefilename) throws Exception{
ResumableSub_DownloadFile rsub = new ResumableSub_DownloadFile(this,_localpath,_localfilename,_remotepath,_remotefilename);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadFile extends BA.ResumableSub {
public ResumableSub_DownloadFile(com.obroto.divelog.dropbox parent,String _localpath,String _localfilename,String _remotepath,String _remotefilename) {
this.parent = parent;
this._localpath = _localpath;
this._localfilename = _localfilename;
this._remotepath = _remotepath;
this._remotefilename = _remotefilename;
}
com.obroto.divelog.dropbox parent;
String _localpath;
String _localfilename;
String _remotepath;
String _remotefilename;
httpjob _job = null;
File.InputStreamWrapper _sinput = null;
File.OutputStreamWrapper _soutput = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
_job = new httpjob();
_job._initialize(ba,"",parent);
_job._download(parent._contentbaseurl+"files/download");
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
OkHttpClientWrapper.OkHttpRequest _request = _job._getrequest();
// the remote path is sent unicode-escaped inside the JSON header
_request.SetHeader("Dropbox-API-Arg","{\"path\":\""+Common.SmartStringFormatter("",(Object)(parent._tounicodeescaped(File.Combine(_remotepath,_remotefilename))))+"\"}");
_job._getrequest().SetHeader("Accept","application/vnd.dropbox-cors-hack");
Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 7;
return;
case 1:
//if
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
_sinput = new File.InputStreamWrapper();
_soutput = new File.OutputStreamWrapper();
_sinput = _job._getinputstream();
// Opens the local file with append false, so an existing file of that name is replaced.
_soutput = File.OpenOutput(_localpath,_localfilename,false);
File.Copy2(_sinput.getObject(),_soutput.getObject());
_soutput.Close();
// Queued with CallSubDelayed2 rather than called directly as in the other operations, so the
// listener runs after this step returns.
Common.CallSubDelayed2(ba,parent._m_callback,parent._m_event+"_FileDownloaded",(Object)(true));
 if (true) break;

case 5:
//C
this.state = 6;
Common.LogImpl("535717142","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
// The failure path reports _JobError first and then queues _FileDownloaded(false).
Common.CallSubDelayed2(ba,parent._m_callback,parent._m_event+"_FileDownloaded",(Object)(false));
 if (true) break;

case 6:
//C
this.state = -1;
_job._release();
// Returns Null in every case; callers learn the outcome only from the _FileDownloaded callback.
Common.ReturnFromResumableSub(this,Common.Null);
return;
case 7:
//C
this.state = 1;
_job = (httpjob) result[0];
;
break;
            }
        }
    }
}
/**
 * Lists the names of a folder's entries and delivers them through _FileListResult.
 */
public Common.ResumableSubWrapper  _listfiles(String _remotepath) throws Exception{
ResumableSub_ListFiles rsub = new ResumableSub_ListFiles(this,_remotepath);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ListFiles extends BA.ResumableSub {
public ResumableSub_ListFiles(com.obroto.divelog.dropbox parent,String _remotepath) {
this.parent = parent;
this._remotepath = _remotepath;
}
com.obroto.divelog.dropbox parent;
String _remotepath;
Map _map1 = null;
httpjob _job = null;
JSONParser _parser = null;
Map _fileentry = null;
List _filelist = null;
List _templist = null;
int _i = 0;
int step20;
int limit20;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
_map1 = new Map();
_job = new httpjob();
_job._initialize(ba,"",parent);
// One list_folder request is made, and only the "entries" array of this single reply is read.
_job._poststring(parent._apibaseurl+"files/list_folder","{\"path\":\""+Common.SmartStringFormatter("",(Object)(_remotepath))+"\"}");
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
_job._getrequest().SetHeader("Content-Type","application/json");
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetContentEncoding("text/plain");
Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 11;
return;
case 1:
//if
this.state = 10;
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
//C
this.state = 4;
_parser = new JSONParser();
_fileentry = new Map();
_filelist = new List();
_templist = new List();
_parser.Initialize(_job._getstring());
_filelist.Initialize();
_templist.Initialize();
_map1 = _parser.NextObject();
// Wraps the reply's "entries" array so it can be indexed by the loop below.
_filelist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map1.Get((Object)("entries"))));
if (true) break;

case 4:
//for
this.state = 7;
step20 = 1;
// For an empty entries array the limit is -1, so the body never runs and an empty list is
// reported.
limit20 = (int) (_filelist.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
//C
this.state = 7;
// Loop test state: 6 is the body, 13 increments the index, and 7 runs after the loop ends.
if ((step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20)) this.state = 6;
if (true) break;

case 13:
//C
this.state = 12;
_i = ((int)(0 + _i + step20)) ;
if (true) break;

case 6:
//C
this.state = 13;
_fileentry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_filelist.Get(_i)));
// Only each entry's "name" is kept, not its path or ID.
_templist.Add(_fileentry.Get((Object)("name")));
 if (true) break;

case 7:
//C
this.state = 10;
;
// Listeners receive a List of names on success.
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileListResult",(Object)(_templist));
 if (true) break;

case 9:
//C
this.state = 10;
Common.LogImpl("535979296","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
// On failure the same callback receives "" instead of a List, so listeners must handle both types.
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileListResult",(Object)(""));
 if (true) break;

case 10:
//C
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this,(Object)(_map1));
return;
case 11:
//C
this.state = 1;
_job = (httpjob) result[0];
;
break;
            }
        }
    }
}
/**
 * Finds the ID of the first search match whose type fits searchfilter and reports it through
 * _SearchCompleted.
 */
public Common.ResumableSubWrapper  _searchitemid(String _remotepath,String _itemname,int _searchfilter) throws Exception{
ResumableSub_SearchItemID rsub = new ResumableSub_SearchItemID(this,_remotepath,_itemname,_searchfilter);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SearchItemID extends BA.ResumableSub {
public ResumableSub_SearchItemID(com.obroto.divelog.dropbox parent,String _remotepath,String _itemname,int _searchfilter) {
this.parent = parent;
this._remotepath = _remotepath;
this._itemname = _itemname;
this._searchfilter = _searchfilter;
}
com.obroto.divelog.dropbox parent;
String _remotepath;
String _itemname;
int _searchfilter;
Map _map1 = null;
httpjob _job = null;
JSONParser _parser = null;
Map _fileentry = null;
String _entrytype = "";
List _filelist = null;
String _id = "";
Map _tempfile = null;
BA.IterableList group20;
int index20;
int groupLen20;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
_map1 = new Map();
_job = new httpjob();
_job._initialize(ba,"",parent);
// Both the path and the query are inserted verbatim into the JSON body.
_job._poststring(parent._apibaseurl+"files/search","{\"path\":\""+Common.SmartStringFormatter("",(Object)(_remotepath))+"\", \"query\": \""+Common.SmartStringFormatter("",(Object)(_itemname))+"\"}");
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
_job._getrequest().SetHeader("Content-Type","application/json");
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetContentEncoding("text/plain");
Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 15;
return;
case 1:
//if
this.state = 14;
if (_job._success) { 
this.state = 3;
}else {
this.state = 13;
}if (true) break;

case 3:
//C
this.state = 4;
_parser = new JSONParser();
_fileentry = new Map();
_entrytype = "";
_filelist = new List();
_id = "";
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
_filelist.Initialize();
// Each element of "matches" is a map whose "metadata" entry describes one found item.
_filelist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map1.Get((Object)("matches"))));
if (true) break;

case 4:
//for
this.state = 11;
_tempfile = new Map();
// For-each loop over the matches: 16 tests the index, 6 reads the metadata, 7 checks the filter, 9
// takes the ID, 10 and 17 advance to the next match, and 11 runs after the loop.
group20 = _filelist;
index20 = 0;
groupLen20 = group20.getSize();
this.state = 16;
if (true) break;

case 16:
//C
this.state = 11;
if (index20 < groupLen20) {
this.state = 6;
_tempfile = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group20.Get(index20)));}
if (true) break;

case 17:
//C
this.state = 16;
index20++;
if (true) break;

case 6:
//C
this.state = 7;
_fileentry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_tempfile.Get((Object)("metadata"))));
// The ".tag" value names the item type; only "folder" and "file" are compared.
_entrytype = BA.ObjectToString(_fileentry.Get((Object)(".tag")));
if (true) break;

case 7:
//if
this.state = 10;
// For example, with filter_file (1) a match tagged "folder" fails both type clauses and is
// skipped, while filter_all (2) accepts the first match whatever its tag.
if ((_entrytype.equals("folder") && _searchfilter==parent._filter_folder) || (_entrytype.equals("file") && _searchfilter==parent._filter_file) || (_searchfilter==parent._filter_all)) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
// Taking the ID jumps straight to state 11, so later matches are never examined.
_id = BA.ObjectToString(_fileentry.GetDefault((Object)("id"),(Object)("")));
// first match found, leave the loop
this.state = 11;
if (true) break;

case 10:
//C
this.state = 17;
;
if (true) break;

case 11:
//C
this.state = 14;
;
// Reports the found ID, or "" when no match passed the filter or there were no matches.
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_SearchCompleted",(Object)(_id));
 if (true) break;

case 13:
//C
this.state = 14;
Common.LogImpl("535913765","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_SearchCompleted",(Object)(""));
 if (true) break;

case 14:
//C
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this,(Object)(_map1));
return;
case 15:
//C
this.state = 1;
_job = (httpjob) result[0];
;
break;
            }
        }
    }
}
/**
 * Uploads a local file to remotepath/remotefilename and reports the new item's ID through
 * _FileUploadDone.
 */
public Common.ResumableSubWrapper  _uploadfile(String _localpath,String _localfilename,String _remotepath,String _remotefilename) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(this,_localpath,_localfilename,_remotepath,_remotefilename);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UploadFile extends BA.ResumableSub {
public ResumableSub_UploadFile(com.obroto.divelog.dropbox parent,String _localpath,String _localfilename,String _remotepath,String _remotefilename) {
this.parent = parent;
this._localpath = _localpath;
this._localfilename = _localfilename;
this._remotepath = _remotepath;
this._remotefilename = _remotefilename;
}
com.obroto.divelog.dropbox parent;
String _localpath;
String _localfilename;
String _remotepath;
String _remotefilename;
Map _map1 = null;
httpjob _job = null;
JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
_map1 = new Map();
_job = new httpjob();
_job._initialize(ba,"",parent);
// The local file's content becomes the request body, sent as octet-stream below.
_job._postfile(parent._contentbaseurl+"files/upload",_localpath,_localfilename);
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
OkHttpClientWrapper.OkHttpRequest _request = _job._getrequest();
// the remote path is sent unicode-escaped inside the JSON header
_request.SetHeader("Dropbox-API-Arg","{\"path\":\""+Common.SmartStringFormatter("",(Object)(parent._tounicodeescaped(File.Combine(_remotepath,_remotefilename))))+"\", \"mode\": \"overwrite\"}");
_job._getrequest().SetContentType("application/octet-stream");
_job._getrequest().SetContentEncoding("text/plain");
Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 7;
return;
case 1:
//if
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileUploadDone",_map1.GetDefault((Object)("id"),(Object)("")));
 if (true) break;

case 5:
//C
this.state = 6;
Common.LogImpl("535782676","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
// On failure the listener gets _JobError and then _FileUploadDone with "".
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileUploadDone",(Object)(""));
 if (true) break;

case 6:
//C
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this,(Object)(_map1));
return;
case 7:
//C
this.state = 1;
_job = (httpjob) result[0];
;
break;
            }
        }
    }
}
/**
 * Must be called before any other member. innerInitialize resets all fields, so the refresh token
 * and expiry are cleared and must be set again after this call.
 */
public String  _initialize(BA _ba,Object _callback,String _event,String _accesstoken) throws Exception{
innerInitialize(_ba);
_m_callback = _callback;
_m_event = _event;
_m_accesstoken = _accesstoken;
return "";
}
/**
 * Left empty; Common.WaitFor in the resumable subs receives the jobdone event instead.
 */
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Standard Base64 over the given 64-character alphabet, with '=' padding. For example, 4 bytes
 * give an outLength of (4+2)/3*4 = 8: one full group of four characters, then two characters for
 * the last byte plus "==".
 */
public String base64EncodeGeneric(String alphabet, byte[] data) {
alphabet.length();
int outLength = (data.length + 2) / 3 * 4;
StringBuilder sb = new StringBuilder(outLength);
int i = 0;
while (i + 3 <= data.length) {
byte b0 = data[i];
byte b1 = data[i + 1];
byte b2 = data[i + 2];
i += 3;
// Splits three bytes into four 6-bit indices; masking with 0xff first stops negative bytes from
// sign-extending during the shifts.
sb.append(alphabet.charAt((b0 & 0xff) >>> 2));
sb.append(alphabet.charAt((b0 & 3) << 4 | (b1 & 0xff) >>> 4));
sb.append(alphabet.charAt((b1 & 0xf) << 2 | (b2 & 0xff) >>> 6));
sb.append(alphabet.charAt(b2 & 0x3f));
}
// Zero, one or two bytes can remain; one leftover byte yields two characters and "==", and two
// yield three characters and "=".
int remaining = data.length - i;
if (remaining != 0) {
if (remaining == 1) {
byte b0 = data[i];
sb.append(alphabet.charAt((b0 & 0xff) >>> 2));
sb.append(alphabet.charAt((b0 & 3) << 4));
sb.append("==");
} else {
byte b0 = data[i];
byte b1 = data[i + 1];
sb.append(alphabet.charAt((b0 & 0xff) >>> 2));
sb.append(alphabet.charAt((b0 & 3) << 4 | (b1 & 0xff) >>> 4));
sb.append(alphabet.charAt((b1 & 0xf) << 2));
sb.append('=');
}
}
return sb.toString();
}
/**
 * Uses the URL-safe alphabet with '-' and '_'; the padding is kept here and removed by
 * _sha256base64url.
 */
public String  _base64urlencode(byte[] _data) throws Exception{
JavaObject _jo = null;
// calls base64EncodeGeneric on this instance by reflection
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
return BA.ObjectToString(_jo.RunMethod("base64EncodeGeneric",new Object[]{(Object)("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"),(Object)(_data)}));
}
/**
 * Builds a 128-character PKCE verifier using SecureRandom; nextInt(66) gives indices 0 to 65,
 * matching the 66-character set exactly.
 */
public String  _generaterandomstring() throws Exception{
StringBuilderWrapper _sb = null;
JavaObject _random = null;
int _i = 0;
String _chars = "";
_sb = new StringBuilderWrapper();
_random = new JavaObject();
_random.InitializeNewInstance("java.security.SecureRandom",(Object[])(Common.Null));
_chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-._~";
_sb.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (128);
// Runs from 1 to 128 inclusive, so the result is always 128 characters long.
for (_i = (int) (1); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))  ) {
_sb.Append(BA.ObjectToString(_chars.charAt((int) (BA.ObjectToNumber(_random.RunMethod("nextInt",new Object[]{(Object)(66)}))))));
 }
};
return _sb.ToString();
}
/**
 * Returns the expiry as text for storage; _setaccessexpiry reads it back.
 */
public String  _getaccessexpiry() throws Exception{
return BA.NumberToString(_m_accessexpiry);
}
public String  _getaccesstoken() throws Exception{
return _m_accesstoken;
}
/**
 * Each call makes a fresh verifier and challenge, so only the URL from the latest call can be
 * exchanged by _gettoken.
 */
public String  _getauthorizationurl(String _redirecturi,String _appid) throws Exception{
String _baseurl = "";
_codeverifier = _generaterandomstring();
_codechallenge = _sha256base64url(_codeverifier);
_baseurl = "https://www.dropbox.com/oauth2/authorize";
// Requesting "offline" access asks for a refresh token as well, and "S256" declares the challenge
// as the SHA-256 form built above.
return web._addqueryparams(getActivityBA(),_baseurl,Common.createMap(new Object[]{(Object)("client_id"),(Object)(_appid),(Object)("response_type"),(Object)("code"),(Object)("token_access_type"),(Object)("offline"),(Object)("redirect_uri"),(Object)(_redirecturi),(Object)("code_challenge_method"),(Object)("S256"),(Object)("code_challenge"),(Object)(_codechallenge)}));
}
public String  _getrefreshtoken() throws Exception{
return _m_refreshtoken;
}
/**
 * Exchanges an authorization code for tokens using the verifier stored by _getauthorizationurl.
 */
public Common.ResumableSubWrapper  _gettoken(String _authorizationcode,String _redirecturi,String _appid) throws Exception{
ResumableSub_GetToken rsub = new ResumableSub_GetToken(this,_authorizationcode,_redirecturi,_appid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetToken extends BA.ResumableSub {
public ResumableSub_GetToken(com.obroto.divelog.dropbox parent,String _authorizationcode,String _redirecturi,String _appid) {
this.parent = parent;
this._authorizationcode = _authorizationcode;
this._redirecturi = _redirecturi;
this._appid = _appid;
}
com.obroto.divelog.dropbox parent;
String _authorizationcode;
String _redirecturi;
String _appid;
httpjob _job = null;
String _poststring = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
_job = new httpjob();
// All parameters go in the query string with no URL encoding, and the body is empty.
_poststring = "https://api.dropboxapi.com/oauth2/token?grant_type=authorization_code&code="+_authorizationcode+"&client_id="+_appid+"&code_verifier="+parent._codeverifier+"&redirect_uri="+_redirecturi;
_job._initialize(ba,"",parent);
_job._poststring(_poststring,"");
_job._getrequest().SetHeader("Content-Type","application/json");
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetContentEncoding("text/plain");
Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 7;
return;
case 1:
//if
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
// Passing false marks this _Token callback as a first sign-in rather than a refresh.
parent._handletokenresponse(_job._getstring(),false);
 if (true) break;

case 5:
//C
this.state = 6;
// On failure every token and the expiry are cleared, and only _JobError is raised; no _Token call
// follows.
parent._m_accesstoken = "";
parent._m_refreshtoken = "";
parent._m_accessexpiry = (long) (0L);
Common.LogImpl("535454994","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
 if (true) break;

case 6:
//C
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this,Common.Null);
return;
case 7:
//C
this.state = 1;
_job = (httpjob) result[0];
;
break;
            }
        }
    }
}
/**
 * Gets a new access token from a refresh token; awaiting callers receive the job's success flag.
 */
public Common.ResumableSubWrapper  _gettokenrefresh(String _refreshtoken,String _appid) throws Exception{
ResumableSub_GetTokenRefresh rsub = new ResumableSub_GetTokenRefresh(this,_refreshtoken,_appid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetTokenRefresh extends BA.ResumableSub {
public ResumableSub_GetTokenRefresh(com.obroto.divelog.dropbox parent,String _refreshtoken,String _appid) {
this.parent = parent;
this._refreshtoken = _refreshtoken;
this._appid = _appid;
}
com.obroto.divelog.dropbox parent;
String _refreshtoken;
String _appid;
httpjob _job = null;
String _poststring = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
_job = new httpjob();
_poststring = "https://api.dropboxapi.com/oauth2/token?grant_type=refresh_token&refresh_token="+_refreshtoken+"&client_id="+_appid;
// Stored before the request so _handletokenresponse keeps it when the reply carries no
// refresh_token.
parent._m_refreshtoken = _refreshtoken;
_job._initialize(ba,"",parent);
_job._poststring(_poststring,"");
_job._getrequest().SetHeader("Content-Type","application/json");
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetContentEncoding("text/plain");
Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 7;
return;
case 1:
//if
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
parent._handletokenresponse(_job._getstring(),true);
 if (true) break;

case 5:
//C
this.state = 6;
// Failure clears all tokens, including the refresh token stored above, and raises _Token(true)
// instead of _JobError, so listeners must check the access token.
parent._m_accesstoken = "";
parent._m_refreshtoken = "";
parent._m_accessexpiry = (long) (0L);
Common.LogImpl("535520531","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_Token",(Object)(true));
 if (true) break;

case 6:
//C
this.state = -1;
_job._release();
// True only when the refresh request succeeded.
Common.ReturnFromResumableSub(this,(Object)(_job._success));
return;
case 7:
//C
this.state = 1;
_job = (httpjob) result[0];
;
break;
            }
        }
    }
}
/**
 * Parses a token reply into the shared token fields and then notifies the listener through _Token
 * with isrefresh.
 */
public String  _handletokenresponse(String _jsontext,boolean _isrefresh) throws Exception{
JSONParser _parser = null;
Map _map1 = null;
long _expiryinms = 0L;
_parser = new JSONParser();
_parser.Initialize(_jsontext);
_map1 = _parser.NextObject();
// GetDefault falls back to the current value, so a missing key leaves that token as it was.
_m_accesstoken = BA.ObjectToString(_map1.GetDefault((Object)("access_token"),(Object)(_m_accesstoken)));
_m_refreshtoken = BA.ObjectToString(_map1.GetDefault((Object)("refresh_token"),(Object)(_m_refreshtoken)));
// Starts from the old expiry, so a reply without expires_in keeps it unchanged.
_expiryinms = _m_accessexpiry;
if (_map1.ContainsKey((Object)("expires_in"))) { 
// expire five minutes early
_expiryinms = (long) (DateTime.getNow()+(BA.ObjectToNumber(_map1.Get((Object)("expires_in")))*1000)-5*60*1000);
 };
_m_accessexpiry = _expiryinms;
Common.CallSubNew2(ba,_m_callback,_m_event+"_Token",(Object)(_isrefresh));
return "";
}
/**
 * Turns an error body into a readable message. An "error_summary" containing "path/not_found"
 * becomes "Path not found", and any other summary is returned as is. An object "error" yields its
 * "message", and a string "error" yields "error: description". Anything else, including non-JSON
 * text, is returned unchanged.
 */
public String  _parseerror(String _errortext) throws Exception{
JSONParser _parser = null;
Map _map1 = null;
String _message = "";
try {
_parser = new JSONParser();
_parser.Initialize(_errortext);
_map1 = _parser.NextObject();
if (_map1.ContainsKey((Object)("error_summary"))) { 
_message = BA.ObjectToString(_map1.Get((Object)("error_summary")));
if (_message.contains("path/not_found")) { 
return "Path not found";
 };
return _message;
 };
if (_map1.ContainsKey((Object)("error"))) { 
_message = BA.ObjectToString(_map1.Get((Object)("error")));
// the error entry may itself be a JSON object
if (_message.contains("{")) { 
Map _errormap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_map1.Get((Object)("error"))));
return BA.ObjectToString(_errormap.ContainsKey((Object)("message")) ? _errormap.Get((Object)("message")) : (Object)(_message));
 };
// The assembled text overwrites the parameter, which the line below returns.
_errortext = _message+": "+BA.ObjectToString(_map1.ContainsKey((Object)("error_description")) ? _map1.Get((Object)("error_description")) : (Object)(""));
 };
return _errortext;
} 
       catch (Exception e) {
// Non-JSON input ends up here and is recorded as the last exception, and the raw text is still
// returned.
ba.setLastException(e);
return _errortext;
 }
}
public String  _setaccessexpiry(String _ms) throws Exception{
// Parsed as a double, so exponent forms are accepted and fractions are truncated; non-numeric text
// throws NumberFormatException.
_m_accessexpiry = (long) (Double.parseDouble(_ms));
return "";
}
public String  _setaccesstoken(String _token) throws Exception{
_m_accesstoken = _token;
return "";
}
public String  _setrefreshtoken(String _token) throws Exception{
_m_refreshtoken = _token;
return "";
}
/**
 * PKCE challenge: SHA-256 over the verifier's ASCII bytes, then URL-safe Base64 with padding
 * removed. The 32 digest bytes encode to 44 characters ending in one '=', which leaves 43.
 */
public String  _sha256base64url(String _codeverifier1) throws Exception{
JavaObject _md = null;
byte[] _digestbytes = null;
_md = new JavaObject();
_digestbytes = _codeverifier1.getBytes("US-ASCII");
_md.InitializeStatic("java.security.MessageDigest");
JavaObject _sha = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _md.RunMethod("getInstance",new Object[]{(Object)("SHA-256")}));
return _base64urlencode((byte[])(_sha.RunMethod("digest",new Object[]{(Object)(_digestbytes)}))).replace("=","").replace("+","").replace("$","");
}
public String  _tounicodeescaped(String _s) throws Exception{
StringBuilderWrapper _sb = null;
int _i = 0;
String _hex = "";
int _j = 0;
_sb = new StringBuilderWrapper();
_sb.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (_s.length()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))  ) {
// Each UTF-16 unit is handled alone, so a character outside the basic plane comes out as two
// escapes.
_hex = Bit.ToHexString(Common.Asc(_s.charAt(_i)));
_sb.Append("\\u");
{
final int step9 = 1;
// Pads to four digits: a two-digit hex value gets two zeros, and a four-digit value gets none.
final int limit9 = (int) (4-_hex.length());
for (_j = (int) (1); (step9 > 0 && _j <= limit9) || (step9 < 0 && _j >= limit9); _j = ((int)(0 + _j + step9))  ) {
_sb.Append("0");
 }
};
_sb.Append(_hex);
 }
};
return _sb.ToString();
}

/**
 * Records the sender and reports SubNotFound for every name, so no sub is dispatched from here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
