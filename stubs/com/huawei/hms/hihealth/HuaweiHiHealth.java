// Stand-in for Huawei HMS Health Kit's HuaweiHiHealth (not served by any registry): hands out the controllers.
package com.huawei.hms.hihealth;

import android.content.Context;

public class HuaweiHiHealth {
    public static SettingController getSettingController(Context context) {
        return new SettingController();
    }

    public static ConsentsController getConsentsController(Context context) {
        return new ConsentsController();
    }

    public static ActivityRecordsController getActivityRecordsController(Context context) {
        return new ActivityRecordsController();
    }
}
