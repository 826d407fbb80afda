/*
 * Turns the bond-state and unbond use cases into LiveData events for a service. addListener starts
 * one coroutine per BLE address that posts each new bond state to bondState. removeDevice
 * subscribes to the unbond use case and posts the saved-device list to devices. Coroutine jobs go
 * to the inherited addJob keyed by address, and Rx subscriptions go into the inherited
 * disposables.
 */
package com.galtaren.android.thv3.bond

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3BondState
import com.galtaren.data.thv3.model.Thv3RemovedDeviceState
import app.thv3.shared.BleConnectionRegistry
import event.Event
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.ui2.asLiveEvent
import logging.AppLogger
import thv3.usecase.BondStateUseCase
import thv3.usecase.Thv3UnbondUseCase

class BondServiceModel(
    private val listenBondUseCase: BondStateUseCase,
    private val thv3ProcessWatchUnpairing: Thv3UnbondUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : BleConnectionRegistry() {

    private val bondStateLiveData = MutableLiveData<Event<Thv3BondState>>()
    val bondState: LiveData<Event<Thv3BondState>> = bondStateLiveData

    private val devicesLiveData = MutableLiveData<Event<List<Device>>>()
    val devices: LiveData<Event<List<Device>>> = devicesLiveData

    fun addListener(bleAddress: String) {
        AppLogger.logger.debug("addListener ${"bleAddress" to bleAddress}")
        // Each call creates a fresh scope on the IO dispatcher, and the job is reachable only
        // through the registration below.
        val job = CoroutineScope(dispatchersProvider.io).launch {
            listenBondUseCase
                .observeBondState(bleAddress)
                .catch { error ->
                    AppLogger.logger.debug("addListener ${"error" to error}")
                    // Because catch emits nothing, the flow completes after an error, and no more
                    // states arrive for this address.
                    mutableErrors.postValue(error.asLiveEvent())
                }
                .distinctUntilChanged()
                .collect { bondState ->
                    AppLogger.logger.debug("addListener ${"state" to bondState}")
                    // If several states are posted before the main thread runs, observers see only
                    // the latest.
                    bondStateLiveData.postValue(bondState.asLiveEvent())
                }
        }
        addJob(bleAddress, job)
    }

    fun removeDevice(bleAddress: String) {
        AppLogger.logger.debug("removeDevice ${"bleAddress" to bleAddress}")

        thv3ProcessWatchUnpairing.subscribe(
            bleAddress,
            { t ->
                AppLogger.logger.error("removeDevice error bond service ${"error" to t}")
                // On failure an empty list is posted, so the service treats it as no devices left.
                devicesLiveData.postValue(Event(listOf()))
            },
            {},
            { thv3UnbondState ->
                AppLogger.logger.debug("removeDevice ${"thv3UnbondState" to thv3UnbondState}")
                // Other unbond states are logged but not forwarded.
                if (thv3UnbondState is Thv3RemovedDeviceState) {
                    devicesLiveData.postValue(Event(thv3UnbondState.savedDevices))
                }
            })
            .addTo(getDisposables())
    }
}
