/*
 * Downloads one remote file for the sync class through a resumable state machine. It first waits
 * for a "complete" event and stops if that event reports false. It then picks a local folder and
 * file name from the sync mode and dispatches on the sync provider to the Dropbox, Google Drive or
 * OneDrive client, waiting for that client's download event. Each awaited event calls resume()
 * again with the event arguments in result, and the integer state records where to continue.
 * Afterwards it refreshes sync info or raises the caller's _SyncInfoChanged or _TransferComplete
 * event, and any exception in the guarded part is logged and shown as a toast.
 */
package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/** Resumable state machine that downloads a file from the selected sync provider. */
public static class ResumableSub_DownloadFile extends BA.ResumableSub {
    /**
     * Owning sync instance; every setting, client and callback target is read from its fields, so
     * it must be set before resume runs.
     */
    sync parent;
    /**
     * Name of the file on the remote side, set by the creator; it is passed to the Dropbox and
     * OneDrive clients and used as the Google Drive file search term.
     */
    String _remotefile;
    String _localpath = "";
    String _localfile = "";
    /**
     * _res holds the result of the initial wait; _ret is the download outcome and stays false when
     * no provider branch assigns it, for example when the provider matches none of the candidates.
     */
    boolean _res = false;
    boolean _ret = false;
    /**
     * Google Drive ids found by the two searches; an empty string means not found, and both start
     * empty so the later checks still work when a search is skipped.
     */
    String _strfolderid = "";
    String _strfileid = "";

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        // Each pass of the loop runs one state; break re-enters the loop with the new state, while
        // return suspends until the awaited event calls resume again with its arguments in result.
        while (true) {
            try {
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
                    _localpath = "";
                    _localfile = "";
                    // Suspends until the object returned by getCompleteSub raises complete;
                    // resumption continues at state 76, which reads the boolean that event passed.
                    anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.getCompleteSub());
                    this.state = 76;
                    return;
                case 76:
                    this.state = 1;
                    _res = (Boolean) result[0];
                    if (true) break;

                case 1:
                    this.state = 6;
                    // A false result ends the sub at once through the return in state 3, so no
                    // download, callback or toast happens.
                    if (_res==anywheresoftware.b4a.keywords.Common.False) { 
                        this.state = 3;
                    }if (true) break;

                case 3:
                    this.state = 6;
                    return;

                case 6:
                    this.state = 7;
                    if (true) break;

                case 7:
                    this.state = 12;
                    // DownloadMF writes to the metadata folder and file; any other mode writes to
                    // the logbook folder under the SQLite file name from the sync info.
                    if ((parent._m_syncmode.equals("DownloadMF"))) { 
                        this.state = 9;
                    }
                    else {
                        this.state = 11;
                    }if (true) break;

                case 9:
                    this.state = 12;
                    _localpath = parent._m_metadatafolder;
                    _localfile = parent._m_metadatafile;
                    if (true) break;

                case 11:
                    this.state = 12;
                    _localpath = parent._commonhelper.logbookFolder;
                    _localfile = parent._m_syncinfo.SqliteFile;
                    if (true) break;

                case 12:
                    // Start of the guarded block; errors jump to state 74.
                    this.state = 75;
                    // From here until state 75, an exception sends the loop to state 74 instead of
                    // propagating, through the catch clause at the bottom.
                    this.catchState = 74;
                    this.state = 14;
                    if (true) break;

                case 14:
                    this.state = 15;
                    this.catchState = 74;
                    if (true) break;

                case 15:
                    this.state = 53;
                    // switchObjectToInt returns the index of the first candidate equal to the
                    // provider, or -1; with -1 no case matches and flow reaches state 53 with _ret
                    // still false. The fourth candidate is the current sync mode string itself.
                    switch (BA.switchObjectToInt(parent._m_syncprovider,parent._m_dropbox,parent._m_googledrive,parent._m_onedrive,parent._m_syncmode)) {
                        case 0:
                             {
                                this.state = 17;
                                if (true) continue;
                            }
                        case 1:
                             {
                                this.state = 19;
                                if (true) continue;
                            }
                        case 2:
                             {
                                this.state = 44;
                                if (true) continue;
                            }
                        case 3:
                             {
                                this.state = 46;
                                if (true) continue;
                            }
                    }
                    if (true) break;

                case 17:
                    this.state = 53;
                    // The Dropbox client takes the remote folder and name directly and reports
                    // success as the boolean of its dropbox_filedownloaded event.
                    parent._dropboxclient.downloadFile(_localpath,_localfile,parent._m_remotefolder,_remotefile);
                    anywheresoftware.b4a.keywords.Common.WaitFor("dropbox_filedownloaded", ba, this, null);
                    this.state = 77;
                    return;
                case 77:
                    this.state = 53;
                    _ret = (Boolean) result[0];
                    if (true) break;

                case 19:
                    this.state = 20;
                    // Google Drive works with ids, so the folder is looked up first by name with
                    // an empty parent id, and then the file is searched inside that folder.
                    parent._googledriveclient.search(parent._m_remotefolder,"",parent._googledriveclient.folderType);
                    anywheresoftware.b4a.keywords.Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                    this.state = 78;
                    return;
                case 78:
                    this.state = 20;
                    _strfolderid = (String) result[0];
                    if (true) break;

                case 20:
                    this.state = 31;
                    // When the folder search fails, _strfileid stays empty, so flow also continues
                    // into the file-not-found branch at state 31.
                    if ((_strfolderid.equals(""))) { 
                        this.state = 22;
                    }
                    else {
                        this.state = 30;
                    }if (true) break;

                case 22:
                    this.state = 23;
                    if (true) break;

                case 23:
                    this.state = 28;
                    // Toasts are suppressed in DownloadMF mode, where a missing folder or file
                    // shows only as _ret staying false.
                    if ((parent._m_syncmode.equals("DownloadMF")==false)) { 
                        this.state = 25;
                    }if (true) break;

                case 25:
                    this.state = 28;
                    anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Folder not found"),anywheresoftware.b4a.keywords.Common.True);
                    if (true) break;

                case 28:
                    this.state = 31;
                    if (true) break;

                case 30:
                    this.state = 31;
                    parent._googledriveclient.search(_remotefile,_strfolderid,parent._googledriveclient.fileType);
                    anywheresoftware.b4a.keywords.Common.WaitFor("googledrive_searchcompleted", ba, this, null);
                    this.state = 79;
                    return;
                case 79:
                    this.state = 31;
                    _strfileid = (String) result[0];
                    if (true) break;

                case 31:
                    this.state = 42;
                    if ((_strfileid.equals(""))) { 
                        this.state = 33;
                    }
                    else {
                        this.state = 41;
                    }if (true) break;

                case 33:
                    this.state = 34;
                    if (true) break;

                case 34:
                    this.state = 39;
                    if ((parent._m_syncmode.equals("DownloadMF")==false)) { 
                        this.state = 36;
                    }if (true) break;

                case 36:
                    this.state = 39;
                    anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("File not found"),anywheresoftware.b4a.keywords.Common.True);
                    if (true) break;

                case 39:
                    this.state = 42;
                    if (true) break;

                case 41:
                    this.state = 42;
                    // The download uses the file id found by the second search; its event supplies
                    // the boolean success.
                    parent._googledriveclient.downloadGoogleFile(_strfileid,_localpath,_localfile);
                    anywheresoftware.b4a.keywords.Common.WaitFor("googledrive_filedownloaded", ba, this, null);
                    this.state = 80;
                    return;
                case 80:
                    this.state = 42;
                    _ret = (Boolean) result[0];
                    if (true) break;

                case 42:
                    this.state = 53;
                    if (true) break;

                case 44:
                    this.state = 53;
                    // OneDrive, like Dropbox, is addressed by remote folder and file name, with
                    // success coming from the onedrive_filedownloaded event.
                    parent._onedriveclient.downloadOneDriveFile(_localpath,_localfile,parent._m_remotefolder,_remotefile);
                    anywheresoftware.b4a.keywords.Common.WaitFor("onedrive_filedownloaded", ba, this, null);
                    this.state = 81;
                    return;
                case 81:
                    this.state = 53;
                    _ret = (Boolean) result[0];
                    if (true) break;

                case 46:
                    this.state = 47;
                    if (true) break;

                case 47:
                    this.state = 52;
                    // In DownloadMF mode this branch reports success without any transfer, after
                    // clearing the search and the status text; otherwise it waits for complete
                    // from getCompleteSubAlt and takes its boolean.
                    if ((parent._m_syncmode.equals("DownloadMF"))) { 
                        this.state = 49;
                    }
                    else {
                        this.state = 51;
                    }if (true) break;

                case 49:
                    this.state = 52;
                    parent.resetSearch();
                    parent.setStatusText("");
                    _ret = anywheresoftware.b4a.keywords.Common.True;
                    if (true) break;

                case 51:
                    this.state = 52;
                    anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.getCompleteSubAlt());
                    this.state = 82;
                    return;
                case 82:
                    this.state = 52;
                    _ret = (Boolean) result[0];
                    if (true) break;

                case 52:
                    this.state = 53;
                    if (true) break;

                case 53:
                    this.state = 72;
                    // DownloadMF reloads sync info only after a successful download and raises the
                    // callback's _SyncInfoChanged on failure; other modes always raise
                    // _TransferComplete, whether or not the download succeeded.
                    if ((parent._m_syncmode.equals("DownloadMF"))) { 
                        this.state = 55;
                    }
                    else {
                        this.state = 67;
                    }if (true) break;

                case 55:
                    this.state = 56;
                    if (true) break;

                case 56:
                    this.state = 65;
                    if (_ret) { 
                        this.state = 58;
                    }
                    else {
                        this.state = 60;
                    }if (true) break;

                case 58:
                    this.state = 65;
                    parent.refreshSyncInfo();
                    if (true) break;

                case 60:
                    this.state = 61;
                    if (true) break;

                case 61:
                    this.state = 64;
                    // SubExists guards the call so a callback module without the handler is
                    // skipped; the sub name is m_event plus the suffix, so an event prefix of Sync
                    // gives Sync_SyncInfoChanged.
                    if (anywheresoftware.b4a.keywords.Common.SubExists(ba,parent._m_callback,parent._m_event+"_SyncInfoChanged")) { 
                        this.state = 63;
                    }if (true) break;

                case 63:
                    this.state = 64;
                    anywheresoftware.b4a.keywords.Common.CallSubNew(ba,parent._m_callback,parent._m_event+"_SyncInfoChanged");
                    if (true) break;

                case 64:
                    this.state = 65;
                    if (true) break;

                case 65:
                    this.state = 72;
                    if (true) break;

                case 67:
                    this.state = 68;
                    if (true) break;

                case 68:
                    this.state = 71;
                    if (anywheresoftware.b4a.keywords.Common.SubExists(ba,parent._m_callback,parent._m_event+"_TransferComplete")) { 
                        this.state = 70;
                    }if (true) break;

                case 70:
                    this.state = 71;
                    anywheresoftware.b4a.keywords.Common.CallSubNew(ba,parent._m_callback,parent._m_event+"_TransferComplete");
                    if (true) break;

                case 71:
                    this.state = 72;
                    if (true) break;

                case 72:
                    this.state = 75;
                    if (true) break;

                case 74:
                    // Error handler: log and show the last exception.
                    this.state = 75;
                    // catchState is reset first so that an exception raised while logging or
                    // toasting is rethrown instead of looping back into this handler.
                    this.catchState = 0;
                    anywheresoftware.b4a.keywords.Common.LogImpl("5138608708",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA())),0);
                    // The toast starts with the sync mode, so a failure in DownloadMF mode reads
                    // "DownloadMF Error: " followed by the exception text.
                    anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent._m_syncmode+" Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA()))),anywheresoftware.b4a.keywords.Common.True);
                    if (true) break;

case 75:
// State -1 makes any later call to resume return immediately.
this.state = -1;
this.catchState = 0;
if (true) break;

            }
            } catch (Exception e) {
                // Outside the guarded block catchState is 0 and the exception propagates to the
                // caller; inside it, the loop records the exception and resumes at the handler
                // state.
                if (this.catchState == 0) {
                    throw e;
                }
                this.state = this.catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
