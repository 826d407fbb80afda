/*
 * A single shared object that builds a fixed two-byte-header request with an empty payload. It
 * recognises the reply by its header, which differs from the request header only in its second
 * byte, and reads the reply's final byte as an on/off flag.
 */
package ui

import app.ble.protocol.PacketCodec
import app.util.ByteCodec

data object MultiPointAutoSwitchTask : BaseTask() {
    override fun buildRequest(): ByteArray {
        val requestCode = byteArrayOf(0xAA.toByte(), 0x68.toByte())
        // The payload is whatever PacketCodec.getEmptyBytes returns, so the request carries no
        // value to set.
        return PacketCodec.buildPacket(requestCode, PacketCodec.getEmptyBytes())
    }

    val requestCode = byteArrayOf(0xAA.toByte(), 0x68.toByte())
    val responseCode = byteArrayOf(0xAA.toByte(), 0x69.toByte())

    fun matchesResponse(response: ByteArray): Boolean {
        return PacketCodec.headerMatches(response, responseCode)
    }

    fun isEnabled(response: ByteArray):Boolean
    {
        // the last byte carries the state, 0x01 means on
        val count = response.size
        // An empty response makes count minus one equal to -1, so indexing throws instead of
        // returning false.
        val byte = response[count - 1]
        return ByteCodec.toUnsignedInt(byte) == 0x01
    }
}
