// Stand-in for usb-serial-for-android's UsbSerialProber (not served by any registry).
// No USB serial device is attached here and no driver is bundled: the default table is empty and no device is matched.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public class UsbSerialProber {
    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        this.probeTable = probeTable;
    }

    public static ProbeTable getDefaultProbeTable() {
        return new ProbeTable();
    }

    /** The table holds no drivers, so no device has one: null. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        return null;
    }
}
