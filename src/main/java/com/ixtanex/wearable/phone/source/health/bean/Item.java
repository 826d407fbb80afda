package com.ixtanex.wearable.phone.source.health.bean;

/**
 * One sample of a {@link HealthDataResp}: the time it was taken and its value.
 */
public class Item {

    private long timestamp;
    private double value;

    public long getTimestamp() {
        return timestamp;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Item{" +
            "timestamp=" + timestamp +
            ", value=" + value +
            '}';
    }
}
