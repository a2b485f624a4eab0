// Stand-in for the B4A AHLocale library (not served by any registry), written from this project's call sites; over java.util.Locale.
package de.amberhome.locale;

import java.util.Currency;
import java.util.Locale;

public class AHLocale {
    private Locale locale;

    /** The device's current locale. */
    public void Initialize() {
        locale = Locale.getDefault();
    }

    /** The symbol of the locale's currency (e.g. "$", "€"). */
    public String getCurrencySymbol() {
        return Currency.getInstance(locale).getSymbol(locale);
    }
}
