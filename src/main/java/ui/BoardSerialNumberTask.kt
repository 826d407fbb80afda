/*
 * Builds the board serial number request with an empty payload and recognises the reply by its
 * two-byte header; no reply decoding is done here.
 */
package ui

import app.ble.protocol.PacketCodec

data object BoardSerialNumberTask : BaseTask() {
    private val command = byteArrayOf(0xAA.toByte(), 0x7C.toByte())
    private val expectedResponse = byteArrayOf(0xAA.toByte(), 0x7D.toByte())

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(command, PacketCodec.getEmptyBytes())

    fun matchesResponse(response: ByteArray): Boolean = PacketCodec.headerMatches(response, expectedResponse)
}
