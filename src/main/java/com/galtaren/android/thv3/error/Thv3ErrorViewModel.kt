/*
 * Tracks the error state of one device and drives a reset of it. startListening subscribes to the
 * error stream for a device address and publishes each emitted error as a present Optional, while
 * reset runs the serial-number use case, shows loading until it ends, then clears the error and
 * raises resetDone. Failures of either call go to the inherited mutableErrors as one-shot events.
 */
package com.galtaren.android.thv3.error

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.thv3.shared.BleConnectionRegistry
import app.ui2.asLiveEvent
import app.ui2.asOptional

import com.galtaren.data.thv3.model.Thv3Error

import io.reactivex.rxkotlin.addTo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import thv3.usecase.SetSerialNumberUseCase
import thv3.usecase.Thv3DeviceAddressUseCase2

import logging.AppLogger

import java.util.Optional

class Thv3ErrorViewModel(
    private val thv3Reset: SetSerialNumberUseCase,
    private val thv3ListenError: Thv3DeviceAddressUseCase2
) : BleConnectionRegistry() {

    /**
     * Starts empty so observers see no error before any stream item arrives.
     */
    private val _errorLiveData = MutableLiveData<Optional<Thv3Error>>(Optional.empty())
    private val _loadingFlow = MutableStateFlow(false)
    private val resetDoneLiveData = MutableLiveData(false)
    val resetDone: LiveData<Boolean>
        get() = resetDoneLiveData
    val errorLiveData: LiveData<Optional<Thv3Error>>
        get() = _errorLiveData
    val loadingFlow: StateFlow<Boolean>
        get() = _loadingFlow

    fun startListening(bleAddress: String) {
        // The subscription is registered under the device address rather than in the shared
        // disposable set used by reset.
        addDisposable(
            bleAddress, thv3ListenError.subscribe(
                Thv3DeviceAddressUseCase2.Params(bleAddress),
                { e ->
                    AppLogger.log("addListener error $e")
                    // Stream failures go to the shared error channel, so errorLiveData keeps its
                    // last value.
                    mutableErrors.postValue(e.asLiveEvent())
                },
                // completion is ignored
                {},
                { e -> _errorLiveData.postValue(e.asOptional()) })
        )
    }

    fun reset(bleAddress: String, serialNumber: String?) {
        _loadingFlow.value = true
        thv3Reset.subscribe(
            SetSerialNumberUseCase.Params(bleAddress, serialNumber),
            { e ->
                _loadingFlow.value = false
                AppLogger.log("nested resetWatch error $e")
                mutableErrors.postValue(e.asLiveEvent())
            },
            {
                _loadingFlow.value = false
                // Completion clears the stored error and then signals resetDone, which nothing
                // here sets back to false.
                _errorLiveData.postValue(Optional.empty())
                resetDoneLiveData.postValue(true)
            }
        ).addTo(getDisposables())
    }
}
