/*
 * Requests the system sound setting and reports it as enabled only when the reply's last byte
 * equals 1; the reply must be non-empty.
 */
package ui

import app.ble.protocol.PacketCodec
import app.util.ByteCodec

data object SystemSoundTask : BaseTask() {
    val command = byteArrayOf(0xAA.toByte(), 0x8C.toByte())
    val expectedResponse = byteArrayOf(0xAA.toByte(), 0x8D.toByte())

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(command, PacketCodec.getEmptyBytes())

    fun matchesResponse(response: ByteArray): Boolean = PacketCodec.headerMatches(response, expectedResponse)

    fun isSoundEnabled(response: ByteArray): Boolean = ByteCodec.toUnsignedInt(response[response.size - 1]) == 0x01
}
