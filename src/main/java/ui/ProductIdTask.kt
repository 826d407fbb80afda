/*
 * A single shared object that requests the product identifier with an empty payload. It recognises
 * the reply by header comparison, then decodes every byte after the header as UTF-8 text.
 */
package ui

import app.ble.protocol.PacketCodec

data object ProductIdTask : BaseTask() {
    override fun buildRequest(): ByteArray {
        val requestCode = byteArrayOf(0xAA.toByte(), 0x70.toByte())
        return PacketCodec.buildPacket(requestCode, PacketCodec.getEmptyBytes())
    }

    private val requestCode = byteArrayOf(0xAA.toByte(), 0x70.toByte())
    private val responseCode = byteArrayOf(0xAA.toByte(), 0x71.toByte())

    fun matchesResponse(response: ByteArray): Boolean {
        return PacketCodec.headerMatches(response, responseCode)
    }

    fun parseProductId(response: ByteArray):String
    {
        //skip header, pos 5 is the start of payload
        if(response.size > 5)
        {
            val bytesLeft = response.toMutableList()
            // For a nine-byte response this keeps indices 5 to 8, giving a four-byte string.
            // Malformed UTF-8 becomes replacement characters rather than an error.
            val result = bytesLeft.subList(5, response.size)
            return String(result.toByteArray(), charset = Charsets.UTF_8)
        }
        else
        {
            return ""
        }
    }
}
