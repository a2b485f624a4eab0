// Stand-in for usb-serial-for-android's ProbeTable (not served by any registry): which driver serves which USB device.
// This stand-in bundles no drivers, so the table is empty.
package com.hoho.android.usbserial.driver;

public class ProbeTable {
}
