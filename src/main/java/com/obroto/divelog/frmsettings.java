/*
 * Builds the settings screen in code: _fillsettings stacks 48 dip rows on the scroll view's panel,
 * and each row binds one settings key through its Tag. Changes from every row go through
 * _savesetting, which stores the value, saves and reloads the settings, and flags the logbook as
 * changed. The _filling flag keeps the values shown at the start from being saved. The backup
 * switch also updates the backup helper and, when no folder is set yet, starts a resumable folder
 * picker that relabels the folder row when it is done.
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
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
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

/**
 * As in frmmap, mostCurrent is the one live instance that the static subs below use, and it is
 * null while the screen is paused.
 */
public class frmsettings extends  AppCompatActivity implements B4AActivity{
	public static frmsettings mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmsettings.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// The first instance in the process creates the process BA; later instances finish a
		// previous instance that was paused without closing.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmsettings");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmsettings).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Waits in 5 ms steps until the layout has a width, then runs afterFirstLayout once.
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
	 * The order matters here: _globals resets _rowtop and _filling and creates the wrappers before
	 * _activity_create builds the rows.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmsettings");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmsettings", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmsettings) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmsettings) Resume **");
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
	/**
	 * Adds the home button and any collected items the same way frmmap does; a hook that returns
	 * true replaces this menu.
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
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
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
	/**
	 * The back key is handled as in frmmap: a back key that the keypress sub declines finishes the
	 * activity.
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
    /**
     * UserClosed is reported as isFinishing. Nothing needs saving here, because every change was
     * written when it was made.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmsettings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmsettings) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmsettings current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmsettings) Resume **");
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
    /**
     * Permission results are forwarded as one event per permission, with 0 meaning granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Process globals are initialised through main by reflection, and failures are rethrown
     * unchecked.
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
/**
 * _rowtop is the top of the next row in pixels and advances by 48 dip per row. _filling is true
 * while _fillsettings shows the stored values.
 */
public ScrollViewWrapper _scrsettings = null;
public LabelWrapper _lblbackupfolder = null;
public int _rowtop = 0;
public boolean _filling = false;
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
 * The home arrow closes the screen.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The rows are built after the toolbar, once desSettings has created scrsettings.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("desSettings",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
_setuptoolbar();
_fillsettings();
return "";
}
// One row for each setting the program reads, on scrsettings' panel: each value is read and written through
// settings under the key the code reads it by, and common applies it at once. DiveListMoreDetails, which common loads
// and nothing uses, gets no row.
public static String  _fillsettings() throws Exception{
// The rows start 4 dip below the top of the panel.
mostCurrent._rowtop = Common.DipToCurrent((int) (4));
// the values shown at first are not changes
mostCurrent._filling = Common.True;
// Each check box row stores "1" or "0". The second argument is the value used while the key has
// none yet, so DiveListDesc, for example, starts checked.
_addcheckbox("UnitFeet","0",20800L);
_addcheckbox("UnitLbs","0",20801L);
_addcheckbox("UnitPsi","0",20802L);
_addcheckbox("UnitFahrenh","0",20803L);
_addcheckbox("UnitCuft","0",20804L);
// ThemeMode stores -1, 1 or 2 for the texts 20806, 20807 and 20808, in that order; LatLonStyle
// stores 0 or 1.
_addspinner("ThemeMode","-1",20805L,new String[] {"-1","1","2"},new long[] {20806L,20807L,20808L});
_addcheckbox("DiveListDesc","1",20809L);
_addspinner("LatLonStyle","0",20811L,new String[] {"0","1"},new long[] {20812L,20813L});
_addcheckbox("DiveTimeSeconds","0",20814L);
_addcheckbox("HideInactiveEquip","0",20815L);
// EquipWarn is free text and is saved only while it reads as a number.
_addedittext("EquipWarn","0",20816L);
// The backup switch's default follows common.isEnabledDefault, giving "1" or "0".
_addcheckbox("BackupEnabled",BA.ObjectToString(mostCurrent._common.isEnabledDefault ? "1" : "0"),6500L);
// the backup folder: a tap picks another
mostCurrent._lblbackupfolder.Initialize(mostCurrent.activityBA,"lblBackupFolder");
mostCurrent._lblbackupfolder.setTextColor(mostCurrent._common.colorBlack);
((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._lblbackupfolder.getObject())).SetTextAlignment("CENTER","LEFT");
// The label fills its row from 8 dip and, like every row, is 48 dip high. _addrow does not advance
// _rowtop, so it is moved on here.
_addrow((android.view.View)(mostCurrent._lblbackupfolder.getObject()),Common.DipToCurrent((int) (8)));
mostCurrent._rowtop = (int) (mostCurrent._rowtop+Common.DipToCurrent((int) (48)));
_showbackupfolder();
// Thirteen rows of 48 dip plus the 4 dip start make the panel 628 dip high, so the scroll view can
// reach the last row. Because the height comes from _rowtop, adding a row needs no change here.
mostCurrent._scrsettings.getPanel().setHeight(mostCurrent._rowtop);
// From here on, every change is saved.
mostCurrent._filling = Common.False;
return "";
}
/**
 * Places a view at the current _rowtop, from _left to 8 dip short of the scroll view's right edge,
 * 48 dip high. For example, with a 360 dip wide view and _left at 4 dip, the view is 348 dip wide.
 * Callers advance _rowtop themselves.
 */
public static String  _addrow(android.view.View _v,int _left) throws Exception{
mostCurrent._scrsettings.getPanel().AddView(_v,_left,mostCurrent._rowtop,(int) (mostCurrent._scrsettings.getWidth()-_left-Common.DipToCurrent((int) (8))),Common.DipToCurrent((int) (48)));
return "";
}
/**
 * Puts the caption on the left half of the current row, from 8 dip to the middle (172 dip wide at
 * a 360 dip width), without advancing _rowtop. The caller then places its control on the right
 * half of the same row.
 */
public static LabelWrapper  _addcaption(long _textid) throws Exception{
LabelWrapper _lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(_textid)));
_lbl.setTextColor(mostCurrent._common.colorBlack);
((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject())).SetTextAlignment("CENTER","LEFT");
mostCurrent._scrsettings.getPanel().AddView((android.view.View)(_lbl.getObject()),Common.DipToCurrent((int) (8)),mostCurrent._rowtop,(int) (mostCurrent._scrsettings.getWidth()/(double)2-Common.DipToCurrent((int) (8))),Common.DipToCurrent((int) (48)));
return _lbl;
}
/**
 * All check boxes share the event chkSetting and carry their key in the Tag, so one handler saves
 * them all. The stored text goes through format._tobool. Setting the check while _filling is true
 * can raise the change event, which _savesetting ignores.
 */
public static String  _addcheckbox(String _key,String _default,long _textid) throws Exception{
CompoundButtonWrapper.CheckBoxWrapper _chk = new CompoundButtonWrapper.CheckBoxWrapper();
_chk.Initialize(mostCurrent.activityBA,"chkSetting");
_chk.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(_textid)));
_chk.setTextColor(mostCurrent._common.colorBlack);
_chk.setTag((Object)(_key));
_chk.setChecked(mostCurrent._format._tobool(mostCurrent.activityBA,mostCurrent._settings._getsetting(mostCurrent.activityBA,_key,_default)));
_addrow((android.view.View)(_chk.getObject()),Common.DipToCurrent((int) (4)));
mostCurrent._rowtop = (int) (mostCurrent._rowtop+Common.DipToCurrent((int) (48)));
return "";
}
// _values are the stored values of the items, in the order of their text ids
public static String  _addspinner(String _key,String _default,long _textid,String[] _values,long[] _itemids) throws Exception{
// _values and _itemids must have the same length: the item at position i stands for _values(i),
// and the click handler looks up the value by position. The Tag holds both the key and the values.
SpinnerWrapper _spn = new SpinnerWrapper();
String _value = "";
_addcaption(_textid);
_spn.Initialize(mostCurrent.activityBA,"spnSetting");
for (int _i = 0; _i < _itemids.length; _i++) {
_spn.Add(mostCurrent._common._languageselector._loadtext(_itemids[_i]));
}
_spn.setTag((Object)(new Object[] {_key,_values}));
_value = mostCurrent._settings._getsetting(mostCurrent.activityBA,_key,_default);
// The stored value selects its item; for example, ThemeMode "2" selects the third item. A value
// that is not among _values selects nothing here and leaves the spinner's own selection.
for (int _i = 0; _i < _values.length; _i++) {
if (_values[_i].equals(_value)) { 
_spn.setSelectedIndex(_i);};
}
// The spinner takes the right half of the row, from the middle to 8 dip short of the edge.
mostCurrent._scrsettings.getPanel().AddView((android.view.View)(_spn.getObject()),(int) (mostCurrent._scrsettings.getWidth()/(double)2),mostCurrent._rowtop,(int) (mostCurrent._scrsettings.getWidth()/(double)2-Common.DipToCurrent((int) (8))),Common.DipToCurrent((int) (48)));
mostCurrent._rowtop = (int) (mostCurrent._rowtop+Common.DipToCurrent((int) (48)));
return "";
}
/**
 * The field shows the stored text as it is, and its Tag is the key that _edtsetting_textchanged
 * saves under.
 */
public static String  _addedittext(String _key,String _default,long _textid) throws Exception{
EditTextWrapper _edt = new EditTextWrapper();
_addcaption(_textid);
_edt.Initialize(mostCurrent.activityBA,"edtSetting");
_edt.setText(BA.ObjectToCharSequence(mostCurrent._settings._getsetting(mostCurrent.activityBA,_key,_default)));
_edt.setTextColor(mostCurrent._common.colorBlack);
_edt.setTag((Object)(_key));
mostCurrent._scrsettings.getPanel().AddView((android.view.View)(_edt.getObject()),(int) (mostCurrent._scrsettings.getWidth()/(double)2),mostCurrent._rowtop,(int) (mostCurrent._scrsettings.getWidth()/(double)2-Common.DipToCurrent((int) (8))),Common.DipToCurrent((int) (48)));
mostCurrent._rowtop = (int) (mostCurrent._rowtop+Common.DipToCurrent((int) (48)));
return "";
}
// Stores the value, writes settings.txt and lets common apply all settings again.
public static String  _savesetting(String _key,String _value) throws Exception{
// Events raised while _fillsettings sets the start values end here without writing anything.
if (mostCurrent._filling) { 
return "";};
// Set, save and reload run in this order, so _loadsettings reads the value that was just stored.
mostCurrent._settings._setsetting(mostCurrent.activityBA,_key,_value);
mostCurrent._settings._savesettings(mostCurrent.activityBA);
mostCurrent._common._loadsettings(processBA);
// main shows its dive list again, in the units and order now set
mostCurrent._common._logbookchanged = Common.True;
return "";
}
/**
 * The Tag of the sender check box names the key; checked stores "1" and unchecked stores "0".
 */
public static String  _chksetting_checkedchange(boolean _checked) throws Exception{
CompoundButtonWrapper.CheckBoxWrapper _chk = null;
_chk = (CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox)(Common.Sender(mostCurrent.activityBA)));
_savesetting(BA.ObjectToString(_chk.getTag()),BA.ObjectToString(_checked ? "1" : "0"));
// the automatic backup keeps its state in the backup helper; it needs a folder
if (BA.ObjectToString(_chk.getTag()).equals("BackupEnabled") && !mostCurrent._filling) { 
mostCurrent._common._backuphelper._backupenabled = _checked;
// Turning the backup on while the backup location is empty opens the folder picker at once.
// Turning it off only clears the helper's flag.
if (_checked && mostCurrent._common._backuphelper._backuplocation.equals("")) { 
_lblbackupfolder_click();};
 };
return "";
}
/**
 * Maps the clicked position to its stored value through the Tag: for LatLonStyle, position 1
 * stores values(1), which is "1".
 */
public static String  _spnsetting_itemclick(int _position,Object _value) throws Exception{
SpinnerWrapper _spn = null;
Object[] _tag = null;
_spn = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(), (android.widget.Spinner)(Common.Sender(mostCurrent.activityBA)));
_tag = (Object[])(_spn.getTag());
_savesetting(BA.ObjectToString(_tag[0]),((String[])(_tag[1]))[_position]);
return "";
}
public static String  _edtsetting_textchanged(String _old,String _new) throws Exception{
EditTextWrapper _edt = null;
_edt = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (android.widget.EditText)(Common.Sender(mostCurrent.activityBA)));
// Saves on every keystroke that leaves a number: typing 1 and then 2 saves "1" and then "12".
// Deleting back to an empty field saves nothing for the empty text, so the store keeps "1".
if (Common.IsNumber(_new)) { 
_savesetting(BA.ObjectToString(_edt.getTag()),_new);};
return "";
}
/**
 * The row reads caption text 20817, a colon, and the backup helper's location, which is empty
 * until a folder is chosen.
 */
public static String  _showbackupfolder() throws Exception{
mostCurrent._lblbackupfolder.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(20817L)+": "+mostCurrent._common._backuphelper._backuplocation));
return "";
}
/**
 * Starts the folder picker as a resumable sub; resume runs the first step at once and returns
 * while the picker waits.
 */
public static void  _lblbackupfolder_click() throws Exception{
ResumableSub_lblBackupFolder_Click rsub = new ResumableSub_lblBackupFolder_Click(null);
rsub.resume(processBA, null);
}
// The user picks the folder for the automatic backups (backup's SelectMassStorage stores it).
public static class ResumableSub_lblBackupFolder_Click extends BA.ResumableSub {
public ResumableSub_lblBackupFolder_Click(frmsettings parent) {
this.parent = parent;
}
frmsettings parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    // State 0 starts the picker, waits for its complete event and returns with state 1; when that
    // event arrives, resume runs again from state 1. State -1 ends the sub: after case 1 the break
    // leaves the switch and the loop then meets -1.
    while (true) {
        switch (state) {
            case -1:
    return;

case 0:
this.state = -1;
Common.WaitFor("complete", processBA, this, mostCurrent._common._backuphelper._selectmassstorage());
this.state = 1;
return;
case 1:
this.state = -1;
// The label is reached through mostCurrent, so it is refreshed only while an instance is current.
if (mostCurrent != null) { 
_showbackupfolder();};
if (true) break;

            }
        }
    
}
}
/**
 * Pause and resume have nothing to do, because each change was saved when it was made.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Resets the row position and the filling flag for each new instance, before _activity_create
 * runs.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._scrsettings = new ScrollViewWrapper();
mostCurrent._lblbackupfolder = new LabelWrapper();
mostCurrent._rowtop = 0;
mostCurrent._filling = false;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Sets up the toolbar the same way frmmap does, with title text 1111.
 */
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1111L)));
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
