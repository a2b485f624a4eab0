/*
 * Opens a named resource from the class path through the class loader and returns it in a B4A
 * InputStreamWrapper. _initialize must run first, because it binds the BA and sets whether a
 * missing resource is logged before the exception is thrown.
 */
package Obroto.Language;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Loads a file that is shipped inside the program (the language files, e.g. "English.resx") as a stream.
 */
public class jarfileloader extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by every instance; it is filled by the first instance that initializes and
     * reused after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Obroto.Language.jarfileloader");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }
public boolean _logerrors = false;
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _log) throws Exception{
innerInitialize(_ba);
_logerrors = _log;
return "";
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _loadfilefilefromjar(String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is = null;
_is = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
// The class loader resolves the name from the class path root, so the name takes no leading slash;
// the caller owns the stream and must close it.
java.io.InputStream _in = getClass().getClassLoader().getResourceAsStream(_filename);
if (_in == null) {
if (_logerrors) BA.Log("File not found in the program: " + _filename);
throw new java.io.FileNotFoundException(_filename);
}
_is.setObject(_in);
return _is;
}
/**
 * Records the sender and answers SubNotFound for every name, so no sub is dispatched here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
