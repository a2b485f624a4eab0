/*
 * Hosts one file provider object for the whole process and keeps it ready while the Android
 * service is alive. `_process_globals` creates the provider, and `_service_create` initializes it
 * with the shared `processBA`. `systemtools._exportfile` then reads its root folder and file URIs
 * through the static field. The nested receiver turns each broadcast into a start of this service.
 * `onCreate` builds the process `BA` once and registers the new instance. `onStartCommand` then
 * routes each start through `StarterHelper` to `handleStart`, and `onDestroy` detaches the
 * instance again.
 */
package com.obroto.divelog;

import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class srvfileprovider extends  android.app.Service{
	/**
	 * Wraps the broadcast it received under "b4a_internal_intent" in an explicit intent for this
	 * service and lets `StarterHelper` start it. A null broadcast intent still starts the service,
	 * just without that extra.
	 */
	public static class srvfileprovider_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (srvfileprovider) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, srvfileprovider.class);
			if (intent != null) {
				in.putExtra("b4a_internal_intent", intent);
	        }
		    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in every `onCreate` and cleared in `onDestroy`, so it is null whenever no instance is
     * running.
     */
    static srvfileprovider mostCurrent;
	/**
	 * Static, so it outlives service instances: the first `onCreate` in a process builds it, and
	 * later instances reuse it together with its sub table.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return srvfileprovider.class;
	}
	
@Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this; 
        if (processBA == null) {
		    // Runs only when no `BA` exists yet. Main's static `initializeProcessGlobals` is
		    // invoked by reflection, and any failure, including a missing class or method, is
		    // rethrown unchecked so creation stops there. `loadHtSubs` fills the name-to-method
		    // table that `raiseEvent` and `handleStart` look up.
		    processBA = new BA(this, null, null, "com.obroto.divelog", "com.obroto.divelog.srvfileprovider");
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
		// Runs for every new instance, not only the first, so `processBA.service` points at the
		// live service.
		_service = new anywheresoftware.b4a.objects.ServiceHelper(this);
		processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.srvfileprovider", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);

		}
		// `service_create` is raised here only when `startFromServiceCreate` allows it; otherwise
		// the deferred runnable in `onStartCommand` raises it before the first start.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
				processBA.setActivityPaused(false);
				BA.LogInfo("*** Service (srvfileprovider) Create ***");
				processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    
}
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// Older platform entry point; forwards with zero flags and zero start id.
			onStartCommand(intent, 0, 0);
		}
   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
	// When `StarterHelper.onStartCommand` returns true it has taken charge of running
	// `handleStart`. When it returns false, a wait-for-layout runnable raises `service_create`
	// first, then the start, then removes the wait. `START_NOT_STICKY` means the system does not
	// recreate the service by itself after killing it.
	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (srvfileprovider) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
            }});
	}
    processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
	return android.app.Service.START_NOT_STICKY;
   }
   @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
	  	super.onTaskRemoved(rootIntent);
	}
	 private void handleStart(android.content.Intent intent) {
		 BA.LogInfo("** Service (srvfileprovider) Start **");
		 // If no `service_start` sub is registered, only the log line is written. If the sub takes
		 // a parameter, the intent is first wrapped by `handleStartIntent`; otherwise the event is
		 // raised with no arguments.
		 java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
		 if (startEvent != null) {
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
   		BA.LogInfo("** Service (srvfileprovider) Timeout **");
		// The start id is passed as a one-entry map: start id 3 gives {"StartId": 3}.
		Map jobID = new anywheresoftware.b4a.objects.collections.Map();
		jobID.Initialize();
		jobID.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", jobID);
	}
   @Override
	public void onDestroy() {
       super.onDestroy();
       BA.LogInfo("** Service (srvfileprovider) Destroy **");
		// The destroy event is raised while `processBA.service` still points here; the references
		// are cleared only afterwards.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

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
public com.obroto.divelog.srvnotifications _srvnotifications = null;
public com.obroto.divelog.srvsync _srvsync = null;
public com.obroto.divelog.systemtools _systemtools = null;
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
/**
 * Null until `_process_globals` runs. Its `_initialize` is called only from `_service_create`, so
 * anything reading `_rootdir` or `_getfileuri` depends on this service having been created.
 */
public static com.obroto.divelog.fileprovider _provider = null;
public static String  _process_globals() throws Exception{
_provider = new com.obroto.divelog.fileprovider();
return "";
}
public static String  _service_create() throws Exception{
_provider._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * The starting intent is accepted but not used; starting the service does nothing beyond keeping
 * the provider alive.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
