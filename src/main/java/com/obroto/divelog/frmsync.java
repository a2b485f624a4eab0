/*
 * Runs the screen for syncing logbooks with a cloud drive: the user picks a drive, signs in or
 * out, sees the logbooks stored there and uploads the open logbook or downloads a chosen one. The
 * Android lifecycle methods drive a BA runtime. onCreate makes the process-wide processBA once,
 * WaitForLayout polls until the layout has a size, and afterFirstLayout then builds the activity
 * BA, runs the globals and raises activity_create and activity_resume. The static underscore
 * methods are the handlers those events and the "Sync" callbacks reach. They share the static
 * _sync object, the selected logbook name and the closed flag, and reach the views through
 * mostCurrent.
 */
package com.obroto.divelog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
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

public class frmsync extends  AppCompatActivity implements B4AActivity{
	/**
	 * The instance now in front. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set, and the static handlers reach every view through it.
	 */
	public static frmsync mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firsttime; it stays true until the first afterFirstLayout in
	 * the process has run.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Lives as long as the process, across recreations of the screen, and is built only when still
	 * null.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the screen is not finishing, so that a later onCreate can finish that
     * older instance and keep only one alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the BA not
     * paused.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmsync.class;
	}
    /**
     * Stay null until the first key event, then cache whether the key handlers exist, so each
     * lookup runs once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// First creation in the process: the BA is tied to the application context, its subs are
		// loaded and the screen density is set for layouts.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmsync");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmsync).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout or ResumeMessage clears it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The new layout has no size yet, so the create steps wait for WaitForLayout, which is
		// posted only when startFromActivity returns true.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0, then pins the layout params to
	 * the measured size and runs afterFirstLayout once. It stops early if that already ran or no
	 * instance is current.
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
	/**
	 * Returns at once if another instance became current while the layout poll was waiting.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmsync");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering before the layout's views are made.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmsync", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The process globals of main run first, then this screen's globals, which create the
        // empty view wrappers that LoadLayout in activity_create fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmsync) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs handler code, after which this instance may no longer be current,
		// so resume is skipped then.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmsync) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the options menu is built again now that the handlers and
        // views exist.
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
				        // 1 is the platform's show-as-action-if-room flag, so addToBar items go on
				        // the bar when there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased, so a click raises "<name>_click" with the item title
            // as sender.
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
        // The up arrow raises activity_actionbarhomeclick, whose handler here finishes the screen.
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
	 * runDirectly treats a null or true result of activity_keypress as consumed. A false result
	 * for the back key still finishes the screen and consumes the key; a false result for any
	 * other key leaves it to the system.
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
			// From API 18 the back key is deferred to the handler and reported as consumed at
			// once. The handler's answer can no longer reach the system, which is why runDirectly
			// finishes on false.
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
		// Stores the new intent so that GetStartingIntent in activity_resume sees it, which is how
		// the browser's redirect reaches sync.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause before afterFirstLayout has made _activity, or when another instance is
        // current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmsync) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmsync) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept only while not finishing, so a later onCreate can end this instance.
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
        // On the first onResume activityBA is still null, and afterFirstLayout raises resume
        // itself.
        if (activityBA != null) { //will skip on the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }  
        processBA.runHook("onresume", this, null);
	}
     /**
      * Posted from onResume so the resume event runs after the lifecycle call returns. It does
      * nothing when the screen it was made for is no longer the current one, and it checks again
      * after logging.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmsync current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmsync) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook gets only the two codes; the data intent goes to processBA alone.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, with true when its grant result is
        // 0, the platform's granted value.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Looks up the main class of the app's package by reflection and runs its process globals. Any
     * failure is rethrown as a RuntimeException, so creation stops.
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
public PanelWrapper _pansync = null;
public PanelWrapper _panlogbook = null;
public PanelWrapper _panstatus = null;
public ImageViewWrapper _imglogo = null;
public LabelWrapper _lbllogbookheader = null;
public LabelWrapper _lbllogbook = null;
public ListViewWrapper _lstlogbook = null;
public ButtonWrapper _btnlogin = null;
public ButtonWrapper _btnupload = null;
public ButtonWrapper _btndownload = null;
public ProgressBarWrapper _progressbar2 = null;
/**
 * The one sync object all handlers share; its events arrive at the _sync_ handlers because it is
 * initialized with the "Sync" prefix.
 */
public static com.obroto.divelog.sync _sync = null;
/**
 * Identity of the last starting intent handed to sync. It starts as a fresh Object, so the first
 * real intent never matches it.
 */
public static Object _handledintent = null;
/**
 * File name chosen in the list; "" means nothing chosen.
 */
public static String _selectedlogbook = "";
/**
 * True from the quick backup before a download of the open logbook until _sync_transfercomplete
 * opens it again.
 */
public static boolean _logbookclosed = false;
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
 * Each creation loads desSync, applies the theme colors, sets up the toolbar and redraws. Sync is
 * initialized and its list fetched only the first time, since _sync is static and keeps its drive
 * across recreations.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("desSync",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
_setuptoolbar();
// the cloud drive is Dropbox until another one is picked from the menu
if (_firsttime) { 
_sync._initialize(processBA,frmsync.getObject(),"Sync",(int) (0));
_downloadmetadata();
 };
_showsync();
return "";
}
/**
 * Builds one menu item per drive 0 to 3. A throwaway sync with no target and no event name is made
 * only to read its display name, and each item id is the drive index plus 1: the third item has id
 * 3 and selects drive 2 in _toolbar1_menuitemclick.
 */
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
com.obroto.divelog.sync _provider = null;
_menu.Clear();
// the cloud drives by the names sync gives them
for (int _p = 0; _p <= 3; _p++) {
_provider = new com.obroto.divelog.sync();
_provider._initialize(processBA,Common.Null,"",_p);
_menu.Add((int) (_p+1),(int) (_p+1),BA.ObjectToCharSequence(_providername(_provider)),(Bitmap)(Common.Null));
}
return "";
}
/**
 * Returns true and raises activity_createmenu with the menu wrapped only when that handler exists.
 */
public boolean  _onCreateOptionsMenu(Menu menu) {
   if (processBA.subExists("activity_createmenu")) {
      processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
      return true;
   } else {
      return false;
   }
}
public static String  _toolbar1_menuitemclick(ACMenuItemWrapper _item) throws Exception{
// Subtracting 1 undoes the id offset from _activity_createmenu. The selection is cleared because
// its name belongs to the old drive's list, and then the screen is redrawn and the new list
// fetched.
_sync._initialize(processBA,frmsync.getObject(),"Sync",(int) (_item.getId()-1));
_selectedlogbook = "";
_showsync();
_downloadmetadata();
return "";
}
// "other" (sharing and picking files by hand) has no name of its own
public static String  _providername(com.obroto.divelog.sync _provider) throws Exception{
if (_provider._m_displayname.equals("")) { 
// An empty display name falls back to the localized text under this id.
return mostCurrent._common._languageselector._loadtext(4513L);};
return _provider._m_displayname;
}
// The cloud drive, the login button, the logbooks on the cloud and the sync info of the open logbook.
public static String  _showsync() throws Exception{
com.obroto.divelog.sync._metafile _mf = null;
mostCurrent._lbllogbookheader.setText(BA.ObjectToCharSequence(_providername(_sync)));
// The image array is indexed by the drive number, so the drive must be 0 to 3, matching the four
// entries.
mostCurrent._imglogo.setBitmap((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),new String[]{"syncdropbox.png","syncgoogledrive.png","synconedrive.png","syncother.png"}[_sync._getsyncprovider()]).getObject()));
mostCurrent._btnlogin.setVisible(_sync._getsyncprovider()!=_sync._providerother);
// The button text follows the state that _btnlogin_click acts on: configured means a click logs
// out.
if (_sync._isconfigured()) { 
mostCurrent._btnlogin.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20901L)));
 }else {
mostCurrent._btnlogin.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20900L)));
 };
mostCurrent._lstlogbook.Clear();
mostCurrent._lstlogbook.getTwoLinesAndBitmap().Label.setTextColor(mostCurrent._common.colorBlack);
mostCurrent._lstlogbook.getTwoLinesAndBitmap().SecondLabel.setTextColor(mostCurrent._common.colorGray);
mostCurrent._lstlogbook.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (12));
// Only entries marked Available are listed. The first line is the file name, the second the device
// name, upload time and file size, and the row value is the file name that _lstlogbook_itemclick
// stores.
for (int _i = 0; _i < _sync._getavailablelogbooks().getSize(); _i++) {
_mf = (com.obroto.divelog.sync._metafile) _sync._getavailablelogbooks().Get(_i);
if (_mf.Available) { 
mostCurrent._lstlogbook.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_mf.SqliteFile),BA.ObjectToCharSequence(_mf.DeviceName+", "+_updatedtext(_mf)+" ("+mostCurrent._format._formatfilesize(mostCurrent.activityBA,_mf.FileSize)+")"),(Bitmap)(Common.Null),(Object)(_mf.SqliteFile));};
}
// The open logbook's own sync entry: with an upload on record, the label adds its time to the file
// name.
_mf = _sync._getsyncinfo();
if (_mf.Available) { 
mostCurrent._lbllogbook.setText(BA.ObjectToCharSequence(mostCurrent._common._logbookfilename+": "+_updatedtext(_mf)));
 }else {
mostCurrent._lbllogbook.setText(BA.ObjectToCharSequence(mostCurrent._common._logbookfilename));
 };
return "";
}
// When the logbook was uploaded last.
public static String  _updatedtext(com.obroto.divelog.sync._metafile _mf) throws Exception{
// Joins the date and the time of Updated, each in the DateTime formats in force, with one space.
return anywheresoftware.b4a.keywords.DateTime.Date(_mf.Updated)+" "+anywheresoftware.b4a.keywords.DateTime.Time(_mf.Updated);
}
// The list of the logbooks on the cloud; the busy screen waits for it (other keeps it on the device).
public static String  _downloadmetadata() throws Exception{
// The busy bar shows only for a ready cloud drive, yet the fetch starts in every case;
// _sync_syncinfochanged hides the bar when the DownloadMF job ends.
if (_sync._m_ready && _sync._getsyncprovider()!=_sync._providerother) { 
_showprogress(Common.True);};
_sync._downloadmetadata();
return "";
}
public static String  _showprogress(boolean _busy) throws Exception{
// Each busy period starts indeterminate; _sync_progress switches it to a percentage. Upload and
// download stay disabled while busy.
mostCurrent._progressbar2.setIndeterminate(Common.True);
mostCurrent._progressbar2.setVisible(_busy);
mostCurrent._btnupload.setEnabled(Common.Not(_busy));
mostCurrent._btndownload.setEnabled(Common.Not(_busy));
return "";
}
public static String  _btnlogin_click() throws Exception{
String _url = "";
if (_sync._isconfigured()) { 
// After logging out, the search, the selection and the view are reset so nothing from the old
// account stays shown.
_sync._logout();
_sync._resetsearch();
_selectedlogbook = "";
_showsync();
 }else {
// the sign-in page opens in the browser, which comes back to this screen with the redirect (manifest)
_url = _sync._login();
// An empty URL opens nothing.
if (_url.equals("")==false) { 
mostCurrent._web._openbrowser(processBA,_url);};
 };
return "";
}
public static String  _btnupload_click() throws Exception{
// Nothing happens until sync reports ready.
if (_sync._m_ready==false) { 
return "";};
// a logbook not yet on the cloud joins the logbooks there (only this device's entry, no other local file)
if (_sync._getsyncinfo().Available==false) { 
_sync._loadmetadata();
_sync._getsyncinfo().Available = Common.True;};
// The bar stays until _sync_transfercomplete hides it.
_showprogress(Common.True);
_sync._startupload(mostCurrent._common._logbookfilename);
return "";
}
public static void  _btndownload_click() throws Exception{
// Runs as a resumable sub so it can wait for the backup without blocking the UI.
ResumableSub_btnDownload_Click rsub = new ResumableSub_btnDownload_Click(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: 0 checks and picks a path, 1 closes the open logbook and waits for the backup,
 * 2 starts the download, and -1 ends. Downloading the logbook that is open on a cloud drive goes
 * 0, 1, 2; any other file goes 0, 2.
 */
public static class ResumableSub_btnDownload_Click extends BA.ResumableSub {
public ResumableSub_btnDownload_Click(frmsync parent) {
this.parent = parent;
}
frmsync parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// "other" picks the file on the device; the cloud drives download the logbook chosen in the list
if (_sync._m_ready==false || (_selectedlogbook.equals("") && _sync._getsyncprovider()!=_sync._providerother)) { 
// Stops without a busy bar when sync is not ready, or when a cloud drive has nothing selected;
// with "other" an empty selection goes on.
return;};
_showprogress(Common.True);
this.state = 2;
if (_selectedlogbook.equals(mostCurrent._common._logbookfilename) && _sync._getsyncprovider()!=_sync._providerother) { 
this.state = 1;};
// Leaves the switch; the loop then runs the new state.
if (true) break;

case 1:
// the open logbook is overwritten: the quick backup keeps a copy of it and leaves it closed until the download is done
_logbookclosed = Common.True;
// Registers this sub for the backup's "complete" event and returns; state 2 is set first, so the
// resume continues with the download.
Common.WaitFor("complete", processBA, this, mostCurrent._common._backuphelper._quickbackup(Common.False));
this.state = 2;
return;
case 2:
this.state = -1;
_sync._startdownload(_selectedlogbook);
if (true) break;
            }
        }
    }
}
public static String  _lstlogbook_itemclick(int _index,Object _value) throws Exception{
// Only stores the choice; the list is not redrawn.
_selectedlogbook = BA.ObjectToString(_value);
return "";
}
/**
 * After sign-in, redraws with the login button now set to log out, and fetches the list of the new
 * account.
 */
public static String  _sync_logincomplete() throws Exception{
_showsync();
_downloadmetadata();
return "";
}
public static String  _sync_loginerror() throws Exception{
// a renewal of the sign-in that failed also ends the transfer that asked for it
_sync_transfercomplete();
_showsync();
return "";
}
public static String  _sync_syncinfochanged() throws Exception{
// Only the metadata job ends the busy state here; an upload or download keeps it until
// _sync_transfercomplete.
if (_sync._m_jobname.equals("DownloadMF")) { 
_showprogress(Common.False);};
_showsync();
return "";
}
public static String  _sync_progress(int _done,int _total) throws Exception{
mostCurrent._progressbar2.setIndeterminate(Common.False);
// Percent done: 3 of 8 gives 37.5, cast to 37. With total 0, a done of 0 gives NaN and a cast of
// 0, while a positive done gives infinity and Integer.MAX_VALUE.
mostCurrent._progressbar2.setProgress((int) (_done*100.0/_total));
return "";
}
public static String  _sync_transfercomplete() throws Exception{
// the list is read again: a download gives the open logbook's sync entry the name of the file it fetched
_sync._loadmetadata();
// a downloaded open logbook is opened again
if (_logbookclosed) { 
_logbookclosed = Common.False;
// Reopens the downloaded file and sets the common changed flag.
mostCurrent._common._openlogbook(mostCurrent.activityBA);
mostCurrent._common._logbookchanged = Common.True;
 };
_showprogress(Common.False);
return "";
}
/**
 * Nothing to save on pause; the sync state is static and outlives the screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
IntentWrapper _in = null;
// the browser's redirect after the sign-in starts this screen: it is handed to sync once
_in = mostCurrent._activity.GetStartingIntent();
// Compared by identity, so the same intent seen on a later resume is not handed to sync twice,
// while a new one set by onNewIntent is.
if (_in.getObject()!=_handledintent) { 
_handledintent = _in.getObject();
_sync._handleintent(_in);
 };
return "";
}
/**
 * Runs on each creation, giving empty view wrappers that LoadLayout then binds.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._pansync = new PanelWrapper();
mostCurrent._panlogbook = new PanelWrapper();
mostCurrent._panstatus = new PanelWrapper();
mostCurrent._imglogo = new ImageViewWrapper();
mostCurrent._lbllogbookheader = new LabelWrapper();
mostCurrent._lbllogbook = new LabelWrapper();
mostCurrent._lstlogbook = new ListViewWrapper();
mostCurrent._btnlogin = new ButtonWrapper();
mostCurrent._btnupload = new ButtonWrapper();
mostCurrent._btndownload = new ButtonWrapper();
mostCurrent._progressbar2 = new ProgressBarWrapper();
return "";
}
/**
 * Runs once per process, so sync, the selection and the closed flag outlive recreations of the
 * screen.
 */
public static String  _process_globals() throws Exception{
// one sync for the screen's life: it outlives the browser's sign-in page
_sync = new com.obroto.divelog.sync();
_handledintent = new Object();
_selectedlogbook = "";
_logbookclosed = false;
return "";
}
/**
 * Makes toolbar1 the action bar with the localized title and a menu listener that feeds
 * _toolbar1_menuitemclick. It lifts the toolbar by 4 dip and shows the up arrow, whose click
 * finishes the screen. The dark theme also recolors the status bar and the toolbar.
 */
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1110L)));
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
}
