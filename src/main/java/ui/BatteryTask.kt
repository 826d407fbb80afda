/*
 * Requests the battery reading and splits the reply's last byte into a level and a flag.
 */
package ui

import app.ble.protocol.PacketCodec
import app.util.ByteCodec

data object BatteryTask : BaseTask() {
    val command = byteArrayOf(0xAA.toByte(), 0x44.toByte())
    val expectedResponse = byteArrayOf(0xAA.toByte(), 0x45.toByte())

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(command, PacketCodec.getEmptyBytes())

    fun matchesResponse(response: ByteArray): Boolean = PacketCodec.headerMatches(response, expectedResponse)

    fun parseBatteryLevel(response: ByteArray): Pair<Int, Boolean> {
        // Reads the final byte, so the reply must be non-empty. Values of 128 or more set the flag
        // and drop the top bit, so 0xD0 (208) gives (80, true).
        val lastByte = ByteCodec.toUnsignedInt(response[response.size - 1])
        return if (lastByte >= 128) {
            Pair(lastByte - 128, true)
        } else {
            Pair(lastByte, false)
        }
    }
}
