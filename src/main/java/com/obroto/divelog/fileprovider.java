package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Shares files of one app folder (_rootdir) with other apps through androidx.core.content.FileProvider.
 * The manifest declares that provider with the authority "<package>.provider" and the paths resource
 * naming the folder "shared" under the internal files folder.
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _rootdir = "";
public String  _class_globals() throws Exception{
_rootdir = "";
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_rootdir = File.Combine(File.getDirInternal(),"shared");
File.MakeDir(File.getDirInternal(),"shared");
return "";
}
// The content URI of a file in _rootdir, to pass to another app (with the read permission flag).
public Object  _getfileuri(String _filename) throws Exception{
return androidx.core.content.FileProvider.getUriForFile(ba.context,ba.context.getPackageName()+".provider",new java.io.File(_rootdir,_filename));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
