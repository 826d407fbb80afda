/*
 * Plain JUnit checks of the speaker protocol's byte frames. Two requests are built and compared
 * byte for byte, one audio-source reply is parsed, and the status, validation and battery decoders
 * are each tried once.
 */
package ui

import app.ble.protocol.PacketCodec
import app.tws.ConnectionState2
import app.tws.Interval
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SpeakerTaskFrameTest {

    /**
     * Takes Ints so that values above 0x7F, such as 0xAA, can be written as they are; toByte keeps
     * their low eight bits.
     */
    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    @Test
    fun setStandbyFrameCarriesChecksumLengthAndPayload() {
        // 0xAA + 0x62 + payload 2 + length 1 = 271, complement to 512 = 0xF1
        assertArrayEquals(bytes(0xAA, 0x62, 0xF1, 0x01, 0x00, 0x02), SetStandByTimeTask(Interval.ONE_HOUR).buildRequest())
        // 0xAA + 0x44 = 238, complement to 256 = 0x12
        assertArrayEquals(bytes(0xAA, 0x44, 0x12, 0x00, 0x00), BatteryTask.buildRequest())
    }

    @Test
    fun audioSourceReplyIsParsed() {
        // The asserts pin index 3, the MAC bytes 1 to 6, the connected state and the name "Me",
        // all taken from this one reply.
        val reply = bytes(0xAA, 0x85, 0x00, 0x0D, 0x00, 1, 3, 1, 1, 2, 3, 4, 5, 6, 2, 'M'.code, 'e'.code)
        assertTrue(AudioSourcesTask.matchesResponse(reply))
        val source = AudioSourcesTask.parseAudioSources(reply).single()
        assertEquals(3, source.index)
        assertEquals("Me", source.name)
        assertEquals(ConnectionState2.CONNECTED, source.state)
        assertEquals(bytes(1, 2, 3, 4, 5, 6).toList(), source.macAddress)
    }

    @Test
    fun statusAndBatteryBytesAreDecoded() {
        assertEquals("Checksum error", PacketCodec.parseStatus(bytes(0xAA, 0x63, 0, 1, 0, 2)).errorMessage)
        // A frame of the single byte 0xAA must not validate.
        assertFalse(PacketCodec.validateResponse(bytes(0xAA), bytes(0xAA)).first)
        // 0xD0 is 0x80 plus 80, and the expected pair is (80, true).
        assertEquals(Pair(80, true), BatteryTask.parseBatteryLevel(bytes(0xAA, 0x45, 0, 1, 0, 0xD0)))
    }
}
