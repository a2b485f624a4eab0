package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance of this class. It is null until the first instance initializes,
     * then filled once and reused.
     */
    private static HashMap<String, Method> htSubs;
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
    public com.obroto.divelog.comaputilities _comaputilities = null;
    public com.obroto.divelog.httputils2service _httputils2service = null;

private void innerInitialize(BA ba) throws Exception {
    // The BA is created only on an instance's first initialization. A repeat call keeps the
    // existing one.
    if (this.ba == null) {
        this.ba = new BA(ba, this, htSubs, "com.obroto.divelog.statistics");
        // On the very first instance, the null map was passed above, so the subs are loaded from
        // this class by reflection and then cached.
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    // Runs on every call, including repeats. In shell mode _class_globals is invoked by reflection
    // with one null argument; otherwise it is raised as the "class_globals" event.
    if (BA.isShellModeRuntimeCheck(this.ba))
        this.getClass().getMethod("_class_globals", com.obroto.divelog.statistics.class).invoke(this, new Object[] {null});
    else
        this.ba.raiseEvent2(null, true, "class_globals", false);
}

}
