/*
 * Queries a feature's state and reports it as active only when the reply's last byte is exactly 1;
 * any other value reads as inactive, and the reply must be non-empty.
 */
package ui

import app.ble.protocol.PacketCodec
import app.util.ByteCodec

data object FindMyTask : BaseTask() {
    val command = byteArrayOf(0xAA.toByte(), 0x4A.toByte())
    val expectedResponse = byteArrayOf(0xAA.toByte(), 0x4B.toByte())

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(command, PacketCodec.getEmptyBytes())

    fun matchesResponse(response: ByteArray): Boolean = PacketCodec.headerMatches(response, expectedResponse)

    fun isFindMyActive(response: ByteArray): Boolean = ByteCodec.toUnsignedInt(response[response.size - 1]) == 0x01
}
