package protocol;

/**
 * Items of transport information that a device reports. FlowDirection names its flow control
 * item by these constants.
 */
public enum ProtocolInfo {
    /**
     * Whether flow control is used while the transport transmits.
     */
    TX_FLOW_CONTROL,

    /**
     * Whether flow control is used while the transport receives.
     */
    RX_FLOW_CONTROL
}
