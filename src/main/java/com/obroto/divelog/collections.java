/*
 * Builds the lists of choices used across the app. The entries come from three sources: fixed
 * literals, texts fetched by number through common._languageselector, and distinct column values
 * read from tables of common._database. Most methods create a fresh List or Map and reach shared
 * state through the static mostCurrent instance. Its _common field supplies the database, the unit
 * flags and the language selector, and its _format field converts cursor values. A database-backed
 * method queries with GROUP BY and ORDER BY, walks the cursor row by row, passes each value
 * through format._formattext and closes the cursor. Some first seed localized or fixed entries,
 * skip values already present and sort at the end, and the results of the unit-aware methods
 * depend on the flags at call time.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL.CursorWrapper;

import b4a.example.dateutils;

public class collections {
    /**
     * Single static instance through which methods here reach the other modules; of its fields
     * only _common, _format and _enums are read in this file, so those must refer to live objects
     * before any database or language method runs.
     */
    private static collections mostCurrent = new collections();
    public b4xcollections b4xCollections = null;
    public binary _binary = null;
    public charts _charts = null;
    public comaputilities comaputilities = null;
    public common _common = null;
    public Common __c = null;
    public dateutils _dateutils = null;
    public enums _enums = null;
    public format _format = null;
    public frmbuy _frmbuy = null;
    public frmcalculator _frmcalculator = null;
    public frmdetailsdata _frmdetailsdata = null;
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
    public httputils2service httpUtils2Service = null;
    public info _info = null;
    public interpolate _interpolate = null;
    public logdata _logdata = null;
    public main _main = null;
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

    /**
     * Always throws a RuntimeException; nothing is returned, and callers work through the static
     * methods instead.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Starts with four fixed band labels in feet or metres, then appends each stored Logbook
     * altitude whose formatted text is not yet in the list. No sort follows, so the fixed bands
     * stay first and stored values follow in the query's order. A stored value equal to a band
     * label, such as "900 m - 1750 m", is not added a second time.
     */
    public static List _getaltitudes(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        // The flag only switches the four fixed labels; stored altitudes are added as formatted
        // text whichever unit is active.
        if (mostCurrent._common._unitfeet) {
            _list.Add("0 ft - 3000 ft");
            _list.Add("3000 ft - 5700 ft");
            _list.Add("5700 ft - 8900 ft");
            _list.Add("8900 ft - 13000 ft");
        } else {
            _list.Add("0 m - 900 m");
            _list.Add("900 m - 1750 m");
            _list.Add("1750 m - 2700 m");
            _list.Add("2700 m - 4000 m");
        }
        // GROUP BY yields one row per distinct raw Altitude, and ORDER BY sorts those raw values
        // before any formatting is applied.
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Altitude FROM Logbook GROUP BY Altitude ORDER BY Altitude");
        // Index of the last row; with an empty result this is -1, so the loop body never runs and
        // only the fixed bands are returned. The same idiom recurs in every cursor loop below.
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            String _altitude = mostCurrent._format._formattext(ba, _c2.GetString("Altitude"));
            // The check compares formatted text, so it catches both a match with a fixed band and
            // two raw values that format to the same string.
            if (_list.IndexOf(_altitude) == -1) {
                _list.Add(_altitude);
            }
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Fixed list of eight blood group labels, the positive groups first and then the negative
     * ones, each in the order 0, A, B, AB; no database or language lookup is involved.
     */
    public static List _getbloodtypes(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("0+");
        _list.Add("A+");
        _list.Add("B+");
        _list.Add("AB+");
        _list.Add("0-");
        _list.Add("A-");
        _list.Add("B-");
        _list.Add("AB-");
        return _list;
    }

    /**
     * Loads localized texts 7009 to 7014 inclusive, six entries.
     */
    public static List _getaltitudebands(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        for (int i = 7009; i <= 7014; i++) {
            _list.Add(mostCurrent._common._languageselector._loadtext(i));
        }
        return _list;
    }

    /**
     * One formatted entry per distinct Boat value in Logbook, ordered by the raw value; nothing
     * else is added, and an empty table yields an empty list.
     */
    public static List _getboatnames(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Boat FROM Logbook GROUP BY Boat ORDER BY Boat");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Boat")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Same cursor walk over the Bookmark column of Bookmarks: one entry per distinct stored name,
     * taken across all logs rather than one.
     */
    public static List _getbookmarknames(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Bookmark FROM Bookmarks GROUP BY Bookmark ORDER BY Bookmark");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Bookmark")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Builds one bookmark object per Bookmarks row of the given log, ordered by Divetime so the
     * list follows the dive timeline. Rows of other logs are excluded by the LogID filter, and a
     * log with no bookmarks gives an empty list.
     */
    public static List _getbookmarksforlog(BA ba, int _logid) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        // The id is turned into text with BA.NumberToString and appended to the SQL, so log id 42
        // gives "... WHERE LogID=42 ORDER BY Divetime".
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT ID, Divetime, Bookmark, Comments FROM Bookmarks WHERE LogID=" + BA.NumberToString(_logid) + " ORDER BY Divetime");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            bookmark _item = new bookmark();
            // Passes processBA when the caller's BA has one and the caller's BA otherwise; the
            // bookmark name is supplied through _initialize rather than by a field assignment.
            _item._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent._format._formattext(ba, _c2.GetString("Bookmark")));
            _item._bookmarkid = _c2.GetInt("ID");
            _item._divetime = mostCurrent._format._toint(ba, _c2.GetInt("Divetime"));
            _item._comments = mostCurrent._format._formattext(ba, _c2.GetString("Comments"));
            // Every bookmark returned here carries the same record state value, enums._enumcode31,
            // whatever its row holds.
            _item._recordstate = mostCurrent._enums._enumcode31;
            _list.Add(_item);
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct Country values from the Buddy table only; shop countries come from
     * _getshopcountries, so the two lists are built independently.
     */
    public static List _getbuddycountries(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Country FROM Buddy GROUP BY Country ORDER BY Country");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Country")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct State values from Buddy, one entry per group, in the order of the raw stored
     * values.
     */
    public static List _getbuddystates(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT State FROM Buddy GROUP BY State ORDER BY State");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("State")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct Instructor names across all Brevets rows, ordered by the raw stored name.
     */
    public static List _getbrevetinstructornames(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Instructor FROM Brevets GROUP BY Instructor ORDER BY Instructor");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Instructor")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct InstructorNo values from Brevets as formatted text. This list is grouped separately
     * from _getbrevetinstructornames, so entry i here need not belong to entry i there.
     */
    public static List _getbrevetinstructornumbers(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT InstructorNo FROM Brevets GROUP BY InstructorNo ORDER BY InstructorNo");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("InstructorNo")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Fixed list of 37 agency abbreviations in a set order, with no database lookup, so every call
     * returns the same entries and stored values outside this list are not added.
     */
    public static List _getcertagencies(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("ACUC");
        _list.Add("ADC");
        _list.Add("ANDI");
        _list.Add("BSAC");
        _list.Add("CMAS");
        _list.Add("DAN");
        _list.Add("DMT");
        _list.Add("FFESSM");
        _list.Add("FIAS");
        _list.Add("FIPSAS");
        _list.Add("GUE");
        _list.Add("HSE");
        _list.Add("IAC");
        _list.Add("IAHD");
        _list.Add("IANTD");
        _list.Add("IDA");
        _list.Add("IDDA");
        _list.Add("IDEA");
        _list.Add("IMCA");
        _list.Add("NASDS");
        _list.Add("NAUI");
        _list.Add("NOB");
        _list.Add("PDA");
        _list.Add("PADI");
        _list.Add("PDIC");
        _list.Add("PSS");
        _list.Add("RAID");
        _list.Add("SAA");
        _list.Add("SDI");
        _list.Add("SNSI");
        _list.Add("SRS");
        _list.Add("SSAC");
        _list.Add("SSI");
        _list.Add("TDI");
        _list.Add("VDST");
        _list.Add("VDTL");
        _list.Add("VIT");
        return _list;
    }

    /**
     * Merges shop names from two tables. It takes every ShopName in Shop, then each distinct
     * Equipment.Shop value whose formatted text is not yet present, and sorts the whole list
     * ascending. For example, Shop rows "Blue" and "Reef" plus Equipment shops "Reef" and "Coral"
     * give "Blue", "Coral", "Reef".
     */
    public static List _getshopnames(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT ID, ShopName, ShopType FROM Shop ORDER BY ShopName");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("ShopName")));
            i++;
        }
        _c2.Close();
        // Equipment can name a shop that has no Shop row; such names enter the list only through
        // this second query.
        CursorWrapper _c3 = mostCurrent._common._database.query("SELECT Shop FROM Equipment GROUP BY Shop ORDER BY Shop");
        int size2 = _c3.getRowCount() - 1;
        int i2 = 0;
        while (i2 <= size2) {
            _c3.setPosition(i2);
            String _shopname = mostCurrent._format._formattext(ba, _c3.GetString("Shop"));
            if (_list.IndexOf(_shopname) == -1) {
                _list.Add(_shopname);
            }
            i2++;
        }
        _c3.Close();
        // Sorting after the merge places names found only in Equipment among the others instead of
        // leaving them at the end.
        _list.Sort(true);
        return _list;
    }

    /**
     * Distinct Computer values from Logbook, one formatted entry per group.
     */
    public static List _getcomputernames(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Computer FROM Logbook GROUP BY Computer ORDER BY Computer");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Computer")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Seeds four localized texts, numbers 4053 to 4056, then adds stored UWCurrent values not
     * already present and sorts everything ascending. Because of the final sort, the positions of
     * the seeded texts depend on the stored values and the language, so callers match by text
     * rather than by index.
     */
    public static List _getuwcurrents(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        for (int i = 4053; i <= 4056; i++) {
            _list.Add(mostCurrent._common._languageselector._loadtext(i));
        }
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT UWCurrent FROM Logbook GROUP BY UWCurrent ORDER BY UWCurrent");
        int size = _c2.getRowCount() - 1;
        int i2 = 0;
        while (i2 <= size) {
            _c2.setPosition(i2);
            String _uwcurrent = mostCurrent._format._formattext(ba, _c2.GetString("UWCurrent"));
            // A stored value equal to a seeded text is skipped, so each text appears only once.
            if (_list.IndexOf(_uwcurrent) == -1) {
                _list.Add(_uwcurrent);
            }
            i2++;
        }
        _c2.Close();
        _list.Sort(true);
        return _list;
    }

    /**
     * Exactly two localized texts, numbers 4039 and 4040, in that order, with no database lookup.
     */
    public static List _getoptionpair(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add(mostCurrent._common._languageselector._loadtext(4039));
        _list.Add(mostCurrent._common._languageselector._loadtext(4040));
        return _list;
    }

    /**
     * Distinct Divemaster names from Logbook, formatted, in the order of the raw values.
     */
    public static List _getdivemasternames(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Divemaster FROM Logbook GROUP BY Divemaster ORDER BY Divemaster");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Divemaster")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Seeds six localized texts (4033 to 4038) and merges stored Divesuit values the same way as
     * _getuwcurrents, ending with an ascending sort.
     */
    public static List _getdivesuittypes(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        for (int i = 4033; i <= 4038; i++) {
            _list.Add(mostCurrent._common._languageselector._loadtext(i));
        }
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Divesuit FROM Logbook GROUP BY Divesuit ORDER BY Divesuit");
        int size = _c2.getRowCount() - 1;
        int i2 = 0;
        while (i2 <= size) {
            _c2.setPosition(i2);
            String _divesuit = mostCurrent._format._formattext(ba, _c2.GetString("Divesuit"));
            if (_list.IndexOf(_divesuit) == -1) {
                _list.Add(_divesuit);
            }
            i2++;
        }
        _c2.Close();
        _list.Sort(true);
        return _list;
    }

    /**
     * Seven entries: an empty string at index 0, then six localized texts in fixed order (4047,
     * 4048, 4125 to 4128). No sort is applied, so each text keeps its index.
     */
    public static List _getdivemodes(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("");
        _list.Add(mostCurrent._common._languageselector._loadtext(4047));
        _list.Add(mostCurrent._common._languageselector._loadtext(4048));
        _list.Add(mostCurrent._common._languageselector._loadtext(4125));
        _list.Add(mostCurrent._common._languageselector._loadtext(4126));
        _list.Add(mostCurrent._common._languageselector._loadtext(4127));
        _list.Add(mostCurrent._common._languageselector._loadtext(4128));
        return _list;
    }

    /**
     * Distinct Manufacturer values from Equipment, one per group.
     */
    public static List _getmanufacturernames(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Manufacturer FROM Equipment GROUP BY Manufacturer ORDER BY Manufacturer");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Manufacturer")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Each Fish column (Phylum here, then CommonCat, Class, Family, Genus, Kingdom and Ord below)
     * gets its own query. The lists are therefore not filtered by one another, and genera of every
     * family appear together.
     */
    public static List _getphyla(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Phylum FROM Fish GROUP BY Phylum ORDER BY Phylum");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Phylum")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct CommonCat values across all Fish rows.
     */
    public static List _getcommoncats(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT CommonCat FROM Fish GROUP BY CommonCat ORDER BY CommonCat");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("CommonCat")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct Class values across all Fish rows.
     */
    public static List _getclasses(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Class FROM Fish GROUP BY Class ORDER BY Class");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Class")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct Family values across all Fish rows.
     */
    public static List _getfamilies(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Family FROM Fish GROUP BY Family ORDER BY Family");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Family")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct Genus values across all Fish rows.
     */
    public static List _getgenera(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Genus FROM Fish GROUP BY Genus ORDER BY Genus");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Genus")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct Kingdom values across all Fish rows.
     */
    public static List _getkingdoms(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Kingdom FROM Fish GROUP BY Kingdom ORDER BY Kingdom");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Kingdom")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Maps each Fish ID to its formatted CommonName so a name can be looked up by id. Unlike the
     * list methods there is no GROUP BY, so fish sharing a common name each keep their own key;
     * rows are put in CommonName order.
     */
    public static Map _getnames(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        Map _map = new Map();
        _map.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT ID, CommonName FROM Fish ORDER BY CommonName");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            // The key is boxed as Integer, so lookups must pass a number; a String key such as "5"
            // does not match the entry for 5.
            _map.Put(Integer.valueOf(_c2.GetInt("ID")), mostCurrent._format._formattext(ba, _c2.GetString("CommonName")));
            i++;
        }
        _c2.Close();
        return _map;
    }

    /**
     * Distinct Ord values from Fish, one formatted entry per group.
     */
    public static List _getorders(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Ord FROM Fish GROUP BY Ord ORDER BY Ord");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Ord")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct WaterName values from Place, one per group, ordered by the raw value.
     */
    public static List _getplacenames(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT WaterName FROM Place GROUP BY WaterName ORDER BY WaterName");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("WaterName")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Collects the gas mixes of one log. The first tank comes from the Logbook row itself with
     * tank id 0, followed by one tank per Tank row of that log in SortOrd order. Example: a log
     * whose row holds O2 32 and He 0 and which has two Tank rows returns three tanks, the first at
     * 32 percent. If the id matches no Logbook row, only the Tank rows are returned.
     */
    public static List _getlogtanks(BA ba, int _logid) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        // Created before the query, but only initialized and added when the Logbook row exists.
        tank _item = new tank();
        List _list = new List();
        _list.Initialize();
        // format._formatstring substitutes the id for {0}, so 17 gives "... WHERE ID=17".
        CursorWrapper _c2 = mostCurrent._common._database.query(mostCurrent._format._formatstring(ba, "SELECT O2, He FROM Logbook WHERE ID={0}", BA.NumberToString(_logid)));
        if (_c2.getRowCount() > 0) {
            _c2.setPosition(0);
            _item._initialize(ba.processBA == null ? ba : ba.processBA);
            // O2 is passed as read while He goes through format._todouble first; the name argument
            // is an empty string.
            _item._setgasmix(0, "", _c2.GetDouble("O2"), mostCurrent._format._todouble(ba, _c2.GetDouble("He")));
            // No O2 value stored: assume air
            if (_item._o2percent == 0.0d) {
                _item._o2percent = 21.0d;
            }
            _list.Add(_item);
        }
        _c2.Close();
        // Tank rows pass their own TankID to _setgasmix, whereas the first entry always uses 0.
        CursorWrapper _c3 = mostCurrent._common._database.query(mostCurrent._format._formatstring(ba, "SELECT TankID, O2, He FROM Tank WHERE LogID={0} ORDER BY SortOrd", BA.NumberToString(_logid)));
        int size = _c3.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c3.setPosition(i);
            tank _item2 = new tank();
            _item2._initialize(ba.processBA == null ? ba : ba.processBA);
            _item2._setgasmix(_c3.GetInt("TankID"), "", _c3.GetDouble("O2"), mostCurrent._format._todouble(ba, _c3.GetDouble("He")));
            // The same air default as the first entry: a stored O2 of 0 becomes 21 percent, while
            // He is kept as read.
            if (_item2._o2percent == 0.0d) {
                _item2._o2percent = 21.0d;
            }
            _list.Add(_item2);
            i++;
        }
        _c3.Close();
        return _list;
    }

    /**
     * Five fixed percentage strings from 35 to 70, taken from neither the settings nor the
     * database.
     */
    public static List _getnitroxoptions(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("35");
        _list.Add("45");
        _list.Add("55");
        _list.Add("60");
        _list.Add("70");
        return _list;
    }

    /**
     * Bounds-checked read: an index below 0 or at or past the size returns an empty string instead
     * of failing. For a three-entry list, indexes 0 to 2 return text and 3 or -1 return "". Any
     * stored object, such as an Integer from _getrange, is converted with BA.ObjectToString.
     */
    public static String _getlistitem(BA ba, List _list, int _index) throws Exception {
        if (_index < 0 || _index >= _list.getSize()) {
            return "";
        }
        return BA.ObjectToString(_list.Get(_index));
    }

    /**
     * Seven formatted values from 1.0 to 1.6 in steps of 0.1, each with exactly one decimal digit
     * and no grouping, for example "1.3".
     */
    public static List _getratiochoices(BA ba) throws Exception {
        List _choices = new List();
        _choices.Initialize();
        // The bound 1.601 sits just above 1.6, so the last value, reached by adding 0.1 six times
        // in binary floating point, still passes the test despite rounding drift.
        for (double d = 1.0d; d <= 1.601d; d += 0.1d) {
            _choices.Add(Common.NumberFormat2(d, 1, 1, 1, false));
        }
        return _choices;
    }

    /**
     * Ten values from 0.12 to 0.21 in steps of 0.01, formatted with exactly two decimals, for
     * example "0.15".
     */
    public static List _getratiofractionchoices(BA ba) throws Exception {
        List _choices = new List();
        _choices.Initialize();
        // The bound 0.211 leaves room for the drift from nine repeated 0.01 additions, so 0.21 is
        // kept and 0.22 is not.
        for (double d = 0.12d; d <= 0.211d; d += 0.01d) {
            _choices.Add(Common.NumberFormat2(d, 1, 2, 2, false));
        }
        return _choices;
    }

    /**
     * Eight fixed size strings with no unit flag involved; _gettanksizes is the variant that
     * switches on common._unitcuft.
     */
    public static List _getstandardtanksizes(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("10");
        _list.Add("12");
        _list.Add("15");
        _list.Add("18");
        _list.Add("21");
        _list.Add("32");
        _list.Add("36");
        _list.Add("100");
        return _list;
    }

    /**
     * Distinct Difficulty values from Place, formatted as text and ordered by the raw stored
     * value.
     */
    public static List _getdifficulties(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Difficulty FROM Place GROUP BY Difficulty ORDER BY Difficulty");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Difficulty")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * With _includeall set, three localized texts (4584, 4585, 4513) are seeded before the
     * distinct ShopType values. Duplicates are skipped and the whole list is then sorted, so the
     * seeded texts can end up at any position. Without the flag only the stored types are
     * returned, still sorted.
     */
    public static List _getshoptypes(BA ba, boolean _includeall) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        if (_includeall) {
            _list.Add(mostCurrent._common._languageselector._loadtext(4584));
            _list.Add(mostCurrent._common._languageselector._loadtext(4585));
            _list.Add(mostCurrent._common._languageselector._loadtext(4513));
        }
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT ShopType FROM Shop GROUP BY ShopType ORDER BY ShopType");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            String _shoptype = mostCurrent._format._formattext(ba, _c2.GetString("ShopType"));
            // The check also compares against the seeded texts, so a stored type equal to one of
            // them is left out.
            if (_list.IndexOf(_shoptype) == -1) {
                _list.Add(_shoptype);
            }
            i++;
        }
        _c2.Close();
        _list.Sort(true);
        return _list;
    }

    /**
     * Returns Integer objects, not strings. With common._unitpsi set, the values run 0 to 2000
     * in steps of 100 (21 entries). Otherwise they run 0 to 150 in steps of 10 (16 entries).
     */
    public static List _getdepthoptions(BA ba) throws Exception {
        List _choices = new List();
        _choices.Initialize();
        // Both ranges start at 0, so 0 is always the first entry.
        if (mostCurrent._common._unitpsi) {
            int d = 0;
            while (d <= 2000) {
                // Because the entries are Integer, IndexOf with text such as "100" finds no match;
                // a caller must search with a number.
                _choices.Add(Integer.valueOf(d));
                d += 100;
            }
        } else {
            int d2 = 0;
            while (d2 <= 150) {
                _choices.Add(Integer.valueOf(d2));
                d2 += 10;
            }
        }
        return _choices;
    }

    /**
     * With common._unitpsi set, the values run 1500 to 4000 in steps of 100 (26 entries).
     * Otherwise they run 100 to 300 in steps of 10 (21 entries). Both cases hold Integer objects.
     */
    public static List _getlengthoptions(BA ba) throws Exception {
        List _choices = new List();
        _choices.Initialize();
        if (mostCurrent._common._unitpsi) {
            // Entry count follows from (4000 - 1500) / 100 + 1 = 26; the other branch gives (300 -
            // 100) / 10 + 1 = 21.
            int l = 1500;
            while (l <= 4000) {
                _choices.Add(Integer.valueOf(l));
                l += 100;
            }
        } else {
            int l2 = 100;
            while (l2 <= 300) {
                _choices.Add(Integer.valueOf(l2));
                l2 += 10;
            }
        }
        return _choices;
    }

    /**
     * Two choices picked by common._unitpsi and returned as strings, unlike the Integer lists of
     * the neighbouring option methods, so a comparison that works for one kind does not work for
     * the other.
     */
    public static List _getheightoptions(BA ba) throws Exception {
        List _choices = new List();
        _choices.Initialize();
        if (mostCurrent._common._unitpsi) {
            _choices.Add("3000");
            _choices.Add("4400");
        } else {
            _choices.Add("200");
            _choices.Add("300");
        }
        return _choices;
    }

    /**
     * Integer values 0 to 5, six entries. The loop exits from inside once the counter passes 5, so
     * 0 is the first entry and 5 the last.
     */
    public static List _getratingoptions(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 > 5) {
                return _list;
            }
            _list.Add(Integer.valueOf(i2));
            i = i2 + 1;
        }
    }

    /**
     * Two localized texts, 1000 then 1001, in fixed order; this pair is separate from the one
     * built by _getoptionpair.
     */
    public static List _getbasicoptionpair(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add(mostCurrent._common._languageselector._loadtext(1000));
        _list.Add(mostCurrent._common._languageselector._loadtext(1001));
        return _list;
    }

    /**
     * Distinct Country values from Shop, built independently of the Buddy country list.
     */
    public static List _getshopcountries(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Country FROM Shop GROUP BY Country ORDER BY Country");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("Country")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct State values from Shop, one formatted entry per group.
     */
    public static List _getshopstates(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT State FROM Shop GROUP BY State ORDER BY State");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            _list.Add(mostCurrent._format._formattext(ba, _c2.GetString("State")));
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Distinct stored VisHor texts, checked for duplicates after formatting and left unsorted, so
     * the order is that of the raw values. No localized labels are mixed in; those come from
     * _gethorizontalvisibilitylabels.
     */
    public static List _gethorizontalvisibilities(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT VisHor FROM Logbook GROUP BY VisHor ORDER BY VisHor");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            String _vishor = mostCurrent._format._formattext(ba, _c2.GetString("VisHor"));
            if (_list.IndexOf(_vishor) == -1) {
                _list.Add(_vishor);
            }
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Seven entries in fixed order: four literal abbreviations, two localized texts (4129, 4130),
     * then the literal "Bailout"; only those two depend on language.
     */
    public static List _getrebreathertypes(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("OC");
        _list.Add("SCR");
        _list.Add("CCR");
        _list.Add("PSCR");
        _list.Add(mostCurrent._common._languageselector._loadtext(4129));
        _list.Add(mostCurrent._common._languageselector._loadtext(4130));
        _list.Add("Bailout");
        return _list;
    }

    /**
     * Works like _getlogtanks but fills every tank field: size, tank type, double-tank flag,
     * supply type, and start, end and working pressure. The Logbook row again gives the first tank
     * and Tank rows follow in SortOrd order. Only Tank-row entries take tankId and logId from the
     * row, so the first entry keeps whatever _initialize leaves in those fields.
     */
    public static List _getlogtankdetails(BA ba, int _logid) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        tank _item = new tank();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query(mostCurrent._format._formatstring(ba, "SELECT O2, He, Tanksize, Tanktype, DblTank, SupplyType, PresS, PresE, PresW FROM Logbook WHERE ID={0}", BA.NumberToString(_logid)));
        if (_c2.getRowCount() > 0) {
            _c2.setPosition(0);
            _item._initialize(ba.processBA == null ? ba : ba.processBA);
            _item._setgasmix(0, "", _c2.GetDouble("O2"), mostCurrent._format._todouble(ba, _c2.GetDouble("He")));
            // No O2 value stored: assume air
            if (_item._o2percent == 0.0d) {
                _item._o2percent = 21.0d;
            }
            _item._size = _c2.GetDouble("Tanksize");
            _item._doubleTank = mostCurrent._format._tobool(ba, _c2.GetInt("DblTank"));
            _item.tankType = _c2.GetInt("Tanktype");
            // The stored code goes through format._toint and then tank._parsesupplytype, whose
            // result becomes _gastypecode.
            _item._gastypecode = _item._parsesupplytype(mostCurrent._format._toint(ba, _c2.GetInt("SupplyType")));
            _item._startpressure = _c2.GetDouble("PresS");
            _item._endpressure = _c2.GetDouble("PresE");
            _item._workingPressure = _c2.GetDouble("PresW");
            _list.Add(_item);
        }
        _c2.Close();
        CursorWrapper _c3 = mostCurrent._common._database.query(mostCurrent._format._formatstring(ba, "SELECT ID, LogID, TankID, O2, He, Tanksize, Tanktype, DblTank, SupplyType, PresS, PresE, PresW FROM Tank WHERE LogID={0} ORDER BY SortOrd", BA.NumberToString(_logid)));
        int size = _c3.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c3.setPosition(i);
            tank _item2 = new tank();
            _item2._initialize(ba.processBA == null ? ba : ba.processBA);
            _item2._setgasmix(_c3.GetInt("TankID"), "", _c3.GetDouble("O2"), mostCurrent._format._todouble(ba, _c3.GetDouble("He")));
            // tankId is the Tank table's own row ID, whereas the TankID column above is passed
            // into _setgasmix; these are two different columns.
            _item2.tankId = _c3.GetInt("ID");
            _item2.logId = _c3.GetInt("LogID");
            if (_item2._o2percent == 0.0d) {
                _item2._o2percent = 21.0d;
            }
            _item2._size = _c3.GetDouble("Tanksize");
            _item2._doubleTank = mostCurrent._format._tobool(ba, _c3.GetInt("DblTank"));
            _item2.tankType = _c3.GetInt("Tanktype");
            _item2._gastypecode = _item2._parsesupplytype(mostCurrent._format._toint(ba, _c3.GetInt("SupplyType")));
            _item2._startpressure = _c3.GetDouble("PresS");
            _item2._endpressure = _c3.GetDouble("PresE");
            _item2._workingPressure = _c3.GetDouble("PresW");
            _list.Add(_item2);
            i++;
        }
        _c3.Close();
        return _list;
    }

    /**
     * Eleven sizes when common._unitcuft is set, otherwise nine other sizes; all entries are
     * strings.
     */
    public static List _gettanksizes(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        if (mostCurrent._common._unitcuft) {
            _list.Add("6");
            _list.Add("13");
            _list.Add("19");
            _list.Add("30");
            _list.Add("40");
            _list.Add("50");
            _list.Add("63");
            _list.Add("80");
            _list.Add("100");
            _list.Add("120");
            _list.Add("130");
        } else {
            _list.Add("4");
            _list.Add("8");
            _list.Add("10");
            _list.Add("11");
            _list.Add("12");
            _list.Add("15");
            _list.Add("18");
            _list.Add("20");
            _list.Add("24");
        }
        return _list;
    }

    /**
     * Four entries: an empty string at index 0, then localized texts 4024 to 4026, so a blank
     * choice comes first.
     */
    public static List _getgassupplytypes(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("");
        _list.Add(mostCurrent._common._languageselector._loadtext(4024));
        _list.Add(mostCurrent._common._languageselector._loadtext(4025));
        _list.Add(mostCurrent._common._languageselector._loadtext(4026));
        return _list;
    }

    /**
     * 35 entries: a single space at index 0, then UTC offsets from -12:00 to +13:00 in ascending
     * order, including half-hour offsets and +05:45. The first entry is a space, not an empty
     * string, so a test for "" does not match it.
     */
    public static List _gettimezones(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add(" ");
        _list.Add("UTC-12:00");
        _list.Add("UTC-11:00");
        _list.Add("UTC-10:00");
        _list.Add("UTC-09:00");
        _list.Add("UTC-08:00");
        _list.Add("UTC-07:00");
        _list.Add("UTC-06:00");
        _list.Add("UTC-05:00");
        _list.Add("UTC-04:30");
        _list.Add("UTC-04:00");
        _list.Add("UTC-03:30");
        _list.Add("UTC-03:00");
        _list.Add("UTC-02:00");
        _list.Add("UTC-01:00");
        _list.Add("UTC");
        _list.Add("UTC+01:00");
        _list.Add("UTC+02:00");
        _list.Add("UTC+03:00");
        _list.Add("UTC+03:30");
        _list.Add("UTC+04:00");
        _list.Add("UTC+04:30");
        _list.Add("UTC+05:00");
        _list.Add("UTC+05:30");
        _list.Add("UTC+05:45");
        _list.Add("UTC+06:00");
        _list.Add("UTC+06:30");
        _list.Add("UTC+07:00");
        _list.Add("UTC+08:00");
        _list.Add("UTC+09:00");
        _list.Add("UTC+09:30");
        _list.Add("UTC+10:00");
        _list.Add("UTC+11:00");
        _list.Add("UTC+12:00");
        _list.Add("UTC+13:00");
        return _list;
    }

    /**
     * Returns the Userdefined column names without two columns at each end. The table must have at
     * least four columns, since each RemoveAt needs an entry to remove. For columns A, B, F1, F2,
     * C, D the result is F1, F2.
     */
    public static List _getuserdefinedfields(BA ba) throws Exception {
        List _list = new List();
        // The list returned by _gettablecolumnnames replaces the one created above, so the
        // removals act on that returned list.
        _list = mostCurrent._common._database._gettablecolumnnames("Userdefined");
        // Drop the first two and the last two columns
        _list.RemoveAt(0);
        _list.RemoveAt(0);
        _list.RemoveAt(_list.getSize() - 1);
        _list.RemoveAt(_list.getSize() - 1);
        return _list;
    }

    /**
     * Distinct non-empty values of one Userdefined column, ordered by SQL. The column name is
     * wrapped in square brackets, SQLite's identifier quoting, so a name with spaces such as "Dive
     * Shop" is read as one column. Values caught by format._isnullorempty are left out, and the
     * rest are returned as stored, without format._formattext.
     */
    public static List _getuserdefinedvalues(BA ba, String _fieldname) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        try {
            _list.Initialize();
            CursorWrapper _c2 = mostCurrent._common._database.query("SELECT [" + Common.SmartStringFormatter("", _fieldname) + "] FROM Userdefined GROUP BY [" + Common.SmartStringFormatter("", _fieldname) + "] ORDER BY [" + Common.SmartStringFormatter("", _fieldname) + "]");
            int size = _c2.getRowCount() - 1;
            int i = 0;
            while (i <= size) {
                _c2.setPosition(i);
                // GetString2(0) reads by position, since the selected column carries the caller's
                // name; the value is read twice, once for the test and once to add it.
                if (!mostCurrent._format._isnullorempty(ba, _c2.GetString2(0))) {
                    _list.Add(_c2.GetString2(0));
                }
                i++;
            }
            _c2.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("528180495", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return _list;
    }

    /**
     * Four entries: an empty string first, then localized texts 4041 to 4043; these fixed labels
     * are separate from the stored values of _gethorizontalvisibilities.
     */
    public static List _gethorizontalvisibilitylabels(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("");
        _list.Add(mostCurrent._common._languageselector._loadtext(4041));
        _list.Add(mostCurrent._common._languageselector._loadtext(4042));
        _list.Add(mostCurrent._common._languageselector._loadtext(4043));
        return _list;
    }

    /**
     * Same path as _gethorizontalvisibilities for the VisVer column: duplicate check after
     * formatting, no seeded entries and no final sort.
     */
    public static List _getverticalvisibilities(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT VisVer FROM Logbook GROUP BY VisVer ORDER BY VisVer");
        int size = _c2.getRowCount() - 1;
        int i = 0;
        while (i <= size) {
            _c2.setPosition(i);
            String _visver = mostCurrent._format._formattext(ba, _c2.GetString("VisVer"));
            if (_list.IndexOf(_visver) == -1) {
                _list.Add(_visver);
            }
            i++;
        }
        _c2.Close();
        return _list;
    }

    /**
     * Five entries: an empty string, then texts 4044 to 4046 and 4124, in that fixed order.
     */
    public static List _getverticalvisibilitylabels(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("");
        _list.Add(mostCurrent._common._languageselector._loadtext(4044));
        _list.Add(mostCurrent._common._languageselector._loadtext(4045));
        _list.Add(mostCurrent._common._languageselector._loadtext(4046));
        _list.Add(mostCurrent._common._languageselector._loadtext(4124));
        return _list;
    }

    /**
     * Seeds four localized texts (4049 to 4052), merges distinct stored Surface values not yet
     * present, then sorts ascending, so seeded and stored entries interleave.
     */
    public static List _getsurfaceconditions(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        for (int i = 4049; i <= 4052; i++) {
            _list.Add(mostCurrent._common._languageselector._loadtext(i));
        }
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Surface FROM Logbook GROUP BY Surface ORDER BY Surface");
        int size = _c2.getRowCount() - 1;
        int i2 = 0;
        while (i2 <= size) {
            _c2.setPosition(i2);
            String _sc = mostCurrent._format._formattext(ba, _c2.GetString("Surface"));
            if (_list.IndexOf(_sc) == -1) {
                _list.Add(_sc);
            }
            i2++;
        }
        _c2.Close();
        _list.Sort(true);
        return _list;
    }

    /**
     * Same seed, merge and sort path, with six localized texts (4027 to 4032) and the Weather
     * column. Example: if the only stored value equals one of the six texts, the result has
     * exactly six entries.
     */
    public static List _getweatherconditions(BA ba) throws Exception {
        CursorWrapper _c = new CursorWrapper();
        List _list = new List();
        _list.Initialize();
        for (int i = 4027; i <= 4032; i++) {
            _list.Add(mostCurrent._common._languageselector._loadtext(i));
        }
        CursorWrapper _c2 = mostCurrent._common._database.query("SELECT Weather FROM Logbook GROUP BY Weather ORDER BY Weather");
        int size = _c2.getRowCount() - 1;
        int i2 = 0;
        while (i2 <= size) {
            _c2.setPosition(i2);
            String _weather = mostCurrent._format._formattext(ba, _c2.GetString("Weather"));
            if (_list.IndexOf(_weather) == -1) {
                _list.Add(_weather);
            }
            i2++;
        }
        _c2.Close();
        _list.Sort(true);
        return _list;
    }

    /**
     * Integer values from 1 to 30 when common._unitlbs is set, otherwise 1 to 15.
     */
    public static List _getrange(BA ba) throws Exception {
        List _range = new List();
        _range.Initialize();
        // The counter starts at 1 in both branches, so 0 is never offered.
        int d = 1;
        if (mostCurrent._common._unitlbs) {
            while (d <= 30) {
                _range.Add(Integer.valueOf(d));
                d++;
            }
        } else {
            while (d <= 15) {
                _range.Add(Integer.valueOf(d));
                d++;
            }
        }
        return _range;
    }

    /**
     * True when the Tank table holds at least one row for the log; the count comes back from
     * queryScalar and goes through format._toint. The Logbook row is not counted, so a log with
     * only its own gas mix returns false even though _getlogtanks gives it one entry.
     */
    public static boolean _hastanks(BA ba, int _logid) throws Exception {
        return mostCurrent._format._toint(ba, mostCurrent._common._database.queryScalar("SELECT Count(LogID) AS Anz FROM Tank WHERE LogID=" + BA.NumberToString(_logid))) > 0;
    }

    /**
     * Has no globals to set up and always returns an empty string.
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
