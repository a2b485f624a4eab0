// Stand-in for the B4A runtime's DateTime keywords (not served by any registry), written from this project's call sites.
// Ticks are milliseconds since 1970 (UTC); dates and times are formatted and parsed in the device's time zone.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import anywheresoftware.b4a.BA;

public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static final long TicksPerMinute = 60 * TicksPerSecond;
    public static final long TicksPerHour = 60 * TicksPerMinute;
    public static final long TicksPerDay = 24 * TicksPerHour;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = new SimpleDateFormat(pattern);
    }

    /** The device's short date pattern (as set in the system settings). */
    public static String getDeviceDefaultDateFormat() {
        java.text.DateFormat f = android.text.format.DateFormat.getDateFormat(BA.applicationContext);
        return f instanceof SimpleDateFormat ? ((SimpleDateFormat) f).toPattern() : "MM/dd/yyyy";
    }

    public static String getDeviceDefaultTimeFormat() {
        java.text.DateFormat f = android.text.format.DateFormat.getTimeFormat(BA.applicationContext);
        return f instanceof SimpleDateFormat ? ((SimpleDateFormat) f).toPattern() : "HH:mm:ss";
    }

    public static String Date(long ticks) {
        return dateFormat.format(new java.util.Date(ticks));
    }

    public static String Time(long ticks) {
        return timeFormat.format(new java.util.Date(ticks));
    }

    public static long DateParse(String date) throws ParseException {
        return dateFormat.parse(date).getTime();
    }

    /** The given time of day (TimeFormat) on today's date. */
    public static long TimeParse(String time) throws ParseException {
        Calendar t = Calendar.getInstance();
        t.setTime(timeFormat.parse(time));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, t.get(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        return c.getTimeInMillis();
    }

    /** A date (DateFormat) and a time of day (TimeFormat) read together. */
    public static long DateTimeParse(String date, String time) throws ParseException {
        return new SimpleDateFormat(dateFormat.toPattern() + " " + timeFormat.toPattern()).parse(date + " " + time).getTime();
    }

    private static int field(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetYear(long ticks) {
        return field(ticks, Calendar.YEAR);
    }

    /** 1 (January) to 12. */
    public static int GetMonth(long ticks) {
        return field(ticks, Calendar.MONTH) + 1;
    }

    public static int GetHour(long ticks) {
        return field(ticks, Calendar.HOUR_OF_DAY);
    }

    public static int GetMinute(long ticks) {
        return field(ticks, Calendar.MINUTE);
    }

    public static int GetSecond(long ticks) {
        return field(ticks, Calendar.SECOND);
    }

    /** The device time zone's current offset from UTC, in hours. */
    public static double getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(getNow()) / (double) TicksPerHour;
    }
}
