/*
 * Builds one HTTP request on an OkHttp request object and queues it, through a delayed call, to
 * the SubmitJob sub of httputils2service. The service later fills _success and _errormessage and
 * calls _complete, which stores the task id and raises JobDone on the target. The task id is also
 * the name of the response file in the service's temp folder, which the get methods read and
 * _release deletes. _initialize must run first, because it runs _class_globals, the only place
 * where _req is created.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One HTTP request. The request is handed to httputils2service after the current sub ends, so headers set
 * through _getrequest() right after _download/_post* still go out with it. When it is done, JobDone(job) is
 * raised on the target; the response body waits in a temporary file until _release.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled from the class the first time any
     * instance initializes, then reused.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is run by reflection; otherwise it is raised as an event.
        // Either way the fields are reset, including a fresh _req.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _taskid = "";
public OkHttpClientWrapper.OkHttpRequest _req = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = new Object();
_taskid = "";
_req = new OkHttpClientWrapper.OkHttpRequest();
return "";
}
/**
 * Calling this again re-runs _class_globals and so discards any request already built.
 */
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
// GET with the name/value pairs (name1, value1, name2, value2...) URL-encoded into the query string.
public String  _download2(String _link,String[] _parameters) throws Exception{
// With an empty parameter array no prefix is added, so the link is used as it is.
_req.InitializeGet(_link+_escapeparameters(_parameters,"?"));
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
_postbytes(_link,_text.getBytes("UTF8"));
return "";
}
// POST of the name/value pairs as a form (application/x-www-form-urlencoded).
public String  _poststring(String _link,String[] _parameters) throws Exception{
// _postbytes initializes the request anew, so the content type has to be set after it, not before.
_postbytes(_link,_escapeparameters(_parameters,"").getBytes("UTF8"));
_req.SetContentType("application/x-www-form-urlencoded");
return "";
}
public String  _postbytes(String _link,byte[] _data) throws Exception{
_req.InitializePost2(_link,_data);
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _putbytes(String _link,byte[] _data) throws Exception{
_req.InitializePut2(_link,_data);
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _patchbytes(String _link,byte[] _data) throws Exception{
_req.InitializePatch2(_link,_data);
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _postfile(String _link,String _dir,String _filename) throws Exception{
File.InputStreamWrapper _in = null;
_in = File.OpenInput(_dir,_filename);
// File.Size gives a long, which is narrowed here to int for the content length; the opened stream
// is passed to the request as the body.
_req.InitializePost(_link,_in.getObject(),(int) (File.Size(_dir,_filename)));
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
/**
 * Joins the pairs as name=value with & between them and the prefix in front, each side URL-encoded
 * as UTF-8. For example, {"q","dive","n","2"} with "?" gives "?q=dive&n=2". The loop stops at
 * length-1, so an odd-length array such as {"a","1","b"} drops its last name and gives "?a=1". An
 * empty array gives an empty string.
 */
public String  _escapeparameters(String[] _parameters,String _prefix) throws Exception{
StringBuilder _sb = new StringBuilder();
StringUtils _su = new StringUtils();
if (_parameters.length>0) { 
_sb.append(_prefix);};
for (int _i = 0; _i < _parameters.length-1; _i = _i + 2) {
if (_i>0) { 
_sb.append("&");};
_sb.append(_su.EncodeUrl(_parameters[_i],"UTF8")).append("=");
_sb.append(_su.EncodeUrl(_parameters[_i+1],"UTF8"));
}
return _sb.toString();
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
// Called by httputils2service when the request is done (_success and _errormessage are set).
public String  _complete(int _id) throws Exception{
// The id becomes the file name under which the service stored the body, which _getstring,
// _getinputstream, _getbitmap and _release all use.
_taskid = BA.NumberToString(_id);
Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
/**
 * Meaningful only after JobDone reports success and before _release deletes the file.
 */
public String  _getstring() throws Exception{
return File.ReadString(httputils2service._tempfolder,_taskid);
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return File.OpenInput(httputils2service._tempfolder,_taskid);
}
public CanvasWrapper.BitmapWrapper  _getbitmap() throws Exception{
return Common.LoadBitmap(httputils2service._tempfolder,_taskid);
}
public String  _release() throws Exception{
File.Delete(httputils2service._tempfolder,_taskid);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports that no sub is handled here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
