// Stand-in for Huawei HMS Health Kit's SampleSet (not served by any registry): the sample points of one data type.
package com.huawei.hms.hihealth.data;

import java.util.List;

public class SampleSet {
    private final DataType dataType;
    private final List<SamplePoint> samplePoints;

    public SampleSet(DataType dataType, List<SamplePoint> samplePoints) {
        this.dataType = dataType;
        this.samplePoints = samplePoints;
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<SamplePoint> getSamplePoints() {
        return samplePoints;
    }
}
