package app.packet;

import java.util.Arrays;

/**
 * Reads a GAIA V1/V2 packet as it arrives: vendor (2 bytes), command (2 bytes, the acknowledgement
 * bit 0x8000 set on a reply), then the status and data of a reply.
 */
public final class PacketCodec {
    public static final int ACKNOWLEDGEMENT = 0x8000;

    private PacketCodec() {
    }

    /** The reply in [bytes], or null when they are no acknowledgement. */
    public static ResponsePacket decode(byte[] bytes) {
        if (bytes == null || bytes.length < 5) return null;
        int commandId = ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
        if ((commandId & ACKNOWLEDGEMENT) == 0) return null;
        int command = commandId & ~ACKNOWLEDGEMENT;
        ResponsePayload status = ResponsePayload.valueOf(bytes[4] & 0xFF);
        byte[] data = Arrays.copyOfRange(bytes, 5, bytes.length);
        return new ResponsePacket() {
            @Override
            public int getCommand() {
                return command;
            }

            @Override
            public ResponsePayload getPayload() {
                return status;
            }

            @Override
            public byte[] getData() {
                return data;
            }
        };
    }
}
