/*
 * Gives access to a folder the user picks through the storage access framework, working on
 * documents. _initialize stores the callback and the event name. _requestaccess either reuses a
 * stored write grant or launches the tree picker. _folderpicked stores the new grant and URI, and
 * _settree turns the tree URI into the root document. Every later call works on _externalfile
 * records whose Native holds the document Uri. _listfiles also needs _treeuri, so it only works
 * after a folder has been set. The _openinputfile and _openoutputfile streams belong to the
 * caller, who must close them.
 */
package com.obroto.divelog;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Access to a folder the user picks (storage access framework). _requestaccess sets _selectedfolder and
 * then raises <event>_ExternalFolderAvailable; when nothing was picked, _selectedfolder.IsFolder is False.
 * The pick is kept (persisted permission, its URI in the internal file named _foldername) for later
 * requests that allow it. The folder and its files are documents of the provider that serves the picked
 * tree, reached through DocumentsContract and the content resolver.
 */
public class externalstorage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by every instance; it is loaded only when the first instance initializes.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.externalstorage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // This runs on every _initialize call, not just the first. Calling _initialize again
        // therefore resets _treeuri and _selectedfolder to their defaults.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.externalstorage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Plain record for one document. A record made with new and never passed to Initialize has
 * IsInitialized false and Name null, and the methods below use that as the "nothing found" result.
 */
public static class _externalfile{
public boolean IsInitialized;
public String Name;
public long Length;
public long LastModified;
public boolean IsFolder;
/**
 * Holds the document Uri of the file or folder; the other methods cast it back to Uri.
 */
public Object Native;
public void Initialize() {
IsInitialized = true;
Name = "";
Length = 0L;
LastModified = 0L;
IsFolder = false;
Native = null;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
 public Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
/**
 * Name of the file in the internal folder that stores the URI of the last pick as a string.
 */
public String _foldername = "";
public _externalfile _selectedfolder = null;
/**
 * Tree URI of the current pick, needed to build child and document URIs in _listfiles. It stays
 * null until _settree runs.
 */
public Uri _treeuri = null;
public String  _class_globals() throws Exception{
_mcallback = new Object();
_meventname = "";
_foldername = "ExternalStorage";
_selectedfolder = new _externalfile();
_treeuri = null;
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
return "";
}
// _usepreviousfolder: take the folder picked before (under _foldername) when its permission still holds.
public String  _requestaccess(boolean _usepreviousfolder) throws Exception{
String _prev = "";
// The selection is cleared first. If nothing is reused and the picker is cancelled, the event then
// reports a record whose IsFolder is false.
_selectedfolder = new _externalfile();
if (_usepreviousfolder && File.Exists(File.getDirInternal(),_foldername)) { 
_prev = File.ReadString(File.getDirInternal(),_foldername);
// A stored URI is reused only if its string exactly equals a persisted grant that includes write
// access. A read-only or revoked grant falls through to the picker.
for (UriPermission _p : ba.context.getContentResolver().getPersistedUriPermissions()) {
if (_p.getUri().toString().equals(_prev) && _p.isWritePermission()) { 
_settree(Uri.parse(_prev));
// CallSubDelayed raises the event after the current code returns. The event name is the same on
// both paths, so the caller handles one event.
Common.CallSubDelayed(ba,_mcallback,_meventname+"_ExternalFolderAvailable");
return "";
 };
}
 };
// ResultArrived cannot throw checked exceptions, so a failure in _folderpicked is rethrown wrapped
// in a RuntimeException.
ba.startActivityForResult(new IOnActivityResult() {
public void ResultArrived(int _resultcode,Intent _data) {
try {
_folderpicked(_resultcode,_data);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
},new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
return "";
}
public String  _folderpicked(int _resultcode,Intent _data) throws Exception{
Uri _uri = null;
// When the pick is cancelled or returns no data, no tree is set and the event is still raised.
if (_resultcode==Activity.RESULT_OK && _data!= null && _data.getData()!= null) { 
_uri = _data.getData();
// Read and write are both persisted, so a later _requestaccess(true) finds the write grant it
// checks for.
ba.context.getContentResolver().takePersistableUriPermission(_uri,Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
// Overwrites whatever URI was stored before, so only the latest pick is remembered.
File.WriteString(File.getDirInternal(),_foldername,_uri.toString());
_settree(_uri);
 };
Common.CallSubDelayed(ba,_mcallback,_meventname+"_ExternalFolderAvailable");
return "";
}
public String  _settree(Uri _uri) throws Exception{
_treeuri = _uri;
// A tree URI is not itself a document, so it is turned into the root folder's document URI through
// the tree's document id before querying.
_selectedfolder = _documenttoexternalfile(DocumentsContract.buildDocumentUriUsingTree(_uri,DocumentsContract.getTreeDocumentId(_uri)));
return "";
}
public _externalfile  _documenttoexternalfile(Uri _document) throws Exception{
_externalfile _ef = new _externalfile();
// Queries four columns in a fixed order; the getString and getLong indexes 0 to 3 below depend on
// that order.
Cursor _c = ba.context.getContentResolver().query(_document,new String[]{DocumentsContract.Document.COLUMN_DISPLAY_NAME,DocumentsContract.Document.COLUMN_MIME_TYPE,DocumentsContract.Document.COLUMN_SIZE,DocumentsContract.Document.COLUMN_LAST_MODIFIED},null,null,null);
try {
// Reads only the first row. A null cursor or an empty result returns the uninitialized record.
if (_c!= null && _c.moveToFirst()) { 
_ef.Initialize();
_ef.Name = _c.getString(0);
// A document counts as a folder only when its MIME type equals the directory MIME type.
_ef.IsFolder = DocumentsContract.Document.MIME_TYPE_DIR.equals(_c.getString(1));
_ef.Length = _c.getLong(2);
_ef.LastModified = _c.getLong(3);
_ef.Native = (Object)(_document);
 };
} finally {
if (_c!= null) { 
_c.close();};
}
return _ef;
}
// The files and folders in _folder, as _externalfile.
public List  _listfiles(_externalfile _folder) throws Exception{
List _res = new List();
_res.Initialize();
// The children URI combines _treeuri with the folder's document id, so the folder must belong to
// the current tree.
Uri _children = DocumentsContract.buildChildDocumentsUriUsingTree(_treeuri,DocumentsContract.getDocumentId((Uri) _folder.Native));
Cursor _c = ba.context.getContentResolver().query(_children,new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID},null,null,null);
try {
while (_c!= null && _c.moveToNext()) {
// Each child is queried again on its own to fill its record, which costs one provider query per
// child.
_res.Add((Object)(_documenttoexternalfile(DocumentsContract.buildDocumentUriUsingTree(_treeuri,_c.getString(0)))));
}
} finally {
if (_c!= null) { 
_c.close();};
}
return _res;
}
// The file _name in _folder; it is created (empty) when it does not exist yet.
public _externalfile  _openfile(_externalfile _folder,String _name) throws Exception{
List _files = null;
_externalfile _ef = null;
Uri _created = null;
_files = _listfiles(_folder);
// Case-sensitive exact match on the display name. If several children share the name, the first
// one listed wins.
for (int _i = 0; _i < _files.getSize(); _i++) {
_ef = (_externalfile) _files.Get(_i);
if (_ef.Name.equals(_name)) { 
return _ef;};
}
// The new document gets a generic binary MIME type. If the provider returns null, an uninitialized
// record is returned.
_created = DocumentsContract.createDocument(ba.context.getContentResolver(),(Uri) _folder.Native,"application/octet-stream",_name);
if (_created== null) { 
return new _externalfile();};
return _documenttoexternalfile(_created);
}
// Removes the file.
public boolean  _closefile(_externalfile _file) throws Exception{
// Returns the provider's result, which is true when the document was deleted.
return DocumentsContract.deleteDocument(ba.context.getContentResolver(),(Uri) _file.Native);
}
public File.OutputStreamWrapper  _openoutputfile(_externalfile _file) throws Exception{
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
// Mode "wt" opens the file for writing and truncates it, so the old content is replaced rather
// than appended to.
_out.setObject(ba.context.getContentResolver().openOutputStream((Uri) _file.Native,"wt"));
return _out;
}
public File.InputStreamWrapper  _openinputfile(_externalfile _file) throws Exception{
File.InputStreamWrapper _in = new File.InputStreamWrapper();
_in.setObject(ba.context.getContentResolver().openInputStream((Uri) _file.Native));
return _in;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
