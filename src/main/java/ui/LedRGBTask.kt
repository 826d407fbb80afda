/*
 * Builds a request from the first command with an empty payload; this object offers no response
 * matching or parsing.
 */
package ui

import app.ble.protocol.PacketCodec

data object LedRGBTask : BaseTask() {
    val command = byteArrayOf(0xAA.toByte(), 0x8A.toByte())
    val alternateCommand = byteArrayOf(0xAA.toByte(), 0x8B.toByte())
    private val extraCommand = byteArrayOf(0xAA.toByte(), 0x82.toByte())
    private val extraAlternateCommand = byteArrayOf(0xAA.toByte(), 0x83.toByte())

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(command, PacketCodec.getEmptyBytes())
}
