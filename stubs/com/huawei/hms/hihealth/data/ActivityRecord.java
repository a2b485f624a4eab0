// Stand-in for Huawei HMS Health Kit's ActivityRecord (not served by any registry): one recorded activity.
package com.huawei.hms.hihealth.data;

import java.util.concurrent.TimeUnit;

public class ActivityRecord {
    private final String activityType;
    private final long startTimeMillis, durationMillis;
    private final ActivitySummary activitySummary;

    public ActivityRecord(String activityType, long startTimeMillis, long durationMillis, ActivitySummary activitySummary) {
        this.activityType = activityType;
        this.startTimeMillis = startTimeMillis;
        this.durationMillis = durationMillis;
        this.activitySummary = activitySummary;
    }

    public String getActivityType() {
        return activityType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getDurationTime(TimeUnit unit) {
        return unit.convert(durationMillis, TimeUnit.MILLISECONDS);
    }

    public ActivitySummary getActivitySummary() {
        return activitySummary;
    }
}
