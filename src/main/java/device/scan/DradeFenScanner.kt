/*
 * Builds a DradeFenDevice from a BLE scan result. The raw record is parsed by ScanRecordParser,
 * invalid advertisements are dropped, and the shown name is taken from the serial number or the
 * MAC address.
 */
package device.scan

import android.annotation.SuppressLint
import app.ble.scan.ScanRecordParser
import app.tws.ScanInformation
import app.tws.Sku
import bluetooth.BleScanResult
import com.galtaren.data.dradefen.model.DradeFenDevice

class DradeFenScanner {

    companion object

    /**
     * Prefers the serial number unless it is null or "0000". Otherwise it uses the last two
     * colon-separated MAC parts, so "AA:BB:CC:DD:EE:FF" gives "Nanogram EEFF". With fewer than six
     * parts, the advertised name is kept.
     */
    private fun resolveName(name: String, info: ScanInformation): String {
        return if (info.serialNumber != null && info.serialNumber != "0000") {
            "Nanogram ${info.serialNumber}"
        } else {
            val list = info.macAddress?.split(":") ?: emptyList()
            if (list.size >= 6) "Nanogram ${list[4]}${list[5]}"
            else name
        }
    }

    /**
     * Given a [BleScanResult], will return a [DradeFenDevice], or null if the scan record
     * is missing or does not describe a valid device.
     */
    @SuppressLint("MissingPermission")
    fun parseSpeaker(scanResult: BleScanResult): DradeFenDevice? = with(scanResult) {
        val scanRecordBytes = scanRecord.bytes ?: return null
        val info = ScanRecordParser.parse(scanRecordBytes, "")
        // A device without an advertised name is dropped, even when its record parses.
        val deviceName = scanResult.device.name ?: return null

        if (info.isValidDevice) {
            // Only the color of the looked-up Sku is stored, in the skuID field.
            val sku = Sku.fromIdentifier(info.skuID)
            return DradeFenDevice(
                name = resolveName(deviceName, info),
                bleAddress = scanResult.device.address,
                serialNumber = info.serialNumber,
                lastUse = 0L,
                isConnected = false,
                macAddress = info.macAddress.toString(),
                bluetoothDevice = scanResult.device,
                skuID = sku.color,
                ringLightsAnimation = false,
                systemSound = false
            )
        } else {
            return null  // can ignore invalid advertisements
        }
    }
}
