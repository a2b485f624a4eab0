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
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frmimport extends  AppCompatActivity implements B4AActivity{
	/**
	 * The instance that receives events. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is true, which is why the runnables and afterFirstLayout compare against it
	 * before doing anything.
	 */
	public static frmimport mostCurrent;
	/**
	 * Reset by each onCreate and set once the root layout has been measured, so a pending
	 * WaitForLayout stops after the first successful run.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; that event gets it as
	 * its FirstTime argument, and afterFirstLayout clears it right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances of this screen for the life of the process. Only the first onCreate
	 * builds it, and later creations reuse its loaded subs.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weakly holds an instance that paused without finishing, so that a newer instance's onCreate
     * can finish it instead of leaving two alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the runtime unpaused and leaves
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmimport.class;
	}
    /**
     * Cached subExists answers for the key subs. Null means not looked up yet; the lookup happens
     * on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// Only the first creation builds processBA and sets the device scale from the display
		// density. Any later creation finishes an earlier, non-finishing instance still reachable
		// through previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmimport");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmimport).");
				p.finish();
			}
		}
        // The runtime counts as paused from here until afterFirstLayout has raised activity_create
        // and unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA is dropped until afterFirstLayout installs the one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // When startFromActivity returns true, the layout wait is posted here after 5 ms.
        // Otherwise wl stays with that helper, which received it as an argument.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms on the main handler while the root layout's width is 0. Once
	 * measured, it pins the layout params to the measured height and width in pixels and runs
	 * afterFirstLayout on the current instance.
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
	 * An instance replaced by a newer one before its layout was ready does nothing here.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// activityBA binds this instance and its layout to processBA. The shared copy is only a
		// weak reference, so processBA does not keep a destroyed activity alive.
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmimport");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the static view id counter before this activity's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmimport", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals (through main) come first, then this screen's _globals, and both before
        // activity_create, because _activity_create calls methods on the wrappers that _globals
        // creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmimport) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has received true, so any later creation passes
		// false.
		isFirst = false;
		// If activity_create made another instance current, this one skips the resume steps.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmimport) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu now, since activity_create may have added items through
        // addMenuItem. The call is made by reflection, and failures are only printed.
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
		// Items are kept in the order they were added, and onCreateOptionsMenu turns each one into
		// a menu entry.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists. It
            // is reached by reflection, and any exception there is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the whole menu, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added tells Android not to show the menu.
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
            // Each entry raises <eventName>_click, lowercased with BA.cul, with the item's title
            // as sender; for example, eventName "mnuHelp" raises "mnuhelp_click".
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
        // The up arrow that _setuptoolbar turns on arrives here as android.R.id.home and becomes
        // activity_actionbarhomeclick, which finishes the screen.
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
	 * Carries one key code to the activity_keypress sub, either run at once through runDirectly or
	 * posted to the handler through run.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true answer consumes the key. A false answer finishes the activity for Back
		 * and hands any other key to the system.
		 */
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
			// From API 18 on, Back is consumed at once and activity_keypress runs later on the
			// handler, so its answer only decides whether to finish. Every other key is asked
			// synchronously and falls through to super when not consumed.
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
			// Same rule as for key presses: a null or true answer from activity_keyup consumes the
			// release.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent() calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause before afterFirstLayout has created _activity, and nothing for
        // an instance that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before activity_pause is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmimport) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmimport) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing() as UserClosed: true when the activity is being
        // finished (Back, Finish), false for a plain pause.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so a later onCreate can finish it.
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
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }  
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume after onResume, but only when the instance it was posted for is
      * still current when it runs. The weak reference keeps the queued message from holding the
      * activity.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmimport current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmimport) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// processBA gets the full result first. The hook then receives only the request and result
		// codes, without the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with true when its grant
        // result is 0 (PackageManager.PERMISSION_GRANTED); two permissions give two events.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Calls initializeProcessGlobals on the package's main class by reflection. Any failure is
     * rethrown unchecked, which aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Of the module fields below, this screen's code uses _common, _systemtools, _binary and
 * _srvcontentchooser, always through mostCurrent.
 */
public Common __c = null;
public AppCompatBase appCompatBase = null;
public ACActionBar actionBar = null;
public ACToolbarDarkWrapper _toolbar1 = null;
public LabelWrapper _lbldesc = null;
public ButtonWrapper _btnimport = null;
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

/**
 * Reached from onOptionsItemSelected when the toolbar's up arrow is tapped.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs on every creation with the same steps, since _firsttime is not read. It needs the wrappers
 * from _globals and fills the description label with text 20000.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("desImport",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
_setuptoolbar();
mostCurrent._lbldesc.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20000L)));
return "";
}
public static void  _btnimport_click() throws Exception{
// Each tap creates a new routine without a parent and runs it from state 0 up to its first
// WaitFor; the rest runs when the picker's result arrives.
ResumableSub_btnImport_Click rsub = new ResumableSub_btnImport_Click(null);
rsub.resume(processBA, null);
}
// Lets the user pick a file, copies it into the cache and hands it to the reader of its kind: a .fit
// file, a .dlexch item file, a DiveSoft dive file or another logbook (SQLite), by name or signature.
public static class ResumableSub_btnImport_Click extends BA.ResumableSub {
public ResumableSub_btnImport_Click(frmimport parent) {
this.parent = parent;
}
frmimport parent;
/**
 * The routine's locals are fields because resume returns at every WaitFor and is called again
 * later with the result.
 */
Phone.ContentChooser _filepicker = null;
boolean _success = false;
String _dir = "";
String _filename = "";
String _targetfile = "";
String _signature = "";
byte[] _head = null;
File.InputStreamWrapper _in = null;
com.obroto.divelog.importdata _imp = null;
com.obroto.divelog.dive _d = null;
com.obroto.divelog.importdivemate _dm = null;
com.obroto.divelog.exchange _ex = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case runs one step and sets the next state. A return leaves the routine waiting, and
    // state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
    return;

case 0:
this.state = 1;
// The content chooser service runs only while the picker is open and is stopped in case 30.
Common.StartService(processBA,(Object)(mostCurrent._srvcontentchooser.getObject()));
_filepicker = new Phone.ContentChooser();
_filepicker.Initialize("FilePicker");
_filepicker.Show(processBA,"*/*",mostCurrent._common._languageselector._loadtext(3047L));
// Resumes in case 30 with result[0] the success flag, result[1] the directory and result[2] the
// file name.
Common.WaitFor("filepicker_result", processBA, this, null);
this.state = 30;
return;
case 30:
this.state = 1;
_success = (Boolean) result[0];
_dir = (String) result[1];
_filename = (String) result[2];
;
Common.StopService(processBA,(Object)(mostCurrent._srvcontentchooser.getObject()));
if (true) break;

case 1:
this.state = 29;
// A cancelled or failed pick leaves the state at 29, the end.
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 13;
// Whatever _getfilename returns is reduced to its last path segment, so the copy lands directly in
// the cache directory; for example, "a/b/Log.FIT" becomes "Log.FIT".
_targetfile = mostCurrent._systemtools._getfilename(mostCurrent.activityBA,"_display_name",_filename);
_targetfile = new java.io.File(_targetfile).getName();
File.Copy(_dir,_filename,File.getDirInternalCache(),_targetfile);
// The first 16 bytes are read once for sniffing and that stream is closed. The signature is the
// first 4 of them read as UTF-8.
_head = new byte[(int) (16)];
_in = File.OpenInput(File.getDirInternalCache(),_targetfile);
_in.ReadBytes(_head,(int) (0),(int) (16));
_in.Close();
_signature = mostCurrent._binary._utf8ofbytes(mostCurrent.activityBA,_head,(int) (0),(int) (4));
_ex = new com.obroto.divelog.exchange();
_ex._initialize(processBA);
_imp = new com.obroto.divelog.importdata();
_imp._initialize(processBA);
// A second stream from the start of the cached copy is what the chosen reader receives.
_in = File.OpenInput(File.getDirInternalCache(),_targetfile);
// The tests run in this order, so a name ending in .fit in any letter case wins whatever the
// content. Bytes are only looked at when neither extension matches. With no match at all, the
// state stays 13.
if (_targetfile.toLowerCase().endsWith(".fit")) { 
this.state = 5;
}else if(_targetfile.toLowerCase().endsWith(_ex._getfileextension())) { 
this.state = 7;
}else if((_signature).equals("DivE") || (_signature).equals("DiVE")) { 
this.state = 9;
}else if((mostCurrent._binary._utf8ofbytes(mostCurrent.activityBA,_head,(int) (0),(int) (15))).equals("SQLite format 3")) { 
this.state = 11;
}if (true) break;

case 5:
this.state = 27;
// When _importfit returns null, nothing is imported, no toast is shown and the change flag is left
// alone.
_d = _imp._importfit(_in,File.Size(File.getDirInternalCache(),_targetfile),Common.False,Common.False);
if (_d != null) { 
_imp._importdive(_d);
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3061L)),Common.True);
mostCurrent._common._logbookchanged = Common.True;
 };
if (true) break;

case 7:
this.state = 27;
_ex._readfile(File.getDirInternalCache(),_targetfile);
// Every item read from the file is imported by index, from 0 to size-1. A file with no items
// imports nothing but still shows the toast.
for (_i = (int) (0); _i <= _ex._getdata().getSize()-1; _i++) {
_ex._importitem(_i,Common.False);
}
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3061L)),Common.True);
mostCurrent._common._logbookchanged = Common.True;
if (true) break;

case 9:
this.state = 27;
_d = _imp._readdivesoft(_in,File.Size(File.getDirInternalCache(),_targetfile),Common.False);
_imp._importdive(_d);
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3061L)),Common.True);
mostCurrent._common._logbookchanged = Common.True;
if (true) break;

case 11:
this.state = 27;
// The shared stream is closed here because the SQLite import is given the cached file name. Its
// wait resumes in case 31, which goes straight to 29.
_in.Close();
_dm = new com.obroto.divelog.importdivemate();
_dm._initialize(processBA);
Common.WaitFor("complete", processBA, this, _dm._import(_targetfile));
this.state = 31;
return;
case 31:
this.state = 29;
mostCurrent._common._logbookchanged = Common.True;
if (true) break;

case 13:
this.state = 27;
// Files that match no reader end here; the message names the cached file and is shown without
// waiting for it.
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext2(20001L,_targetfile)),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3047L)),processBA);
if (true) break;

case 27:
this.state = 29;
// The .fit, exchange, dive-file and unknown branches all pass through here, where the stream
// opened for the reader is closed.
_in.Close();
if (true) break;

case 29:
this.state = -1;
;
if (true) break;
            }
        }
    
}
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Creates new, empty wrappers on every creation, before activity_create uses them.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._lbldesc = new LabelWrapper();
mostCurrent._btnimport = new ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The up indicator set here is what produces the android.R.id.home selection handled in
 * onOptionsItemSelected. The dark theme additionally recolours the status bar and toolbar from
 * common.
 */
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1107L)));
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
