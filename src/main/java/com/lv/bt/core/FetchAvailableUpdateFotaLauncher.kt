/*
 * Watches the library's update and device flows for one MAC address. Each pair of latest values is
 * merged by the combiner, debounced, and passed to the result handler, which cancels the given
 * scope once the result is final.
 */
package com.lv.bt.core

import com.lv.bt.callback.FOTAConfigCallback
import fota.FotaManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

internal class FetchAvailableUpdateFotaLauncher(private val fotaLibrary: FotaManager.FotaLibrary,
                                                private val macAddress: String,
                                                private val callback: FOTAConfigCallback
) {
    suspend fun start(scope: CoroutineScope) {
        val resultHandler = FetchAvailableUpdateFotaResultHandler(scope, callback)
        val combiner = FetchAvailableUpdateFotaCombiner(macAddress)
        fotaLibrary.observeAvailableUpdates()
            .combine(fotaLibrary.observeDevices()) { updateResult, firmwareResult ->
                combiner.merge(updateResult, firmwareResult)
            }
            .debounce(100)
            .collectLatest { resultHandler.handle(it) }
    }
}
