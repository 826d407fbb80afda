/*
 * A single shared object that requests a state with a fixed header and no payload. It recognises
 * the reply by header and reads its final byte as the flag.
 */
package ui

import app.ble.protocol.PacketCodec
import app.util.ByteCodec

data object RingLightsAnimationTask : BaseTask() {
    override fun buildRequest(): ByteArray {
        val requestCode = byteArrayOf(0xAA.toByte(), 0x6C.toByte())
        return PacketCodec.buildPacket(requestCode, PacketCodec.getEmptyBytes())
    }

    val requestCode = byteArrayOf(0xAA.toByte(), 0x6C.toByte())
    val responseCode = byteArrayOf(0xAA.toByte(), 0x6D.toByte())

    fun matchesResponse(response: ByteArray): Boolean {
        return PacketCodec.headerMatches(response, responseCode)
    }

    fun isEnabled(response: ByteArray):Boolean
    {
        val count = response.size
        val byte = response[count - 1]
        // Converting through toUnsignedInt compares the byte in the range 0 to 255. Any value
        // other than 0x01 reads as false, and an empty response throws.
        return ByteCodec.toUnsignedInt(byte) == 0x01
    }
}
