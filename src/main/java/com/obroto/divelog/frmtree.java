/*
 * Runs a screen for browsing dives by drill-down: first the list of categories, then nodes with
 * their dive counts, then the dives under a chosen node, where a tap opens frmlogbook. The
 * lifecycle code first creates a shared static processBA and lays out the screen. WaitForLayout
 * then polls until the layout has a size and calls afterFirstLayout, which builds the activity BA,
 * runs the globals and raises activity_create and activity_resume. Static event handlers work
 * through mostCurrent. The browse position lives in _group and _path. _showlevel reads that
 * position through _getdives and _getcounts, while item clicks push onto it and Back pops from it.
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

public class frmtree extends  AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; runnables
	 * compare against it so that work for a stale instance is dropped.
	 */
	public static frmtree mostCurrent;
	/**
	 * Reset by each onCreate; WaitForLayout stops polling once it is true, so afterFirstLayout
	 * runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process; it is passed as the first-time
	 * argument and gates the SHELL event.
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
     * Recorded on a pause that is not finishing; the next onCreate finishes that instance if it
     * differs from the new one, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA paused.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmtree.class;
	}
    /**
     * Null until the first key event, then cached, so subExists is looked up once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// processBA is static and outlives instances, so only the first creation in the process
		// builds it and sets the device scale; later creations finish a lingering previous
		// instance instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmtree");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmtree).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout clears it after the create handler.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous instance's activity BA; afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here, 5 ms later, only when startFromActivity returns true; wl
        // is also handed to it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0; at the first nonzero width it
	 * pins the layout params to the measured size and calls afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            // The poll stops for good if the activity was paused before the layout got its size.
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
        // A newer instance may have become current while the poll was pending; this one then skips
        // all setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmtree");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised once per process and CREATE with the whole context,
        // then the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmtree", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Both globals run before activity_create, because _activity_create uses the _tree,
        // _sorter and _path that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmtree) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can leave another instance current; resume is then not raised for
		// this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmtree) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection is used only on API 11 and above; it rebuilds the options menu so items added
        // during activity_create are shown.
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
		// Created lazily; if no item is ever added, onCreateOptionsMenu returns false and no menu
		// appears.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a home-click handler exists; reflection
            // failures are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu completely.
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
            // A click raises "<eventname>_click" with the item title; the name is lowercased with
            // BA.cul to match the handler table.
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
        // The up arrow raises activity_actionbarhomeclick, whose handler below finishes the
        // screen.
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
	 * Runs activity_keypress; a null or true result consumes the key. A false result on Back
	 * finishes the activity, and on other keys it lets the key fall through. kc carries the key
	 * code for the posted run.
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
			// Back on API 18 and above is always consumed and handled on the next handler turn.
			// Other keys are handled at once and reach super only when the handler returns false.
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
		// Later getIntent calls then see the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout created _activity, or of an instance that is no longer
        // current, raises no event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmtree) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmtree) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a pause that is not finishing is recorded, so a later onCreate can finish this
        // instance.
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
        // The resume event is posted rather than raised here; on the first creation
        // afterFirstLayout raises it instead.
        if (activityBA != null) { //will skip on the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }  
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds its activity weakly and acts only if that activity is still mostCurrent when it runs,
      * checked again after unpausing.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmtree current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmtree) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// processBA receives the result before the hook runs.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission with (name, granted), where granted
        // means a result of 0 (PERMISSION_GRANTED); it reads grantResults at the same index.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * The process globals live in the package's main class, found by reflection; any failure is
     * rethrown unchecked.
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
public frmstatistics _frmstatistics = null;
public frmsync _frmsync = null;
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
 * Each row's value is a category name, a node key or a dive id, depending on the level;
 * _lstmenu_itemclick reads it back.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _lstmenu = null;
public tree _tree = null;
public sorter _sorter = null;
// the browse level: the category ("" = the list of categories) and the node keys chosen in it
public String _group = "";
/**
 * The node keys chosen under _group, in order; its size is the depth that _getcounts and _getdives
 * switch on.
 */
public anywheresoftware.b4a.objects.collections.List _path = null;

public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Tree, sorter and _path are initialized before the first _showlevel, which reads all three.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("desTree",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
_setuptoolbar();
mostCurrent._tree._initialize(mostCurrent.activityBA);
mostCurrent._sorter._initialize(mostCurrent.activityBA);
mostCurrent._path.Initialize();
_showlevel();
return "";
}
// Back goes up one level; from the list of categories the screen closes.
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Any other key, or Back on the category list, returns False; for Back that makes HandleKeyDelayed
// finish the screen.
if (_keycode!=KeyEvent.KEYCODE_BACK || mostCurrent._group.equals("")) { 
if (true) return Common.False;
 };
// Example: with group place and path [country, city], Back drops city and shows cities, again
// shows countries, then the empty path resets group to the category list.
if (mostCurrent._path.getSize()==0) { 
mostCurrent._group = "";
 }else {
mostCurrent._path.RemoveAt((int) (mostCurrent._path.getSize()-1));
 };
_showlevel();
return Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Rerun on each creation, so browsing always starts at the category list.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._lstmenu = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._tree = new tree();
mostCurrent._sorter = new sorter();
mostCurrent._group = "";
mostCurrent._path = new anywheresoftware.b4a.objects.collections.List();
return "";
}
// The node keys (name -> count) of the current level, from tree's count maps.
public static anywheresoftware.b4a.objects.collections.Map  _getcounts() throws Exception{
String _first = (mostCurrent._path.getSize()>0) ? BA.ObjectToString(mostCurrent._path.Get(0)) : "";
// Yields the index of the matching name; anything outside the first seven, including date, takes
// the default branch.
switch (BA.switchObjectToInt(mostCurrent._group,"buddy","divetype","equipment","fish","shop","trip","place","date")) {
case 0: return mostCurrent._tree._getbuddycounts();
case 1: return mostCurrent._tree._getdivetypecounts();
case 2: return mostCurrent._tree._getequipmentcounts();
case 3: return mostCurrent._tree._getfishcounts();
case 4: return mostCurrent._tree._getshopcounts();
case 5: return mostCurrent._tree._gettripcounts();
case 6: 
if (mostCurrent._path.getSize()==0) return mostCurrent._tree._getcountrycounts();
if (mostCurrent._path.getSize()==1) return mostCurrent._tree._getcitycountsbycountry(_first);
return mostCurrent._tree._getplacecounts(_first,BA.ObjectToString(mostCurrent._path.Get(1)));
default: 
// At depth 1 the year key is parsed as a double and truncated to int for _getmonthcounts.
if (mostCurrent._path.getSize()==0) return mostCurrent._tree._getyearcounts();
return mostCurrent._tree._getmonthcounts((int) (Double.parseDouble(_first)));
}
}
// The dives under the chosen node, or null while the level still has nodes (place: country, city, place; date: year, month).
public static anywheresoftware.b4a.objects.collections.List  _getdives() throws Exception{
// Example: group place with path [A, B] has _n 2 and gives null, so _showlevel lists places
// counted in A, B; with [A, B, C] it gives the dives.
int _n = mostCurrent._path.getSize();
String _last = (_n>0) ? BA.ObjectToString(mostCurrent._path.Get((int) (_n-1))) : "";
switch (BA.switchObjectToInt(mostCurrent._group,"buddy","divetype","equipment","fish","shop","trip","place","date")) {
case 0: return (_n==1) ? mostCurrent._tree._getdivesbybuddy(_last) : null;
case 1: return (_n==1) ? mostCurrent._tree._getdivesbydivetype(_last) : null;
case 2: return (_n==1) ? mostCurrent._tree._getdivesbyequipment(_last) : null;
case 3: return (_n==1) ? mostCurrent._tree._getdivesbyfish(_last) : null;
case 4: return (_n==1) ? mostCurrent._tree._getdivesbyshop(_last) : null;
case 5: return (_n==1) ? mostCurrent._tree._getdivesbytrip(_last) : null;
case 6: return (_n==3) ? mostCurrent._tree._getdivesbycountrycityplace(BA.ObjectToString(mostCurrent._path.Get(0)),BA.ObjectToString(mostCurrent._path.Get(1)),_last) : null;
default: return (_n==2) ? mostCurrent._tree._getdivesbyyearmonth((int) (Double.parseDouble(BA.ObjectToString(mostCurrent._path.Get(0)))),_last) : null;
}
}
/**
 * _getdives is evaluated on the current level before any push, so a non-null result means the
 * tapped row is a dive and its value is a dive id; otherwise the value is a node key and the level
 * deepens.
 */
public static String  _lstmenu_itemclick(int _position,Object _value) throws Exception{
if (mostCurrent._group.equals("")) { 
mostCurrent._group = BA.ObjectToString(_value);
 }else if(_getdives()!=null) { 
// a dive: open it
mostCurrent._frmlogbook._logid = (int) (BA.ObjectToNumber(_value));
// This screen keeps its level: the return skips _showlevel.
Common.StartActivity(processBA,(Object)(mostCurrent._frmlogbook.getObject()));
if (true) return "";
 }else {
mostCurrent._path.Add(_value);
 };
_showlevel();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1105L)));
mostCurrent._toolbar1.InitMenuListener();
mostCurrent.appCompatBase.SetElevation(mostCurrent._toolbar1.getObject(),Common.DipToCurrent((int) (4)));
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
mostCurrent.actionBar.setShowUpIndicator(Common.True);
// Only the dark theme recolours the status bar and toolbar.
if (mostCurrent._common.isDark) { 
mostCurrent._systemtools._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._common.colorDarkBlue);
mostCurrent._toolbar1.setColor(mostCurrent._common.colorMidBlue);
 };
return "";
}
// Fills lstmenu with the current level: the categories, a node's children with their dive counts, or a node's dives by date.
public static String  _showlevel() throws Exception{
// Parallel arrays: row i shows text id _texts[i] from the language selector and carries
// _groups[i], whose names must match the switch lists in _getcounts and _getdives.
String[] _groups = new String[]{"buddy","divetype","equipment","fish","shop","trip","place","date"};
long[] _texts = new long[]{20500L,20501L,20502L,7080L,4585L,20503L,7015L,20504L};
anywheresoftware.b4a.objects.collections.List _dives = null;
anywheresoftware.b4a.objects.collections.Map _counts = null;
com.obroto.divelog.dive _d = null;
String _key = "";
int _i = 0;
// Cleared before each fill; the two label colours are set again each time.
mostCurrent._lstmenu.Clear();
mostCurrent._lstmenu.getTwoLinesAndBitmap().Label.setTextColor(mostCurrent._common.colorBlack);
mostCurrent._lstmenu.getTwoLinesAndBitmap().SecondLabel.setTextColor(mostCurrent._common.colorGray);
if (mostCurrent._group.equals("")) { 
for (_i = 0; _i < _groups.length; _i++) {
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(_texts[_i])),(Object)(_groups[_i]));
 }
if (true) return "";
 };
_dives = _getdives();
if (_dives!=null) { 
// The dives are ordered by sorter before they are listed.
mostCurrent._sorter._sortlist(_dives);
for (_i = 0; _i < _dives.getSize(); _i++) {
_d = (com.obroto.divelog.dive)(_dives.Get(_i));
// The first line reads "#number  date", the second "place, depth unit" with one decimal; the value
// is the dive id.
mostCurrent._lstmenu.AddTwoLines2(BA.ObjectToCharSequence("#"+BA.NumberToString(_d._divenumber)+"  "+anywheresoftware.b4a.keywords.DateTime.Date(_d._divedate)),BA.ObjectToCharSequence(_d._place+", "+Common.NumberFormat2(_d._depth,1,1,0,false)+" "+mostCurrent._units._getdepthunit(mostCurrent.activityBA,Common.False)),(Object)(_d._id));
 }
if (true) return "";
 };
_counts = _getcounts();
for (_i = 0; _i < _counts.getSize(); _i++) {
_key = BA.ObjectToString(_counts.GetKeyAt(_i));
// The label is passed through _stripkeysuffix after the count is appended, e.g. key X with 3 dives
// becomes "X (3)" before stripping; the row value keeps the raw key for _path.
mostCurrent._lstmenu.AddSingleLine2(BA.ObjectToCharSequence(mostCurrent._tree._stripkeysuffix(_key+" ("+BA.ObjectToString(_counts.GetValueAt(_i))+")")),(Object)(_key));
 }
return "";
}
}
