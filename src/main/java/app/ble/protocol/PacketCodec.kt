package app.ble.protocol

import ui.AudioSourcesTask
import ui.BatteryTask
import ui.DeviceNameTask
import ui.FindMyTask
import ui.LedRGBTask
import ui.MultiPointAutoSwitchTask
import ui.MultiPointTask
import ui.RingLightsAnimationTask
import ui.StandByTimeTask
import ui.StereoTask
import ui.SystemSoundTask
import app.tws.ResultCommand
import app.util.ByteCodec.byteToInt
import app.util.ByteCodec.intToHex
import java.math.BigInteger

/**
 * Utility for encoding/decoding BLE packets.
 *
 * Supports header matching, status parsing, and command building.
 */


/**
 * Contains all supported command types and utility methods
 * for decoding headers and calculating checksums.
 */
object PacketCodec {

    /**
     * Enum representing all supported BLE response types.
     */
    enum class ResponseType {
        RET_PAIRING_LIST,
        RET_MULTIPOINT_AUTO_SWITCH,
        RET_RINGLIGHTS_ANIMATION,
        RET_STANDBY_TIME,
        RET_SYSTEM_SOUND,
        RET_DEVICE_NAME,
        RET_LED_RGB,
        RET_FIND_MY,
        RET_MULTI_POINT,
        RET_BATTERY,
        RET_TWS_INFO
    }



    private val EMPTY_BYTES = byteArrayOf()

    fun getEmptyBytes(): ByteArray = EMPTY_BYTES



    /**
     * Map from each response header to its [ResponseType].
     */
    private val headerToCommandMap: Map<ByteArray, ResponseType> = mapOf(
        AudioSourcesTask.expectedResponse to ResponseType.RET_PAIRING_LIST,
        MultiPointAutoSwitchTask.responseCode to ResponseType.RET_MULTIPOINT_AUTO_SWITCH,
        RingLightsAnimationTask.responseCode to ResponseType.RET_RINGLIGHTS_ANIMATION,
        StandByTimeTask.responseMarker to ResponseType.RET_STANDBY_TIME,
        SystemSoundTask.expectedResponse to ResponseType.RET_SYSTEM_SOUND,
        DeviceNameTask.expectedResponse to ResponseType.RET_DEVICE_NAME,
        LedRGBTask.alternateCommand to ResponseType.RET_LED_RGB,
        FindMyTask.expectedResponse to ResponseType.RET_FIND_MY,
        MultiPointTask.responseCode to ResponseType.RET_MULTI_POINT,
        BatteryTask.expectedResponse to ResponseType.RET_BATTERY,
        StereoTask.responseMarker to ResponseType.RET_TWS_INFO
    )



    /**
     * Map from each [ResponseType] to its associated request header.
     */
    private val commandToHeaderMap: Map<ResponseType, ByteArray> = mapOf(
        ResponseType.RET_PAIRING_LIST to AudioSourcesTask.command,
        ResponseType.RET_MULTIPOINT_AUTO_SWITCH to MultiPointAutoSwitchTask.requestCode,
        ResponseType.RET_RINGLIGHTS_ANIMATION to RingLightsAnimationTask.requestCode,
        ResponseType.RET_STANDBY_TIME to StandByTimeTask.request,
        ResponseType.RET_SYSTEM_SOUND to SystemSoundTask.command,
        ResponseType.RET_DEVICE_NAME to DeviceNameTask.otherCommand,
        ResponseType.RET_LED_RGB to LedRGBTask.command,
        ResponseType.RET_FIND_MY to FindMyTask.command,
        ResponseType.RET_MULTI_POINT to MultiPointTask.requestCode,
        ResponseType.RET_BATTERY to BatteryTask.command,
        ResponseType.RET_TWS_INFO to StereoTask.request
    )



    /**
     * Finds the [ResponseType] for a given response header, if matched.
     *
     * @param headerResponse First two bytes of a response.
     * @return [Pair] containing match result and corresponding [ResponseType].
     */
    private fun matchHeader(headerResponse: ByteArray): Pair<Boolean, ResponseType?> {
        // ByteArray keys compare by identity, so a lookup by content must scan the keys. The first
        // match in declaration order wins. The later get works only because it reuses the same key
        // instance.
        for (header in headerToCommandMap.keys) {
            if (headerMatches(headerResponse, header)) {
                return Pair(true, headerToCommandMap[header])
            }
        }
        return Pair(false, null)
    }



    /**
     * Returns the length byte of the payload.
     */
    private fun sizeByte(size: Int): Byte {
        return size.toByte()
    }



    /**
     * Checks whether a response starts with the expected 2-byte header.
     *
     * @param response Received byte array.
     * @param commandPayload Expected header.
     * @return True if there's a match.
     */
    fun headerMatches(response: ByteArray, commandPayload: ByteArray): Boolean {
        // Only the first two bytes are compared, so an expected header of any other length never
        // matches.
        return (response.size >= 2 && byteArrayOf(response[0], response[1]).contentEquals(
            commandPayload
        ))
    }



    /**
     * Checks a response against the request currently sent.
     *
     * @param currentRequest Original command sent.
     * @param value Response bytes.
     * @return `true` with the response when its header is known and [currentRequest] does not start
     * with the request header paired to it; otherwise `false` with empty bytes.
     */
    fun validateResponse(
        currentRequest: ByteArray,
        value: ByteArray
    ): Pair<Boolean, ByteArray> {
        //t1: First lets check if the returned byte array have atlteast 2 bytes.
        if (value.size < 2) {
            // An array under two bytes cannot hold a header.
            return Pair(false, getEmptyBytes()) // early return, the array is too small.
        }

        //t1: We have a match for some response, let's take it and do some validations
        val result = matchHeader(byteArrayOf(value[0], value[1]))
        if (!result.first) {
            return Pair(false, getEmptyBytes())
        }

        //t0: Let's get the command used for such response Type
        val expectedCommand = getCommandHeader(result.second)

        // A response whose paired request header starts the current request is rejected
        if (expectedCommand != null && headerMatches(currentRequest, expectedCommand)) {
            return Pair(false, getEmptyBytes())
        }
        return Pair(true, value)
    }

    /**
     * A null type finds no entry and yields null.
     */
    private fun getCommandHeader(type: ResponseType?): ByteArray? = commandToHeaderMap[type]



    /**
     * Parses the last byte of a response to determine status code.
     *
     * @param response Response bytes.
     * @return [ResultCommand] indicating success or failure.
     */
    fun parseStatus(response: ByteArray): ResultCommand {
        if (response.isEmpty()) {
            return ResultCommand(false, "response empty")
        }
        // The status is always the last byte, so a one-byte response is read as a bare status
        // code.
        val result = response[response.size - 1]
        // Codes other than 0x00 to 0x03 all map to "Other error".
        return when (result.byteToInt()) {
            0x00 -> {
                ResultCommand(true)
            }

            0x01 -> {
                ResultCommand(false, "Length error")
            }

            0x02 -> {
                ResultCommand(false, "Checksum error")
            }

            0x03 -> {
                ResultCommand(false, "Parameter error")
            }

            else -> {
                ResultCommand(false, "Other error")
            }
        }
    }



    /**
     * Builds a full BLE packet with header, payload length, checksum, and payload.
     *
     * @param headerArray Command header bytes.
     * @param payload Raw payload bytes.
     * @return Complete packet byte array.
     */
    fun buildPacket(headerArray: ByteArray, payload: ByteArray): ByteArray {
        // Only the low 8 bits of the size are kept. A 300-byte payload encodes its length as 44.
        val lengthArray = sizeByte(payload.size)
        // The length goes out as two little-endian bytes, and the high byte is always zero.
        val smallEndianSize = byteArrayOf(lengthArray, 0x00.toByte())
        // The checksum covers the header, the payload and the low length byte, in that order. The
        // zero high byte adds nothing to the sum.
        val rawPacket = headerArray + payload + lengthArray
        var sumBytes = 0
        for (byte in rawPacket) {
            sumBytes += byte.byteToInt()
        }
        // The complement brings the total up to a multiple of 256. For a sum of 707, the next
        // multiple is 768, giving a checksum of 61. A sum already divisible by 256 gets 0.
        val complement = if (sumBytes % 256 != 0) {
            val next256 = (sumBytes / 256 + 1) * 256
            next256 - sumBytes
        } else 0

        val checksumHex = intToHex(complement)
        // The complement lies in 0..255. toByte keeps its bit pattern, so values above 127 become
        // negative as a signed Byte.
        val checksumByte = BigInteger(checksumHex, 16).toByte()
        // The wire order is header, checksum, length low byte, 0x00, then payload. This differs
        // from the order summed above.
        return headerArray + checksumByte + smallEndianSize + payload
    }

}
