/*
 * Scan listener whose finish call delivers the found devices and a nullable error reason.
 */
package com.lv.bt.callback

import com.lv.bt.enums.ScanErrorReason
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku

interface ScanCallback {
    fun onScanFinished(devices: List<BluetoothDeviceWithSku>, reason: ScanErrorReason?)
    fun onScanStarted()

}
