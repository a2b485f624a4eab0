/*
 * Keeps the state for syncing logbooks with a cloud provider, writes and deletes a local XML
 * metadata file that lists the known logbooks, and starts file downloads. Downloads only start
 * when _m_ready is true. Each download first sets _m_jobname, so the error handler can tell a
 * metadata download from a logbook download. _class_globals resets every field and creates fresh
 * provider objects and empty records.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.jamesmurty.utils.XMLBuilder;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public int _m_syncprovider = 0;
	public String _m_accesstoken = "";
	public String _m_metadatafile = "";
	public String _m_metadatafolder = "";
	public _metafile _m_syncinfo = null;
	/**
	 * Each _metafile entry here becomes one File element when _writemetadata runs.
	 */
	public List _m_availablelogbooks = null;
	public Object _m_callback = null;
	public String _m_event = "";

	/**
	 * One logbook entry in the sync metadata; after Initialize all strings are empty and the
	 * numbers zero, so an unset FileSize is written as an empty element.
	 */
	public static class _metafile {
		public boolean IsInitialized;
		public String UUID;
		public boolean Available;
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
			FileSize = 0L;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Configured means only that an access token is set; _class_globals resets it to empty, so
	 * this is false until a token is assigned.
	 */
	public boolean _isconfigured() throws Exception {
		return !_m_accesstoken.equals("");
	}

	public String _class_globals() throws Exception {
		_providerdropbox = 0;
		_providergoogledrive = 1;
		_provideronedrive = 2;
		_providerother = 3;
		_m_syncprovider = 0;
		_m_remotepath = "";
		_m_accountname = "";
		_m_accesstoken = "";
		_m_lasterror = "";
		_m_ready = false;
		_dropbox = new dropbox();
		_googledrive = new googledrive();
		_onedrive = new onedrive();
		_m_localpath = "";
		_m_devicename = "";
		_m_jobname = "";
		_m_statustext = "";
		_m_tempmetafile = new _metafile();
		_m_metadatafile = "";
		_m_metadatafolder = "";
		_m_syncinfo = new _metafile();
		_m_availablelogbooks = new List();
		_m_callback = new Object();
		_m_event = "";
		_m_state = "";
		return "";
	}

	/**
	 * The resumable sub runs at once up to its first wait, and the wrapper lets the caller wait
	 * for it to finish.
	 */
	public Common.ResumableSubWrapper _createdivelogfolder()
			throws Exception {
		ResumableSub_CreateDivelogFolder rsub = new ResumableSub_CreateDivelogFolder(
				this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(
				new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Rebuilds the whole file from _m_availablelogbooks; an entry whose SqliteFile equals
	 * _currentlive is described from this device rather than from its stored fields.
	 */
	public String _writemetadata(String _currentlive) throws Exception {
		XMLBuilder _xmld = null;
		Map _outputproperties = null;
		_metafile _mf = null;
		_xmld = new XMLBuilder();
		_xmld = XMLBuilder.create("Sync").attribute("Version", "1.0");

		{
			final BA.IterableList group3 = _m_availablelogbooks;
			final int groupLen3 = group3.getSize();
			for (int index3 = 0; index3 < groupLen3; index3++) {
				_mf = (_metafile) group3.Get(index3);
				_xmld = _xmld.element("File").attribute("UUID", _mf.UUID)
						.element("AccessFilename").text(_mf.AccessFile).up()
						.element("SqliteFilename").text(_mf.SqliteFile).up();
				// the logbook in use on this device gets a fresh stamp and its current size
				if (_mf.SqliteFile.equals(_currentlive)) {
					// The MD5 element stays empty here, and FileSize is the size on disk of
					// common.logbookFileName in common.logbookFolder.
					_xmld = _xmld.element("MD5").up().element("DeviceName")
							.text(_m_devicename).up().element("Updated")
							.text(format._nowstamp(getActivityBA())).up()
							.element("FileSize")
							.text(BA.NumberToString(Common.File
									.Size(common.logbookFolder, common.logbookFileName)))
							.up();
				} else {
					_xmld = _xmld.element("MD5").text(_mf.MD5).up()
							.element("DeviceName").text(_mf.DeviceName).up()
							.element("Updated")
							.text(format._formatstamp(getActivityBA(), _mf.Updated)).up();
					// A stored size of 0 writes an empty FileSize element, so every File entry has
					// the same child elements.
					if (_mf.FileSize > 0L)
						_xmld = _xmld.element("FileSize")
								.text(BA.NumberToString(_mf.FileSize)).up();
					else
						_xmld = _xmld.element("FileSize").up();
				}
				// The second up() closes File, so the next entry is added as a sibling under Sync.
				_xmld = _xmld.element("WPPushURL").up().up();
			}
		}

		_outputproperties = new Map();
		_outputproperties.Initialize();
		_outputproperties.Put(
				"{http://xml.apache.org/xslt}indent-amount",
				"2");
		_outputproperties.Put("indent", "yes");
		// Overwrites any existing metadata file.
		Common.File.WriteString(_m_metadatafolder, _m_metadatafile, _xmld
				.asString2((java.util.Map) _outputproperties.getObject()));
		return "";
	}

	public String _deletemetadata() throws Exception {
		if (Common.File.Exists(_m_metadatafolder, _m_metadatafile)) {
			Common.File.Delete(_m_metadatafolder, _m_metadatafile);
		}
		return "";
	}

	/**
	 * Does nothing when not ready; the file name is stored in _m_syncinfo before the job starts.
	 */
	public String _startdownload(String _filetodownload) throws Exception {
		if (_m_ready) {
			_m_syncinfo.SqliteFile = _filetodownload;
			_m_jobname = "Download";
			_downloadfile(_filetodownload);
		}
		return "";
	}

	public void _downloadfile(String _filetodownload) throws Exception {
		ResumableSub_DownloadFile rsub = new ResumableSub_DownloadFile(this,
				_filetodownload);
		rsub.resume(ba, null);

	}

	/**
	 * The job name DownloadMF is what lets _dropbox_joberror recognise this download.
	 */
	public String _downloadmetadata() throws Exception {
		if (_m_ready) {
			_m_jobname = "DownloadMF";
			_downloadfile(_m_metadatafile);
		}

		return "";
	}

	/**
	 * The toast is skipped only when both hold: for example, job "Download" with a not_found error
	 * still shows it.
	 */
	public String _dropbox_joberror(String _e) throws Exception {
		// a missing metadata file is expected and not reported
		if (!_m_jobname.equals("DownloadMF") || !_e.contains("not_found"))
			Common.ToastMessageShow(BA.ObjectToCharSequence(_e), true);

		return "";
	}
}
