/*
 * Robolectric tests of the buy screen, which main opens with id 15. Both licence labels start as
 * not licensed. Neither a wrong registration code nor an online code that the licence server
 * refuses turns a licence on or stores anything. state() joins the two labels so that each check
 * covers both at once.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    private static final String UNLICENSED = "Edit dives: Not licensed\nDownload from dive computer: Not licensed";

    private static String state() {
        return frmbuy.mostCurrent._lbledit.getText() + "\n" + frmbuy.mostCurrent._lbldownload.getText();
    }

    @Test
    public void buyShowsNothingLicensedAndAWrongRegistrationCodeChangesNothing() throws Exception {
        frmbuy f = (frmbuy) MainLauncher.open(MainLauncher.start(), 15);
        assertEquals(UNLICENSED, state());
        assertEquals("No products are available.", f._lblproducts.getText());
        f._txtname.setText("Jane Diver");
        f._txtcode.setText("DL6.0-123-4567890123");
        f._btnregister.getObject().performClick();
        MainLauncher.settle(f);
        assertEquals("The registration code is not valid.", ShadowToast.getTextOfLatestToast());
        assertEquals(UNLICENSED, state());
        // A refused code must change neither the in-memory edit licence nor the stored
        // registration name, which still reads as the default.
        assertFalse(common._licencemanager._mlicence_edit);
        assertEquals("", settings._getsetting(main.processBA, "RegName", ""));
    }

    @Test
    public void theLicenceServerRefusesAnOnlineCode() throws Exception {
        standin.StandIn.start();
        frmbuy f = (frmbuy) MainLauncher.open(MainLauncher.start(), 15);
        f._txtlicence.setText("ABCD-1234");
        f._btnvalidate.getObject().performClick();
        // The validation answer comes later than the click, so the toast is polled for up to 10000
        // ms instead of being read at once.
        assertTrue(MainLauncher.waitUntil(() -> "The code could not be validated.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(UNLICENSED, state());
        // Besides the labels, the stored LicenceEdit setting must still hold the default "0".
        assertEquals("0", settings._getsetting(main.processBA, "LicenceEdit", "0"));
    }
}
