/*
 * Builds the MAC address request with an empty payload; no reply handling is defined here.
 */
package ui

import app.ble.protocol.PacketCodec

data object MacAddressTask : BaseTask() {
    private val command = byteArrayOf(0xAA.toByte(), 0x46.toByte())
    private val expectedResponse = byteArrayOf(0xAA.toByte(), 0x47.toByte())

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(command, PacketCodec.getEmptyBytes())
}
