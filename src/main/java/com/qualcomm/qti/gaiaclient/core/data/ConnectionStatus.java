package com.qualcomm.qti.gaiaclient.core.data;

/**
 * <p>Information about connection status.</p>
 */
public enum ConnectionStatus {
    /**
     * No value stands for neither side being connected.
     */
    LEFT_CONNECTED,
    RIGHT_CONNECTED,
    BOTH_CONNECTED
}
