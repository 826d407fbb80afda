/*
 * Queries the current standby timeout with an empty-payload packet. Once a reply passes the header
 * check, its last byte is decoded into an Interval by comparing it with each constant's ordinal.
 */
package ui

import app.ble.protocol.PacketCodec
import app.tws.Interval
import app.util.ByteCodec

data object StandByTimeTask : BaseTask() {

    val request: ByteArray = byteArrayOf(0xAA.toByte(), 0x60)
    val responseMarker: ByteArray = byteArrayOf(0xAA.toByte(), 0x61)

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(request, PacketCodec.getEmptyBytes())

    fun isResponseValid(response: ByteArray): Boolean {
        return PacketCodec.headerMatches(response, commandPayload = responseMarker)
    }

    fun parseStandByTime(response: ByteArray): Interval {
        // Only the final byte is read, and an empty response throws here. A value equal to no
        // Interval ordinal falls back to NEVER.
        val timeIndex = ByteCodec.toUnsignedInt(response[response.size - 1])
        return when (timeIndex) {
            Interval.NEVER.ordinal -> Interval.NEVER
            Interval.FIFTEEN_MINUTES.ordinal -> Interval.FIFTEEN_MINUTES
            Interval.THIRTY_MINUTES.ordinal -> Interval.THIRTY_MINUTES
            Interval.ONE_HOUR.ordinal -> Interval.ONE_HOUR
            Interval.TWO_HOURS.ordinal -> Interval.TWO_HOURS
            else -> Interval.NEVER
        }
    }
}
