/*
 * Holds the state of a sync session as public fields, plus a nested record type for file metadata.
 * When an instance is initialized, it sets up its BA runtime object and the table used to look up
 * subs by name. That table is shared by all instances. It then runs the class_globals sub, either
 * directly by reflection or by raising it as an event.
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflection scan in loadHtSubs runs only once, for the first instance; every
     * later instance reuses this map.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Called before any other use of the object; until it runs, ba stays null and the
	 * class_globals sub has not been run.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        // Only the first call on an instance builds ba, so a repeated call skips this block but
        // still reaches the class_globals step below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.sync");
            // The check is done after the BA is built, because loadHtSubs is called on ba; its
            // result is then saved into the static field for later instances.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the method named _class_globals is looked up and invoked with a single
        // null argument; otherwise the same sub is raised through ba.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sync.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
/**
 * Every int here starts at zero, every String empty and every object reference null; none of these
 * fields is assigned elsewhere in the code shown.
 */
public int _syncmode = 0;
public int _syncstep = 0;
public int _synccount = 0;
public int _syncflags = 0;
public int _m_syncprovider = 0;
public String _synctitle = "";
public String _syncpath = "";
public String _syncuser = "";
public String _synckey = "";
public boolean _syncenabled = false;
public com.obroto.divelog.dropbox _dropbox = null;
public com.obroto.divelog.googledrive _googledrive = null;
public com.obroto.divelog.onedrive _onedrive = null;
public String _synchost = "";
public String _syncremote = "";
public String _synclocal = "";
public String _syncname = "";
/**
 * _syncmeta and _m_syncinfo both start null, so a _metafile must be created and initialized before
 * its fields are read.
 */
public com.obroto.divelog.sync._metafile _syncmeta = null;
public String _m_metadatafile = "";
public String _m_metadatafolder = "";
public com.obroto.divelog.sync._metafile _m_syncinfo = null;
public List _m_availablelogbooks = null;
public Object _m_callback = null;
public String _m_event = "";
public String _syncroot = "";
public dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common = null;
public com.obroto.divelog.frmdetailsdata _frmdetailsdata = null;
public com.obroto.divelog.binary _binary = null;
public com.obroto.divelog.charts _charts = null;
public com.obroto.divelog.collections _collections = null;
public com.obroto.divelog.enums _enums = null;
public com.obroto.divelog.format _format = null;
public com.obroto.divelog.frmbuy _frmbuy = null;
public com.obroto.divelog.frmcalculator _frmcalculator = null;
public com.obroto.divelog.frmdetailslist _frmdetailslist = null;
public com.obroto.divelog.frmdownload _frmdownload = null;
public com.obroto.divelog.frmimport _frmimport = null;
public com.obroto.divelog.frmimporteol _frmimporteol = null;
public com.obroto.divelog.frminfo _frminfo = null;
public com.obroto.divelog.frmlogbook _frmlogbook = null;
public com.obroto.divelog.frmlogmanager _frmlogmanager = null;
public com.obroto.divelog.frmmap _frmmap = null;
public com.obroto.divelog.frmsettings _frmsettings = null;
public com.obroto.divelog.frmsignature _frmsignature = null;
public com.obroto.divelog.frmstamp _frmstamp = null;
public com.obroto.divelog.frmstatistics _frmstatistics = null;
public com.obroto.divelog.frmsync _frmsync = null;
public com.obroto.divelog.frmtree _frmtree = null;
public com.obroto.divelog.geo _geo = null;
public com.obroto.divelog.graphic _graphic = null;
public com.obroto.divelog.info _info = null;
public com.obroto.divelog.interpolate _interpolate = null;
public com.obroto.divelog.logdata _logdata = null;
public com.obroto.divelog.sac _saccalculator = null;
public com.obroto.divelog.search _search = null;
public com.obroto.divelog.settings _settings = null;
public com.obroto.divelog.sql _sql = null;
public com.obroto.divelog.srvcontentchooser _srvcontentchooser = null;
public com.obroto.divelog.srvdownload _srvdownload = null;
public com.obroto.divelog.srvfileprovider _srvfileprovider = null;
public com.obroto.divelog.srvnotifications _srvnotifications = null;
public com.obroto.divelog.srvsync _srvsync = null;
public com.obroto.divelog.systemtools _systemtools = null;
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comautilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
/**
 * A _metafile record's fields keep Java defaults, with IsInitialized false and Strings null, until
 * Initialize is called.
 */
public static class _metafile{
public boolean IsInitialized;
public boolean Available;
public String UUID;
public String AccessFile;
public String SqliteFile;
public String MD5;
public String DeviceName;
public long Updated;
public long FileSize;
/**
 * Sets IsInitialized to true and resets every other field to false, an empty string or zero, so
 * calling it again clears a record that already holds data.
 */
public void Initialize() {
IsInitialized = true;
Available = false;
UUID = "";
AccessFile = "";
SqliteFile = "";
MD5 = "";
DeviceName = "";
Updated = 0L;
FileSize = 0L;
}
@Override
 public String toString() {
			// The text comes from BA.TypeToString with false as its second argument.
			return BA.TypeToString(this, false);
		}}
}
