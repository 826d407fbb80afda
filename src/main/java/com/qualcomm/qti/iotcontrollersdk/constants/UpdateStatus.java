package com.qualcomm.qti.iotcontrollersdk.constants;

/**
 * Class representing the current update status
 */
public enum UpdateStatus {
    /**
     * NONE comes first and takes ordinal zero, and reordering shifts every ordinal.
     */
    NONE,
    UPDATING,
    UPDATE_NOT_NEEDED,
    UPDATE_FAILED,
    LOW_BATTERY,
    SUCCESSFUL
}
