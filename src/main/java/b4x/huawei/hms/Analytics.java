/*
 * Wraps the HMS analytics instance for B4A code: Initialize obtains it from the app context,
 * EnableLogs turns on SDK logging and data collection, and ReportEvent copies a B4A Map into a
 * Bundle and sends it as one named event.
 */
package b4x.huawei.hms;

import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;

@BA.ShortName("HMSAnalytics")
public class Analytics {

    private BA ba;
    private String eventName;
    private HiAnalyticsInstance AnalyticsInstance;
    
    public void Initialize(BA ba, String EvtName) {
        this.ba = ba;
        eventName = EvtName.toLowerCase(BA.cul);
        AnalyticsInstance = HiAnalytics.getInstance(ba.context);
    }
	
    public void EnableLogs() {
        // Enable analytics logging and data collection
        HiAnalyticsTools.enableLog();
        // Obtain the instance and enable data collection.
        AnalyticsInstance = HiAnalytics.getInstance(ba.context);
        AnalyticsInstance.setAnalyticsEnabled(true);
    }
	
    public void ReportEvent(String ev_name, Map ev_params) {
        final Bundle param = new Bundle();
        // Every key and value must be a String or the cast throws ClassCastException; an empty map
        // sends the event with an empty Bundle.
        for (int i = 0; i < ev_params.getSize(); i++) {
            param.putString((String)ev_params.GetKeyAt(i), (String)ev_params.GetValueAt(i));
        }
        AnalyticsInstance.onEvent(ev_name, param);
    }

}
