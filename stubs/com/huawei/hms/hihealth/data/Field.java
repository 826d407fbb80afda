// Stand-in for HMS Health Kit's Field (Health Kit SDK, Huawei repository unreachable): a named field of a data type.
package com.huawei.hms.hihealth.data;

public final class Field {
    public static final Field FIELD_BPM = new Field("bpm");
    public static final Field FIELD_STEPS_DELTA = new Field("steps_delta");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
