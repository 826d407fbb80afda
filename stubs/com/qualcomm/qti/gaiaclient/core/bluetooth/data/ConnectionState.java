// Stands in for the GAIA client library's link states (com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    /** Connected and the GAIA vendors started: commands can be sent. */
    READY,
    DISCONNECTING
}
