package elsania.b4a.GetDefaultLocale;

import anywheresoftware.b4a.BA;

import java.util.Locale;

/**
 * Static wrappers over Locale.getDefault(). Each call reads the default afresh, so a locale change
 * between calls is seen.
 */
@BA.Author("Sample Author")
@BA.ShortName("GetDefaultLocale")
@BA.Version(1.00f)
public class GetDefaultLocale {

// get default Locale in Two-letter language code
public static String Locale_language() {
            Locale loc = Locale.getDefault();

            // Lowercase code, or an empty string when the default locale has no language.
            return loc.getLanguage();
    }

// Two-letter country code
public static String Locale_country() {
            Locale loc = Locale.getDefault();

            return loc.getCountry();
    }

// get default language in Human-readable form
public static String Locale_DisplayLanguage() {
            Locale loc = Locale.getDefault();

            return loc.getDisplayLanguage();
    }

// Human-readable country name
public static String Locale_DisplayCountry() {
            Locale loc = Locale.getDefault();

            return loc.getDisplayCountry();
    }

// Combination of language country and variant names
public static String Locale_DisplayName() {
            Locale loc = Locale.getDefault();

            return loc.getDisplayName();
    }

// variant from this Locale for current default locale
public static String Locale_getDisplayVariant() {
            Locale loc = Locale.getDefault();

            return loc.getDisplayVariant();
    }

// ISO three-letter language code
public static String Locale_getISO3Language() {
            Locale loc = Locale.getDefault();

            // Throws MissingResourceException when no three-letter code exists for the language.
            return loc.getISO3Language();
    }

// Three-letter ISO country code
public static String Locale_getISO3Country() {
            Locale loc = Locale.getDefault();

            return loc.getISO3Country();
    }

// Two-letter language code
public static String Locale_getLanguage() {
            Locale loc = Locale.getDefault();

            return loc.getLanguage();
    }

}
