/*
 * Pairs a Bluetooth device with the scan record it was seen with, giving value equality so two
 * results match only when both device and record are equal.
 */
package bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord

class BleScanResult(
    private val bluetoothDevice: BluetoothDevice,
    val scanRecord: ScanRecord
) {

    val device: BluetoothDevice
        get() = bluetoothDevice

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BleScanResult) return false

        if (bluetoothDevice != other.bluetoothDevice) return false
        if (scanRecord != other.scanRecord) return false

        return true
    }

    /**
     * Combines both fields with the usual 31 multiplier, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = bluetoothDevice.hashCode()
        result = 31 * result + scanRecord.hashCode()
        return result
    }

    override fun toString(): String {
        return "LvcScanResult(bluetoothDevice=$bluetoothDevice, scanRecord=$scanRecord)"
    }

}
