/*
 * Builds a request to disconnect one audio source, given by its index and MAC address, and
 * recognises the matching reply header.
 */
package ui

import app.ble.protocol.PacketCodec
import app.tws.AudioSource

data class DisconnectAudioSourcesTask(val audioSource: AudioSource) : BaseTask() {
    override fun buildRequest(): ByteArray {
        // The index is truncated to a single byte and placed before the MAC bytes.
        val payload = mutableListOf<Byte>().apply {
            add(audioSource.index.toByte())
            addAll(audioSource.macAddress)
        }.toByteArray()

        return PacketCodec.buildPacket(command, payload)
    }

    companion object {
        private val command = byteArrayOf(0xAA.toByte(), 0x94.toByte())
        private val expectedResponse = byteArrayOf(0xAA.toByte(), 0x95.toByte())

        fun matchesResponse(response: ByteArray): Boolean =
            PacketCodec.headerMatches(response, expectedResponse)
    }
}
