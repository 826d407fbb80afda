/*
 * Relays quick-access open requests into one state flow: addListener starts an IO coroutine per
 * BLE address, hands its job to the inherited registry, and stores each result as an event for
 * readers of getOpenRequestState.
 */
package com.galtaren.android.thv3.quickaccess

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.watchface.model.ObserveQuickAccessOpenRequestResult
import event.Event
import app.ui2.asLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.thv3.shared.BleConnectionRegistry
import thv3.usecase2.ObserveQuickAccessOpenRequestUseCase
import javax.inject.Inject

class Thv3QuickAccessServiceModel @Inject constructor(
    private val thv3ObserveQuickAccessOpenRequestUseCase: ObserveQuickAccessOpenRequestUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) : BleConnectionRegistry() {

    /**
     * Starts as null until the first result arrives; one flow is shared by every address, so the
     * latest request from any device replaces the previous one.
     */
    private val openRequestState =
        MutableStateFlow<Event<ObserveQuickAccessOpenRequestResult>?>(null)

    fun addListener(bleAddress: String) {
        // The collecting job is registered under the device's BLE address
        addJob(
            bleAddress, CoroutineScope(dispatchersProvider.io)
                .launch {
                    // The scope is not kept, so the job given to addJob is the only handle on this
                    // collection.
                    thv3ObserveQuickAccessOpenRequestUseCase.observeQuickAccessOpenRequest(bleAddress)
                        .collect { result ->
                            openRequestState.value = result.asLiveEvent()
                        }
                }
        )
    }

    fun getOpenRequestState(): StateFlow<Event<ObserveQuickAccessOpenRequestResult>?> =
        openRequestState
}
