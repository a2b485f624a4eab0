// Stand-in for Huawei HMS Health Kit's SamplePoint (not served by any registry): field values of a data type at one time.
package com.huawei.hms.hihealth.data;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SamplePoint {
    private final DataType dataType;
    private final long samplingTimeMillis;
    private final Map<Field, Object> values;

    public SamplePoint(DataType dataType, long samplingTimeMillis, Map<Field, Object> values) {
        this.dataType = dataType;
        this.samplingTimeMillis = samplingTimeMillis;
        this.values = values;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Object getFieldValue(Field field) {
        return values.get(field);
    }

    public long getSamplingTime(TimeUnit unit) {
        return unit.convert(samplingTimeMillis, TimeUnit.MILLISECONDS);
    }
}
