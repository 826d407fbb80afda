package transport;

/**
 * Connection state for a transport
 */
public enum ConnectionState2 {
    /**
     * transport is disconnected
     */
    DISCONNECTED,

    /**
     * transport is connecting
     */
    CONNECTING,

    /**
     * transport is connected
     */
    CONNECTED,

    /**
     * transport is disconnecting
     */
    DISCONNECTING

}
