/*
 * Shows the logbook's places, the dive sites found by a web search and the device's own GPS
 * position on a map, with a sensor compass that can turn the map. The activity lifecycle drives
 * it: onCreate sets up the process-wide BA, WaitForLayout waits for a measured layout, and
 * afterFirstLayout raises globals, activity_create and activity_resume, which reach the same-named
 * static subs below. Those subs reach the live instance through the static mostCurrent, while the
 * GPS, the permission helper and the last compass gap are static and outlive instances. Markers
 * load only when the map reports ready, and the GPS starts only after the location permission is
 * granted.
 */
package com.obroto.divelog;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One instance is meant to be live at a time: mostCurrent names it, and the static event subs
 * below reach the views, activityBA and _activity through it. They work only while an instance is
 * current, because onPause sets mostCurrent to null unless dontPause is set.
 */
public class frmmap extends  AppCompatActivity implements B4AActivity{
	public static frmmap mostCurrent;
	/**
	 * Both flags are static and shared by every instance. afterFirstLayout is reset in each
	 * onCreate and set once the layout has a size. isFirst stays true until the first
	 * activity_create has run and is passed to it as FirstTime.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * processBA lives for the whole process and only the first onCreate creates it; activityBA is
	 * rebuilt for each instance once its layout is measured.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * previousOne weakly holds an instance that was paused without finishing; the next onCreate
     * finishes it if it is still alive and is not the new instance. When dontPause is set, onPause
     * raises activity_pause but keeps the instance current and unpaused.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmmap.class;
	}
    /**
     * These cache whether the key subs exist: null until the first key event, then kept for the
     * instance's life.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// In the first instance of the process, the process BA is created, its subs are loaded
		// from this class and the display density is stored for dip conversions. Later instances
		// reuse the process BA and only close a leftover previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmmap");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmmap).");
				p.finish();
			}
		}
        // The process BA is marked paused and its activity BA link is cleared here;
        // afterFirstLayout sets both again once the new views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout is posted only when startFromActivity returns true, and the 5 ms delay
        // gives the new BALayout time for a first layout pass.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then runs afterFirstLayout once. It
	 * stops without effect if the layout was already handled or no instance is current, for
	 * example when the activity was paused before its first layout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so later layout passes
			// keep this size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance after the first layout and builds the activity BA on the measured
	 * layout. The order is then fixed: process globals, then the instance globals (_globals
	 * creates the view wrappers), then activity_create (which loads desMap), then activity_resume.
	 * Changing the order would let _activity_create use wrappers that do not exist yet.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmmap");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // The view id counter restarts for this activity's views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, the create step goes out through the SHELL and CREATE events and the
        // activity wrapper is bound again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmmap", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmmap) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create reaches _activity_create by name, with isFirst as its FirstTime flag.
        // isFirst turns false right after, so only the first instance in the process initialises
        // the GPS.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity and paused this one. In that case
		// mostCurrent is no longer this instance and the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmmap) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is built again now that the
        // create event has run.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items in order. The list is created with the first item and stays null if none
	 * is added, in which case onCreateOptionsMenu returns false.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // The home button is enabled only when an activity_actionbarhomeclick sub exists. A
        // reflection failure is printed and the menu is still built.
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each collected item becomes a menu entry with its icon. setShowAsAction(1), which is
		// MenuItem.SHOW_AS_ACTION_IF_ROOM, puts items marked addToBar on the bar when there is
		// room. Each click listener gets the lower-cased event name.
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 /**
  * Raises <eventName>_click with the item's title as sender; for example, an item with event name
  * "Mnu" raises mnu_click. The click is always reported as handled.
  */
 private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    private final String eventName;
    public B4AMenuItemsClickListener(String eventName) {
        this.eventName = eventName;
    }
    public boolean onMenuItemClick(MenuItem item) {
        processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
        return true;
    }
}
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow raises activity_actionbarhomeclick, whose sub finishes the activity;
        // any other item gets the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
		    return super.onOptionsItemSelected(item); 
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		return true;
	}
	 protected void onStart() {
		super.onStart();
        processBA.runHook("onstart", this, null);
		
	}
	 protected void onStop() {
	    super.onStop();
        processBA.runHook("onstop", this, null);
		
	}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Runs the activity_keypress sub for one key code. A null or true result counts as handled. A
	 * false result for the back key finishes the activity here, so back still closes the screen
	 * when the sub declines it. Any other declined key returns false to the default handling.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
		}
		
	}
	@Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From SDK 18, the back key is always consumed here and handled on the next handler
			// turn, outside the key dispatch; the activity then finishes only if the sub returns
			// false. Other keys are handled at once and fall through to the default only when
			// declined.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override 
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// activity_keyup is handled the same way: a null or true result consumes the key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the one getIntent returns, so code that reads the intent later
		// sees the latest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before the first layout there is no _activity and nothing to pause. A pause of an
        // instance that is no longer current is ignored as well.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmmap) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmmap) Pause event (activity is not paused). **");
        // activity_pause gets isFinishing as UserClosed: true when the activity is being finished
        // (for example by the home arrow), false when it only goes to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared. Static
        // subs and posted runnables that check mostCurrent then do nothing until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that goes to the background without finishing is remembered, so that a new
        // instance created later finishes it in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Destroying any instance drops the remembered previous instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The instance becomes current again at once, and the resume event is posted so that it
        // runs after the platform's resume. On the first resume activityBA is still null, so
        // afterFirstLayout raises activity_resume instead.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will skip on the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }  
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume only if the instance it was posted for is still current when it
      * runs. A pause in between (mostCurrent null) or a newer instance makes it do nothing, and
      * the check is repeated right before the event.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmmap current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmmap) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// The process BA gets the full result first; the hook receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per requested permission, with a grant result
        // of 0 (PackageManager.PERMISSION_GRANTED) turned into true. For example, a granted fine
        // location permission gives (ACCESS_FINE_LOCATION, true), which starts the GPS in
        // _activity_permissionresult. grantResults must be at least as long as permissions.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Process-wide globals are initialised through main's static initializeProcessGlobals, found
     * by reflection under the application's package name. Any failure is rethrown unchecked, which
     * stops afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Per-instance state: _globals creates these objects for each new instance, and _activity_create
 * loads the layout and initialises the search helper, the web marker list and the compass.
 */
public Common __c = null;
public AppCompatBase appCompatBase = null;
public ACActionBar actionBar = null;
public ACToolbarDarkWrapper _toolbar1 = null;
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
 * _webshapes keeps the shapes added by the last web search, so the next result can remove them
 * from the map.
 */
public cvmap _mapctrl = null;
public anywheresoftware.b4a.objects.PanelWrapper _pansearch = null;
public anywheresoftware.b4a.objects.PanelWrapper _pansearchweb = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsearch = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsearchweb = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtlat = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtlon = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcourse = null;
public anywheresoftware.b4a.objects.PanelWrapper _pannav = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtalt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtspeed = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttime = null;
public syncdivelogs _divespots = null;
public anywheresoftware.b4a.objects.collections.List _webshapes = null;
public mapcompass _compass = null;
public anywheresoftware.b4a.objects.PanelWrapper _pancompass = null;
/**
 * These are static, so the GPS, the permission helper and the last compass gap are shared across
 * instances and created once by _process_globals.
 */
public static anywheresoftware.b4a.gps.GPS _gps1 = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * After each resume _lastgap is -1, meaning no compass gap has been seen yet; from then on it
 * holds the last gap passed to _compass_headingchanged.
 */
public static float _lastgap = 0f;

/**
 * Reached from onOptionsItemSelected through the home arrow. Closing the screen this way makes the
 * following pause report UserClosed as true.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// desMap is loaded first because the toolbar setup and the hints below use the views it creates.
mostCurrent._activity.LoadLayout("desMap",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
_setuptoolbar();
// The hints use the same text ids (20700 and 20701) as the two menu entries that show these search
// panels.
mostCurrent._txtsearch.setHint(mostCurrent._common._languageselector._loadtext(20700L));
mostCurrent._txtsearchweb.setHint(mostCurrent._common._languageselector._loadtext(20701L));
// The GPS is process-wide, so it is initialised only on the first create; its events use the
// prefix GPS and reach _gps_locationchanged.
if (_firsttime) { 
_gps1.Initialize("GPS");
 };
// The search helper and the compass take this class as their event target, with the prefixes
// DiveSpots and Compass; these lead to _divespots_searchcompleted and _compass_headingchanged
// below.
mostCurrent._divespots._initialize(mostCurrent.activityBA,frmmap.getObject(),"DiveSpots");
mostCurrent._webshapes.Initialize();
// the sensor compass draws on its own panel (not shown: its heading turns the map's compass)
mostCurrent._pancompass.Initialize(mostCurrent.activityBA,"");
// The compass panel is 60 x 60 dip at the top left, and the compass gets the same box.
mostCurrent._pancompass.SetLayout((int) (0),(int) (0),Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (60)));
mostCurrent._compass._initialize(mostCurrent.activityBA,frmmap.getObject(),"Compass",(long) (500),mostCurrent._pancompass,(int) (0),(int) (0),Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (60)),"compass0.png","compassx.png","compass0.png");
return "";
}
/**
 * Every pause stops the GPS and the compass sensors. _activity_resume starts the sensors again and
 * asks for the location permission, and the answer restarts the GPS.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_gps1.Stop();
mostCurrent._compass._stopsensors();
return "";
}
public static String  _activity_resume() throws Exception{
// -1 marks that no heading has been seen since this resume, so the first value only sets the
// start.
_lastgap = (float) (-1);
mostCurrent._compass._startsensors();
// The location permission is checked on every resume, and the answer comes back as
// activity_permissionresult.
_rp.CheckAndRequest(processBA,_rp.PERMISSION_ACCESS_FINE_LOCATION);
return "";
}
/**
 * The GPS starts only when the permission is granted, with 0 ms and 0 m as the minimum time and
 * distance between updates, so every location is reported. A refusal leaves the GPS stopped.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if (_result) { 
_gps1.Start(processBA,(long) (0),(float) (0));};
return "";
}
/**
 * Creates fresh wrappers for this instance. It runs through the globals event in afterFirstLayout,
 * before activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._mapctrl = new cvmap();
mostCurrent._pansearch = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pansearchweb = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtsearch = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtsearchweb = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtlat = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtlon = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtcourse = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pannav = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtalt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtspeed = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txttime = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._divespots = new syncdivelogs();
mostCurrent._webshapes = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._compass = new mapcompass();
mostCurrent._pancompass = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Runs once per process through initializeProcessGlobals. _lastgap starts at 0, but each resume
 * sets it to -1 before the compass starts.
 */
public static String  _process_globals() throws Exception{
_gps1 = new anywheresoftware.b4a.gps.GPS();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_lastgap = 0f;
return "";
}
/**
 * Makes toolbar1 the action bar with popup theme 2, the title text 1104, a 4 dip elevation and the
 * up arrow. In dark mode, the status bar and the toolbar get the blue shades from common.
 */
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1104L)));
mostCurrent._toolbar1.InitMenuListener();
mostCurrent.appCompatBase.SetElevation(mostCurrent._toolbar1.getObject(),Common.DipToCurrent((int) (4)));
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
mostCurrent.actionBar.setShowUpIndicator(Common.True);
if (mostCurrent._common.isDark) { 
mostCurrent._systemtools._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._common.colorDarkBlue);
mostCurrent._toolbar1.setColor(mostCurrent._common.colorMidBlue);
 };
return "";
}
// The map is laid out: the logbook's places with coordinates become markers, the map centres on the first at zoom 10
// and draws. The own position shows once a fix has come.
public static String  _mapctrl_ready() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
com.obroto.divelog.place _p = null;
boolean _centred = false;
// The own position stays hidden until _gps_locationchanged finds the map ready.
mostCurrent._mapctrl._setshowgps(Common.False);
_cur = mostCurrent._common._database.query("SELECT ID, Place, Lat, Lon FROM Place");
// The IsInitialized check turns an uninitialised cursor into an empty loop instead of an error.
// Without an ORDER BY, the first returned row that has coordinates decides the centre.
for (int _i = 0; _cur.IsInitialized() && _i < _cur.getRowCount(); _i++) {
_cur.setPosition(_i);
_p = _readplace(_cur);
// a place without coordinates (0) gets no marker, as the import stores none
if (_p._dbllatitude==0 || _p._dbllongitude==0) { 
continue;};
// A place whose latitude or longitude is exactly 0 is also skipped by the check above, so it gets
// no marker.
_addmarker(_p,"marker.png");
// Only the first marked place sets the centre and zoom 10; later places leave both unchanged.
if (Common.Not(_centred)) { 
mostCurrent._mapctrl._setcenterlatlng(comaputilities.createLatLng(mostCurrent.activityBA,_p._dbllatitude,_p._dbllongitude));
mostCurrent._mapctrl._setzoomlevel((int) (10));
_centred = Common.True;
 };
}
if (_cur.IsInitialized()) { 
_cur.Close();};
// The map is drawn once, after all markers are added. _mapready is set only afterwards, so
// location updates and compass turns that come earlier do not touch the map.
mostCurrent._mapctrl._draw();
mostCurrent._mapctrl._mapready = Common.True;
return "";
}
/**
 * Reads the cursor's current row, whose position must be set first, into a place: the ID, the name
 * through format, and the latitude and longitude parsed from their stored text by
 * geo._parsedmstodecimal.
 */
public static com.obroto.divelog.place  _readplace(anywheresoftware.b4a.sql.SQL.CursorWrapper _cur) throws Exception{
com.obroto.divelog.place _p = new com.obroto.divelog.place();
_p._initialize(mostCurrent.activityBA);
_p._indexplace = _cur.GetInt("ID");
_p._strname = format._formattext(mostCurrent.activityBA,(Object)(_cur.GetString("Place")));
_p._dbllatitude = geo._parsedmstodecimal(mostCurrent.activityBA,_cur.GetString("Lat"));
_p._dbllongitude = geo._parsedmstodecimal(mostCurrent.activityBA,_cur.GetString("Lon"));
return _p;
}
// A marker (image file from the assets) for a place, titled with its name.
public static com.obroto.divelog.clmapshapeimage  _addmarker(com.obroto.divelog.place _p,String _image) throws Exception{
// The bitmap is scaled to fit 24 x 32 dip, keeping its aspect ratio. The shape carries the place
// as its tag and the place name as its text, and _divespots_searchcompleted keeps the returned
// shape so it can remove it later.
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
_bmp = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.LoadBitmapResize(Common.File.getDirAssets(),_image,Common.DipToCurrent((int) (24)),Common.DipToCurrent((int) (32)),Common.True);
return mostCurrent._mapctrl._addmapimage(comaputilities.createShapeImage(mostCurrent.activityBA,comaputilities.createLatLng(mostCurrent.activityBA,_p._dbllatitude,_p._dbllongitude),_bmp,0,(Object)(_p),_p._strname));
}
// A tap on markers shows (or hides again) their names.
public static String  _mapctrl_shapesclicked(comaputilities._tmaplatlng _latlng,anywheresoftware.b4a.objects.collections.List _shapes) throws Exception{
Object _s = null;
// Shapes of other kinds in the tapped list are left alone, and one shape update follows the loop.
// A tap on two overlapping markers flips both, so one may show its name while the other hides it.
for (int _i = 0; _i < _shapes.getSize(); _i++) {
_s = _shapes.Get(_i);
if (_s instanceof com.obroto.divelog.clmapshapeimage) { 
((com.obroto.divelog.clmapshapeimage) _s)._set_flag(Common.Not(((com.obroto.divelog.clmapshapeimage) _s)._get_flag()));};
}
mostCurrent._mapctrl._update_shapes();
return "";
}
// A tap on the centre's coordinates searches the web for dive sites within a tile's width (km) of the centre.
public static String  _mapctrl_centerlatlngclicked(comaputilities._tmaplatlng _latlng) throws Exception{
// The radius is the width of one map tile at the tapped latitude and current zoom, in km. For
// example, if a tile spans 2,400 m there, sites within 2.4 km are searched.
mostCurrent._divespots._searchbylocation(_latlng.fLat,_latlng.fLng,mostCurrent._mapctrl._meterspertile(_latlng.fLat,mostCurrent._mapctrl._getzoomlevel())/(double)1000);
return "";
}
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
// the position as the setting LatLonStyle says: 0 degrees, minutes and seconds, 1 decimal degrees
if (mostCurrent._common.latLonStyle==1) { 
// With at least 1 integer digit and exactly 5 decimals and no grouping, 47.1234567 shows as
// 47.12346 and 8.5 as 8.50000.
mostCurrent._txtlat.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_location1.getLatitude(),(int) (1),(int) (5),(int) (5),Common.False)));
mostCurrent._txtlon.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_location1.getLongitude(),(int) (1),(int) (5),(int) (5),Common.False)));
 }else { 
mostCurrent._txtlat.setText(BA.ObjectToCharSequence(geo._formatlatitude(mostCurrent.activityBA,_location1.getLatitude())));
mostCurrent._txtlon.setText(BA.ObjectToCharSequence(geo._formatlongitude(mostCurrent.activityBA,_location1.getLongitude())));
 };
// The bearing is rounded to whole degrees; for example, 182.6 shows as 183°.
mostCurrent._txtcourse.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_location1.getBearing(),(int) (1),(int) (0),(int) (0),Common.False)+"°"));
// altitude (feet or metres as the depths), speed (mph or km/h) and time of the fix; the target's fields need a target
mostCurrent._txtalt.setText(BA.ObjectToCharSequence(Common.NumberFormat2(((mostCurrent._common._unitfeet) ? (units._m2alt(mostCurrent.activityBA,_location1.getAltitude())) : (_location1.getAltitude())),(int) (1),(int) (0),(int) (0),Common.False)+" "+units._getdepthunit(mostCurrent.activityBA,mostCurrent._common._unitfeet)));
mostCurrent._txtspeed.setText(BA.ObjectToCharSequence(Common.NumberFormat2(((mostCurrent._common._unitfeet) ? (units._mpstomph(mostCurrent.activityBA,_location1.getSpeed())) : (units._mpstokph(mostCurrent.activityBA,_location1.getSpeed()))),(int) (1),(int) (1),(int) (0),Common.False)+((mostCurrent._common._unitfeet) ? (" mph") : (" km/h"))));
// The time of the location is shown in DateTime's time format.
mostCurrent._txttime.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.DateTime.Time(_location1.getTime())));
// the map places the own position only once it has drawn its tiles
if (mostCurrent._mapctrl._mapready) { 
// Each location update turns the own position on and passes the location to the map.
mostCurrent._mapctrl._setshowgps(Common.True);
mostCurrent._mapctrl._gps_locationchanged(_location1);
 };
return "";
}
// The map's Menu label shows or hides the navigation panel with the own position.
public static String  _mapctrl_menuclicked() throws Exception{
mostCurrent._pannav.setVisible(Common.Not(mostCurrent._pannav.getVisible()));
return "";
}
// The sensor compass's gap is the size of its rose's turn (minus the heading plus the declination): when it changes,
// the map turns with the rose. The first value only sets the start, so a still device leaves the map as the user set it.
public static String  _compass_headingchanged(float _gap) throws Exception{
// All three conditions must hold: a start value has been seen since the resume, the gap has
// changed, and the map has been drawn. The map turns by minus the gap; for example, a gap going
// from 30 to 45 sets the compass direction to -45. The gap is stored even while the map is not
// ready, so the first change after that turns the map.
if (_lastgap>=0 && _gap!=_lastgap && mostCurrent._mapctrl._mapready) { 
mostCurrent._mapctrl._setcompassdirection(-_gap);};
_lastgap = _gap;
return "";
}
/**
 * Rebuilds the options menu from scratch on each call, with ids 1 and 2 (read by
 * _toolbar1_menuitemclick), no icons, and the order 1, 2.
 */
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
_menu.Clear();
_menu.Add((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20700L)),(android.graphics.Bitmap)(Common.Null));
_menu.Add((int) (2),(int) (2),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20701L)),(android.graphics.Bitmap)(Common.Null));
return "";
}
// 1 shows the logbook search, 2 the web search, each over the toolbar.
public static String  _toolbar1_menuitemclick(ACMenuItemWrapper _item) throws Exception{
// Showing one panel hides the other, and an item with any other id hides both.
mostCurrent._pansearch.setVisible(_item.getId()==1);
mostCurrent._pansearchweb.setVisible(_item.getId()==2);
return "";
}
// The first logbook place whose name holds the text, with coordinates, becomes the map's centre.
public static String  _txtsearch_enterpressed() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
com.obroto.divelog.place _p = null;
// The panel closes first, so an empty search just closes it.
mostCurrent._pansearch.setVisible(Common.False);
if ((mostCurrent._txtsearch.getText().trim()).equals("")) { 
return "";};
// The text is bound as a parameter inside %...%, so quotes need no escaping, but any % or _ the
// user types acts as a LIKE wildcard. SQLite's LIKE ignores ASCII case, so "reef" matches "Blue
// Reef" and "Reef North", and the name sort puts "Blue Reef" first.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._common._database._database.ExecQuery2("SELECT ID, Place, Lat, Lon FROM Place WHERE Place LIKE ? ORDER BY Place",new String[]{"%"+mostCurrent._txtsearch.getText().trim()+"%"}));
for (int _i = 0; _i < _cur.getRowCount(); _i++) {
_cur.setPosition(_i);
_p = _readplace(_cur);
// The zoom stays as it is. If no match has coordinates, nothing moves; the cursor is closed after
// the loop in either case.
if (_p._dbllatitude!=0 && _p._dbllongitude!=0) { 
mostCurrent._mapctrl._setcenterlatlng(comaputilities.createLatLng(mostCurrent.activityBA,_p._dbllatitude,_p._dbllongitude));
mostCurrent._mapctrl._draw();
break;
 };
}
_cur.Close();
return "";
}
public static String  _txtsearchweb_enterpressed() throws Exception{
// Unlike the logbook search, the text is passed on even when it is empty. The results arrive later
// through _divespots_searchcompleted.
mostCurrent._pansearchweb.setVisible(Common.False);
mostCurrent._divespots._searchbyname(mostCurrent._txtsearchweb.getText().trim());
return "";
}
// The sites found on the web replace the earlier ones as markers; the map centres on the first.
public static String  _divespots_searchcompleted() throws Exception{
com.obroto.divelog.place _p = null;
// The old web markers are removed one by one before the list is emptied. Logbook markers were
// never added to _webshapes, so they stay.
for (int _i = 0; _i < mostCurrent._webshapes.getSize(); _i++) {
mostCurrent._mapctrl._removeshape(mostCurrent._webshapes.Get(_i));
}
mostCurrent._webshapes.Clear();
// Each found site becomes a web marker, and there is no check for 0 coordinates here. An empty
// result only removes the old markers and keeps the centre.
for (int _i = 0; _i < mostCurrent._divespots._getplacelist().getSize(); _i++) {
_p = (com.obroto.divelog.place) mostCurrent._divespots._getplacelist().Get(_i);
mostCurrent._webshapes.Add((Object)(_addmarker(_p,"markerweb.png")));
if (_i==0) { 
mostCurrent._mapctrl._setcenterlatlng(comaputilities.createLatLng(mostCurrent.activityBA,_p._dbllatitude,_p._dbllongitude));};
}
// The map is drawn once, after all changes.
mostCurrent._mapctrl._draw();
return "";
}
/**
 * Builds the menu through activity_createmenu when that sub exists, passing the platform menu
 * wrapped in an ACMenuWrapper. The return value tells whether that happened.
 */
public boolean  _onCreateOptionsMenu(Menu menu) {
   if (processBA.subExists("activity_createmenu")) {
      processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
      return true;
   } else {
      return false;
   }
}
}
