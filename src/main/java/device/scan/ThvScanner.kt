package device.scan

import android.annotation.SuppressLint
import bluetooth.BleScanResult
import com.galtaren.data.thv3.model.Thv3Device

class ThvScanner {

    companion object

    /**
     * Given a [lvcScanResult], will return a [Thv3Device], or null if it does not fit THv3
     * filter checks.
     */
    @SuppressLint("MissingPermission")
    fun parseThvDevice(lvcScanResult: BleScanResult): Thv3Device? {

        // filter based on device name for Tambour devices
        lvcScanResult.device.name?.takeIf {
            it.contains("Tambour")
        } ?: return null

        return Thv3Device(
            name = lvcScanResult.device.name,
            bleAddress = lvcScanResult.device.address!!,
        )
    }


}
