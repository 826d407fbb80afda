/*
 * Sends the final scan callback with isFinished always true, using the name and address of a found
 * device that cannot be null. A reason is given only when no devices were found.
 */
package com.lv.bt.core

import android.content.Context
import com.lv.bt.enums.ScanErrorReason
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.repository.discovery.FoundDevice

/**
 * Notify scan result after scan phase done.
 */
internal fun notifyScanResult(
    foundDeviceList: List<BluetoothDeviceWithSku>,
    applicationContext: Context,
    callback: (
        isFinished: Boolean,
        isSuccess: Boolean,
        msg: String?,
        name: String?,
        mac: String?,
        productId: ByteArray?,
        deviceList: List<BluetoothDeviceWithSku>?,
        reason: ScanErrorReason?
    ) -> Unit,
    isSuccess: Boolean,
    msg: String?,
    device: FoundDevice,
    productId: ByteArray?
) {
    // A non-empty list, even with one entry, leaves reason null.
    val reason = if (foundDeviceList.isEmpty()) BluetoothEngine.checkAfterScanNone(applicationContext) else null
    // The found list is passed even when isSuccess is false.
    callback.invoke(true, isSuccess, msg, device.name, device.bluetoothAddress, productId, foundDeviceList, reason)
}
