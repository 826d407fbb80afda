package packets;

/**
 * A notification sent by the device on its own.
 */
public class NotificationPacket2 extends V3Packet2 {
    public NotificationPacket2(int vendor, int feature, int command, byte[] payload) {
        super(vendor, feature, PacketType.NOTIFICATION, command, payload);
    }
}
