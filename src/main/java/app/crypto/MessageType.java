package app.crypto;

/**
 * The type of a {@link MessageData}; UNKNOWN until one is set.
 */
public enum MessageType {
    UNKNOWN
}
