/*
 * Shows one equipment record for editing and saves it to the Equipment table. The activity methods
 * above the event subs pass Android's lifecycle, menu, key and permission callbacks to those subs
 * through processBA. On create, five label/value rows are built across the tab pages. On each
 * resume, the starting intent's Notification_Tag decides which record _loadrecord fills in. Save
 * writes the rows, the Inactive box and any picked photo, then refreshes the service reminder and
 * closes the screen. The static _equipmentid, _photo and _lastintent carry the item's state
 * between create, resume, the photo picker and save.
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
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * mostCurrent is the instance now in front. The static event subs below work only through it, so
 * each runnable and callback checks it before use.
 */
public class frmdetailsdata extends  AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set, so it is null
	 * between a pause and the next resume.
	 */
	public static frmdetailsdata mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured width. onCreate sets it back to false so
	 * that each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; afterFirstLayout
	 * clears it right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, built by the first onCreate only and then kept when instances
	 * are recreated.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Points to an instance that paused without finishing, so that the next onCreate can finish it
     * and leave one instance alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves mostCurrent and the paused flag as
     * they are.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmdetailsdata.class;
	}
    /**
     * Caches the subExists lookups and stays null until the first key event, so each lookup is
     * done once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads its subs and sets the
		// device scale from the display density.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmdetailsdata");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmdetailsdata).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // No activity BA exists until the layout has a size, so the shared reference is cleared
        // here.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the 5 ms layout polling starts here; wl is also
        // handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, fixes its layout params to the measured size,
	 * then runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the layout has not been measured yet.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the root layout to its measured pixel size before any layout file is loaded
			// into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance: builds the activity BA, raises globals, then activity_create, then
	 * activity_resume. _globals must run before activity_create, because _setuptoolbar uses the
	 * toolbar objects that _globals creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one was waiting for its layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmdetailsdata");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids for this activity's layouts count up again from 0.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmdetailsdata", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmdetailsdata) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start or finish activities, so the current instance is checked again
		// before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmdetailsdata) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu now that activity_create has run. A reflection failure is
        // printed and ignored.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items that code adds before onCreateOptionsMenu turns them into Menu entries.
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
        try {
            // Enables the home button only when activity_actionbarhomeclick exists. Reflection
            // errors are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over building the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Only items added through addMenuItem are built here; without any, false is returned and
		// no menu is shown.
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, so an item named "Save" raises
            // "save_click".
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
        // The home or up arrow raises activity_actionbarhomeclick, which closes this screen
        // without saving.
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
	 * Raises activity_keypress. A null or true result consumes the key; a false result on Back
	 * finishes the activity; any other key with false goes on to the system.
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
			// On API 18 and later, Back is consumed at once and the event runs later from the
			// handler, so its result can only lead to finish(), not to the default key handling.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously, so the sub's result decides whether
				// super.onKeyDown still sees the key.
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
			// As with key presses, a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the starting intent so that _activity_resume reads the new Notification_Tag.
		// The new intent object also differs from _lastintent, so it is handled.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has run raises no event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmdetailsdata) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmdetailsdata) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process counts as paused and no instance is current until
        // the next onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered, so the next onCreate finishes it.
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
        // The first resume is skipped because afterFirstLayout raises activity_resume itself once
        // the layout is ready.
        if (activityBA != null) { //will skip on the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }  
        processBA.runHook("onresume", this, null);
	}
     /**
      * Posted from onResume so that activity_resume runs after onResume returns. It is dropped if
      * a different instance became current, or this one was paused, in the meantime.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmdetailsdata current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmdetailsdata) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// Activity results, such as the content chooser's, are passed on to processBA.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission. A grant result of 0 is
        // PackageManager.PERMISSION_GRANTED, so true means granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Runs main's process globals by reflection; any failure is rethrown and stops the create.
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
public PanelWrapper _detailsdatatab = null;
/**
 * _lbllabel and _txtvalue are rebound each time a row layout is loaded, so they always refer to
 * the last row loaded.
 */
public LabelWrapper _lbllabel = null;
public EditTextWrapper _txtvalue = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkinactive = null;
public ImageViewWrapper _imgphoto = null;
public ButtonWrapper _btnphoto = null;
// the value fields of the rows, in the order of _fields()
public EditTextWrapper[] _values = null;
// the item shown (0 = a new one), the starting intent whose tag was read last, a picked photo not yet saved
public static int _equipmentid = 0;
public static Object _lastintent = null;
public static byte[] _photo = null;
public dateutils _dateutils = null;
public main _main = null;
public common _common = null;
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

/**
 * Closes without saving; unsaved edits and a picked photo are dropped.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Loads the screen's layout, builds the rows and texts, and resets the item state.
 * _activity_resume then decides which item is shown.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// a reminder may start the program here, or find the logbook closed after an alarm
mostCurrent._common._openlogbookifclosed(processBA);
mostCurrent._activity.LoadLayout("desDetailsData",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
// Returns the four tab pages in order; only pages 0 and 1 receive rows here.
PanelWrapper[] _pages = mostCurrent._common._loadpages(mostCurrent.activityBA,mostCurrent._detailsdatatab,new String[] {"tabDetailsData1","tabDetailsData2","tabDetailsData3","tabDetailsData4"});
// page 1: name, manufacturer, shop; page 2: the service dates; one LabelValuePanel1 row each
long[] _captions = new long[] {21100L,21101L,4585L,7046L,7051L};
mostCurrent._values = new EditTextWrapper[_captions.length];
for (int _i = 0 ; _i <= _captions.length-1 ; _i++) {
PanelWrapper _row = new PanelWrapper();
_row.Initialize(mostCurrent.activityBA,"");
// Row i goes on page 0 when i < 3, otherwise on page 1, at 10 + (i % 3) * 50 dip from the top. So
// i = 0, 1, 2 sit at 10, 60 and 110 on page 0, and i = 3, 4 at 10 and 60 on page 1.
_pages[_i<3 ? 0 : 1].AddView((android.view.View)(_row.getObject()),(int) (0),Common.DipToCurrent((int) (10+(_i%3)*50)),_pages[0].getWidth(),Common.DipToCurrent((int) (40)));
// Loading the row layout rebinds _lbllabel and _txtvalue to this row's views, so they are read
// right after this call.
_row.LoadLayout("LabelValuePanel1",mostCurrent.activityBA);
mostCurrent._lbllabel.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(_captions[_i])));
// Keeps this row's field, because _txtvalue moves on to the next row's field.
mostCurrent._values[_i] = mostCurrent._txtvalue;
// Rows 3 and 4 hold dates; the hint shows the device format that _save parses.
if (_i>=3) { 
mostCurrent._txtvalue.setHint(DateTime.getDeviceDefaultDateFormat());
 };
 }
mostCurrent._chkinactive.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(21102L)));
mostCurrent._btnphoto.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(21103L)));
// a new item unless the starting intent's tag names one; a new screen reads its intent again
_equipmentid = 0;
_photo = null;
_lastintent = null;
_setuptoolbar();
return "";
}
/**
 * One check item, id 1, always shown in the bar, which _toolbar1_menuitemclick sends to _save.
 */
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
_menu.Clear();
_menu.Add2((int) (1),(int) (1),BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(21105L)),mostCurrent.appCompatBase.GetDrawable("ic_check_white_24dp")).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
public static String  _toolbar1_menuitemclick(ACMenuItemWrapper _item) throws Exception{
if (_item.getId()==1) { 
_save();
 };
return "";
}
/**
 * Raises activity_createmenu with the wrapped menu and reports whether that sub exists.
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
 * Column names in the same order as _values. _loadrecord and _save treat indexes 0 to 2 as text
 * and 3 and 4 as dates.
 */
public static String[]  _fields() throws Exception{
return new String[] {"Object","Manufacturer","Shop","DateRN","O2ServiceDate"};
}
/**
 * Fills the rows, the Inactive box and the photo from the row whose ID is _equipmentid. When no
 * row matches, for example ID 0 for a new item, the screen is left unchanged.
 */
public static String  _loadrecord() throws Exception{
String[] _flds = _fields();
SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._common._database._database.ExecQuery2("SELECT * FROM Equipment WHERE ID = ?",new String[]{BA.NumberToString(_equipmentid)}));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
for (int _i = 0 ; _i <= _flds.length-1 ; _i++) {
if (_i<3) { 
mostCurrent._values[_i].setText(BA.ObjectToCharSequence(format._safestring(mostCurrent.activityBA,_rs.GetString(_flds[_i]))));
 }else {
// stored as yyyy-MM-dd, shown in the device's format
long _date = format.parseDate(mostCurrent.activityBA,_rs.GetString(_flds[_i]));
// parseDate giving 0 or less means no readable date, and the field is shown empty.
mostCurrent._values[_i].setText(BA.ObjectToCharSequence(_date>0 ? DateTime.Date(_date) : ""));
 };
 }
// Inactive is stored as an integer; only 1 ticks the box.
mostCurrent._chkinactive.setChecked(_rs.GetInt("Inactive")==1);
mostCurrent._imgphoto.setBitmap((Bitmap)(mostCurrent._common._database.blobToBitmap(_rs.GetBlob("Photo"))));
 };
_rs.Close();
return "";
}
/**
 * Saves the item with its values bound: dates as yyyy-MM-dd (NULL when empty), Inactive as 0 or 1, a
 * picked photo in Photo; a new item gets its ID, UUID and Updated as exchange's import gives them. Then
 * the reminder and its alarm follow the new dates, and the screen closes. A date that cannot be read
 * saves nothing and says which format is expected.
 */
public static String  _save() throws Exception{
String[] _flds = _fields();
// the dates are read in the device's format, as the rows' hints show it
DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
// Three lists kept in step: column names, their values, and one "?" marker per column.
List _columns = new List();
List _params = new List();
List _marks = new List();
_columns.Initialize();
_params.Initialize();
_marks.Initialize();
for (int _i = 0 ; _i <= _flds.length-1 ; _i++) {
String _text = mostCurrent._values[_i].getText().trim();
_columns.Add((Object)(_flds[_i]));
if (_i<3) { 
_params.Add((Object)(_text));
 }else if(_text.length()==0) { 
_params.Add(Common.Null);
 }else {
try {
// dbconn's yyyy-MM-dd form, without its quotes
_params.Add((Object)(mostCurrent._common._database._quoteddate(DateTime.DateParse(_text)).replace("'","")));
 } 
       catch (Exception e) {
// A date that cannot be parsed returns before anything is written, so _equipmentid and the stored
// row stay unchanged.
processBA.setLastException(e);
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext2(21106L,DateTime.getDeviceDefaultDateFormat())),Common.True);
return "";
 };
 };
 }
_columns.Add((Object)("Inactive"));
_params.Add((Object)(mostCurrent._common._database._boolean_totext(mostCurrent._chkinactive.getChecked())));
_columns.Add((Object)("Updated"));
// Updated is set to the current stamp on every save.
_params.Add((Object)(format.nowStamp(mostCurrent.activityBA)));
// Photo is written only when one was picked, so a save without picking keeps the stored photo.
if (_photo!=null) { 
_columns.Add((Object)("Photo"));
_params.Add((Object)(_photo));
 };
// An ID above 0 updates an existing row; 0 inserts a new one.
boolean _update = _equipmentid>0;
if (_update==Common.False) { 
// The new ID comes from nextId before the insert, and is sent together with a new UUID.
_equipmentid = (int) (mostCurrent._common._database.nextId("Equipment"));
_columns.Add((Object)("ID"));
_params.Add((Object)(BA.NumberToString(_equipmentid)));
_columns.Add((Object)("UUID"));
_params.Add((Object)(format.newUuid(mostCurrent.activityBA)));
 };
// For example, 5 fields plus Inactive and Updated give 7 markers; a photo adds 1, and a new item
// adds 2 more for ID and UUID.
for (int _i = 0 ; _i <= _columns.getSize()-1 ; _i++) {
_marks.Add((Object)("?"));
 }
// If the save fails, a new item's ID goes back to 0 so that the next Save inserts again. The
// screen stays open and _photo is kept.
if (mostCurrent._common._database._saverecordwithblobs(_columns,_marks,"Equipment",_params,_update,_equipmentid)==Common.False) { 
if (_update==Common.False) { 
_equipmentid = 0;
 };
return "";
 };
// The picked photo is saved now, so a later save does not write it again.
_photo = null;
// the reminder is posted again only while something is due
NotificationWrapper _notification = new NotificationWrapper();
_notification.Initialize();
_notification.Cancel(srvnotifications.notificationId);
mostCurrent._logdata._notifyservicedue(processBA);
// Closing returns to the list, which reloads in its own activity_resume.
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the resumable sub, which returns at its wait; the rest runs when filepicker_result
 * arrives.
 */
public static void  _btnphoto_click() throws Exception{
ResumableSub_btnPhoto_Click rsub = new ResumableSub_btnPhoto_Click(null);
rsub.resume(processBA, null);
}
/**
 * Two-state sub: state 0 opens the picker and waits, state 1 handles the result, and -1 ends it.
 */
public static class ResumableSub_btnPhoto_Click extends BA.ResumableSub {
public ResumableSub_btnPhoto_Click(frmdetailsdata parent) {
this.parent = parent;
}
frmdetailsdata parent;
Phone.ContentChooser _filepicker = null;
boolean _success = false;
String _dir = "";
String _filename = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
    return;

case 0:
this.state = 1;
// srvcontentchooser keeps the program in front while the system's picker is open; its notification leads back here
Common.StartService(processBA,(Object)(mostCurrent._srvcontentchooser.getObject()));
_filepicker = new Phone.ContentChooser();
_filepicker.Initialize("FilePicker");
_filepicker.Show(processBA,"image/*",mostCurrent._common._languageselector._loadtext(21103L));
// Registers this sub for filepicker_result; resume is then called with success, directory and file
// name in result.
Common.WaitFor("filepicker_result", processBA, this, null);
return;

case 1:
this.state = -1;
_success = (Boolean) result[0];
_dir = (String) result[1];
_filename = (String) result[2];
// The service is stopped whether or not a file was picked.
Common.StopService(processBA,(Object)(mostCurrent._srvcontentchooser.getObject()));
if (_success) { 
// The bytes are kept in _photo until _save. A cancelled pick keeps any photo chosen earlier.
_photo = mostCurrent._common._database._filetobytes(_dir,_filename);
mostCurrent._imgphoto.setBitmap((Bitmap)(mostCurrent._common._database.blobToBitmap(_photo)));
 };
if (true) break;

            }
        }
}
}
public static void  _filepicker_result(boolean success,String dir,String filename) throws Exception{
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
IntentWrapper _in = mostCurrent._activity.GetStartingIntent();
// "Equipment:<ID>" from a reminder or the list names the item; an empty tag (the file chooser's
// notification) and an intent already read keep what is shown
if (_in.HasExtra("Notification_Tag") && _in.getObject()!=_lastintent) { 
_lastintent = _in.getObject();
// For example, "Equipment:12" splits into "Equipment" and "12", giving ID 12. "Equipment:0" gives
// ID 0, where _loadrecord finds no row. A bare "Equipment" has one part and is ignored.
String[] _parts = Regex.Split(":",BA.ObjectToString(_in.GetExtra("Notification_Tag")));
if (_parts.length==2 && _parts[0].equals("Equipment")) { 
_equipmentid = (int) (Double.parseDouble(_parts[1]));
// Drops a photo picked for the item shown before.
_photo = null;
_loadrecord();
 };
 };
return "";
}
/**
 * Creates the toolbar objects that _setuptoolbar, run from activity_create, needs.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Makes the toolbar the action bar, with title and elevation. The up indicator it shows leads to
 * activity_actionbarhomeclick through onOptionsItemSelected.
 */
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1102L)));
mostCurrent._toolbar1.InitMenuListener();
mostCurrent.appCompatBase.SetElevation(mostCurrent._toolbar1.getObject(),Common.DipToCurrent((int) (4)));
mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
mostCurrent.actionBar.setShowUpIndicator(Common.True);
// In the dark theme, the status bar and toolbar are recoloured with common's blues.
if (mostCurrent._common.isDark) { 
mostCurrent._systemtools._setstatusbarcolor(mostCurrent.activityBA,mostCurrent._common.colorDarkBlue);
mostCurrent._toolbar1.setColor(mostCurrent._common.colorMidBlue);
 };
return "";
}
}
