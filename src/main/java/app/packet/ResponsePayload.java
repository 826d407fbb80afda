package app.packet;

/** The status that a GAIA V1/V2 acknowledgement carries in its first byte. */
public enum ResponsePayload {
    SUCCESS,
    NOT_SUPPORTED,
    NOT_AUTHENTICATED,
    INSUFFICIENT_RESOURCES,
    AUTHENTICATING,
    INVALID_PARAMETER,
    INCORRECT_STATE,
    IN_PROGRESS,
    UNKNOWN;

    /** The status of a byte: its place in this list, UNKNOWN past the known ones. */
    public static ResponsePayload valueOf(int value) {
        ResponsePayload[] values = values();
        return value >= 0 && value < UNKNOWN.ordinal() ? values[value] : UNKNOWN;
    }
}
