/*
 * Handles registration and licensing for the app. It derives a registration code from a user name,
 * checks it against that name and a list of rejected codes, and stores the result through the
 * settings module. It also asks a web endpoint to confirm a licence code. The outcome is written
 * to persisted settings and to the in-memory licence flags on common._licencemanager. Each online
 * check runs as a resumable sub: the caller waits on its "complete" event, and the sub itself
 * waits on the HTTP job's "jobdone" event.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class reg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance. It is filled by reflection on the first
     * initialisation only, and later BA objects reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA only once per instance, then runs class_globals. In shell mode it calls
     * class_globals by reflection; otherwise it raises it as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.reg");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.reg.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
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
public String  _class_globals() throws Exception{
return "";
}
/**
 * Blanks the stored name, code, date and licence code, and sets the three licence settings to "0"
 * before saving. It then clears the edit, download and loaded flags in memory. Settings are saved
 * before those flags change.
 */
public String  _clearregistration() throws Exception{
settings._setsetting(getActivityBA(),"RegName","");
settings._setsetting(getActivityBA(),"RegCode","");
settings._setsetting(getActivityBA(),"RegDate","");
settings._setsetting(getActivityBA(),"LicenceCode","");
settings._setsetting(getActivityBA(),"LicenceEdit","0");
settings._setsetting(getActivityBA(),"LicenceDownload","0");
settings._setsetting(getActivityBA(),"LicenceDesktop","0");
settings._savesettings(getActivityBA());
common._licencemanager._mlicence_edit /*boolean*/  = __c.False;
common._licencemanager._mlicence_download /*boolean*/  = __c.False;
common._licencemanager._mlicence_loaded /*boolean*/  = __c.False;
return "";
}
/**
 * Empty handler whose name matches the "complete" event that callers wait for through WaitFor.
 */
public void  _complete(boolean _success) throws Exception{
}
// Derives the registration code from the name.
public String  _computecode(String _name) throws Exception{
// Each character becomes its character code plus 4. Characters at indices 0 to 18 then go through
// a further transform, and every term is added into one sum.
double[] _values = null;
int _limit = 0;
double _sum = 0;
String _number = "";
// An empty name yields an empty code, so the name-length arithmetic below never runs on a
// zero-length array.
if ((_name).equals("")) { 
if (true) return "";};
_values = new double[_name.length()];
for (int _i = 0; _i <= _name.length() - 1; _i++) {
_values[_i] = Common.Asc(BA.ObjectToChar(_name.substring(_i, _i + 1))) + 4;
}
// limit is the name length capped at 18. A 3-letter name gives 3, and a 25-letter name gives 18.
if (_name.length() <= 18) {
_limit = _name.length();
} else {
_limit = 18;
}
_sum = 0;
for (int _i = 0; _i <= _name.length() - 1; _i++) {
// Index 18 is still transformed even though limit tops out at 18. Characters from index 19 on only
// add their shifted character code.
if (_i <= 18) {
// The floor term adds 0 for indices 0 to 3, 1 for indices 4 to 7, and so on. Index 9 gets 2.
_values[_i] = _values[_i] + Common.Floor(_i / 4.0);
_values[_i] = Common.Power(_values[_i], 5.0);
// For a 3-character name each transformed term is v^5 * 3 + (125 + 4).
_values[_i] = _values[_i] * _limit + (Common.Power(5.0, _limit) + 4.0);
_sum = _sum + _values[_i];
} else {
_sum = _sum + _values[_i];
}
}
// Formats the sum with no decimals and no grouping. The code is a fixed prefix, the first three
// digits, a dash, then the remaining digits, so this expects a sum of at least three digits.
_number = Common.NumberFormat2(_sum, 0, 0, 0, false);
return "DL6.0-" + _number.substring(0, 3) + "-" + _number.substring(3);
}
public void  _entercode(String _code) throws Exception{
// Starts the state machine straight away. It suspends while waiting for the online check and
// resumes when the result arrives.
ResumableSub_EnterCode rsub = new ResumableSub_EnterCode(this,_code);
rsub.resume(ba, null);
}
public static class ResumableSub_EnterCode extends BA.ResumableSub {
public ResumableSub_EnterCode(com.obroto.divelog.reg parent,String _code) {
this.parent = parent;
this._code = _code;
}
com.obroto.divelog.reg parent;
String _code;
boolean _result = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// Waits for the online validation of the entered code, and comes back in state 7 with its Boolean
// result.
Common.WaitFor("complete", ba, this, parent._validatecodeonline(_code));
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
if (_result) {
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// On success, turns on the edit licence in memory and persists the code with LicenceEdit set to
// "1". The toast text comes from language string 3513.
common._licencemanager._mlicence_edit /*boolean*/  = true;
settings._setsetting(parent.getActivityBA(),"LicenceCode",_code);
settings._setsetting(parent.getActivityBA(),"LicenceEdit","1");
settings._savesettings(parent.getActivityBA());
Common.ToastMessageShow(BA.ObjectToCharSequence(common._languageselector._loadtext(3513L)),true);
if (true) break;

case 5:
this.state = 6;
// On failure, only the stored licence code is cleared. LicenceEdit and the in-memory flag keep
// their values.
Common.ToastMessageShow(BA.ObjectToCharSequence("The code could not be validated."),true);
settings._setsetting(parent.getActivityBA(),"LicenceCode","");
settings._savesettings(parent.getActivityBA());
if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Returns an empty string when no code has been stored.
 */
public String  _getregcode() throws Exception{
if (true) return settings._getsetting(getActivityBA(),"RegCode","");
return "";
}
public String  _getregname() throws Exception{
if (true) return settings._getsetting(getActivityBA(),"RegName","");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// Codes that are rejected even when they match the name.
public boolean  _isknowncode(String _code) throws Exception{
List _tcodes = null;
_tcodes = new List();
_tcodes.Initialize();
_tcodes.Add((Object)("DL6.0-132-4087203080"));
_tcodes.Add((Object)("DL6.0-212-6249335572"));
_tcodes.Add((Object)("DL6.0-658-5365241952"));
_tcodes.Add((Object)("DL6.0-249-8028262600"));
_tcodes.Add((Object)("DL6.0-316-9785987915"));
_tcodes.Add((Object)("DL6.0-105-5400677970"));
_tcodes.Add((Object)("DL6.0-200-3442316296"));
_tcodes.Add((Object)("DL6.0-678-4594579312"));
_tcodes.Add((Object)("DL6.0-121-5008270136"));
_tcodes.Add((Object)("DL6.0-175-4012209796"));
_tcodes.Add((Object)("DL6.0-735-21305091198"));
_tcodes.Add((Object)("DL6.0-131-9169666958"));
_tcodes.Add((Object)("DL6.0-217-4486708544"));
_tcodes.Add((Object)("DL6.0-419-7720804360"));
_tcodes.Add((Object)("DL6.0-114-4605871359"));
_tcodes.Add((Object)("DL6.0-356-7171316710"));
_tcodes.Add((Object)("DL6.0-337-97929253788"));
_tcodes.Add((Object)("DL6.0-187-1462348556"));
_tcodes.Add((Object)("DL6.0-112-10033664036"));
_tcodes.Add((Object)("DL6.0-195-0651257220"));
_tcodes.Add((Object)("DL6.0-719-2068023184"));
_tcodes.Add((Object)("DL6.0-738-44392608090"));
if (_tcodes.IndexOf((Object)(_code))==-1) { 
if (true) return __c.False;
 }else {
if (true) return __c.True;
 };
return false;
}
/**
 * A code is accepted only if the name is non-empty, the code equals the code computed from that
 * exact name, and the code is not on the rejected list. Whitespace is not trimmed here.
 */
public boolean  _isvalidregistration(String _name,String _code) throws Exception{
if ((_name).equals("")) { 
if (true) return __c.False;};
return (_code).equals(_computecode(_name)) && !_isknowncode(_code);
}
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Nothing is stored when validation fails. On success it saves the trimmed name and code, the
 * current time in ticks, and all three licence settings as "1", then sets the matching in-memory
 * flags.
 */
public String  _register(String _name,String _code) throws Exception{
if (_isvalidregistration(_name,_code)==__c.True) { 
settings._setsetting(getActivityBA(),"RegName",_name.trim());
settings._setsetting(getActivityBA(),"RegCode",_code.trim());
settings._setsetting(getActivityBA(),"RegDate",BA.NumberToString(__c.DateTime.getNow()));
settings._setsetting(getActivityBA(),"LicenceEdit","1");
settings._setsetting(getActivityBA(),"LicenceDownload","1");
settings._setsetting(getActivityBA(),"LicenceDesktop","1");
settings._savesettings(getActivityBA());
common._licencemanager._mlicence_edit /*boolean*/  = __c.True;
common._licencemanager._mlicence_download /*boolean*/  = __c.True;
common._licencemanager._mlicence_loaded /*boolean*/  = __c.True;
 };
return "";
}
/**
 * Also stamps RegDate with the current ticks. This happens without any validation of the code.
 */
public String  _saveregcode(String _code) throws Exception{
settings._setsetting(getActivityBA(),"RegCode",_code.trim());
settings._setsetting(getActivityBA(),"RegDate",BA.NumberToString(__c.DateTime.getNow()));
settings._savesettings(getActivityBA());
return "";
}
public String  _saveregname(String _name) throws Exception{
settings._setsetting(getActivityBA(),"RegName",_name.trim());
settings._savesettings(getActivityBA());
return "";
}
/**
 * Re-checks the stored LicenceCode online and hands the caller a wrapper it can wait on for the
 * Boolean result.
 */
public Common.ResumableSubWrapper  _validatecode() throws Exception{
ResumableSub_ValidateCode rsub = new ResumableSub_ValidateCode(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ValidateCode extends BA.ResumableSub {
public ResumableSub_ValidateCode(com.obroto.divelog.reg parent) {
this.parent = parent;
}
com.obroto.divelog.reg parent;
String _code = "";
boolean _valid = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
// A missing setting gives an empty code, which is still sent for online validation.
_code = settings._getsetting(parent.getActivityBA(),"LicenceCode","");
Common.WaitFor("complete", ba, this, parent._validatecodeonline(_code));
this.state = 1;
return;

case 1:
this.state = -1;
this._valid = (Boolean) result[0];
Common.ReturnFromResumableSub(this,_valid);
return;
}
}
}
}
public Common.ResumableSubWrapper  _validatecodeonline(String _code) throws Exception{
ResumableSub_ValidateCode2 rsub = new ResumableSub_ValidateCode2(this,_code);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts the code to the validate endpoint and completes with true only on a matching reply. A
 * failed request, a non-matching body or any exception completes with false.
 */
public static class ResumableSub_ValidateCode2 extends BA.ResumableSub {
public ResumableSub_ValidateCode2(com.obroto.divelog.reg parent,String _code) {
this.parent = parent;
this._code = _code;
}
com.obroto.divelog.reg parent;
String _code;
httpjob _webclient = null;
String _temp = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

  while (true) {
try {

switch (state) {
case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 16;
// catchState 15 means any exception thrown in the following states is caught below and routed to
// state 15, which returns false.
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
_webclient = new httpjob();
_webclient._initialize(ba,"",parent);
// Sends an auth value and the code as form fields to validate.php under the configured API base
// URL.
_webclient._download2(web._getapiurl(parent.getActivityBA())+"validate.php",new String[]{"auth","AUTH_KEY_PLACEHOLDER","code",_code});
_webclient._getrequest().SetHeader("User-Agent",web._getuseragent(parent.getActivityBA()));
// Suspends until the job raises jobdone, then resumes in state 17 with the finished job.
Common.WaitFor("jobdone", ba, this, _webclient);
this.state = 17;
return;
case 17:
this.state = 4;
_webclient = (httpjob) result[0];
if (true) break;

case 4:
this.state = 13;
// If the request failed, control skips to state 13, which releases the job and returns false.
if (_webclient._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Logs the raw response body before it is examined.
Common.LogImpl("514680074",_webclient._getstring(),0);
_temp = _webclient._getstring();
if (true) break;

case 7:
this.state = 12;
// The reply must contain both the expected status element and a Code element that echoes the exact
// code sent. Either one alone is not enough.
if (_temp.contains("<Status>1081726</Status>") && _temp.contains("<Code>"+_code+"</Code>")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
// Returns straight away, before the state 13 path that releases the job.
Common.ReturnFromResumableSub(this,true);
return;

case 11:
this.state = 12;
Common.ReturnFromResumableSub(this,false);
return;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
_webclient._release();
Common.ReturnFromResumableSub(this,false);
return;

case 15:
this.state = 16;
this.catchState = 0;
Common.ReturnFromResumableSub(this,false);
return;

case 16:
this.state = -1;
this.catchState = 0;
if (true) break;
}
} 
       catch (Exception e) {
			// An exception outside a try region, where catchState is 0, is rethrown. Otherwise the
			// state machine jumps to the catch state and records the exception on the BA.
			if (this.catchState == 0) {
				throw e;
			}
			this.state = this.catchState;
			ba.setLastException(e);
		}
	}
}
}
/**
 * Records the sender and reports every name as not found, so no sub is dispatched through this
 * delegator.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
