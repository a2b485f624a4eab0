/*
 * Runs HTTP requests for httpjob instances through one shared OkHttp client held in static process
 * state. _submitjob gives each job the next number from _taskcounter, keeps the job in
 * _taskidtojob under that number and executes its request. A successful response is streamed into
 * a file with that number in the internal cache folder. The end of that stream or an error both go
 * to _completejob, which drops the mapping, sets the job's result and calls its _complete. The
 * Android lifecycle methods create the shared BA once per process and raise service_create,
 * service_start, service_timeout and service_destroy to the subs below.
 */
package com.obroto.divelog;

import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class httputils2service extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service, with the received intent attached under
	 * b4a_internal_intent.
	 */
	public static class httputils2service_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (httputils2service) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, httputils2service.class);
			if (intent != null) {
				in.putExtra("b4a_internal_intent", intent);
	        }
		    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * The running instance, set in onCreate and cleared in onDestroy.
     */
    static httputils2service mostCurrent;
	/**
	 * Process-wide event dispatcher, built once: either in onCreate or by _submitjob when a job
	 * arrives before the service exists.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	
@Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this; 
        // Only the first creation in a process invokes main's initializeProcessGlobals by
        // reflection and loads this module's sub lookup. A failure there is rethrown unchecked and
        // stops creation.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.obroto.divelog", "com.obroto.divelog.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
		    processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
            
        }
		_service = new anywheresoftware.b4a.objects.ServiceHelper(this);
		processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.httputils2service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);

		}
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
				processBA.setActivityPaused(false);
				BA.LogInfo("*** Service (httputils2service) Create ***");
				processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    
}
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			onStartCommand(intent, 0, 0);
		}
   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
	// If the helper does not take the start, it is deferred to a runnable that ends the layout
	// wait; that runnable raises service_create before handling the start.
	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (httputils2service) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
            }});
	}
    processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
	// Not sticky: the system does not restart the service with a null intent after killing it.
	return android.app.Service.START_NOT_STICKY;
   }
   @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
	  	super.onTaskRemoved(rootIntent);
	}
	 private void handleStart(android.content.Intent intent) {
		 BA.LogInfo("** Service (httputils2service) Start **");
		 java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
		 if (startEvent != null) {
			 // service_start receives the wrapped intent only when the sub declares a parameter.
			 if (startEvent.getParameterTypes().length > 0) {
				 anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				 processBA.raiseEvent(null, "service_start", iw);
			 }
			 else {
				 processBA.raiseEvent(null, "service_start");
			}
		}
	}
	@Override
    public IBinder onBind(android.content.Intent intent) {return null;}
	@Override
	public void onTimeout(int startId) {
   		BA.LogInfo("** Service (httputils2service) Timeout **");
		// The start id is handed to service_timeout in a map under the key StartId.
		Map jobID = new anywheresoftware.b4a.objects.collections.Map();
		jobID.Initialize();
		jobID.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", jobID);
	}
   @Override
	public void onDestroy() {
       super.onDestroy();
       BA.LogInfo("** Service (httputils2service) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * References to the app's other modules; none of them is assigned in this module.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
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
/**
 * Shared state: one client, the map of pending jobs by task id, the folder for response files and
 * the last task id handed out.
 */
public static OkHttpClientWrapper _hc = null;
public static Map _taskidtojob = null;
public static String _tempfolder = "";
public static int _taskcounter = 0;
/**
 * The map is created but not initialized here; _submitjob uses that to tell whether
 * _service_create has run yet.
 */
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
// Response files go to the app's internal cache folder; the client raises its events with the
// prefix hc.
_tempfolder = File.getDirInternalCache();
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
// Runs the job's request; the job hears of the result through its _complete.
public static int  _submitjob(com.obroto.divelog.httpjob _job) throws Exception{
// A job may come before the service has been created: the process BA is then made here, and only
// serves to raise the client's events.
if (processBA == null) {
processBA = new BA(BA.applicationContext, null, null, "com.obroto.divelog", "com.obroto.divelog.httputils2service");
processBA.loadHtSubs(httputils2service.class);
}
// Covers jobs submitted before the service is created, so the client and the map are ready before
// use.
if (_taskidtojob.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_service_create();};
// Ids start at 1 for the first job and grow by one per job; the id is the map key, the client's
// task id and the file name.
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return _taskcounter;
}
/**
 * Overwrites any file left with this id, then copies the body into it asynchronously. The output
 * stream is closed when done, and response_streamfinish is raised with the same task id.
 */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
File.OutputStreamWrapper _out = null;
_out = File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),anywheresoftware.b4a.keywords.Common.False);
_response.GetAsynchronously(processBA,"response",_out.getObject(),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) { 
_completejob(_taskid,_success,"");
 }else {
// On a failed copy, the message of the last exception becomes the job's error message.
_completejob(_taskid,_success,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
// _reason holds the response body for an HTTP error status, else the failure's message.
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// A null response is skipped; otherwise it is released, since its body is not streamed to a file.
if (_response!= null) { 
_response.Release();};
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_reason);
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
com.obroto.divelog.httpjob _job = null;
// Removing the entry before completing keeps the map limited to jobs still in flight; the response
// file stays until the job's _release deletes it.
_job = (com.obroto.divelog.httpjob)(_taskidtojob.Get((Object)(_taskid)));
_taskidtojob.Remove((Object)(_taskid));
_job._success = _success;
_job._errormessage = _errormessage;
// _complete sets the job's task id and raises JobDone on its target after the current sub ends.
_job._complete(_taskid);
return "";
}
}
