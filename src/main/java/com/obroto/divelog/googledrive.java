package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Google Drive client for sync (Drive API v3 over httpjob), in the shape of dropbox and onedrive: callback + event prefix;
 * events _Token(IsRefresh), _JobError(Message), _FolderCreated(Id), _SearchCompleted(Id), _FileUploadDone(Id),
 * _FileDownloaded(Success). Drive finds items by name and parent folder id: a file is created with its name and folder, then
 * given its content by id. Sign-in is OAuth 2 with an authorization code: _login gives the address of the sign-in page,
 * _exchangecode trades the code of the redirect for tokens and _refreshaccess renews the access token.
 */
public class googledrive extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.googledrive");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.googledrive.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public Object _m_callback = null;
public String _m_event = "";
public String _m_accesstoken = "";
public String _m_refreshtoken = "";
public long _m_accessexpiry = 0L;
public int _foldertype = 0;
public int _filetype = 0;
public String _tokenurl = "";
public String _apibaseurl = "";
public String _uploadbaseurl = "";
public String _foldermimetype = "";
public String  _class_globals() throws Exception{
_m_callback = new Object();
_m_event = "";
_m_accesstoken = "";
_m_refreshtoken = "";
_m_accessexpiry = 0L;
// the item kinds _search looks for
_foldertype = (int) (1);
_filetype = (int) (2);
_tokenurl = "https://oauth2.googleapis.com/token";
_apibaseurl = "https://www.googleapis.com/drive/v3/";
_uploadbaseurl = "https://www.googleapis.com/upload/drive/v3/";
_foldermimetype = "application/vnd.google-apps.folder";
return "";
}
public String  _initialize(BA _ba,Object _callback,String _event,String _accesstoken) throws Exception{
innerInitialize(_ba);
_m_callback = _callback;
_m_event = _event;
_m_accesstoken = _accesstoken;
return "";
}
// The address of the sign-in page; it sends the browser back to _redirecturi with ?code=… (or ?error=…).
public String  _login(String _redirecturi,String _appid) throws Exception{
return web._addqueryparams(getActivityBA(),"https://accounts.google.com/o/oauth2/v2/auth",Common.createMap(new Object[]{(Object)("client_id"),(Object)(_appid),(Object)("redirect_uri"),(Object)(_redirecturi),(Object)("response_type"),(Object)("code"),(Object)("scope"),(Object)("https://www.googleapis.com/auth/drive.file")}));
}
// Trades the authorization code of the sign-in page for tokens: _Token(False), with no token when refused.
public Common.ResumableSubWrapper  _exchangecode(String _authorizationcode,String _redirecturi,String _appid) throws Exception{
ResumableSub_Token rsub = new ResumableSub_Token(this,new String[] {"code",_authorizationcode,"client_id",_appid,"redirect_uri",_redirecturi,"grant_type","authorization_code"},false);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Renews the access token (through Wait For ... Complete: whether it was renewed); _Token(True) either way.
public Common.ResumableSubWrapper  _refreshaccess(String _refreshtoken,String _redirecturi,String _appid) throws Exception{
_m_refreshtoken = _refreshtoken;
ResumableSub_Token rsub = new ResumableSub_Token(this,new String[] {"refresh_token",_refreshtoken,"client_id",_appid,"grant_type","refresh_token"},true);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Token extends BA.ResumableSub {
public ResumableSub_Token(com.obroto.divelog.googledrive parent,String[] _form,boolean _isrefresh) {
this.parent = parent;
this._form = _form;
this._isrefresh = _isrefresh;
}
com.obroto.divelog.googledrive parent;
String[] _form;
boolean _isrefresh;
httpjob _job = null;
JSONParser _parser = null;
Map _map1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_job = new httpjob();
_job._initialize(ba,"",parent);
_job._poststring(parent._tokenurl,_form);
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
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
// a field the answer leaves out keeps its value (a renewal brings no new refresh token)
parent._m_accesstoken = BA.ObjectToString(_map1.GetDefault((Object)("access_token"),(Object)(parent._m_accesstoken)));
parent._m_refreshtoken = BA.ObjectToString(_map1.GetDefault((Object)("refresh_token"),(Object)(parent._m_refreshtoken)));
// expire five minutes early
if (_map1.ContainsKey((Object)("expires_in"))) { 
parent._m_accessexpiry = (long) (DateTime.getNow()+BA.ObjectToNumber(_map1.Get((Object)("expires_in")))*1000-5*60*1000);};
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_Token",(Object)(_isrefresh));
if (true) break;

case 5:
this.state = 6;
parent._m_accesstoken = "";
parent._m_refreshtoken = "";
parent._m_accessexpiry = (long) (0L);
Common.LogImpl("536100001","JobError: "+_job._errormessage,0);
if (_isrefresh==false) { 
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));};
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_Token",(Object)(_isrefresh));
if (true) break;

case 6:
this.state = -1;
_job._release();
Common.ReturnFromResumableSub(this,(Object)(_job._success));
return;
            }
        }
    }
}
// Creates the folder _foldername in the folder _parentid ("" is the top of the drive); _FolderCreated gets its id.
public Common.ResumableSubWrapper  _createfolder(String _parentid,String _foldername) throws Exception{
return _createitem(_parentid,_foldername,_foldermimetype,"_FolderCreated");
}
// Looks for _name (of kind _foldertype or _filetype) in the folder _parentid ("" is the top); _SearchCompleted gets the id
// of the first match, or "".
public Common.ResumableSubWrapper  _search(String _name,String _parentid,int _itemtype) throws Exception{
httpjob _job = null;
_job = new httpjob();
_job._initialize(ba,"",this);
_job._download2(_apibaseurl+"files",new String[] {"q","name = '"+_name.replace("\\","\\\\").replace("'","\\'")+"' and '"+(_parentid.equals("") ? "root" : _parentid)+"' in parents and mimeType "+(_itemtype==_foldertype ? "=" : "!=")+" '"+_foldermimetype+"' and trashed = false","fields","files(id,name)"});
return _request(_job,"_SearchCompleted");
}
// Uploads the local file as _remotefilename into the folder _folderid: into the file _fileid, or into a new one when
// _fileid is ""; _FileUploadDone gets the file's id ("" when it failed).
public Common.ResumableSubWrapper  _fillfileinfo(String _fileid,String _localpath,String _localfilename,String _folderid,String _remotefilename) throws Exception{
ResumableSub_FillFileInfo rsub = new ResumableSub_FillFileInfo(this,_fileid,_localpath,_localfilename,_folderid,_remotefilename);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_FillFileInfo extends BA.ResumableSub {
public ResumableSub_FillFileInfo(com.obroto.divelog.googledrive parent,String _fileid,String _localpath,String _localfilename,String _folderid,String _remotefilename) {
this.parent = parent;
this._fileid = _fileid;
this._localpath = _localpath;
this._localfilename = _localfilename;
this._folderid = _folderid;
this._remotefilename = _remotefilename;
}
com.obroto.divelog.googledrive parent;
String _fileid;
String _localpath;
String _localfilename;
String _folderid;
String _remotefilename;
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 2;
// a new file gets its name and folder first
if (_fileid.equals("")) { 
this.state = 1;
}if (true) break;

case 1:
this.state = 2;
Common.WaitFor("complete", ba, this, parent._createitem(_folderid,_remotefilename,"application/octet-stream",""));
this.state = 4;
return;
case 4:
this.state = 2;
_fileid = (String) result[0];
if (true) break;

case 2:
this.state = -1;
if (_fileid.equals("")) { 
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileUploadDone",(Object)(""));
Common.ReturnFromResumableSub(this,(Object)(""));
return;}
_job = new httpjob();
_job._initialize(ba,"",parent);
_job._patchbytes(parent._uploadbaseurl+"files/"+_fileid+"?uploadType=media",File.ReadBytes(_localpath,_localfilename));
Common.WaitFor("complete", ba, this, parent._request(_job,"_FileUploadDone"));
this.state = 5;
return;
case 5:
this.state = -1;
Common.ReturnFromResumableSub(this,result[0]);
return;
            }
        }
    }
}
// Creates an item of _mimetype named _name in the folder _parentid; returns its id ("" when it failed) and raises _event with it.
public Common.ResumableSubWrapper  _createitem(String _parentid,String _name,String _mimetype,String _event) throws Exception{
httpjob _job = null;
JSONParser.JSONGenerator _jg = null;
_job = new httpjob();
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(Common.createMap(new Object[]{(Object)("name"),(Object)(_name),(Object)("mimeType"),(Object)(_mimetype),(Object)("parents"),(Object)(Common.ArrayToList(new Object[]{(Object)(_parentid.equals("") ? "root" : _parentid)}))}));
_job._initialize(ba,"",this);
_job._poststring(_apibaseurl+"files",_jg.ToString());
_job._getrequest().SetContentType("application/json");
return _request(_job,_event);
}
// Sends the job with the access token; returns through Wait For ... Complete the id of the item in the answer (for a search,
// of its first file), "" when it failed, and raises _event with it ("" raises none).
public Common.ResumableSubWrapper  _request(httpjob _job,String _event) throws Exception{
ResumableSub_Request rsub = new ResumableSub_Request(this,_job,_event);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Request extends BA.ResumableSub {
public ResumableSub_Request(com.obroto.divelog.googledrive parent,httpjob _job,String _event) {
this.parent = parent;
this._job = _job;
this._event = _event;
}
com.obroto.divelog.googledrive parent;
httpjob _job;
String _event;
String _id = "";
JSONParser _parser = null;
Map _map1 = null;
List _files = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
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
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_map1 = _parser.NextObject();
// a search answers with a list of files
if (_map1.ContainsKey((Object)("files"))) { 
_files = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map1.Get((Object)("files"))));
if (_files.getSize()>0) { 
_map1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_files.Get((int) (0))));};
 };
_id = BA.ObjectToString(_map1.GetDefault((Object)("id"),(Object)("")));
if (true) break;

case 5:
this.state = 6;
Common.LogImpl("536100002","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
if (true) break;

case 6:
this.state = -1;
_job._release();
if (_event.equals("")==false) { 
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+_event,(Object)(_id));};
Common.ReturnFromResumableSub(this,(Object)(_id));
return;
            }
        }
    }
}
// Downloads the file _fileid into the local file; _FileDownloaded(Success).
public Common.ResumableSubWrapper  _downloadgooglefile(String _fileid,String _localpath,String _localfilename) throws Exception{
ResumableSub_DownloadGoogleFile rsub = new ResumableSub_DownloadGoogleFile(this,_fileid,_localpath,_localfilename);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadGoogleFile extends BA.ResumableSub {
public ResumableSub_DownloadGoogleFile(com.obroto.divelog.googledrive parent,String _fileid,String _localpath,String _localfilename) {
this.parent = parent;
this._fileid = _fileid;
this._localpath = _localpath;
this._localfilename = _localfilename;
}
com.obroto.divelog.googledrive parent;
String _fileid;
String _localpath;
String _localfilename;
httpjob _job = null;
File.OutputStreamWrapper _soutput = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_job = new httpjob();
_job._initialize(ba,"",parent);
_job._download(parent._apibaseurl+"files/"+_fileid+"?alt=media");
_job._getrequest().SetHeader("Authorization","Bearer "+parent._m_accesstoken);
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
// the local file is replaced
_soutput = File.OpenOutput(_localpath,_localfilename,false);
File.Copy2(_job._getinputstream().getObject(),_soutput.getObject());
_soutput.Close();
if (true) break;

case 5:
this.state = 6;
Common.LogImpl("536100003","JobError: "+_job._errormessage,0);
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_JobError",(Object)(parent._parseerror(_job._errormessage)));
if (true) break;

case 6:
this.state = -1;
_job._release();
Common.CallSubNew2(ba,parent._m_callback,parent._m_event+"_FileDownloaded",(Object)(_job._success));
Common.ReturnFromResumableSub(this,(Object)(_job._success));
return;
            }
        }
    }
}
// The message of an error answer: {"error":{"message":…}} of the Drive API, {"error":…,"error_description":…} of sign-in.
public String  _parseerror(String _errortext) throws Exception{
JSONParser _parser = null;
Map _map1 = null;
try {
_parser = new JSONParser();
_parser.Initialize(_errortext);
_map1 = _parser.NextObject();
if (_map1.ContainsKey((Object)("error"))==false) { 
return _errortext;};
if (_map1.Get((Object)("error")) instanceof java.util.Map) { 
return BA.ObjectToString(((java.util.Map<?,?>) _map1.Get((Object)("error"))).get("message"));};
return BA.ObjectToString(_map1.Get((Object)("error")))+": "+BA.ObjectToString(_map1.GetDefault((Object)("error_description"),(Object)("")));
} 
       catch (Exception e) {
// an answer that is not JSON is shown as it is
ba.setLastException(e);
return _errortext;
 }
}
public String  _gettoken() throws Exception{
return _m_accesstoken;
}
public String  _getrefreshtoken() throws Exception{
return _m_refreshtoken;
}
public String  _getexpiry() throws Exception{
return BA.NumberToString(_m_accessexpiry);
}
public void  _jobdone(httpjob _job) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
