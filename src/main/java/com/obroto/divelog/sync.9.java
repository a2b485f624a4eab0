/*
 * Coordinates syncing the dive log with a cloud storage provider selected by _m_syncprovider. A
 * SAX parser reads a meta file and turns each File element into a _metafile record, keeping the
 * one whose UUID matches this device in _m_syncinfo. Folder creation runs as a resumable state
 * machine: it calls the selected provider, suspends until that provider's folder-created event
 * arrives, then returns the folder id the event delivered.
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SaxParser;

public class sync extends B4AClass.ImplB4AClass  implements BA.SubDelegator{
    public Common __c = null;
    /**
     * Compared against _dropboxname, _googledrivename and _onedrivename to pick which provider
     * object every operation talks to.
     */
    public int _m_syncprovider = 0;
    /**
     * Stays null until the meta file holds a File entry with this device's UUID.
     */
    public _metafile _m_syncinfo = null;

    // Collects every "File" entry of the meta file and keeps the one belonging to this device.
    public String _xmlparser_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
        if (name.equals("File")) {
            _parsedmetafile = new _metafile();
            _parsedmetafile.Initialize();
            // Initialize leaves Available false, so setting it here marks the record as actually
            // present in the meta file.
            _parsedmetafile.Available = true;
            _parsedmetafile.UUID = attributes.GetValue2("", "UUID");
            // Each matching entry overwrites _m_syncinfo, so with duplicate UUIDs the last one in
            // the file wins. With no match, the earlier value is kept.
            if (_parsedmetafile.UUID.equals(_m_deviceuuid)) {
                _m_syncinfo = _parsedmetafile;
            }
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender so code run for this call can read it, but no sub is looked up by name
        // here; the method always answers SubNotFound.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public void _complete(boolean success) throws Exception {}

    public void _dropbox_filedownloaded(boolean success) throws Exception {}

    public void _dropbox_fileuploaddone(String fileid) throws Exception {}

    public void _dropbox_foldercreated(String folderid) throws Exception {}

    public void _filepicker_result(boolean success, String dir, String filename) throws Exception {}

    public void _googledrive_filedownloaded(boolean success) throws Exception {}

    public void _googledrive_fileuploaddone(String fileid) throws Exception {}

    public void _googledrive_foldercreated(String folderid) throws Exception {}

    public void _googledrive_searchcompleted(String result) throws Exception {}

    public void _msgbox_result(int result) throws Exception {}

    public void _onedrive_filedownloaded(boolean success) throws Exception {}

    public void _onedrive_fileuploaddone(String fileid) throws Exception {}

    public void _onedrive_foldercreated(String folderid) throws Exception {}

    /**
     * One device's entry in the sync meta file. Fields left unset by the parser keep the defaults
     * from Initialize.
     */
    public static class _metafile{
        public String AccessFile;
        public boolean Available;
        public String DeviceName;
        public long FileSize;
        public boolean IsInitialized;
        public String MD5;
        public String SqliteFile;
        public String UUID;
        public long Updated;

        /**
         * Resets every field to empty or zero so a fresh record never carries null strings.
         */
        public void Initialize() {
            IsInitialized = true;
            Available = false;
            UUID = "";
            AccessFile = "";
            SqliteFile = "";
            MD5 = "";
            DeviceName = "";
            Updated = 0L;
            FileSize = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class ResumableSub_CreateDivelogFolder extends BA.ResumableSub {
        String _strfolderid = "";
        sync parent;

        public ResumableSub_CreateDivelogFolder(sync parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each pass runs the current state's case. A return suspends the sub until resume is
            // called again with an event result.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        // select the branch of the current sync provider
                        this.state = 8;
                        // If the provider matches none of the three names, state stays 8 and the
                        // sub returns the initial empty folder id.
                        int switchIndex = BA.switchObjectToInt(parent._m_syncprovider,
                                parent._dropboxname,
                                parent._googledrivename,
                                parent._onedrivename);
                        // Example: Google Drive gives index 1, so state 5 creates the folder,
                        // waits for googledrive_foldercreated and resumes in state 10.
                        if (switchIndex == 0) {
                            this.state = 3;
                        } else if (switchIndex == 1) {
                            this.state = 5;
                        } else if (switchIndex == 2) {
                            this.state = 7;
                        }
                        break;
                    case 3:
                        this.state = 8;
                        parent._dropbox._createfolder(parent._divelogfolderid);
                        // The state set after WaitFor is the one resume enters when the event
                        // fires.
                        Common.WaitFor("dropbox_foldercreated", ba, this, null);
                        this.state = 9;
                        return;
                    case 5:
                        this.state = 8;
                        parent._googledrive._createfolder("", parent._divelogfolderid);
                        Common.WaitFor("googledrive_foldercreated", ba, this, null);
                        this.state = 10;
                        return;
                    case 7:
                        this.state = 8;
                        parent._onedrive._createfolder("", parent._divelogfolderid);
                        Common.WaitFor("onedrive_foldercreated", ba, this, null);
                        this.state = 11;
                        return;
                    case 8:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, _strfolderid);
                        return;
                    case 9:
                    case 10:
                    case 11:
                        // result of the provider's folder-created event
                        this.state = 8;
                        // The provider's event passes the new folder id as its first argument.
                        // State 8 then returns it to the caller.
                        _strfolderid = (String) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static class ResumableSub_DownloadFile extends BA.ResumableSub {
        String _localpath = "";
        String _localfile = "";
        boolean _res = false;
        boolean _ret = false;
        String _strfolderid = "";
        String _strfileid = "";
        sync parent;
        String _remotefile;

        /**
         * Only the parent and the remote file name are set here. The other fields start empty or
         * false and are filled in as the download proceeds.
         */
        public ResumableSub_DownloadFile(sync parent, String _remotefile) {
            this.parent = parent;
            this._remotefile = _remotefile;
        }
    }
}
