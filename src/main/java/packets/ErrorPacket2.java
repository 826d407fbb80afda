package packets;

import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3ErrorStatus;

/**
 * The device's refusal of a command: the first payload byte is the error status.
 */
public class ErrorPacket2 extends V3Packet2 {
    public ErrorPacket2(int vendor, int feature, int command, byte[] payload) {
        super(vendor, feature, PacketType.ERROR, command, payload);
    }

    /** The status byte as received, or -1 when the payload is empty. */
    public int getValue() {
        byte[] payload = getPayload();
        return payload.length > 0 ? payload[0] & 0xFF : -1;
    }

    public V3ErrorStatus getStatus() {
        return V3ErrorStatus.valueOf(getValue());
    }
}
