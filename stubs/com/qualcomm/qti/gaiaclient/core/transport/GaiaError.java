// Stands in for the GAIA client library's transport errors (com.qualcomm.qti.gaiaclient.core.transport.GaiaError).
package com.qualcomm.qti.gaiaclient.core.transport;

/** Why a transport could not connect. */
public enum GaiaError {
    /** No Bluetooth device to connect to. */
    NO_DEVICE,
    /** The link could not be opened. */
    CONNECTION_FAILED
}
