/*
 * Runs a calculator screen that computes a gas consumption (SAC) rate from five inputs and
 * converts a value between the units of one kind. Each Android lifecycle callback is forwarded to
 * a process-wide BA runtime, which raises the matching activity_* event sub defined lower down.
 * onCreate builds that runtime once, and WaitForLayout then polls until the root layout has a
 * size. afterFirstLayout creates the per-activity BA, runs _globals, and raises activity_create
 * and then activity_resume. The static subs reach the screen only through mostCurrent, which
 * onCreate and onResume set and onPause clears.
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
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frmcalculator extends  AppCompatActivity implements B4AActivity{
	/**
	 * The instance that event subs act on; onPause sets it to null unless dontPause is set, so it
	 * can be null while no screen is in front.
	 */
	public static frmcalculator mostCurrent;
	/**
	 * Shared by every instance, so a new onCreate resets it to false before WaitForLayout starts
	 * polling again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised in this process, and is passed to
	 * that sub as its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak, so a paused instance can still be garbage collected; the next onCreate finishes the
     * instance held here if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves mostCurrent and the paused flag as
     * they are.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmcalculator.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// The process BA survives across instances, so display scale and sub lookup are set up
		// only by the first onCreate in the process.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmcalculator");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmcalculator).");
				p.finish();
			}
		}
        // The runtime counts as paused until afterFirstLayout has raised activity_create and is
        // ready to raise activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The Runnable is posted only when startFromActivity returns true; otherwise, judging by
		// the wl argument, the starter helper takes charge of running it.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means Android has not measured the layout yet, so the check runs again
			// 5 ms later until a size is known.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout parameters so that later layout loading
			// works from fixed pixel sizes.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one during the wait, and only the current one
        // may create globals and raise events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmcalculator");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resetting the view id counter restarts generated ids for the views of this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmcalculator", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before activity_create runs, because that sub uses the wrappers
        // created in _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmcalculator) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another screen and pause this one, in which case no resume
		// event is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmcalculator) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
            // The home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick sub exists to handle the click.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation, so the menu items stored by
        // addMenuItem are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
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
            // Event names are lowercased with the runtime's locale, so the raised event is the
            // lowercase eventName followed by "_click".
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
        // The toolbar's up arrow reports android.R.id.home, which is routed to
        // _activity_actionbarhomeclick.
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
	 * Raises activity_keypress: a null or true result consumes the key, and a false result on the
	 * back key finishes the screen.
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
		// Whether an activity_keypress sub exists is looked up on the first key press and then
		// cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 on, the back key is posted to the handler and consumed at once, so the
			// sub runs after onKeyDown has returned.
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
			// As with key presses, a sub that returns nothing counts as having handled the key.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the pause comes before the first layout, and no pause event
        // is raised then.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmcalculator) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmcalculator) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so that the next onCreate can finish it.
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
        // On the first resume afterFirstLayout raises the resume event itself, so only later
        // resumes post a ResumeMessage.
        if (activityBA != null) { //will skip on the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }  
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmcalculator current = mostCurrent;
            // The message is stale if another instance became current, or this one paused, between
            // posting and running.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmcalculator) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // grantResults and permissions are read in step, and 0 is
        // PackageManager.PERMISSION_GRANTED, so each event carries one permission name and whether
        // it was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Process globals live in the main class, which is found by reflection; any failure is
     * rethrown as a RuntimeException.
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
public anywheresoftware.b4a.objects.PanelWrapper _calculatortab = null;
public anywheresoftware.b4a.objects.PanelWrapper _pannitrox = null;
public anywheresoftware.b4a.objects.PanelWrapper _pansac = null;
public anywheresoftware.b4a.objects.PanelWrapper _panunits = null;
// the views of the LabelValuePanel1 row loaded last
public anywheresoftware.b4a.objects.LabelWrapper _lbllabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtvalue = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblunit = null;
// SAC page: start and end pressure, tank size, dive time, average depth; and the result
public anywheresoftware.b4a.objects.EditTextWrapper[] _sacvalues = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsac = null;
// units page: the kind of unit, one row per unit of that kind
public anywheresoftware.b4a.objects.SpinnerWrapper _spnkind = null;
public anywheresoftware.b4a.objects.PanelWrapper _panunitrows = null;
public anywheresoftware.b4a.objects.collections.List _unitvalues = null;
public unitcalculator _unitcalc = null;
public boolean _updating = false;

public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The order matters: the layout and toolbar come first, then the three tab pages, and only then do
// _createsac and _createunits add their rows to the page panels.
mostCurrent._activity.LoadLayout("desCalculator",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
_setuptoolbar();
mostCurrent._common._loadpages(mostCurrent.activityBA,mostCurrent._calculatortab,new String[]{"tabCalculator1","tabCalculator2","tabCalculator3"});
_createsac();
_createunits();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
// Adds a LabelValuePanel1 row (label | value | unit) to parent at top and returns its value field, tagged with tag.
public static anywheresoftware.b4a.objects.EditTextWrapper  _addrow(anywheresoftware.b4a.objects.PanelWrapper _parent,int _top,String _label,String _unit,Object _tag) throws Exception{
// Each row is 40 dip high and as wide as the parent, so callers place row i at i * 40 dip.
anywheresoftware.b4a.objects.PanelWrapper _row = new anywheresoftware.b4a.objects.PanelWrapper();
_row.Initialize(mostCurrent.activityBA,"");
_parent.AddView((android.view.View)(_row.getObject()),(int) (0),_top,_parent.getWidth(),Common.DipToCurrent((int) (40)));
// Loading the row layout rebinds _lbllabel, _txtvalue and _lblunit to the new views, so they are
// set here and the value field is returned before the next row replaces them.
_row.LoadLayout("LabelValuePanel1",mostCurrent.activityBA);
mostCurrent._lbllabel.setText(BA.ObjectToCharSequence(_label));
mostCurrent._lblunit.setText(BA.ObjectToCharSequence(_unit));
mostCurrent._txtvalue.setTag(_tag);
return mostCurrent._txtvalue;
}
/**
 * Reads the five SAC fields in the order set by _createsac and parses each with _formatdouble into
 * a fresh tank.
 */
public static String  _calculatesac() throws Exception{
tank _t = new tank();
double _result = 0;
_t._initialize(mostCurrent.activityBA);
_t._startpressure = mostCurrent._format._formatdouble(mostCurrent.activityBA,(Object)(mostCurrent._sacvalues[0].getText()));
_t._endpressure = mostCurrent._format._formatdouble(mostCurrent.activityBA,(Object)(mostCurrent._sacvalues[1].getText()));
_t._size = mostCurrent._format._formatdouble(mostCurrent.activityBA,(Object)(mostCurrent._sacvalues[2].getText()));
_t._diveTime = mostCurrent._format._formatdouble(mostCurrent.activityBA,(Object)(mostCurrent._sacvalues[3].getText()));
_t._avgDepth = mostCurrent._format._formatdouble(mostCurrent.activityBA,(Object)(mostCurrent._sacvalues[4].getText()));
// no dive time: no rate
if (_t._diveTime>0) { 
// When dive time is 0 or negative, _result stays 0 and the label shows that value converted with
// toDisplay.
_result = mostCurrent._sac.calculateSacForTank(mostCurrent.activityBA,_t,mostCurrent._common._unitcuft);
 };
mostCurrent._lblsac.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20510L)+": "+BA.NumberToString(mostCurrent._sac.toDisplay(mostCurrent.activityBA,_result))+" "+mostCurrent._units._flowunit(mostCurrent.activityBA,mostCurrent._common._unitcuft)));
return "";
}
// The SAC rows take bar, litres, minutes and metres, the units of sac's formulas.
public static String  _createsac() throws Exception{
// Five label text ids paired index by index with five unit labels, with both pressure rows using
// the same pressure unit.
long[] _texts = new long[]{20505L,20506L,20507L,20508L,20509L};
String[] _unitlabels = new String[]{mostCurrent._units._getpressureunit(mostCurrent.activityBA,Common.False),mostCurrent._units._getpressureunit(mostCurrent.activityBA,Common.False),mostCurrent._units._getvolumeunit(mostCurrent.activityBA,Common.False),"min",mostCurrent._units._getdepthunit(mostCurrent.activityBA,Common.False)};
int _i = 0;
// The array is sized from _texts, so adding an entry to _texts and _unitlabels adds a row without
// other changes.
mostCurrent._sacvalues = new anywheresoftware.b4a.objects.EditTextWrapper[_texts.length];
for (_i = 0; _i < _texts.length; _i++) {
// All SAC rows share the tag "sac", which is how _txtvalue_textchanged tells them apart from unit
// rows.
mostCurrent._sacvalues[_i] = _addrow(mostCurrent._pansac,(int) (_i*Common.DipToCurrent((int) (40))),mostCurrent._common._languageselector._loadtext(_texts[_i]),_unitlabels[_i],(Object)("sac"));
 }
mostCurrent._lblsac.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblsac.setTextColor(mostCurrent._common.colorBlack);
// The result label goes under the last row: with 5 rows of 40 dip it sits at 200 dip.
mostCurrent._pansac.AddView((android.view.View)(mostCurrent._lblsac.getObject()),(int) (0),(int) (_texts.length*Common.DipToCurrent((int) (40))),mostCurrent._pansac.getWidth(),Common.DipToCurrent((int) (40)));
// Runs once at creation so the label shows a rate before any value is typed.
_calculatesac();
return "";
}
// The units page: a spinner of the kinds in the units database over the rows of the chosen kind.
public static String  _createunits() throws Exception{
int _i = 0;
mostCurrent._unitcalc._initialize(mostCurrent.activityBA,"Units.db",mostCurrent._common._languageselector._getselectedlanguage());
mostCurrent._spnkind.Initialize(mostCurrent.activityBA,"spnkind");
// The spinner takes the top 48 dip, and the rows panel fills the rest of the page below it.
mostCurrent._panunits.AddView((android.view.View)(mostCurrent._spnkind.getObject()),(int) (0),(int) (0),mostCurrent._panunits.getWidth(),Common.DipToCurrent((int) (48)));
for (_i = 0; _i < mostCurrent._unitcalc._getunitlist().getSize(); _i++) {
mostCurrent._spnkind.Add(BA.ObjectToString(mostCurrent._unitcalc._getunitlist().GetValueAt(_i)));
 }
mostCurrent._panunitrows.Initialize(mostCurrent.activityBA,"");
mostCurrent._panunits.AddView((android.view.View)(mostCurrent._panunitrows.getObject()),(int) (0),Common.DipToCurrent((int) (48)),mostCurrent._panunits.getWidth(),(int) (mostCurrent._panunits.getHeight()-Common.DipToCurrent((int) (48))));
// The first kind is loaded by calling the handler directly, so rows show before any choice is
// made; it is skipped when the unit list is empty.
if (mostCurrent._unitcalc._getunitlist().getSize()>0) { 
_spnkind_itemclick((int) (0),mostCurrent._spnkind.getSelectedItem());
 };
return "";
}
public static String  _spnkind_itemclick(int _position,Object _value) throws Exception{
unitcalculator._unit _u = null;
int _i = 0;
// The spinner position is used as an index into the unit list, and its key names the kind to load.
mostCurrent._unitcalc._loadunits(BA.ObjectToString(mostCurrent._unitcalc._getunitlist().GetKeyAt(_position)));
// Old rows and their fields are dropped, so _unitvalues is rebuilt in step with the new entries.
mostCurrent._panunitrows.RemoveAllViews();
mostCurrent._unitvalues.Initialize();
for (_i = 0; _i < mostCurrent._unitcalc._getunitentries().getSize(); _i++) {
_u = (unitcalculator._unit)(mostCurrent._unitcalc._getunitentries().Get(_i));
// Each row is tagged with its index i, so entry i, row i and _unitvalues item i all refer to the
// same unit.
mostCurrent._unitvalues.Add((Object)(_addrow(mostCurrent._panunitrows,(int) (_i*Common.DipToCurrent((int) (40))),_u.Label,_u.Unit,(Object)(_i))));
 }
return "";
}
// A SAC row recomputes the rate; a unit row converts its value into every other unit of its kind.
public static String  _txtvalue_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _et = new anywheresoftware.b4a.objects.EditTextWrapper();
int _from = 0;
int _i = 0;
double _value = 0;
// setText on the other fields raises this event again, and the flag stops those nested calls from
// converting a second time.
if (mostCurrent._updating) { 
if (true) return "";
 };
// All value fields share the txtvalue event, so Sender gives the field that changed.
_et.setObject((android.widget.EditText)(Common.Sender(mostCurrent.activityBA)));
if (BA.ObjectToString(_et.getTag()).equals("sac")) { 
_calculatesac();
if (true) return "";
 };
// A unit row's tag is its index, used both as the source entry and as the row to skip.
_from = (int) (BA.ObjectToNumber(_et.getTag()));
_value = mostCurrent._format._formatdouble(mostCurrent.activityBA,(Object)(_new));
mostCurrent._updating = Common.True;
// For example, with three units and row 1 edited, rows 0 and 2 get the value converted from unit 1
// into their own unit.
for (_i = 0; _i < mostCurrent._unitvalues.getSize(); _i++) {
if (_i!=_from) { 
_et = (anywheresoftware.b4a.objects.EditTextWrapper)(mostCurrent._unitvalues.Get(_i));
_et.setText(BA.ObjectToCharSequence(Common.NumberFormat2(mostCurrent._unitcalc.convertValue((unitcalculator._unit)(mostCurrent._unitcalc._getunitentries().Get(_from)),(unitcalculator._unit)(mostCurrent._unitcalc._getunitentries().Get(_i)),_value),(int) (1),(int) (2),(int) (0),Common.False)));
 };
 }
mostCurrent._updating = Common.False;
return "";
}
public static String  _globals() throws Exception{
// Runs before activity_create on every new instance, so these wrappers are fresh for each screen
// and none are reused from a previous one.
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._calculatortab = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblsac = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._spnkind = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._panunitrows = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._unitvalues = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._unitcalc = new unitcalculator();
mostCurrent._updating = false;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _setuptoolbar() throws Exception{
// The toolbar becomes the action bar, and its title comes from the language selector.
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1106L)));
mostCurrent._toolbar1.InitMenuListener();
mostCurrent.appCompatBase.SetElevation(mostCurrent._toolbar1.getObject(),Common.DipToCurrent((int) (4)));
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
// The up indicator shows the home arrow, whose click reaches _activity_actionbarhomeclick and
// closes the screen.
mostCurrent.actionBar.setShowUpIndicator(Common.True);
// In the dark theme the status bar and toolbar are given blue colors from common.
if (mostCurrent._common.isDark) { 
mostCurrent._systemtools._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._common.colorDarkBlue);
mostCurrent._toolbar1.setColor(mostCurrent._common.colorMidBlue);
 };
return "";
}
}
