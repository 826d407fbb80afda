/*
 * Maps device type strings to enum constants, each holding the string it is looked up by.
 */
package com.qualcomm.qti.iotcontrollersdk.constants;

import java.util.Arrays;

/**
 * Enum Class to represent Device Type (Light, Thermostat...)
 */
public enum ZigbeeDeviceType {
    light("light"),
    thermostat("thermostat"),
    unknown("unknown");

    final String mType;

    ZigbeeDeviceType(final String type) {
        mType = type;
    }

    /**
     * Matches by exact, case-sensitive equality, so a null or unmatched string yields unknown:
     * "Light" gives unknown.
     */
    public static ZigbeeDeviceType get(final String type) {
        return Arrays.stream(values())
                .filter(k -> k.getType().equals(type))
                .findFirst()
                .orElse(unknown);
    }

    public String getType() {
        return mType;
    }
}
