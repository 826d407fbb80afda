package app.ble.scan

import app.tws.ScanInformation
import app.util.ByteCodec.byteToHex
import app.util.ByteCodec.byteToInt
import app.util.ByteCodec.bytesToHex
import app.util.ByteCodec.intToHex
import java.math.BigInteger

/**
 * Utility for parsing BLE scan records and extracting structured device metadata.
 *
 * This parser analyzes manufacturer-specific advertisement bytes, interprets raw hex patterns,
 * and returns a populated [ScanInformation] object if the scan matches expected device formatting.
 */


object ScanRecordParser {



    /**
     * Parses the scan record into a [ScanInformation] object.
     *
     * @param scanRecord The raw advertisement record.
     * @param deviceName The advertised device name.
     * @return ScanInformation with all parsed metadata, or invalid if parsing fails
     */
    fun parse(scanRecord: ByteArray, deviceName: String): ScanInformation {
        // The index arithmetic below treats the hex string as three characters per byte, two hex
        // digits and a separator.
        val sanitizedHex = scanRecord.bytesToHex()
        val manufacturerNamePattern = listOf("26:0A", "01:00", "02").joinToString(":")
        var macAddress: String
        if (sanitizedHex.contains(manufacturerNamePattern)) {
            val macStartPattern = "20:04:04"
            val macStartIndex = sanitizedHex.indexOf(macStartPattern)
            // Six bytes (18 characters) must precede the marker. A missing marker gives -1 and
            // fails here too.
            if (macStartIndex < 18) {
                return ScanInformation(isValidDevice = false)
            }

            // Build MAC address from previous 6 triplets
            macAddress = ((macStartIndex - 2) downTo macStartIndex - 18 step 3)
                .joinToString(":") { i -> "" + sanitizedHex[i - 1] + sanitizedHex[i] }

            val deviceStartIndex = sanitizedHex.indexOf(manufacturerNamePattern) + manufacturerNamePattern.length
            // Only the first byte is guarded here. Later reads past the end throw and are caught
            // below.
            if (sanitizedHex.length < deviceStartIndex + 2) {
                return ScanInformation(isValidDevice = true, macAddress = macAddress)
            }

            try {
                // deviceStartIndex sits on the separator after the pattern. So +1..+2, +4..+5 and
                // +7..+8 are the first three bytes after it.
                val skuIDChars = sanitizedHex[deviceStartIndex + 1] to sanitizedHex[deviceStartIndex + 2]
                val skuID = skuIDChars.toList().joinToString("")
                val checksumChar1 = sanitizedHex[deviceStartIndex + 4]
                val checksumChar2 = sanitizedHex[deviceStartIndex + 5]
                val checksumChar = Pair(checksumChar1, checksumChar2).toList().joinToString("")
                var modeChar = sanitizedHex[deviceStartIndex + 7]
                var modeChar2 = sanitizedHex[deviceStartIndex + 8]
                val mode = Pair(modeChar, modeChar2).toList().joinToString("")

                //t1 : Handles if the device uses bluetooth classic to connect
                val invalidChecksum = computeChecksumHex(deviceName)
                // The device is flagged as classic when either the second or the third byte equals
                // the name checksum.
                val deviceWork = if (checksumChar == invalidChecksum) true else mode == invalidChecksum

                //t2 : Extract serial number and pairing mode
                val serialStartIndex = deviceStartIndex + 10
                // This takes two bytes with the separator removed, for example "AB:CD" becomes
                // "ABCD".
                val serialNumber = sanitizedHex.substring(serialStartIndex, serialStartIndex + 5).replace(":", "")
                val pairingPattern = listOf("02:01:18", "03:03:0F:18").joinToString(":")
                val pairingIndex = sanitizedHex.indexOf(pairingPattern)
                if (pairingIndex < 0) {
                    return ScanInformation(isValidDevice = false)
                }
                val afterPairing = pairingIndex + pairingPattern.length + 1
                // Fewer than 15 tokens throws, and the record is then reported invalid.
                val pairingTokens = sanitizedHex.substring(afterPairing).split(":").subList(0, 15)
                val preConnectMode = listOf(pairingTokens[2], pairingTokens[3]).joinToString(":") == "06:00"

                return ScanInformation(
                    isValidDevice = true,
                    macAddress = macAddress,
                    skuID = skuID,
                    isConnectBTClassic = deviceWork,
                    isPairingMode = preConnectMode,
                    serialNumber = serialNumber
                )
            } catch (e: IndexOutOfBoundsException) {
                // A record cut short inside these fields is invalid. Yet one that ends right after
                // the pattern was accepted above with only the MAC.
                return ScanInformation(isValidDevice = false)
            }
        }
        return ScanInformation(isValidDevice = false)
    }



    /**
     * Returns a checksum hex string computed from the device name.
     * If either received byte pair matches this checksum, the device is flagged as connecting over bluetooth classic.
     *
     * @param deviceName The advertised device name.
     * @return A checksum string.
     */
    private fun computeChecksumHex(deviceName: String): String {
        val bytes = deviceName.toByteArray()
        var sumLSB = 0
        // At most the first 31 encoded bytes of the name are summed.
        for (i in 0 until 31.coerceAtMost(bytes.size)) {
            sumLSB += bytes[i].byteToInt()
        }
        // Negating makes the low byte cancel the sum modulo 256. A sum of 300 gives 0xD4 (212),
        // because 300 + 212 = 512.
        val complement = -sumLSB
        val hex = intToHex(complement.toInt())
        return BigInteger(hex, 16).toByte().byteToHex()
    }



}
