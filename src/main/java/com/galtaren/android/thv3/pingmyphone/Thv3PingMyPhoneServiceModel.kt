/*
 * Shares one ping state between the service and the ping screen. startListening subscribes to each
 * address's ping stream and feeds every value into pingState, handing errors to the inherited
 * error stream. sendStopPing forces the state to false and sends a stop to each address.
 */
package com.galtaren.android.thv3.pingmyphone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui2.asLiveEvent
import logging.AppLogger
import app.thv3.shared.BleConnectionRegistry
import thv3.usecase.IsConnectedUseCase
import thv3.usecase.ObserveDeviceUseCase

class Thv3PingMyPhoneServiceModel(
    private val thv3ListenPingMyPhone: IsConnectedUseCase,
    private val thv3SendStopPingUseCase: ObserveDeviceUseCase
) : BleConnectionRegistry() {

    private val _pingState = MutableLiveData<Boolean>()

    val pingState: LiveData<Boolean> get() = _pingState

    fun startListening(bleAddress: String) {
        // Values reach pingState through postValue, so the stream may emit on any thread.
        // Observers get the value on the main thread, and of several quick posts only the last is
        // seen.
        val disposable = thv3ListenPingMyPhone.subscribe(
            IsConnectedUseCase.Params(bleAddress),
            onError = {
                AppLogger.debug("addListener error $it")
                mutableErrors.postValue(it.asLiveEvent())
            },
            onComplete = {},
            onNext = {
                _pingState.postValue(it)
            }
        )

        addDisposable(bleAddress, disposable)
    }

    fun sendStopPing(listenedBleAddress: List<String>) {
        // Posting false first stops the sound and closes the screen right away, without waiting
        // for the device to answer; send results are only logged.
        _pingState.postValue(false)
        listenedBleAddress.forEach {
            thv3SendStopPingUseCase.sendStopPing(it)
                .subscribe(
                    this::onStopPingComplete,
                    { throwable: Throwable ->
                        AppLogger.error("sendStopPing send error $throwable")
                    }
                )
        }
    }

    private fun onStopPingComplete() {
        AppLogger.debug("sendStopPing send onComplete")
    }

}
