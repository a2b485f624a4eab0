// Stand-in for Huawei HMS Health Kit's ActivityRecordReadOptions (not served by any registry): what to read, built by Builder.
package com.huawei.hms.hihealth.options;

import com.huawei.hms.hihealth.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityRecordReadOptions {
    public final long startTimeMillis, endTimeMillis;
    public final boolean allApps;
    public final List<String> activityTypes;
    public final List<DataType> dataTypes;

    ActivityRecordReadOptions(Builder b) {
        startTimeMillis = b.startTimeMillis;
        endTimeMillis = b.endTimeMillis;
        allApps = b.allApps;
        activityTypes = b.activityTypes;
        dataTypes = b.dataTypes;
    }

    public static class Builder {
        long startTimeMillis, endTimeMillis;
        boolean allApps;
        List<String> activityTypes = new ArrayList<String>();
        final List<DataType> dataTypes = new ArrayList<DataType>();

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit unit) {
            startTimeMillis = unit.toMillis(startTime);
            endTimeMillis = unit.toMillis(endTime);
            return this;
        }

        public Builder readActivityRecordsFromAllApps() {
            allApps = true;
            return this;
        }

        public Builder setActivityTypeList(List<String> types) {
            activityTypes = types;
            return this;
        }

        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public ActivityRecordReadOptions build() {
            return new ActivityRecordReadOptions(this);
        }
    }
}
