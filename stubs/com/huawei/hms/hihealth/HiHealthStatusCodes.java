// Stand-in for Huawei HMS Health Kit's HiHealthStatusCodes (not served by any registry).
// HMS is absent on this device, so every Health Kit status amounts to that.
package com.huawei.hms.hihealth;

public class HiHealthStatusCodes {
    public static String getStatusCodeMessage(int statusCode) {
        return "HMS is not available on this device (status " + statusCode + ")";
    }
}
