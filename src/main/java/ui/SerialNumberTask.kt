/*
 * Builds an empty-payload serial-number query, checks that a reply carries the matching response
 * header, and reads the serial number as text from byte 5 onward.
 */
package ui

import app.ble.protocol.PacketCodec

data object SerialNumberTask : BaseTask() {

    private val request = byteArrayOf(0xAA.toByte(), 0x78)
    private val responseMarker = byteArrayOf(0xAA.toByte(), 0x79)

    override fun buildRequest(): ByteArray {
        return PacketCodec.buildPacket(request, PacketCodec.getEmptyBytes())
    }

    fun isResponseValid(response: ByteArray): Boolean {
        return PacketCodec.headerMatches(response, responseMarker)
    }

    /**
     * A reply of five bytes or fewer yields an empty string instead of throwing.
     */
    fun parseSerialNumber(response: ByteArray): String = if (response.size > 5) {
        String(response.toList().subList(5, response.size).toByteArray())
    } else ""
}
