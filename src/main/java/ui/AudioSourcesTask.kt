/*
 * Asks the device for its list of audio sources and decodes the reply into AudioSource values.
 * buildRequest sends the two-byte command with an empty payload. A caller checks a reply with
 * matchesResponse before passing it to parseAudioSources, which walks the variable-length records
 * that follow the header.
 */
package ui

import app.logging.Logger2
import app.ble.protocol.PacketCodec
import app.tws.AudioSource
import app.tws.ConnectionState2
import app.util.ByteCodec

data object AudioSourcesTask : BaseTask() {
    val command = byteArrayOf(0xAA.toByte(), 0x84.toByte())
    val expectedResponse = byteArrayOf(0xAA.toByte(), 0x85.toByte())

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(command, PacketCodec.getEmptyBytes())

    fun matchesResponse(response: ByteArray): Boolean = PacketCodec.headerMatches(response, expectedResponse)

    fun parseAudioSources(response: ByteArray): List<AudioSource> {
        val audioSources = mutableListOf<AudioSource>()

        // Byte 5 holds the record count, so replies of five bytes or fewer yield an empty list.
        if (response.size > 5) {
            val totalSources = ByteCodec.toUnsignedInt(response[5])
            if (totalSources == 0) {
                return audioSources
            }

            try {
                var bytesRead = 6

                // Each record is index (1 byte), state (1), MAC (6), name length (1), then the
                // name, so a record with a 3-byte name takes 11 bytes and the next record starts
                // at offset 17.
                for (i in 0 until totalSources) {
                    val index = ByteCodec.toUnsignedInt(response[bytesRead])
                    // Only a state byte of exactly 1 counts as connected; every other value is
                    // disconnected.
                    val state = if (ByteCodec.toUnsignedInt(response[bytesRead + 1]) == 1) {
                        ConnectionState2.CONNECTED
                    } else {
                        ConnectionState2.DISCONNECTED
                    }

                    val macAddress = response.toList().subList(bytesRead + 2, bytesRead + 8)
                    bytesRead += 8
                    val nameLength = ByteCodec.toUnsignedInt(response[bytesRead])
                    val nameBytes = response.toList().subList(bytesRead + 1, bytesRead + 1 + nameLength)
                    val name = String(nameBytes.toByteArray(), Charsets.UTF_8)
                    bytesRead += 1 + nameLength

                    audioSources.add(AudioSource(index, name, macAddress, state))
                }
            } catch (exception: Exception) {
                // A reply shorter than its count claims raises an index error inside the loop; it
                // is logged and the records decoded so far are returned.
                Logger2.debug(exception.message)
            }
        }

        return audioSources
    }
}
