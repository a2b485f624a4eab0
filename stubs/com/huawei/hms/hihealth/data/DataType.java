// Stand-in for Huawei HMS Health Kit's DataType (not served by any registry): a named type with its fields.
// The constants carry their own names; their fields are not known here, so they list none.
package com.huawei.hms.hihealth.data;

import java.util.ArrayList;
import java.util.List;

public class DataType {
    public static final DataType DT_ACTIVITY_FEATURE_FREEDIVING = new DataType("DT_ACTIVITY_FEATURE_FREEDIVING", new ArrayList<Field>());
    public static final DataType DT_INSTANTANEOUS_ALTITUDE = new DataType("DT_INSTANTANEOUS_ALTITUDE", new ArrayList<Field>());
    public static final DataType DT_INSTANTANEOUS_EXERCISE_HEART_RATE = new DataType("DT_INSTANTANEOUS_EXERCISE_HEART_RATE", new ArrayList<Field>());

    private final String name;
    private final List<Field> fields;

    public DataType(String name, List<Field> fields) {
        this.name = name;
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
