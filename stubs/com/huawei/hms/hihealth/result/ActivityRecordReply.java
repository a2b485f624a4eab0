// Stand-in for Huawei HMS Health Kit's ActivityRecordReply (not served by any registry): records and their sample sets.
package com.huawei.hms.hihealth.result;

import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.data.SampleSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityRecordReply {
    private final List<ActivityRecord> activityRecords;
    private final Map<ActivityRecord, List<SampleSet>> sampleSets;

    public ActivityRecordReply(List<ActivityRecord> activityRecords, Map<ActivityRecord, List<SampleSet>> sampleSets) {
        this.activityRecords = activityRecords;
        this.sampleSets = sampleSets;
    }

    public List<ActivityRecord> getActivityRecords() {
        return activityRecords;
    }

    public List<SampleSet> getSampleSet(ActivityRecord activityRecord) {
        List<SampleSet> l = sampleSets.get(activityRecord);
        return l == null ? new ArrayList<SampleSet>() : l;
    }
}
