/*
 * Sets up a cloud-sync session for one chosen provider. Initialize stores the callback target and
 * event name and builds a device name from the phone. It defaults the remote folder to the open
 * database's UUID, then sets per-provider folders, display values and the saved token, and passes
 * that token to the matching provider object. Last, it makes sure the provider's local metadata
 * folder exists and moves any metadata file from the internal root into it.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator{
   
	/**
	 * Matched at the switch against the Dropbox, Google, OneDrive and other constants, in that
	 * order, giving cases 0 to 3.
	 */
	public int _m_syncprovider = 0;
	public String _m_text = "";
	public String _m_metadatafile = "";
	public String _m_metadatafolder = "";
	public _metafile _m_syncinfo = null;
	public List _m_availablelogbooks = null;
	public Object _m_callback = null;
	public String _m_event = "";

public String  _initialize (BA ba, Object _callback, String _event, int _provider) throws Exception{
innerInitialize(ba);
Phone _ph = null;
_ph = new Phone();
_m_callback = _callback;
_m_event = _event;
_m_syncprovider = _provider;
_m_metadatafile = "DivelogSync.xml";
_m_devicename = _ph.getManufacturer()+" "+_ph.getModel();
_m_info = "";
// The remote folder defaults to the UUID of the open database
if (common._database.IsInitialized()==false || common._database._getisopen()==false) { 
 }else {
_m_remotefolder = format._formatvalue(getActivityBA(),common._database._executesql("SELECT UUID FROM DBInfo"));
 };
_m_needsauth = false;
_m_syncinfo.Initialize();
_m_availablelogbooks.Initialize();
// If the provider matches none of the four constants, no case runs and the folder, token and
// display fields keep their earlier values.
switch (BA.switchObjectToInt(_m_syncprovider,_m_providerdropbox,_m_providergoogle,_m_provideronedrive,_m_providerother)) {
case 0: {
_m_metadatafolder = Common.File.getDirInternal()+"/Dropbox";
_m_remotefolder = "/Divelog";
_m_serviceid = "YOUR_DROPBOX_APP_KEY";
_m_serviceurl = "https://www.dropbox.com";
_m_displayname = "Dropbox";
// An empty string comes back when no token has been saved.
_m_token = settings._getsetting(getActivityBA(),"DropboxToken","");
_m_dropboxsync._initialize(this.ba,this,"Dropbox",_m_token);
if (_m_token.equals("")==false) { 
_m_needsauth = true;};
 break; }
case 1: {
_m_metadatafolder = Common.File.getDirInternal()+"/GoogleDrive";
_m_remotefolder = "Divelog";
_m_serviceid = "YOUR_GOOGLE_CLIENT_ID";
_m_serviceurl = "https://drive.google.com";
_m_displayname = "Google Drive";
_m_token = settings._getsetting(getActivityBA(),"GoogleDriveToken","");
_m_googlesync._initialize(this.ba,this,"GoogleDrive",_m_token);
if (_m_token.equals("")==false) { 
_m_needsauth = true;};
 break; }
case 2: {
_m_metadatafolder = Common.File.getDirInternal()+"/OneDrive";
_m_remotefolder = "Divelog";
_m_serviceid = "YOUR_ONEDRIVE_CLIENT_ID";
_m_serviceurl = "https://onedrive.live.com/";
_m_displayname = "OneDrive";
_m_token = settings._getsetting(getActivityBA(),"OneDriveToken","");
_m_onedrivesync._initialize(this.ba,this,"OneDrive",_m_token);
if (_m_token.equals("")==false) { 
_m_needsauth = true;};
 break; }
case 3: {
_m_metadatafolder = Common.File.getDirInternal()+"/OtherSync";
_m_serviceurl = "";
_m_displayname = "";
_m_token = "Token";
_m_needsauth = true;
 break; }
}
;
// The folder must exist before the copy below writes into it.
if (Common.File.Exists(_m_metadatafolder,"")==false) { 
Common.File.MakeDir(_m_metadatafolder,"");};
// Move a metadata file left in the old location into the provider folder
if (Common.File.Exists(Common.File.getDirInternal(),_m_metadatafile) && Common.File.Exists(_m_metadatafolder,_m_metadatafile)==false) { 
Common.File.Copy(Common.File.getDirInternal(),_m_metadatafile,_m_metadatafolder,_m_metadatafile);
Common.File.Delete(Common.File.getDirInternal(),_m_metadatafile);
 };
return "";
}
}
