// Stand-in for Huawei HMS Health Kit's ActivityRecordsController (not served by any registry).
// HMS is absent on this device, so no activity records are stored: every read finishes with an empty reply.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.options.ActivityRecordReadOptions;
import com.huawei.hms.hihealth.result.ActivityRecordReply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityRecordsController {
    public Task<ActivityRecordReply> getActivityRecord(ActivityRecordReadOptions options) {
        return new Task<ActivityRecordReply>(new ActivityRecordReply(new ArrayList<ActivityRecord>(), new HashMap<ActivityRecord, List<SampleSet>>()), null);
    }
}
