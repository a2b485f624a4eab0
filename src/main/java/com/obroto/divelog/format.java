/*
 * Static helpers that turn loosely typed values (database text, boxed numbers, booleans, "null"
 * strings) into numbers, flags and display text, and format dive data such as durations, gas
 * mixes, file sizes, prices, dates and UTC offsets. Most conversions first go through
 * _isnullorempty and _isnumeric, so bad input gives 0, "", a caller default or the text "NULL"
 * instead of an exception. The date and time helpers share the global DateTime date and time
 * formats: each one sets a fixed pattern, parses or formats, then sets the device default back, so
 * a custom format a caller set earlier does not survive these calls. Parse helpers catch failures,
 * record them with setLastException on the process BA (or the given BA when it has none), and
 * return 0 or the current time.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import de.amberhome.locale.AHLocale;

import java.util.Arrays;

/**
 * Every method is static and takes the BA context first; the context is only passed on to other
 * helpers or used to record caught exceptions.
 */
public class format {
    /**
     * Single instance created when the class loads; none of the methods here read it.
     */
    private static format mostCurrent = new format();

    /**
     * These module references all start null, and no method in this class reads or assigns them.
     */
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public common _common = null;
    public frmdetailsdata _frmdetailsdata = null;
    public binary _binary = null;
    public charts _charts = null;
    public collections _collections = null;
    public enums _enums = null;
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

    /**
     * Always throws, so this module can only be used through its static methods.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * For example basename "Reef: North" and tag "night" give "Reef [night]: North", and "Reef"
     * gives "Reef [night]"; an empty tag returns the basename unchanged.
     */
    public static String _appendbrackettag(BA _ba, String _basename, String _tag) throws Exception {
        if (_tag.equals("")) {
            return _basename;
        }
        // lastIndexOf means only the final colon counts, so "A: B: C" with tag "x" becomes "A: B
        // [x]: C".
        if (_basename.contains(":")) {
            // the tag goes in front of the last colon
            return _basename.substring(0, _basename.lastIndexOf(":")) + " [" + _tag + "]"
                    + _basename.substring(_basename.lastIndexOf(":"));
        }
        return _basename + " [" + _tag + "]";
    }

    // element type name of an array object, "" when the object is no array
    public static String _arrayelementtype(BA _ba, Object _v) throws Exception {
        // GetType gives the runtime class name, and array class names start with "[" followed by a
        // one-letter element code, such as "[I" for int[].
        String _type = Common.GetType(_v);
        boolean _isarraytype = _type.startsWith("[");
        String _result = "";
        if (_isarraytype) {
            // Only the second character is checked, so a nested array such as "[[I" matches no
            // case and gives "".
            switch (BA.switchObjectToInt(_type.substring(1, 2), "B", "S", "I", "J", "F", "D", "C", "L")) {
                case 0:
                    _result = "Byte";
                    break;
                case 1:
                    _result = "Short";
                    break;
                case 2:
                    _result = "Int";
                    break;
                case 3:
                    _result = "Long";
                    break;
                case 4:
                    _result = "Float";
                    break;
                case 5:
                    _result = "Double";
                    break;
                case 6:
                    _result = "Char";
                    break;
                case 7:
                    _result = "String";
                    // Reference arrays are named "[L" plus the class name; a name containing
                    // "String" yields "String", any other element class yields "Object".
                    if (_type.contains("String")) {
                        break;
                    }
                    _result = "Object";
                    break;
                default:
                    break;
            }
        }
        return _result;
    }

    /**
     * The numeric test runs on the value's string form, so "abc" or an empty value gives 0.0
     * instead of a conversion error.
     */
    public static double _readdouble(BA _ba, Object _v) throws Exception {
        if (_isnumeric(_ba, BA.ObjectToString(_v))) {
            return BA.ObjectToNumber(_v);
        }
        return 0.0;
    }

    /**
     * The cast truncates toward zero: "7.9" gives 7 and "-7.9" gives -7; non-numeric text gives 0.
     */
    public static int toInt(BA _ba, Object _v) throws Exception {
        if (_isnumeric(_ba, BA.ObjectToString(_v))) {
            return (int) BA.ObjectToNumber(_v);
        }
        return 0;
    }

    /**
     * Parts that are empty, null or the text "null" are skipped; for example "A", "", "C", ""
     * gives "A, C".
     */
    public static String _joinnonemptycomma(BA _ba, String _p1, String _p2, String _p3, String _p4)
            throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        if (!_safestring(_ba, _p1).equals("")) {
            _sb.Append(_p1).Append(", ");
        }
        if (!_safestring(_ba, _p2).equals("")) {
            _sb.Append(_p2).Append(", ");
        }
        if (!_safestring(_ba, _p3).equals("")) {
            _sb.Append(_p3).Append(", ");
        }
        if (!_safestring(_ba, _p4).equals("")) {
            _sb.Append(_p4);
        }
        String _result = _sb.ToString();
        // The first three parts always leave a trailing ", ", which is cut here when the fourth
        // part was empty.
        return _result.endsWith(", ") ? _result.substring(0, _result.length() - 2) : _result;
    }

    /**
     * Results: both parts set gives "a b", only one set gives that one alone, neither set gives
     * ""; null and "null" count as empty.
     */
    public static String _joinwithspace(BA _ba, String _s1, String _s2) throws Exception {
        String _result = _safestring(_ba, _s1);
        String _second = _safestring(_ba, _s2);
        if (_result.length() > 0 && _second.length() > 0) {
            _result = _result + " " + _second;
        } else if (_result.length() <= 0 || _second.length() != 0) {
            if (_result.length() == 0 && _second.length() > 0) {
                _result = _second;
            } else {
                _result = "";
            }
        }
        return _result;
    }

    /**
     * An empty current value stays empty, so no suffix is left standing alone.
     */
    public static String _appendifnotempty(BA _ba, String _current, String _suffix) throws Exception {
        return !_current.equals("") ? _current + _suffix : _current;
    }

    /**
     * Uses an empty suffix, so only the delimiter is added between two non-empty parts.
     */
    public static String _wrapwithdelimiters(BA _ba, String _full, String _delimiter, String _part) throws Exception {
        return _wrapwithdelimiters2(_ba, _full, _delimiter, _part, "");
    }

    // delimiter and suffix are only added when both parts are non-empty
    public static String _wrapwithdelimiters2(BA _ba, String _full, String _delimiter, String _part, String _suffix)
            throws Exception {
        // For example "A", ", ", "B", "." gives "A, B.", while "", ", ", "B", "." gives just "B";
        // the current value must not be null.
        String _result = (!_full.equals("") && !_part.equals("") ? _full + _delimiter : _full) + _part;
        return !_full.equals("") && !_part.equals("") ? _result + _suffix : _result;
    }

    /**
     * Swaps the locale's decimal separator for ".", so on a comma locale the text always uses a
     * point; on a point locale the replace changes nothing.
     */
    public static String _formatnumber(BA _ba, double _v) throws Exception {
        return BA.NumberToString(_v).replace(_decimalseparator(_ba), ".");
    }

    /**
     * Same swap as _formatnumber, applied to text the caller has already formatted.
     */
    public static String _replacedecimalseparator(BA _ba, String _t) throws Exception {
        return _t.replace(_decimalseparator(_ba), ".");
    }

    /**
     * Null, "" and the text "null" all give "".
     */
    public static String _formattext(BA _ba, Object _v) throws Exception {
        if (!_isnullorempty(_ba, _v)) {
            return BA.ObjectToString(_v);
        }
        return "";
    }

    /**
     * Units go up by powers of 1024; zero is special-cased because the logarithm of 0 is
     * undefined.
     */
    public static String _formatfilesize(BA _ba, long _size) throws Exception {
        String[] _sizes = {" Byte", " KB", " MB", " GB", " TB", " PB", " EB", " ZB", " YB"};
        if (_size == 0L) {
            return "0 Bytes";
        }
        // The absolute value is used, so a negative size is shown without its sign.
        double _abs = (long) Common.Abs(_size);
        // The floor of log base 1024 picks the unit: 1536 gives log 1.058, so index 1 (" KB").
        int _i = (int) Common.Floor(Common.Logarithm(_abs, 1024.0));
        double _unit = Common.Power(1024.0, _i);
        // 1536 / 1024 = 1.5, shown with at most two decimals as "1.5 KB"; a size under 1024 such
        // as 500 stays "500 Byte".
        return Common.NumberFormat(_abs / _unit, 1, 2) + _sizes[_i];
    }

    // formats the ticks as ISO date/time shifted by the time zone offset
    public static String _formatisoutc(BA _ba, long _ticks) throws Exception {
        // Changes the global date format, which the last step sets back to the device default.
        DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        double _d = _ticks;
        double _timezoneoffset = DateTime.getTimeZoneOffset();
        // The zone offset is in hours; subtracting it times TicksPerHour moves local ticks to UTC
        // wall time, so at offset +2 the text shows two hours earlier.
        String _s = DateTime.Date((long) (_d - _timezoneoffset * DateTime.TicksPerHour));
        // Resets to the device default rather than to the previous format, so a format the caller
        // set before is lost.
        DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
        return _s;
    }

    // "mm:ss" or plain seconds to seconds
    public static int _durationtoseconds(BA _ba, String _ts) throws Exception {
        // safestring turns null and "null" into "", which then gives 0.
        String _t = _safestring(_ba, _ts);
        Arrays.fill(new String[0], "");
        if (!_t.equals("")) {
            if (_t.contains(":")) {
                // "2:30" gives 2 * 60 + 30 = 150; parts after the second colon are ignored, and a
                // non-numeric part counts as 0.
                String[] _ff = Regex.Split(":", _t);
                return _formatint(_ba, _ff[0]) * 60 + _formatint(_ba, _ff[1]);
            }
            if (_isnumeric(_ba, _t)) {
                // Text without a colon is taken as seconds, so "90" gives 90.
                return toInt(_ba, _t);
            }
        }
        return 0;
    }

    /**
     * Same conversion as _formatisoutc, applied to the current time.
     */
    public static String nowStamp(BA _ba) throws Exception {
        DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        double _d = DateTime.getNow();
        double _timezoneoffset = DateTime.getTimeZoneOffset();
        String _s = DateTime.Date((long) (_d - _timezoneoffset * DateTime.TicksPerHour));
        DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
        return _s;
    }

    /**
     * Calls java.util.UUID.randomUUID through reflection and returns its text in upper case.
     */
    public static String newUuid(BA _ba) throws Exception {
        Reflection _reflection = new Reflection();
        _reflection.Target = _reflection.RunStaticMethod("java.util.UUID", "randomUUID", (Object[]) Common.Null,
                (String[]) Common.Null);
        return BA.ObjectToString(_reflection.RunMethod("toString")).toUpperCase();
    }

    /**
     * Removes every span from "<" to the next ">", so "<b>Hi</b>" gives "Hi"; a "<" with no
     * closing ">" is kept.
     */
    public static String _striphtmltags(BA _ba, String _text) throws Exception {
        return Regex.Replace("<[^>]*>", _text, "");
    }

    /**
     * Java array class names start with "[", so any primitive or object array matches.
     */
    public static boolean _isarray(BA _ba, Object _v) throws Exception {
        return Common.GetType(_v).startsWith("[");
    }

    /**
     * The text "null" counts as empty as well as null and "", because values read as text may
     * carry it.
     */
    public static boolean _isnullorempty(BA _ba, Object _obj) throws Exception {
        if (_obj == null) {
            return true;
        }
        if (_obj.equals("null")) {
            return true;
        }
        if (_obj.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * IsNumber decides on the text alone; null is rejected first.
     */
    public static boolean _isnumeric(BA _ba, String _text) throws Exception {
        if (_text == null) {
            return false;
        }
        return Common.IsNumber(_text);
    }

    /**
     * The length is clamped to the text, so ("abc", 10) gives "abc"; a negative length makes
     * substring throw.
     */
    public static String _leftstring(BA _ba, String _text, int _length) throws Exception {
        return _text.substring(0, _length > _text.length() ? _text.length() : _length);
    }

    /**
     * Counts characters of the text.
     */
    public static int _getprofilelength(BA _ba, String _text) throws Exception {
        return _text.length();
    }

    /**
     * Copies either the keys or the values in the map's own order into a new list.
     */
    public static List _maptolist(BA _ba, Map _m, boolean _keys) throws Exception {
        List _list1 = new List();
        _list1.Initialize();
        int _i = 0;
        if (_keys) {
            BA.IterableList _items = _m.Keys();
            int _size = _items.getSize();
            for (; _i < _size; _i++) {
                _list1.Add(_items.Get(_i));
            }
        } else {
            BA.IterableList _items = _m.Values();
            int _size = _items.getSize();
            for (; _i < _size; _i++) {
                _list1.Add(_items.Get(_i));
            }
        }
        return _list1;
    }

    // 1-based start position
    public static String _substringfrom(BA _ba, String _text, int _start) throws Exception {
        // For example ("abcdef", 3) gives "cdef"; a start of 0 makes substring throw.
        return _text.substring(_start - 1);
    }

    // 1-based start position
    public static String substring(BA _ba, String _text, int _start, int _length) throws Exception {
        // For example ("abcdef", 2, 3) takes indexes 1 to 3 and gives "bcd"; a range past the end
        // throws.
        int _begin = _start - 1;
        return _text.substring(_begin, _length + _begin);
    }

    /**
     * Overwrites instead of inserting: ("abcdef", 2, "XY") keeps "a", adds "XY", skips two
     * characters and gives "aXYdef".
     */
    public static String insertAt(BA _ba, String _text, int _start, String _newpart) throws Exception {
        int _begin = _start - 1;
        return _text.substring(0, _begin) + _newpart + _text.substring(_begin + _newpart.length());
    }

    // minutes as "d:hh:mm"
    public static String _formatminutesdhm(BA _ba, int _minutes) throws Exception {
        // 1440 minutes per day: 1500 gives 1 day, 60 left, 1 hour, 0 minutes, so "1:01:00".
        int _days = (int) Common.Floor(_minutes / 1440.0);
        int _rest = _minutes - _days * 1440;
        int _hours = (int) Common.Floor(_rest / 60.0);
        int _mins = (int) Common.Floor(_rest - _hours * 60);
        return BA.NumberToString(_days) + ":" + Common.NumberFormat(_hours, 2, 0) + ":"
                + Common.NumberFormat(_mins, 2, 0);
    }

    public static String _formatminutesseconds(BA _ba, int _value) throws Exception {
        // The value is split into whole minutes and seconds: 125 gives "2:05".
        int _high = (int) Common.Floor(_value / 60.0);
        int _low = (int) Common.Floor(_value - _high * 60);
        return BA.NumberToString(_high) + ":" + Common.NumberFormat(_low, 2, 0);
    }

    public static String _decimalminutestotime(BA _ba, double _min) throws Exception {
        // Rounds to whole seconds first, so the seconds field below cannot round up to 60.
        _min = Common.Round(_min * 60.0) / 60.0;
        // Under an hour the result is "mm:ss": 12.5 gives "12:30".
        if (_min < 60.0) {
            double _d1 = (int) Common.Floor(_min);
            int _value2 = (int) Common.Round((_min - _d1) * 60.0);
            return Common.NumberFormat(_d1, 2, 0) + ":" + Common.NumberFormat(_value2, 2, 0);
        }
        // From an hour up, hours come first: 75.25 gives 1 hour, 15 minutes and 15 seconds, so
        // "1:15:15".
        int _h = (int) Common.Floor(_min / 60.0);
        double _hminutes = _h * 60;
        double _rest = _min - _hminutes;
        double _d1 = (int) Common.Floor(_rest);
        int _value2 = (int) Common.Round((_rest - _d1) * 60.0);
        return BA.NumberToString(_h) + ":" + Common.NumberFormat(_d1, 2, 0) + ":"
                + Common.NumberFormat(_value2, 2, 0);
    }

    public static String _decimalminutestohm(BA _ba, double _min) throws Exception {
        // Unlike _decimalminutestotime, seconds are floored: 12.99 gives 59.4 seconds, shown as
        // "12:59".
        double _d1 = (int) Common.Floor(_min);
        int _value2 = (int) Common.Floor((_min - _d1) * 60.0);
        return Common.NumberFormat(_d1, 2, 0) + ":" + Common.NumberFormat(_value2, 2, 0);
    }

    public static String _decimalseparator(BA _ba) throws Exception {
        // Formats 1.0 with exactly one decimal and no grouping ("1.0" or "1,0") and takes the
        // character at index 1.
        return Common.NumberFormat2(1.0, 1, 1, 1, false).substring(1, 2);
    }

    /**
     * Parses with whatever date format is set right now; 0 stands for both empty and unparseable
     * input.
     */
    public static long _parsedate(BA _ba, String _text) throws Exception {
        if (!_isnullorempty(_ba, _text) && !_text.equals("")) {
            try {
                return DateTime.DateParse(_text);
            } catch (Exception e) {
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Expects "yyyy-MM-dd"; the catch block also sets the device default back, because the parse
     * may fail after the format was changed.
     */
    public static long parseDate(BA _ba, String _text) throws Exception {
        if (!_isnullorempty(_ba, _text) && !_text.equals("")) {
            try {
                DateTime.setDateFormat("yyyy-MM-dd");
                long _d = DateTime.DateParse(_text);
                DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
                return _d;
            } catch (Exception e) {
                DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Uses the current global date and time formats; an empty date gives 0 even when a time is
     * given.
     */
    public static long _parsedatetime(BA _ba, String _date, String _time) throws Exception {
        if (!_isnullorempty(_ba, _date) && !_date.equals("")) {
            try {
                return DateTime.DateTimeParse(_date, _time);
            } catch (Exception e) {
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Fixed "yyyy-MM-dd" and "HH:mm" patterns; both formats are set back to device defaults on
     * success and on failure.
     */
    public static long _parsedatetimeymdhm(BA _ba, String _date, String _time) throws Exception {
        if (!_isnullorempty(_ba, _date) && !_date.equals("")) {
            try {
                DateTime.setDateFormat("yyyy-MM-dd");
                DateTime.setTimeFormat("HH:mm");
                long _d = DateTime.DateTimeParse(_date, _time);
                DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
                DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
                return _d;
            } catch (Exception e) {
                DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
                DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Parses with the current global time format.
     */
    public static long _parsetime(BA _ba, String _text) throws Exception {
        if (!_isnullorempty(_ba, _text) && !_text.equals("")) {
            try {
                return DateTime.TimeParse(_text);
            } catch (Exception e) {
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Expects 24-hour "HH:mm" text.
     */
    public static long _parsetimehm(BA _ba, String _text) throws Exception {
        if (!_isnullorempty(_ba, _text) && !_text.equals("")) {
            try {
                DateTime.setTimeFormat("HH:mm");
                long _t = DateTime.TimeParse(_text);
                DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
                return _t;
            } catch (Exception e) {
                DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Expects "yyyy-MM-ddTHH:mm:ss", the pattern _formatisoutc writes; the text is parsed as local
     * time.
     */
    public static long _parseisodate(BA _ba, String _text) throws Exception {
        if (!_isnullorempty(_ba, _text) && !_text.equals("")) {
            try {
                DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                long _d = DateTime.DateParse(_text);
                DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
                return _d;
            } catch (Exception e) {
                DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Returns "" and sets nothing.
     */
    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * The length is clamped like _leftstring, so ("abcdef", 2) gives "ef" and ("ab", 5) gives
     * "ab".
     */
    public static String _rightstring(BA _ba, String _text, int _length) throws Exception {
        int _l = _length > _text.length() ? _text.length() : _length;
        return _text.substring(_text.length() - _l);
    }

    /**
     * String.replace changes every "{0}" in the template.
     */
    public static String _formatstring(BA _ba, String _template, String _a0) throws Exception {
        return _template.replace("{0}", _a0);
    }

    public static String formatSql2(BA _ba, String _template, String _a0, String _a1) throws Exception {
        return _template.replace("{0}", _a0).replace("{1}", _a1);
    }

    public static String formatSql3(BA _ba, String _template, String _a0, String _a1, String _a2)
            throws Exception {
        return _template.replace("{0}", _a0).replace("{1}", _a1).replace("{2}", _a2);
    }

    /**
     * Placeholders are replaced in index order, so an argument that itself contains a later
     * placeholder such as "{1}" is rewritten by the later pass; an empty array returns the
     * template unchanged.
     */
    public static String formatSql(BA _ba, String _template, String[] _args) throws Exception {
        int _last = _args.length - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _template = _template.replace("{" + BA.NumberToString(_i) + "}", _args[_i]);
        }
        return _template;
    }

    /**
     * True for Boolean true, the text "1" or "true", or any other value whose text is a number
     * equal to 1.
     */
    public static boolean _tobool(BA _ba, Object _v) throws Exception {
        if (_isnullorempty(_ba, _v)) {
            return false;
        }
        if (Common.GetType(_v).equals("java.lang.Boolean")) {
            return BA.ObjectToBoolean(_v);
        }
        if (Common.GetType(_v).equals("java.lang.String")) {
            // The text test is case-sensitive: "TRUE" and "yes" are false.
            return "1".equals(BA.ObjectToString(_v)) || "true".equals(BA.ObjectToString(_v));
        }
        // Covers boxed numbers such as Integer 1 or Double 1.0; 2 or 0.5 give false.
        if (Common.IsNumber(BA.ObjectToString(_v))) {
            return 1.0 == BA.ObjectToNumber(_v) || 1.0 == BA.ObjectToNumber(_v);
        }
        return false;
    }

    public static boolean _isequal(BA _ba, String _v1, String _v2) throws Exception {
        if (_v1.equals(_v2)) {
            return true;
        }
        return false;
    }

    /**
     * Same truth rule as _tobool, returned as 1 or 0.
     */
    public static int _tobit(BA _ba, Object _v) throws Exception {
        if (_isnullorempty(_ba, _v)) {
            return 0;
        }
        if (Common.GetType(_v).equals("java.lang.Boolean") && _v.equals(true)) {
            return 1;
        }
        if (Common.GetType(_v).equals("java.lang.String")) {
            if (!"1".equals(BA.ObjectToString(_v)) && !"true".equals(BA.ObjectToString(_v))) {
                return 0;
            }
            return 1;
        }
        if (Common.IsNumber(BA.ObjectToString(_v))) {
            if (1.0 != BA.ObjectToNumber(_v) && 1.0 != BA.ObjectToNumber(_v)) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Same truth rule as _tobool, mapped to the caller's two values.
     */
    public static int _boolto2(BA _ba, Object _v, int _vtrue, int _vfalse) throws Exception {
        if (_isnullorempty(_ba, _v)) {
            return _vfalse;
        }
        if (Common.GetType(_v).equals("java.lang.Boolean") && _v.equals(true)) {
            return _vtrue;
        }
        if (Common.GetType(_v).equals("java.lang.String")) {
            if (!"1".equals(BA.ObjectToString(_v)) && !"true".equals(BA.ObjectToString(_v))) {
                return _vfalse;
            }
            return _vtrue;
        }
        if (Common.IsNumber(BA.ObjectToString(_v))) {
            if (1.0 != BA.ObjectToNumber(_v) && 1.0 != BA.ObjectToNumber(_v)) {
                return _vfalse;
            }
            return _vtrue;
        }
        return _vfalse;
    }

    /**
     * Same truth rule as _tobool. A false value gives "".
     */
    public static String _booltotext(BA _ba, Object _v, String _vtrue) throws Exception {
        if (_isnullorempty(_ba, _v)) {
            return "";
        }
        if (Common.GetType(_v).equals("java.lang.Boolean") && _v.equals(true)) {
            return _vtrue;
        }
        if (Common.GetType(_v).equals("java.lang.String")) {
            if (!"1".equals(BA.ObjectToString(_v)) && !"true".equals(BA.ObjectToString(_v))) {
                return "";
            }
            return _vtrue;
        }
        if (Common.IsNumber(BA.ObjectToString(_v))) {
            if (1.0 != BA.ObjectToNumber(_v) && 1.0 != BA.ObjectToNumber(_v)) {
                return "";
            }
            return _vtrue;
        }
        return "";
    }

    /**
     * Same truth rule as _tobool, mapped to the caller's two strings.
     */
    public static String _boolto3(BA _ba, Object _v, String _vtrue, String _vfalse) throws Exception {
        if (_isnullorempty(_ba, _v)) {
            return _vfalse;
        }
        if (Common.GetType(_v).equals("java.lang.Boolean") && _v.equals(true)) {
            return _vtrue;
        }
        if (Common.GetType(_v).equals("java.lang.String")) {
            if (!"1".equals(BA.ObjectToString(_v)) && !"true".equals(BA.ObjectToString(_v))) {
                return _vfalse;
            }
            return _vtrue;
        }
        if (Common.IsNumber(BA.ObjectToString(_v))) {
            if (1.0 != BA.ObjectToNumber(_v) && 1.0 != BA.ObjectToNumber(_v)) {
                return _vfalse;
            }
            return _vtrue;
        }
        return _vfalse;
    }

    /**
     * Non-numeric input gives 0.0.
     */
    public static double _formatdouble(BA _ba, Object _v) throws Exception {
        return _todoubleor(_ba, _v, 0.0);
    }

    /**
     * A comma is read as the decimal point, so "1,5" and "1.5" both give 1.5. Non-numeric input
     * gives the default.
     */
    public static double _todoubleor(BA _ba, Object _v, double _default_) throws Exception {
        // Only commas change, so text with grouping such as "1.234,5" becomes "1.234.5", is not
        // numeric and gives the default.
        String _s = BA.ObjectToString(_v).replace(",", ".");
        if (_isnumeric(_ba, _s)) {
            return Double.parseDouble(_s);
        }
        return _default_;
    }

    /**
     * Points and commas both become the locale separator: "1.5" gives "1,5" on a comma locale;
     * non-numeric text gives "".
     */
    public static String _tolocalenumberstring(BA _ba, Object _v) throws Exception {
        if (!_isnumeric(_ba, BA.ObjectToString(_v))) {
            return "";
        }
        return BA.ObjectToString(_v).replace(",", _decimalseparator(_ba))
                .replace(".", _decimalseparator(_ba));
    }

    /**
     * Zero, empty and non-numeric values all give "".
     */
    public static String _formatcurrency(BA _ba, Object _v) throws Exception {
        if (!_isnullorempty(_ba, _v) && _isnumeric(_ba, BA.ObjectToString(_v))
                && _readdouble(_ba, _v) != 0.0) {
            try {
                AHLocale _locale = new AHLocale();
                _locale.Initialize();
                // A "$" symbol goes in front; any other symbol follows after a space; amounts
                // always show exactly two decimals without grouping, so 1234.5 gives "1234.50".
                if (_locale.getCurrencySymbol().equals("$")) {
                    return _locale.getCurrencySymbol() + Common.NumberFormat2(BA.ObjectToNumber(_v), 0, 2, 2, false);
                }
                return Common.NumberFormat2(BA.ObjectToNumber(_v), 0, 2, 2, false) + " " + _locale.getCurrencySymbol();
            } catch (Exception e) {
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                // If the locale cannot be read, the amount is returned without a symbol.
                return Common.NumberFormat2(BA.ObjectToNumber(_v), 0, 2, 2, false);
            }
        }
        return "";
    }

    /**
     * Empty input or a string that is not "yyyy-MM-dd" gives the current time instead of 0.
     */
    public static long _parsedateornow(BA _ba, Object _v) throws Exception {
        if (_isnullorempty(_ba, _v)) {
            return DateTime.getNow();
        }
        try {
            DateTime.setDateFormat("yyyy-MM-dd");
            long _d = DateTime.DateParse(BA.ObjectToString(_v));
            DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
            return _d;
        } catch (Exception e) {
            DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return DateTime.getNow();
        }
    }

    /**
     * The catch block restores the date format because _formatdateymd2 leaves "yyyy-MM-dd" set
     * when its parse throws.
     */
    public static String _formatdateonly(BA _ba, Object _d) throws Exception {
        if (_isnullorempty(_ba, _d)) {
            return "";
        }
        try {
            return _formatdateymd2(_ba, BA.ObjectToString(_d));
        } catch (Exception e) {
            DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return "";
        }
    }

    /**
     * Uses the current global formats for both parts, joined by a space.
     */
    public static String _formatdatetime(BA _ba, long _d) throws Exception {
        String _date = DateTime.Date(_d);
        return _date + " " + DateTime.Time(_d);
    }

    /**
     * Always "yyyy-MM-dd", then the device default format is set back.
     */
    public static String _formatdateymd(BA _ba, long _d) throws Exception {
        DateTime.setDateFormat("yyyy-MM-dd");
        String _a = DateTime.Date(_d);
        DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
        return _a;
    }

    // "h:mm" or "h:mm:ss" to decimal minutes, "NULL" when no value
    public static Object _durationtodecimalornull(BA _ba, Object _v) throws Exception {
        // Returns the text "NULL" instead of a number when nothing is given or the text is not a
        // duration.
        if (_isnullorempty(_ba, _v)) {
            return "NULL";
        }
        String _s = BA.ObjectToString(_v);
        if (_s.contains(":")) {
            String[] _parts = Regex.Split(":", _s);
            double _result;
            // Two parts count as minutes and seconds: "1:30" gives 1 + 30 / 60 = 1.5.
            if (_parts.length == 2) {
                double _whole = _formatint(_ba, _parts[0]);
                double _fraction = _formatint(_ba, _parts[1]);
                _result = _whole + _fraction / 60.0;
            } else if (_parts.length == 3) {
                double _whole = _formatint(_ba, _parts[0]) * 60 + _formatint(_ba, _parts[1]);
                double _fraction = _formatint(_ba, _parts[2]);
                _result = _whole + _fraction / 60.0;
            } else {
                // Four or more parts give the number 0.0, not "NULL".
                _result = 0.0;
            }
            return _result;
        }
        if (_isnumeric(_ba, BA.ObjectToString(_v))) {
            return _readdouble(_ba, _v);
        }
        return "NULL";
    }

    /**
     * Zero is treated like a missing value and gives "NULL".
     */
    public static Object _tonumberornull(BA _ba, Object _v) throws Exception {
        if (!_isnullorempty(_ba, _v) && _isnumeric(_ba, BA.ObjectToString(_v))
                && 0.0 != BA.ObjectToNumber(_v)) {
            return _readdouble(_ba, _v);
        }
        return "NULL";
    }

    /**
     * Forces 24-hour "HH:mm" for this one call.
     */
    public static String _formattimehm(BA _ba, long _t) throws Exception {
        DateTime.setTimeFormat("HH:mm");
        String _a = DateTime.Time(_t);
        DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
        return _a;
    }

    /**
     * Zero and non-numeric values give ""; a negative number gives "0".
     */
    public static String _formatdecimalhours(BA _ba, Object _v, boolean _isnitrox) throws Exception {
        if (_isnumeric(_ba, BA.ObjectToString(_v)) && 0.0 != BA.ObjectToNumber(_v)
                && 0.0 != BA.ObjectToNumber(_v)) {
            double _h = BA.ObjectToNumber(_v);
            if (_h <= 0.0) {
                return "0";
            }
            // Values under 5, or any value when the flag is set, go through _decimalminutestotime:
            // 3.5 gives "03:30"; other values are rounded, so 45.6 gives "46".
            if (_h > 0.0 && _h < 5.0 || _isnitrox) {
                return _decimalminutestotime(_ba, _h);
            }
            return BA.NumberToString(Common.Round(_h));
        }
        return "";
    }

    /**
     * Examples: 100/x gives "Oxygen", 21/0 "Air", 32/0 "Nitrox 32", 0/0 "", and 18/45 "Trimix
     * 18/45"; 18/0 also falls through to "Trimix 18/0".
     */
    public static String _formattrimixmix(BA _ba, double _o2, double _he) throws Exception {
        if (_o2 == 100.0) {
            return "Oxygen";
        }
        if (_o2 == 21.0 && _he == 0.0) {
            return "Air";
        }
        if (_o2 > 21.0 && _o2 < 100.0 && _he == 0.0) {
            return "Nitrox " + BA.NumberToString(Common.Round(_o2));
        }
        if (_o2 == 0.0 && _he == 0.0) {
            return "";
        }
        return "Trimix " + BA.NumberToString(Common.Round(_o2)) + "/" + BA.NumberToString(Common.Round(_he));
    }

    /**
     * Same truncating conversion as toInt and _formatint.
     */
    public static int _toint(BA _ba, Object _v) throws Exception {
        if (!_isnumeric(_ba, BA.ObjectToString(_v))) {
            return 0;
        }
        return (int) BA.ObjectToNumber(_v);
    }

    /**
     * Null, "" and "null" give "", anything else its text form.
     */
    public static String _safestring(BA _ba, Object _v) throws Exception {
        if (_isnullorempty(_ba, _v)) {
            return "";
        }
        return BA.ObjectToString(_v);
    }

    /**
     * With rounding, 1.234567 becomes 1.2346 and is written with a point; without rounding the
     * text is returned as given; empty or non-numeric values give "NULL".
     */
    public static String _tostringornull(BA _ba, Object _v, boolean _round) throws Exception {
        if (!_isnullorempty(_ba, _v) && _isnumeric(_ba, BA.ObjectToString(_v))) {
            if (_round) {
                return _formatnumber(_ba, Common.Round2(_readdouble(_ba, _v), 4));
            }
            return BA.ObjectToString(_v);
        }
        return "NULL";
    }

    public static double _asDouble(BA _ba, Object _v) throws Exception {
        if (!_isnumeric(_ba, BA.ObjectToString(_v))) {
            return 0.0;
        }
        return BA.ObjectToNumber(_v);
    }

    public static int _formatint(BA _ba, Object _v) throws Exception {
        if (!_isnumeric(_ba, BA.ObjectToString(_v))) {
            return 0;
        }
        return (int) BA.ObjectToNumber(_v);
    }

    /**
     * Converts through ObjectToLongNumber; non-numeric input gives 0.
     */
    public static long _tolongorzero(BA _ba, Object _v) throws Exception {
        if (!_isnumeric(_ba, BA.ObjectToString(_v))) {
            return 0L;
        }
        return BA.ObjectToLongNumber(_v);
    }

    public static double _todouble(BA _ba, Object _v) throws Exception {
        if (!_isnumeric(_ba, BA.ObjectToString(_v))) {
            return 0.0;
        }
        return BA.ObjectToNumber(_v);
    }

    /**
     * At least one integer digit, up to the given number of decimals, none forced and no grouping:
     * 2.50 with 1 gives "2.5", 3.0 gives "3"; zero gives "".
     */
    public static String _formatonedecimal(BA _ba, Object _v, int _maxdecimalplaces) throws Exception {
        if (_isnumeric(_ba, BA.ObjectToString(_v)) && 0.0 != BA.ObjectToNumber(_v)
                && 0.0 != BA.ObjectToNumber(_v)) {
            return Common.NumberFormat2(BA.ObjectToNumber(_v), 1, _maxdecimalplaces, 0, false);
        }
        return "";
    }

    /**
     * Rounds to a whole number: 2.6 gives "3"; zero gives "".
     */
    public static String _formatrounded(BA _ba, Object _v) throws Exception {
        if (_isnumeric(_ba, BA.ObjectToString(_v)) && 0.0 != BA.ObjectToNumber(_v)
                && 0.0 != BA.ObjectToNumber(_v)) {
            return BA.NumberToString(Common.Round2(BA.ObjectToNumber(_v), 0));
        }
        return "";
    }

    /**
     * Zero and non-numeric values give the default; otherwise the original text is returned
     * unchanged.
     */
    public static String _numberstringor(BA _ba, Object _v, String _default_) throws Exception {
        if (_isnumeric(_ba, BA.ObjectToString(_v)) && 0.0 != BA.ObjectToNumber(_v)
                && 0.0 != BA.ObjectToNumber(_v)) {
            return BA.ObjectToString(_v);
        }
        return _default_;
    }

    // "yyyy-MM-dd" to the device date format
    public static String _formatdateymd2(BA _ba, String _datestr) throws Exception {
        // The format is set back before Date is called, so the parsed date is written in the
        // device format; if the parse throws, "yyyy-MM-dd" stays set.
        DateTime.setDateFormat("yyyy-MM-dd");
        long _d2 = DateTime.DateParse(_datestr);
        DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
        return DateTime.Date(_d2);
    }

    /**
     * Reparses and rewrites in "HH:mm" before the reset, so "9:05" comes back as "09:05"; a parse
     * failure leaves "HH:mm" set.
     */
    public static String _formattimestring(BA _ba, String _text) throws Exception {
        DateTime.setTimeFormat("HH:mm");
        long _t = DateTime.TimeParse(_text);
        String _a = DateTime.Time(_t);
        DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
        return _a;
    }

    /**
     * Same steps as _formattimehm.
     */
    public static String _formattimehm2(BA _ba, long _t) throws Exception {
        DateTime.setTimeFormat("HH:mm");
        String _a = DateTime.Time(_t);
        DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
        return _a;
    }

    /**
     * The value is taken as minutes: 135 gives "02:15"; zero or less gives "".
     */
    public static String _formatdecimalhm(BA _ba, double _v) throws Exception {
        if (_v <= 0.0) {
            return "";
        }
        int _high = (int) Common.Floor(_v / 60.0);
        double _highpart = _high * 60;
        int _low = (int) Common.Floor(_v - _highpart);
        return Common.NumberFormat(_high, 2, 0) + ":" + Common.NumberFormat(_low, 2, 0);
    }

    /**
     * A plain cast: null stays null and any non-tank object throws ClassCastException.
     */
    public static tank _totank(BA _ba, Object _v) throws Exception {
        return (tank) _v;
    }

    /**
     * Empty input or text that is not "HH:mm" gives the current time.
     */
    public static long _parsetimeornow(BA _ba, Object _v) throws Exception {
        if (_isnullorempty(_ba, _v)) {
            return DateTime.getNow();
        }
        try {
            DateTime.setTimeFormat("HH:mm");
            long _t = DateTime.TimeParse(BA.ObjectToString(_v));
            DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
            return _t;
        } catch (Exception e) {
            DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return DateTime.getNow();
        }
    }

    /**
     * The catch block restores the time format because _formattimestring leaves "HH:mm" set when
     * its parse throws.
     */
    public static String _formattimeonly(BA _ba, Object _t) throws Exception {
        if (_isnullorempty(_ba, _t)) {
            return "";
        }
        try {
            return _formattimestring(_ba, BA.ObjectToString(_t));
        } catch (Exception e) {
            DateTime.setTimeFormat(DateTime.getDeviceDefaultTimeFormat());
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            return "";
        }
    }

    /**
     * Empty input gives "", and so does an input matching no branch below, such as plain words.
     */
    public static String _formattimezone(BA _ba, Object _v) throws Exception {
        boolean _empty = _isnullorempty(_ba, _v);
        String _result = "";
        if (!_empty) {
            if (!_v.equals("UTC") && !_v.equals("GMT")) {
                // A value starting with "UTC" or "GMT" is returned as given.
                if (_formattext(_ba, _v).startsWith("UTC")) {
                    _formattext(_ba, _v).substring(4);
                    try {
                        _result = BA.ObjectToString(_v);
                    } catch (Exception e) {
                        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                    }
                } else if (_formattext(_ba, _v).startsWith("GMT")) {
                    _formattext(_ba, _v).substring(4);
                    try {
                        _result = BA.ObjectToString(_v);
                    } catch (Exception e) {
                        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                    }
                } else if (_isnumeric(_ba, BA.ObjectToString(_v))) {
                    try {
                        double _offset = _readdouble(_ba, _v);
                        // values up to 15 are taken as hours, larger ones as seconds
                        if (Common.Abs(_offset) > 15.0) {
                            _result = _formatutcoffset(_ba, (long) _offset);
                        } else {
                            _result = _formatutcoffset(_ba, (long) (_offset * 3600.0));
                        }
                    } catch (Exception e) {
                        (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                    }
                }
            } else {
                // Exactly "UTC" or "GMT" is kept as is.
                _result = BA.ObjectToString(_v);
            }
        }
        return _result;
    }

    // offset in seconds
    public static String _formatutcoffset(BA _ba, long _offset) throws Exception {
        String _result;
        if (_offset == 0L) {
            _result = "";
        } else {
            double _d = Common.Abs(_offset);
            int _hh = (int) Common.Floor(_d / 3600.0);
            double _rest = _d - _hh * 3600;
            int _mm = (int) Common.Floor(_rest / 60.0);
            _result = _offset < 0L ? "UTC-" + Common.NumberFormat(_hh, 2, 0) + ":" + Common.NumberFormat(_mm, 2, 0)
                    : _offset > 0L ? "UTC+" + Common.NumberFormat(_hh, 2, 0) + ":" + Common.NumberFormat(_mm, 2, 0)
                            : "UTC";
        }
        return _result;
    }

    /**
     * Null, "" and "null" are all replaced by the default.
     */
    public static Object _valueordefault(BA _ba, Object _v, Object _default_) throws Exception {
        if (_isnullorempty(_ba, _v)) {
            return _default_;
        }
        return _v;
    }

    // "UTC+hh:mm" / "GMT+hh:mm" to seconds
    public static int _parseutcoffset(BA _ba, Object _v) throws Exception {
        Arrays.fill(new String[0], "");
        String _s = _safestring(_ba, _v);
        if (!_s.equals("GMT") && !_s.equals("UTC")) {
            if (!_s.startsWith("GMT") && !_s.startsWith("UTC")) {
                return 0;
            }
            String _offset = _s.substring(3);
            double _hours;
            double _minutes;
            try {
                String[] _parts = Regex.Split(":", _offset);
                _hours = Double.parseDouble(_parts[0]) * 3600.0;
                // The sign of the hour part is applied to the minutes too, so "UTC-05:30" gives
                // -18000 - 1800 = -19800.
                _minutes = _offset.startsWith("-") ? -Double.parseDouble(_parts[1]) : Double.parseDouble(_parts[1]);
            } catch (Exception e) {
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                // Text without a minutes part, such as "UTC+5", fails here and gives 0.
                return 0;
            }
            return (int) (_hours + _minutes * 60.0);
        }
        return 0;
    }

    /**
     * Always a single "\n", whatever the platform.
     */
    public static String _lineseparator(BA _ba) throws Exception {
        return "\n";
    }

    /**
     * Compares major, then minor, then build: 1 if the first version is higher, -1 if lower, 0
     * when equal or when either version is not initialized; 2.1.0 against 2.3.0 gives -1.
     */
    public static int _compareversions(BA _ba, info._version _verold, info._version _vernew) throws Exception {
        if (_verold.IsInitialized && _vernew.IsInitialized) {
            if (_verold.Major != _vernew.Major) {
                if (_verold.Major > _vernew.Major) {
                    return 1;
                }
                return -1;
            }
            if (_verold.Minor != _vernew.Minor) {
                if (_verold.Minor > _vernew.Minor) {
                    return 1;
                }
                return -1;
            }
            if (_verold.Build != _vernew.Build) {
                if (_verold.Build > _vernew.Build) {
                    return 1;
                }
                return -1;
            }
        }
        return 0;
    }

    /**
     * A pressure reading counts when it is not negative, so 0 (an empty tank) is valid.
     */
    public static boolean _isvalidpressure(BA _ba, double _pressure) throws Exception {
        return _pressure >= 0.0;
    }

    /**
     * Chart values (pressures, depths, dive times) are shown with one decimal.
     */
    public static double formatValue(BA _ba, double _value) throws Exception {
        return Common.Round2(_value, 1);
    }

    /**
     * A temperature reading with one decimal, in the stored unit (Celsius).
     */
    public static double FormatTemperature(BA _ba, double _celsius) throws Exception {
        return Common.Round2(_celsius, 1);
    }

    /**
     * A logged depth (metres) with one decimal, as used for the depth ranges.
     */
    public static double _convertdepth(BA _ba, double _depth) throws Exception {
        return Common.Round2(_depth, 1);
    }

    /**
     * A dive time in whole minutes, e.g. 45.6 gives 46.
     */
    public static long formatdivetime(BA _ba, double _minutes) throws Exception {
        return Common.Round(_minutes);
    }

    /**
     * Rounds to a whole number, e.g. 10.5 gives 11 and -0.4 gives 0.
     */
    public static double RoundValue(BA _ba, double _value) throws Exception {
        return Common.Round(_value);
    }

    /**
     * A value that is not a number (NaN) or infinite cannot be counted.
     */
    public static boolean isInvalid(BA _ba, double _value) throws Exception {
        return Double.isNaN(_value) || Double.isInfinite(_value);
    }

    /**
     * Same NaN and infinity test as isInvalid.
     */
    public static boolean _isinvaliddepth(BA _ba, double _depth) throws Exception {
        return Double.isNaN(_depth) || Double.isInfinite(_depth);
    }

    /**
     * The Deco column holds 1 for a dive with decompression stops, 0 (or nothing) otherwise.
     */
    public static boolean _isdeco(BA _ba, int _deco) throws Exception {
        return _deco > 0;
    }

    /**
     * The Rep column holds 1 for a repetitive dive, 0 (or nothing) otherwise.
     */
    public static boolean _isrepcounted(BA _ba, int _rep) throws Exception {
        return _rep > 0;
    }

    /**
     * Supply types 1 to 5 (SCR, CCR, PSCR and the two further types) keep their index; any other
     * value counts as open circuit (0).
     */
    public static int _supplytypeindex(BA _ba, int _supplytype) throws Exception {
        if (_supplytype < 1 || _supplytype > 5) {
            return 0;
        }
        return _supplytype;
    }

    /**
     * Entry categories 1 to 6 keep their index; any other value (not set) gives 0.
     */
    public static int _entrycategory(BA _ba, int _entry) throws Exception {
        if (_entry < 1 || _entry > 6) {
            return 0;
        }
        return _entry;
    }

    /**
     * Visibility and water levels 1 to 4 keep their index; any other value (not set) gives 0.
     */
    public static int _visibilitylevel(BA _ba, int _level) throws Exception {
        if (_level < 1 || _level > 4) {
            return 0;
        }
        return _level;
    }

    /**
     * Both values are evaluated by the caller before the call, whichever one is returned.
     */
    public static Object _selectobject(BA _ba, boolean _condition, Object _v1, Object _v2) throws Exception {
        if (_condition) {
            return _v1;
        }
        return _v2;
    }
}
