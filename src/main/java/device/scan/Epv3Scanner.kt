/*
 * Turns a BLE scan result into an Epv3Device when the manufacturer data under manufacturerId
 * contains one of the byte sequences in prefixes. The bytes after a leading span of the prefix's
 * length are decoded as text and stored as the sku.
 */
package device.scan

import android.annotation.SuppressLint
import bluetooth.BleScanResult
import com.galtaren.epv3Data.model.Epv3Device

class Epv3Scanner {

    private val manufacturerId = 2598

    private val prefixes: Array<ByteArray> = arrayOf(
        byteArrayOf('e'.code.toByte(), 'p'.code.toByte(), 'v'.code.toByte(), '3'.code.toByte()), // "epv3"
    )

    /**
     * Drops the leading prefixes[0].size bytes, whatever they hold. Data no longer than that, such
     * as exactly four bytes, gives null, and parseDevice then returns null.
     */
    private fun stripPrefix(manufacturerData: ByteArray): ByteArray? {
        if (manufacturerData.size > prefixes[0].size) {
            val cleanedData = ByteArray(manufacturerData.size - prefixes[0].size)
            System.arraycopy(
                manufacturerData, prefixes[0].size, cleanedData, 0,
                cleanedData.size
            )
            return cleanedData
        }
        return null
    }

    /**
     * Tries every start offset, copying each window before comparing. For example, a 6-byte array
     * and a 4-byte sequence check offsets 0, 1 and 2.
     */
    private fun containsSequence(array: ByteArray, subArray: ByteArray): Boolean {
        if (array.size < subArray.size) {
            return false
        }
        for (i in 0 until array.size - subArray.size + 1) {
            val subArrayCandidate = ByteArray(subArray.size)
            System.arraycopy(array, i, subArrayCandidate, 0, subArray.size)
            if (subArrayCandidate.contentEquals(subArray)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the index of the first prefix found anywhere in the data, or -1 for null data or no
     * match.
     */
    private fun findPrefixIndex(manufacturerData: ByteArray?): Int {
        if (manufacturerData == null) {
            return -1
        }

        for (i in prefixes.indices) {
            if (manufacturerData.size >= prefixes[i].size && containsSequence(
                    manufacturerData,
                    prefixes[i]
                )
            ) {
                return i
            }
        }

        return -1
    }

    @SuppressLint("MissingPermission")
    fun parseDevice(lvcScanResult: BleScanResult): Epv3Device? {
        val manufacturerData =
            lvcScanResult.scanRecord.manufacturerSpecificData[manufacturerId]
        if (findPrefixIndex(manufacturerData) >= 0) {

            stripPrefix(manufacturerData!!)?.let { data ->
                val serialID = data.decodeToString()

                // A missing name makes the whole call return null; a null address makes !! throw.
                return Epv3Device(
                    name = lvcScanResult.device.name ?: return null,
                    bleAddress = lvcScanResult.device.address!!,
                    sku = serialID,
                    immutableLastUseTimestamp = 0L,
                    immutableIsConnected = false,
                )
            }
        }
        return null
    }

}
