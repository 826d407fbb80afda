/*
 * Builds a request whose payload names one audio source. The payload is the source's index as one
 * byte, followed by its MAC address bytes. The reply check sits in the companion object, so it
 * works without a task instance.
 */
package ui

import app.ble.protocol.PacketCodec
import app.tws.AudioSource

data class ReconnectAudioSourceTask(val audioSource: AudioSource) : BaseTask() {
    override fun buildRequest(): ByteArray {
        val bytes = mutableListOf<Byte>()
        // If index is an Int, toByte keeps only its low eight bits, so 300 would be sent as 44.
        bytes.add(audioSource.index.toByte())
        bytes.addAll(audioSource.macAddress)
        val payload = bytes.toByteArray()
        return PacketCodec.buildPacket(requestCode, payload)
    }

    companion object {
        private val requestCode = byteArrayOf(0xAA.toByte(), 0x88.toByte())
        private val responseCode = byteArrayOf(0xAA.toByte(), 0x89.toByte())

        /**
         * Compares the header with the companion's response code through
         * PacketCodec.headerMatches.
         */
        fun matchesResponse(response: ByteArray): Boolean {
            return PacketCodec.headerMatches(response, responseCode)
        }
    }
}
