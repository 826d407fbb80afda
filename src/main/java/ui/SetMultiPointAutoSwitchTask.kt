/*
 * Sends an on/off setting as a one-byte payload, 1 for on and 0 for off, after a two-byte command.
 * The device's acknowledgement is recognised by its own two-byte response header.
 */
package ui

import app.ble.protocol.PacketCodec

data class SetMultiPointAutoSwitchTask(private val state: Boolean) : BaseTask() {

    companion object {
        private val command: ByteArray = byteArrayOf(0xAA.toByte(), 0x6A)
        private val onPayload: ByteArray = byteArrayOf(1)
        private val offPayload: ByteArray = byteArrayOf(0)
        private val expectedResponse: ByteArray = byteArrayOf(0xAA.toByte(), 0x6B)

        /**
         * This lives in the companion, so a reply can be matched without the instance that sent
         * the request.
         */
        fun matchesResponse(response: ByteArray): Boolean {
            return PacketCodec.headerMatches(response, commandPayload = expectedResponse)
        }
    }

    override fun buildRequest(): ByteArray =
        PacketCodec.buildPacket(command, if (state) onPayload else offPayload)
}
