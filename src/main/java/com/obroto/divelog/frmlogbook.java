/*
 * Runs one screen of the dive log that shows a single dive on three pages: the dive's fields with
 * one of its tanks, three profile charts, and a signature. Lifecycle callbacks feed the BA event
 * runtime, which calls the static underscore subs; these reach the views and state through
 * mostCurrent. Each resume runs _loaddive, which fills the page and records each field's loaded
 * text in _shown. _savedive, run before pausing, switching tanks, navigating or opening a pick
 * list, writes only the fields whose text differs. Pick lists set _pickkind and _pickids in
 * _offer, and _inputlist_result acts on the choice and reloads.
 */
package com.obroto.divelog;

import android.app.Activity;
import android.graphics.Bitmap;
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
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;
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

public class frmlogbook extends  AppCompatActivity implements B4AActivity{
	/**
	 * The live instance, set in onCreate and onResume and cleared in onPause unless dontPause is
	 * set; every static sub below reaches views and per-screen state through it, so it is null
	 * between pause and resume.
	 */
	public static frmlogbook mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout, which stops its polling; each
	 * onCreate resets it so a new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed as the
	 * FirstTime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process and kept by later instances; event subs are
	 * looked up and raised through it.
	 */
	public static BA processBA;
	/**
	 * Bound to this instance's layout in afterFirstLayout; it stays null until then, which
	 * onResume uses to skip the first resume, because afterFirstLayout raises that one.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into Menu entries by onCreateOptionsMenu; it stays null
     * when no item was added, and the menu then reports nothing to show.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * An instance that paused without finishing; a later onCreate finishes it, so at most one
     * instance of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmlogbook.class;
	}
    /**
     * Cached result of the activity_keypress lookup, null until the first key press;
     * onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * mostCurrent is set before anything else so WaitForLayout and the hooks see this instance;
	 * the screen content is a BALayout whose size is only known after the first layout pass.
	 */
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// First creation in this process: the process BA is built, its subs are loaded from this
		// class, and the display density is set for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmlogbook");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A leftover paused instance of this screen is finished, unless it is this same
			// object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmlogbook).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises activity_create and activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The shared reference to the old per-instance BA is dropped, so nothing is routed to the
        // previous instance before the new one is ready.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when startFromActivity returns true is the layout poll posted here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the handler every 5 ms until the layout has a width, pins the layout's size to the
	 * measured one, and then calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the layout pass has not happened yet, so the check is posted
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the params to the measured height and width keeps later size changes from
			// resizing the loaded views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and wrapper, then raises globals, activity_create and
	 * activity_resume in that order; _globals must come before activity_create because it creates
	 * the lists and maps that _activity_create and _loaddive use.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one during the layout wait; only the current one
        // continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmlogbook");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view ID numbering for the views this layout will load.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmlogbook", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Runs main's process globals by reflection first, then this screen's _globals sub.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmlogbook) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished this instance or started another, so resume is raised
		// only if it is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmlogbook) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt now that
        // activity_create has run.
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
	/**
	 * When activity_actionbarhomeclick exists, the home button is enabled by reflection; a hook
	 * that returns true takes over the whole menu, otherwise one entry is added for each stored
	 * item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so an item marked addToBar goes on
				        // the bar when there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, so a click raises the sub named eventName
            // + "_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 /**
  * Raises the item's click event with its title as sender and reports the click as handled.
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
        // android.R.id.home is the Up button; its event reaches _activity_actionbarhomeclick,
        // which closes the screen.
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
	 * runDirectly raises activity_keypress; a null or true answer means the key was consumed, a
	 * false answer on Back finishes the activity, and any other key falls through to the default
	 * handling.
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
			// From API 18 on, Back is handled later through the handler and reported as consumed
			// at once, so the event sub runs after onKeyDown has returned.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are raised at once so their result decides whether the default
				// handling runs.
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
			// A null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmlogbook) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmlogbook) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause without finishing leaves this instance in previousOne, so a later onCreate can
        // finish it.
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
		// The first resume after create is raised by afterFirstLayout, so only later resumes are
		// posted here.
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will skip on the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }  
        processBA.runHook("onresume", this, null);
	}
     /**
      * Posted from onResume; it marks the activity running and raises activity_resume only while
      * the posted instance is still mostCurrent, checking again after the log line.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmlogbook current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmlogbook) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// The result is passed to processBA; the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised for each permission; a grant result of 0
        // is PackageManager.PERMISSION_GRANTED, so the event's second value is true when that
        // permission was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the package's main class by reflection; any
            // failure is rethrown unchecked and stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

// the dive this screen shows: set by the screen that opens it, before StartActivity; 0 opens the newest dive
public static int _logid = 0;
// the Logbook.ID of the dive on the page (_logid resolved by _loaddive; 0 when the logbook has none)
public static int _diveid = 0;
public Common __c = null;
public AppCompatBase appCompatBase = null;
public ACActionBar actionBar = null;
public ACToolbarDarkWrapper _toolbar1 = null;
// the pages of logbooktab; page 1: the dive and its tank panel, page 3: the profile (panprofile1..3)
public PanelWrapper _logbooktab = null;
public PanelWrapper _pancomments = null;
public PanelWrapper _pantank = null;
public PanelWrapper _pantankidx = null;
public PanelWrapper _pansig = null;
public PanelWrapper _pansigidx = null;
public PanelWrapper _panprofile1 = null;
public PanelWrapper _panprofile2 = null;
public PanelWrapper _panprofile3 = null;
/**
 * Filled by _loadpages from logbooktab with the three page layouts.
 */
public PanelWrapper[] _pages = null;
public LabelWrapper _lblplace = null;
public LabelWrapper _lbldivedate = null;
public LabelWrapper _lblentrytime = null;
public LabelWrapper _lblweather = null;
public LabelWrapper _lblvisib = null;
public LabelWrapper _lblentry = null;
public LabelWrapper _lblwater = null;
public LabelWrapper _lblairtemp = null;
public LabelWrapper _lblweight = null;
public LabelWrapper _lblwatertemp = null;
public LabelWrapper _lbldivesuit = null;
public LabelWrapper _lbldivetime = null;
public LabelWrapper _lbldeco = null;
public LabelWrapper _lblusedequip = null;
public LabelWrapper _lbldivetype = null;
public LabelWrapper _lblfish = null;
public LabelWrapper _lbluserdefined = null;
public LabelWrapper _lbltanktype = null;
public LabelWrapper _lblpress = null;
public LabelWrapper _lbltanksize = null;
public LabelWrapper _lblprese = null;
public LabelWrapper _lblsac = null;
public LabelWrapper _lblpresc = null;
public EditTextWrapper _txtweather = null;
public EditTextWrapper _txtvisib = null;
public EditTextWrapper _txtentry = null;
public EditTextWrapper _txtwater = null;
public EditTextWrapper _txtairtemp = null;
public EditTextWrapper _txtweight = null;
public EditTextWrapper _txtwatertemp = null;
public EditTextWrapper _txtdivesuit = null;
public EditTextWrapper _txttanktype = null;
public EditTextWrapper _txtpress = null;
public EditTextWrapper _txttanksize = null;
public EditTextWrapper _txtprese = null;
public EditTextWrapper _txtsac = null;
public EditTextWrapper _txtpresc = null;
public EditTextWrapper _txtgas = null;
public EditTextWrapper _txtsupplytype = null;
// the dive's tanks (collections._getlogtankdetails), the one on the page, their SAC by tank number
public List _tanks = null;
/**
 * The index survives reloads, so _pantank_click and tank adds can move it, and _loaddive resets it
 * to 0 when the dive has fewer tanks.
 */
public int _tankidx = 0;
public Map _sacs = null;
// the texts of the fields as loaded, by column
public Map _shown = null;
// the open pick list: its kind, the IDs of its items, the user-defined field chosen
public String _pickkind = "";
/**
 * The item keys of the open list in display order, so the index the list returns maps back to an
 * ID, a field name or a value.
 */
public List _pickids = null;
public String _pickfield = "";
/**
 * Set only just before the delete question, so _msgbox_result acts on that dialog and on no other.
 */
public boolean _askdelete = false;
// page 3: a chart a panel (profile class), the profile type each shows (enums._enumcode41 + 0..16), the panel a type is chosen for
public profile[] _profiles = null;
/**
 * Indexed like _profiles and panprofile1..3; a chosen type replaces one entry, and the next
 * _drawprofiles uses it.
 */
public int[] _profiletypes = null;
public int _typepanel = 0;
// draws the dive's signature in pansig
public signature _sig = null;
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

public static String  _activity_actionbarhomeclick() throws Exception{
// Closing the screen raises pause, which saves the page before the screen goes.
mostCurrent._activity.Finish();
return "";
}
/**
 * Loads the layout, the three pages and then the tank panel, which can only be placed once page 1
 * exists; the captions need those views. No dive data is read here, because activity_resume
 * follows and calls _loaddive.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("desLogbook",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
// the three pages of the dive, one under the other; page 1 holds the tank panel
mostCurrent._pages = mostCurrent._common._loadpages(mostCurrent.activityBA,mostCurrent._logbooktab,new String[]{"tabLogbook1","tabLogbook2","tabLogbook3"});
mostCurrent._pantank.LoadLayout("tankPanel",mostCurrent.activityBA);
_setcaptions();
// consumption and SAC are worked out, not typed
mostCurrent._txtpresc.setEnabled(Common.False);
mostCurrent._txtsac.setEnabled(Common.False);
// depth on the first chart, temperature and tank pressure on the others
mostCurrent._profiletypes = new int[]{mostCurrent._enums._enumcode41,mostCurrent._enums._enumcode44,mostCurrent._enums._enumcode45};
_setuptoolbar();
return "";
}
/**
 * The item IDs 1 to 4 are the cases of _toolbar1_menuitemclick: copy, delete, add a tank,
 * renumber.
 */
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
_menu.Clear();
_menu.Add((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20102L)),(Bitmap)(Common.Null));
_menu.Add((int) (2),(int) (2),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1007L)),(Bitmap)(Common.Null));
_menu.Add((int) (3),(int) (3),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20103L)),(Bitmap)(Common.Null));
_menu.Add((int) (4),(int) (4),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20104L)),(Bitmap)(Common.Null));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// edits are kept when the page is left
_savedive();
return "";
}
public static String  _activity_resume() throws Exception{
// Reloading on each resume shows changes made elsewhere, such as a signature added on the pad
// screen.
_loaddive();
return "";
}
public static String  _setcaptions() throws Exception{
// the units are shown with the values
mostCurrent._lblweather.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20106L)));
mostCurrent._lblvisib.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20107L)));
mostCurrent._lblwater.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20108L)));
mostCurrent._lblentry.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20111L)));
mostCurrent._lbldivesuit.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20110L)));
mostCurrent._lblairtemp.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20121L)));
mostCurrent._lblwatertemp.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20122L)));
mostCurrent._lblweight.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20109L)));
mostCurrent._lbltanktype.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20112L)));
mostCurrent._lbltanksize.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20113L)));
mostCurrent._lblpress.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20114L)));
mostCurrent._lblprese.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20115L)));
mostCurrent._lblpresc.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20117L)));
mostCurrent._lblsac.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20116L)));
return "";
}
// Shows the dive _logid asks for (the newest when 0 or gone) on page 1 and keeps its ID in _diveid.
// The profile (page 3, panprofile1..3) and the signature (pansig) are drawn from here by _drawprofiles and _drawsig.
public static String  _loaddive() throws Exception{
SQL.CursorWrapper _rs = null;
_diveid = _logid;
// Example: _logid 0 in a logbook whose dives are numbered 1 to 40 shows dive #40; a _logid whose
// row was deleted falls back the same way.
if (_diveid==0 || mostCurrent._common._database._recordexists("Logbook",_diveid)==false) { 
_diveid = mostCurrent._format._toint(processBA,(Object)(mostCurrent._common._database.queryScalar("SELECT ID FROM Logbook ORDER BY Number DESC LIMIT 1")));
 };
// Emptied before the _show calls below refill it for this dive.
mostCurrent._shown.Initialize();
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._common._database._database.ExecQuery2("SELECT * FROM Logbook WHERE ID = ?",new String[]{BA.NumberToString(_diveid)}));
// When no row is found, _diveid stays 0 and the page keeps whatever it showed; _savedive and every
// click handler then do nothing.
if (_rs.getRowCount()==0) { 
_diveid = 0;
_rs.Close();
return "";
 };
_rs.setPosition(0);
mostCurrent._lblplace.setText(BA.ObjectToCharSequence(mostCurrent._format._joinnonemptycomma(processBA,_rs.GetString("Place"),_rs.GetString("City"),_rs.GetString("Country"),"")));
// Shows the dive number and date, e.g. "#12  " followed by the formatted date, or only "#12  "
// when the date is empty.
mostCurrent._lbldivedate.setText(BA.ObjectToCharSequence("#"+BA.NumberToString(_rs.GetInt("Number"))+"  "+(mostCurrent._format._isnullorempty(processBA,_rs.GetString("Divedate")) ? "" : mostCurrent._format._formatdateymd2(processBA,_rs.GetString("Divedate")))));
mostCurrent._lblentrytime.setText(BA.ObjectToCharSequence(mostCurrent._format._isnullorempty(processBA,_rs.GetString("Entrytime")) ? "" : mostCurrent._format._formattimestring(processBA,_rs.GetString("Entrytime"))));
_show(mostCurrent._txtweather,"Weather",mostCurrent._format._safestring(processBA,_rs.GetString("Weather")));
_show(mostCurrent._txtdivesuit,"Divesuit",mostCurrent._format._safestring(processBA,_rs.GetString("Divesuit")));
_show(mostCurrent._txtvisib,"Visibility",mostCurrent._collections._getlistitem(processBA,mostCurrent._collections._gethorizontalvisibilitylabels(processBA),mostCurrent._format._visibilitylevel(processBA,_rs.GetInt("Visibility"))));
_show(mostCurrent._txtwater,"Water",mostCurrent._collections._getlistitem(processBA,mostCurrent._collections._getverticalvisibilitylabels(processBA),mostCurrent._format._visibilitylevel(processBA,_rs.GetInt("Water"))));
_show(mostCurrent._txtentry,"Entry",mostCurrent._collections._getlistitem(processBA,mostCurrent._collections._getdivemodes(processBA),mostCurrent._format._entrycategory(processBA,_rs.GetInt("Entry"))));
// The column's text is tested for NULL so an unset temperature or weight shows "" instead of a
// zero.
_show(mostCurrent._txtairtemp,"Airtemp",_numtext(_rs.GetDouble("Airtemp"),_rs.GetString("Airtemp")==null,(int) (1)));
_show(mostCurrent._txtwatertemp,"Watertemp",_numtext(_rs.GetDouble("Watertemp"),_rs.GetString("Watertemp")==null,(int) (1)));
_show(mostCurrent._txtweight,"Weight",_numtext(_rs.GetDouble("Weight"),_rs.GetString("Weight")==null,(int) (2)));
// whole minutes, or minutes:seconds when the setting DiveTimeSeconds says so (as main's list)
mostCurrent._lbldivetime.setText(BA.ObjectToCharSequence((mostCurrent._common.diveTimeSeconds ? mostCurrent._format._formatminutesseconds(processBA,(int) (Common.Round(_rs.GetDouble("Divetime")*60))) : BA.NumberToString(mostCurrent._format.formatdivetime(processBA,_rs.GetDouble("Divetime"))))+" min"));
// The option pair is indexed 1 when _isdeco holds for the stored value, else 0.
mostCurrent._lbldeco.setText(BA.ObjectToCharSequence(mostCurrent._collections._getoptionpair(processBA).Get(mostCurrent._format._isdeco(processBA,_rs.GetInt("Deco")) ? 1 : 0)));
// the pick-list rows: a caption, then what the dive has
mostCurrent._lblusedequip.setText(BA.ObjectToCharSequence(_rowtext(20118L,_namemap("SELECT ID, Object FROM Equipment ORDER BY Object"),_ids(_rs.GetString("UsedEquip")))));
mostCurrent._lbldivetype.setText(BA.ObjectToCharSequence(_rowtext(20119L,_namemap("SELECT ID, Typename FROM Divetype ORDER BY SortOrd"),_ids(_rs.GetString("Divetype")))));
// The row is closed before the fish, user-defined and tank queries open their own cursors.
_rs.Close();
mostCurrent._lblfish.setText(BA.ObjectToCharSequence(_rowtext(7080L,mostCurrent._collections._getnames(processBA),_fishids())));
mostCurrent._lbluserdefined.setText(BA.ObjectToCharSequence(_userdefinedtext()));
// the tanks: 0 is kept in the dive's own row, the others in Tank
mostCurrent._tanks = mostCurrent._collections._getlogtankdetails(processBA,_diveid);
// Example: index 2 kept from a dive with three tanks, then a dive with two, starts again at tank
// 0.
if (mostCurrent._tankidx>=mostCurrent._tanks.getSize()) { 
mostCurrent._tankidx = 0;};
// Cleared first, so a dive without a profile has no SAC entries, and _showtank leaves the SAC
// field empty.
mostCurrent._sacs.Initialize();
if (mostCurrent._logdata._hasprofile(processBA,_diveid)) { 
mostCurrent._sacs = mostCurrent._sac.getTanksForLog(processBA,_diveid,Common.Not(mostCurrent._common._unitcuft));};
// _tanks and _sacs are set above because _showtank and _drawprofiles both read them.
_showtank();
_drawprofiles();
_drawsig();
return "";
}
// pansig shows the dive's signature (its first Signature row), drawn by the signature class; without one, the class's prompt
public static String  _drawsig() throws Exception{
String _hex = null;
// Re-initialized on each load so a previous dive's signature is not drawn again.
mostCurrent._sig._initialize(mostCurrent.activityBA);
_hex = mostCurrent._common._database._database.ExecQuerySingleResult2("SELECT Signature FROM Signature WHERE LogID = ? ORDER BY ID LIMIT 1",new String[]{BA.NumberToString(_diveid)});
if (_hex!=null) { 
// The Signature column holds hex text, which is turned back into bytes for the signature class.
mostCurrent._sig._setsignature(new anywheresoftware.b4a.agraham.byteconverter.ByteConverter().HexToBytes(_hex));};
mostCurrent._sig._setshowsignhere(_hex==null);
mostCurrent._sig._drawsignature(mostCurrent._pansig);
return "";
}
// a tap on the signature opens the pad for this dive
public static String  _pansig_click() throws Exception{
if (_diveid==0) { 
return "";};
// The page is saved and _logid set so the pad works on this dive and the resume after it reloads
// the same dive.
_savedive();
_logid = _diveid;
Common.StartActivity(processBA,(Object)(mostCurrent._frmsignature.getObject()));
return "";
}
// Draws the dive's samples (Logbook.ProfileInt, Profile..Profile5) on the three charts of page 3, with its tanks
// and bookmarks; a dive without samples shows the class's "No Profile".
public static String  _drawprofiles() throws Exception{
SQL.CursorWrapper _rs = null;
PanelWrapper[] _pans = null;
profilebuilder _b = null;
Map _tankmap = null;
List _bookmarks = null;
tank _t = null;
int _k = 0;
int _i = 0;
// Chart k is drawn in _pans[k] with type _profiletypes[k].
_pans = new PanelWrapper[]{mostCurrent._panprofile1,mostCurrent._panprofile2,mostCurrent._panprofile3};
_tankmap = new Map();
_tankmap.Initialize();
_bookmarks = mostCurrent._collections._getbookmarksforlog(processBA,_diveid);
for (_k = 0; _k <= 2; _k++) {
mostCurrent._profiles[_k] = new profile();
mostCurrent._profiles[_k]._initialize(mostCurrent.activityBA);
// Only chart 0 builds the samples; charts 1 and 2 get the same builder through _setprofileb, so
// the samples are parsed once.
if (_k==0) { 
// one builder for the three charts
_b = mostCurrent._profiles[0]._getprofilebuilder();
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._common._database._database.ExecQuery2("SELECT ProfileInt, Profile, Profile2, Profile3, Profile4, Profile5 FROM Logbook WHERE ID = ?",new String[]{BA.NumberToString(_diveid)}));
_rs.setPosition(0);
// ProfileInt is cursor column 0, so the loop below reads columns 1 to 5, which are Profile to
// Profile5, as profile strings 1 to 5.
_b._setsampleinterval(mostCurrent._format._toint(processBA,_rs.GetInt("ProfileInt")));
for (_i = 1; _i <= 5; _i++) {
_b._addprofilestring(_i,mostCurrent._format._safestring(processBA,_rs.GetString2(_i)));
}
_rs.Close();
_b._calculate();
// the tanks by the number the samples carry (TankID, 0 = the dive's own row); the builder takes them with their SAC
for (_i = 0; _i <= mostCurrent._tanks.getSize()-1; _i++) {
_t = (tank)(mostCurrent._tanks.Get(_i));
_tankmap.Put((Object)(_t._tanknr),(Object)(_t));
// The builder gets the SAC tank from _sacs when there is one for that tank number, otherwise the
// plain tank.
_b._gettanklist().Add(mostCurrent._sacs.ContainsKey((Object)(_t._tanknr)) ? mostCurrent._sacs.Get((Object)(_t._tanknr)) : (Object)(_t));
}
_b.calculatePressureProfile();
_b._buildsacprofile((int) (30));
 }else {
mostCurrent._profiles[_k]._setprofileb(_b);
 };
// Every chart gets the same tank map, keyed by tank number.
mostCurrent._profiles[_k]._settanklist(_tankmap);
mostCurrent._profiles[_k]._setprofiletype(mostCurrent._profiletypes[_k]);
mostCurrent._profiles[_k].calculateValues();
// Each bookmark of the dive is marked on every chart.
for (_i = 0; _i <= _bookmarks.getSize()-1; _i++) {
mostCurrent._profiles[_k]._markselectedpoint((bookmark)(_bookmarks.Get(_i)));
}
mostCurrent._profiles[_k]._draw(_pans[_k]);
}
return "";
}
// The cursor line follows the finger with its readout; lifting it on a bookmark or gas change shows that mark.
public static String  _profiletouch(int _k,int _action,float _x,float _y) throws Exception{
profile _p = null;
PanelWrapper _pan = null;
_p = mostCurrent._profiles[_k];
if (_p==null || _p._hasdata()==false) { 
return "";};
_pan = new PanelWrapper[]{mostCurrent._panprofile1,mostCurrent._panprofile2,mostCurrent._panprofile3}[_k];
// Every move redraws the chart with the cursor line at the finger's x.
_p._setshowcursorline(Common.True);
_p._setcursorlineposition(_x);
_p._draw(_pan);
// the value charts draw the cursor themselves
if (_p._getprofiletype()<=mostCurrent._enums._enumcode42) { 
_p.updateCursorLabel();};
// Only on ACTION_UP is the nearest marker looked for and drawn when found.
if (_action==android.view.MotionEvent.ACTION_UP && _p.findNearestMarker(_x,_y,Common.True)) { 
_p._drawmarker();};
// Invalidate makes the panel show the new drawing.
_pan.Invalidate();
return "";
}
public static String  _panprofile1_touch(int _action,float _x,float _y) throws Exception{
_profiletouch((int) (0),_action,_x,_y);
return "";
}
public static String  _panprofile2_touch(int _action,float _x,float _y) throws Exception{
_profiletouch((int) (1),_action,_x,_y);
return "";
}
public static String  _panprofile3_touch(int _action,float _x,float _y) throws Exception{
_profiletouch((int) (2),_action,_x,_y);
return "";
}
// A press held on a chart offers the profile types for it, by their titles; the choice comes back in InputList_Result.
public static String  _offertypes(int _k) throws Exception{
Map _m = null;
List _sel = null;
int _i = 0;
_savedive();
_m = new Map();
_m.Initialize();
// 17 entries, keyed enumcode41 + 0 to enumcode41 + 16, each titled by _typetitle.
for (_i = 0; _i <= 16; _i++) {
_m.Put((Object)(mostCurrent._enums._enumcode41+_i),(Object)(_typetitle(mostCurrent._enums._enumcode41+_i)));
}
_sel = new List();
_sel.Initialize();
// The chart's current type is passed as selected, so it shows ticked.
_sel.Add((Object)(mostCurrent._profiletypes[_k]));
// Remembered so _inputlist_result knows which chart gets the chosen type.
mostCurrent._typepanel = _k;
_offer("Profile",_m,_sel,20216L);
return "";
}
// a long press on a chart offers the types for it
public static String  _panprofile1_longclick() throws Exception{
_offertypes((int) (0));
return "";
}
public static String  _panprofile2_longclick() throws Exception{
_offertypes((int) (1));
return "";
}
public static String  _panprofile3_longclick() throws Exception{
_offertypes((int) (2));
return "";
}
// depth, depth detail, depth markers, temperature, tank 1-3, tanks, calculated pressure, SAC, RBT, heart rate, speed, ppO2, deco stop, OTU, CNS
public static String  _typetitle(int _type) throws Exception{
long[] _ids = null;
_ids = new long[]{20200L,20201L,20202L,20203L,20204L,20205L,20206L,20207L,20208L,20116L,20209L,20210L,20211L,20212L,20213L,20214L,20215L};
// The type minus enumcode41 indexes the 17 text IDs; e.g. enumcode41 + 9 picks 20116, the same
// text as the SAC caption in _setcaptions.
return mostCurrent._common._languageselector._loadtext(_ids[_type-mostCurrent._enums._enumcode41]);
}
public static String  _showtank() throws Exception{
tank _t = null;
PanelWrapper _dot = null;
int _i = 0;
// The tank at _tankidx; the fields below go through _show so _savedive can tell edits.
_t = (tank)(mostCurrent._tanks.Get(mostCurrent._tankidx));
_show(mostCurrent._txttanktype,"Tanktype",mostCurrent._collections._getlistitem(processBA,mostCurrent._collections._getgassupplytypes(processBA),_t.tankType));
// Zero size and zero pressures are shown empty, as unset values are.
_show(mostCurrent._txttanksize,"Tanksize",_numtext(_t._size,_t._size==0,(int) (4)));
_show(mostCurrent._txtpress,"PresS",_numtext(_t._startpressure,_t._startpressure==0,(int) (3)));
_show(mostCurrent._txtprese,"PresE",_numtext(_t._endpressure,_t._endpressure==0,(int) (3)));
_show(mostCurrent._txtgas,"Gas",_t._getdisplayname());
// The rebreather list index is the stored code minus enumcode21; _savedive adds enumcode21 back.
_show(mostCurrent._txtsupplytype,"SupplyType",mostCurrent._collections._getlistitem(processBA,mostCurrent._collections._getrebreathertypes(processBA),_t._gastypecode-mostCurrent._enums._enumcode21));
// Consumption is shown with setText, not _show, so it is not in _shown and _savedive never writes
// it.
mostCurrent._txtpresc.setText(BA.ObjectToCharSequence(_numtext(_t._usedPressure(),_t._usedPressure()==0,(int) (3))));
mostCurrent._txtsac.setText(BA.ObjectToCharSequence(""));
// The SAC field shows a value only when _sacs has this tank with a SAC above 0.
if (mostCurrent._sacs.ContainsKey((Object)(_t._tanknr)) && ((tank)(mostCurrent._sacs.Get((Object)(_t._tanknr))))._sac>0) { 
mostCurrent._txtsac.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sac.toDisplay(processBA,((tank)(mostCurrent._sacs.Get((Object)(_t._tanknr))))._sac))+" "+mostCurrent._units._flowunit(processBA,mostCurrent._common._unitcuft)));};
// one dot a tank, the shown one dark
mostCurrent._pantankidx.RemoveAllViews();
for (_i = 0; _i <= mostCurrent._tanks.getSize()-1; _i++) {
_dot = new PanelWrapper();
_dot.Initialize(mostCurrent.activityBA,"");
_dot.setColor(_i==mostCurrent._tankidx ? mostCurrent._common.colorMidBlue : Colors.Gray);
// Each dot is 8 dip square at x = i*14 dip; three tanks use 0 to 36 dip.
mostCurrent._pantankidx.AddView((android.view.View)(_dot.getObject()),Common.DipToCurrent((int) (_i*14)),Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (8)),Common.DipToCurrent((int) (8)));
}
return "";
}
/**
 * Moves to the next tank after saving the current one, because _loaddive rewrites the fields and
 * _shown.
 */
public static String  _pantank_click() throws Exception{
// a tap on the tank shows the dive's next tank
if (_diveid==0) { 
return "";};
_savedive();
// Wraps around: with three tanks, index 2 goes back to 0.
mostCurrent._tankidx = (mostCurrent._tankidx+1)%mostCurrent._tanks.getSize();
_loaddive();
return "";
}
// a text field as loaded, remembered to tell an edit later
public static String  _show(EditTextWrapper _txt,String _key,String _text) throws Exception{
_txt.setText(BA.ObjectToCharSequence(_text));
mostCurrent._shown.Put((Object)(_key),(Object)(_text));
return "";
}
// a stored metric value in the user's unit, with the unit (1 temperature, 2 weight, 3 pressure, 4 tank volume); "" when not set
public static String  _numtext(double _v,boolean _empty,int _kind) throws Exception{
String _unit = "";
if (_empty) { 
return "";};
if (_kind==1) { 
_unit = mostCurrent._units._gettemperatureunit(processBA,mostCurrent._common._unitfahrenheit);
if (mostCurrent._common._unitfahrenheit) { 
_v = mostCurrent._units.ToFahrenheit(processBA,_v);};
 };
if (_kind==2) { 
_unit = mostCurrent._units._weightunit(processBA,mostCurrent._common._unitlbs);
if (mostCurrent._common._unitlbs) { 
_v = mostCurrent._units._kgtopounds(processBA,_v);};
 };
if (_kind==3) { 
_unit = mostCurrent._units._getpressureunit(processBA,mostCurrent._common._unitpsi);
if (mostCurrent._common._unitpsi) { 
_v = mostCurrent._units._bartopsi(processBA,_v);};
 };
if (_kind==4) { 
_unit = mostCurrent._units._getvolumeunit(processBA,mostCurrent._common._unitcuft);
if (mostCurrent._common._unitcuft) { 
_v = mostCurrent._units._convertbyfactor7(processBA,_v);};
 };
// Rounded to one decimal with no trailing zero and no grouping: 21.46 gives "21.5 " plus the unit,
// and 21.04 gives "21 " plus the unit.
return Common.NumberFormat2(Common.Round2(_v,(int) (1)),(int) (1),(int) (1),(int) (0),Common.False)+" "+_unit;
}
// Adds a column to the update when its field was edited: text as typed (kind 0), a number in the user's unit, the unit optional
// (kinds of _numtext), or the index of a choice (+ offset). A number that is none, or a choice not in the list, stays as it was.
public static String  _addchange(List _fields,List _values,EditTextWrapper _txt,String _column,int _kind,List _choices,int _offset) throws Exception{
String _t = "";
int _i = 0;
double _v = 0;
_t = _txt.getText().trim();
// Unchanged text is skipped, so a field the user did not touch is never written, even when reading
// its shown text back would round or convert it.
if (_t.equals(BA.ObjectToString(mostCurrent._shown.Get((Object)(_column))))) { 
return "";};
// A choice matches case-insensitively and stores its index plus _offset; text that matches no item
// adds nothing.
if (_choices!=null) { 
for (_i = 0; _i <= _choices.getSize()-1; _i++) {
if (BA.ObjectToString(_choices.Get(_i)).equalsIgnoreCase(_t)) { 
_fields.Add((Object)(_column));
_values.Add((Object)(_i+_offset));
return "";
 };
}
return "";
 };
if (_kind==0) { 
_fields.Add((Object)(_column));
_values.Add((Object)(_t));
return "";
 };
// An emptied number field is written as NULL, which _loaddive shows as "".
if (_t.equals("")) { 
_fields.Add((Object)(_column));
_values.Add(Common.Null);
return "";
 };
// the unit shown with the number is dropped
_t = _t.replaceAll("[^0-9.,\\-]","").replace(",",".");
if (Common.IsNumber(_t)==false) { 
return "";};
_v = Double.parseDouble(_t);
// The number is in the user's unit and is converted back to the stored one, e.g. Fahrenheit to
// Celsius.
if (_kind==1 && mostCurrent._common._unitfahrenheit) { 
_v = mostCurrent._units._fahrenheittocelsius(processBA,_v);};
if (_kind==2 && mostCurrent._common._unitlbs) { 
_v = mostCurrent._units._poundstokg(processBA,_v);};
if (_kind==3 && mostCurrent._common._unitpsi) { 
_v = mostCurrent._units._psitobar(processBA,_v);};
if (_kind==4 && mostCurrent._common._unitcuft) { 
_v = mostCurrent._units._divideby7(processBA,_v);};
_fields.Add((Object)(_column));
_values.Add((Object)(_v));
return "";
}
// A gas as the page names it: Air, Oxygen, or its O2 (and He) percentages as in "Nitrox 32" or "Trimix 18/45"; Null when none.
public static double[]  _parsegas(String _text) throws Exception{
String _t = "";
String[] _parts = null;
double _o2 = 0;
double _he = 0;
// Lowercased first, so "AIR" and "Oxygen" match the names below.
_t = _text.trim().toLowerCase();
if (_t.equals("air")) { 
return new double[]{21,0};};
if (_t.equals("oxygen") || _t.equals("o2")) { 
return new double[]{100,0};};
// Example: "Nitrox 32" keeps "32" and gives {32, 0}; "Trimix 18/45" keeps "18/45" and gives {18,
// 45}.
_parts = Common.Regex.Split("/",_t.replaceAll("[^0-9.,/]","").replace(",","."));
if (_parts.length==0 || Common.IsNumber(_parts[0])==false) { 
return null;};
_o2 = Double.parseDouble(_parts[0]);
if (_parts.length>1 && Common.IsNumber(_parts[1])) { 
_he = Double.parseDouble(_parts[1]);};
// No oxygen, or O2 plus He above 100, is refused: "Trimix 60/50" returns null.
if (_o2<=0 || _o2+_he>100) { 
return null;};
return new double[]{_o2,_he};
}
// Writes the edited fields of the page: the dive's row, then the tank on the page.
public static String  _savedive() throws Exception{
List _fields = null;
List _values = null;
tank _t = null;
double[] _mix = null;
// With no dive shown there is nothing to write.
if (_diveid==0) { 
return "";};
_fields = new List();
_values = new List();
_fields.Initialize();
_values.Initialize();
_addchange(_fields,_values,mostCurrent._txtweather,"Weather",(int) (0),null,(int) (0));
_addchange(_fields,_values,mostCurrent._txtdivesuit,"Divesuit",(int) (0),null,(int) (0));
_addchange(_fields,_values,mostCurrent._txtvisib,"Visibility",(int) (0),mostCurrent._collections._gethorizontalvisibilitylabels(processBA),(int) (0));
_addchange(_fields,_values,mostCurrent._txtwater,"Water",(int) (0),mostCurrent._collections._getverticalvisibilitylabels(processBA),(int) (0));
_addchange(_fields,_values,mostCurrent._txtentry,"Entry",(int) (0),mostCurrent._collections._getdivemodes(processBA),(int) (0));
_addchange(_fields,_values,mostCurrent._txtairtemp,"Airtemp",(int) (1),null,(int) (0));
_addchange(_fields,_values,mostCurrent._txtwatertemp,"Watertemp",(int) (1),null,(int) (0));
_addchange(_fields,_values,mostCurrent._txtweight,"Weight",(int) (2),null,(int) (0));
// The dive's row is written first; the same lists are then cleared and reused for the tank.
_update("Logbook",_diveid,_fields,_values);
_t = (tank)(mostCurrent._tanks.Get(mostCurrent._tankidx));
_fields.Clear();
_values.Clear();
_addchange(_fields,_values,mostCurrent._txttanktype,"Tanktype",(int) (0),mostCurrent._collections._getgassupplytypes(processBA),(int) (0));
_addchange(_fields,_values,mostCurrent._txttanksize,"Tanksize",(int) (4),null,(int) (0));
_addchange(_fields,_values,mostCurrent._txtpress,"PresS",(int) (3),null,(int) (0));
_addchange(_fields,_values,mostCurrent._txtprese,"PresE",(int) (3),null,(int) (0));
_addchange(_fields,_values,mostCurrent._txtsupplytype,"SupplyType",(int) (0),mostCurrent._collections._getrebreathertypes(processBA),mostCurrent._enums._enumcode21);
_mix = _parsegas(mostCurrent._txtgas.getText());
// O2 and He are written only when the gas text was edited and parses; an unreadable gas leaves
// both columns as they were.
if (mostCurrent._txtgas.getText().trim().equals(BA.ObjectToString(mostCurrent._shown.Get((Object)("Gas"))))==false && _mix!=null) { 
_fields.Add((Object)("O2"));
_values.Add((Object)(_mix[0]));
_fields.Add((Object)("He"));
_values.Add((Object)(_mix[1]));
 };
// Tank 0's fields are columns of the dive's Logbook row; any other tank is updated in Tank by its
// tankId.
if (mostCurrent._tankidx==0) { 
_update("Logbook",_diveid,_fields,_values);
 }else {
_update("Tank",_t.tankId,_fields,_values);
 };
return "";
}
// UPDATE table SET field=?, …, Updated=? WHERE ID=?, when there is a field; main then reloads its list
public static String  _update(String _table,int _id,List _fields,List _values) throws Exception{
String _sql = "";
int _i = 0;
// An empty field list means no edit, so no row is touched and the changed flag stays as it was.
if (_fields.getSize()==0) { 
return "";};
_sql = "UPDATE "+_table+" SET ";
for (_i = 0; _i <= _fields.getSize()-1; _i++) {
_sql = _sql+BA.ObjectToString(_fields.Get(_i))+"=?, ";
}
// The stamp and the ID are appended to the caller's values list in the order of the last two
// placeholders.
_values.Add((Object)(mostCurrent._format.nowStamp(processBA)));
_values.Add((Object)(_id));
mostCurrent._common._database._execnonquerywithparams(_sql+"Updated=? WHERE ID=?",_values);
mostCurrent._common._logbookchanged = Common.True;
return "";
}
// Map ID -> name from a query of ID and name, in the query's order
public static Map  _namemap(String _sql) throws Exception{
SQL.CursorWrapper _c = null;
Map _m = null;
int _i = 0;
_m = new Map();
_m.Initialize();
_c = mostCurrent._common._database.query(_sql);
for (_i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
// IDs are read as ints, so they compare equal to the IDs made by _ids.
_m.Put((Object)(_c.GetInt2((int) (0))),(Object)(mostCurrent._format._safestring(processBA,_c.GetString2((int) (1)))));
}
_c.Close();
return _m;
}
// the IDs of a comma list such as Logbook.UsedEquip or Divetype ("3,7")
public static List  _ids(String _csv) throws Exception{
List _l = null;
String[] _parts = null;
int _i = 0;
_l = new List();
_l.Initialize();
_parts = Common.Regex.Split(",",mostCurrent._format._safestring(processBA,_csv));
for (_i = 0; _i <= _parts.length-1; _i++) {
if (Common.IsNumber(_parts[_i].trim())) { 
_l.Add((Object)((int)(Double.parseDouble(_parts[_i].trim()))));};
}
return _l;
}
/**
 * The FishIDs of the dive's FishRel rows, in row ID order.
 */
public static List  _fishids() throws Exception{
SQL.CursorWrapper _c = null;
List _l = null;
int _i = 0;
_l = new List();
_l.Initialize();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._common._database._database.ExecQuery2("SELECT FishID FROM FishRel WHERE LogID = ? ORDER BY ID",new String[]{BA.NumberToString(_diveid)}));
for (_i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
_l.Add((Object)(_c.GetInt2((int) (0))));
}
_c.Close();
return _l;
}
/**
 * IDs with no name in _names are skipped; e.g. IDs 3 and 9 with only 3 named "Mask" give the
 * caption + ": Mask", and no names give the caption alone.
 */
public static String  _rowtext(long _caption,Map _names,List _ids) throws Exception{
String _t = "";
int _i = 0;
for (_i = 0; _i <= _ids.getSize()-1; _i++) {
if (_names.ContainsKey(_ids.Get(_i))) { 
_t = _t+(_t.equals("") ? "" : ", ")+BA.ObjectToString(_names.Get(_ids.Get(_i)));};
}
return mostCurrent._common._languageselector._loadtext(_caption)+(_t.equals("") ? "" : ": "+_t);
}
/**
 * Each user-defined field names a column of the dive's Userdefined row; non-empty ones are joined
 * as "field value", and a dive without that row shows the caption alone.
 */
public static String  _userdefinedtext() throws Exception{
SQL.CursorWrapper _c = null;
List _f = null;
String _t = "";
int _i = 0;
_f = mostCurrent._collections._getuserdefinedfields(processBA);
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._common._database._database.ExecQuery2("SELECT * FROM Userdefined WHERE LogID = ?",new String[]{BA.NumberToString(_diveid)}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
for (_i = 0; _i <= _f.getSize()-1; _i++) {
if (mostCurrent._format._isnullorempty(processBA,_c.GetString(BA.ObjectToString(_f.Get(_i))))==false) { 
_t = _t+(_t.equals("") ? "" : ", ")+BA.ObjectToString(_f.Get(_i))+" "+_c.GetString(BA.ObjectToString(_f.Get(_i)));};
}
 };
_c.Close();
return mostCurrent._common._languageselector._loadtext(20120L)+(_t.equals("") ? "" : ": "+_t);
}
// Offers a pick list, the dive's own choices ticked; the choice comes back in InputList_Result.
public static String  _offer(String _kind,Map _names,List _selected,long _title) throws Exception{
List _items = null;
int _i = 0;
_items = new List();
_items.Initialize();
mostCurrent._pickkind = _kind;
mostCurrent._pickids.Initialize();
for (_i = 0; _i <= _names.getSize()-1; _i++) {
mostCurrent._pickids.Add(_names.GetKeyAt(_i));
_items.Add((Object)((_selected.IndexOf(_names.GetKeyAt(_i))>-1 ? "\u2713 " : "")+BA.ObjectToString(_names.GetValueAt(_i))));
}
Common.InputListAsync(_items,BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(_title)),(int) (-1),processBA,Common.True);
return "";
}
public static String  _arrusedequip_click() throws Exception{
_savedive();
// The stored list is read from the database rather than from the label, so a choice made a moment
// ago is already ticked.
_offer("UsedEquip",_namemap("SELECT ID, Object FROM Equipment ORDER BY Object"),_ids(mostCurrent._common._database.queryScalar("SELECT UsedEquip FROM Logbook WHERE ID="+BA.NumberToString(_diveid))),20118L);
return "";
}
public static String  _arrdivetype_click() throws Exception{
_savedive();
_offer("Divetype",_namemap("SELECT ID, Typename FROM Divetype ORDER BY SortOrd"),_ids(mostCurrent._common._database.queryScalar("SELECT Divetype FROM Logbook WHERE ID="+BA.NumberToString(_diveid))),20119L);
return "";
}
public static String  _arrfish_click() throws Exception{
_savedive();
// The fish the dive already has are ticked.
_offer("Fish",mostCurrent._collections._getnames(processBA),_fishids(),7080L);
return "";
}
public static String  _arruserdefined_click() throws Exception{
Map _m = null;
List _f = null;
int _i = 0;
// first the field, then one of the values the logbook has for it
_savedive();
_f = mostCurrent._collections._getuserdefinedfields(processBA);
_m = new Map();
_m.Initialize();
for (_i = 0; _i <= _f.getSize()-1; _i++) {
// Each field name is both the key and the title, so the result returns the field's name.
_m.Put(_f.Get(_i),_f.Get(_i));
}
_offer("Userdefined",_m,_ids(""),20120L);
return "";
}
/**
 * Acts on the choice of whichever list _offer opened last, then reloads the page, except after the
 * first user-defined list, which opens a second one.
 */
public static String  _inputlist_result(int _index) throws Exception{
String _kind = "";
Object _id = null;
List _sel = null;
List _fields = null;
String _csv = "";
String _uuid = "";
Map _m = null;
int _i = 0;
_kind = mostCurrent._pickkind;
// Cleared before use, so each list is handled once by its kind.
mostCurrent._pickkind = "";
// A cancelled list gives a negative index, and nothing changes.
if (_index<0 || _index>=mostCurrent._pickids.getSize() || _diveid==0) { 
return "";};
_id = mostCurrent._pickids.Get(_index);
if (_kind.equals("UsedEquip") || _kind.equals("Divetype")) { 
// a comma list of IDs in the dive's row: the choice is added, or taken out when it was there
_sel = _ids(mostCurrent._common._database.queryScalar("SELECT "+_kind+" FROM Logbook WHERE ID="+BA.NumberToString(_diveid)));
// Example: a stored "3,7" and a pick of 7 give "3"; a pick of 5 gives "3,7,5".
if (_sel.IndexOf(_id)>-1) { 
_sel.RemoveAt(_sel.IndexOf(_id));
 }else {
_sel.Add(_id);
 };
for (_i = 0; _i <= _sel.getSize()-1; _i++) {
_csv = _csv+(_i==0 ? "" : ",")+BA.ObjectToString(_sel.Get(_i));
}
_fields = new List();
_fields.Initialize();
_fields.Add((Object)(_kind));
_sel.Clear();
// _sel is reused as the values list, holding only the new comma text.
_sel.Add((Object)(_csv));
_update("Logbook",_diveid,_fields,_sel);
 }else if (_kind.equals("Fish")) { 
// a FishRel row a fish seen; taking one out leaves its UUID in DeletedRecords, as logdata does
_uuid = mostCurrent._common._database._database.ExecQuerySingleResult2("SELECT UUID FROM FishRel WHERE LogID = ? AND FishID = ?",new String[]{BA.NumberToString(_diveid),BA.ObjectToString(_id)});
_sel = new List();
_sel.Initialize();
if (_uuid!=null) { 
_sel.AddAll(Common.ArrayToList(new Object[]{mostCurrent._common._database.nextId("DeletedRecords"),_uuid,mostCurrent._format.nowStamp(processBA)}));
mostCurrent._common._database._execnonquerywithparams("INSERT INTO DeletedRecords (ID, UUID, Updated) VALUES (?, ?, ?)",_sel);
_sel.Clear();
_sel.AddAll(Common.ArrayToList(new Object[]{_diveid,_id}));
mostCurrent._common._database._execnonquerywithparams("DELETE FROM FishRel WHERE LogID = ? AND FishID = ?",_sel);
 }else {
// A new FishRel row gets the next ID, a new UUID and the current stamp.
_sel.AddAll(Common.ArrayToList(new Object[]{mostCurrent._common._database.nextId("FishRel"),_diveid,_id,mostCurrent._format.newUuid(processBA),mostCurrent._format.nowStamp(processBA)}));
mostCurrent._common._database._execnonquerywithparams("INSERT INTO FishRel (ID, LogID, FishID, UUID, Updated) VALUES (?, ?, ?, ?, ?)",_sel);
 };
 }else if (_kind.equals("Userdefined")) { 
_m = new Map();
_m.Initialize();
// The values the logbook has for the chosen field are offered; _pickfield keeps the field for the
// second result.
_sel = mostCurrent._collections._getuserdefinedvalues(processBA,BA.ObjectToString(_id));
for (_i = 0; _i <= _sel.getSize()-1; _i++) {
_m.Put(_sel.Get(_i),_sel.Get(_i));
}
mostCurrent._pickfield = BA.ObjectToString(_id);
_offer("Uservalue",_m,_ids(""),20120L);
// Returns without reloading because the second list is open now.
return "";
 }else if (_kind.equals("Profile")) { 
// The next reload draws that chart with the chosen type.
mostCurrent._profiletypes[mostCurrent._typepanel] = (int)(BA.ObjectToNumber(_id));
 }else if (_kind.equals("Uservalue")) { 
// the dive's Userdefined row gets the value (made when the dive has none)
if (mostCurrent._common._database._singleintresult("SELECT Count(ID) FROM Userdefined WHERE LogID="+BA.NumberToString(_diveid))==0) { 
_sel = new List();
_sel.Initialize();
_sel.AddAll(Common.ArrayToList(new Object[]{mostCurrent._common._database.nextId("Userdefined"),_diveid,mostCurrent._format.newUuid(processBA),mostCurrent._format.nowStamp(processBA)}));
mostCurrent._common._database._execnonquerywithparams("INSERT INTO Userdefined (ID, LogID, UUID, Updated) VALUES (?, ?, ?, ?)",_sel);
 };
_sel = new List();
_sel.Initialize();
_sel.AddAll(Common.ArrayToList(new Object[]{_id,mostCurrent._format.nowStamp(processBA),_diveid}));
// The column name comes from the first list, which offers the user-defined field names.
mostCurrent._common._database._execnonquerywithparams("UPDATE Userdefined SET ["+mostCurrent._pickfield+"]=?, Updated=? WHERE LogID=?",_sel);
 };
_loaddive();
return "";
}
public static String  _toolbar1_menuitemclick(ACMenuItemWrapper _item) throws Exception{
int _newid = 0;
// Every item needs a dive on the page; the page is saved before any of them.
if (_diveid==0) { 
return "";};
_savedive();
switch (_item.getId()) {
case 1: {
// the copy takes the tanks, marine life, own fields and bookmarks, not the signature; the page then shows it
_newid = mostCurrent._logdata._savelogentry(processBA,(long) (_diveid),Common.True,Common.True,Common.False,Common.True,Common.True);
mostCurrent._common._logbookchanged = Common.True;
// _logid is set so this reload, and later resumes, show the copy from its first tank.
_logid = _newid;
mostCurrent._tankidx = 0;
_loaddive();
break; }
case 2: {
// Set just before the question so only its answer is acted on in _msgbox_result.
mostCurrent._askdelete = Common.True;
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20105L)),BA.ObjectToCharSequence(mostCurrent._lbldivedate.getText()),mostCurrent._common._languageselector._loadtext(1000L),"",mostCurrent._common._languageselector._loadtext(1001L),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
break; }
case 3: {
// logdata refuses an 11th tank and says so
_newid = mostCurrent._logdata._addtank(processBA,_diveid);
if (_newid>0) { 
// A new tank is the last one, so the page moves to index count - 1.
mostCurrent._tankidx = mostCurrent._logdata._gettankcount(processBA,_diveid)-1;
_loaddive();
 };
break; }
case 4: {
_renumber();
break; }
}
return "";
}
public static String  _msgbox_result(int _result) throws Exception{
// the dive is deleted after a yes; the screen goes back to main, which lists the dives again
if (mostCurrent._askdelete==false) { 
return "";};
mostCurrent._askdelete = Common.False;
// Only the positive answer deletes; both IDs are cleared so a later open of this screen starts at
// the newest dive.
if (_result==DialogResponse.POSITIVE && _diveid!=0) { 
mostCurrent._logdata._deletelogentry(processBA,(long) (_diveid));
mostCurrent._common._logbookchanged = Common.True;
_diveid = 0;
_logid = 0;
mostCurrent._activity.Finish();
 };
return "";
}
public static void  _renumber() throws Exception{
// The sub runs until its first WaitFor and returns; the rest runs when the sort completes.
ResumableSub_Renumber rsub = new ResumableSub_Renumber(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: state 0 starts the sort and waits for its "complete" event; state 1 flags the
 * logbook as changed and reloads the page if the screen is still up.
 */
public static class ResumableSub_Renumber extends BA.ResumableSub {
public ResumableSub_Renumber(frmlogbook parent) {
this.parent = parent;
}
frmlogbook parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// the dives are numbered from 1 by date and entry time
Common.WaitFor("complete", processBA, this, logdata._sortdives(processBA,enums._enumcode34,(int) (1)));
this.state = 1;
return;
case 1:
this.state = -1;
common._logbookchanged = Common.True;
// The screen may have been closed while the sort ran.
if (mostCurrent!=null && mostCurrent._activity!=null) { 
_loaddive();};
break;
        }
    }
}
}
public boolean  _onCreateOptionsMenu(Menu menu) {
   // The menu is built by activity_createmenu when that sub exists; otherwise no menu is shown.
   if (processBA.subExists("activity_createmenu")) {
      processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
      return true;
   } else {
      return false;
   }
}
/**
 * Runs once for each new instance, before activity_create, resetting the per-screen state;
 * _profiles gets three empty slots that _drawprofiles fills.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._pages = null;
mostCurrent._tanks = new List();
mostCurrent._tankidx = 0;
mostCurrent._sacs = new Map();
mostCurrent._shown = new Map();
mostCurrent._pickkind = "";
mostCurrent._pickids = new List();
mostCurrent._pickfield = "";
mostCurrent._askdelete = false;
mostCurrent._profiles = new profile[3];
mostCurrent._sig = new signature();
mostCurrent._typepanel = 0;
return "";
}
/**
 * Runs once for each process, so _logid is 0 until another screen sets it.
 */
public static String  _process_globals() throws Exception{
_logid = 0;
_diveid = 0;
return "";
}
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
// The toolbar takes the place of the action bar before its title, menu listener and elevation are
// set.
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1100L)));
mostCurrent._toolbar1.InitMenuListener();
mostCurrent.appCompatBase.SetElevation(mostCurrent._toolbar1.getObject(),Common.DipToCurrent((int) (4)));
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
mostCurrent.actionBar.setShowUpIndicator(Common.True);
// Only the dark theme changes the status bar and toolbar colours.
if (mostCurrent._common.isDark) { 
mostCurrent._systemtools._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._common.colorDarkBlue);
mostCurrent._toolbar1.setColor(mostCurrent._common.colorMidBlue);
 };
return "";
}
}
