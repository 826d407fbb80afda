// Stand-in for HMS Health Kit's DataType (Health Kit SDK, Huawei repository unreachable): a named data type and its fields.
package com.huawei.hms.hihealth.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Only three data types are defined in this stub, and each has a single field; Health Kit's own
 * DataType offers many more data types than these.
 */
public final class DataType {
    public static final DataType DT_INSTANTANEOUS_HEART_RATE =
            new DataType("com.huawei.instantaneous.heart_rate", Field.FIELD_BPM);
    public static final DataType DT_CONTINUOUS_STEPS_DELTA =
            new DataType("com.huawei.continuous.steps.delta", Field.FIELD_STEPS_DELTA);
    public static final DataType DT_CONTINUOUS_EXERCISE_HEART_RATE_STATISTICS =
            new DataType("com.huawei.continuous.exercise_heart_rate.statistics", Field.FIELD_BPM);

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    List<Field> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return name;
    }
}
