/*
 * Robolectric test of the download screen, which main opens with id 11. With no dive computer
 * attached, the screen shows its progress panel with a status message instead of the start panel.
 * It lists no dives, and srvdownload is neither busy nor holding a device.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Test
    public void downloadSaysThatNoDiveComputerIsConnected() throws Exception {
        frmdownload f = (frmdownload) MainLauncher.open(MainLauncher.start(), 11);
        assertEquals(View.VISIBLE, f._panprogress.getObject().getVisibility());
        assertEquals(View.GONE, f._panstart.getObject().getVisibility());
        assertEquals("No dive computer is connected.", f._lblstatus.getText());
        assertEquals(0, f._lstdives.getSize());
        assertFalse(srvdownload._busy);
        assertTrue(srvdownload._dc == null);
    }
}
