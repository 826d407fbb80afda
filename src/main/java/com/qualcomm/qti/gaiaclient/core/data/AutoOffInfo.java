package com.qualcomm.qti.gaiaclient.core.data;

/**
 * Information about enabling/disabling Auto off.
 */
public enum AutoOffInfo {
    /**
     * Declaration order fixes each ordinal(), so reordering changes those values.
     */
    NEVER,
    OFF_5_MINS,
    OFF_10_MINS,
    OFF_20_MINS,
    OFF_30_MINS,
    OFF_1_HOUR
}
