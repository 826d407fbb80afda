// Stands in for the GAIA client library's device list failure reasons (com.qualcomm.qti.gaiaclient.core.repository.connection.DevicesReason).
package com.qualcomm.qti.gaiaclient.core.repository.connection;

public enum DevicesReason {
    NO_BLUETOOTH,
    NO_LOCATION,
    NO_PERMISSIONS,
    DISCOVERY_FAILED,
    UNKNOWN
}
