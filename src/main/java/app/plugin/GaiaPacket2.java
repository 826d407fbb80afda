/*
 * Base for an outgoing packet. encode lays out a two-byte vendor, a two-byte command and then the
 * payload supplied by the subclass.
 */
package app.plugin;

import app.util.ByteUtils;

public abstract class GaiaPacket2 {

    private final int vendor;

    protected abstract int getCommand();

    public abstract byte[] getPayload();

    public abstract int getSequence();

    public GaiaPacket2(int vendor) {
        this.vendor = vendor;
    }

    public final int getVendor() {
        return vendor;
    }

    public final byte[] encode() {
        byte[] payload = getPayload();
        // Vendor and command take two bytes each, followed by the payload
        byte[] encoded = new byte[payload.length + Short.BYTES  + Short.BYTES];
        // For a 3-byte payload the array is 7 bytes long: the vendor fills bytes 0-1, the command
        // bytes 2-3 and the payload bytes 4-6.
        ByteUtils.putShort(vendor, encoded, 0);
        ByteUtils.putShort(getCommand(), encoded, 2);

        System.arraycopy(getPayload(), 0, encoded, 4, payload.length);

        return encoded;
    }
}
