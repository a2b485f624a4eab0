/*
 * Runs an Android service whose only visible job is to stay in the foreground with a notification
 * while it is started. A broadcast receiver forwards its intent to the service; onCreate builds
 * the process-wide BA once, then raises service_create. onStartCommand reaches handleStart, which
 * raises service_start, and that handler calls StartForeground with the notification from
 * _createnotification. onTimeout and onDestroy raise events whose handlers stop the foreground
 * state. The static mostCurrent and processBA are shared by every method, so the static handlers
 * only work between onCreate and onDestroy.
 */
package com.obroto.divelog;

import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class srvcontentchooser extends  android.app.Service{
	/**
	 * Packs the received intent under the extra "b4a_internal_intent" so the service can recover
	 * it, then starts the service through StarterHelper rather than calling startService directly.
	 */
	public static class srvcontentchooser_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (srvcontentchooser) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, srvcontentchooser.class);
			if (intent != null) {
				in.putExtra("b4a_internal_intent", intent);
	        }
		    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static _service_* handlers dereference it, so
     * calling them while no instance exists throws a NullPointerException.
     */
    static srvcontentchooser mostCurrent;
	/**
	 * Static and built only when null, so it outlives a destroyed instance and is reused when the
	 * service is created again in the same process.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return srvcontentchooser.class;
	}
	
@Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this; 
        // Runs once per process: it creates the BA, runs main.initializeProcessGlobals by
        // reflection and loads the htSubs handler map that handleStart later searches.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.obroto.divelog", "com.obroto.divelog.srvcontentchooser");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Any reflection failure, such as a missing method, is rethrown unchecked and
                // aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
		    processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
            
        }
		// A fresh ServiceHelper is bound to each instance, because StartForeground and
		// StopForeground act on the running service object.
		_service = new anywheresoftware.b4a.objects.ServiceHelper(this);
		processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.srvcontentchooser", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);

		}
		// When this returns false, service_create is not raised here; the runnable queued in
		// onStartCommand raises it later, before the start event.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
				processBA.setActivityPaused(false);
				BA.LogInfo("*** Service (srvcontentchooser) Create ***");
				processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    
}
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// The legacy start callback forwards with zero flags and a zero startId.
			onStartCommand(intent, 0, 0);
		}
   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
	// When StarterHelper does not accept the start, the start is queued to run once the layout
	// wait ends, and that queued run creates and starts in one step.
	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
		// the starter service is not ready yet: create and start once the layout wait is over
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (srvcontentchooser) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
            }});
	}
    processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
	// The system will not recreate this service after killing it unless start intents are still
	// pending.
	return android.app.Service.START_NOT_STICKY;
   }
   @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
	  	super.onTaskRemoved(rootIntent);
	}
	 private void handleStart(android.content.Intent intent) {
		 BA.LogInfo("** Service (srvcontentchooser) Start **");
		 // Handlers are looked up by lower-case name; if none is registered, the start is only
		 // logged.
		 java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
		 if (startEvent != null) {
			 // The handler's parameter count picks the call form: _service_start takes one
			 // parameter, so an IntentWrapper is built from the intent and passed to it.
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
   		BA.LogInfo("** Service (srvcontentchooser) Timeout **");
		// The startId is passed under the key "StartId"; _service_timeout ignores the map and only
		// leaves the foreground.
		Map jobID = new anywheresoftware.b4a.objects.collections.Map();
		jobID.Initialize();
		jobID.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", jobID);
	}
   @Override
	public void onDestroy() {
       super.onDestroy();
       BA.LogInfo("** Service (srvcontentchooser) Destroy **");
		// The event is raised before service and mostCurrent are cleared, because _service_destroy
		// reaches the helper through mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Sets the builder's options, calls _ongoingmessage with the two arguments and an empty string,
 * and returns its NotificationWrapper. The icon comes from the application and the colour is
 * colorBlue from common.
 */
public static NotificationWrapper  _createnotification(String _filename,String _path) throws Exception{
// low-importance "FilePicker" channel notification that opens frmDetailsData
_notificationbuilder._initialize(processBA,"FilePicker",mostCurrent._common._languageselector._loadtext(3027L),"LOW")._setongoing(anywheresoftware.b4a.keywords.Common.False)._setvibrate(anywheresoftware.b4a.keywords.Common.True)._seticon(anywheresoftware.b4a.keywords.Common.Application.getIcon());
_notificationbuilder._setcolor(mostCurrent._common.colorBlue);
return _notificationbuilder._ongoingmessage(_filename,_path,"",mostCurrent._frmdetailsdata.getObject());
}
/**
 * Sets the static builder and the notification id; both must be set before _service_start runs, or
 * the builder is null and the id stays 0.
 */
public static String  _process_globals() throws Exception{
_notificationbuilder = new com.obroto.divelog.nb6();
_notificationid = (int) (4000);
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._service.StopForeground(_notificationid);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Uses the fixed title "Diving Log" and loaded text, and unwraps the platform Notification with
// getObject for StartForeground.
mostCurrent._service.StartForeground(_notificationid,(android.app.Notification)(_createnotification("Diving Log",mostCurrent._common._languageselector._loadtext(3027L)).getObject()));
return "";
}
public static String  _service_timeout(anywheresoftware.b4a.objects.collections.Map _jobparameters) throws Exception{
// The same id 4000 is used here as in _service_start, so the notification that was started is the
// one that gets removed.
mostCurrent._service.StopForeground(_notificationid);
return "";
}
public b4a.example.dateutils __dateutils = null;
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
 * Stays 0 until _process_globals assigns 4000.
 */
public static int _notificationid = 0;
public static com.obroto.divelog.nb6 _notificationbuilder;
}
