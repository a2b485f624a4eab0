/*
 * Connects the app to a OneDrive account over Graph HTTP calls. It builds the sign-in URL, trades
 * an authorization code or refresh token for tokens, and lists, finds, creates, downloads and
 * uploads files. Each network call is a ResumableSub_* state machine: the public method builds
 * one, runs it until it waits for "jobdone", and returns a wrapper the caller can wait on. Every
 * request reads the shared bearer token _m_accesstoken, and token parsing updates it together with
 * _m_refreshtoken and _m_accessexpiry. Results reach the caller through subs on _m_callback named
 * _m_event plus a suffix such as "_Token", "_JobError" or "_FileUploadDone", so _initialize must
 * run first.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

//Custom Classe OneDrive Communicaton Class to handle Microsoft OneDrive API HTTP requests and responses
public class onedrive extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it. The first innerInitialize fills it from this class's
     * methods, and later instances pass the cached table to the BA constructor.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only if none exists yet, so repeated initialization keeps the same BA. It
     * then resets the globals, either by reflection in shell mode or by raising the class_globals
     * event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.onedrive");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both paths run _class_globals, which clears the token fields before _initialize stores
        // the caller's values.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.onedrive.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
/**
 * Sent as the bearer Authorization header by every Graph request. Cleared to empty when a token
 * exchange fails.
 */
public String _m_accesstoken = "";
/**
 * Replaced only when a token response carries a refresh token; otherwise the previous value is
 * kept.
 */
public String _m_refreshtoken = "";
/**
 * Expiry moment in DateTime milliseconds, already moved five minutes early. 0 after a failed
 * exchange or before any token response.
 */
public long _m_accessexpiry = 0L;
/**
 * Target whose subs receive every result and error. Set by _initialize.
 */
public Object _m_callback = null;
/**
 * Prefix for callback sub names; for example "od" gives "od_Token", "od_JobError" and
 * "od_FileUploadDone".
 */
public String _m_event = "";
/**
 * None of these module fields is read in this class; _getauthorizationurl calls the web module
 * through its class instead.
 */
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

/**
 * Resets the token state. The callback becomes a fresh placeholder object until _initialize
 * replaces it.
 */
public String  _class_globals() throws Exception{
_m_accesstoken = "";
_m_refreshtoken = "";
_m_accessexpiry = 0L;
_m_callback = new Object();
_m_event = "";
return "";
}

/**
 * Creates a folder by posting the JSON body {"name": foldername, "folder": {}} to the children of
 * the drive root or of remotepath. The new item's id goes to _FolderCreated.
 */
public static class ResumableSub_CreateFolder extends BA.ResumableSub {
public ResumableSub_CreateFolder(onedrive parent,String _remotepath,String _foldername) {
this.parent = parent;
this._remotepath = _remotepath;
this._foldername = _foldername;
}
onedrive parent;
String _remotepath;
String _foldername;
Map _map1 = null;
httpjob _job = null;
Map _m = null;
Map _m2 = null;
JSONParser.JSONGenerator _jg = null;
byte[] _data = null;
JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs the case for the current state. A break returns to the switch with the new
    // state, and a return suspends or ends the sub. After WaitFor, the runtime calls resume again
    // with the finished job in result[0], entering the state set just after WaitFor.
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_map1 = new Map();
_job = new httpjob();
_m = new Map();
_m2 = new Map();
_jg = new JSONParser.JSONGenerator();
_data = new byte[(int) (0)];
_m.Initialize();
_m2.Initialize();
_m.Put((Object)("name"),(Object)(_foldername));
// An empty object under "folder" marks the new item as a folder rather than a file.
_m.Put((Object)("folder"),(Object)(_m2.getObject()));
_jg.Initialize(_m);
// UTF-8 bytes match the charset in the content type set in state 6, so folder names with non-ASCII
// letters arrive intact.
_data = _jg.ToString().getBytes("utf-8");
// The job's event target is this instance, whose _jobdone is empty; WaitFor receives the
// completion instead.
_job._initialize(ba,"",parent);
if (true) break;

case 1:
this.state = 6;
// An empty path posts into the root. Otherwise the path sits between "root:/" and ":/children";
// for example "Logs/2" addresses "root:/Logs/2:/children".
if ((_remotepath).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_job._postbytes("https://graph.microsoft.com/v1.0/me/drive/root/children",_data);
 if (true) break;

case 5:
this.state = 6;
_job._postbytes("https://graph.microsoft.com/v1.0/me/drive/root:/"+_remotepath+":/children",_data);
 if (true) break;

case 6:
this.state = 7;
// Both posting branches rejoin here, so the headers go onto whichever request the _postbytes call
// prepared.
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
_job._getrequest().SetContentType("application/json;charset=UTF-8");
Common.WaitFor("jobdone", ba, this, _job);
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
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
// Passes the new item's id, or "" if the response has no "id" key.
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FolderCreated",_map1.GetDefault((Object)("id"),(Object)("")));
 if (true) break;

case 11:
this.state = 12;
// On failure the error is logged and reported as readable text. _FolderCreated still fires with
// "", so a handler waiting for it hears back on both branches.
Common.LogImpl("5108068899","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FolderCreated","");
 if (true) break;

case 12:
this.state = -1;
// The job is released on both branches. The returned map stays empty on failure.
_job._release();
Common.ReturnFromResumableSub(this, _map1);
return;

            }
        }
    }
}
/**
 * Downloads a file by its drive path, copies the response stream into a local file, and reports
 * true or false through _FileDownloaded. That result uses CallSubDelayed2, so it runs after the
 * current event, while _JobError is called at once.
 */
public static class ResumableSub_DownloadFile extends BA.ResumableSub {
public ResumableSub_DownloadFile(onedrive parent,String _localpath,String _localfilename,String _remotepath,String _remotefilename) {
this.parent = parent;
this._localpath = _localpath;
this._localfilename = _localfilename;
this._remotepath = _remotepath;
this._remotefilename = _remotefilename;
}
onedrive parent;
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
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_job = new httpjob();
_job._initialize(ba,"",parent);
// Folder and file name are joined with "/"; "Logs" and "a.db" address "root:/Logs/a.db:/content".
_job._download("https://graph.microsoft.com/v1.0/me/drive/root:/"+_remotepath+"/"+_remotefilename+":/content");
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
Common.WaitFor("jobdone", ba, this, _job);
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
_sinput = new File.InputStreamWrapper();
_soutput = new File.OutputStreamWrapper();
_sinput = _job._getinputstream();
// Append is false, so an existing local file of that name is overwritten.
_soutput = File.OpenOutput(_localpath,_localfilename,false);
File.Copy2(_sinput.getObject(),_soutput.getObject());
_soutput.Close();
Common.CallSubDelayed2(ba,parent._m_callback,parent._m_event+"_FileDownloaded",true);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("5107872276","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
Common.CallSubDelayed2(ba,parent._m_callback,parent._m_event+"_FileDownloaded",false);
 if (true) break;

case 6:
this.state = -1;
_job._release();
// Returns Null; the outcome is known only through the callbacks.
Common.ReturnFromResumableSub(this, Common.Null);
return;

            }
        }
    }
}
/**
 * Redeems an authorization code from the sign-in page at the token endpoint. On success it stores
 * tokens and raises _Token(false); on failure it clears them and raises _JobError.
 */
public static class ResumableSub_GetToken extends BA.ResumableSub {
public ResumableSub_GetToken(onedrive parent,String _authorizationcode,String _redirecturi,String _appid) {
this.parent = parent;
this._authorizationcode = _authorizationcode;
this._redirecturi = _redirecturi;
this._appid = _appid;
}
onedrive parent;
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
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_job = new httpjob();
// Values are joined by plain string conversion. Code "abc", app "123" and redirect "x" give
// "code=abc&client_id=123&grant_type=authorization_code&redirect_uri=x".
_poststring = "code="+Common.SmartStringFormatter("",(Object)(_authorizationcode))+"&"+"client_id="+Common.SmartStringFormatter("",(Object)(_appid))+"&"+"grant_type=authorization_code&redirect_uri="+Common.SmartStringFormatter("",(Object)(_redirecturi));
_job._initialize(ba,"",parent);
_job._poststring("https://login.microsoftonline.com/common/oauth2/v2.0/token",_poststring);
Common.WaitFor("jobdone", ba, this, _job);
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
// Sets the token fields, moves the expiry five minutes early and raises _Token with false.
parent._parsetokenresponse(_job._getstring(),false);
 if (true) break;

case 5:
this.state = 6;
// Clears all three fields, so a reader of the getters sees no usable token after a failed
// exchange.
parent._m_accesstoken = "";
parent._m_refreshtoken = "";
parent._m_accessexpiry = 0L;
Common.LogImpl("5107610126","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
 if (true) break;

case 6:
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this, Common.Null);
return;

            }
        }
    }
}
/**
 * Same exchange as ResumableSub_GetToken but with the refresh_token grant. The waiting caller also
 * gets the raw response or error text as the sub's result.
 */
public static class ResumableSub_GetTokenRefresh extends BA.ResumableSub {
public ResumableSub_GetTokenRefresh(onedrive parent,String _refreshtoken,String _redirecturi,String _appid) {
this.parent = parent;
this._refreshtoken = _refreshtoken;
this._redirecturi = _redirecturi;
this._appid = _appid;
}
onedrive parent;
String _refreshtoken;
String _redirecturi;
String _appid;
httpjob _job = null;
String _poststring = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_job = new httpjob();
_poststring = "refresh_token="+Common.SmartStringFormatter("",(Object)(_refreshtoken))+"&"+"client_id="+Common.SmartStringFormatter("",(Object)(_appid))+"&"+"grant_type=refresh_token&redirect_uri="+Common.SmartStringFormatter("",(Object)(_redirecturi));
// Stored before the request. If the response carries no new refresh token, _parsetokenresponse
// keeps this one as its default.
parent._m_refreshtoken = _refreshtoken;
_job._initialize(ba,"",parent);
_job._poststring("https://login.microsoftonline.com/common/oauth2/v2.0/token",_poststring);
Common.WaitFor("jobdone", ba, this, _job);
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
parent._parsetokenresponse(_job._getstring(),true);
 if (true) break;

case 5:
this.state = 6;
parent._m_accesstoken = "";
parent._m_refreshtoken = "";
parent._m_accessexpiry = 0L;
Common.LogImpl("5107675663","JobError: "+_job._errormessage,0);
// On failure _Token is raised with true after the fields are cleared; _JobError is not raised on
// this path.
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_Token",true);
 if (true) break;

case 6:
this.state = -1;
// Read before _release, which discards the job's response data. The waiting caller gets the body
// on success and the error message otherwise.
String _response = _job._success ? _job._getstring() : _job._errormessage;
_job._release();
Common.ReturnFromResumableSub(this, _response);
return;

            }
        }
    }
}
/**
 * Lists a folder's children (root when the path is empty). The "name" of each entry goes to
 * _FileListResult, and the parsed response map is returned.
 */
public static class ResumableSub_ListFiles extends BA.ResumableSub {
public ResumableSub_ListFiles(onedrive parent,String _remotepath) {
this.parent = parent;
this._remotepath = _remotepath;
}
onedrive parent;
String _remotepath;
int loopLimit;
int loopStep;
Map _map1 = null;
httpjob _job = null;
JSONParser _parser = null;
Map _fileentry = null;
List _filelist = null;
List _templist = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_map1 = new Map();
_job = new httpjob();
_job._initialize(ba,"",parent);
if (true) break;

case 1:
this.state = 6;
if ((_remotepath).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_job._download("https://graph.microsoft.com/v1.0/me/drive/root/children");
 if (true) break;

case 5:
this.state = 6;
_job._download("https://graph.microsoft.com/v1.0/me/drive/root:/"+_remotepath+":/children");
 if (true) break;

case 6:
this.state = 7;
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
Common.WaitFor("jobdone", ba, this, _job);
this.state = 17;
return;
case 17:
this.state = 7;
_job = (httpjob) result[0];
if (true) break;

case 7:
this.state = 16;
if (_job._success) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
_parser = new JSONParser();
_fileentry = new Map();
_filelist = new List();
_templist = new List();
_parser.Initialize(_job._getstring());
_filelist.Initialize();
_templist.Initialize();
_map1 = _parser.NextObject();
// "value" holds the array of child items; it is wrapped as a List so it can be indexed.
_filelist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _map1.Get((Object)("value")));
if (true) break;

case 10:
// loop over all entries of the file list
this.state = 13;
loopStep = 1;
// For 3 entries the limit is 2 and _i runs 0, 1, 2. An empty array gives limit -1, so state 18
// skips straight to state 13 and an empty list is sent.
loopLimit = (int) (_filelist.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 12:
this.state = 19;
_fileentry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_filelist.Get(_i)));
// Only names are kept; ids and folder markers in the entry are dropped.
_templist.Add(_fileentry.Get((Object)("name")));
 if (true) break;

case 13:
this.state = 16;
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileListResult",_templist);
 if (true) break;

case 15:
this.state = 16;
Common.LogImpl("5108199970","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
// On failure the handler receives "" instead of a List, so it must accept both types.
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileListResult",(Object)(""));
 if (true) break;

case 16:
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this, _map1);
return;

case 18:
this.state = 13;
// Tests both step directions; with a step of 1 only the first condition can hold.
if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) this.state = 12;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + loopStep)) ;
if (true) break;

            }
        }
    }
}
/**
 * Fetches an item's metadata by its path relative to the root and reports its id through
 * _SearchCompleted, or "" on failure.
 */
public static class ResumableSub_SearchItemID extends BA.ResumableSub {
public ResumableSub_SearchItemID(onedrive parent,String _itempath) {
this.parent = parent;
this._itempath = _itempath;
}
onedrive parent;
String _itempath;
Map _map1 = null;
httpjob _job = null;
JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_map1 = new Map();
_job = new httpjob();
_job._initialize(ba,"",parent);
// The path follows "root:/"; for example "Logs/a.db" addresses "root:/Logs/a.db".
_job._download("https://graph.microsoft.com/v1.0/me/drive/root:/"+_itempath);
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
Common.WaitFor("jobdone", ba, this, _job);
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
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_SearchCompleted",_map1.GetDefault((Object)("id"),(Object)("")));
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("5108134417","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_SearchCompleted",(Object)(""));
 if (true) break;

case 6:
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this, _map1);
return;

            }
        }
    }
}
/**
 * Uploads a whole local file in one PUT to the remote folder. Exceptions raised after state 7 are
 * caught and turned into a _JobError callback.
 */
public static class ResumableSub_UploadFile extends BA.ResumableSub {
public ResumableSub_UploadFile(onedrive parent,String _localpath,String _localfilename,String _remotepath,String _remotefilename) {
this.parent = parent;
this._localpath = _localpath;
this._localfilename = _localfilename;
this._remotepath = _remotepath;
this._remotefilename = _remotefilename;
}
onedrive parent;
String _localpath;
String _localfilename;
String _remotepath;
String _remotefilename;
Map _map1 = null;
httpjob _job = null;
byte[] _data = null;
JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_map1 = new Map();
_job = new httpjob();
_data = new byte[(int) (0)];
_job._initialize(ba,"",parent);
if (true) break;

case 1:
this.state = 6;
// An empty remote name falls back to the local file name.
if ((_remotefilename).equals("")) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 6;
_remotefilename = _localfilename;
if (true) break;

case 6:
this.state = 7;
// This read happens before state 7 sets catchState. A missing local file therefore throws out of
// the sub instead of reaching state 17.
_data = File.ReadBytes(_localpath,_localfilename);
if (true) break;

case 7:
// errors during the upload are reported from state 17
this.state = 18;
// From here on, any exception moves execution to state 17.
this.catchState = 17;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 17;
// Content goes to "root:/" + remotepath + "/" + remotefilename + ":/content".
_job._putbytes("https://graph.microsoft.com/v1.0/me/drive/root:/"+_remotepath+"/"+_remotefilename+":/content",_data);
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
Common.WaitFor("jobdone", ba, this, _job);
this.state = 19;
return;
case 19:
this.state = 10;
_job = (httpjob) result[0];
if (true) break;

case 10:
this.state = 15;
if (_job._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileUploadDone",_map1.GetDefault((Object)("id"),(Object)("")));
 if (true) break;

case 14:
this.state = 15;
Common.LogImpl("5107937814","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileUploadDone",(Object)(""));
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
// Reports the caught exception's message from LastException. This path does not call
// _FileUploadDone.
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(Common.LastException(parent.getActivityBA()).getMessage()));
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
_job._release();
Common.ReturnFromResumableSub(this, _map1);
return;

            }
        }
} 
       catch (Exception e) {
			// With catchState 0 the exception escapes. Otherwise it is recorded for LastException
			// and the outer loop resumes at the catch state.
			if (catchState == 0) throw e;
			else {state = catchState; ba.setLastException(e);}
		}
    }
}
}
/**
 * Starts an upload session that replaces any existing item of the same name, then PUTs the file to
 * the returned uploadUrl. Files up to 20,971,520 bytes go in one request; larger ones go in slices
 * with Content-Range headers and _Progress callbacks.
 */
public static class ResumableSub_UploadLargeFile extends BA.ResumableSub {
public ResumableSub_UploadLargeFile(onedrive parent,String _localpath,String _localfilename,String _remotepath,String _remotefilename) {
this.parent = parent;
this._localpath = _localpath;
this._localfilename = _localfilename;
this._remotepath = _remotepath;
this._remotefilename = _remotefilename;
}
onedrive parent;
String _localpath;
String _localfilename;
String _remotepath;
String _remotefilename;
Map _map1 = null;
httpjob _job = null;
Map _m = null;
Map _m2 = null;
JSONParser.JSONGenerator _jg = null;
byte[] _data = null;
JSONParser _parser = null;
String _uploadurl = "";
int _bytesuploaded = 0;
int _maxslicesize = 0;
ByteConverter _bc = null;
String _contentrange = "";
byte[] _dataslice = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_map1 = new Map();
_job = new httpjob();
_m = new Map();
_m2 = new Map();
_jg = new JSONParser.JSONGenerator();
_data = new byte[(int) (0)];
_m.Initialize();
_m2.Initialize();
// "replace" makes the upload overwrite an existing item with that name.
_m2.Put((Object)("@microsoft.graph.conflictBehavior"),(Object)("replace"));
_m2.Put((Object)("name"),(Object)(_remotefilename));
_m.Put((Object)("item"),(Object)(_m2.getObject()));
_jg.Initialize(_m);
// The session request body is {"item": {"@microsoft.graph.conflictBehavior": "replace", "name":
// remotefilename}} as UTF-8.
_data = _jg.ToString().getBytes("utf-8");
_job._initialize(ba,"",parent);
_job._postbytes("https://graph.microsoft.com/v1.0/me/drive/root:/"+_remotepath+"/"+_remotefilename+":/createUploadSession",_data);
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
_job._getrequest().SetContentType("application/json;charset=UTF-8");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 34;
return;
case 34:
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
this.state = 33;
if (_job._success) { 
this.state = 3;
}else {
this.state = 32;
}if (true) break;

case 3:
this.state = 4;
_parser = new JSONParser();
_uploadurl = "";
_bytesuploaded = 0;
// slice size is a multiple of 320 KiB
_maxslicesize = 3276800;
_bc = new ByteConverter();
_contentrange = "";
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
// uploadUrl falls back to "" when the session response lacks it.
_uploadurl = BA.ObjectToString(_map1.GetDefault((Object)("uploadUrl"),(Object)("")));
_data = File.ReadBytes(_localpath,_localfilename);
_job._getrequest().RemoveHeaders("Authorization");
if (true) break;

case 4:
// large files are uploaded in slices
this.state = 25;
// 20,971,520 bytes is 20 MiB. A file of exactly that size still goes in one PUT through state 24.
if (_data.length>20971520) { 
this.state = 6;
}else {
this.state = 24;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 22;
if (_bytesuploaded<_data.length) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// Shrinks the last slice. For 7,000,000 bytes the slices are 0-3276799, 3276800-6553599, and
// finally 446,400 bytes for 6553600-6999999.
if ((_data.length-_bytesuploaded)<_maxslicesize) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_maxslicesize = (int) (_data.length-_bytesuploaded);
 if (true) break;

case 15:
this.state = 16;
_dataslice = new byte[_maxslicesize];
_bc.ArrayCopy(_data,_bytesuploaded,_dataslice,(int) (0),_maxslicesize);
// The range end is inclusive, so it is start plus slice length minus 1, after "/" comes the total
// size.
_contentrange = "bytes "+Common.SmartStringFormatter("",(Object)(_bytesuploaded))+"-"+Common.SmartStringFormatter("",(Object)((_bytesuploaded+_maxslicesize-1)))+"/"+Common.SmartStringFormatter("",(Object)(_data.length));
Common.LogImpl("5108003373",_contentrange,0);
_job._putbytes(_uploadurl,_dataslice);
_job._getrequest().SetHeader("Content-Length",BA.NumberToString(_dataslice.length));
_job._getrequest().SetHeader("Content-Range",_contentrange);
Common.WaitFor("jobdone", ba, this, _job);
this.state = 35;
return;
case 35:
this.state = 16;
_job = (httpjob) result[0];
if (true) break;

case 16:
this.state = 21;
if (_job._success) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
// For the 7,000,000-byte example, _Progress reports 3276800, 6553600 and then 7000000 against the
// total.
_bytesuploaded = (int) (_bytesuploaded+_maxslicesize);
Common.CallSubNew3(ba,parent._m_callback,parent._m_event+"_Progress",(Object)(_bytesuploaded),(Object)(_data.length));
 if (true) break;

case 20:
// a failed slice ends the upload loop
this.state = 21;
// State 22 leads to state 25. There the failed job triggers _JobError and an empty
// _FileUploadDone.
this.state = 22;
 if (true) break;

case 21:
this.state = 7;
if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
// A single request carries the whole range, for example "bytes 0-999/1000" for a 1000-byte file.
_contentrange = "bytes 0-"+Common.SmartStringFormatter("",(Object)((_data.length-1)))+"/"+Common.SmartStringFormatter("",(Object)(_data.length));
Common.LogImpl("5108003390",_contentrange,0);
_job._putbytes(_uploadurl,_data);
_job._getrequest().SetHeader("Content-Length",BA.NumberToString(_data.length));
_job._getrequest().SetHeader("Content-Range",_contentrange);
Common.WaitFor("jobdone", ba, this, _job);
this.state = 36;
return;
case 36:
this.state = 25;
_job = (httpjob) result[0];
if (true) break;

case 25:
this.state = 30;
// Checks the last PUT, the final slice or the single request. Its response body holds the finished
// item's metadata.
if (_job._success) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
// Reuses the parser created in state 3 for the final response.
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileUploadDone",_map1.GetDefault((Object)("id"),(Object)("")));
 if (true) break;

case 29:
this.state = 30;
Common.LogImpl("5108003403","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileUploadDone",(Object)(""));
 if (true) break;

case 30:
this.state = 33;
 if (true) break;

// Session creation failed. The error is reported without reading the local file.
case 32:
this.state = 33;
Common.LogImpl("5108003408","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileUploadDone",(Object)(""));
 if (true) break;

case 33:
this.state = -1;
_job._release();
// Returns the final upload response on success, the session response if a PUT failed, or an empty
// map if the session failed.
Common.ReturnFromResumableSub(this, _map1);
return;

            }
        }
    }
}
/**
 * No sub is dispatched by name here. The sender is recorded and the SubNotFound marker is returned
 * for every name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Each public resumable method builds its state machine and runs it synchronously up to its first
 * WaitFor. It returns a wrapper that finishes with the sub's return value.
 */
public Common.ResumableSubWrapper  _createfolder(String _remotepath,String _foldername) throws Exception{
ResumableSub_CreateFolder rsub = new ResumableSub_CreateFolder(this,_remotepath,_foldername);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper  _downloadfile(String _localpath,String _localfilename,String _remotepath,String _remotefilename) throws Exception{
ResumableSub_DownloadFile rsub = new ResumableSub_DownloadFile(this,_localpath,_localfilename,_remotepath,_remotefilename);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Decimal string of the stored expiry. It is meant to be saved and passed back through
 * _setaccessexpiry.
 */
public String  _getaccessexpiry() throws Exception{
return BA.NumberToString(_m_accessexpiry);
}
public String  _getaccesstoken() throws Exception{
return _m_accesstoken;
}
/**
 * Adds client_id, response_type=code, redirect_uri and a scope for offline access plus file
 * read/write. Offline access is what makes the token endpoint return a refresh token.
 */
public String  _getauthorizationurl(String _redirecturi,String _appid) throws Exception{
return web._addqueryparams(getActivityBA(),"https://login.microsoftonline.com/common/oauth2/v2.0/authorize",Common.createMap(new Object[]{"client_id",_appid,"response_type","code","redirect_uri",_redirecturi,"scope","offline_access https://graph.microsoft.com/files.readwrite"}));
}
public String  _getrefreshtoken() throws Exception{
return _m_refreshtoken;
}
public Common.ResumableSubWrapper  _gettoken(String _authorizationcode,String _redirecturi,String _appid) throws Exception{
ResumableSub_GetToken rsub = new ResumableSub_GetToken(this,_authorizationcode,_redirecturi,_appid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper  _refreshtoken(String _refreshtoken,String _redirecturi,String _appid) throws Exception{
ResumableSub_GetTokenRefresh rsub = new ResumableSub_GetTokenRefresh(this,_refreshtoken,_redirecturi,_appid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Must run before any request. The token given here is used until a token response or
 * _setaccesstoken replaces it.
 */
public String  _initialize(BA _ba,Object _callback,String _event,String _accesstoken) throws Exception{
innerInitialize(_ba);
_m_callback = _callback;
_m_event = _event;
_m_accesstoken = _accesstoken;
return "";
}
public Common.ResumableSubWrapper  _listfiles(String _remotepath) throws Exception{
ResumableSub_ListFiles rsub = new ResumableSub_ListFiles(this,_remotepath);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Turns an error body into readable text. {"error":"invalid_grant","error_description":"x"} gives
 * "invalid_grant: x", and {"error":{"message":"Item not found"}} gives "Item not found". Input
 * without an "error" key, or input that fails to parse, comes back unchanged.
 */
public String  _parseerror(String _errormessage) throws Exception{
JSONParser _parser = null;
Map _error = null;
Map _errordetails = null;
try {
_parser = new JSONParser();
_parser.Initialize(_errormessage);
_error = _parser.NextObject();
if (_error.ContainsKey((Object)("error"))) { 
String _errortext = BA.ObjectToString(_error.Get((Object)("error")));
Object _fallback = _errortext;
// a nested error object carries its text in "message"
if (_errortext.contains("{")) {
_errordetails = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_error.Get((Object)("error"))));
// Without a "message" key, the object's printed text is returned.
return BA.ObjectToString(_errordetails.ContainsKey((Object)("message")) ? _errordetails.Get((Object)("message")) : _fallback);
}
// A missing description leaves a trailing ": ", as in "invalid_grant: ".
_errormessage = _errortext+": "+BA.ObjectToString(_error.ContainsKey((Object)("error_description")) ? _error.Get((Object)("error_description")) : "");
}
return _errormessage;
} 
       catch (Exception e) {
			ba.setLastException(e);
			return _errormessage;
		}
}
/**
 * Reads the token response, keeping any field it lacks at its previous value, then raises _Token
 * with isrefresh. Both token exchanges call it on success.
 */
public String  _parsetokenresponse(String _jsonstring,boolean _isrefresh) throws Exception{
JSONParser _parser = null;
Map _result = null;
Number _expiry;
_parser = new JSONParser();
_parser.Initialize(_jsonstring);
_result = _parser.NextObject();
_m_accesstoken = BA.ObjectToString(_result.GetDefault((Object)("access_token"),(Object)(_m_accesstoken)));
_m_refreshtoken = BA.ObjectToString(_result.GetDefault((Object)("refresh_token"),(Object)(_m_refreshtoken)));
if (_result.ContainsKey((Object)("expires_in"))) { 
double _now = DateTime.getNow();
double _expiresin = BA.ObjectToNumber(_result.Get((Object)("expires_in"))) * 1000.0;
// the token is treated as expired five minutes early
_expiry = _now + _expiresin - 300000.0;
}else {
_expiry = _m_accessexpiry;
}
_m_accessexpiry = BA.ObjectToLongNumber(_expiry);
Common.CallSubNew2(ba,_m_callback,_m_event+"_Token",_isrefresh);
return "";
}
public Common.ResumableSubWrapper  _searchitemid(String _itempath) throws Exception{
ResumableSub_SearchItemID rsub = new ResumableSub_SearchItemID(this,_itempath);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String  _setaccessexpiry(String _time) throws Exception{
// Parses as a double and truncates, so "4300000.7" becomes 4300000. A non-numeric string throws
// NumberFormatException.
_m_accessexpiry = (long) Double.parseDouble(_time);
return "";
}
public String  _setaccesstoken(String _accesstoken) throws Exception{
_m_accesstoken = _accesstoken;
return "";
}
public String  _setrefreshtoken(String _refreshtoken) throws Exception{
_m_refreshtoken = _refreshtoken;
return "";
}
public Common.ResumableSubWrapper  _uploadfile(String _localpath,String _localfilename,String _remotepath,String _remotefilename) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(this,_localpath,_localfilename,_remotepath,_remotefilename);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper  _uploadlargefile(String _localpath,String _localfilename,String _remotepath,String _remotefilename) throws Exception{
ResumableSub_UploadLargeFile rsub = new ResumableSub_UploadLargeFile(this,_localpath,_localfilename,_remotepath,_remotefilename);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Empty target for the httpjob completion event. Each resumable sub receives the job through
 * WaitFor.
 */
public void  _jobdone(httpjob _job) throws Exception{
}
}
