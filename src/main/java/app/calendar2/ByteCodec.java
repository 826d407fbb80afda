package app.calendar2;

/**
 * Little-endian integers and lengths of the notification (ANCS-style) replica frames: a
 * notification uid is four bytes, an attribute length two.
 */
public class ByteCodec {

    /**
     * The four bytes of value, lowest first: 1 gives {1, 0, 0, 0}.
     */
    public static byte[] encodeInt(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Same bytes as {@link #encodeInt(int)}.
     */
    public static byte[] toBytes(int value) {
        return encodeInt(value);
    }

    /**
     * The two low bytes of length, lowest first: 300 gives {0x2C, 0x01}.
     */
    public static byte[] encodeLength(int length) {
        return new byte[]{(byte) length, (byte) (length >> 8)};
    }

    /**
     * Reads the four bytes from offset, lowest first; the reverse of {@link #encodeInt(int)}.
     */
    public static int decodeInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF)
                | (bytes[offset + 1] & 0xFF) << 8
                | (bytes[offset + 2] & 0xFF) << 16
                | (bytes[offset + 3] & 0xFF) << 24;
    }
}
