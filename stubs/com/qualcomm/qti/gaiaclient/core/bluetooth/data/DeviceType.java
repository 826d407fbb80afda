// Stands in for the GAIA client library's found-device kinds (com.qualcomm.qti.gaiaclient.core.bluetooth.data.DeviceType).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum DeviceType {
    /** Bonded with the phone. */
    PAIRED,
    /** Seen by a scan. */
    DISCOVERED
}
