// Stand-in for the B4A runtime's Regex keywords (not served by any registry), written from this project's call sites; over java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Regex {
    /** The text split around each match of pattern (trailing empty strings dropped). */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }

    public static String Replace(String pattern, String text, String template) {
        return Pattern.compile(pattern).matcher(text).replaceAll(template);
    }

    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    public static class MatcherWrapper extends AbsObjectWrapper<java.util.regex.Matcher> {
        /** Moves to the next match; false when there is none. */
        public boolean Find() {
            return getObject().find();
        }

        public String Group(int index) {
            return getObject().group(index);
        }
    }
}
