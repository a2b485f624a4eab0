/*
 * Runs the main screen of the dive log on the B4A runtime: Android lifecycle, menu, key and
 * permission callbacks are turned into named events such as activity_create, activity_resume,
 * activity_pause and activity_keypress, which the static handlers further down take. All those
 * handlers reach the views through the static mostCurrent, so they work only while an instance is
 * current. On creation a runnable polls until the root layout has been measured; only then is the
 * activity-level BA built, the globals of every module and of this screen set up, and
 * activity_create followed by activity_resume raised. The screen lists the dives and brevets from
 * the logbook database, filters dives by the search text, and opens the other screens from the
 * toolbar menu.
 */
package com.obroto.divelog;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends  AppCompatActivity implements B4AActivity{
	/**
	 * Set by onCreate and onResume and cleared by onPause unless dontPause is set; the static
	 * handlers below dereference it and assume it is not null.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate and set to true once the layout has a width, which stops
	 * WaitForLayout from running twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, and is passed to
	 * that handler as FirstTime.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the module globals are set up once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide: built by the first onCreate and kept by every later instance, so it outlives
	 * any single activity.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that paused without finishing; a later onCreate finishes it
     * if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process as paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Null until the first key event, then holds whether an activity_keypress handler exists, so
     * the lookup is done once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// Only the first creation in a process builds processBA and stores the screen density;
		// later creations reuse both.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous instance's activity BA so that nothing reaches it before
        // afterFirstLayout sets up a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to the starter helper; when the call returns true it is also
        // posted here to run after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the layout has not been measured yet, so the check is posted
			// again every 5 ms until it is.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, so the root keeps the size it had
			// at its first layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // WaitForLayout may fire for an instance that has since been replaced; only the current
        // one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids are counted again from 0 for the views this activity creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: every module's process globals first, then this screen's globals, which
        // create the view wrappers that activity_create loads its layouts into.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity and changed mostCurrent, in which case
		// no resume is raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Called through reflection on API 11 and above, so the options menu is rebuilt
				// after activity_create has run.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists to take its clicks.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the hook returns true it has built the menu itself and the items below are not
        // added.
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
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items marked addToBar
				        // go into the action bar when there is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased, and a click raises it with "_click" added and the
            // item's title as sender.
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
			// A null result, for example from a handler that returns nothing, or true, consumes
			// the key; a false result for the back key closes the activity.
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
			// On API 18 and above, back is consumed at once and the handler runs later from the
			// handler queue, so a false result finishes the activity from there.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the handler directly; a false result leaves the key to the
				// default handling.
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
			// As with key presses, a null or true result consumes the key-up event.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that getIntent returns it from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run there is no ActivityWrapper and no pause event to raise.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and the process is not marked as paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that a new onCreate can finish
        // it.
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
        if (activityBA != null) { //will skip on the first time
            // The resume event is posted rather than raised here, so that it runs after the
            // current lifecycle callbacks have returned.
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
            main current = mostCurrent;
            // A message for an instance that is no longer current, or that has been collected,
            // does nothing.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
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
        // Raises one activity_permissionresult event per permission, with true when the result is
        // 0, which is PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
            // The flag is set before the calls, so a module that throws is not set up again; the
            // error is rethrown as a RuntimeException.
            processGlobalsRun = true;
            try {
                b4a.example.dateutils._process_globals();
                main._process_globals();
                common._process_globals();
                frmdetailsdata._process_globals();
                binary._process_globals();
                charts._process_globals();
                collections._process_globals();
                enums._process_globals();
                format._process_globals();
                frmbuy._process_globals();
                frmcalculator._process_globals();
                frmdetailslist._process_globals();
                frmdownload._process_globals();
                frmimport._process_globals();
                frmimporteol._process_globals();
                frminfo._process_globals();
                frmlogbook._process_globals();
                frmlogmanager._process_globals();
                frmmap._process_globals();
                frmsettings._process_globals();
                frmsignature._process_globals();
                frmstamp._process_globals();
                frmstatistics._process_globals();
                frmsync._process_globals();
                frmtree._process_globals();
                geo._process_globals();
                graphic._process_globals();
                info._process_globals();
                interpolate._process_globals();
                logdata._process_globals();
                sac._process_globals();
                search._process_globals();
                settings._process_globals();
                sql._process_globals();
                srvcontentchooser._process_globals();
                srvdownload._process_globals();
                srvfileprovider._process_globals();
                srvnotifications._process_globals();
                srvsync._process_globals();
                systemtools._process_globals();
                units._process_globals();
                web._process_globals();
                b4xcollections._process_globals();
                comaputilities._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Hidden strings are not decoded in this build: the arrays handed in are empty.
    public static String decodeString(byte[] data, int key) {
        if (data.length == 0)
            return "";
        throw new UnsupportedOperationException("decodeString");
    }

public Common __c = null;
public AppCompatBase appCompatBase = null;
public ACToolbarDarkWrapper _toolbar1 = null;
public PanelWrapper _pansearch = null;
public PanelWrapper _pantab1 = null;
public PanelWrapper _pantab2 = null;
public PanelWrapper _pantab3 = null;
// the dive list (tabMain1), the search bar over the toolbar, the user's page (tabMain3)
public ListViewWrapper _lstdives = null;
public EditTextWrapper _txtsearch = null;
public ButtonWrapper _btnsearchcancel = null;
public PanelWrapper _panuser = null;
public PanelWrapper _panbrevet = null;
public ListViewWrapper _lstuserbrevet = null;
public LabelWrapper _lblnobrevets = null;
// set once the list has been filled for this activity
public boolean _listshown = false;
public b4a.example.dateutils _dateutils = null;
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

public static String  _activity_create(boolean _firsttime) throws Exception{
// the process state is set up once: texts, backup helper, settings and storage, then the logbook;
// the file provider service shares files with other apps
if (_firsttime) { 
// The file provider service is started before the settings and logbook are loaded.
Common.StartService(processBA,(Object)(mostCurrent._srvfileprovider.getObject()));
mostCurrent._common._languageselector._initialize(processBA);
mostCurrent._common._backuphelper._initialize(processBA);
mostCurrent._common._loadsettings(processBA);
mostCurrent._common._openlogbook(processBA);
mostCurrent._common._licencemanager._initialize(processBA,Common.True,Common.Null);
 };
// Loaded on every creation, including after a rotation, because each new instance has new view
// wrappers.
mostCurrent._activity.LoadLayout("desMain",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
// the three pages of the start screen, one under the other
mostCurrent._pantab1.LoadLayout("tabMain1",mostCurrent.activityBA);
mostCurrent._pantab2.LoadLayout("tabMain2",mostCurrent.activityBA);
mostCurrent._pantab3.LoadLayout("tabMain3",mostCurrent.activityBA);
// The search hint, the cancel caption and the empty-brevets text come from the language selector
// by text id.
mostCurrent._txtsearch.setHint(mostCurrent._common._languageselector._loadtext(20100L));
mostCurrent._btnsearchcancel.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1002L)));
mostCurrent._lblnobrevets.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20101L)));
mostCurrent._lstdives.getTwoLinesAndBitmap().Label.setTextColor(mostCurrent._common.colorBlack);
mostCurrent._lstdives.getTwoLinesAndBitmap().SecondLabel.setTextColor(mostCurrent._common.colorGray);
mostCurrent._lstuserbrevet.getTwoLinesAndBitmap().Label.setTextColor(mostCurrent._common.colorBlack);
mostCurrent._lstuserbrevet.getTwoLinesAndBitmap().SecondLabel.setTextColor(mostCurrent._common.colorGray);
// The toolbar is set up after the layouts are loaded, because it uses the _toolbar1 view that they
// fill.
_setuptoolbar();
return "";
}
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
// Cleared first, so that building the menu again does not add the items twice.
_menu.Clear();
// Id 1 opens the log manager; see _toolbar1_menuitemclick.
_menu.Add((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3046L)),(Bitmap)(Common.Null));
// the other screens: text ids 1100 to 1115, in the order of the screens below; an equipment item is opened from the list
for (int _i = 0; _i < _screens().length; _i++) {
if (_screens()[_i] != frmdetailsdata.getObject())
_menu.Add((int) (_i+2),(int) (_i+2),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1100L+_i)),(Bitmap)(Common.Null));
}
// the search bar, shown in the toolbar itself
_menu.Add((int) (18),(int) (18),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20100L)),(Bitmap)(Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
/**
 * Builds a new array on each call, which the menu loop calls once per pass; the index of a screen
 * plus 2 is its menu id.
 */
public static Class<?>[]  _screens() throws Exception{
return new Class<?>[] {frmlogbook.getObject(),frmdetailslist.getObject(),frmdetailsdata.getObject(),frmstatistics.getObject(),frmmap.getObject(),frmtree.getObject(),frmcalculator.getObject(),frmimport.getObject(),frmimporteol.getObject(),frmdownload.getObject(),frmsync.getObject(),frmsettings.getObject(),frminfo.getObject(),frmbuy.getObject(),frmsignature.getObject(),frmstamp.getObject()};
}
public static String  _toolbar1_menuitemclick(ACMenuItemWrapper _item) throws Exception{
// Ids route as follows: 1 is the log manager, 18 is the search bar, and every other id is a screen
// id from 2 to 17.
if (_item.getId()==1) { 
Common.StartActivity(processBA,(Object)(mostCurrent._frmlogmanager.getObject()));
 }else if (_item.getId()==18) { 
// lifted as high as the toolbar, which it covers
mostCurrent.appCompatBase.SetElevation(mostCurrent._pansearch.getObject(),Common.DipToCurrent((int) (4)));
mostCurrent._pansearch.setVisible(Common.True);
mostCurrent._txtsearch.getObject().requestFocus();
 }else {
// Example: id 3 gives index 1, frmdetailslist, and id 17 gives index 15, frmstamp; id 4 is never
// added to the menu.
Common.StartActivity(processBA,(Object)(_screens()[_item.getId()-2]));
 };
return "";
}
public static String  _setuptoolbar() throws Exception{
// The toolbar becomes the action bar of this activity, with the caption text from common as its
// title.
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._captiontext));
mostCurrent._toolbar1.InitMenuListener();
mostCurrent.appCompatBase.SetElevation(mostCurrent._toolbar1.getObject(),Common.DipToCurrent((int) (4)));
// With the dark theme, the status bar and the toolbar get the blue colors from common.
if (mostCurrent._common.isDark) { 
mostCurrent._systemtools._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._common.colorDarkBlue);
mostCurrent._toolbar1.setColor(mostCurrent._common.colorMidBlue);
 };
return "";
}
/**
 * Raises activity_createmenu with the Android menu wrapped for the handler, and returns false when
 * no such handler exists.
 */
public boolean  _onCreateOptionsMenu(Menu menu) {
   if (processBA.subExists("activity_createmenu")) {
      processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
      return true;
   } else {
      return false;
   }
}

public static String  _activity_pause(boolean _userclosed) throws Exception{
// the automatic backup, when the setting is on and the user leaves the program
if (_userclosed && mostCurrent._common._backuphelper._backupenabled) { 
mostCurrent._common._backuphelper._performbackup(Common.True);
 };
return "";
}

public static String  _activity_resume() throws Exception{
// the list is filled when first shown and again when another screen says the logbook was opened, changed or got dives
if (mostCurrent._listshown==false || mostCurrent._common._logbookopened || mostCurrent._common._logbookchanged || mostCurrent._common._detailsvisible) { 
// The flags are cleared before both lists reload; a plain resume with no flag set, for example on
// returning from settings, keeps the lists as they are.
mostCurrent._common._logbookopened = Common.False;
mostCurrent._common._logbookchanged = Common.False;
mostCurrent._common._detailsvisible = Common.False;
_loaddivelist();
_loadbrevets();
mostCurrent._listshown = Common.True;
 };
return "";
}
public static String  _loaddivelist() throws Exception{
SQL.CursorWrapper _rs = null;
String _details = "";
int _i = 0;
// the search text filters through search's clauses; DiveListDesc set = the newest (highest number) first
_rs = mostCurrent._common._database.query("SELECT ID, Number, Divedate, Entrytime, Divetime, Depth, Place FROM Logbook"+mostCurrent._search._buildorderedclause(processBA,mostCurrent._txtsearch.getText().trim(),"Number",mostCurrent._common.diveListDesc));
// The list is cleared and filled again from the query; with no rows it stays empty.
mostCurrent._lstdives.Clear();
for (_i = 0; _i <= _rs.getRowCount()-1; _i++) {
_rs.setPosition(_i);
_details = "";
// A missing date or time is left out of the details line, and the trim further down removes the
// leading spaces this leaves.
if (mostCurrent._format._isnullorempty(processBA,_rs.GetString("Divedate"))==false) { 
_details = mostCurrent._format._formatdateymd2(processBA,_rs.GetString("Divedate"));};
if (mostCurrent._format._isnullorempty(processBA,_rs.GetString("Entrytime"))==false) { 
_details = _details+"  "+mostCurrent._format._formattimestring(processBA,_rs.GetString("Entrytime"));};
// The depth is in metres in the table and converted only when feet are set; it is rounded to one
// decimal and always shown with one, so 18 becomes "18.0 m".
_details = _details+"  "+Common.NumberFormat2(Common.Round2(mostCurrent._common._unitfeet ? mostCurrent._units._mtofeet(processBA,_rs.GetDouble("Depth")) : _rs.GetDouble("Depth"),(int) (1)),(int) (1),(int) (1),(int) (0),Common.False)+" "+mostCurrent._units._getdepthunit(processBA,mostCurrent._common._unitfeet);
// the dive time in whole minutes, or as minutes:seconds when the setting DiveTimeSeconds says so
_details = _details+"  "+(mostCurrent._common.diveTimeSeconds ? mostCurrent._format._formatminutesseconds(processBA,(int) (Common.Round(_rs.GetDouble("Divetime")*60))) : BA.NumberToString(mostCurrent._format.formatdivetime(processBA,_rs.GetDouble("Divetime"))))+" min";
// The row's value is the dive's ID, which _lstdives_itemclick passes on to frmlogbook.
mostCurrent._lstdives.AddTwoLines2(BA.ObjectToCharSequence("#"+BA.NumberToString(_rs.GetInt("Number"))+"  "+mostCurrent._format._safestring(processBA,_rs.GetString("Place"))),BA.ObjectToCharSequence(_details.trim()),(Object)(_rs.GetInt("ID")));
}
_rs.Close();
return "";
}
public static String  _loadbrevets() throws Exception{
SQL.CursorWrapper _rs = null;
int _i = 0;
// the brevets as far as the logbook keeps them (instructor and number); the label says when there are none
_rs = mostCurrent._common._database.query("SELECT Instructor, InstructorNo FROM Brevets ORDER BY ID");
mostCurrent._lstuserbrevet.Clear();
for (_i = 0; _i <= _rs.getRowCount()-1; _i++) {
_rs.setPosition(_i);
// The value of each brevet row is its position in the query result, not a database id.
mostCurrent._lstuserbrevet.AddTwoLines2(BA.ObjectToCharSequence(mostCurrent._format._safestring(processBA,_rs.GetString("Instructor"))),BA.ObjectToCharSequence(mostCurrent._format._safestring(processBA,_rs.GetString("InstructorNo"))),(Object)(_i));
}
_rs.Close();
// The label shows only while the brevet list is empty.
mostCurrent._lblnobrevets.setVisible(mostCurrent._lstuserbrevet.getSize()==0);
return "";
}
public static String  _lstdives_itemclick(int _position,Object _value) throws Exception{
// frmlogbook opens the dive of the row
mostCurrent._frmlogbook._logid = (int)(BA.ObjectToNumber(_value));
Common.StartActivity(processBA,(Object)(mostCurrent._frmlogbook.getObject()));
return "";
}
public static String  _txtsearch_textchanged(String _old,String _new) throws Exception{
// Every change to the search text runs the query again with the new filter.
_loaddivelist();
return "";
}
public static String  _btnsearchcancel_click() throws Exception{
// closing the search bar shows all dives again
mostCurrent._txtsearch.setText(BA.ObjectToCharSequence(""));
mostCurrent._pansearch.setVisible(Common.False);
return "";
}

public static String  _globals() throws Exception{
// Raised from afterFirstLayout through the "globals" event, before activity_create, so each
// instance gets new wrappers and _listshown starts at false.
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._pansearch = new PanelWrapper();
mostCurrent._pantab1 = new PanelWrapper();
mostCurrent._pantab2 = new PanelWrapper();
mostCurrent._pantab3 = new PanelWrapper();
mostCurrent._lstdives = new ListViewWrapper();
mostCurrent._txtsearch = new EditTextWrapper();
mostCurrent._btnsearchcancel = new ButtonWrapper();
mostCurrent._panuser = new PanelWrapper();
mostCurrent._panbrevet = new PanelWrapper();
mostCurrent._lstuserbrevet = new ListViewWrapper();
mostCurrent._lblnobrevets = new LabelWrapper();
mostCurrent._listshown = false;
return "";
}

/**
 * Nothing is held process-wide for this screen.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
