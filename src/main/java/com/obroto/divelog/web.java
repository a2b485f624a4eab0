/*
 * Gathers the app's outward web and messaging helpers as static methods of a code module. It
 * supplies fixed service addresses and a user-agent string, builds and classifies URLs, and
 * launches the dialer, browser, custom tab and mail apps through Android intents. Each method
 * takes the caller's BA, and any method that starts an activity passes the process-level BA when
 * the caller has one. The URL tests build on each other: the web-URL check consults the video-link
 * check, and the thumbnail builder pulls a video id out with a regex. The attachment mailer
 * depends on the file-provider service's root folder and its URI helper.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class web {
private static web mostCurrent = new web();
public Common __c = null;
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
public b4xcollections _b4xcollections = null;
public comaputilities _comaputilities = null;
public httputils2service _httputils2service = null;
/**
 * Code modules have no instance, so asking for the module object always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
public static String _process_globals() throws Exception {
return "";
}
/**
 * Builds url?k1=v1&k2=v2 in the map's key order, URL-encoding each key and value as UTF-8. For
 * example, "a" with {x:"1", y:"2"} gives "a?x=1&y=2".
 */
public static String  _addqueryparams(BA ba,String _url,Map _args) throws Exception{
String _idx = "";
StringUtils _su = null;
StringBuilderWrapper _isf = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_isf = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_isf.Initialize();
_isf.Append(_url);
// The "?" and the trailing-"&" trim both sit inside this test, so an empty map returns the url
// unchanged with no "?".
if (_args.getSize()>0) { 
_isf.Append("?");
{
final BA.IterableList keys = _args.Keys();
final int keyCount = keys.getSize();
for (int i = 0;i < keyCount ;i++){
_idx = BA.ObjectToString(keys.Get(i));
// Values are read through ObjectToString, so values that are not strings are written as their
// string form before encoding.
_isf.Append(_su.EncodeUrl(_idx,"utf8")).Append("=").Append(_su.EncodeUrl(BA.ObjectToString(_args.Get((Object)(_idx))),"utf8"));
_isf.Append("&");
 }
}
// drop the trailing "&"
_isf.Remove((int) (_isf.getLength()-1),_isf.getLength());
 }
return _isf.ToString();
}
/**
 * Opens a tel: URI for the number and wraps it in a chooser titled with the number itself. The
 * number is appended without encoding.
 */
public static String  _dialphone(BA ba,String _number) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent1.Initialize("android.intent.action.VIEW","tel:"+_number);
_intent1.SetComponent("Dialer");
_intent1.WrapAsIntentChooser(_number);
// Activities start on the process-level BA when the caller has one, and otherwise on the given BA.
// Every launcher below makes the same choice.
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,(Object)(_intent1.getObject()));
return "";
}
public static String  _getapiurl(BA ba) throws Exception{
return "https://www.seajournal.example/api/";
}
public static String  _getsupportemail(BA ba) throws Exception{
return "info@seajournal.example";
}
public static String  _getwebsiteurl(BA ba) throws Exception{
return "https://www.seajournal.example";
}
/**
 * Appends the database id as the ID query value, so 42 ends the address with redirect.php?ID=42.
 */
public static String  _getredirecturl(BA ba,int _dbid) throws Exception{
return "https://www.seajournal.example/redirect.php?ID="+BA.NumberToString(_dbid);
}
public static String  _getplaystoreurl(BA ba) throws Exception{
return "https://play.google.com/store/apps/details?id=com.example.seajournal";
}
/**
 * Joins the app's version name with the Android version reported by systemtools into a
 * product/version string followed by a parenthesised platform part.
 */
public static String  _getuseragent(BA ba) throws Exception{
return "SeaJournal/"+anywheresoftware.b4a.keywords.Common.Application.getVersionName()+" (Android "+systemtools._getandroidversion(ba)+"; seajournal.example)";
}
/**
 * Extracts the 11-character video id from watch, embed, v/ and short youtu.be links, then builds
 * the image path as id/quality-name.jpg. _quality indexes the five names, so it must be 0 to 4 or
 * the array access throws; 1 selects hqdefault. Returns an empty string when no id is found, so
 * callers have to check for it.
 */
public static String  _getyoutubethumbnailurl(BA ba,String _ytlink,int _quality) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m1 = null;
String[] _qualities = null;
_qualities = new String[]{"default","hqdefault","mqdefault","sddefault","maxresdefault"};
_m1 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// group 1 captures the 11-character video id
_m1 = anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?:youtube(?:-nocookie)?\\.com/(?:[^/]+/.+/|(?:v|e(?:mbed)?)/|.*[?&]v=)|youtu\\.be/)([^\"&?/\\s]{11})",_ytlink);
if (_m1.Find()) { 
// SmartStringFormatter with an empty format only converts each part to text.
return "https://img.youtube.com/vi/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m1.Group(1)))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_qualities[_quality]))+".jpg";
 }else {
return "";
 }
}
public static boolean  _isweburl(BA ba,String _text) throws Exception{
return _isweburlchecked(ba,_text,anywheresoftware.b4a.keywords.Common.True);
}
public static boolean  _isweburlchecked(BA ba,String _text,boolean _withyoutube) throws Exception{
if ((_text.toLowerCase().startsWith("http://")==anywheresoftware.b4a.keywords.Common.True) || (_text.toLowerCase().startsWith("https://")==anywheresoftware.b4a.keywords.Common.True)) { 
if (_isyoutubelink(ba,_text)==anywheresoftware.b4a.keywords.Common.False || _withyoutube==anywheresoftware.b4a.keywords.Common.True) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * This is a plain case-insensitive substring test, so any text containing youtube or youtu.be
 * counts, even when the match is not in a host name.
 */
public static boolean  _isyoutubelink(BA ba,String _ytlink) throws Exception{
if ((_ytlink.toLowerCase().contains("youtube")==anywheresoftware.b4a.keywords.Common.True) || (_ytlink.toLowerCase().contains("youtu.be")==anywheresoftware.b4a.keywords.Common.True)) { 
// thumbnail images are not video links
if ((_ytlink.toLowerCase().contains("img.youtube.com")==anywheresoftware.b4a.keywords.Common.True)) { 
return anywheresoftware.b4a.keywords.Common.False;
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 }
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static String  _opencustomtab(BA ba,String _link) throws Exception{
JavaObject _builder = null;
JavaObject _build = null;
JavaObject _parse = null;
JavaObject _jo = null;
_builder = new JavaObject();
_build = new JavaObject();
_parse = new JavaObject();
_jo = new JavaObject();
if ((_link.toLowerCase().startsWith("http://")==anywheresoftware.b4a.keywords.Common.False) && (_link.toLowerCase().startsWith("https://")==anywheresoftware.b4a.keywords.Common.False)) { 
_link = "http://"+_link;
 }
// android.net.Uri is bound statically so that its parse method can turn the link string into the
// Uri that launchUrl needs.
_parse.InitializeStatic("android.net.Uri");
_jo.InitializeContext(ba.processBA != null ? ba.processBA : ba);
_builder.InitializeNewInstance("androidx.browser.customtabs.CustomTabsIntent.Builder",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
_builder.RunMethod("build",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
_builder.RunMethod("setToolbarColor",new Object[]{(Object)(common.colorBlue)});
_build = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _builder.RunMethod("build",(Object[]) anywheresoftware.b4a.keywords.Common.Null));
_build.RunMethod("launchUrl",new Object[]{(Object)(_jo.getObject()),(Object)(_parse.RunMethod("parse",new Object[]{(Object)(_link)}))});
return "";
}
/**
 * Completes the scheme the same way as the custom tab, then hands the link to
 * PhoneIntents.OpenBrowser so the system's default handler opens it.
 */
public static String  _openbrowser(BA ba,String _link) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
if ((_link.toLowerCase().startsWith("http://")==anywheresoftware.b4a.keywords.Common.False) && (_link.toLowerCase().startsWith("https://")==anywheresoftware.b4a.keywords.Common.False)) { 
_link = "http://"+_link;
 }
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,(Object)(_pi.OpenBrowser(_link)));
return "";
}
/**
 * The three shorter send methods fill their missing arguments with empty strings and delegate to
 * _sendemailwithbody.
 */
public static String  _sendemail(BA ba) throws Exception{
_sendemailwithbody(ba,"","","");
return "";
}
public static String  _sendemailto(BA ba,String _recipient) throws Exception{
_sendemailwithbody(ba,_recipient,"","");
return "";
}
public static String  _sendemailwithsubject(BA ba,String _recipient,String _subject) throws Exception{
_sendemailwithbody(ba,_recipient,_subject,"");
return "";
}
/**
 * SENDTO with a mailto: URI offers only apps that handle mail, and an empty recipient leaves the
 * address for the user to fill in. The subject also serves as the chooser title.
 */
public static String  _sendemailwithbody(BA ba,String _recipient,String _subject,String _body) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _emailintent = null;
_emailintent = new anywheresoftware.b4a.objects.IntentWrapper();
_emailintent.Initialize("android.intent.action.SENDTO","mailto:"+_recipient);
_emailintent.PutExtra("android.intent.extra.SUBJECT",(Object)(_subject));
_emailintent.PutExtra("android.intent.extra.TEXT",(Object)(_body));
_emailintent.WrapAsIntentChooser(_subject);
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,(Object)(_emailintent.getObject()));
return "";
}
/**
 * Sends one file as a mail attachment through the file provider. A source outside the provider
 * root is first copied into the root under the same name. The intent starts only if the file then
 * exists in the root, so a missing source with no same-named file in the root returns without
 * doing anything. A missing source whose name already exists in the root sends that existing file
 * instead.
 */
public static String  _sendemailwithattachment(BA ba,String _targetaddress,String _subject,String _body,String _attachmentdir,String _attachmentfilename) throws Exception{
anywheresoftware.b4a.phone.Phone.Email _parts = null;
anywheresoftware.b4a.objects.IntentWrapper _res = null;
_parts = new anywheresoftware.b4a.phone.Phone.Email();
_res = new anywheresoftware.b4a.objects.IntentWrapper();
// the attachment must lie in the file provider's folder to be shared
if (anywheresoftware.b4a.keywords.Common.File.Exists(_attachmentdir,_attachmentfilename)) {
if (_attachmentdir.equals(srvfileprovider._provider._rootdir) == false) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_attachmentdir,_attachmentfilename,srvfileprovider._provider._rootdir,_attachmentfilename);
 }
}
if (anywheresoftware.b4a.keywords.Common.File.Exists(srvfileprovider._provider._rootdir,_attachmentfilename)) {
_parts.To.Add((Object)(_targetaddress));
_parts.Subject = _subject;
_parts.Body = _body;
// The attachment is the provider URI from getfileuri rather than a file path, and that URI is what
// the read grant below applies to.
_parts.Attachments.Add((Object)(srvfileprovider._provider._getfileuri(_attachmentfilename)));
_res = (anywheresoftware.b4a.objects.IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), _parts.GetIntent());
// grant read access to the attachment URI
_res.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,(Object)(_res.getObject()));
 }
return "";
}
}
