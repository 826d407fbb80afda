package com.lv.bt.core

import android.content.Context
import com.lv.bt.enums.ScanErrorReason
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.k0_2
import kotlin.jvm.internal.m0_2

/**
 * Runnable that defers to scanDeviceAndConnectIfPossible2 with the captured state. The Ref holders
 * are shared, so writes made during run are seen by every other holder.
 */
class UpgradeStartTask(
    val context: Context,
    val intRef: k0_2,
    val longRef: m0_2,
    val items: MutableList<BluetoothDeviceWithSku>,
    val callback: (
        success: Boolean,
        continueScanning: Boolean,
        productId: String,
        macAddress: String,
        macAddrName: String,
        serial: ByteArray?,
        bluetoothDevices: MutableList<BluetoothDeviceWithSku>?,
        scanErrorReason: ScanErrorReason
    ) -> Unit,
    val observer: Ref.ObjectRef<Nothing?>,
    val observerRef: Ref.ObjectRef<Nothing?>
) : Runnable {
    override fun run() {
        BluetoothEngine.scanDeviceAndConnectIfPossible2(
            context, intRef, longRef, items, callback, observer, observerRef
        )
    }
}
