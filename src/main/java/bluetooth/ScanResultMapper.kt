/*
 * Converts a platform scan result to BleScanResult, or returns null when its device or scan record
 * is missing.
 */
package bluetooth

import android.bluetooth.le.ScanResult

internal fun ScanResult.toBleScanResult(): BleScanResult? {
    return if (
        device == null || scanRecord == null
    ) {
        null
    } else {
        BleScanResult(
            bluetoothDevice = device,
            scanRecord = scanRecord!!
        )
    }
}
