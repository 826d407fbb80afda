/*
 * Wraps the eight-argument scan callback as a function taking one ScanErrorReason, so it can be
 * passed wherever an error handler is expected.
 */
package com.lv.bt.core

import com.lv.bt.enums.ScanErrorReason
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku

/**
 * Scan error callback for scan-and-connect.
 */
internal class ScanErrorCallback(
    private val callback: (
        isFinished: Boolean,
        isSuccess: Boolean,
        msg: String?,
        name: String?,
        mac: String?,
        productId: ByteArray?,
        deviceList: List<BluetoothDeviceWithSku>?,
        reason: ScanErrorReason?
    ) -> Unit
) : (ScanErrorReason) -> Unit {
    override fun invoke(reason: ScanErrorReason) {
        // Reports an unfinished, failed scan with the message "Error", no name, address or product
        // id, and a new empty list instead of null.
        callback(false, false, "Error", null, null, null, arrayListOf(), reason)
    }
}
