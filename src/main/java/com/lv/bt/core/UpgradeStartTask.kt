package com.lv.bt.core

import android.content.Context
import com.lv.bt.enums.ScanErrorReason
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import kotlin.jvm.internal.Ref

/**
 * Runnable that defers to scanDeviceAndConnectIfPossibleLambda3 with the captured state. The Ref holders
 * are shared, so writes made during run are seen by every other holder.
 */
class UpgradeStartTask(
    val context: Context,
    val intRef: Ref.BooleanRef,
    val longRef: Ref.IntRef,
    val items: MutableList<BluetoothDeviceWithSku>,
    val callback: (
        success: Boolean,
        continueScanning: Boolean,
        productId: String?,
        macAddress: String?,
        macAddrName: String?,
        serial: ByteArray?,
        bluetoothDevices: List<BluetoothDeviceWithSku>?,
        scanErrorReason: ScanErrorReason?
    ) -> Unit,
    val observer: Ref.ObjectRef<String?>,
    val observerRef: Ref.ObjectRef<ByteArray?>
) : Runnable {
    override fun run() {
        BluetoothEngine.scanDeviceAndConnectIfPossibleLambda3(
            context, intRef, longRef, items, callback, observer, observerRef
        )
    }
}
