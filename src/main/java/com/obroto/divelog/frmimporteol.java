/*
 * Lets the user look up a species on the service behind importeol, view its names, classification
 * and photos, choose a photo, and import the species as a MarineLife item through exchange. Three
 * resumable routines chain the network steps. The search fills lstsearch with entries that carry
 * species ids. A tapped entry loads the page, its taxon and the photo thumbnails into the shared
 * _species, _photos and _thumbs. The import button downloads the chosen photo and hands the
 * species map to exchange. _showspecies and _selectphoto switch the screen from the search views
 * to the result views, and _activity_keypress switches back on Back. The lifecycle link to
 * processBA follows the same path as in frmimport, and every static sub reaches its views through
 * mostCurrent.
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

public class frmimporteol extends  AppCompatActivity implements B4AActivity{
	/**
	 * The live instance. The static subs and the resumable routines below read every view and the
	 * species state through it, so nothing here works after onPause has cleared it.
	 */
	public static frmimporteol mostCurrent;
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
    /**
     * An instance paused without finishing, kept weakly so the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;

	public static Class<?> getObject() {
		return frmimporteol.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// The first creation builds processBA and loads its subs. Later creations reuse it and
		// finish any still-reachable earlier instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obroto.divelog", "com.obroto.divelog.frmimporteol");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmimporteol).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout wait is posted here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, pins the layout params to the measured
	 * size, then runs afterFirstLayout once.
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
	 * A replaced instance is ignored. Otherwise activityBA, _activity and the globals are created,
	 * and then activity_create and activity_resume are raised.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obroto.divelog", "com.obroto.divelog.frmimporteol");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obroto.divelog.frmimporteol", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals are created before activity_create, which initializes _eol and positions
        // _lstsearch using them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmimporteol) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmimporteol) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu by reflection after creation so items added during
        // activity_create appear.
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
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Menu entries raise <eventName>_click in lower case, with the item's title as sender.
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
        // The toolbar's up arrow becomes activity_actionbarhomeclick, which finishes the screen.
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
		 * A null or true answer from activity_keypress consumes the key. A false answer finishes
		 * the activity for Back and passes any other key on. _activity_keypress below answers
		 * false for Back while the search view is shown.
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
			// From API 18 on, Back is consumed at once and the keypress sub runs later on the
			// handler, so the step back in _activity_keypress happens after this returns.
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
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing happens before _activity exists or for an instance that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmimporteol) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmimporteol) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so a newer creation can finish it.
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
      * Raises activity_resume later, and only if the instance it was posted for is still current.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            frmimporteol current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmimporteol) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// processBA gets the full result before the hook, which sees only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission, with true when its grant result is 0
        // (PERMISSION_GRANTED).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Runs main's initializeProcessGlobals by reflection and rethrows any failure unchecked.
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
public anywheresoftware.b4a.objects.PanelWrapper _pansearch = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsearch = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsearch = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lstsearch = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrresult = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _lstphotos = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkupdate = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnimport = null;
public anywheresoftware.b4a.objects.PanelWrapper _panprogress = null;
public anywheresoftware.b4a.objects.PanelWrapper _pancheck = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcheck = null;
/**
 * Created per instance in _globals and initialized in _activity_create, before any search can be
 * sent.
 */
public com.obroto.divelog.importeol _eol = null;
/**
 * The item handed to exchange. The item click sets commonName, scientificName, URL and the ranks,
 * _selectphoto sets legalNotices and photoURL, and the import adds photo.
 */
public anywheresoftware.b4a.objects.collections.Map _species = null;
/**
 * The page's StillImage data objects as maps. _thumbs holds one bitmap or null per photo at the
 * same index, and _checks one check label per tile, so all three are indexed alike.
 */
public anywheresoftware.b4a.objects.collections.List _photos = null;
public anywheresoftware.b4a.objects.collections.List _thumbs = null;
public anywheresoftware.b4a.objects.collections.List _checks = null;
/**
 * The chosen photo. A value equal to or beyond the size of _photos, as with a species without
 * images, means no photo is downloaded on import.
 */
public int _photoindex = 0;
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
 * Finishes the screen when the toolbar's up arrow is tapped.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * For example, with pansearch at top 100 and height 600 and btnsearch at top 10 and height 50,
 * lstsearch gets top 100+10+50 = 160 and height 600-10-50 = 540, at pansearch's left and width.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("desImportEOL",mostCurrent.activityBA);
mostCurrent._common._setthemecolors(mostCurrent.activityBA);
_setuptoolbar();
mostCurrent._eol._initialize(processBA);
mostCurrent._txtsearch.setHint(mostCurrent._common._languageselector._loadtext(21000L));
// the list of the species found stands below the search, which stays for another search
mostCurrent._lstsearch.SetLayout(mostCurrent._pansearch.getLeft(),(int) (mostCurrent._pansearch.getTop()+mostCurrent._btnsearch.getTop()+mostCurrent._btnsearch.getHeight()),mostCurrent._pansearch.getWidth(),(int) (mostCurrent._pansearch.getHeight()-mostCurrent._btnsearch.getTop()-mostCurrent._btnsearch.getHeight()));
return "";
}
// Back goes a step back: from a species to the list of the search, from there it leaves the screen.
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Returning false for Back while the result is hidden makes HandleKeyDelayed finish the activity.
// Returning true keeps the screen open after switching back to the search views; other keys are
// never consumed.
if (_keycode!=KeyEvent.KEYCODE_BACK || mostCurrent._scrresult.getVisible()==Common.False) { 
return Common.False;};
mostCurrent._scrresult.setVisible(Common.False);
mostCurrent._lstphotos.setVisible(Common.False);
mostCurrent._chkupdate.setVisible(Common.False);
mostCurrent._btnimport.setVisible(Common.False);
mostCurrent._pansearch.setVisible(Common.True);
mostCurrent._lstsearch.setVisible(Common.True);
return Common.True;
}
public static void  _btnsearch_click() throws Exception{
// Each tap starts a new routine without a parent, which runs until its first WaitFor.
ResumableSub_btnSearch_Click rsub = new ResumableSub_btnSearch_Click(null);
rsub.resume(processBA, null);
}
// Searches the species service for the text typed (no text: nothing is sent) and lists the species found.
public static class ResumableSub_btnSearch_Click extends BA.ResumableSub {
public ResumableSub_btnSearch_Click(frmimporteol parent) {
this.parent = parent;
}
frmimporteol parent;
String _query = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _r = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
    return;

case 0:
// The end state is set first, so both the early return on an empty query and the one after a
// failed request simply end the routine.
this.state = -1;
_query = mostCurrent._txtsearch.getText().trim();
if ((_query).equals("")) { 
if (true) return;};
mostCurrent._panprogress.setVisible(Common.True);
// The progress panel stays visible during the wait. The reply map arrives as result[0] in state 1.
Common.WaitFor("complete", processBA, this, mostCurrent._eol._searcheol(_query,(int) (1),Common.False));
this.state = 1;
return;
case 1:
this.state = -1;
_m = (anywheresoftware.b4a.objects.collections.Map) result[0];
mostCurrent._panprogress.setVisible(Common.False);
// a failed request: importeol has shown its message
if (_m.IsInitialized()==Common.False) { 
if (true) return;};
// results is a list of maps. Each becomes a two-line entry of title and content whose return value
// is the id, which lstsearch_itemclick then receives as _value.
_results = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("results")))));
// The list is cleared before refilling, so a reply with no results leaves it empty and shows only
// the toast.
mostCurrent._lstsearch.Clear();
for (_i = 0; _i < _results.getSize(); _i++) {
_r = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_results.Get(_i))));
mostCurrent._lstsearch.AddTwoLines2(BA.ObjectToCharSequence(_r.Get((Object)("title"))),BA.ObjectToCharSequence(_r.Get((Object)("content"))),_r.Get((Object)("id")));
 }
if (_results.getSize()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(21001L)),Common.False);
if (true) return;};
mostCurrent._lstsearch.setVisible(Common.True);
if (true) break;
            }
        }
    
}
}
public static void  _lstsearch_itemclick(int _position,Object _value) throws Exception{
// Each tap starts a new routine that keeps the tapped entry's position and its value.
ResumableSub_lstSearch_ItemClick rsub = new ResumableSub_lstSearch_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
// Loads the chosen species' page (names, photos), then its classification from its hierarchy entry, then the photos'
// thumbnails, and shows them.
public static class ResumableSub_lstSearch_ItemClick extends BA.ResumableSub {
public ResumableSub_lstSearch_ItemClick(frmimporteol parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
frmimporteol parent;
int _position;
Object _value;
String _id = "";
anywheresoftware.b4a.objects.collections.Map _page = null;
anywheresoftware.b4a.objects.collections.Map _tc = null;
anywheresoftware.b4a.objects.collections.List _objects = null;
anywheresoftware.b4a.objects.collections.List _concepts = null;
anywheresoftware.b4a.objects.collections.Map _o = null;
anywheresoftware.b4a.objects.collections.Map _taxon = null;
anywheresoftware.b4a.objects.collections.List _ancestors = null;
httpjob _job = null;
int _i = 0;
int _r = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
    return;

case 0:
// The value stored with the entry by AddTwoLines2 is the species id.
_id = BA.ObjectToString(_value);
mostCurrent._panprogress.setVisible(Common.True);
Common.WaitFor("complete", processBA, this, mostCurrent._eol._loadpage(_id,(int) (1),(int) (10),(int) (0)));
this.state = 1;
return;
case 1:
// State 3 is set in advance so that a page without taxon concepts skips the taxon request and goes
// straight to the thumbnails.
this.state = 3;
_page = (anywheresoftware.b4a.objects.collections.Map) result[0];
// A failed page load hides the progress panel and ends the routine, leaving the search list on
// screen.
if (_page.IsInitialized()==Common.False) { 
mostCurrent._panprogress.setVisible(Common.False);
this.state = -1;
if (true) return;};
_tc = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_page.Get((Object)("taxonConcept")))));
// _species starts empty for each species, so no key from the previous one, the photo included,
// carries over.
mostCurrent._species.Initialize();
mostCurrent._species.Put((Object)("commonName"),(Object)(_commonname((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_tc.Get((Object)("vernacularNames"))))),BA.ObjectToString(_tc.Get((Object)("scientificName"))))));
mostCurrent._species.Put((Object)("scientificName"),_tc.Get((Object)("scientificName")));
// For example, id 46580 gives the website from importeol followed by "/pages/46580".
mostCurrent._species.Put((Object)("URL"),(Object)(mostCurrent._eol._getwebsite()+"/pages/"+_id));
mostCurrent._photos.Initialize();
_objects = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_tc.Get((Object)("dataObjects")))));
// Only data objects whose dataType ends with "StillImage" are kept, in the page's order.
for (_i = 0; _i < _objects.getSize(); _i++) {
_o = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_objects.Get(_i))));
if (BA.ObjectToString(_o.Get((Object)("dataType"))).endsWith("StillImage")) { 
mostCurrent._photos.Add((Object)(_o.getObject()));};
 }
_concepts = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_tc.Get((Object)("taxonConcepts")))));
// Only the first taxon concept is followed; its identifier names the hierarchy entry loaded next,
// and the reply arrives in state 2.
if (_concepts.getSize()>0) { 
_o = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_concepts.Get((int) (0)))));
Common.WaitFor("complete", processBA, this, mostCurrent._eol._loadtaxon(BA.ObjectToString(_o.Get((Object)("identifier")))));
this.state = 2;
return;
 };
if (true) break;

case 2:
this.state = 3;
_taxon = (anywheresoftware.b4a.objects.collections.Map) result[0];
// the ancestors give kingdom to genus, stored under the exchange keys of the Fish columns
if (_taxon.IsInitialized()) { 
_ancestors = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_taxon.Get((Object)("ancestors")))));
for (_i = 0; _i < _ancestors.getSize(); _i++) {
_o = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_ancestors.Get(_i))));
// The rank is lowercased and matched against six names. For example, "Family" gives 4 and is
// stored under "family", and "Class" gives 2 and is stored under "className". Any other rank, such
// as "subfamily", gives -1 and is skipped, and a later ancestor of the same rank overwrites an
// earlier one.
_r = BA.switchObjectToInt(BA.ObjectToString(_o.Get((Object)("taxonRank"))).toLowerCase(),"kingdom","phylum","class","order","family","genus");
if (_r>-1) { 
mostCurrent._species.Put((Object)(new String[]{"kingdom","phylum","className","order","family","genus"}[_r]),_o.Get((Object)("scientificName")));};
 }
 };
if (true) break;

case 3:
this.state = 4;
// _thumbs is rebuilt by the loop of states 4 and 5, which downloads one thumbnail at a time.
mostCurrent._thumbs.Initialize();
_i = 0;
if (true) break;

case 4:
this.state = 6;
// Goes to state 6 once every photo has been tried; with no photos, that happens at once.
if (_i<mostCurrent._photos.getSize()) { 
_o = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._photos.Get(_i))));
_job = new httpjob();
// Job events go to this activity class. The WaitFor below takes the finished job as result[0] in
// state 5.
_job._initialize(processBA,"",frmimporteol.getObject());
_job._download(BA.ObjectToString(_o.Get((Object)("eolThumbnailURL"))));
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 5;
return;
 };
if (true) break;

case 5:
this.state = 4;
_job = (httpjob) result[0];
// a thumbnail that can't be had leaves its tile blank
if (_job._success) { 
// Success and failure each add exactly one entry, so _thumbs stays aligned with _photos.
mostCurrent._thumbs.Add((Object)(_job._getbitmap().getObjectOrNull()));
 }else {
mostCurrent._thumbs.Add(Common.Null);
 };
_job._release();
// Moves on to the next photo, whose download starts back in state 4.
_i = (int) (_i+1);
if (true) break;

case 6:
this.state = -1;
// The progress panel stays up through all three loads and is hidden only here, before the species
// is shown.
mostCurrent._panprogress.setVisible(Common.False);
_showspecies();
if (true) break;
            }
        }
    
}
}
// The common name in the program's language (as importeol asks the service), else in English, else the scientific name.
public static String  _commonname(anywheresoftware.b4a.objects.collections.List _names,String _scientific) throws Exception{
// For example, with the program's language "de" and only English names, the English name is
// returned; with no vernacular names in either language, the scientific name is.
String _name = "";
_name = _namein(_names,mostCurrent._eol._getlanguage());
if ((_name).equals("")) { 
_name = _namein(_names,"en");};
if ((_name).equals("")) { 
_name = _scientific;};
return _name;
}
// The preferred name of language lang among the vernacular names, else its first one, else "".
public static String  _namein(anywheresoftware.b4a.objects.collections.List _names,String _lang) throws Exception{
// For example, English entries "A" (not preferred), "B" (preferred) and "C" (not preferred) give
// "B".
anywheresoftware.b4a.objects.collections.Map _n = null;
String _name = "";
int _i = 0;
for (_i = 0; _i < _names.getSize(); _i++) {
_n = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_names.Get(_i))));
// The first name in the language is taken while nothing has been found, and later ones replace it
// only when marked eol_preferred, so among several preferred names the last one wins.
if ((BA.ObjectToString(_n.Get((Object)("language")))).equals(_lang) && (((_name).equals("")) || BA.ObjectToBoolean(_n.GetDefault((Object)("eol_preferred"),(Object)(Common.False))))) { 
_name = BA.ObjectToString(_n.Get((Object)("vernacularName")));};
 }
return _name;
}
// Shows the species: its photos as photolistitem tiles in lstphotos, the first one chosen, and its details in scrresult.
public static String  _showspecies() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _strip = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
int _size = 0;
int _i = 0;
_strip = mostCurrent._lstphotos.getPanel();
// Tiles are squares with a side equal to lstphotos' height, placed at x = i·size. With a height of
// 120 px and three photos, they start at 0, 120 and 240, and the strip is widened to 360 so it can
// scroll.
_size = mostCurrent._lstphotos.getHeight();
// Tiles and check labels of a previous species are removed and _checks is rebuilt, so indices
// restart at 0.
_strip.RemoveAllViews();
mostCurrent._checks.Initialize();
for (_i = 0; _i < mostCurrent._photos.getSize(); _i++) {
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_strip.AddView((android.view.View)(_p.getObject()),(int) (_i*_size),(int) (0),_size,_size);
// After this layout is loaded, _pancheck and _lblcheck are used as this tile's views. They are
// stretched over the tile, the panel's tag holds the photo index for _pancheck_click, and the
// label is kept in _checks.
_p.LoadLayout("photolistitem",mostCurrent.activityBA);
mostCurrent._pancheck.SetLayout((int) (0),(int) (0),_size,_size);
mostCurrent._lblcheck.SetLayout((int) (0),(int) (0),_size,_size);
mostCurrent._pancheck.setTag((Object)(_i));
// A null thumbnail, from a failed download, leaves the tile without a background.
if (mostCurrent._thumbs.Get(_i) != null) { 
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(mostCurrent._thumbs.Get(_i)));
mostCurrent._pancheck.setBackground((android.graphics.drawable.Drawable)(_bd.getObject()));
 };
mostCurrent._checks.Add((Object)(mostCurrent._lblcheck.getObject()));
 }
_strip.setWidth((int) (mostCurrent._photos.getSize()*_size));
// The search views give way to the result views; _activity_keypress reverses this.
mostCurrent._pansearch.setVisible(Common.False);
mostCurrent._lstsearch.setVisible(Common.False);
mostCurrent._scrresult.setVisible(Common.True);
mostCurrent._lstphotos.setVisible(Common.True);
mostCurrent._chkupdate.setVisible(Common.True);
mostCurrent._btnimport.setVisible(Common.True);
// The first photo is chosen at once. With no photos, index 0 matches nothing and only the details
// are drawn.
_selectphoto((int) (0));
return "";
}
// A tap on a photo tile chooses that photo.
public static String  _pancheck_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
// The sender is the tapped tile's panel, whose tag _showspecies set to its photo index.
_p.setObject((android.view.ViewGroup)(Common.Sender(mostCurrent.activityBA)));
_selectphoto((int) (BA.ObjectToNumber(_p.getTag())));
return "";
}
// Marks photo index with the check, takes its address and its licence (as importeol converts it, with the rights holder)
// for the import, and shows the details.
public static String  _selectphoto(int _index) throws Exception{
anywheresoftware.b4a.objects.collections.Map _o = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
int _i = 0;
// The import later reads this to decide whether a photo is downloaded.
mostCurrent._photoindex = _index;
for (_i = 0; _i < mostCurrent._checks.getSize(); _i++) {
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(mostCurrent._checks.Get(_i)));
// Only the chosen tile's label shows the check mark, and every other label is blanked.
_l.setText(BA.ObjectToCharSequence(((_i==_index) ? ("\u2713") : (""))));
 }
// With no photos, legalNotices and photoURL are not set, and their detail row shows an empty
// value.
if (_index<mostCurrent._photos.getSize()) { 
_o = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._photos.Get(_index))));
mostCurrent._species.Put((Object)("legalNotices"),(Object)(mostCurrent._eol._convertlicense(BA.ObjectToString(_o.Get((Object)("license"))))+", "+BA.ObjectToString(_o.Get((Object)("rightsHolder")))));
// photoURL takes the full media address rather than the thumbnail, for the download done on
// import.
mostCurrent._species.Put((Object)("photoURL"),_o.Get((Object)("eolMediaURL")));
 };
_showdetails();
return "";
}
// The species' names, classification, licence and source as rows of text in scrresult's panel.
public static String  _showdetails() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
// _texts and _keys are parallel, ten entries each. Row i shows text _texts[i] and the value under
// _keys[i], or "" when the key is missing, such as the ranks when no taxon was loaded.
long[] _texts = new long[]{21002L,21003L,21004L,21005L,21006L,21007L,21008L,21009L,21010L,21011L};
String[] _keys = new String[]{"commonName","scientificName","kingdom","phylum","className","order","family","genus","legalNotices","URL"};
String _value = "";
int _i = 0;
_panel = mostCurrent._scrresult.getPanel();
_panel.RemoveAllViews();
for (_i = 0; _i < _keys.length; _i++) {
_value = BA.ObjectToString(mostCurrent._species.GetDefault((Object)(_keys[_i]),(Object)("")));
// Only the last row, the URL, is prefixed with the website name and a comma.
if (_i==_keys.length-1) { 
_value = mostCurrent._eol._getwebsitename()+", "+_value;};
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setTextColor(mostCurrent._common.colorBlack);
_l.setTextSize((float) (14));
_l.setText(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(_texts[_i])+": "+_value));
// Rows are 40 dip high and inset 10 dip on each side, so row 2 (kingdom) starts at 80 dip. The
// panel is made 10 × 40 = 400 dip high so the scroll view can reach every row.
_panel.AddView((android.view.View)(_l.getObject()),Common.DipToCurrent((int) (10)),(int) (_i*Common.DipToCurrent((int) (40))),(int) (_panel.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
 }
_panel.setHeight((int) (_keys.length*Common.DipToCurrent((int) (40))));
return "";
}
public static void  _btnimport_click() throws Exception{
ResumableSub_btnImport_Click rsub = new ResumableSub_btnImport_Click(null);
rsub.resume(processBA, null);
}
// Downloads the chosen photo and imports the species into the Fish table through exchange; with chkupdate checked the
// species of the same common name is updated.
public static class ResumableSub_btnImport_Click extends BA.ResumableSub {
/**
 * Each tap starts a new routine without a parent, running until the photo download's WaitFor or to
 * the end.
 */
public ResumableSub_btnImport_Click(frmimporteol parent) {
this.parent = parent;
}
frmimporteol parent;
httpjob _job = null;
com.obroto.divelog.exchange _ex = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _item = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
    return;

case 0:
// State 2 is set first, so without a chosen photo the species is imported with no photo key.
this.state = 2;
mostCurrent._panprogress.setVisible(Common.True);
if (mostCurrent._photoindex<mostCurrent._photos.getSize()) { 
_job = new httpjob();
_job._initialize(processBA,"",frmimporteol.getObject());
_job._download(BA.ObjectToString(mostCurrent._species.Get((Object)("photoURL"))));
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 1;
return;
 };
if (true) break;

case 1:
this.state = 2;
_job = (httpjob) result[0];
// A failed download stops the whole import: its error message is shown and nothing reaches
// exchange.
if (_job._success==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_job._errormessage),Common.True);
mostCurrent._panprogress.setVisible(Common.False);
_job._release();
this.state = -1;
if (true) return;};
// The photo bytes are read from the job's task file in the HTTP service's temp folder and stored
// Base64-encoded, and only then is the job released.
mostCurrent._species.Put((Object)("photo"),(Object)(mostCurrent._binary._base64encode(mostCurrent.activityBA,mostCurrent._common._database._filetobytes(mostCurrent._httputils2service._tempfolder,_job._taskid))));
_job._release();
if (true) break;

case 2:
this.state = -1;
_item = new anywheresoftware.b4a.objects.collections.Map();
_item.Initialize();
// exchange receives a one-item list holding a map with ItemType "MarineLife" and the species map
// as Data, and imports index 0 of it.
_item.Put((Object)("ItemType"),(Object)("MarineLife"));
_item.Put((Object)("Data"),(Object)(mostCurrent._species.getObject()));
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
_items.Add((Object)(_item.getObject()));
_ex = new com.obroto.divelog.exchange();
_ex._initialize(processBA);
_ex._setdata(_items);
// chkupdate's state is passed as importitem's second argument; frmimport's file import always
// passes False there.
_ex._importitem((int) (0),mostCurrent._chkupdate.getChecked());
mostCurrent._panprogress.setVisible(Common.False);
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(3061L)),Common.False);
if (true) break;
            }
        }
    
}
}
// event target for Wait For; the resumable subs take the jobs themselves
public static String  _jobdone(httpjob _job) throws Exception{
// Does nothing; the routines receive the jobs through their WaitFor.
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Fresh, empty collections are created for each instance, and they stay empty until a species is
 * chosen; _photoindex starts at 0.
 */
public static String  _globals() throws Exception{
mostCurrent.appCompatBase = new AppCompatBase();
mostCurrent.actionBar = new ACActionBar();
mostCurrent._toolbar1 = new ACToolbarDarkWrapper();
mostCurrent._pansearch = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtsearch = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnsearch = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lstsearch = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._scrresult = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lstphotos = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._chkupdate = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btnimport = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panprogress = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pancheck = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblcheck = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._eol = new com.obroto.divelog.importeol();
mostCurrent._species = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._photos = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._thumbs = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._checks = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._photoindex = 0;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Same toolbar setup as in frmimport with title text 1108; the up indicator leads to
 * activity_actionbarhomeclick.
 */
public static String  _setuptoolbar() throws Exception{
mostCurrent._toolbar1.setPopupTheme((int) (2));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle(BA.ObjectToCharSequence(mostCurrent._common._languageselector._loadtext(1108L)));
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
