/*
 * A single shared object that asks for a state with a fixed-header request and no payload.
 * matchesResponse identifies the reply by its header, and isEnabled reads the reply's last byte.
 * The reply header differs from the request header only in its second byte.
 */
package ui

import app.ble.protocol.PacketCodec
import app.util.ByteCodec

data object MultiPointTask : BaseTask() {
    override fun buildRequest(): ByteArray {
        val requestCode = byteArrayOf(0xAA.toByte(), 0x90.toByte())
        return PacketCodec.buildPacket(requestCode, PacketCodec.getEmptyBytes())
    }

    val requestCode = byteArrayOf(0xAA.toByte(), 0x90.toByte())
    val responseCode = byteArrayOf(0xAA.toByte(), 0x91.toByte())
    private val altRequestCode = byteArrayOf(0xAA.toByte(), 0x92.toByte())
    private val altResponseCode = byteArrayOf(0xAA.toByte(), 0x93.toByte())
    private val enableValue = byteArrayOf(0x01.toByte())
    private val disableValue = byteArrayOf(0x00.toByte())

    fun matchesResponse(response: ByteArray): Boolean {
        return PacketCodec.headerMatches(response, responseCode)
    }

    fun isEnabled(response: ByteArray):Boolean
    {
        val count = response.size
        // Only the final byte is read, whatever the length. An empty array throws because the
        // index is -1.
        val byte = response[count - 1]
        // Only 0x01 gives true. A reply ending in 0x00 or 0x02 gives false.
        return ByteCodec.toUnsignedInt(byte) == 0x01
    }
}
