// Stand-in for Huawei HMS Health Kit's Scopes (not served by any registry).
// HMS is absent on this device, so no Health Kit scope can be granted: both lists are empty.
package com.huawei.hms.hihealth.data;

public class Scopes {
    public static String[] getAllScopes() {
        return new String[0];
    }

    public static String[] getMaxScopes() {
        return new String[0];
    }
}
