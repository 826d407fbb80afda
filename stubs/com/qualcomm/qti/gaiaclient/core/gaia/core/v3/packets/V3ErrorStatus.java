// Stands in for the GAIA client library's V3 error codes (com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3ErrorStatus).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

public enum V3ErrorStatus {
    FEATURE_NOT_SUPPORTED(0),
    COMMAND_NOT_SUPPORTED(1),
    NOT_AUTHENTICATED(2),
    INSUFFICIENT_RESOURCES(3),
    AUTHENTICATING(4),
    INVALID_PARAMETER(5),
    INCORRECT_STATE(6),
    IN_PROGRESS(7),
    UNKNOWN(-1);

    private final int value;

    V3ErrorStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static V3ErrorStatus valueOf(int value) {
        for (V3ErrorStatus status : values()) {
            if (status.value == value) return status;
        }
        return UNKNOWN;
    }
}
