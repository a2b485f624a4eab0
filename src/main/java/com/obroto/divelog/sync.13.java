/*
 * Uploads one local file to the configured cloud sync provider as a resumable coroutine driven by
 * WaitFor. The resume method is a state machine: each call advances state until a WaitFor suspends
 * it, and the next awaited event resumes it with that event's values in result. It first waits for
 * the metadata-folder readiness check. Then _m_action picks one of two routes. "UploadMF" uploads
 * from the metadata folder and notifies the callback's _TransferComplete sub; any other action
 * uploads from the helper's data folder and then calls finish, _m_refreshSync and _m_providerKey.
 * An error in either route is logged and shown as a toast instead of propagating.
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Keeps the sub's locals as fields so their values survive each suspension between resume calls;
 * parent gives access to the sync instance's provider objects and settings.
 */
public static class ResumableSub_UploadFile extends BA.ResumableSub {
com.obroto.divelog.sync parent;
/**
 * Used as both the local and the remote file name in every upload call below.
 */
String _localfile;
String _localpath = "";
/**
 * Holds the readiness check's result; when it is False, the upload is skipped.
 */
boolean _res = false;
/**
 * Overwritten by each search or upload completion event; in the Google route it holds the search
 * result that is passed to fillFileInfo.
 */
String _strfileid = "";
/**
 * An empty string here means the folder search found nothing, which triggers folder creation.
 */
String _strfolderid = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                _localpath = "";
                // The ready check reports its Boolean result in state 54
                Common.WaitFor("complete", ba, this, parent._m_metadatafolder_ready());
                this.state = 54;
                return;
            case 54:
                this.state = 1;
                _res = (Boolean) result[0];
                if (true) break;

            case 1:
                this.state = 6;
                // A False readiness result goes to state 3, which returns without uploading or
                // calling the callback.
                if (_res==Common.False) { 
                    this.state = 3;
                }if (true) break;

            case 3:
                this.state = 6;
                return;

            case 6:
                this.state = 7;
                if (true) break;

            case 7:
                this.state = 32;
                // The comparison is case-sensitive and exact, so any other spelling takes the
                // data-folder route from state 32.
                if (parent._m_action.equals("UploadMF")) { 
                    this.state = 9;
                }else {
                    this.state = 32;
                }if (true) break;

            case 9:
                this.state = 10;
                if (true) break;

            case 10:
                //Try
                this.state = 30;
                // catchState 29 sends any exception thrown in states 12 to 27 to the handler in
                // state 29.
                this.catchState = 29;
                this.state = 12;
                if (true) break;

            case 12:
                this.state = 13;
                this.catchState = 29;
                _localpath = parent._m_metadatafolder;
                if (true) break;

            case 13:
                // Pick the upload route by the configured sync provider
                this.state = 24;
                // switchObjectToInt returns the index of the first key equal to the provider. For
                // example, a provider equal to _m_googlekey gives 1, which leads to state 17. If
                // nothing matches, state stays 24: no upload happens, but the callback still runs.
                // This route has no direct-upload branch.
                switch (BA.switchObjectToInt(parent._m_syncprovider,parent._m_dropboxkey,parent._m_googlekey,parent._m_onedrivekey)) {
                case 0: {
                    this.state = 15;
                    break; }
                case 1: {
                    this.state = 17;
                    break; }
                case 2: {
                    this.state = 23;
                    break; }
                }
                if (true) break;

            case 15:
                this.state = 24;
                parent._m_dropbox.uploadDropbox(_localpath,_localfile,parent._m_remotepath,_localfile);
                Common.WaitFor("dropbox_fileuploaddone", ba, this, null);
                this.state = 55;
                return;
            case 55:
                this.state = 24;
                _strfileid = (String) result[0];
                if (true) break;

            case 17:
                this.state = 18;
                // Looks up the remote folder by path with an empty parent id; the folder id
                // arrives with the googledrive_searchcompleted event.
                parent._m_googledrive.search(parent._m_remotepath,"",parent._m_googledrive.folderType);
                Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                this.state = 56;
                return;
            case 56:
                this.state = 18;
                _strfolderid = (String) result[0];
                if (true) break;

            case 18:
                this.state = 21;
                // If no folder was found, it is created, and the created folder's id replaces the
                // empty one.
                if (_strfolderid.equals("")) { 
                    this.state = 20;
                }if (true) break;

            case 20:
                this.state = 21;
                parent._m_googledrive.createFolder("",parent._m_remotepath);
                Common.WaitFor("googledrive_foldercreated", ba, this, null);
                this.state = 57;
                return;
            case 57:
                this.state = 21;
                _strfolderid = (String) result[0];
                if (true) break;

            case 21:
                this.state = 24;
                // Searches for the file inside the resolved folder. The resulting id, which may be
                // empty, is handed to fillFileInfo together with the local path and the folder.
                parent._m_googledrive.search(_localfile,_strfolderid,parent._m_googledrive.fileType);
                Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                this.state = 58;
                return;
            case 58:
                this.state = 24;
                _strfileid = (String) result[0];
                parent._m_googledrive.fillFileInfo(_strfileid,_localpath,_localfile,_strfolderid,_localfile);
                Common.WaitFor("googledrive_fileuploaddone", ba, this, null);
                this.state = 59;
                return;
            case 59:
                this.state = 24;
                _strfileid = (String) result[0];
                if (true) break;

            case 23:
                this.state = 24;
                parent._m_onedrive.uploadFile(_localpath,_localfile,parent._m_remotepath,_localfile);
                Common.WaitFor("onedrive_fileuploaddone", ba, this, null);
                this.state = 60;
                return;
            case 60:
                this.state = 24;
                _strfileid = (String) result[0];
                if (true) break;

            case 24:
                this.state = 27;
                // The callback runs only if the named sub exists on _m_callback, so a missing
                // handler is not called and causes no error.
                if (Common.SubExists(ba,parent._m_callback,parent._m_event+"_TransferComplete")) { 
                    this.state = 26;
                }if (true) break;

            case 26:
                this.state = 27;
                Common.CallSubNew(ba,parent._m_callback,parent._m_event+"_TransferComplete");
                if (true) break;

            case 27:
                this.state = 30;
                if (true) break;

            case 29:
                this.state = 30;
                this.catchState = 0;
                // Errors are logged and shown as a long toast prefixed with the action, then flow
                // continues to state 30, so the caller sees no exception.
                Common.LogImpl("5138674215",BA.ObjectToString(Common.LastException(parent.getActivityBA())),0);
                Common.ToastMessageShow(BA.ObjectToCharSequence(parent._m_action+" Error: "+BA.ObjectToString(Common.LastException(parent.getActivityBA()))),Common.True);
                if (true) break;

            case 30:
                this.state = 53;
                this.catchState = 0;
                if (true) break;

            case 32:
                this.state = 33;
                if (true) break;

            case 33:
                //Try
                this.state = 52;
                // catchState 51 covers states 35 to 49, including the post-upload calls in state
                // 49.
                this.catchState = 51;
                this.state = 35;
                if (true) break;

            case 35:
                this.state = 36;
                this.catchState = 51;
                // This route uploads from the helper's data folder instead of the metadata folder.
                _localpath = parent._m_helper._datafolder;
                if (true) break;

            case 36:
                // Pick the upload route by the configured sync provider
                this.state = 49;
                // This switch adds _m_directuploadkey as index 3. For example, a provider equal to
                // _m_onedrivekey gives 2, which leads to state 46. No match goes straight to state
                // 49.
                switch (BA.switchObjectToInt(parent._m_syncprovider,parent._m_dropboxkey,parent._m_googlekey,parent._m_onedrivekey,parent._m_directuploadkey)) {
                case 0: {
                    this.state = 38;
                    break; }
                case 1: {
                    this.state = 40;
                    break; }
                case 2: {
                    this.state = 46;
                    break; }
                case 3: {
                    this.state = 48;
                    break; }
                }
                if (true) break;

            case 38:
                this.state = 49;
                parent._m_dropbox.uploadDropbox(_localpath,_localfile,parent._m_remotepath,_localfile);
                Common.WaitFor("dropbox_fileuploaddone", ba, this, null);
                this.state = 61;
                return;
            case 61:
                this.state = 49;
                _strfileid = (String) result[0];
                if (true) break;

            case 40:
                this.state = 41;
                parent._m_googledrive.search(parent._m_remotepath,"",parent._m_googledrive.folderType);
                Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                this.state = 62;
                return;
            case 62:
                this.state = 41;
                _strfolderid = (String) result[0];
                if (true) break;

            case 41:
                this.state = 44;
                if (_strfolderid.equals("")) { 
                    this.state = 43;
                }if (true) break;

            case 43:
                this.state = 44;
                parent._m_googledrive.createFolder("",parent._m_remotepath);
                Common.WaitFor("googledrive_foldercreated", ba, this, null);
                this.state = 63;
                return;
            case 63:
                this.state = 44;
                _strfolderid = (String) result[0];
                if (true) break;

            case 44:
                this.state = 49;
                parent._m_googledrive.search(_localfile,_strfolderid,parent._m_googledrive.fileType);
                Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                this.state = 64;
                return;
            case 64:
                this.state = 49;
                _strfileid = (String) result[0];
                parent._m_googledrive.fillFileInfo(_strfileid,_localpath,_localfile,_strfolderid,_localfile);
                Common.WaitFor("googledrive_fileuploaddone", ba, this, null);
                this.state = 65;
                return;
            case 65:
                this.state = 49;
                _strfileid = (String) result[0];
                if (true) break;

            case 46:
                this.state = 49;
                // This route calls uploadLogFile on _m_onedrive, while the metadata route calls
                // uploadFile.
                parent._m_onedrive.uploadLogFile(_localpath,_localfile,parent._m_remotepath,_localfile);
                Common.WaitFor("onedrive_fileuploaddone", ba, this, null);
                this.state = 66;
                return;
            case 66:
                this.state = 49;
                _strfileid = (String) result[0];
                if (true) break;

            case 48:
                this.state = 49;
                // No WaitFor follows this call, so state 49 runs as soon as it returns.
                parent._m_onedrive_uploadfile(_localfile);
                if (true) break;

            case 49:
                this.state = 52;
                // These three calls run only when the chosen branch completes without an
                // exception; a throw jumps to state 51 and skips them.
                parent.finish(_localfile);
                parent._m_refreshSync();
                parent._m_providerKey();
                if (true) break;

            case 51:
                this.state = 52;
                this.catchState = 0;
                // Same handling as state 29: log, toast, then continue to the end without
                // rethrowing.
                Common.LogImpl("5138674255",BA.ObjectToString(Common.LastException(parent.getActivityBA())),0);
                Common.ToastMessageShow(BA.ObjectToCharSequence(parent._m_action+" Error: "+BA.ObjectToString(Common.LastException(parent.getActivityBA()))),Common.True);
                if (true) break;

            case 52:
                this.state = 53;
                this.catchState = 0;
                if (true) break;

            case 53:
                // Setting -1 makes the next loop iteration return, which ends the coroutine.
                this.state = -1;
                if (true) break;
            }
        }
        catch (Exception e) {
            // Outside a Try the exception propagates; inside one it jumps to the catch state
            if (catchState == 0)
                throw e;
            else {
                // The state is switched to the handler before the exception is recorded, so on the
                // next loop iteration the handler can read it through LastException.
                state = catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
}
