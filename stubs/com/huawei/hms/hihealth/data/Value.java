// Stand-in for HMS Health Kit's Value (Health Kit SDK, Huawei repository unreachable): one field's value in a sample point.
package com.huawei.hms.hihealth.data;

public final class Value {
    private Number value;

    Value() {
    }

    public void setFloatValue(float value) {
        this.value = value;
    }

    public void setIntValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
