/*
 * A single shared object that sends a reset request with an empty payload. Its reply is recognised
 * only by header, and no payload is decoded.
 */
package ui

import app.ble.protocol.PacketCodec

data object ResetDeviceTask : BaseTask() {
    override fun buildRequest(): ByteArray {
        val requestCode = byteArrayOf(0xAA.toByte(), 0x80.toByte())
        return PacketCodec.buildPacket(requestCode, PacketCodec.getEmptyBytes())
    }

    private val requestCode = byteArrayOf(0xAA.toByte(), 0x80.toByte())
    private val responseCode = byteArrayOf(0xAA.toByte(), 0x81.toByte())

    fun matchesResponse(response: ByteArray): Boolean {
        // The reply's body is not inspected, so a match signals only that a reply of this type
        // arrived.
        return PacketCodec.headerMatches(response, responseCode)
    }
}
