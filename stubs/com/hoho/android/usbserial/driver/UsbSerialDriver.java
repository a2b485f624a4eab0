// Stand-in for usb-serial-for-android's UsbSerialDriver (not served by any registry): a driver for one USB device.
// No driver classes come with this stand-in, since no USB serial device is attached here.
package com.hoho.android.usbserial.driver;

import java.util.List;

public interface UsbSerialDriver {
    List<UsbSerialPort> getPorts();
}
