package packets;

/**
 * The device's reply to a command.
 */
public class ResponsePacket2 extends V3Packet2 {
    public ResponsePacket2(int vendor, int feature, int command, byte[] payload) {
        super(vendor, feature, PacketType.RESPONSE, command, payload);
    }
}
