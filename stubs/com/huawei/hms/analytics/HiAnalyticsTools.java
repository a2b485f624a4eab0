// Stand-in for Huawei HMS Analytics' HiAnalyticsTools (not served by any registry).
// HMS is absent on this device: enableLog only turns on local logging of the events that are not sent.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    static boolean logEnabled;

    public static void enableLog() {
        logEnabled = true;
    }
}
