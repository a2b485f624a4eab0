/*
 * Sorts a B4A List in place with a randomized quicksort and never builds a new list. sortlist
 * starts quicksort over the whole index range. quicksort picks a random pivot, lets partition
 * place it, then recurses on both sides of it. Elements are ordered by calling each element's own
 * CompareTo sub, which goes through ba, so _initialize must run before any sorting. The sub lookup
 * table is held in a static field and shared by every instance.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class sorter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled on the first initialize of any instance and reused by later instances, so the class
     * is scanned for subs only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second initialize on the same instance keeps the existing ba and does not build
        // another one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.sorter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both branches run the same class_globals sub: by reflection in shell mode, otherwise as
        // an event raised through ba.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", com.obroto.divelog.sorter.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws java.lang.Exception{
        // The sender is recorded, but SubNotFound is always returned, so no sub is ever dispatched
        // by name here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common commonHelper = null;
public b4a.example.dateutils dateUtils = null;
public com.obroto.divelog.main main = null;
public com.obroto.divelog.common common = null;
public com.obroto.divelog.frmdetailsdata frmDetailsData = null;
public com.obroto.divelog.binary binary = null;
public com.obroto.divelog.charts charts = null;
public com.obroto.divelog.collections collections = null;
public com.obroto.divelog.enums enums = null;
public com.obroto.divelog.format format = null;
public com.obroto.divelog.frmbuy frmBuy = null;
public com.obroto.divelog.frmcalculator frmCalculator = null;
public com.obroto.divelog.frmdetailslist frmDetailsList = null;
public com.obroto.divelog.frmdownload frmDownload = null;
public com.obroto.divelog.frmimport frmImport = null;
public com.obroto.divelog.frmimporteol frmImportEol = null;
public com.obroto.divelog.frminfo frmInfo = null;
public com.obroto.divelog.frmlogbook frmLogbook = null;
public com.obroto.divelog.frmlogmanager frmLogManager = null;
public com.obroto.divelog.frmmap frmMap = null;
public com.obroto.divelog.frmsettings frmSettings = null;
public com.obroto.divelog.frmsignature frmSignature = null;
public com.obroto.divelog.frmstamp frmStamp = null;
public com.obroto.divelog.frmstatistics frmStatistics = null;
public com.obroto.divelog.frmsync frmSync = null;
public com.obroto.divelog.frmtree frmTree = null;
public com.obroto.divelog.geo geo = null;
public com.obroto.divelog.graphic graphic = null;
public com.obroto.divelog.info info = null;
public com.obroto.divelog.interpolate interpolate = null;
public com.obroto.divelog.logdata logData = null;
public com.obroto.divelog.sac sacCalculator = null;
public com.obroto.divelog.search search = null;
public com.obroto.divelog.settings settings = null;
public com.obroto.divelog.sql sql = null;
public com.obroto.divelog.srvcontentchooser srvContentChooser = null;
public com.obroto.divelog.srvdownload srvDownload = null;
public com.obroto.divelog.srvfileprovider srvFileProvider = null;
public com.obroto.divelog.srvnotifications srvNotifications = null;
public com.obroto.divelog.srvsync srvSync = null;
public com.obroto.divelog.systemtools systemTools = null;
public com.obroto.divelog.units units = null;
public com.obroto.divelog.web web = null;
public com.obroto.divelog.b4xcollections b4xCollections = null;
public com.obroto.divelog.comaputilities comaputilities = null;
public com.obroto.divelog.httputils2service httpUtils2Service = null;
public String  _class_globals() throws Exception{
return "";
}
/**
 * Must be called before sortlist, because the CompareTo calls made during sorting need the ba
 * created here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// Moves every item that compares at or below the pivot in front of it and returns the pivot's final index.
public int  _partition(int _lo,int _hi,int _pivotindex,anywheresoftware.b4a.objects.collections.List _orglist) throws Exception{
Object _pivotvalue = null;
int _i = 0;
int _storeindex = 0;
// The pivot value is read before it is swapped to hi, so it stays parked at hi and the sweep,
// which stops at hi-1, never compares it with itself.
_pivotvalue = _orglist.Get(_pivotindex);
_swap(_pivotindex,_hi,_orglist);
_i = _lo;
_storeindex = _lo;
// Throughout the sweep, lo..storeindex-1 holds the items found not greater than the pivot, and
// storeindex..i-1 holds the greater ones.
while (_i<=_hi-1) {
// Items are compared through their own CompareTo sub.
if (BA.ObjectToNumber(Common.CallSubNew2(ba,_orglist.Get(_i),"CompareTo",_pivotvalue))<=0) { 
_swap(_i,_storeindex,_orglist);
_storeindex = (int) (_storeindex+1);
 };
_i = (int) (_i+1);
 }
;
// Example: [3,1,2] with pivot index 0 becomes [2,1,3]. Both 2 and 1 are at most 3, so storeindex
// reaches 2, and 2 is returned.
_swap(_storeindex,_hi,_orglist);
return _storeindex;
}
// Sorts the range lo..hi in place around a randomly chosen pivot.
public String  _quicksort(int _lo,int _hi,anywheresoftware.b4a.objects.collections.List _orglist) throws Exception{
int _p = 0;
_p = 0;
// Ranges of zero or one element stop the recursion, including hi=-1 for an empty list.
if (_hi>_lo) { 
// Rnd excludes its upper bound, so passing hi+1 lets any index from lo to hi be chosen as the
// pivot.
_p = _partition(_lo,_hi,Common.Rnd(_lo,(int) (_hi+1)),_orglist);
// The pivot is already in its final place, so it is left out of both recursive ranges.
_quicksort(_lo,(int) (_p-1),_orglist);
_quicksort((int) (_p+1),_hi,_orglist);
 };
return "";
}
public String  _sortlist(anywheresoftware.b4a.objects.collections.List _orglist) throws Exception{
// An empty list gives hi=-1, and quicksort returns without touching it.
_quicksort((int) (0),(int) (_orglist.getSize()-1),_orglist);
return "";
}
public String  _swap(int _i,int _j,anywheresoftware.b4a.objects.collections.List _orglist) throws Exception{
Object _tmp = null;
// When i equals j, the same element is written back, so the list is unchanged.
_tmp = _orglist.Get(_i);
_orglist.Set(_i,_orglist.Get(_j));
_orglist.Set(_j,_tmp);
return "";
}
}
