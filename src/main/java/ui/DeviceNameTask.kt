/*
 * Requests the device name and decodes the reply as UTF-8 text starting at byte 5, after removing
 * two fixed substrings.
 */
package ui

import app.ble.protocol.PacketCodec

data object DeviceNameTask : BaseTask() {
    val command = byteArrayOf(0xAA.toByte(), 0x64.toByte())
    val expectedResponse = byteArrayOf(0xAA.toByte(), 0x65.toByte())
    private val extraCommand = byteArrayOf(0xAA.toByte(), 0x66.toByte())
    val otherCommand = byteArrayOf(0xAA.toByte(), 0x67.toByte())

    override fun buildRequest(): ByteArray = PacketCodec.buildPacket(command, PacketCodec.getEmptyBytes())

    fun matchesResponse(response: ByteArray): Boolean = PacketCodec.headerMatches(response, expectedResponse)

    /**
     * Both substrings are removed wherever they occur in the name, ignoring case, and not only at
     * the start.
     */
    private fun stripDeviceNamePrefix(name: String): String {
        return name
            .replace("LV ", "", ignoreCase = true)
            .replace("- Find My.", "", ignoreCase = true)
    }

    fun parseDeviceName(response: ByteArray): String {
        // Replies of five bytes or fewer return an empty string.
        if (response.size > 5) {
            val nameBytes = response.toList().subList(5, response.size).toByteArray()
            return stripDeviceNamePrefix(String(nameBytes, Charsets.UTF_8))
        }

        return ""
    }
}
