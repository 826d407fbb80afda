/*
 * Sends the final callback for an MD device scan. It always marks the scan as finished, passes on
 * the success flag, message, product id and full device list, and asks BluetoothEngine for a
 * reason only when the list is empty.
 */
package com.lv.bt.core

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.lv.bt.enums.ScanErrorReason
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.repository.discovery.FoundDevice

/**
 * Notify MD device scan result after scan phase done.
 */
internal fun notifyMDDeviceScanResult(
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
    device: FoundDevice?,
    btDevice: BluetoothDevice,
    productId: ByteArray?
) {
    // If no devices were found, the engine checks the context for a cause; if, say, two devices
    // were found, reason stays null.
    val reason = if (foundDeviceList.isEmpty()) BluetoothEngine.checkAfterScanNone(applicationContext) else null
    // The name falls back to the Android device's name when device is null or has no name, but the
    // address can still be null.
    callback.invoke(
        true,
        isSuccess,
        msg,
        device?.name ?: btDevice.name,
        device?.bluetoothAddress,
        productId,
        foundDeviceList,
        reason
    )
}
