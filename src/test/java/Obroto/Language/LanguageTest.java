/*
 * Loads the language module under chosen default locales with Robolectric and checks the chosen
 * language and code, lookups by text number, and placeholder filling. Each test sets the default
 * locale before calling `load()`, and `restore` puts the original locale back after every test so
 * the next one starts clean.
 */
package Obroto.Language;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * Captured when the test instance is built, before any test changes the locale.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(before);
    }

    private language load() throws Exception {
        // A new `BA` on the Robolectric application for each load, so no state carries over
        // between tests.
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.obroto.divelog", "com.obroto.divelog.main");
        language l = new language();
        l._initialize(ba);
        return l;
    }

    @Test
    public void englishDeviceLoadsEnglishTexts() throws Exception {
        Locale.setDefault(Locale.UK);
        language l = load();
        assertEquals("English", l._getselectedlanguage());
        assertEquals("en", l._getlanguagecode());
        assertEquals("Open", l._loadtext(1008));
        assertEquals("Delete", l._loadtext(1007));
    }

    @Test
    public void placeholdersAreReplaced() throws Exception {
        Locale.setDefault(Locale.US);
        language l = load();
        assertEquals("3 pieces of equipment are due for service.", l._loadtext2(3080, "3"));
        assertEquals("2 new dives found X. Do you want to import them?", l._loadtext3(3060, "2", "X"));
        assertEquals("equipment service", l._loadtext6(3076, true, true));
    }

    @Test
    public void unknownLanguageFallsBackToEnglishAndUnknownIdGivesNull() throws Exception {
        Locale.setDefault(new Locale("sv", "SE"));
        language l = load();
        assertEquals("English", l._getselectedlanguage());
        // An unknown text number comes back as the four-letter string "null", not a Java null.
        assertEquals("null", l._loadtext(999999));
    }
}
