/*
 * Tracks which logbook databases can be synchronized by reading an XML metadata file, and starts
 * uploads when sync is available. _loadmetadata resets the state, then either parses the file with
 * SaxParser, whose end-element events arrive at _xmlparser_endelement under the "XmlParser"
 * prefix, or registers the local logbook as the only entry. Parsed values build up in the shared
 * _mf record, which is added to _m_availablelogbooks whenever a File element closes. The closing
 * Sync element makes sure _m_syncinfo is set and notifies the callback. Uploads run as resumable
 * subs and proceed only while _m_syncinfo.Available is true.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Holds one logbook's sync metadata; Initialize sets every text field to an empty string and
     * every number to zero, so call it before use.
     */
    public static class _metafile {
        public boolean IsInitialized;
        public boolean Available;
        public String UUID;
        public String AccessFile;
        public String SqliteFile;
        public String MD5;
        public String DeviceName;
        public long Updated;
        public long FileSize;
        public void Initialize() {
            IsInitialized = true;
            Available = false;
            UUID = "";
            AccessFile = "";
            SqliteFile = "";
            MD5 = "";
            DeviceName = "";
            Updated = 0L;
            FileSize = 0;
        }
        @Override
 		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String _m_metadatafile = "";
public String _m_metadatafolder = "";
public _metafile _m_syncinfo = null;
public List _m_availablelogbooks = null;
public Object _m_callback = null;
public String _m_event = "";
public String  _loadmetadata() throws Exception{
SaxParser _parser = null;
File.InputStreamWrapper _in = null;
_parser = new SaxParser();
_in = new File.InputStreamWrapper();
_m_syncinfo.Available = false;
_m_availablelogbooks.Clear();
if (File.Exists(_m_metadatafolder,_m_metadatafile)) { 
_in = File.OpenInput(_m_metadatafolder,_m_metadatafile);
_parser.Initialize(ba);
_parser.Parse(_in.getObject(),"XmlParser");
_in.Close();
 }else {
 // No metadata file yet: the local logbook is the only one available
_mf = new _metafile();
_mf.Initialize();
_mf.Available = false;
_mf.UUID = _m_uuid;
_mf.SqliteFile = common._logbookfilename;
// The Access file name is made by swapping the extension, so "log.sql" becomes "log.mdb"; replace
// swaps every ".sql" in the name.
_mf.AccessFile = common._logbookfilename.replace(".sql",".mdb");
_m_availablelogbooks.Add((Object)(_mf));
_m_syncinfo = _mf;
 };
return "";
}
/**
 * Returns a wrapper so callers can wait for the token refresh to finish.
 */
public Common.ResumableSubWrapper  _refreshtoken() throws Exception{
ResumableSub_RefreshToken rsub = new ResumableSub_RefreshToken(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public void  _uploadfile(String _file) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(this,_file);
rsub.resume(ba, null);
}
public String  _startupload(String _file) throws Exception{
// When sync is unavailable the upload is skipped without notice; _m_operation records which kind
// of upload is running.
if (_m_syncinfo.Available) { 
_m_operation = "Upload";
_uploadfile(_file);
 };
return "";
}
public String  _uploadmetadata() throws Exception{
if (_m_syncinfo.Available) { 
_m_operation = "UploadMF";
_uploadfile(_m_metadatafile);
 };
return "";
}
public String  _xmlparser_endelement(String _namespace,String _localname,StringBuilderWrapper _content) throws Exception{
// Each element name maps to its index in argument order; a name not in the list matches no case
// and is ignored.
switch (BA.switchObjectToInt(_localname,"AccessFilename","SqliteFilename","MD5","DeviceName","Updated","FileSize","File","Sync")) {
case 0: {
_mf.AccessFile = _content.ToString();
 break; }
case 1: {
_mf.SqliteFile = _content.ToString();
 break; }
case 2: {
_mf.MD5 = _content.ToString();
 break; }
case 3: {
_mf.DeviceName = _content.ToString();
 break; }
case 4: {
 // timezone offset is in hours
_mf.Updated = (long) (format._parsedate(getActivityBA(),_content.ToString())+DateTime.getTimeZoneOffset()*3600000);
 break; }
case 5: {
_mf.FileSize = format._parsefilesize(getActivityBA(),_content.ToString());
 break; }
case 6: {
// The record is added to the list only when its File element closes, after its child fields have
// been read.
_m_availablelogbooks.Add((Object)(_mf));
 break; }
case 7: {
// If no parsed entry marked sync as available, the local logbook is registered as a fallback, just
// as when the metadata file is missing.
if (_m_syncinfo.Available==false) { 
_mf = new _metafile();
_mf.Initialize();
_mf.Available = false;
_mf.UUID = _m_uuid;
_mf.SqliteFile = common._logbookfilename;
_mf.AccessFile = common._logbookfilename.replace(".sql",".mdb");
_m_availablelogbooks.Add((Object)(_mf));
_m_syncinfo = _mf;
 };
// The callback fires only if the target defines a sub named by the event prefix plus
// _SyncInfoChanged.
if (Common.SubExists(ba,_m_callback,_m_event+"_SyncInfoChanged")) { 
Common.CallSubNew(ba,_m_callback,_m_event+"_SyncInfoChanged");
 };
 break; }
}
;
return "";
}
}
