package packets;

import app.plugin.GaiaPacket2;

/**
 * A GAIA V3 packet. Its two-byte command id packs the feature (7 bits), the packet type (2 bits)
 * and the command (7 bits); a command and its reply share the same sequence.
 */
public abstract class V3Packet2 extends GaiaPacket2 {

    public enum PacketType {
        COMMAND,
        NOTIFICATION,
        RESPONSE,
        ERROR
    }

    private final int feature;
    private final PacketType type;
    private final int command;
    private final byte[] payload;

    protected V3Packet2(int vendor, int feature, PacketType type, int command, byte[] payload) {
        super(vendor);
        this.feature = feature;
        this.type = type;
        this.command = command;
        this.payload = payload != null ? payload : new byte[0];
    }

    public int getFeature() {
        return feature;
    }

    public PacketType getType() {
        return type;
    }

    /** The command id as sent: feature, packet type and command. */
    @Override
    public int getCommand() {
        return ((feature & 0x7F) << 9) | ((type.ordinal() & 0x03) << 7) | (command & 0x7F);
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

    /** Feature and command without the packet type, so that a reply matches its command. */
    @Override
    public int getSequence() {
        return ((feature & 0x7F) << 7) | (command & 0x7F);
    }
}
