package packets;

/**
 * A command sent to the device; handed back with the reply that answers it.
 */
public class ResponseContext extends V3Packet2 {
    public ResponseContext(int vendor, int feature, int command, byte[] payload) {
        super(vendor, feature, PacketType.COMMAND, command, payload);
    }
}
