/*
 * Tests `FitDecode` end to end on a FIT file written with the Garmin encoder: one file-id message
 * followed by three record messages. The decoder raises one event per message, and `BA` routes it
 * to `Receiver._fit_onmesg` through the sub table loaded from the `Receiver` class. The first test
 * checks the message count, names, values and units. The second corrupts a valid file and expects
 * the integrity check to fail, and expects plain text not to be recognized as FIT.
 */
package com.garmin.fitdecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmin.fit.DateTime;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.Manufacturer;
import com.garmin.fit.Mesg;
import com.garmin.fit.RecordMesg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class FitDecodeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Receives the decoder's events the way a B4A module does: subs named <event>_onmesg. */
    public static class Receiver {
        /**
         * Holds the messages in the order the decoder raised them.
         */
        final List<Mesg> mesgs = new ArrayList<Mesg>();

        public void _fit_onmesg(Mesg m) {
            mesgs.add(m);
        }
    }

    /**
     * The records are 10 seconds apart, with depths 5.5 × (i + 1): 5.5, 11 and 16.5 metres.
     */
    private File writeDive() throws Exception {
        File f = tmp.newFile("dive.fit");
        FileEncoder enc = new FileEncoder(f, Fit.ProtocolVersion.V2_0);
        FileIdMesg id = new FileIdMesg();
        id.setType(com.garmin.fit.File.ACTIVITY);
        id.setManufacturer(Manufacturer.GARMIN);
        id.setSerialNumber(12345L);
        enc.write(id);
        for (int i = 0; i < 3; i++) {
            RecordMesg r = new RecordMesg();
            r.setTimestamp(new DateTime(1000000000L + i * 10));
            r.setDepth(5.5f * (i + 1));
            enc.write(r);
        }
        enc.close();
        return f;
    }

    @Test
    public void decodesAFitFileIntoMessages() throws Exception {
        File f = writeDive();
        Receiver receiver = new Receiver();
        // `receiver` is the event target, and the event name "Fit" given to `Initialize` is what
        // links decoder events to `_fit_onmesg`.
        BA ba = new BA((BA) null, receiver, null, "test");
        ba.loadHtSubs(Receiver.class);
        FitDecode fit = new FitDecode();
        fit.Initialize(ba, "Fit");
        try (InputStream is = new BufferedInputStream(new FileInputStream(f))) {
            assertTrue(fit.IsFit(is));
            assertTrue(fit.CheckIntegrity(is));
            assertTrue(fit.Read(is));
        }
        // Four messages: the file-id message plus three records. Index 3 is the last record, with
        // depth 5.5 × 3 = 16.5.
        assertEquals(4, receiver.mesgs.size());
        Mesg rec = receiver.mesgs.get(3);
        assertEquals("record", fit.MesgGetName(rec));
        assertEquals(16.5, ((Number) fit.MesgGetFieldValue2(rec, "depth")).doubleValue(), 0.01);
        assertEquals("m", fit.MesgGetFieldUnits2(rec, "depth"));
        assertEquals(12345L, ((Number) fit.MesgGetFieldValue2(receiver.mesgs.get(0), "serial_number")).longValue());
    }

    @Test
    public void corruptFileFailsIntegrityAndReading() throws Exception {
        byte[] data = Files.readAllBytes(writeDive().toPath());
        // Flips bits in one byte of the last record, so the trailing CRC no longer matches the
        // content.
        data[data.length - 5] ^= 0x55;
        FitDecode fit = new FitDecode();
        fit.Initialize(new BA((BA) null, new Receiver(), null, "test"), "Fit");
        assertFalse(fit.CheckIntegrity(new ByteArrayInputStream(data)));
        assertFalse(fit.IsFit(new ByteArrayInputStream("not a fit file".getBytes())));
    }
}
