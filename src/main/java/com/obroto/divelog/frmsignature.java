/*
 * Hosts the signature pad for a single dive log entry, running on the B4A runtime, where `BA`
 * objects dispatch lifecycle, menu, key and touch events to the static underscore methods by name.
 * `onCreate` creates the process-wide `processBA` once, then polls until the layout has a size.
 * Only then does `afterFirstLayout` build the activity's `BA`, run the globals initialisers, and
 * raise `activity_create` and then `activity_resume`. `activity_create` picks the dive, loads any
 * stored signature into the `signature` object and sets up the toolbar. Touch strokes draw on the
 * panel, and the toolbar menu edits the drawing or saves it as hex into the Signature table before
 * closing the screen. `mostCurrent` is shared static state that every handler reads, and pause,
 * resume and a second instance all reassign it.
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
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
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

public class frmsignature extends  AppCompatActivity implements B4AActivity{
	/**
	 * The instance that events are routed to. `onCreate` and `onResume` set it, `onPause` clears
	 * it unless `dontPause` is set, and most callbacks compare `this` against it to ignore stale
	 * instances.
	 */
	public static frmsignature mostCurrent;
	/**
	 * Reset to false by each `onCreate` and set by `WaitForLayout` once a nonzero width has been
	 * seen, so the poll stops and `afterFirstLayout` runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to `activity_create` as its first-time flag. It is true only for the first creation
	 * in the process and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first `onCreate` in the process and kept across instances, so hooks, event
	 * lookups and the paused flag survive recreation.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Held weakly so that a paused, non-finishing instance does not stay alive. The next
     * `onCreate` finishes it if it is still around and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, `onPause` still raises `activity_pause` but keeps the activity marked as running
     * and keeps `mostCurrent`.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmsignature.class;
	}
    /**
     * Caches whether a handler exists, so the name lookup is done only on the first key event.
     * Null means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds the shared `BA` and sets the device density
		// used by `BALayout`. Later instances instead finish the previous instance that is still
		// alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmsignature");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmsignature).");
				p.finish();
			}
		}
        // The activity counts as paused until `afterFirstLayout` has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared reference to the old activity `BA` until the new one exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the view has not been measured yet, so the check is retried after
			// 5 ms. Once it is measured, the measured size is fixed into the layout parameters.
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
        // A newer instance may have replaced this one while the poll ran. In that case it owns the
        // events and this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmsignature");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmsignature", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set up first, then this activity's globals (new toolbar and
        // `signature` objects), and only then is `activity_create` raised, because create relies
        // on both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmsignature) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can leave `mostCurrent` pointing elsewhere, for example after a
		// pause. In that case resume is not raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmsignature) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection on API 11 and later so that the options menu is rebuilt and
        // picks up items added during create.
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
		// Items collect in order, and each is added to the menu in that order by
		// `onCreateOptionsMenu`.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a home-click handler exists, so the up arrow
            // can trigger `_activity_actionbarhomeclick`.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu. With no items and no hook, returning
        // false means no menu is shown.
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
				        // The value 1 is `SHOW_AS_ACTION_IF_ROOM`, so items marked for the bar go
				        // there when space allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Event names are lowercased with the runtime's culture so they match the handler
            // lookup, for example `Save` raises `save_click`.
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
        // The up arrow arrives as `android.R.id.home`. It raises `activity_actionbarhomeclick`,
        // whose handler below finishes the screen.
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
		/**
		 * A null result or true from the `activity_keypress` handler counts as consumed. A false
		 * result for the back key finishes the activity. Any other false result lets the system
		 * handle the key.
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
        // Hooks get the first chance at the key. Only if no hook consumes it is the keypress
        // handler consulted, and only if one exists.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18, back is always reported as consumed right away, and the handler runs on
			// a later message loop turn. Whether the activity finishes is decided there.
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
		// Same lazy check as for key down. Without an `activity_keyup` handler the key goes
		// straight to the default handling.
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
		// Replacing the stored intent means later `getIntent` calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before `afterFirstLayout` has run finds no `_activity`, so no pause event is
        // raised for a create that never happened.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmsignature) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmsignature) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so that a recreated instance can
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
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume `activityBA` is still null, and `afterFirstLayout` raises resume
        // itself. Later resumes post a message, so the event runs after the lifecycle call
        // returns.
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
            frmsignature current = mostCurrent;
            // The message is dropped if another instance became current or the activity was paused
            // before it ran.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmsignature) Resume **");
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
        // One `activity_permissionresult` event is raised per permission. A grant result of 0
        // (`PERMISSION_GRANTED`) becomes true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    public static void initializeProcessGlobals() {
        try {
            // Looks up the package's `main` class by reflection and runs its process globals. Any
            // failure is rethrown unchecked, so the create cannot continue past it.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public AppCompatBase appCompatBase = null;
public ACActionBar actionBar = null;
public ACToolbarDarkWrapper _toolbar1 = null;
// the pad, the signature class drawing on it, and the dive it signs (frmlogbook._logid, the newest when 0)
public PanelWrapper _pansignature = null;
public signature _sig = null;
public int _diveid = 0;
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
 * Pressing the up arrow closes the pad without saving.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
String _hex = null;
// The layout must be loaded first, since it supplies `_pansignature` and `_toolbar1`.
mostCurrent._activity.LoadLayout("desSignature",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
mostCurrent._diveid = frmlogbook._logid;
// A dive id of 0, or one whose Logbook row no longer exists, falls back to the entry with the
// highest Number. For example, with entries numbered 1 to 40, the ID of number 40 is used.
if (mostCurrent._diveid==0 || mostCurrent._common._database._recordexists("Logbook",mostCurrent._diveid)==false) { 
mostCurrent._diveid = mostCurrent._format._toint(processBA,(Object)(mostCurrent._common._database.queryScalar("SELECT ID FROM Logbook ORDER BY Number DESC LIMIT 1")));
 };
// the dive's signature, when it has one, is on the pad to be changed
mostCurrent._sig._initialize(mostCurrent.activityBA);
// If a dive has several Signature rows, only the one with the lowest ID is read, which is the same
// row the save updates.
_hex = mostCurrent._common._database._database.ExecQuerySingleResult2("SELECT Signature FROM Signature WHERE LogID = ? ORDER BY ID LIMIT 1",new String[]{BA.NumberToString(mostCurrent._diveid)});
if (_hex!=null) { 
mostCurrent._sig._setsignature(new ByteConverter().HexToBytes(_hex));};
_setuptoolbar();
return "";
}
/**
 * The menu is cleared first so rebuilding it does not add duplicates. Each item id, 1 to 4,
 * selects the matching case in `_toolbar1_menuitemclick`.
 */
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
_menu.Clear();
_menu.Add((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20217L)),(Bitmap)(Common.Null));
_menu.Add((int) (2),(int) (2),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20218L)),(Bitmap)(Common.Null));
_menu.Add((int) (3),(int) (3),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20219L)),(Bitmap)(Common.Null));
_menu.Add((int) (4),(int) (4),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(21105L)),(Bitmap)(Common.Null));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Redraws the pad from the `signature` object, for example after returning to the screen.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._sig._drawsignature(mostCurrent._pansignature);
return "";
}
// A stroke as the class takes it: started (low and high resolution) on down, drawn on each move, its jitter trimmed on up.
public static String  _pansignature_touch(int _action,float _x,float _y) throws Exception{
// Actions other than down, move and up skip the switch but still cause a redraw.
switch (_action) {
case android.view.MotionEvent.ACTION_DOWN: {
mostCurrent._sig.startSegment(_x,_y);
mostCurrent._sig.markPoint(_x,_y);
break; }
case android.view.MotionEvent.ACTION_MOVE: {
mostCurrent._sig.drawSegment(_x,_y);
mostCurrent._sig.drawSegmentHighRes(_x,_y);
break; }
case android.view.MotionEvent.ACTION_UP: {
mostCurrent._sig._undolastpoint();
mostCurrent._sig._undolasthighres();
break; }
}
mostCurrent._sig._drawsignature(mostCurrent._pansignature);
return "";
}
// undo the last stroke, redo it, clear the pad, save: the dive's Signature row gets the class's bytes in hex
public static String  _toolbar1_menuitemclick(ACMenuItemWrapper _item) throws Exception{
List _values = null;
String _id = null;
// Cases 1 to 3 call `_splitsignature`, `_undolaststroke` and `_reset`, then fall through to the
// redraw at the end.
switch (_item.getId()) {
case 1: {
mostCurrent._sig._splitsignature();
break; }
case 2: {
mostCurrent._sig._undolaststroke();
break; }
case 3: {
mostCurrent._sig._reset();
break; }
case 4: {
// Nothing is written when the pad is empty or no dive was found. The activity closes either way.
if (mostCurrent._sig.hasSignature() && mostCurrent._diveid!=0) { 
_values = new List();
_values.Initialize();
// The value list is built in the order of the placeholders. The hex bytes and the timestamp come
// first, followed by either the row ID for the update or ID, LogID and UUID for the insert.
_values.Add((Object)(new ByteConverter().HexFromBytes(mostCurrent._sig.getSignatureBytes(Common.True))));
_values.Add((Object)(mostCurrent._format.nowStamp(processBA)));
_id = mostCurrent._common._database._database.ExecQuerySingleResult2("SELECT ID FROM Signature WHERE LogID = ? ORDER BY ID LIMIT 1",new String[]{BA.NumberToString(mostCurrent._diveid)});
// An existing row is overwritten, so the dive keeps one signature row instead of gaining a new one
// on each save. For example, the values [hex, stamp, 7] bind to `Signature=?`, `Updated=?` and
// `ID=?`.
if (_id!=null) { 
_values.Add((Object)(_id));
mostCurrent._common._database._execnonquerywithparams("UPDATE Signature SET Signature=?, Updated=? WHERE ID=?",_values);
 }else {
_values.AddAll(Common.ArrayToList(new Object[]{mostCurrent._common._database.nextId("Signature"),mostCurrent._diveid,mostCurrent._format.newUuid(processBA)}));
mostCurrent._common._database._execnonquerywithparams("INSERT INTO Signature (Signature, Updated, ID, LogID, UUID) VALUES (?, ?, ?, ?, ?)",_values);
 };
 };
// Saving closes the screen, so the redraw below runs only for cases 1 to 3.
mostCurrent._activity.Finish();
return "";
 }
}
mostCurrent._sig._drawsignature(mostCurrent._pansignature);
return "";
}
/**
 * Wraps the system menu for the `activity_createmenu` handler. Returning false when no handler
 * exists leaves the screen without an options menu.
 */
public boolean  _onCreateOptionsMenu(Menu menu) {
   if (processBA.subExists("activity_createmenu")) {
      processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
      return true;
   } else {
      return false;
   }
}
/**
 * Runs for each new activity instance before `activity_create`, so each instance starts with fresh
 * toolbar objects and an empty `signature`.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._sig = new signature();
mostCurrent._diveid = 0;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
// The toolbar must become the action bar before the menu listener is set, so that menu clicks
// reach `_toolbar1_menuitemclick`.
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1114L)));
mostCurrent._toolbar1.InitMenuListener();
mostCurrent.appCompatBase.SetElevation(mostCurrent._toolbar1.getObject(),Common.DipToCurrent((int) (4)));
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
mostCurrent.actionBar.setShowUpIndicator(Common.True);
// Only the dark theme recolours the status bar and toolbar. Otherwise the layout's own colours
// stay.
if (mostCurrent._common.isDark) { 
mostCurrent._systemtools._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._common.colorDarkBlue);
mostCurrent._toolbar1.setColor(mostCurrent._common.colorMidBlue);
 };
return "";
}
}
