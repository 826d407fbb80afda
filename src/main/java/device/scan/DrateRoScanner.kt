/*
 * Turns a BLE scan result into a DrateRoDevice. parseHorizonDevice first requires the manufacturer
 * data keyed 0 to exceed 12 bytes. It then walks the raw record with splitManufacturerData to
 * collect up to the first two manufacturer-specific fields. The number of fields found decides how
 * the source type, serial number, color and name are read. A device starts as BLACK and keeps that
 * color unless two fields are found.
 */
package device.scan

import android.annotation.SuppressLint
import android.util.SparseArray
import logging.AppLogger
import app.product.ProductColor
import bluetooth.BleScanResult
import com.galtaren.data.fendatro.model.DrateRoDevice

class DrateRoScanner {

    companion object

    /**
     * Returns a new array of length bytes starting at startIndex; System.arraycopy throws if the
     * range runs past the source.
     */
    private fun copyRange(scanRecord: ByteArray, startIndex: Int, length: Int) = ByteArray(length).apply {
        System.arraycopy(scanRecord, startIndex, this, 0, length)
    }

    /**
     * Walks length-prefixed AD fields, where each length byte counts the type byte plus the data.
     * For a field [0x05, 0xFF, 0x34, 0x12, 0xAA, 0xBB], the id is 0x1234 and the kept payload is
     * [0xAA, 0xBB]. It returns null only for a null record; on an index error, the fields gathered
     * so far are returned.
     */
    private fun splitManufacturerData(scanRecord: ByteArray?): List<ByteArray>? {
        var currentPos = 0
        var manufacturerDataCount = 0
        val manufacturerDataList = mutableListOf<ByteArray>()
        var mapAfterCut: SparseArray<ByteArray> = SparseArray()

        if (scanRecord == null) return null

        try {
            while (currentPos < scanRecord.size) {
                val length = scanRecord[currentPos++].toInt() and 0xFF
                // A zero length marks the end of the significant part of the record.
                if (length == 0) break

                val dataLength = length - 1
                val fieldName = scanRecord[currentPos++].toInt() and 0xFF

                if (fieldName == 0xFF) { // manufacturer specific data
                    val manufacturerId = ((scanRecord[currentPos + 1].toInt() and 0xFF) shl 8) +
                            (scanRecord[currentPos].toInt() and 0xFF)

                    // the payload follows the two bytes of the manufacturer id
                    val manufacturerDataBytes = copyRange(
                        scanRecord,
                        currentPos + 2, dataLength - 2
                    )

                    // only the first two manufacturer data fields are kept in the list
                    when (manufacturerDataCount) {
                        0 -> manufacturerDataList.add(manufacturerDataBytes)
                        1 -> manufacturerDataList.add(manufacturerDataBytes)
                    }
                    mapAfterCut.put(manufacturerId, manufacturerDataBytes)
                    manufacturerDataCount++
                }

                // currentPos already sits past the type byte, so adding the data length lands on
                // the next length byte.
                currentPos += length - 1
            }
        } catch (e: Exception) {
        }

        return manufacturerDataList
    }

    @SuppressLint("MissingPermission")
    fun parseHorizonDevice(lvcScanResult: BleScanResult): DrateRoDevice? {
        val manufacturerData =
            lvcScanResult.scanRecord.manufacturerSpecificData[0] ?: byteArrayOf()

        if (manufacturerData.size <= 12) return null

        val device = DrateRoDevice(
            name = lvcScanResult.device.name,
            bleAddress = lvcScanResult.device.address,
            drateRoSku = ProductColor.BLACK,
        )

        val manufacturerDataList = splitManufacturerData(lvcScanResult.scanRecord.bytes) ?: listOf()

        // With one field, it holds the source type followed by the serial. With two fields, the
        // first holds the source type and the second holds a 12-byte serial followed by the name.
        if (manufacturerDataList.isNotEmpty() && manufacturerDataList.size <= 2) {

            if (manufacturerDataList.size == 1) {
                AppLogger.debug("asP15DrateRoDevice: manufacturerDataList.size == 1")
                val manufacturerData1 = manufacturerDataList[0]
                if (manufacturerData1.isEmpty()) return null
                device.sourceType = manufacturerData1[0].toInt()
                device.serialNumber =
                    String(copyRange(manufacturerData1, 1, manufacturerData1.size - 1))
            } else {
                AppLogger.debug("asP15DrateRoDevice: manufacturerDataList.size == 2")

                val manufacturerData0 = manufacturerDataList[0]
                val manufacturerData1 = manufacturerDataList[1]

                if (manufacturerData0.isEmpty() || manufacturerData1.size < 12) return null

                device.sourceType = manufacturerData0[0].toInt()

                val sha256 = String(
                    copyRange(manufacturerData1, 0, 12)
                )
                // The first six characters of the 12-byte serial select the product color; the
                // bytes from offset 12 onward form the name.
                val subStr = sha256.take(6)
                device.serialNumber = sha256

                device.drateRoSku = ProductColor.fromSkuStringValue(subStr)
                device.name =
                    String(copyRange(manufacturerData1, 12, manufacturerData1.size - 12))
            }
        } else {
            return null
        }

        return device
    }

}
