/*
 * Requests version information and formats two versions from a nine-byte reply: bytes 5 and 6 form
 * the first version, and bytes 7 and 8 form the second.
 */
package ui

import app.ble.protocol.PacketCodec
import app.util.ByteCodec
import java.util.Locale

data object FirmwareVersionTask : BaseTask() {
    private val command = byteArrayOf(0xAA.toByte(), 0x51.toByte())
    private val expectedResponse = byteArrayOf(0xAA.toByte(), 0x52.toByte())

    /**
     * Pads a one-digit hex string to two digits; an unsigned byte never yields more than two.
     */
    private fun padHexByte(byteInHex: String): String {
        return when (byteInHex.length) {
            1 -> "0$byteInHex"
            2 -> byteInHex
            else -> "00"
        }
    }

    /**
     * Each byte becomes two uppercase hex digits. The major byte's digits become separate parts,
     * while the minor byte's digits stay together, so 0x12 and 0x05 give "1.2.05".
     */
    private fun formatVersionBytes(majorByte: Byte, minorByte: Byte): String {
        val major = ByteCodec.toUnsignedInt(majorByte).toString(16).uppercase(Locale.ROOT)
        val minor = ByteCodec.toUnsignedInt(minorByte).toString(16).uppercase(Locale.ROOT)
        val paddedMajor = padHexByte(major)
        val paddedMinor = padHexByte(minor)

        return listOf(
            paddedMajor[0],
            paddedMajor[1],
            "${paddedMinor[0]}${paddedMinor[1]}"
        ).joinToString(".")
    }

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(command, PacketCodec.getEmptyBytes())

    fun matchesResponse(response: ByteArray): Boolean = PacketCodec.headerMatches(response, expectedResponse)

    fun parseVersion(response: ByteArray): Pair<String, String> {
        // Any other reply length returns ("0", "0") instead of reading bytes.
        if (response.size == 9) {
            val firmwareVersion = formatVersionBytes(response[5], response[6])
            val nfcVersion = formatVersionBytes(response[7], response[8])
            return Pair(firmwareVersion, nfcVersion)
        }

        return Pair("0", "0")
    }
}
