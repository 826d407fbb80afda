package com.qualcomm.qti.iotcontrollersdk.constants;

/**
 * Class representing the current connection state
 */
public enum ConnectionState {
    /**
     * Declaration order fixes the ordinal() values, and reordering the constants changes them.
     */
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECTING_ERROR,
    CONNECTING_TIMEOUT,
    WIFI_OFF,
    DISCOVERING_DEVICE_TIMEOUT
}
