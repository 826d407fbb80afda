package app.util;

/**
 * Reads and writes the unsigned big-endian fields of GAIA packets.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Writes the low 16 bits of value at offset, high byte first: 0x0A1D gives 0x0A, 0x1D.
     */
    public static void putShort(int value, byte[] dest, int offset) {
        dest[offset] = (byte) (value >> 8);
        dest[offset + 1] = (byte) value;
    }

    /**
     * Reads the byte at offset as unsigned, 0..255.
     */
    public static int readByte(byte[] source, int offset) {
        return source[offset] & 0xFF;
    }

    /**
     * Formats a 16-bit value such as a vendor id, e.g. 10 gives "0x000A".
     */
    public static String toHex(int value) {
        return String.format("0x%04X", value);
    }

    /** A copy of the bytes, or null for null. */
    public static byte[] copy(byte[] source) {
        return source == null ? null : source.clone();
    }
}
