/*
 * Stops listening for noise-control updates. It sets the shared flag that NoiseControlCallback
 * returns to the SDK, then unregisters that callback.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.core.BluetoothEngineByService
import kotlin.jvm.internal.Ref

internal class CancelListeningAction(
    private val flag: Ref.BooleanRef,
    private val callback: NoiseControlCallback,
) : () -> Unit {
    override fun invoke() {
        flag.element = true
        BluetoothEngineByService.unregisterWorldVolumeNotification(
            callback
        )
    }
}
