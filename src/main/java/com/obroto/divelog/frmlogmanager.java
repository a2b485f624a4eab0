/*
 * Lists the logbook files ending in .sql in the configured logbook folder and lets the user open,
 * create, rename, delete, import, export, email, refresh or restore them from a toolbar menu. The
 * Android lifecycle methods build a per-process BA and a per-instance BA, wait until the layout
 * has been measured, and then raise activity_create and activity_resume, which the static
 * underscore methods handle. Those handlers reach views and modules through the static
 * mostCurrent. A list click stores the chosen file in _selectedlogbook, and the button handlers
 * then act on that file. Actions that must wait for a dialog, picker or restore run as
 * ResumableSub state machines that return at each WaitFor and are resumed later with its result.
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

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Hosts the screen. B4AActivity lets the BA runtime add menu items to it.
 */
public class frmlogmanager extends  AppCompatActivity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. Every static handler below reads it, so they only work while an instance is current.
	 */
	public static frmlogmanager mostCurrent;
	/**
	 * Reset to false in each onCreate and set once by WaitForLayout, so the one-time setup in
	 * afterFirstLayout runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, and is passed as
	 * that event's FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances and built only by the first onCreate in the process. Event lookup
	 * and raising go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context, null until afterFirstLayout. onResume uses the null to skip the resume
	 * message on a first start, because afterFirstLayout raises resume itself then.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem call. It stays null when no items were added, and
     * onCreateOptionsMenu then returns false.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that only one instance of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent and the paused flag
     * unchanged.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmlogmanager.class;
	}
    /**
     * Null until the first key event, then caches whether an activity_keypress handler exists, so
     * the lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA, loads its handler subs and
		// records the display density that layout scaling uses.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmlogmanager");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmlogmanager).");
				p.finish();
			}
		}
        // Marks the process as paused until the layout is measured. It also drops the previous
        // activity context, whose views belonged to another instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The same WaitForLayout object goes to startFromActivity. It is posted here only when
        // that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, pins the layout parameters to
	 * the measured size, and then runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            // The instance may have paused, which clears mostCurrent, before layout completed. The
            // poll then stops.
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing height and width to the measured pixels keeps later layout loading based on
			// this size rather than on wrap or match rules.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance context and activity wrapper, sets up globals, and raises
	 * activity_create and then activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current during the layout wait. This stale one then
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmlogmanager");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering at zero for the views about to be loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmlogmanager", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Both sets of globals must exist before activity_create, because _globals creates the
        // view wrappers that LoadLayout binds.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmlogmanager) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity or finish this one. In that case resume is
		// not raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmlogmanager) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invalidating the options menu through reflection makes Android call onCreateOptionsMenu
        // again now that the handlers are ready.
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
            // The home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists. Reflection failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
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
            // Event names are lowercased with BA.cul. For example, an item named "Save" raises
            // "save_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 /**
  * Forwards a menu click to processBA as the lowercased event name plus "_click", with the item
  * title as sender, and always reports the click as consumed.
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
        // The home button raises activity_actionbarhomeclick, which in this class finishes the
        // activity. Other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
		    return super.onOptionsItemSelected(item); 
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Lets a hook adjust the menu each time it is about to show, and always allows it to be
		// shown.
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
	 * Raises activity_keypress for one key code, either directly or as a posted Runnable with the
	 * code in kc.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the handler consumed the key.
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
			// On API 18 and later, Back is posted and reported as handled at once. The handler's
			// answer arrives later, so finishing is left to runDirectly.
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
		// Replacing the stored intent makes later getIntent calls return the new one instead of
		// the launching intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has no wrapper or context to report with, so it is
        // ignored.
        if (_activity == null)
            return;
		// A pause from an instance that is no longer current must not clear the newer instance's
		// state.
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed so they do not outlive the window.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmlogmanager) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmlogmanager) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so a later onCreate does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		// Sets mostCurrent immediately, while the resume event itself is delayed through the
		// handler.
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
      * Runs after the lifecycle call returns. It unpauses the process and raises activity_resume
      * only if the instance it was made for is still mostCurrent, checked both before and after
      * logging.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmlogmanager current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmlogmanager) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// The result goes to processBA first. The hook then receives only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, with true when the grant code is 0
        // (PERMISSION_GRANTED). For example, two permissions with one granted raise (p1, true) and
        // (p2, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Loads the application's main class by package name and calls its initializeProcessGlobals.
     * Any failure is rethrown as a RuntimeException, which aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * File name, with extension, that the buttons act on. An empty string means nothing is selected.
 * It is set by list clicks and by _refreshlogbooks.
 */
public static String _selectedlogbook = "";
public Common __c = null;
public AppCompatBase appCompatBase = null;
public ACActionBar actionBar = null;
public ACToolbarDarkWrapper _toolbar1 = null;
public XmlLayoutBuilder layoutBuilder = null;
/**
 * Created in _globals and bound to views by LoadLayout in _activity_create.
 */
public ListViewWrapper _lstlogbook = null;
public PanelWrapper _pandir = null;
public LabelWrapper _lbldir = null;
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
 * The home arrow closes this screen.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}

/**
 * Loads the layout, applies the theme, configures the list selector, shows the folder, and sets up
 * the toolbar.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
JavaObject _jo = null;
ColorDrawable _cd = null;
mostCurrent._activity.LoadLayout("desLogManager",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
// Wraps the native list view so setChoiceMode and setSelector can be called on it directly.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._lstlogbook.getObject());
_cd = new ColorDrawable();
// The selector is light gray, RGB(220,220,220), on the light theme and colorWhite on the dark
// theme. Both use corner radius 0.
if (mostCurrent._common.isDark==Common.False) { 
_cd.Initialize(Colors.RGB((int) (220),(int) (220),(int) (220)),(int) (0));
 }else {
_cd.Initialize(mostCurrent._common.colorWhite,(int) (0));
 };
// single choice mode with a theme-dependent selector
_jo.RunMethod("setChoiceMode",new Object[]{(Object)(1)});
_jo.RunMethod("setSelector",new Object[]{_cd.getObject()});
// With the public folder, a fixed path is shown, in German or English depending on the language.
// Otherwise "/storage/emulated/0/" is removed from the folder path. For example,
// "/storage/emulated/0/Logs/" shows as "Logs/".
if (mostCurrent._common.usePublicFolder) { 
if (mostCurrent._common._languageselector._getselectedlanguage().equals("German")) { 
mostCurrent._lbldir.setText(BA.ObjectToCharSequence("Interner Speicher/Diving Log/"));
 }else {
mostCurrent._lbldir.setText(BA.ObjectToCharSequence("Internal Storage/Diving Log/"));
 };
 }else {
mostCurrent._lbldir.setText(BA.ObjectToCharSequence(mostCurrent._common._logbookfolder.replace("/storage/emulated/0/","")));
 };
_setuptoolbar();
return "";
}

/**
 * Rebuilds the toolbar menu. Ids 1 to 10 match the switch in ResumableSub_ToolBar1_MenuItemClick.
 * Only the first two items carry icons and are always shown on the bar.
 */
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
_menu.Clear();
_menu.Add2((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1008L)),mostCurrent.appCompatBase.GetDrawable("ic_check_white_24dp")).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
_menu.Add2((int) (2),(int) (2),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1015L)),mostCurrent.appCompatBase.GetDrawable("ic_add_white_24dp")).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
_menu.Add((int) (3),(int) (3),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1016L)),(Bitmap)(Common.Null));
_menu.Add((int) (4),(int) (4),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1007L)),(Bitmap)(Common.Null));
_menu.Add((int) (5),(int) (5),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3047L)),(Bitmap)(Common.Null));
_menu.Add((int) (6),(int) (6),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3048L)+"/"+mostCurrent._common._languageselector._loadtext(3529L)),(Bitmap)(Common.Null));
_menu.Add((int) (7),(int) (7),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(7036L)),(Bitmap)(Common.Null));
_menu.Add((int) (8),(int) (8),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1014L)),(Bitmap)(Common.Null));
_menu.Add((int) (9),(int) (9),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3514L)),(Bitmap)(Common.Null));
_menu.Add((int) (10),(int) (10),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(6513L)),(Bitmap)(Common.Null));
// Item 4 (delete) starts disabled. _lstlogbook_itemclick enables it when the clicked entry is not
// the open logbook.
_menu.FindItem((int) (4)).setEnabled(Common.False);
return "";
}

/**
 * Nothing needs saving on pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}

public static String  _activity_resume() throws Exception{
// Lists the folder again on every resume, so files changed while away are shown.
_refreshlogbooks();
return "";
}

public static void  _btndelete_click() throws Exception{
// Starts the confirm-and-delete flow. It returns at the first WaitFor, and the rest runs when the
// message box answers.
ResumableSub_btnDelete_Click rsub = new ResumableSub_btnDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each state is a step of the delete flow. State 15 is the re-entry point after the confirmation
 * box, 11 is the error branch, and -1 means done.
 */
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
public ResumableSub_btnDelete_Click(frmlogmanager parent) {
this.parent = parent;
}
frmlogmanager parent;
int _msgresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Loops through states until state -1 returns or a WaitFor returns early.
    while (true) {
        try {
        switch (state) {
            case -1:
    return;

case 0:
this.state = 1;
if (true) break;

case 1:
// When the selection is empty, is the open logbook or no longer exists, the flow jumps to 14 and
// ends without any message.
this.state = 14;
// the open logbook cannot be deleted
if (mostCurrent._selectedlogbook.equals("") == false && mostCurrent._selectedlogbook.equals(mostCurrent._common._logbookfilename) == false && File.Exists(mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The confirmation shows the logbook name without ".sql". msgbox_result re-enters at state 15.
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3503L)),BA.ObjectToCharSequence(_getlogbookname(mostCurrent._selectedlogbook)),mostCurrent._common._languageselector._loadtext(1000L),"",mostCurrent._common._languageselector._loadtext(1001L),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 4;
// result[0] holds the button pressed. Only POSITIVE leads to the delete.
_msgresult = ((Number)result[0]).intValue();
;
if (true) break;

case 4:
this.state = 13;
if (_msgresult==DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// Setting catchState to 11 sends any exception from the delete or the refresh to the error branch
// instead of to the caller.
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
File.Delete(mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook);
_refreshlogbooks();
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
// Logs the stored exception and shows a toast. The flow then ends normally.
Common.LogImpl("586376458",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3504L)),Common.False);
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
;
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        } catch (Exception e) {
            // With no catch state active the exception propagates. Otherwise it is stored for
            // LastException and the flow jumps to the catch state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
        }
    
}
}
/**
 * Mails the selected logbook as an attachment. An empty or missing selection does nothing.
 */
public static String  _btnemail_click() throws Exception{
if (mostCurrent._selectedlogbook.equals("") == false && File.Exists(mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook)) { 
// close the open database before the file is sent
if (mostCurrent._selectedlogbook.equals(mostCurrent._common._logbookfilename)) { 
if (mostCurrent._common._database.IsInitialized()) { 
if (mostCurrent._common._database._getisopen()) { 
mostCurrent._common._database._close();
 };
 };
 };
mostCurrent._web._sendemailwithattachment(mostCurrent.activityBA,"",mostCurrent._selectedlogbook,"",mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook);
// Reopens the logbook that was closed for sending, so the app keeps working on it.
if (mostCurrent._selectedlogbook.equals(mostCurrent._common._logbookfilename)) { 
mostCurrent._common._openlogbook(mostCurrent.activityBA);
 };
 };
return "";
}
/**
 * Hands the selected file to the export routine, closing and reopening the database when the file
 * is the open logbook. An empty or missing selection does nothing.
 */
public static String  _btnexport_click() throws Exception{
if (mostCurrent._selectedlogbook.equals("") == false && File.Exists(mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook)) { 
// close the open database before the file is exported
if (mostCurrent._selectedlogbook.equals(mostCurrent._common._logbookfilename)) { 
if (mostCurrent._common._database.IsInitialized()) { 
if (mostCurrent._common._database._getisopen()) { 
mostCurrent._common._database._close();
 };
 };
 };
mostCurrent._systemtools._exportfile(mostCurrent.activityBA,mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook,Common.True,mostCurrent._selectedlogbook);
if (mostCurrent._selectedlogbook.equals(mostCurrent._common._logbookfilename)) { 
mostCurrent._common._openlogbook(mostCurrent.activityBA);
 };
 };
return "";
}
public static void  _btnimport_click() throws Exception{
// Starts the import flow, which waits first for the file picker and then possibly for an overwrite
// confirmation.
ResumableSub_btnImport_Click rsub = new ResumableSub_btnImport_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 37 resumes after the picker and 38 after the overwrite box. State 12 is the fallback taken
 * when the picked file's name cannot be read.
 */
public static class ResumableSub_btnImport_Click extends BA.ResumableSub {
public ResumableSub_btnImport_Click(frmlogmanager parent) {
this.parent = parent;
}
frmlogmanager parent;
Phone.ContentChooser _filepicker = null;
boolean _success = false;
String _dir = "";
String _filename = "";
String _targetfile = "";
int _msgresult = 0;
String _backupfile = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
    return;

case 0:
this.state = 1;
// The content chooser service runs only while the picker is open. It is stopped right after the
// result arrives.
Common.StartService(processBA,(Object)(mostCurrent._srvcontentchooser.getObject()));
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3530L)+" (*.sql)"),Common.True);
_filepicker = new Phone.ContentChooser();
_filepicker.Initialize("FilePicker");
_filepicker.Show(processBA,"*/*",mostCurrent._common._languageselector._loadtext(3530L)+" (*.sql)");
Common.WaitFor("filepicker_result", processBA, this, null);
this.state = 37;
return;
case 37:
this.state = 1;
// result holds success, the source directory and the source file name, in that order.
_success = (Boolean) result[0];
_dir = (String) result[1];
_filename = (String) result[2];
;
Common.StopService(processBA,(Object)(mostCurrent._srvcontentchooser.getObject()));
if (true) break;

case 1:
this.state = 36;
// A cancelled pick jumps to 36 and ends.
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_targetfile = "";
if (true) break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
// Reads the display name of the picked content. getName keeps only the last path part, so
// "a/b/Reef.sql" becomes "Reef.sql".
_targetfile = mostCurrent._systemtools._getfilename(mostCurrent.activityBA,"_display_name",_filename);
_targetfile = new java.io.File(_targetfile).getName();
 if (true) break;

case 7:
this.state = 10;
// Extensions are compared in lowercase, so "REEF.SQL" is accepted. Any other file shows an error
// quoting its last four characters and ends the flow.
if (_targetfile.toLowerCase().endsWith(".sql")==Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Wrong file type ("+_targetfile.substring((int) (_targetfile.length()-4))+") . Please select *.sql logbook files from Diving Log"),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3047L)),processBA);
if (true) return ;
 if (true) break;

case 10:
this.state = 13;
;
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
// When the name lookup throws, the file is saved as "Logbook" plus the current time in ticks plus
// ".sql".
_targetfile = "Logbook"+BA.NumberToString(DateTime.getNow())+".sql";
 if (true) break;

case 13:
this.state = 22;
this.catchState = 0;
// An existing file with the same name needs confirmation. Any answer other than POSITIVE ends the
// flow at state 18 without copying.
if (File.Exists(mostCurrent._common._logbookfolder,_targetfile)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to overwrite the existing logbook?"),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3047L)),mostCurrent._common._languageselector._loadtext(1000L),"",mostCurrent._common._languageselector._loadtext(1001L),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 38;
return;
case 38:
this.state = 16;
_msgresult = ((Number)result[0]).intValue();
;
if (true) break;

case 16:
this.state = 21;
if (_msgresult!=DialogResponse.POSITIVE) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
if (true) return ;
 if (true) break;

case 21:
this.state = 22;
;
// keep a copy of the logbook that gets overwritten
_backupfile = _targetfile.substring((int) (0),(int) (_targetfile.length()-4))+" [Backup].sql";
File.Copy(mostCurrent._common._logbookfolder,_targetfile,mostCurrent._common._logbookfolder,_backupfile);
 if (true) break;

case 22:
this.state = 31;
// Importing over the open logbook first closes its database. State 34 reopens it after the copy
// and sets _logbookchanged.
if ((_targetfile).equals(mostCurrent._common._logbookfilename)) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (mostCurrent._common._database.IsInitialized() && mostCurrent._common._database._getisopen()) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
mostCurrent._common._database._close();
 if (true) break;

case 30:
this.state = 31;
;
 if (true) break;

case 31:
this.state = 32;
// Copies the picked file into the logbook folder under the target name and lists the folder again.
File.Copy(_dir,_filename,mostCurrent._common._logbookfolder,_targetfile);
_refreshlogbooks();
 if (true) break;

case 32:
this.state = 35;
if ((_targetfile).equals(mostCurrent._common._logbookfilename)) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
mostCurrent._common._openlogbook(mostCurrent.activityBA);
mostCurrent._common._logbookchanged = Common.True;
 if (true) break;

case 35:
this.state = 36;
;
 if (true) break;

case 36:
this.state = -1;
;
if (true) break;

            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
        }
    
}
}
public static void  _btnnew_click() throws Exception{
// Starts the new-logbook flow, which waits for the name dialog.
ResumableSub_btnNew_Click rsub = new ResumableSub_btnNew_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnNew_Click extends BA.ResumableSub {
public ResumableSub_btnNew_Click(frmlogmanager parent) {
this.parent = parent;
}
frmlogmanager parent;
InputDialog _dlg = null;
String _tempstr = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
    return;

case 0:
this.state = 1;
_dlg = new InputDialog();
_tempstr = "";
// The dialog is prefilled with "NewLogbook". dialog_result re-enters at state 21 with the button
// pressed.
_dlg.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
_dlg.setInput("NewLogbook");
_sf = _dlg.ShowAsync("",mostCurrent._common._languageselector._loadtext(3502L),mostCurrent._common._languageselector._loadtext(1003L),"",mostCurrent._common._languageselector._loadtext(1002L),mostCurrent.activityBA,(Bitmap)(Common.Null),Common.True);
Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 21;
return;
case 21:
this.state = 1;
_result = ((Number)result[0]).intValue();
;
if (true) break;

case 1:
this.state = 20;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 19;
// An empty name, or any button other than POSITIVE, ends the flow without creating a file.
if (_dlg.getInput().equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_tempstr = _dlg.getInput();
if (true) break;

case 7:
this.state = 12;
// ".sql" is appended when missing. For example, "Reef" becomes "Reef.sql", while "Reef.SQL" is
// kept because the check is done in lowercase.
if (_tempstr.toLowerCase().endsWith(".sql")==Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_tempstr = _tempstr+".sql";
 if (true) break;

case 12:
this.state = 13;
;
if (true) break;

case 13:
this.state = 18;
// An existing name only shows a message. Nothing is copied or overwritten.
if (File.Exists(mostCurrent._common._logbookfolder,_tempstr)) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3505L)),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1015L)),processBA);
 if (true) break;

case 17:
this.state = 18;
// new logbooks start from the bundled template
File.Copy(File.getDirAssets(),"Logbook.tpl",mostCurrent._common._logbookfolder,_tempstr);
_refreshlogbooks();
 if (true) break;

case 18:
this.state = 19;
;
 if (true) break;

case 19:
this.state = 20;
;
 if (true) break;

case 20:
this.state = -1;
;
if (true) break;

            }
        }
    
}
}
public static void  _btnrename_click() throws Exception{
// Starts the rename flow, which waits for the name dialog.
ResumableSub_btnRename_Click rsub = new ResumableSub_btnRename_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnRename_Click extends BA.ResumableSub {
public ResumableSub_btnRename_Click(frmlogmanager parent) {
this.parent = parent;
}
frmlogmanager parent;
InputDialog _dlg = null;
String _tempstr = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
    return;

case 0:
this.state = 1;
_dlg = new InputDialog();
_tempstr = "";
if (true) break;

case 1:
this.state = 41;
// Runs only with a non-empty selection that exists on disk. The open logbook may be renamed too.
if (mostCurrent._selectedlogbook.equals("") == false && File.Exists(mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_dlg.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
// The dialog is prefilled with the current name without ".sql". dialog_result re-enters at state
// 42.
_dlg.setInput(_getlogbookname(mostCurrent._selectedlogbook));
_sf = _dlg.ShowAsync("",mostCurrent._common._languageselector._loadtext(3502L),mostCurrent._common._languageselector._loadtext(1003L),"",mostCurrent._common._languageselector._loadtext(1002L),mostCurrent.activityBA,(Bitmap)(Common.Null),Common.True);
Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 42;
return;
case 42:
this.state = 4;
_result = ((Number)result[0]).intValue();
;
if (true) break;

case 4:
this.state = 40;
if (_result==DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 39;
if (_dlg.getInput().equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_tempstr = _dlg.getInput();
if (true) break;

case 10:
this.state = 15;
if (_tempstr.toLowerCase().endsWith(".sql")==Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_tempstr = _tempstr+".sql";
 if (true) break;

case 15:
this.state = 16;
;
if (true) break;

case 16:
this.state = 38;
// A name that is already taken shows a message, and both files stay unchanged.
if (File.Exists(mostCurrent._common._logbookfolder,_tempstr)) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 38;
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3505L)),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1016L)),processBA);
 if (true) break;

case 20:
this.state = 21;
;
if (true) break;

case 21:
this.state = 30;
// When the open logbook is renamed, its database is closed before the file is copied.
if (mostCurrent._selectedlogbook.equals(mostCurrent._common._logbookfilename)) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 29;
if (mostCurrent._common._database.IsInitialized() && mostCurrent._common._database._getisopen()) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 29;
mostCurrent._common._database._close();
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = 31;
;
// rename by copying; the original is only deleted when the copy has the same size
File.Copy(mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook,mostCurrent._common._logbookfolder,_tempstr);
if (true) break;

case 31:
this.state = 34;
// When the sizes differ, the original is kept, so both files exist and both are listed.
if (File.Exists(mostCurrent._common._logbookfolder,_tempstr)) { 
if (File.Size(mostCurrent._common._logbookfolder,_tempstr)==File.Size(mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook)) { 
this.state = 33;
}}if (true) break;

case 33:
this.state = 34;
File.Delete(mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook);
 if (true) break;

case 34:
this.state = 37;
// The open logbook is reopened under its new name. This also happens when the original was not
// deleted.
if (mostCurrent._selectedlogbook.equals(mostCurrent._common._logbookfilename)) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
mostCurrent._common._openlogbookfile(mostCurrent.activityBA,_tempstr);
 if (true) break;

case 37:
this.state = 38;
_refreshlogbooks();
 if (true) break;

case 38:
this.state = 39;
;
 if (true) break;

case 39:
this.state = 40;
;
 if (true) break;

case 40:
this.state = 41;
;
if (true) break;

case 41:
this.state = -1;
;
if (true) break;

            }
        }
    
}
}
public static String  _btnopen_click() throws Exception{
// Opens the selected file as the current logbook and loads its settings. The screen closes only
// when the database actually opened. A missing file does nothing.
if (File.Exists(mostCurrent._common._logbookfolder,mostCurrent._selectedlogbook)) { 
mostCurrent._common._openlogbookfile(mostCurrent.activityBA,mostCurrent._selectedlogbook);
mostCurrent._common._logbookopened = Common.True;
mostCurrent._settings._loadsettings(mostCurrent.activityBA);
if (mostCurrent._common._database._getisopen()) { 
mostCurrent._activity.Finish();
 };
 };
return "";
}
public static String  _btnrefresh_click() throws Exception{
_refreshlogbooks();
return "";
}
/**
 * Creates fresh view wrappers for LoadLayout and clears the selection before activity_create runs.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent.layoutBuilder = new XmlLayoutBuilder();
mostCurrent._lstlogbook = new ListViewWrapper();
mostCurrent._selectedlogbook = "";
mostCurrent._pandir = new PanelWrapper();
mostCurrent._lbldir = new LabelWrapper();
mostCurrent._pandir = new PanelWrapper();
return "";
}
/**
 * Fills the list with every .sql file in the folder, sorted by name. Each entry shows the name,
 * the modification date and time, and the size, and its tag is the file name. The open logbook is
 * marked and becomes the selection.
 */
public static String  _refreshlogbooks() throws Exception{
List _files = null;
String _filename = "";
String _filedetails = "";
String _filesize = "";
BitmapDrawable _bd = null;
_files = new List();
_filename = "";
_filedetails = "";
_filesize = "";
_bd = new BitmapDrawable();
// The check icon matches the theme: white on dark, black on light.
if (mostCurrent._common.isDark) { 
_bd = (BitmapDrawable)(AbsObjectWrapper.ConvertToWrapper(new BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(mostCurrent.appCompatBase.GetDrawable("ic_check_white_24dp"))));
 }else {
_bd = (BitmapDrawable)(AbsObjectWrapper.ConvertToWrapper(new BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(mostCurrent.appCompatBase.GetDrawable("ic_check_black_48dp"))));
 };
_files = File.ListFiles(mostCurrent._common._logbookfolder);
// True sorts the names ascending, ignoring case.
_files.SortCaseInsensitive(Common.True);
// Clears the old rows and restyles the row template before adding, so the colors apply to every
// new row.
mostCurrent._lstlogbook.Clear();
mostCurrent._lstlogbook.getTwoLinesAndBitmap().Label.setTextColor(mostCurrent._common.colorBlack);
mostCurrent._lstlogbook.getTwoLinesAndBitmap().SecondLabel.setTextColor(mostCurrent._common.colorGray);
mostCurrent._lstlogbook.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (12));
{
final int limit11 = _files.getSize();
int _i = 0;
for (;_i < limit11 ;_i = _i + 1 ) {
_filename = BA.ObjectToString(_files.Get(_i));
if (_filename.toLowerCase().endsWith(".sql")) { 
_filedetails = DateTime.Date(File.LastModified(mostCurrent._common._logbookfolder,_filename))+" "+DateTime.Time(File.LastModified(mostCurrent._common._logbookfolder,_filename));
// The second line reads "<date> <time> (<size>)", with the size text produced by _formatfilesize.
_filesize = mostCurrent._format._formatfilesize(mostCurrent.activityBA,File.Size(mostCurrent._common._logbookfolder,_filename));
// the open logbook is marked with a check icon and selected
if (mostCurrent._common._logbookfilename.equals(_filename)) { 
mostCurrent._lstlogbook.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_getlogbookname(_filename)),BA.ObjectToCharSequence(_filedetails+" ("+_filesize+")"),_bd.getBitmap(),(Object)(_filename));
// The selection is set only when the open logbook is among the files. Otherwise it keeps its
// earlier value.
mostCurrent._selectedlogbook = _filename;
 }else {
mostCurrent._lstlogbook.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_getlogbookname(_filename)),BA.ObjectToCharSequence(_filedetails+" ("+_filesize+")"),(Bitmap)(Common.Null),(Object)(_filename));
 };
 };
 }
};
return "";
}
public static String  _setuptoolbar() throws Exception{
// Makes the toolbar the action bar with a translated title and a 4 dip elevation. Its menu
// listener delivers item clicks to _toolbar1_menuitemclick.
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3046L)));
mostCurrent._toolbar1.InitMenuListener();
mostCurrent.appCompatBase.SetElevation(mostCurrent._toolbar1.getObject(),Common.DipToCurrent((int) (4)));
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
mostCurrent.actionBar.setShowUpIndicator(Common.True);
// The dark theme also recolors the status bar, the toolbar and the folder panel.
if (mostCurrent._common.isDark) { 
mostCurrent._systemtools._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._common.colorDarkBlue);
mostCurrent._toolbar1.setColor(mostCurrent._common.colorMidBlue);
mostCurrent._pandir.setColor(mostCurrent._common.colorWhite);
 };
return "";
}
public static String  _lstlogbook_itemclick(int _index,Object _value) throws Exception{
// value is the file name stored as the row tag. Items 3, 5 and 6 are always enabled, and item 4
// (delete) only when the file is not the open logbook.
mostCurrent._selectedlogbook = BA.ObjectToString(_value);
if (mostCurrent._selectedlogbook.equals(mostCurrent._common._logbookfilename)) { 
mostCurrent._toolbar1.getMenu().FindItem((int) (3)).setEnabled(Common.True);
mostCurrent._toolbar1.getMenu().FindItem((int) (4)).setEnabled(Common.False);
mostCurrent._toolbar1.getMenu().FindItem((int) (5)).setEnabled(Common.True);
mostCurrent._toolbar1.getMenu().FindItem((int) (6)).setEnabled(Common.True);
 }else {
mostCurrent._toolbar1.getMenu().FindItem((int) (3)).setEnabled(Common.True);
mostCurrent._toolbar1.getMenu().FindItem((int) (4)).setEnabled(Common.True);
mostCurrent._toolbar1.getMenu().FindItem((int) (5)).setEnabled(Common.True);
mostCurrent._toolbar1.getMenu().FindItem((int) (6)).setEnabled(Common.True);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Removes the last four characters, so "Reef.sql" becomes "Reef". Callers pass names of at least
 * four characters.
 */
public static String  _getlogbookname(String _filename) throws Exception{
return _filename.substring((int) (0),(int) (_filename.length()-4));
}
public static void  _toolbar1_menuitemclick(ACMenuItemWrapper _item) throws Exception{
// Dispatches a toolbar item through a resumable flow, because the restore item has to wait for its
// result.
ResumableSub_ToolBar1_MenuItemClick rsub = new ResumableSub_ToolBar1_MenuItemClick(null,_item);
rsub.resume(processBA, null);
}
public static class ResumableSub_ToolBar1_MenuItemClick extends BA.ResumableSub {
public ResumableSub_ToolBar1_MenuItemClick(frmlogmanager parent,ACMenuItemWrapper _item) {
this.parent = parent;
this._item = _item;
}
frmlogmanager parent;
ACMenuItemWrapper _item;
StringUtils _strutil = null;
backup _clsbackup = null;
boolean _backupres = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
    return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 34;
// switchObjectToInt returns the position of the id in the list. For example, id 1 gives 0 and
// leads to state 3 (open), and id 10 gives 9 and leads to state 21 (restore). An unlisted id
// leaves state 34, which ends the flow.
switch (BA.switchObjectToInt(_item.getId(),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10))) {
case 0: {
this.state = 3;
break;
}
case 1: {
this.state = 5;
break;
}
case 2: {
this.state = 7;
break;
}
case 3: {
this.state = 9;
break;
}
case 4: {
this.state = 11;
break;
}
case 5: {
this.state = 13;
break;
}
case 6: {
this.state = 15;
break;
}
case 7: {
this.state = 17;
break;
}
case 8: {
this.state = 19;
break;
}
case 9: {
this.state = 21;
break;
}
}
if (true) break;

case 3:
this.state = 34;
_btnopen_click();
 if (true) break;

case 5:
this.state = 34;
_btnnew_click();
 if (true) break;

case 7:
this.state = 34;
_btnrename_click();
 if (true) break;

case 9:
this.state = 34;
_btndelete_click();
 if (true) break;

case 11:
this.state = 34;
_btnimport_click();
 if (true) break;

case 13:
this.state = 34;
_btnexport_click();
 if (true) break;

case 15:
this.state = 34;
_btnemail_click();
 if (true) break;

case 17:
this.state = 34;
_btnrefresh_click();
 if (true) break;

case 19:
this.state = 34;
// show the full logbook folder and resize the header panel to fit it
_strutil = new StringUtils();
mostCurrent._lbldir.setText(BA.ObjectToCharSequence(mostCurrent._common._logbookfolder));
// The panel height is the measured text height plus 9 dip. The label takes the same height, and
// the list moves to start just below the panel.
mostCurrent._pandir.setHeight((int) (_strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbldir.getObject()),BA.ObjectToCharSequence(mostCurrent._lbldir.getText()))+Common.DipToCurrent((int) (9))));
mostCurrent._lbldir.setHeight(mostCurrent._pandir.getHeight());
mostCurrent._lstlogbook.setTop((int) (mostCurrent._pandir.getTop()+mostCurrent._pandir.getHeight()));
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 33;
// Restore runs only on SDK 21 or later. Older versions get a toast.
if (mostCurrent._systemtools._getsdkversion(mostCurrent.activityBA)>=21) { 
this.state = 24;
}else {
this.state = 32;
}if (true) break;

case 24:
this.state = 25;
_clsbackup = new backup();
_clsbackup._initialize(processBA);
// Waits for the restore's complete event. result[0] is true on success, and the list is then
// refreshed.
Common.WaitFor("complete", processBA, this, _clsbackup._performrestore(Common.True));
this.state = 35;
return;
case 35:
this.state = 25;
_backupres = (Boolean) result[0];
;
if (true) break;

case 25:
this.state = 30;
if (_backupres) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_refreshlogbooks();
 if (true) break;

case 30:
this.state = 33;
;
 if (true) break;

case 32:
this.state = 33;
Common.ToastMessageShow(BA.ObjectToCharSequence("Backup requires Android 5.0 or later"),Common.False);
 if (true) break;

case 33:
this.state = 34;
;
 if (true) break;

case 34:
this.state = -1;
;
if (true) break;

            }
        }
    
}
}
/**
 * Empty. Its result reaches the waiting flow through WaitFor("complete").
 */
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Empty. Dialog answers reach the waiting flows through WaitFor("dialog_result").
 */
public static void  _dialog_result(int value) throws Exception{
}
/**
 * Raises activity_createmenu with the menu wrapped as ACMenuWrapper when a handler exists, and
 * returns true so the menu is shown. Without a handler it returns false.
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
 * Empty. The picker result reaches the import flow through WaitFor("filepicker_result").
 */
public static void  _filepicker_result(boolean success,String dir,String filename) throws Exception{
}
/**
 * Empty. Message box answers reach the waiting flows through WaitFor("msgbox_result").
 */
public static void  _msgbox_result(int value) throws Exception{
}
}
