package app.util

/**
 * Conversions between raw bytes and the numbers and text read from device responses.
 */
object ByteCodec {

    /**
     * Reads the byte as unsigned, 0..255: byte -1 (0xFF) gives 255.
     */
    fun toUnsignedInt(byte: Byte): Int = byte.toInt() and 0xFF

    fun decodeString(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)

    fun Byte.byteToInt(): Int = toUnsignedInt(this)

    /**
     * Two uppercase hex digits, e.g. "0A".
     */
    fun Byte.byteToHex(): String = "%02X".format(byteToInt())

    /**
     * Uppercase hex digits of each byte joined by ':', e.g. "26:0A:01", three characters a byte.
     */
    fun ByteArray.bytesToHex(): String = joinToString(":") { it.byteToHex() }

    /**
     * Lowercase hex of the value's 32 bits without leading zeros; negative values give eight
     * digits, e.g. -300 gives "fffffed4".
     */
    fun intToHex(value: Int): String = Integer.toHexString(value)
}
