/*
 * Finds a dive computer on a USB serial line, gets the user's permission to open it, lists the
 * serial-capable models, and downloads the new dives into the logbook. _service_start probes for a
 * device through the inline Java at the end and may ask the system for permission; the answer
 * comes back as a broadcast to srvdownload_BR, which starts this service again. Once the device is
 * open, _listmodels fills _models and _modelnames, and _startdownload is then called with one
 * descriptor from _models. Velrovik reports the download through "DC" event subs: device info,
 * then for each dive a begin, its samples and the parsed header, then completion. These subs share
 * static state, with _busy blocking a restart while a download runs.
 */
package com.obroto.divelog;

import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class srvdownload extends  android.app.Service{
	/**
	 * Turns any broadcast it gets into a start of srvdownload. The received intent rides along
	 * under "b4a_internal_intent", which is how the USB permission answer reaches _service_start.
	 */
	public static class srvdownload_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (srvdownload) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, srvdownload.class);
			// A null intent still starts the service, just without the wrapped extra.
			if (intent != null) {
				in.putExtra("b4a_internal_intent", intent);
	        }
		    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * The live service instance: set in onCreate and cleared in onDestroy.
     */
    static srvdownload mostCurrent;
	/**
	 * Made once per process and kept across service instances; every raised event and
	 * CallSubDelayed below goes through it.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return srvdownload.class;
	}
	
@Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this; 
        // Only the first create in the process builds the BA, runs main's initializeProcessGlobals
        // by reflection and loads htSubs, the table handleStart looks subs up in.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.obroto.divelog", "com.obroto.divelog.srvdownload");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // Any failure of the reflective call stops the create with an unchecked exception.
                throw new RuntimeException(e);
            }
		    processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
            
        }
		// A new helper for each service instance, while processBA stays the same.
		_service = new anywheresoftware.b4a.objects.ServiceHelper(this);
		processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.srvdownload", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);

		}
		// service_create is raised here only when startFromServiceCreate returns true; the
		// deferred branch in onStartCommand raises it itself before the start.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
				processBA.setActivityPaused(false);
				BA.LogInfo("*** Service (srvdownload) Create ***");
				processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    
}
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// The old start callback is routed to onStartCommand, with zero flags and start id.
			onStartCommand(intent, 0, 0);
		}
   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
	// When the helper does not run handleStart now, the same work is queued behind the layout
	// wait: create event, start event, then removeWaitForLayout.
	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (srvdownload) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
            }});
	}
    processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
	// Not sticky: if the system kills the service it is not restarted without a new intent, such
	// as the permission broadcast.
	return android.app.Service.START_NOT_STICKY;
   }
   @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
	  	super.onTaskRemoved(rootIntent);
	}
	 /**
	  * _service_start takes an IntentWrapper, so the first branch is the one used here; the start
	  * intent, permission answer included, reaches it that way.
	  */
	 private void handleStart(android.content.Intent intent) {
		 BA.LogInfo("** Service (srvdownload) Start **");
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
   		BA.LogInfo("** Service (srvdownload) Timeout **");
		Map jobID = new anywheresoftware.b4a.objects.collections.Map();
		jobID.Initialize();
		jobID.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", jobID);
	}
   @Override
	public void onDestroy() {
       super.onDestroy();
       BA.LogInfo("** Service (srvdownload) Destroy **");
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
public com.obroto.divelog.srvfileprovider _srvfileprovider = null;
public com.obroto.divelog.srvnotifications _srvnotifications = null;
public com.obroto.divelog.srvsync _srvsync = null;
public com.obroto.divelog.systemtools _systemtools = null;
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
// The dive computer's engine: made only when a USB serial device is there (its native library loads with the class).
public static org.velrovik.Velrovik _dc = null;
/**
 * Set by _startdownload and cleared by _stop or _dc_downloadcompleted; while set, _service_start
 * returns at once, so a start mid-download does not close and reopen _dc.
 */
public static boolean _busy = false;
// the dive computer models that talk over a serial line: descriptor handles and "vendor product" names
public static anywheresoftware.b4a.objects.collections.List _models = null;
/**
 * Parallel to _models: the name at index i belongs to the descriptor at index i, which
 * _startdownload relies on.
 */
public static anywheresoftware.b4a.objects.collections.List _modelnames = null;
/**
 * The chosen model's name, copied into every downloaded dive.
 */
public static String _computer = "";
/**
 * The settings key under which this device's fingerprint is kept, "DCFingerprint" plus its serial
 * number, set on device info.
 */
public static String _fingerprintkey = "";
/**
 * Hex fingerprint of the first dive of this download; empty means there is nothing to save at the
 * end.
 */
public static String _newfingerprint = "";
/**
 * Dives imported in this download, sent to ShowDives at the end.
 */
public static int _count = 0;
public static com.obroto.divelog.importdata _importer = null;
public static com.obroto.divelog.profilebuilder _builder = null;
/**
 * Replaced for each dive in _dc_beginprofile; the firmware from device info is carried from one to
 * the next.
 */
public static com.obroto.divelog.dive _workdive = null;
// the sample being read, and the one written before it
public static int _sampletime = 0;
public static int _lasttime = 0;
/**
 * The next whole second still to be written to the profile; _addsample fills up to the current
 * sample time from it.
 */
public static int _nextsecond = 0;
/**
 * True from a time sample until _addsample has written it.
 */
public static boolean _havesample = false;
public static double _depth = 0;
public static double _lastdepth = 0;
public static double _temperature = 0;
public static double _lasttemperature = 0;
public static double _pressure1 = 0;
public static double _pressure2 = 0;
public static double _pressure3 = 0;
public static double _ppo2 = 0;
public static double _cns = 0;
public static int _gas = 0;
/**
 * Set by an ascent, ceiling or violation event; marks the points written for the current sample,
 * then is cleared.
 */
public static boolean _alarm = false;
// the action of the broadcast that brings the user's answer about the USB device
public static String _usbpermission = "";
public static String  _process_globals() throws Exception{
_busy = false;
_models = new anywheresoftware.b4a.objects.collections.List();
_modelnames = new anywheresoftware.b4a.objects.collections.List();
_computer = "";
_fingerprintkey = "";
_newfingerprint = "";
_count = 0;
_importer = new com.obroto.divelog.importdata();
_builder = new com.obroto.divelog.profilebuilder();
_workdive = new com.obroto.divelog.dive();
// This action is both what requestPermission broadcasts and what _service_start compares against.
_usbpermission = "com.obroto.divelog.USB_PERMISSION";
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
// Looks for a dive computer on a USB serial line: with none, says so and stops; with one, opens it and offers the models.
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4j.object.JavaObject _nativeme = null;
Object _device = null;
// A running download is left alone.
if (_busy) { 
return "";};
_nativeme = new anywheresoftware.b4j.object.JavaObject();
// Static JavaObject on this class, used to call the inline Java methods below by name.
_nativeme.InitializeStatic("com.obroto.divelog.srvdownload");
// the user's answer to the request for the device below, which the system sends back through srvdownload's receiver
if (_startingintent.IsInitialized() && _startingintent.getAction().equals(_usbpermission) && BA.ObjectToBoolean(_startingintent.GetExtra("permission"))==false) { 
// A refusal ends the service with a message; the device is not asked for again.
_stop(common._languageselector._loadtext(21205L));
return "";
 };
// No arguments: the Null array stands for an empty parameter list.
_device = _nativeme.RunMethod("findSerialDevice",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
if (_device==null) { 
_stop(common._languageselector._loadtext(21200L));
return "";
 };
// Android opens a USB device only for a program the user has granted it: asked first, opened when the answer comes
if (BA.ObjectToBoolean(_nativeme.RunMethod("hasPermission",new Object[]{_device}))==false) { 
// Returns with the service still running. With a grant, the answer's broadcast reruns this sub,
// hasPermission is then true, and the code goes on to open the device.
_nativeme.RunMethod("requestPermission",new Object[]{_device,_usbpermission});
return "";
 };
// _dc_downloadcompleted already closes the port and clears _models, so a non-empty list marks a
// device opened and listed but never downloaded from; its port is closed and its descriptors freed
// before a new engine is made.
if (_dc != null && _models.getSize() > 0) { 
_dc.CloseSerial();
for (int _i = 0; _i < _models.getSize(); _i++) {
org.velrovik.Velrovik.DcDescriptorFree(BA.ObjectToLongNumber(_models.Get(_i)));
}
_models.Clear();
 };
_dc = new org.velrovik.Velrovik();
// The "DC" prefix is what routes the engine's events to the _dc_ subs below.
_dc.Initialize(processBA,"DC");
// An open failure gives the same message as a failed download.
if (_dc.InitializeSerial((android.hardware.usb.UsbDevice)(_device),"")!=org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_stop(common._languageselector._loadtext(21203L));
return "";
 };
_listmodels();
// Delayed call: frmdownload's ShowModels runs after this sub returns, with both lists already
// filled.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(frmdownload.getObject()),"ShowModels");
return "";
}
/**
 * Clears _busy, hands the text to frmdownload's ShowStatus and stops the service; every caller
 * returns right after.
 */
public static String  _stop(String _status) throws Exception{
_busy = false;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(frmdownload.getObject()),"ShowStatus",(Object)(_status));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(srvdownload.getObject()));
return "";
}
/**
 * Walks every descriptor the library knows. Those with the serial transport bit are kept, and stay
 * allocated until the next start or the end of a download frees them; the rest are freed at once,
 * and so is the iterator.
 */
public static String  _listmodels() throws Exception{
org.velrovik.Velrovik.IntPtr _iterator = new org.velrovik.Velrovik.IntPtr();
org.velrovik.Velrovik.IntPtr _descriptor = new org.velrovik.Velrovik.IntPtr();
// Initialize empties both lists, so each listing starts fresh and the indexes of the two lists
// stay matched.
_models.Initialize();
_modelnames.Initialize();
org.velrovik.Velrovik.DcDescriptorIterator(_iterator);
while (org.velrovik.Velrovik.DcIteratorNext(_iterator.getValue(),_descriptor)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) {
// A model with several transports is kept as long as the serial bit is among them.
if ((org.velrovik.Velrovik.DcDescriptorGetTransports(_descriptor.getValue()) & org.velrovik.Velrovik.DC_TRANSPORT_SERIAL)!=0) { 
_models.Add((Object)(_descriptor.getValue()));
_modelnames.Add((Object)(org.velrovik.Velrovik.DcDescriptorGetVendor(_descriptor.getValue())+" "+org.velrovik.Velrovik.DcDescriptorGetProduct(_descriptor.getValue())));
 }else {
org.velrovik.Velrovik.DcDescriptorFree(_descriptor.getValue());
 };
}
org.velrovik.Velrovik.DcIteratorFree(_iterator.getValue());
return "";
}
// Downloads the dives that are new on the computer of the chosen model (frmdownload's list).
public static String  _startdownload(long _descriptor) throws Exception{
_busy = true;
_count = 0;
_newfingerprint = "";
// The descriptor must be one of _models: its index there picks the name out of _modelnames.
_computer = BA.ObjectToString(_modelnames.Get(_models.IndexOf((Object)(_descriptor))));
_importer._initialize(processBA);
// Only new dives, and no fingerprint until device info brings a stored one for this serial number.
_dc.OnlyNewDives = anywheresoftware.b4a.keywords.Common.True;
_dc.FPAvailable = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(frmdownload.getObject()),"ShowStatus",(Object)(common._languageselector._loadtext(3058L)));
// Asynchronous: the results come back through the DC event subs. The mask lets only progress and
// device info reach _dc_deviceevents.
_dc.DcDownloadAsync(org.velrovik.Velrovik.DC_LOGLEVEL_ERROR,org.velrovik.Velrovik.DC_TRANSPORT_SERIAL,_descriptor,org.velrovik.Velrovik.DC_EVENT_PROGRESS | org.velrovik.Velrovik.DC_EVENT_DEVINFO);
return "";
}
public static String  _dc_contextlogfunc(long _context,int _level,String _file,int _line,String _func,String _message,long _userdata) throws Exception{
// Logged under "dc" as "function: message"; level, file, line and user data are dropped.
anywheresoftware.b4a.keywords.Common.LogImpl("dc",_func+": "+_message,0);
return "";
}
// Progress, and the device's serial number: the dives up to the newest one taken last time from this device are skipped.
public static String  _dc_deviceevents(long _context,int _event,org.velrovik.Velrovik.DCEventValue _value,long _userdata) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _conv = null;
// The check on Maximum avoids a division by zero. Example: Current 250 of Maximum 1000 gives 25;
// 999 of 1000 gives 99.9, and the cast makes it 99.
if (_event==org.velrovik.Velrovik.DC_EVENT_PROGRESS && _value.Maximum>0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(frmdownload.getObject()),"ShowProgress",(Object)((int) (_value.Current*100.0/_value.Maximum)));
 };
if (_event==org.velrovik.Velrovik.DC_EVENT_DEVINFO) { 
_workdive._firmwareversion = BA.NumberToString(_value.Firmware);
// One key per device: serial 12345 gives "DCFingerprint12345", so each computer keeps its own
// stopping point.
_fingerprintkey = "DCFingerprint"+BA.NumberToString(_value.Serial);
// An empty stored value means no fingerprint from an earlier download, so FPAvailable stays false.
if ((settings._getsetting(processBA,_fingerprintkey,"")).equals("")==false) { 
_conv = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_dc.Fingerprint = _conv.HexToBytes(settings._getsetting(processBA,_fingerprintkey,""));
_dc.FPAvailable = anywheresoftware.b4a.keywords.Common.True;
 };
// Velrovik waits on device info (OnlyNewDives) until the fingerprint is set
_dc.EventCompleted = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
// A dive begins: a new dive and profile, built as importdata's readers build one (one point a second).
public static String  _dc_beginprofile() throws Exception{
// The firmware was set on the old dive object by device info, so it is saved before the dive is
// replaced and copied onto the new one.
String _firmware = _workdive._firmwareversion;
_workdive = new com.obroto.divelog.dive();
_workdive._initialize(processBA);
_workdive._firmwareversion = _firmware;
_builder._initialize(processBA);
_builder._reset();
// One second per point, matching _addsample, which writes one point per whole second.
_builder._setsampleinterval((int) (1));
_builder._begin();
// Every sample value is reset, so the first points of this dive start from depth 0 and do not
// carry on from the last dive.
_havesample = false;
_sampletime = 0;
_lasttime = 0;
_nextsecond = 0;
_depth = 0;
_lastdepth = 0;
_temperature = 0;
_lasttemperature = 0;
_pressure1 = 0;
_pressure2 = 0;
_pressure3 = 0;
_ppo2 = 0;
_cns = 0;
_gas = 0;
_alarm = false;
// Set at the end of each dive callback, as in _dc_deviceevents.
_dc.EventCompleted = anywheresoftware.b4a.keywords.Common.True;
return "";
}
// The samples of the dive: each starts with its time (seconds); the values that follow belong to it.
public static String  _dc_parserforeach(int _type,org.velrovik.Velrovik.DCSampleValue _value,long _userdata) throws Exception{
com.obroto.divelog.bookmark _bookmark = null;
switch (_type) {
case org.velrovik.Velrovik.DC_SAMPLE_TIME: {
// A time sample opens a new sample, so the previous one, whose values have all arrived by now, is
// written first.
_addsample();
_sampletime = _value.Time;
_havesample = true;
break; }
case org.velrovik.Velrovik.DC_SAMPLE_DEPTH: {
_depth = _value.Depth;
break; }
case org.velrovik.Velrovik.DC_SAMPLE_TEMPERATURE: {
_temperature = _value.Temperature;
break; }
case org.velrovik.Velrovik.DC_SAMPLE_PRESSURE: {
// Tanks 0, 1 and 2 go to the three pressures; readings for any other tank index are dropped.
if (_value.PressureTank==0) { 
_pressure1 = _value.PressureValue;}
else if (_value.PressureTank==1) { 
_pressure2 = _value.PressureValue;}
else if (_value.PressureTank==2) { 
_pressure3 = _value.PressureValue;};
break; }
case org.velrovik.Velrovik.DC_SAMPLE_GASMIX: {
// the index of the gas mix: 0 is the dive's gas, then the tanks, as _findgas numbers the mixes below
_gas = _value.Gasmix;
break; }
case org.velrovik.Velrovik.DC_SAMPLE_PPO2: {
_ppo2 = _value.PPO2;
break; }
case org.velrovik.Velrovik.DC_SAMPLE_CNS: {
_cns = _value.CNS;
break; }
case org.velrovik.Velrovik.DC_SAMPLE_DECO: {
// One deco-stop sample is enough to mark the whole dive as deco.
if (_value.DecoType==org.velrovik.Velrovik.DC_DECO_DECOSTOP) { 
_workdive._deco = true;};
break; }
case org.velrovik.Velrovik.DC_SAMPLE_EVENT: {
if (_value.EventType==org.velrovik.Velrovik.SAMPLE_EVENT_BOOKMARK) { 
_bookmark = new com.obroto.divelog.bookmark();
_bookmark._initialize(processBA,"Bookmark");
_bookmark._kind = enums._enumcode14;
// The bookmark is placed at the time of the sample being read.
_bookmark._divetime = _sampletime;
_workdive._bookmarks.Add((Object)(_bookmark));
 }else if (_value.EventType==org.velrovik.Velrovik.SAMPLE_EVENT_ASCENT || _value.EventType==org.velrovik.Velrovik.SAMPLE_EVENT_CEILING || _value.EventType==org.velrovik.Velrovik.SAMPLE_EVENT_VIOLATION) { 
// Only these three event types raise the alarm; other events are ignored.
_alarm = true;
 };
break; }
}
return "";
}
// Writes the sample read, after the seconds since the one before, interpolated (as importdata._readdivesoft fills them).
public static String  _addsample() throws Exception{
if (_havesample==false) { 
return "";};
// Example: point written at second 10 (_nextsecond 11) and a new sample at 14. The loop writes
// seconds 11, 12 and 13 with values from interpolate._interpolate between the two samples, then 14
// is written as read and _nextsecond becomes 15. A first sample at 10 fills seconds 0 to 9 from
// depth 0. A sample whose time is not past the last one skips the loop and still writes one point.
for (; _nextsecond < _sampletime; _nextsecond++) {
_writepoint(interpolate._interpolate(processBA,_lasttime,_nextsecond,_sampletime,_lastdepth,_depth),interpolate._interpolate(processBA,_lasttime,_nextsecond,_sampletime,_lasttemperature,_temperature));
}
_writepoint(_depth,_temperature);
_nextsecond++;
_lasttime = _sampletime;
_lastdepth = _depth;
_lasttemperature = _temperature;
// The alarm marks every point written in this call, the filled ones included, and then clears.
_alarm = false;
_havesample = false;
return "";
}
public static String  _writepoint(double _pointdepth,double _pointtemperature) throws Exception{
// Only depth and temperature are interpolated; the pressures, gas, ppO2 and CNS are the current
// values for every point written.
_builder._adddepth(_pointdepth,false,false,false,_alarm,false);
_builder._addtemperature(_pointtemperature,_pressure1,_gas,0);
_builder._addpressures(_pressure2,_pressure3,0,0);
_builder._addsensors(0,0,0);
_builder._addsensorvalues(_ppo2,0.0,0.0,0.0,0.0,_cns);
return "";
}
// A dive is parsed: its header fields, gas mixes and tanks, then the profile; written by importdata._importdive.
public static String  _dc_parsedive(long _parser,byte[] _fingerprint) throws Exception{
org.velrovik.Velrovik.DCDateTime _datetime = new org.velrovik.Velrovik.DCDateTime();
org.velrovik.Velrovik.DCHeaderValue _v = new org.velrovik.Velrovik.DCHeaderValue();
anywheresoftware.b4a.objects.collections.List _gasnumbers = new anywheresoftware.b4a.objects.collections.List();
com.obroto.divelog.tank _tank = null;
int _n = 0;
int _number = 0;
long _id = 0L;
// The last sample of the dive has no time sample after it, so it is written here.
_addsample();
// Each header field is copied only when the parser returns success; otherwise the new dive keeps
// its initialized value.
if (org.velrovik.Velrovik.DcParserGetDateTime(_parser,_datetime)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_workdive._divedate = _datetime.GetMilliseconds();
_workdive._divedatetext = format._formatdatetime(processBA,_workdive._divedate);
 };
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_DIVETIME,0,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
// Dive time arrives in seconds and is stored in whole minutes: 2710 s is 45.17, rounded to 45.
_workdive._divetime = anywheresoftware.b4a.keywords.Common.Round(_v.IntValue/(double)60);};
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_MAXDEPTH,0,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_workdive._depth = _v.DblValue;};
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_AVGDEPTH,0,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_workdive._avgdepth = _v.DblValue;};
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_TEMPERATURE_MINIMUM,0,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_workdive.minWaterTemp = _v.DblValue;};
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_TEMPERATURE_SURFACE,0,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_workdive._airtemp = _v.DblValue;};
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_SALINITY,0,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_workdive._saltwater = _v.Salinity.WaterType==org.velrovik.Velrovik.DC_WATER_SALT;};
// Set before the field is read, so a missing field or a mode other than CCR or SCR keeps this
// value.
_workdive._divemode = enums._enumcode06;
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_DIVEMODE,0,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
if (_v.IntValue==org.velrovik.Velrovik.DC_DIVEMODE_CCR) { 
_workdive._divemode = enums._enumcode08;}
else if (_v.IntValue==org.velrovik.Velrovik.DC_DIVEMODE_SCR) { 
_workdive._divemode = enums._enumcode07;};
 };
// the gas mixes: the first is the dive's own gas, the others tanks (importdata._findgas)
_gasnumbers.Initialize();
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_GASMIX_COUNT,0,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_n = _v.IntValue;
for (int _i = 0; _i < _n; _i++) {
// A mix that cannot be read still adds a 0, so list positions stay equal to the mix index the
// tanks refer to.
_number = 0;
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_GASMIX,_i,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
// Fractions become whole percents: oxygen 0.32 becomes 32, helium 0 stays 0. The last argument is
// true only in the CCR mode set above.
_number = _importer._findgas(_workdive,(byte) (anywheresoftware.b4a.keywords.Common.Round(_v.Gasmix.Oxygen*100)),(byte) (anywheresoftware.b4a.keywords.Common.Round(_v.Gasmix.Helium*100)),_workdive._divemode==enums._enumcode08);};
_gasnumbers.Add((Object)(_number));
}
 };
// the tanks: size and pressures go to the gas they hold
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_TANK_COUNT,0,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_n = _v.IntValue;
for (int _i = 0; _i < _n; _i++) {
if (org.velrovik.Velrovik.DcParserGetField(_parser,org.velrovik.Velrovik.DC_FIELD_TANK,_i,_v)==org.velrovik.Velrovik.DC_STATUS_SUCCESS) { 
_number = 0;
// A tank whose mix index is outside the list, -1 for example, falls back to number 0.
if (_v.Tank.Gasmix>=0 && _v.Tank.Gasmix<_gasnumbers.getSize()) { 
_number = (int) (BA.ObjectToNumber(_gasnumbers.Get(_v.Tank.Gasmix)));};
// Number 0 fills the dive's own tank fields; number n fills the tank at index n-1 (2 is the second
// tank); a number beyond the tank count is ignored.
if (_number==0) { 
_workdive._tanksize = _v.Tank.Volume;
_workdive._workingpressure = _v.Tank.Workpressure;
_workdive._startpressure = _v.Tank.Beginpressure;
_workdive._endpressure = _v.Tank.Endpressure;
 }else if (_number<=_workdive._tanks.getSize()) { 
_tank = (com.obroto.divelog.tank)(_workdive._tanks.Get(_number-1));
_tank._size = _v.Tank.Volume;
_tank._workingPressure = _v.Tank.Workpressure;
_tank._startpressure = _v.Tank.Beginpressure;
_tank._endpressure = _v.Tank.Endpressure;
 };
 };
}
 };
// The series and the interval are read only after these four steps. The interval is taken from the
// builder instead of assuming the 1 s set at the start.
_builder._finish();
_builder._calculate();
_builder._compact();
_builder._buildsummary();
_workdive.interval = _builder._getsampleinterval();
// The depth series is always stored; series 2 to 5 are stored only when they have data, otherwise
// the dive keeps its defaults.
_workdive._profiledepth = _builder._getseriesvalue((int) (1));
if (_builder._isseriesempty((int) (2))==false) { 
_workdive._profiletemperature = _builder._getseriesvalue((int) (2));};
if (_builder._isseriesempty((int) (3))==false) { 
_workdive._profileppo2 = _builder._getseriesvalue((int) (3));};
if (_builder._isseriesempty((int) (4))==false) { 
_workdive._profilecns = _builder._getseriesvalue((int) (4));};
if (_builder._isseriesempty((int) (5))==false) { 
_workdive._profileceiling = _builder._getseriesvalue((int) (5));};
// pressures read in the samples, when the header gave none
if (_workdive._startpressure==0 && _builder._getstartpressure1(true)>0 && _builder._getendpressure1(true)>0) { 
_workdive._startpressure = _builder._getstartpressure1(true);
_workdive._endpressure = _builder._getendpressure1(true);
 };
_workdive._computer = _computer;
// The id is read before the import and is the value AddDive receives along with the date text.
_id = common._database.nextId("Logbook");
_importer._importdive(_workdive);
_count = (int) (_count+1);
// the computer gives the newest dive first: its fingerprint marks where the next download stops
if (_count==1 && _fingerprint!=null && _fingerprint.length>0) { 
// Stored as hex, the form _dc_deviceevents turns back into bytes with HexToBytes on the next
// download.
_newfingerprint = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter().HexFromBytes(_fingerprint);};
// Delayed call with one argument, an Object array of date text and id.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(frmdownload.getObject()),"AddDive",(Object)(new Object[]{(Object)(_workdive._divedatetext),(Object)(_id)}));
_dc.EventCompleted = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _dc_downloadcompleted(int _rc) throws Exception{
// The port is closed and the listed descriptors freed whatever the result, before the result is
// checked.
_dc.CloseSerial();
for (int _i = 0; _i < _models.getSize(); _i++) {
org.velrovik.Velrovik.DcDescriptorFree(BA.ObjectToLongNumber(_models.Get(_i)));
}
_models.Clear();
// A negative result stops the service with an error, and no fingerprint is saved, so the next
// download uses the one stored before.
if (_rc<0) { 
_stop(common._languageselector._loadtext(21203L));
return "";
 };
// Saved only when a dive came with a fingerprint; _savesettings writes out the whole settings map.
if ((_newfingerprint).equals("")==false) { 
settings._setsetting(processBA,_fingerprintkey,_newfingerprint);
settings._savesettings(processBA);
 };
_busy = false;
// The count goes out even when it is 0, when no dive was new.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(frmdownload.getObject()),"ShowDives",(Object)(_count));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(srvdownload.getObject()));
return "";
}

// #If JAVA (inline Java): the first attached USB device that a usb-serial driver serves, or null.
public static android.hardware.usb.UsbDevice findSerialDevice() {
    android.hardware.usb.UsbManager manager = (android.hardware.usb.UsbManager) BA.applicationContext.getSystemService(android.content.Context.USB_SERVICE);
    // Uses the library's default probe table; probeDevice returns a driver or null, and the first
    // device with a driver is returned.
    com.hoho.android.usbserial.driver.UsbSerialProber prober = new com.hoho.android.usbserial.driver.UsbSerialProber(com.hoho.android.usbserial.driver.UsbSerialProber.getDefaultProbeTable());
    for (android.hardware.usb.UsbDevice device : manager.getDeviceList().values())
        if (prober.probeDevice(device) != null)
            return device;
    return null;
}

public static boolean hasPermission(android.hardware.usb.UsbDevice device) {
    // Checked on every start, so a grant the user gave earlier skips the request.
    return ((android.hardware.usb.UsbManager) BA.applicationContext.getSystemService(android.content.Context.USB_SERVICE)).hasPermission(device);
}

// The system asks the user; the answer comes as a broadcast with the action to srvdownload's receiver, which starts the
// service with it (mutable, so the system can add the device and "permission").
public static void requestPermission(android.hardware.usb.UsbDevice device, String action) {
    // The explicit class sends the answer only to srvdownload_BR. Request code 0 with
    // FLAG_UPDATE_CURRENT means each request reuses and updates the same PendingIntent.
    android.content.Intent in = new android.content.Intent(action).setClass(BA.applicationContext, srvdownload_BR.class);
    android.app.PendingIntent pi = android.app.PendingIntent.getBroadcast(BA.applicationContext, 0, in, android.app.PendingIntent.FLAG_UPDATE_CURRENT | (android.os.Build.VERSION.SDK_INT >= 31 ? android.app.PendingIntent.FLAG_MUTABLE : 0));
    ((android.hardware.usb.UsbManager) BA.applicationContext.getSystemService(android.content.Context.USB_SERVICE)).requestPermission(device, pi);
}
}
