/*
 * Runs as an Android service that either checks equipment service reminders or, for a start intent
 * with action "Disable", switches those reminders off. The nested receiver wraps any broadcast and
 * starts this service. onCreate builds the process-wide processBA once, runs main's
 * process-globals initialiser and loads the handler subs. onStartCommand then either handles the
 * start at once or queues it until the starter helper is ready. handleStart dispatches to
 * _service_start, which reads module state through mostCurrent and the static runtimePermissions
 * and notificationId.
 */
package com.obroto.divelog;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service
public class srvnotifications extends android.app.Service {
	/**
	 * Forwards any broadcast into this service; the incoming intent rides along as the
	 * "b4a_internal_intent" extra so the start handler can recover it.
	 */
	public static class srvnotifications_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (srvnotifications) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, srvnotifications.class);
			// A null broadcast intent simply adds no extra.
			if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _service_start reaches common, settings and
     * logdata through it, so it must be non-null while a start is handled.
     */
    static srvnotifications mostCurrent;
	/**
	 * Shared by the whole process: created only by the first onCreate that finds it null, then
	 * reused by later instances of this service.
	 */
	public static BA processBA;
    public static RuntimePermissions runtimePermissions;
    private ServiceHelper _service;
    /**
     * Set to 1000 by _process_globals; the "Disable" branch cancels the notification with this id.
     */
    public static int notificationId;
    /**
     * Module references start as null here; _service_start reads common, settings and logdata from
     * them via mostCurrent.
     */
    public anywheresoftware.b4a.keywords.Common commonHelper = null;
    public b4a.example.dateutils dateUtils = null;
    public com.obroto.divelog.main main = null;
    public com.obroto.divelog.common common = null;
    public com.obroto.divelog.frmdetailsdata frmDetailsData = null;
    public com.obroto.divelog.binary binary = null;
    public com.obroto.divelog.charts charts = null;
    public com.obroto.divelog.collections collections = null;
    public com.obroto.divelog.enums enums = null;
    public com.obroto.divelog.format format = null;
    public com.obroto.divelog.frmbuy frmBuy = null;
    public com.obroto.divelog.frmcalculator frmCalculator = null;
    public com.obroto.divelog.frmdetailslist frmDetailsList = null;
    public com.obroto.divelog.frmdownload frmDownload = null;
    public com.obroto.divelog.frmimport frmImport = null;
    public com.obroto.divelog.frmimporteol frmImportEol = null;
    public com.obroto.divelog.frminfo frmInfo = null;
    public com.obroto.divelog.frmlogbook frmLogbook = null;
    public com.obroto.divelog.frmlogmanager frmLogManager = null;
    public com.obroto.divelog.frmmap frmMap = null;
    public com.obroto.divelog.frmsettings frmSettings = null;
    public com.obroto.divelog.frmsignature frmSignature = null;
    public com.obroto.divelog.frmstamp frmStamp = null;
    public com.obroto.divelog.frmstatistics frmStatistics = null;
    public com.obroto.divelog.frmsync frmSync = null;
    public com.obroto.divelog.frmtree frmTree = null;
    public com.obroto.divelog.geo geo = null;
    public com.obroto.divelog.graphic graphic = null;
    public com.obroto.divelog.info info = null;
    public com.obroto.divelog.interpolate interpolate = null;
    public com.obroto.divelog.logdata logdata = null;
    public com.obroto.divelog.sac sac = null;
    public com.obroto.divelog.search search = null;
    public com.obroto.divelog.settings settings = null;
    public com.obroto.divelog.sql sql = null;
    public com.obroto.divelog.srvcontentchooser srvContentChooser = null;
    public com.obroto.divelog.srvdownload srvDownload = null;
    public com.obroto.divelog.srvfileprovider srvFileProvider = null;
    public com.obroto.divelog.srvsync srvSync = null;
    public com.obroto.divelog.systemtools systemTools = null;
    public com.obroto.divelog.units units = null;
    public com.obroto.divelog.web web = null;
    public com.obroto.divelog.b4xcollections b4xCollections = null;
    public com.obroto.divelog.comaputilities comaputilities = null;
    public com.obroto.divelog.httputils2service httpUtils2Service = null;

	/**
	 * Gives scheduling calls such as CancelScheduledService the class that identifies this
	 * service.
	 */
	public static Class<?> getObject() {
		return srvnotifications.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time process setup; a re-created service skips this and only wires the new instance
        // into the existing processBA.
        if (processBA == null) {
            // processBA is assigned inside the condition, so it exists even when the shell-mode
            // check is false.
            if (BA.isShellModeRuntimeCheck((processBA = new BA(this,null,null,"com.obroto.divelog","com.obroto.divelog.srvnotifications")))) {
                processBA.raiseEvent2(null,true,"SHELL",false);
            }
            try {
                // Any reflection failure is rethrown unchecked, so the service does not continue
                // with uninitialised process globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null,null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs; handleStart later looks up service_start in htSubs, and
            // finds nothing without this.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.srvnotifications", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // service_create is raised here only when the starter helper reports ready; otherwise the
        // queued runnable in onStartCommand raises it.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (srvnotifications) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
		
	}
    @Override
	public void onStart(android.content.Intent intent, int startId) {
        // The legacy start callback forwards to onStartCommand with zero flags and start id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When the helper returns false the start is queued instead: the runnable raises
        // service_create, handles the start, then removes the wait entry, in that order.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (srvnotifications) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the process is killed the system does not restart this service without
		// a new start request.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * With no service_start sub nothing happens; the wrapped intent is passed only when the sub
     * declares parameters.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (srvnotifications) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    @Override
	public void onTimeout(int startId) {
       BA.LogInfo("** Service (srvnotifications) Timeout **");
        // The timed-out start id is handed to the handler under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
       processBA.raiseEvent(null, "service_timeout", m);
    }

@Override
	public void onDestroy() {
        super.onDestroy();
        // service_destroy is raised before processBA.service and mostCurrent are cleared, so the
        // handler can still use them.
        BA.LogInfo("** Service (srvnotifications) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public static String _process_globals() throws Exception{
// Each process gets one permissions helper, later used for the storage check in _service_start.
runtimePermissions = new RuntimePermissions();
notificationId = 1000;
return "";
}
public static String  _service_create() throws Exception{
return "";
}

public static String  _service_destroy() throws Exception{
return "";
}

public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Language selector, backup helper and settings are set up once, using the language selector's
// initialised state as the marker.
if (mostCurrent.common._languageselector .IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.common._languageselector ._initialize(processBA);
mostCurrent.common._backuphelper ._initialize(processBA);
mostCurrent.common._loadsettings(processBA);
 };
// "Disable" maps to case 0; any other action falls to the default branch.
switch (BA.switchObjectToInt(_startingintent.getAction(),"Disable")) {
default: {
 // Without the storage permission there is nothing to do on legacy storage
if (anywheresoftware.b4a.keywords.Common.Not(runtimePermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE"))) { 
// Leaves the switch early, skipping all database work when the public folder is in use and write
// permission is missing.
if (mostCurrent.common.usePublicFolder ) { 
if (true) break;
 };
 };
// A closed or uninitialised database is opened through openlogbook and, when that succeeds, closed
// again; notifyservicedue runs only when the database was already open.
if (mostCurrent.common._database .IsInitialized()==anywheresoftware.b4a.keywords.Common.False || anywheresoftware.b4a.keywords.Common.Not(mostCurrent.common._database ._getisopen())) { 
if (mostCurrent.common._openlogbook(processBA)) { 
if (mostCurrent.common._database .IsInitialized()) { 
mostCurrent.common._database ._close();
 };
 };
 }else {
mostCurrent.logdata._notifyservicedue(processBA);
 };
 break; }
case 0: {
 // "Disable": clear the equipment warning, remove its notification and stop the schedule
mostCurrent.common._equipwarning  = (int) (0);
mostCurrent.settings._setsetting(processBA,"EquipWarn",BA.NumberToString(mostCurrent.common._equipwarning ));
mostCurrent.settings._savesettings(processBA);
anywheresoftware.b4a.objects.NotificationWrapper _notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize();
_notification.Cancel(notificationId);
// Removes any pending scheduled start of this service, so no further checks run.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,srvnotifications.getObject());
 break; }
}
;
return "";
}
/**
 * Returns null, so clients cannot bind; the service is driven only by start requests.
 */
@Override
public IBinder onBind(android.content.Intent intent) {return null;}
}
