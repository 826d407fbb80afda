/*
 * Maps a standby Interval to a one-byte payload code and wraps it with the standby command into a
 * packet. The companion recognises the device's reply by its response header.
 */
package ui

import app.ble.protocol.PacketCodec
import app.tws.Interval

data class SetStandByTimeTask(private val time: Interval) : BaseTask() {

    companion object {
        /**
         * The codes 0 through 4 are fixed here for each constant and do not depend on the order in
         * which Interval is declared.
         */
        private val fifteenMinutesPayload: ByteArray = byteArrayOf(0)
        private val thirtyMinutesPayload: ByteArray = byteArrayOf(1)
        private val oneHourPayload: ByteArray = byteArrayOf(2)
        private val twoHoursPayload: ByteArray = byteArrayOf(3)
        private val neverPayload: ByteArray = byteArrayOf(4)
        private val command: ByteArray = byteArrayOf(0xAA.toByte(), 0x62)
        private val expectedResponse: ByteArray = byteArrayOf(0xAA.toByte(), 0x63)

        fun matchesResponse(response: ByteArray): Boolean {
            return PacketCodec.headerMatches(response, commandPayload = expectedResponse)
        }
    }

    override fun buildRequest(): ByteArray {
        // This when has no else branch, so adding a constant to Interval stops compilation until
        // it is given a code here.
        val payload = when (time) {
                Interval.FIFTEEN_MINUTES -> fifteenMinutesPayload
                Interval.THIRTY_MINUTES -> thirtyMinutesPayload
                Interval.ONE_HOUR -> oneHourPayload
                Interval.TWO_HOURS -> twoHoursPayload
                Interval.NEVER -> neverPayload
            }
        return PacketCodec.buildPacket(command, payload)
    }
}
