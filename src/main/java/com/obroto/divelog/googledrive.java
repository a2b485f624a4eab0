package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Google Drive provider for sync, in the shape of dropbox and onedrive (callback + event prefix; events
 * _Token, _JobError, _FolderCreated, _SearchCompleted, _FileUploadDone, _FileDownloaded). Google sign-in
 * is not available in this build: sign-in is refused (an empty token), token refreshes fail, and every
 * file operation reports _JobError and then its completion event with an empty or failed result, so the
 * waiting sync goes on.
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
public String  _class_globals() throws Exception{
_m_callback = new Object();
_m_event = "";
_m_accesstoken = "";
_m_refreshtoken = "";
_m_accessexpiry = 0L;
// the item kinds _search looks for
_foldertype = (int) (1);
_filetype = (int) (2);
return "";
}
public String  _initialize(BA _ba,Object _callback,String _event,String _accesstoken) throws Exception{
innerInitialize(_ba);
_m_callback = _callback;
_m_event = _event;
_m_accesstoken = _accesstoken;
return "";
}
// Starts the sign-in: refused, the callback gets _Token with no token. Returns no sign-in address.
public String  _login(String _redirecturi,String _appid) throws Exception{
_m_accesstoken = "";
_m_refreshtoken = "";
_m_accessexpiry = (long) (0L);
Common.CallSubDelayed2(ba,_m_callback,_m_event+"_Token",(Object)(Common.False));
return "";
}
// Trades the authorization code of the sign-in page for tokens: refused like _login, _Token with no token.
public String  _exchangecode(String _authorizationcode,String _redirecturi,String _appid) throws Exception{
_m_accesstoken = "";
_m_refreshtoken = "";
_m_accessexpiry = (long) (0L);
Common.CallSubDelayed2(ba,_m_callback,_m_event+"_Token",(Object)(Common.False));
return "";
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
public String  _joberror() throws Exception{
Common.CallSubDelayed2(ba,_m_callback,_m_event+"_JobError",(Object)("Google Drive: sign-in is not available"));
return "";
}
public String  _createfolder(String _remotepath,String _foldername) throws Exception{
_joberror();
Common.CallSubDelayed2(ba,_m_callback,_m_event+"_FolderCreated",(Object)(""));
return "";
}
// Looks for _name (of kind _foldertype or _filetype) in the folder _parentid; _SearchCompleted gets its id.
public String  _search(String _name,String _parentid,int _itemtype) throws Exception{
_joberror();
Common.CallSubDelayed2(ba,_m_callback,_m_event+"_SearchCompleted",(Object)(""));
return "";
}
public String  _fillfileinfo(String _fileid,String _localpath,String _localfilename,String _folderid,String _remotefilename) throws Exception{
_joberror();
Common.CallSubDelayed2(ba,_m_callback,_m_event+"_FileUploadDone",(Object)(""));
return "";
}
public String  _downloadgooglefile(String _fileid,String _localpath,String _localfilename) throws Exception{
_joberror();
Common.CallSubDelayed2(ba,_m_callback,_m_event+"_FileDownloaded",(Object)(Common.False));
return "";
}
// Returns (through Wait For ... Complete) whether the access was renewed: never here.
public Common.ResumableSubWrapper  _refreshaccess(String _refreshtoken,String _clientsecret,String _appid) throws Exception{
ResumableSub_RefreshAccess rsub = new ResumableSub_RefreshAccess(this,_refreshtoken,_clientsecret,_appid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_RefreshAccess extends BA.ResumableSub {
public ResumableSub_RefreshAccess(com.obroto.divelog.googledrive parent,String _refreshtoken,String _clientsecret,String _appid) {
this.parent = parent;
this._refreshtoken = _refreshtoken;
this._clientsecret = _clientsecret;
this._appid = _appid;
}
com.obroto.divelog.googledrive parent;
String _refreshtoken;
String _clientsecret;
String _appid;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
parent._m_accesstoken = "";
parent._m_accessexpiry = (long) (0L);
Common.ReturnFromResumableSub(this,(Object)(Common.False));
return;
            }
        }
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
