/*
 * Loads a translation table from a .resx XML file chosen by the device locale and serves numbered
 * texts from it. _initialize maps the locale's language code to a language name and calls
 * _initialize2, which prepares the loader, SAX parser and dictionary, then calls _loadfile.
 * Parsing fires the XmlParser start and end callbacks, which fill _langdict with one entry per
 * data element. The _loadtext methods read that shared dictionary, so _initialize or _initialize2
 * must run before any lookup; _setselectedlanguage reloads it in place.
 */
package Obroto.Language;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class language extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by all instances; the first instance to initialize fills it, and later BA
     * objects are built from it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is created only once per instance; after that, _class_globals resets the fields, by
     * reflection in shell mode and otherwise through the runtime's event call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Obroto.Language.language");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			 {getClass().getMethod("_class_globals", Obroto.Language.language.class).invoke(this, new Object[] {null});}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _m_selectedlanguage = "";
public String _m_languagecode = "";
public Obroto.Language.jarfileloader _jfl = null;
public anywheresoftware.b4a.objects.SaxParser _xmldoc = null;
public anywheresoftware.b4a.objects.collections.Map _langdict = null;
/**
 * Holds the name attribute of the data element being parsed; _xmlparser_endelement uses it as the
 * dictionary key.
 */
public String _strid = "";
public String  _class_globals() throws Exception{
_m_selectedlanguage = "";
_m_languagecode = "";
_jfl = new Obroto.Language.jarfileloader();
_xmldoc = new anywheresoftware.b4a.objects.SaxParser();
_langdict = new anywheresoftware.b4a.objects.collections.Map();
_strid = "";
return "";
}
public String  _getlanguagecode() throws Exception{
return _m_languagecode;
}
/**
 * Joins language and country of the default locale with a hyphen, so de and AT give "de-AT"; with
 * no country set, getCountry is empty and the result ends in a hyphen.
 */
public String  _getlanguagecode2() throws Exception{
elsania.b4a.GetDefaultLocale.GetDefaultLocale _default = null;
_default = new elsania.b4a.GetDefaultLocale.GetDefaultLocale();
return _default.Locale_language()+"-"+_default.Locale_country();
}
public String  _getselectedlanguage() throws Exception{
return _m_selectedlanguage;
}
/**
 * Example: a default language of "fr" matches index 3 and loads French.resx, while "pt" matches
 * nothing and loads English.resx.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
elsania.b4a.GetDefaultLocale.GetDefaultLocale _default = null;
_default = new elsania.b4a.GetDefaultLocale.GetDefaultLocale();
_m_languagecode = _default.Locale_language();
// Pick the language file matching the device locale, English otherwise
switch (BA.switchObjectToInt(_default.Locale_language(),"de","da","nl","fr","es","ja","it","ru","pl","hu","zh")) {
case 0: {
_initialize2("German");
 break; }
case 1: {
_initialize2("Danish");
 break; }
case 2: {
_initialize2("Dutch");
 break; }
case 3: {
_initialize2("French");
 break; }
case 4: {
_initialize2("Spanish");
 break; }
case 5: {
_initialize2("Japanese");
 break; }
case 6: {
_initialize2("Italian");
 break; }
case 7: {
_initialize2("Russian");
 break; }
case 8: {
_initialize2("Polish");
 break; }
case 9: {
_initialize2("Hungarian");
 break; }
case 10: {
_initialize2("Chinese");
 break; }
default: {
_initialize2("English");
 break; }
}
;
return "";
}
/**
 * Reinitializes loader, parser and dictionary before loading, so calling it again switches
 * languages.
 */
public String  _initialize2(String _selectedlanguage) throws Exception{
elsania.b4a.GetDefaultLocale.GetDefaultLocale _objdef = null;
_objdef = new elsania.b4a.GetDefaultLocale.GetDefaultLocale();
_m_languagecode = _objdef.Locale_language();
_m_selectedlanguage = _selectedlanguage;
_jfl._initialize(ba,__c.False);
_xmldoc.Initialize(ba);
_langdict.Initialize();
_loadfile(_selectedlanguage);
return "";
}
/**
 * The dictionary is cleared first, so after a failed load no texts from the previous language
 * remain. The prefix XmlParser routes parser callbacks to the two _xmlparser_ subs. Errors are
 * logged and shown in a non-blocking message box instead of being thrown.
 */
public String  _loadfile(String _langname) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is = null;
_is = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_langdict.Clear();
_strid = "";
try {
_is = _jfl._loadfilefilefromjar(_langname+".resx");
_xmldoc.Parse((java.io.InputStream)(_is.getObject()),"XmlParser");
_is.Close();
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
__c.LogImpl("2786445",BA.ObjectToString(__c.LastException(getActivityBA())),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Error loading language: "+_langname),BA.ObjectToCharSequence("Language"),ba);
 };
return "";
}
/**
 * Example: an entry str12 holding "One/nTwo" comes back with a real newline between One and Two.
 */
public String  _loadtext(long _id) throws Exception{
// Texts are stored under "str<id>"; "/n" marks a line break
return BA.ObjectToString(_langdict.Get((Object)("str"+BA.NumberToString(_id)))).replace("/n",BA.ObjectToString("\n"));
}
/**
 * Every occurrence of %1 is replaced.
 */
public String  _loadtext2(long _id,String _text) throws Exception{
return _loadtext(_id).replace("%1",_text);
}
/**
 * %1 is replaced first, so a %2 inside _text1 is in turn replaced by _text2.
 */
public String  _loadtext3(long _id,String _text1,String _text2) throws Exception{
return _loadtext(_id).replace("%1",_text1).replace("%2",_text2);
}
/**
 * The range is inclusive: 5 to 7 returns texts 5, 6 and 7, and a start above the end returns an
 * empty list.
 */
public anywheresoftware.b4a.objects.collections.List  _loadtext4(long _nfrom,long _nto) throws Exception{
anywheresoftware.b4a.objects.collections.List _myarray = null;
long _x = 0L;
_myarray = new anywheresoftware.b4a.objects.collections.List();
_myarray.Initialize();
{
final int step4 = 1;
final long limit4 = _nto;
_x = _nfrom ;
for (;_x <= limit4 ;_x = _x + step4 ) {
_myarray.Add((Object)(_loadtext(_x)));
 }
};
return _myarray;
}
public String  _loadtext5(long _id,boolean _lowercase) throws Exception{
String _binhalt = "";
_binhalt = "";
_binhalt = _loadtext(_id);
// toLowerCase without an argument follows the default locale's rules.
if (_lowercase==__c.True) { 
_binhalt = _binhalt.toLowerCase();};
return _binhalt;
}
public String  _loadtext6(long _id,boolean _lowercase,boolean _kp) throws Exception{
String _binhalt = "";
_binhalt = "";
_binhalt = _loadtext(_id);
// Optionally strip colons from the text
if (_kp==__c.True) { 
_binhalt = _binhalt.replace(":","");};
if (_lowercase==__c.True) { 
_binhalt = _binhalt.toLowerCase();};
return _binhalt;
}
/**
 * The name must match a .resx file name such as German.
 */
public String  _setselectedlanguage(String _ansprache) throws Exception{
_m_selectedlanguage = _ansprache;
_initialize2(_ansprache);
return "";
}
/**
 * Example: <data name="str3"><value>Hi</value></data> stores "Hi" under str3; a value element
 * before any data element is skipped because _strid is still empty.
 */
public String  _xmlparser_endelement(String _uri,String _name,anywheresoftware.b4a.keywords.StringBuilderWrapper _text) throws Exception{
// Store the text of a <value> element under the name of its <data> entry
if ((_name).equals("value") && (_strid).equals("") == false) { 
_langdict.Put((Object)(_strid),(Object)(_text.ToString()));
 };
return "";
}
/**
 * Each data element overwrites _strid, so every value is keyed by the nearest preceding data name.
 */
public String  _xmlparser_startelement(String _uri,String _name,anywheresoftware.b4a.objects.SaxParser.AttributesWrapper _a) throws Exception{
if ((_name).equals("data")) { 
_strid = _a.GetValue2("","name");
 };
return "";
}
/**
 * Stores the sender and reports every sub name as not found.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
