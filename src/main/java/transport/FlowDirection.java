package transport;

import protocol.ProtocolInfo;

/**
 * Indicates the data flow direction for a transport.
 */
public enum FlowDirection {

    /**
     * Transport is used as data transmitter
     */
    TX(ProtocolInfo.TX_FLOW_CONTROL),

    /**
     * Transport is used as data receiver
     */
    RX(ProtocolInfo.RX_FLOW_CONTROL);

    /**
     * Cached once, because values() returns a new array copy on every call.
     */
    private static final FlowDirection[] VALUES = values();
    private final ProtocolInfo protocolInfo;

    FlowDirection(ProtocolInfo protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public ProtocolInfo getProtocolInfo() {
        return this.protocolInfo;
    }

    /**
     * Returns the direction for the given protocol info, or null if none matches.
     */
    public static FlowDirection valueOf(ProtocolInfo protocolInfo) {
        for (FlowDirection value : VALUES) {
            // Compared by reference, so only the same ProtocolInfo instance matches; null or any
            // other value falls through to null.
            if (value.protocolInfo == protocolInfo) {
                return value;
            }
        }
        return null;
    }
}
