/*
 * Listens to each watch's connection-check stream and republishes every Boolean it emits as a
 * one-shot Event on openTravelLiveData. Subscriptions are stored per BLE address in the inherited
 * registry, and stream errors go to mutableErrors.
 */
package com.galtaren.android.travel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import event.Event
import app.ui2.asLiveEvent
import logging.AppLogger
import app.thv3.shared.BleConnectionRegistry
import thv3.usecase.CheckThv3ConnectionUseCase

class Thv3OpenTravelModel(
    private val thv3ListenOpenTravel: CheckThv3ConnectionUseCase,
) : BleConnectionRegistry() {

    /**
     * This has no initial value, so observers get nothing until the watch stream first emits.
     */
    private val openTravelLiveData = MutableLiveData<Event<Boolean>>()

    fun startListening(bleAddress: String) {
        addDisposable(
            bleAddress,
            thv3ListenOpenTravel.subscribe(
                CheckThv3ConnectionUseCase.Params(bleAddress),
                {
                    AppLogger.error("addListener error $it")
                    mutableErrors.postValue(it.asLiveEvent())
                },
                {
                },
                {
                    // Every open travel request of the watch is forwarded as a one-shot event.
                    openTravelLiveData.postValue(it.asLiveEvent())
                })
        )
    }

    fun getOpenTravelState(): LiveData<Event<Boolean>> {
        return openTravelLiveData
    }
}
