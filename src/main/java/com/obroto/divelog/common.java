/*
 * Holds the app-wide state that other modules read as statics, such as unit flags, the logbook
 * folder and file, the database connection, theme colors and list options, along with the routines
 * that set it up and open the logbook. _process_globals must run first, because it creates the
 * database, permission and language objects that the other routines use. _loadsettings then fills
 * the fields from stored settings and picks the folder by SDK level and usePublicFolder.
 * _openlogbook closes any open database, opens the chosen file, checks and prepares it, and writes
 * the file name back to settings; _openlogbookfile and _openlogbookifclosed lead into it.
 */
package com.obroto.divelog;

import Obroto.Language.language;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

/**
 * A code module whose state is all static, so getObject has no instance to hand out and throws
 * instead.
 */
public class common {
	private static common mostCurrent = new common();
	/**
	 * Display-unit choices, each true selecting the unit in its name; _loadsettings reads them
	 * from UnitFeet, UnitCuft, UnitLbs, UnitFahrenh and UnitPsi, with "0" (false) as the default.
	 */
	public static boolean _unitfeet = false;
	public static boolean _unitcuft = false;
	public static boolean _unitlbs = false;
	public static boolean _unitfahrenheit = false;
	public static boolean _unitpsi = false;
	public static language _languageselector = null;
	public static boolean usePublicFolder = false;
	/**
	 * Name of the logbook file inside _logbookfolder. Empty means none is selected, which
	 * _openlogbook turns into Logbook.sql; a failed open sets it back to empty.
	 */
	public static String _logbookfilename = "";
	/**
	 * Set by _loadsettings to the app-specific external "Logbook" folder on SDK 21+ unless
	 * usePublicFolder is set, and to "Diving Log" under the external root otherwise.
	 */
	public static String _logbookfolder = "";
	public static String picturesDir = "";
	public static dbconn _database = null;
	public static com.obroto.divelog.backup _backuphelper = null;
	public static IntentWrapper intentWrapper = null;
	public static com.obroto.divelog.licence _licencemanager = null;
	public static String packedText = "";
	public static List listCache = null;
	/**
	 * _setthemecolors overwrites colorMidBlue, colorBlack and colorWhite for dark mode, so readers
	 * get the current theme's value rather than the color in the name.
	 */
	public static int colorBlue = 0;
	public static int colorDarkBlue = 0;
	public static int colorMidBlue = 0;
	public static int colorBlack = 0;
	public static int colorGray = 0;
	public static int colorWhite = 0;
	public static boolean isDark = false;
	/**
	 * _loadsettings passes any stored value of -1 or more to systemtools._setthememode, so a value
	 * below -1 leaves the theme as it is.
	 */
	public static int themeMode = 0;
	public static boolean isLogoShown = false;
	public static String packedCode = "";
	public static boolean isEnabledDefault = false;
	public static boolean unusedFlag = false;
	public static boolean diveListDesc = false;
	public static boolean diveListMoreDetails = false;
	public static boolean hideInactiveEquip = false;
	/**
	 * Read from EquipWarn and forced to 0 whenever notifications are disabled.
	 */
	public static int _equipwarning = 0;
	public static int latLonStyle = 0;
	public static boolean diveTimeSeconds = false;
	public static int logbookVersion = 0;
	public static RuntimePermissions runtimePermissions = null;
	public static boolean _logbookopened = false;
	public static boolean _logbookchanged = false;
	public static boolean _detailsvisible = false;
	public static String _captiontext = "";
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public frmdetailsdata _frmdetailsdata = null;
	public binary _binary = null;
	public charts _charts = null;
	public collections _collections = null;
	public enums _enums = null;
	public format _format = null;
	public frmbuy _frmbuy = null;
	public frmcalculator _frmcalculator = null;
	public frmdetailslist _frmdetailslist = null;
	public frmdownload _frmdownload = null;
	public frmimport _frmimport = null;
	public frmimporteol _frmimporteol = null;
	public frminfo _frminfo = null;
	public frmlogbook _frmlogbook = null;
	public frmlogmanager _frmlogmanager = null;
	public frmmap _frmmap = null;
	public frmsettings _frmsettings = null;
	public frmsignature _frmsignature = null;
	public frmstamp _frmstamp = null;
	public frmstatistics _frmstatistics = null;
	public frmsync _frmsync = null;
	public frmtree _frmtree = null;
	public geo _geo = null;
	public graphic _graphic = null;
	public info _info = null;
	public interpolate _interpolate = null;
	public logdata _logdata = null;
	public sac _sac = null;
	public search _search = null;
	public settings _settings = null;
	public sql _sql = null;
	public srvcontentchooser _srvcontentchooser = null;
	public srvdownload _srvdownload = null;
	public srvfileprovider _srvfileprovider = null;
	public srvnotifications _srvnotifications = null;
	public srvsync _srvsync = null;
	public systemtools _systemtools = null;
	public units _units = null;
	public web _web = null;
	public b4xcollections _b4xcollections = null;
	public comaputilities _comaputilities = null;
	public httputils2service _httputils2service = null;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * NotificationManager.areNotificationsEnabled exists from API 24, so it is called through
	 * reflection there, and older devices count as enabled.
	 */
	public static boolean areNotificationsEnabled(BA _ba) throws Exception {
		if (systemtools._getsdkversion(_ba) >= 24) {
			JavaObject jo = new JavaObject();
			jo.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
			JavaObject notmng = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
					jo.RunMethod("getSystemService", new Object[] {"notification"}));
			return BA.ObjectToBoolean(notmng.RunMethod("areNotificationsEnabled", null));
		}
		return true;
	}

	/**
	 * Copies the entries of _initdir into _destdir without overwriting. Subfolders are created and
	 * copied recursively only when _recurs is true and are skipped otherwise, and the moved-folder
	 * note file is never copied. The return value is always empty.
	 */
	public static String _copyfolder(BA _ba, String _initdir, String _destdir, boolean _recurs) throws Exception {
		try {
			List _lst1 = File.ListFiles(_initdir);
			if (_lst1.IsInitialized() && _lst1 != null) {
				for (int _i1 = 0; _i1 < _lst1.getSize(); _i1++) {
					Object _item = _lst1.Get(_i1);
					// entries already present in the destination are skipped
					if (File.Exists(_destdir, BA.ObjectToString(_item))) {
						continue;
					}
					if (File.IsDirectory(_initdir, BA.ObjectToString(_item))) {
						if (_recurs) {
							if (!File.Exists(_destdir, BA.ObjectToString(_item))) {
								File.MakeDir(_destdir, BA.ObjectToString(_item));
							}
							String _subdir = File.Combine(_initdir, BA.ObjectToString(_item));
							_copyfolder(_ba, _subdir, File.Combine(_destdir, BA.ObjectToString(_item)), _recurs);
						}
					} else if (!_item.equals("!!!FolderMoved!!!.txt")) {
						File.Copy(_initdir, BA.ObjectToString(_item), _destdir, BA.ObjectToString(_item));
					}
				}
			}
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
		}
		return "";
	}

	/**
	 * Seeds Divetype only when the table has no rows: 18 entries (i from 0 to 17) named by
	 * language texts 9000 to 9017, with SortOrd 1 to 18 and IDs counting up from nextId. For
	 * example, if nextId gives 5, the rows get IDs 5 to 22, each with a fresh UUID and the current
	 * stamp.
	 */
	public static String _initdivetypes(BA _ba) throws Exception {
		int _lastid = (int) _database.nextId("Divetype");
		String[] _sarg = {"", "", "", "", ""};
		SQL.CursorWrapper _scdt = _database.query("SELECT * FROM Divetype");
		if (_scdt.getRowCount() == 0) {
			for (int _i1 = 0; _i1 <= 17; _i1++) {
				_sarg[0] = BA.NumberToString(_lastid);
				_sarg[1] = _languageselector._loadtext(9000 + _i1);
				_sarg[2] = BA.NumberToString(_i1 + 1);
				_sarg[3] = format.newUuid(_ba);
				_sarg[4] = format.nowStamp(_ba);
				String _s = format.formatSql(_ba, "INSERT INTO Divetype (ID, Typename, SortOrd, UUID, Updated) VALUES ({0}, '{1}', {2}, '{3}', '{4}')", _sarg);
				_database.execSql(_s);
				_lastid = _lastid + 1;
			}
		}
		// The cursor is closed whether or not any rows were inserted.
		_scdt.Close();
		return "";
	}

	// Copies the old public logbook folder into the app-specific external folder, once: the note left there marks it moved
	public static String _movelogbookfolder(BA _ba) throws Exception {
		// Runs only on SDK 21+ and only with write permission, since the old folder lies in shared
		// external storage.
		if (systemtools._getsdkversion(_ba) >= 21 && runtimePermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
			String _newfolder = runtimePermissions.GetSafeDirDefaultExternal("Logbook");
			String _prefolder = File.getDirRootExternal() + "/Diving Log";
			// Once the note file exists the move is finished and later calls skip the copy; a
			// missing old folder also skips it.
			if (File.Exists(_prefolder, "") && !File.Exists(_prefolder, "!!!FolderMoved!!!.txt")) {
				boolean _isopen = false;
				// The database is closed so its file is not held open while it is copied, and
				// _isopen records whether to reopen it afterwards.
				if (_database.IsInitialized() && _database._getisopen()) {
					_database._close();
					_isopen = true;
				}
				// Only the top level is copied (_recurs is false), so subfolders of the old folder
				// are not brought along.
				_copyfolder(_ba, _prefolder, _newfolder, false);
				// _logbookfolder points at the new folder even if the copy logged an error, so the
				// reopen below and later opens look there.
				_logbookfolder = _newfolder;
				try {
					if (!File.Exists(_prefolder, "!!!FolderMoved!!!.txt")) {
						File.WriteString(_prefolder, "!!!FolderMoved!!!.txt", "The logbook folder has been moved to the following path at " + DateTime.Date(DateTime.getNow()) + ":\n\n" + _newfolder);
					}
				} catch (Exception e) {
					(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
					Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
				}
				if (_isopen) {
					_openlogbook(_ba);
				}
			}
		}
		return "";
	}

	/**
	 * Returns true only when the file opened, had at least 15 tables and was prepared. A missing
	 * file or too few tables clears _logbookfilename, and any exception is logged and gives false.
	 */
	public static boolean _openlogbook(BA _ba) throws Exception {
		if (_database.IsInitialized() && _database._getisopen()) {
			_database._close();
		}
		if (usePublicFolder) {
			if (!File.Exists(File.getDirRootExternal(), "Diving Log") && runtimePermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
				File.MakeDir(File.getDirRootExternal(), "Diving Log");
			}
		}
		// no logbook selected: create an empty one from the template
		if (_logbookfilename.equals("")) {
			try {
				if (!File.Exists(_logbookfolder, "Logbook.sql")) {
					// Logbook.tpl in the assets is the template for an empty logbook; an existing
					// Logbook.sql is reused, not overwritten.
					File.Copy(File.getDirAssets(), "Logbook.tpl", _logbookfolder, "Logbook.sql");
				}
				_logbookfilename = "Logbook.sql";
			} catch (Exception e) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
				Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
				return false;
			}
		}
		// A stored name whose file is gone is dropped, so the next call falls back to Logbook.sql.
		if (!File.Exists(_logbookfolder, _logbookfilename)) {
			_logbookfilename = "";
			return false;
		}
		try {
			_database._initialize(_ba.processBA == null ? _ba : _ba.processBA, _logbookfolder, _logbookfilename, false);
			List _tbl = _database._gettablenames();
			// A file with fewer than 15 tables is not accepted as a logbook. The user is told, and
			// the file is forgotten both in memory and in the LogFile setting, so _loadsettings
			// will not pick it up again.
			if (_tbl.getSize() < 15) {
				Common.MsgboxAsync(BA.ObjectToCharSequence("Cannot open logbook file: " + _logbookfilename), BA.ObjectToCharSequence("Open Logbook"), _ba.processBA == null ? _ba : _ba.processBA);
				_database._close();
				_logbookfilename = "";
				settings._setsetting(_ba, "LogFile", "");
				return false;
			}
			// The order is: seed dive types, load database updates, ensure UUIDs, then service-due
			// notifications. LogFile is saved only after all of these succeed.
			_initdivetypes(_ba);
			_database._loaddbupdates();
			_database._ensureuuids();
			logdata._notifyservicedue(_ba);
			settings._setsetting(_ba, "LogFile", _logbookfilename);
			return true;
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
			return false;
		}
	}

	// A screen that a reminder starts may find no main in the process (no texts, no settings) or the logbook closed after
	// an alarm: it sets them up as main and srvnotifications do.
	public static boolean _openlogbookifclosed(BA _ba) throws Exception {
		// An uninitialized language selector stands for the whole setup being missing, so
		// language, backup helper and settings are loaded first; _openlogbook depends on the
		// folder and file that _loadsettings sets.
		if (!_languageselector.IsInitialized()) {
			_languageselector._initialize(_ba);
			_backuphelper._initialize(_ba);
			_loadsettings(_ba);
		}
		if (_database.IsInitialized() && _database._getisopen()) {
			return true;
		}
		return _openlogbook(_ba);
	}

	/**
	 * The name is taken as relative to the current _logbookfolder; a name that does not exist
	 * there gives false and is cleared.
	 */
	public static boolean _openlogbookfile(BA _ba, String _logfile) throws Exception {
		_logbookfilename = _logfile;
		return _openlogbook(_ba);
	}

	/**
	 * Resets every field to its default and creates the shared objects. It must run before any
	 * method here that uses _database, runtimePermissions or _languageselector.
	 */
	public static String _process_globals() throws Exception {
		_unitfeet = false;
		_unitcuft = false;
		_unitlbs = false;
		_unitfahrenheit = false;
		_unitpsi = false;
		_languageselector = new language();
		usePublicFolder = false;
		_logbookfilename = "";
		_logbookfolder = "";
		picturesDir = "";
		_database = new dbconn();
		_backuphelper = new com.obroto.divelog.backup();
		intentWrapper = new IntentWrapper();
		_licencemanager = new com.obroto.divelog.licence();
		packedText = main.decodeString(new byte[]{}, 22096);
		listCache = new List();
		colorBlue = Colors.RGB(64, 131, 178);
		colorDarkBlue = Colors.RGB(43, 87, 118);
		colorMidBlue = Colors.RGB(54, 108, 146);
		colorBlack = Colors.Black;
		colorGray = Colors.Gray;
		colorWhite = Colors.White;
		isDark = false;
		// -1 matches the ThemeMode default used in _loadsettings.
		themeMode = -1;
		isLogoShown = true;
		packedCode = main.decodeString(new byte[]{}, 844688);
		isEnabledDefault = false;
		unusedFlag = false;
		// Starts true, matching the "1" default of the DiveListDesc setting.
		diveListDesc = true;
		diveListMoreDetails = false;
		hideInactiveEquip = false;
		_equipwarning = 0;
		latLonStyle = 0;
		diveTimeSeconds = false;
		logbookVersion = 0;
		runtimePermissions = new RuntimePermissions();
		_logbookopened = false;
		_logbookchanged = false;
		_detailsvisible = false;
		_captiontext = B4AApplication.getLabelName();
		return "";
	}

	/**
	 * Missing settings take the defaults given here, which match _process_globals. The method ends
	 * by recording the app version code and saving all settings.
	 */
	public static String _loadsettings(BA _ba) throws Exception {
		_logbookfilename = settings._getsetting(_ba, "LogFile", "");
		// On SDK 21+ without the public folder, pictures go to a Diving Log subfolder of the
		// public Pictures directory, and any old public logbook folder is moved.
		if (systemtools._getsdkversion(_ba) >= 21 && !usePublicFolder) {
			_logbookfolder = runtimePermissions.GetSafeDirDefaultExternal("Logbook");
			picturesDir = systemtools._getexternalpublicdir(_ba, "Pictures") + "/Diving Log";
			_movelogbookfolder(_ba);
		} else {
			// Otherwise everything lives under Diving Log at the external root, with pictures in
			// its Pictures subfolder; the folder is created only if write permission is granted.
			_logbookfolder = File.getDirRootExternal() + "/Diving Log";
			picturesDir = _logbookfolder + "/Pictures";
			if (runtimePermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
				if (!File.Exists(File.getDirRootExternal(), "Diving Log")) {
					File.MakeDir(File.getDirRootExternal(), "Diving Log");
				}
			}
		}
		String _lang = settings._getsetting(_ba, "Language", "");
		// An empty Language setting keeps the selector's current language.
		if (!_lang.equals("")) {
			_languageselector._setselectedlanguage(_lang);
		}
		themeMode = format._toint(_ba, settings._getsetting(_ba, "ThemeMode", "-1"));
		if (themeMode >= -1) {
			systemtools._setthememode(_ba, themeMode);
		}
		_unitfeet = format._tobool(_ba, settings._getsetting(_ba, "UnitFeet", "0"));
		_unitlbs = format._tobool(_ba, settings._getsetting(_ba, "UnitLbs", "0"));
		_unitpsi = format._tobool(_ba, settings._getsetting(_ba, "UnitPsi", "0"));
		_unitfahrenheit = format._tobool(_ba, settings._getsetting(_ba, "UnitFahrenh", "0"));
		_unitcuft = format._tobool(_ba, settings._getsetting(_ba, "UnitCuft", "0"));
		diveListDesc = format._tobool(_ba, settings._getsetting(_ba, "DiveListDesc", "1"));
		diveListMoreDetails = format._tobool(_ba, settings._getsetting(_ba, "DiveListMoreDetails", "0"));
		hideInactiveEquip = format._tobool(_ba, settings._getsetting(_ba, "HideInactiveEquip", "0"));
		// EquipWarn and LatLonStyle are parsed as doubles and truncated, so "2.7" gives 2, and a
		// non-numeric value throws.
		_equipwarning = (int) (Double.parseDouble(settings._getsetting(_ba, "EquipWarn", "0")));
		// equipment warnings need notifications
		if (!areNotificationsEnabled(_ba)) {
			_equipwarning = 0;
		}
		latLonStyle = (int) (Double.parseDouble(settings._getsetting(_ba, "LatLonStyle", "0")));
		diveTimeSeconds = format._tobool(_ba, settings._getsetting(_ba, "DiveTimeSeconds", "0"));
		settings._setsetting(_ba, "AppVersionCode", BA.NumberToString(B4AApplication.getVersionCode()));
		settings._savesettings(_ba);
		return "";
	}

	/**
	 * In dark mode colorMidBlue takes the dark blue, colorBlack becomes white and colorWhite
	 * becomes a dark gray. Light mode restores the _process_globals values, so the method can run
	 * again after a theme change.
	 */
	public static String _setthemecolors(BA _ba) throws Exception {
		isDark = systemtools._isdarkmode(_ba);
		if (isDark) {
			colorMidBlue = colorDarkBlue;
			colorBlack = Colors.White;
			colorWhite = Colors.RGB(55, 66, 74);
		} else {
			colorMidBlue = Colors.RGB(54, 108, 146);
			colorBlack = Colors.Black;
			colorWhite = Colors.White;
		}
		return "";
	}

	// The pages of a screen's tab container, one under the other in a ScrollView that fills it, as main shows its pages;
	// each page is as high as the container and holds its layout.
	public static anywheresoftware.b4a.objects.PanelWrapper[] _loadpages(BA _ba, anywheresoftware.b4a.objects.PanelWrapper _container, String[] _layouts) throws Exception {
		anywheresoftware.b4a.objects.ScrollViewWrapper _sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
		anywheresoftware.b4a.objects.PanelWrapper[] _pages = new anywheresoftware.b4a.objects.PanelWrapper[_layouts.length];
		int _w = _container.getWidth();
		int _h = _container.getHeight();
		// With n layouts and a container height h, the inner panel is n*h tall and page i starts
		// at i*h. For example, 3 layouts at 500 px give a 1500 px panel with pages at 0, 500 and
		// 1000.
		_sv.Initialize(_ba, _layouts.length * _h);
		_container.AddView((android.view.View) (_sv.getObject()), 0, 0, _w, _h);
		for (int _i = 0; _i < _layouts.length; _i++) {
			_pages[_i] = new anywheresoftware.b4a.objects.PanelWrapper();
			_pages[_i].Initialize(_ba, "");
			_sv.getPanel().AddView((android.view.View) (_pages[_i].getObject()), 0, _i * _h, _w, _h);
			// The page is added before its layout loads, so it already has its size when the
			// layout is loaded.
			_pages[_i].LoadLayout(_layouts[_i], _ba);
		}
		return _pages;
	}
}
