/*
 * Builds a request to delete one audio source, identified by its index and MAC, and recognises the
 * reply header.
 */
package ui

import app.ble.protocol.PacketCodec
import app.tws.AudioSource

data class DeleteAudioSourcesTask(val audioSource: AudioSource) : BaseTask() {
    override fun buildRequest(): ByteArray {
        // The payload is the index cut to one byte, followed by the MAC bytes, which makes seven
        // bytes for a six-byte MAC.
        val payload = mutableListOf<Byte>().apply {
            add(audioSource.index.toByte())
            addAll(audioSource.macAddress)
        }.toByteArray()

        return PacketCodec.buildPacket(command, payload)
    }

    /**
     * Matching lives in the companion, so a reply can be checked without an instance.
     */
    companion object {
        private val command = byteArrayOf(0xAA.toByte(), 0x86.toByte())
        private val expectedResponse = byteArrayOf(0xAA.toByte(), 0x87.toByte())

        fun matchesResponse(response: ByteArray): Boolean =
            PacketCodec.headerMatches(response, expectedResponse)
    }
}
