/*
 * Keeps a list of buddy objects built from separator-joined name strings, optionally paired with
 * comma-separated numeric ids, and rebuilds either a joined name string or an id string of the
 * flagged entries. _initialize must run first: it binds the BA, runs class_globals to create the
 * list and blank the separator, then sets the separator to ", " and initializes the list. The add
 * and set methods append to the shared list without clearing it. The two getters read that same
 * list in order.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class buddygroup extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by all instances, so only the first instance to initialize loads the sub
     * table and later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.buddygroup");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, which replaces the list with a new object and blanks
        // the separator.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.buddygroup.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _separator = "";
public anywheresoftware.b4a.objects.collections.List _buddies = null;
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
public b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;

/**
 * Splits the input on the separator and appends one buddy per piece, with only the name set.
 */
public String  _addnames(String _names) throws Exception{
String[] _itemarray = null;
int _i = 0;
com.obroto.divelog.buddy _newbuddy = null;
_itemarray = new String[(int) (0)];
java.util.Arrays.fill(_itemarray,"");
// An empty string adds nothing; null would throw here, since length() is called on it.
if (_names.length()>0) { 
_itemarray = __c.Regex.Split(_separator,_names);
{
final int step5 = 1;
final int limit5 = (int) (_itemarray.length-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_newbuddy = new com.obroto.divelog.buddy();
_newbuddy._initialize(ba);
_newbuddy._name = _itemarray[_i];
_buddies.Add((Object)(_newbuddy));
 }
};
 };
return "";
}
/**
 * Pairs names and ids by position. For example, "Ann, Bo" with "3,7" gives Ann with index 3 and Bo
 * with index 7.
 */
public String  _addnamesandids(String _names,String _ids) throws Exception{
String[] _itemarray = null;
String[] _idarray = null;
int _i = 0;
com.obroto.divelog.buddy _newbuddy = null;
_itemarray = new String[(int) (0)];
java.util.Arrays.fill(_itemarray,"");
_idarray = new String[(int) (0)];
java.util.Arrays.fill(_idarray,"");
// Both strings must be non-empty, so names without ids add no buddies at all.
if (_names.length()>0 && _ids.length()>0) { 
_itemarray = __c.Regex.Split(_separator,_names);
// Ids always split on a plain comma, whatever the separator is.
_idarray = __c.Regex.Split(",",_ids);
// buddies are only added when every name has a matching id
if (_itemarray.length==_idarray.length) { 
{
final int step9 = 1;
final int limit9 = (int) (_itemarray.length-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_newbuddy = new com.obroto.divelog.buddy();
_newbuddy._initialize(ba);
// Parsing as a double and truncating turns "7" into 7 and "7.9" into 7. A non-numeric id throws
// NumberFormatException partway through, leaving earlier buddies already added.
_newbuddy._index = (int)(Double.parseDouble(_idarray[_i]));
_newbuddy._name = _itemarray[_i];
// Marked as selected so that _getselectedids reports every buddy added here.
_newbuddy._flag = __c.True;
_buddies.Add((Object)(_newbuddy));
 }
};
 };
 };
return "";
}
public String  _class_globals() throws Exception{
_separator = "";
_buddies = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Set after innerInitialize because _class_globals has just reset the separator to an empty
// string.
_separator = ", ";
_buddies.Initialize();
return "";
}
/**
 * Appends, so calling it twice keeps the names from the first call.
 */
public String  _setnames(String _names) throws Exception{
_addnames(_names);
return "";
}
public String  _setnamesandids(String _names,String _ids) throws Exception{
_addnamesandids(_names,_ids);
return "";
}
// comma-separated ids of the checked buddies
public String  _getselectedids() throws Exception{
String _names = "";
com.obroto.divelog.buddy _bud = null;
_names = "";
{
final anywheresoftware.b4a.BA.IterableList group4 = _buddies;
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_bud = (com.obroto.divelog.buddy)(group4.Get(index4));
if (_bud._flag) { 
_names = _names+BA.NumberToString(_bud._index)+",";
 };
 }
};
// Drops the trailing comma: flagged indexes 3 and 7 build "3,7," and return "3,7". With no flagged
// buddy the result is "".
if (_names.endsWith(",")) { 
_names = _names.substring((int) (0),(int) (_names.length()-1));
 };
return _names;
}
// all buddy names joined by the separator
public String  _getnames() throws Exception{
String _names = "";
com.obroto.divelog.buddy _bud = null;
_names = "";
{
final anywheresoftware.b4a.BA.IterableList group3 = _buddies;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_bud = (com.obroto.divelog.buddy)(group3.Get(index3));
// Each name is followed by the separator, so names "Ann" and "Bo" build "Ann, Bo, ".
_names = _names+_bud._name+_separator;
 }
};
// Removes the last separator by its length, giving "Ann, Bo". An empty list returns "".
if (_names.endsWith(_separator)) { 
_names = _names.substring((int) (0),(int) (_names.length()-_separator.length()));
 };
return _names;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Records the sender and reports every sub name as not found.
return BA.SubDelegator.SubNotFound;
}
}
