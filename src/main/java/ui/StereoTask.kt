/*
 * Requests left and right earbud status with an empty-payload packet. The reply is walked with a
 * running index, decoding each side's channel, battery, colour, Bluetooth text and firmware string
 * into a pair of TwsInfo. Any parse error becomes null.
 */
package ui

import app.logging.Logger2
import app.ble.protocol.PacketCodec
import app.tws.AudioChannel
import app.tws.TwsInfo
import app.util.ByteCodec

data object StereoTask : BaseTask() {

    val request = byteArrayOf(0xAA.toByte(), 0x48)
    val responseMarker = byteArrayOf(0xAA.toByte(), 0x49)

    /**
     * The bytes are reversed before decoding, so the field is read in the opposite order from its
     * order in the reply.
     */
    private fun decodeText(byteArray: List<Byte>) = ByteCodec.decodeString(byteArray.reversed().toByteArray())

    override fun buildRequest(): ByteArray =
        PacketCodec.buildPacket(request, PacketCodec.getEmptyBytes())

    fun isResponseValid(response: ByteArray): Boolean {
        return PacketCodec.headerMatches(response, commandPayload = responseMarker)
    }

    fun parseStereoInfo(response: ByteArray): Pair<TwsInfo, TwsInfo>? {
        return if (response.size > 5) {
            try {
                var i = 5
                val lBattery: Int
                val rBattery: Int
                val lChannel: AudioChannel
                val rChannel: AudioChannel
                val lColor: Int
                val rColor: Int
                val lFW: String
                val rFW: String
                val lBT: String
                val rBT: String

                // Only the byte at index 5 is a pairing flag, and it is used for both sides.
                val isLPaired: Boolean = ByteCodec.toUnsignedInt(response[i]).let { it == 1 }
                i++  // 6

                lChannel = ByteCodec.toUnsignedInt(response[i++]).toChannel()
                lBattery = ByteCodec.toUnsignedInt(response[i++])

                lColor = ByteCodec.toUnsignedInt(response[i++]).toColor()
                // The left Bluetooth field ends at fixed index 15, so starting from index 9 it
                // spans six bytes, the same width as the right side's field.
                val lbsBT = response.toList().subList(i, 15)
                i += lbsBT.size

                lBT = decodeText(lbsBT)
                // The length byte at index 15 sets the firmware size. For example, a value of 4
                // reads bytes 16 to 19 and moves i to 20.
                val bts = ByteCodec.toUnsignedInt(response[i++])
                lFW = String(response.toList().subList(16, 16 + bts).toByteArray())
                i += bts

                rChannel = ByteCodec.toUnsignedInt(response[i++]).toChannel()
                rBattery = ByteCodec.toUnsignedInt(response[i++])
                rColor = ByteCodec.toUnsignedInt(response[i++]).toColor()
                // Right-side fields come in the same order, but their start depends on the left
                // firmware length.
                val rbsBT = response.toList().subList(i, i + 6)
                rBT = decodeText(rbsBT)
                i += rbsBT.size
                val rfs = ByteCodec.toUnsignedInt(response[i++])
                val bytes = response.toList().subList(i, i + rfs)
                val decoded = bytes.toByteArray()
                rFW = String(decoded)

                Pair(
                    TwsInfo(isLPaired, lChannel, lBattery, lColor, lFW, lBT),
                    TwsInfo(isLPaired, rChannel, rBattery, rColor, rFW, rBT),
                )
            } catch (e: Exception) {
                // A short or malformed reply makes indexing or subList throw. The message is
                // logged and the whole result becomes null.
                Logger2.debug(e.message)
                null
            }
        } else null
    }
}
