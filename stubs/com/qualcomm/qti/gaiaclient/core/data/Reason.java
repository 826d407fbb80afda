// Stands in for the GAIA client library's failure reasons (com.qualcomm.qti.gaiaclient.core.data.Reason).
package com.qualcomm.qti.gaiaclient.core.data;

import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3ErrorStatus;

public enum Reason {
    UNKNOWN,
    NOT_SUPPORTED,
    NOT_AUTHENTICATED,
    INSUFFICIENT_RESOURCES,
    AUTHENTICATING,
    INVALID_PARAMETER,
    INCORRECT_STATE,
    IN_PROGRESS,
    NO_BLUETOOTH,
    BLUETOOTH_DISABLE,
    BLUETOOTH_PERMISSION_NOT_GRANTED,
    LOCATION_PERMISSION_NOT_GRANTED,
    NO_LOCATION,
    NO_PERMISSIONS,
    DISCOVERY_FAILED,
    /** The link refused or dropped a packet before it went out. */
    SENDING_FAILED,
    /** No reply came before the command's time-out. */
    NO_RESPONSE;

    /** The reason that a device's V3 error status stands for. */
    public static Reason valueOf(V3ErrorStatus status) {
        if (status == null) return UNKNOWN;
        switch (status) {
            case FEATURE_NOT_SUPPORTED:
            case COMMAND_NOT_SUPPORTED:
                return NOT_SUPPORTED;
            case NOT_AUTHENTICATED:
                return NOT_AUTHENTICATED;
            case INSUFFICIENT_RESOURCES:
                return INSUFFICIENT_RESOURCES;
            case AUTHENTICATING:
                return AUTHENTICATING;
            case INVALID_PARAMETER:
                return INVALID_PARAMETER;
            case INCORRECT_STATE:
                return INCORRECT_STATE;
            case IN_PROGRESS:
                return IN_PROGRESS;
            default:
                return UNKNOWN;
        }
    }

    /** The reason of a GAIA V1/V2 acknowledgement's status (the app's V1/V2 fetchers read it). */
    public static Reason valueOf(app.packet.ResponsePayload status) {
        if (status == null) return UNKNOWN;
        for (Reason reason : values()) {
            if (reason.name().equals(status.name())) return reason;
        }
        return UNKNOWN;
    }
}
