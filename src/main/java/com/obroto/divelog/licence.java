/*
 * Keeps two licence flags, edit and download, in step with the in-app purchases reported by the
 * billing service, and stores them as settings. Initialization first reads the stored flags, so
 * callers have values before any billing reply arrives. When asked, it creates the billing client
 * and starts an asynchronous run that connects, queries purchases and then SKU details. That run
 * writes the flags, the purchase token and both lists straight into this instance's fields. A
 * separate helper counts the rows of a table in the shared database.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class licence extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is filled once from the first instance's BA and reused by every later
     * instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only once per instance, but the globals step below runs on every call,
        // so calling this again resets all fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.licence");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals initializer is called by reflection; otherwise it is raised as
        // an event. Either way the defaults from _class_globals are applied.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.licence.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _class_globals and initialized in _initialize with the event prefix "BManager", which
 * matches the handler names below.
 */
public anywheresoftware.b4a.objects.BillingClientWrapper _bmanager = null;
public boolean _mlicence_edit = false;
public boolean _mlicence_download = false;
/**
 * Read from the "LicenceDesktop" setting. When true, a billing run keeps the stored edit and
 * download flags and can only turn them on.
 */
public boolean _mlicence_loaded = false;
/**
 * True only if the most recent connect attempt succeeded.
 */
public boolean _mconn = false;
/**
 * Holds the list from the last successful SKU query and is emptied when a query fails.
 */
public anywheresoftware.b4a.objects.collections.List _msku_details = null;
/**
 * SKUs of the purchases with state 1 from the latest connected run; it is cleared at the start of
 * each such run.
 */
public anywheresoftware.b4a.objects.collections.List _msku_purchases = null;
public String _mresponsecode = "";
/**
 * Overwritten for each purchase with state 1, so it holds the token of the last one in list order.
 */
public String _mpurchasetoken = "";
public b4a.example.dateutils _dateutils = null;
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
public com.obroto.divelog.sac _sac = null;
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
/**
 * This and the next two handlers have empty bodies; GetOwnedProducts waits for the same event
 * names and reads their arguments itself.
 */
public void  _bmanager_connected(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult) throws Exception{
}
public void  _bmanager_purchasesquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
}
public void  _bmanager_skuquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult,anywheresoftware.b4a.objects.collections.List _skudetails) throws Exception{
}
/**
 * Returns 0 when the database is not initialized or not open, or when the query throws; the
 * exception is stored rather than rethrown. The table name goes into the query text exactly as
 * given.
 */
public int  _countrows(String _tablename) throws Exception{
try {
if (_common._database.IsInitialized() && _common._database._getisopen()) { 
return _format._toint(getActivityBA(),_common._database.queryScalar("SELECT Count(ID) AS RowCount FROM "+_tablename));
 };
return 0;
} 
       catch (Exception e) {
			ba.setLastException(e);
return 0;
 }
}
/**
 * The lists are only constructed here; _initialize calls Initialize on them before they are used.
 */
public String  _class_globals() throws Exception{
_bmanager = new anywheresoftware.b4a.objects.BillingClientWrapper();
_mlicence_edit = anywheresoftware.b4a.keywords.Common.False;
_mlicence_download = anywheresoftware.b4a.keywords.Common.False;
_mlicence_loaded = anywheresoftware.b4a.keywords.Common.False;
_mconn = anywheresoftware.b4a.keywords.Common.False;
_msku_details = new anywheresoftware.b4a.objects.collections.List();
_msku_purchases = new anywheresoftware.b4a.objects.collections.List();
_mresponsecode = "";
_mpurchasetoken = "";
return "";
}
public void  _getownedproducts() throws Exception{
ResumableSub_GetOwnedProducts rsub = new ResumableSub_GetOwnedProducts(this);
// Returns at the first WaitFor, so the caller carries on before any purchase data is known.
rsub.resume(ba, null);
}
// Connects the billing client, reads the owned in-app purchases and SKU details, then stores the licence flags.
public static class ResumableSub_GetOwnedProducts extends BA.ResumableSub {
public ResumableSub_GetOwnedProducts(com.obroto.divelog.licence parent) {
this.parent = parent;
}
com.obroto.divelog.licence parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
Object _sf = null;
anywheresoftware.b4a.objects.collections.List _skudetails = null;
/**
 * Iteration state for the loop over purchases, kept in fields so the loop survives between resume
 * calls.
 */
BA.IterableList group13;
int index13;
int groupLen13;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
this.state = 38;
// From here until state 38, any exception sends control to state 37, which logs it and ends the
// run.
this.catchState = 37;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 37;
// Suspends until the connected event; resumption enters state 39 with the billing result in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("bmanager_connected", ba, this, parent._bmanager.ConnectIfNeeded(ba));
this.state = 39;
return;
case 39:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
parent._mconn = _result.getIsSuccess();
parent._mresponsecode = _result.getResponseCodeString();
if (true) break;

case 4:
this.state = 35;
// If the connection failed, control jumps to 35 and then 38, leaving the flags, lists and settings
// untouched.
if (parent._mconn) { 
this.state = 6;
};
if (true) break;

case 6:
this.state = 7;
parent._msku_purchases.Clear();
if (true) break;

case 7:
this.state = 10;
// With LicenceDesktop off, both flags are reset so that only this query's purchases can set them.
if (parent._mlicence_loaded==parent.__c.False) { 
this.state = 9;
} ;
if (true) break;

case 9:
this.state = 10;
parent._mlicence_edit = parent.__c.False;
parent._mlicence_download = parent.__c.False;
if (true) break;

case 10:
this.state = 11;
// Queries purchases of type "inapp"; resumption enters state 40 with the result and the purchase
// list.
anywheresoftware.b4a.keywords.Common.WaitFor("bmanager_purchasesquerycompleted", ba, this, parent._bmanager.QueryPurchases(ba,"inapp"));
this.state = 40;
return;
case 40:
this.state = 11;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
;
if (true) break;

case 11:
this.state = 28;
// If the query fails, the loop is skipped but the SKU query and the settings save still run.
// Example: with LicenceDesktop off and a failed query, both flags stay false and are saved as "0".
if (_result.getIsSuccess()) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// Placeholder only; state 41 replaces it with a wrapper for each list element.
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
if (true) break;

case 14:
this.state = 27;
group13 = _purchases;
index13 = 0;
groupLen13 = group13.getSize();
this.state = 41;
if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 20;
// A purchase counts only when its SKU matches and its purchase state equals 1.
if (_p.getSku().equals("edit") && _p.getPurchaseState()==1) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent._mlicence_edit = parent.__c.True;
if (true) break;

case 20:
this.state = 23;
if (_p.getSku().equals("download") && _p.getPurchaseState()==1) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._mlicence_download = parent.__c.True;
if (true) break;

case 23:
this.state = 26;
// Example: purchases "edit" then "download", both with state 1, give the list [edit, download] and
// the token of "download".
if (_p.getPurchaseState()==1) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
parent._mpurchasetoken = _p.getPurchaseToken();
parent._msku_purchases.Add((Object)(_p.getSku()));
if (true) break;

case 26:
this.state = 42;
;
 if (true) break;

case 27:
this.state = 28;
;
if (true) break;

case 28:
this.state = 29;
// Requests details for the two product IDs; resumption enters state 43.
_sf = parent._bmanager.QuerySkuDetails(ba,"inapp",parent.__c.ArrayToList(new Object[]{(Object)("edit"),(Object)("download")}));
anywheresoftware.b4a.keywords.Common.WaitFor("bmanager_skuquerycompleted", ba, this, _sf);
this.state = 43;
return;
case 43:
this.state = 29;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (anywheresoftware.b4a.objects.collections.List) result[1];
;
if (true) break;

case 29:
this.state = 34;
// On success the returned list replaces the field; on failure the existing list is emptied.
if (_result.getIsSuccess()) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 31:
this.state = 34;
parent._msku_details = _skudetails;
if (true) break;

case 33:
this.state = 34;
parent._msku_details.Clear();
if (true) break;

case 34:
this.state = 35;
;
// Flags are written as "1" or "0" under the keys _initialize reads. LicenceDesktop is never
// written here.
parent._settings._setsetting(parent.getActivityBA(),"LicenceEdit",parent._format._boolto3(parent.getActivityBA(),parent._mlicence_edit,"1","0"));
parent._settings._setsetting(parent.getActivityBA(),"LicenceDownload",parent._format._boolto3(parent.getActivityBA(),parent._mlicence_download,"1","0"));
parent._settings._savesettings(parent.getActivityBA());
 if (true) break;

case 35:
this.state = 38;
;
if (true) break;

case 37:
this.state = 38;
this.catchState = 0;
// Reached through catchState; logs the exception and ends the run. If this happens before state
// 34, the settings are not saved.
parent.__c.LogImpl("5104464463",BA.ObjectToString(parent.__c.LastException(parent.getActivityBA())),0);
if (true) break;

case 38:
this.state = -1;
this.catchState = 0;
;
if (true) break;

case 42:
this.state = 41;
// Advances to the next purchase; state 41 tests the bound.
index13++;
if (true) break;

case 41:
this.state = 27;
if (index13 < groupLen13) {
this.state = 16;
// Wraps the raw Purchase element before the checks in states 17 to 25 run; when the index reaches
// the length, control goes to 27.
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group13.Get(index13)));}
if (true) break;
}
} catch (Exception e) {
// A catchState of 0 means no handler is active, so the exception propagates; otherwise control
// resumes at the handler state.
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
ba.setLastException(e);
}
        }
    }
}
/**
 * The flags come from settings even when no billing client is created, so a false argument gives
 * stored values with no network query.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _createbillingclient,Object _inapps_details) throws Exception{
innerInitialize(_ba);
_mlicence_edit = _format._tobool(getActivityBA(),_settings._getsetting(getActivityBA(),"LicenceEdit","0"));
_mlicence_download = _format._tobool(getActivityBA(),_settings._getsetting(getActivityBA(),"LicenceDownload","0"));
_mlicence_loaded = _format._tobool(getActivityBA(),_settings._getsetting(getActivityBA(),"LicenceDesktop","0"));
// Needed because _class_globals only constructs the lists.
_msku_details.Initialize();
_msku_purchases.Initialize();
if (_createbillingclient) { 
// Client setup and the query start share one try, so a failure in either is logged and _initialize
// still returns normally.
try { _bmanager.Initialize(ba,"BManager");
_loadlicenceflags();
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("5104267794",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Reads the same settings as _initialize again, then starts the asynchronous query. Only
 * exceptions thrown before its first wait are caught here.
 */
public String  _loadlicenceflags() throws Exception{
_mlicence_edit = _format._tobool(getActivityBA(),_settings._getsetting(getActivityBA(),"LicenceEdit","0"));
_mlicence_download = _format._tobool(getActivityBA(),_settings._getsetting(getActivityBA(),"LicenceDownload","0"));
_mlicence_loaded = _format._tobool(getActivityBA(),_settings._getsetting(getActivityBA(),"LicenceDesktop","0"));
try { _getownedproducts();
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("5104333320",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
public String  _bmanager_purchasesupdated(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
