/*
 * Android screen for dive statistics: a scrolling tab holds a two-line list of totals and records,
 * then a chart picker above a chart panel. Callbacks go through the shared BA, and events stay
 * paused until the first layout. After that, activity_create builds the pages, fills the list from
 * a statistics object and draws chart 0. Air-usage and SAC rows are appended later by event subs,
 * so the list can grow after creation. A tapped row tied to a dive opens the logbook, and a
 * sideways drag on the chart scrolls it and redraws.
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
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frmstatistics extends  AppCompatActivity implements B4AActivity{
	/**
	 * Current instance, or null after a real pause; the static subs, including stats event subs
	 * that may fire late, reach every view through it.
	 */
	public static frmstatistics mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag; it is true only for the first creation in
	 * this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One per process: the first onCreate makes it and later instances reuse it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to a paused, unfinished instance, set in onPause and cleared in onDestroy, so that
     * onCreate can finish the old copy.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmstatistics.class;
	}
    /**
     * Null until the first key event looks up activity_keypress; the answer is then cached.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmstatistics");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmstatistics).");
				p.finish();
			}
		}
        // Events are held until afterFirstLayout, because the views do not exist before it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait is posted here only when startFromActivity returns true; wl goes to the helper
        // as well.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a width, then pins the layout params to the
	 * measured size and calls afterFirstLayout on the current instance. It stops if that instance
	 * is gone or the hand-over has already happened.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance took over while the layout was pending.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmstatistics");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmstatistics", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals first, then _globals, which creates the view wrappers,
        // statistics and chart data that activity_create uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmstatistics) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have paused or replaced this instance; in that case no resume is
		// raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmstatistics) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that items added during activity_create appear; reflection
        // errors are only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Since _activity_actionbarhomeclick exists, the home button is enabled by reflection;
            // failures, including a null action bar, are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// No items were added, so returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is SHOW_AS_ACTION_IF_ROOM.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The lower-cased name plus _click: an item event "mnuExport" would raise
            // "mnuexport_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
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
        // The toolbar's up arrow comes as android.R.id.home; its sub finishes the screen.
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; false lets Back finish the activity and lets
			// other keys fall through to super.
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
			// Back on API 18 and up is consumed now and handled on a later message, so a false
			// result finishes the activity afterwards.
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
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // afterFirstLayout has not run yet, so nothing was created and there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmstatistics) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmstatistics) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause stops events and clears mostCurrent; stats events that arrive after this
        // return without adding rows.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept so the next onCreate can finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume is raised by afterFirstLayout; later ones are posted so they run after
        // this callback.
        if (activityBA != null) { //will skip on the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }  
        processBA.runHook("onresume", this, null);
	}
     /**
      * A posted resume that is dropped if its instance is no longer current when it runs.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmstatistics current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmstatistics) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// Results go to the BA first; the hook then sees only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event per permission: grant code 0 (PERMISSION_GRANTED) gives true, and any other
        // code gives false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Any failure to run main's initializeProcessGlobals is rethrown unchecked and ends
     * afterFirstLayout before activity_create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public AppCompatBase appCompatBase = null;
public ACActionBar actionBar = null;
public ACToolbarDarkWrapper _toolbar1 = null;
// statistictab's two pages: the figures (lstfigures) and the charts (spncharts picks one, pnlchart shows it)
public PanelWrapper _statistictab = null;
public ListViewWrapper _lstfigures = null;
public SpinnerWrapper _spncharts = null;
public PanelWrapper _pnlchart = null;
/**
 * Made fresh for each instance by _globals; _showfigures initializes it with the "Stats" event
 * prefix and reads every figure from it.
 */
public statistics _stats = null;
/**
 * Chart data: initialized in activity_create, loaded for each picked chart, and holding the scroll
 * position that pnlchart_touch moves.
 */
public chartdata _cd = null;
/**
 * Flag returned by charts._load for the picked chart and passed to every later draw, including
 * redraws while dragging.
 */
public boolean _chartlines = false;
/**
 * X where the current drag step started; reset on ACTION_DOWN and after each step.
 */
public float _touchx = 0f;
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

public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Layout, colours and toolbar come first, then the pages, whose list must exist before
 * _showfigures adds rows; the picker is filled and cd initialized before chart 0 is loaded and
 * drawn through the item-click sub.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("desStatistics",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
_setuptoolbar();
_loadpages();
_showfigures();
mostCurrent._spncharts.AddAll(mostCurrent._charts._titles(mostCurrent.activityBA));
mostCurrent._cd._initialize(mostCurrent.activityBA);
_spncharts_itemclick((int) (0),(Object)(mostCurrent._spncharts.getSelectedItem()));
return "";
}
// The pages of statistictab one under the other in a ScrollView that fills it, as common._loadpages stacks them; made in
// code: the figures list, then the chart picker over the chart.
public static String  _loadpages() throws Exception{
ScrollViewWrapper _sv = new ScrollViewWrapper();
// Each page is one statistictab height, read after the layout has loaded.
int _w = mostCurrent._statistictab.getWidth();
int _h = mostCurrent._statistictab.getHeight();
int _pick = Common.DipToCurrent((int) (48));
// The inner panel is two tab heights tall, which is room for both pages.
_sv.Initialize(mostCurrent.activityBA,(int) (2*_h));
mostCurrent._statistictab.AddView((android.view.View)(_sv.getObject()),(int) (0),(int) (0),_w,_h);
mostCurrent._lstfigures.Initialize(mostCurrent.activityBA,"lstfigures");
_sv.getPanel().AddView((android.view.View)(mostCurrent._lstfigures.getObject()),(int) (0),(int) (0),_w,_h);
mostCurrent._spncharts.Initialize(mostCurrent.activityBA,"spncharts");
_sv.getPanel().AddView((android.view.View)(mostCurrent._spncharts.getObject()),(int) (0),_h,_w,_pick);
mostCurrent._pnlchart.Initialize(mostCurrent.activityBA,"pnlchart");
// The chart sits under the 48 dip picker and fills the rest of the second page: with h = 1000 px
// and a 144 px picker (density 3), the picker covers 1000 to 1144 and the chart 1144 to 2000,
// ending at 2h.
_sv.getPanel().AddView((android.view.View)(mostCurrent._pnlchart.getObject()),(int) (0),(int) (_h+_pick),_w,(int) (_h-_pick));
return "";
}
// The figures: statistics' counts and records; its "at" lookups read the values set here first. Air usage and SAC are
// worked out in the background and come with their events.
public static String  _showfigures() throws Exception{
statistics _s = mostCurrent._stats;
// The event prefix "Stats" ties this object's airusagechanged and sacchanged events to the stats_
// subs below.
_s._initialize(mostCurrent.activityBA,frmstatistics.getObject(),"Stats");
// All data is generated before any figure is read.
_s._generateall();
_s._maxdepth = _s._depthmax();
_s._maxduration = _s._getmaxdivetime();
_s._minduration = _s._getmindivetime();
_s._maxwatertemp = _s._getmaxwatertemp();
_s._minwatertemp = _s._getminwatertemp();
_s._m_airtempmax = _s._airtempmax();
_s._m_airtempmin = _s._airtempmin();
// Clearing first means a rerun replaces the rows rather than appending a second set.
mostCurrent._lstfigures.Clear();
// Seventeen fixed rows, text ids 20400 to 20416, in this order; only the maximum depth and the
// duration, water-temperature and air-temperature extremes name a dive.
_addfigure(20400L,BA.NumberToString(_s._getdivecount()),null);
_addfigure(20401L,BA.NumberToString(_s._getfirstdivenumber())+" - "+BA.NumberToString(_s._getlastdivenumber()),null);
_addfigure(20402L,BA.NumberToString(_s._totaldivedays),null);
_addfigure(20403L,BA.NumberToString(_s._totalnightdives),null);
_addfigure(20404L,_number(_s._maxdepth," m"),_s._depthmaxat());
_addfigure(20405L,_number(_s._depthmin()," m"),null);
_addfigure(20406L,_number(_s._depthavg()," m"),null);
_addfigure(20407L,_number(_s._maxduration," min"),_s._getmaxdivetimeid());
_addfigure(20408L,_number(_s._minduration," min"),_s._getmindivetimeid());
_addfigure(20409L,_number(_s._getaveragedivetime()," min"),null);
_addfigure(20410L,_number(_s._getalldivetimes()," min"),null);
_addfigure(20411L,_number(_s._maxwatertemp," °C"),_s.findLogAtMaxTemp());
_addfigure(20412L,_number(_s._minwatertemp," °C"),_s.findLogAtMinTemp());
_addfigure(20413L,_number(_s._getaveragewatertemp()," °C"),null);
_addfigure(20414L,_number(_s._m_airtempmax," °C"),_s._airtempmaxat());
_addfigure(20415L,_number(_s._m_airtempmin," °C"),_s._airtempminat());
_addfigure(20416L,_number(_s._airtempavg()," °C"),null);
// Started only after the fixed rows exist, so the air-usage and SAC rows follow them in whichever
// order their events arrive.
_s._generateairusage();
// SAC is worked out for the _unitcuft setting, the same flag stats_sacchanged uses to pick its
// unit text.
_s._generatesac(mostCurrent._common._unitcuft);
return "";
}
public static String  _stats_airusagechanged() throws Exception{
// The event can arrive after a real pause has cleared mostCurrent; its rows are then not added.
if (mostCurrent == null) { 
return "";};
statistics _s = mostCurrent._stats;
// Three rows, 20417 to 20419, in bar; the max and min rows name their dive.
_addfigure(20417L,_number(_s._maxairusage," bar"),_s._maxairusageat);
_addfigure(20418L,_number(_s._minairusage," bar"),_s._minairusageat);
_addfigure(20419L,_number(_s._avgairusage," bar"),null);
return "";
}
public static String  _stats_sacchanged() throws Exception{
if (mostCurrent == null) { 
return "";};
statistics _s = mostCurrent._stats;
// Unit text from units._flowunit for the same _unitcuft setting, with a leading space.
String _unit = " "+mostCurrent._units._flowunit(mostCurrent.activityBA,mostCurrent._common._unitcuft);
_addfigure(20420L,_number(_s._maxsac,_unit),_s._maxsacat);
_addfigure(20421L,_number(_s._minsac,_unit),_s._minsacat);
_addfigure(20422L,_number(_s._avgsac,_unit),null);
return "";
}
// One row of the figures: its label, its value and the dive it was reached on; the row's value is that dive's ID (0: none).
public static String  _addfigure(long _textid,String _value,statistics._valueat _at) throws Exception{
// A dive with an ID above 0 adds its number: a value of "42.5 m" with Number 118 gives "42.5 m   "
// plus text 4003 plus " #118". The shown number is Number, while the stored row value is ID.
if (_at != null && _at.ID>0) { 
_value = _value+"   "+mostCurrent._common._languageselector._loadtext(4003L)+" #"+BA.NumberToString(_at.Number);};
mostCurrent._lstfigures.AddTwoLines2(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(_textid)),BA.ObjectToCharSequence(_value),(Object)(_at == null ? 0 : _at.ID));
return "";
}
public static String  _number(double _v,String _unit) throws Exception{
// At least one integer digit and at most two decimals: 3.456 gives "3.46" and 0.5 gives "0.5",
// followed by the unit.
return Common.NumberFormat(_v,(int) (1),(int) (2))+_unit;
}
// A tap on a figure reached on a dive opens that dive.
public static String  _lstfigures_itemclick(int _position,Object _value) throws Exception{
// Rows stored with 0 (no dive) do nothing; any other row hands its ID to frmlogbook._logid before
// starting that activity.
if (BA.ObjectToNumber(_value)>0) { 
mostCurrent._frmlogbook._logid = (int) (BA.ObjectToNumber(_value));
Common.StartActivity(processBA,(Object)(mostCurrent._frmlogbook.getObject()));
 };
return "";
}
public static String  _spncharts_itemclick(int _position,Object _value) throws Exception{
// The position indexes the titles loaded into the picker; the returned flag is kept for redraws.
mostCurrent._chartlines = mostCurrent._charts._load(mostCurrent.activityBA,mostCurrent._cd,_position);
mostCurrent._charts._draw(mostCurrent.activityBA,mostCurrent._cd,mostCurrent._pnlchart,mostCurrent._chartlines);
return "";
}
// Dragging the chart sideways scrolls its window by whole rows.
public static String  _pnlchart_touch(int _action,float _x,float _y) throws Exception{
// Pixels per scroll step: the width over the scroll range, with the range at least 1 so a zero
// range cannot divide by zero; 1080 px over a range of 20 gives 54 px.
float _slot = mostCurrent._pnlchart.getWidth()/(float) Common.Max(1,mostCurrent._cd.getScrollRange());
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
mostCurrent._touchx = _x;};
// A step is taken once the finger has moved a full slot: from touchx 500 to x 380 is 120 px, and
// 120/54 truncates to 2, so the position rises by 2; moving right lowers it.
if (_action==android.view.MotionEvent.ACTION_MOVE && Common.Abs(mostCurrent._touchx-_x)>=_slot) { 
mostCurrent._cd.setScrollPos((int) (mostCurrent._cd.getScrollPos()+(int) ((mostCurrent._touchx-_x)/_slot)));
// Restarting from the current x drops the remainder, 12 px in the example above.
mostCurrent._touchx = _x;
mostCurrent._charts._draw(mostCurrent.activityBA,mostCurrent._cd,mostCurrent._pnlchart,mostCurrent._chartlines);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Made fresh for each instance before activity_create; lstfigures, spncharts and pnlchart are then
 * initialized in code by _loadpages.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._statistictab = new PanelWrapper();
mostCurrent._lstfigures = new ListViewWrapper();
mostCurrent._spncharts = new SpinnerWrapper();
mostCurrent._pnlchart = new PanelWrapper();
mostCurrent._stats = new statistics();
mostCurrent._cd = new chartdata();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Makes toolbar1 the action bar, with text 1103 as title, a 4 dip elevation and an up arrow.
 */
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1103L)));
mostCurrent._toolbar1.InitMenuListener();
mostCurrent.appCompatBase.SetElevation(mostCurrent._toolbar1.getObject(),Common.DipToCurrent((int) (4)));
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
mostCurrent.actionBar.setShowUpIndicator(Common.True);
// Only the dark theme recolours the status bar and toolbar; otherwise their colours are left as
// they are.
if (mostCurrent._common.isDark) { 
mostCurrent._systemtools._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._common.colorDarkBlue);
mostCurrent._toolbar1.setColor(mostCurrent._common.colorMidBlue);
 };
return "";
}
}
