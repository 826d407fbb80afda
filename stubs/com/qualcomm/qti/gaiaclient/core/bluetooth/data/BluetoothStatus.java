// Stands in for the GAIA client library's link errors (com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum BluetoothStatus {
    NO_BLUETOOTH,
    NO_LOCATION,
    NO_PERMISSIONS,
    DISCOVERY_FAILED,
    DEVICE_NOT_FOUND,
    CONNECTION_FAILED,
    CONNECTION_LOST
}
