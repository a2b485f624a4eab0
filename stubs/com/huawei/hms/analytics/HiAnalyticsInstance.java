// Stand-in for Huawei HMS Analytics' HiAnalyticsInstance (not served by any registry).
// HMS is absent on this device: events are never sent anywhere; with logging enabled they are written to the log.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    private boolean enabled;

    public void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onEvent(String eventName, Bundle params) {
        if (enabled && HiAnalyticsTools.logEnabled)
            Log.i("HiAnalytics", "not sent (HMS is not available): " + eventName + " " + params);
    }
}
