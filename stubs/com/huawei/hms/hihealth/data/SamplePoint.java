// Stand-in for HMS Health Kit's SamplePoint (Health Kit SDK, Huawei repository unreachable): one sample over a time interval.
package com.huawei.hms.hihealth.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SamplePoint {
    private final DataCollector dataCollector;
    private final Map<Field, Value> values = new LinkedHashMap<>();
    private long startTimeMillis;
    private long endTimeMillis;

    /** One unset value for each field of the collector's data type. */
    SamplePoint(DataCollector dataCollector) {
        this.dataCollector = dataCollector;
        for (Field field : dataCollector.getDataType().getFields()) {
            values.put(field, new Value());
        }
    }

    public SamplePoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        this.startTimeMillis = timeUnit.toMillis(startTime);
        this.endTimeMillis = timeUnit.toMillis(endTime);
        return this;
    }

    /** Fails for a field its data type does not have. */
    public Value getFieldValue(Field field) {
        Value value = values.get(field);
        if (value == null) {
            throw new IllegalArgumentException(field + " is not a field of " + dataCollector.getDataType());
        }
        return value;
    }

    @Override
    public String toString() {
        return "SamplePoint{" + startTimeMillis + ".." + endTimeMillis + ", " + values + "}";
    }
}
