// Stand-in for Huawei HMS Health Kit's ActivitySummary (not served by any registry): summary points, feature point, pace.
package com.huawei.hms.hihealth.data;

import java.util.List;

public class ActivitySummary {
    private final List<SamplePoint> dataSummary;
    private final SamplePoint activityFeature;
    private final PaceSummary paceSummary;

    public ActivitySummary(List<SamplePoint> dataSummary, SamplePoint activityFeature, PaceSummary paceSummary) {
        this.dataSummary = dataSummary;
        this.activityFeature = activityFeature;
        this.paceSummary = paceSummary;
    }

    public List<SamplePoint> getDataSummary() {
        return dataSummary;
    }

    public SamplePoint getActivityFeature() {
        return activityFeature;
    }

    public PaceSummary getPaceSummary() {
        return paceSummary;
    }
}
