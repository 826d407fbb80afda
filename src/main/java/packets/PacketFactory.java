/*
 * Builds COMMAND packets as ResponseContext objects.
 */
package packets;

/**
 * Builds the commands that plugins send.
 */
public final class PacketFactory {
    private PacketFactory() {
    }

    public static ResponseContext createCommand(int vendor, int feature, int command) {
        // A command without a payload carries an empty array.
        return new ResponseContext(vendor, feature, command, new byte[0]);
    }

    /**
     * The payload is passed on as given; V3Packet2 turns null into an empty array.
     */
    public static ResponseContext createCommandWithPayload(int vendor, int feature, int command, byte[] payload) {
        return new ResponseContext(vendor, feature, command, payload);
    }
}
