/*
 * Packs a list of files into one zip archive and extracts a zip archive into a folder, reporting
 * success as a boolean. _initialize must run first: it builds the BA context and points _zipper at
 * this instance, so that _zip, _unzip and their async forms can reach zipFiles and unzipFiles by
 * name through RunMethod. The async forms do the same work synchronously on their first resume and
 * then complete with the result. During extraction, entries whose resolved path falls outside the
 * target folder are skipped and make the result false.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class zipmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance to initialize loads it from
     * its BA, and later instances reuse that table.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance, so repeated _initialize calls keep the first
        // context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.zipmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.obroto.divelog.zipmanager.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * After _class_globals this is an empty JavaObject; only _initialize points it at this instance,
 * which _zip, _unzip and both async forms rely on.
 */
public anywheresoftware.b4j.object.JavaObject _zipper = null;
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
 * Used both as the chunk size for each read and as the size of the BufferedInputStream in
 * zipFiles.
 */
private int BUFFER_SIZE = 6144;
public String _class_globals() throws Exception{
_zipper = new JavaObject();
return "";
}
/**
 * innerInitialize must come first, because raising class_globals resets _zipper to a new
 * JavaObject before it is wrapped again below.
 */
public String _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
// wraps this instance so that zipFiles and unzipFiles can be called through RunMethod
_zipper = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
return "";
}
/**
 * Converts the Object returned by unzipFiles, which is false unless every entry was extracted.
 */
public boolean  _unzip(String _source,String _destination) throws Exception{
return BA.ObjectToBoolean(_zipper.RunMethod("unzipFiles",new Object[]{(Object)(_source),(Object)(_destination)}));
}
public Common.ResumableSubWrapper  _unzipasync(String _source,String _destination) throws Exception{
ResumableSub_UnZipAsync rsub = new ResumableSub_UnZipAsync(this,_source,_destination);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UnZipAsync extends BA.ResumableSub {
public ResumableSub_UnZipAsync(com.obroto.divelog.zipmanager parent,String _source,String _destination) {
this.parent = parent;
this._source = _source;
this._destination = _destination;
}
com.obroto.divelog.zipmanager parent;
String _source;
String _destination;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

// The first resume, made from _unzipasync, lands here, so the extraction runs on the calling
// thread before the wrapper is returned; any later resume hits case -1 and completes with null.
case 0:
this.state = -1;
Common.ReturnFromResumableSub(this, parent._zipper.RunMethod("unzipFiles",new Object[]{(Object)(_source),(Object)(_destination)}));
return;
            }
        }
    }
}
/**
 * The result is true only if the archive was written and every input file was added.
 */
public boolean  _zip(String[] _source,String _destination) throws Exception{
return BA.ObjectToBoolean(_zipper.RunMethod("zipFiles",new Object[]{(Object)(_source),(Object)(_destination)}));
}
public Common.ResumableSubWrapper  _zipasync(String[] _source,String _destination) throws Exception{
ResumableSub_ZipAsync rsub = new ResumableSub_ZipAsync(this,_source,_destination);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ZipAsync extends BA.ResumableSub {
public ResumableSub_ZipAsync(com.obroto.divelog.zipmanager parent,String[] _source,String _destination) {
this.parent = parent;
this._source = _source;
this._destination = _destination;
}
com.obroto.divelog.zipmanager parent;
String[] _source;
String _destination;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

// Same pattern as the unzip case: zipFiles runs during the first resume, and its result completes
// the resumable sub.
case 0:
this.state = -1;
Common.ReturnFromResumableSub(this, parent._zipper.RunMethod("zipFiles",new Object[]{(Object)(_source),(Object)(_destination)}));
return;
            }
        }
    }
}
public boolean zipFiles(String[] _input, String _zipfilename) throws IOException{
// The output file is created or truncated before any input is read, so an archive is left on disk
// even when the method returns false.
ZipOutputStream _s = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(_zipfilename)));
try {
byte[] _data = new byte[BUFFER_SIZE];
// stays true only if every file was added without error
boolean _result = true;
for (int _i = 0; _i < _input.length; _i++) {
// The input is opened outside the inner try, so a file that cannot be opened reaches the outer
// catch: the remaining files are not added and the method returns false.
FileInputStream _fi = new FileInputStream(_input[_i]);
BufferedInputStream _origin = new BufferedInputStream(_fi, BUFFER_SIZE);
try {
// Only the text after the last slash becomes the entry name, e.g. "/sdcard/logs/dive1.csv" is
// stored as "dive1.csv", so any folder structure is flattened.
ZipEntry _entry = new ZipEntry(_input[_i].substring(_input[_i].lastIndexOf("/") + 1));
// Two inputs with the same final name make ZipOutputStream throw on the second entry; that file is
// skipped, the result becomes false, and the loop continues.
_s.putNextEntry(_entry);
int _count;
while ((_count = _origin.read(_data, 0, BUFFER_SIZE)) != -1) {
_s.write(_data, 0, _count);
}
} catch (Exception e) {
_result = false;
} finally {
_origin.close();
}
}
return _result;
} catch (Exception e) {
return false;
} finally {
_s.close();
}
}
public boolean unzipFiles(String _input, String _unzippath) throws IOException{
// Extraction copies each entry in 1024-byte chunks, unlike the BUFFER_SIZE chunks used for
// zipping.
byte[] _buf = new byte[1024];
boolean _success = false;
try {
File _filetoinitialize = new File(_unzippath);
if (!_filetoinitialize.isDirectory()) {
_filetoinitialize.mkdirs();
}
// The canonical root resolves links and "..", so the containment test below compares real paths.
String _rootpath = _filetoinitialize.getCanonicalPath();
ZipInputStream _zi = new ZipInputStream(new FileInputStream(_input));
// stays true only if every entry was extracted without error
boolean _result = true;
try {
while (true) {
ZipEntry _ei = _zi.getNextEntry();
if (_ei == null) {
break;
}
String _destination = _unzippath + File.separator + _ei.getName();
// entries that would end up outside the target folder are skipped
String _targetpath = new File(_destination).getCanonicalPath();
// With root "/data/x", the entry "../y.txt" resolves to "/data/y.txt", which does not start with
// "/data/x/", so it is not written.
if (!_targetpath.equals(_rootpath) && !_targetpath.startsWith(_rootpath + File.separator)) {
_result = false;
continue;
}
if (_ei.isDirectory()) {
File _dire = new File(_destination);
if (!_dire.isDirectory()) {
_dire.mkdirs();
}
continue;
}
// Parent folders are created only for directory entries, and the stream is opened outside the
// inner try, so a file that cannot be created ends the whole extraction, and the method returns
// false.
FileOutputStream _fo = new FileOutputStream(_destination, false);
try {
int _n;
// ZipInputStream.read returns -1 at the end of the current entry, which ends this loop.
while ((_n = _zi.read(_buf)) > 0) {
_fo.write(_buf, 0, _n);
}
_zi.closeEntry();
} catch (Exception e) {
_result = false;
} finally {
_fo.close();
}
}
} finally {
_zi.close();
}
// _success is assigned only after the stream has closed without an exception, so any thrown error
// leaves it false.
_success = _result;
} catch (Exception e) {
e.printStackTrace();
}
return _success;
}
/**
 * Records the sender and reports every sub name as not found, so no calls are dispatched through
 * this delegator.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
