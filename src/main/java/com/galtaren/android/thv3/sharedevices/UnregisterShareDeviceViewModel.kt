/*
 * Runs one paired-devices use case request for a watch given by address and serial number, and
 * reports its progress and outcome to observers. unpairWatch raises the loading flag in the shared
 * state, then subscribes. The device list from a success goes out through remainingDevices, and an
 * error goes to mutableErrors. Either outcome lowers the flag again.
 */
package com.galtaren.android.thv3.sharedevices

import androidx.lifecycle.LiveData
import com.galtaren.android.arch.domain.common.model.Device
import event.SingleLiveEvent
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import logging.AppLogger
import thv3.usecase.GetPairedDevicesUseCase
import app.viewmodel.ValueViewModel

class UnregisterShareDeviceViewModel(
    private val thv3UnpairWatchUseCase: GetPairedDevicesUseCase
) : ValueViewModel<UnregisterShareDeviceViewState>() {

    companion object

    /**
     * currentValue always returns this one instance. Its loading field is a var, so the update
     * lambdas set it in place.
     */
    private val state = UnregisterShareDeviceViewState()
    /**
     * Only this class posts to it; observers get the read-only remainingDevices view.
     */
    private val remainingDevicesLiveData = SingleLiveEvent<List<Device>>()

    val remainingDevices: LiveData<List<Device>>
        get() = remainingDevicesLiveData

    override val currentValue get() = state

    fun unpairWatch(deviceAddress: String, serialNumber: String) {
        // Set before subscribing, so the flag is already up while the request runs. Both callbacks
        // clear it, so a failure does not leave it stuck on.
        updateValue(mutableValue) { it.loading = true }

        val disposable = thv3UnpairWatchUseCase.getDevices(
            GetPairedDevicesUseCase.Params(deviceAddress, serialNumber)
        )
            .subscribeBy(
                onError = {
                    mutableErrors.postValue(it)
                    updateValue(mutableValue) { state -> state.loading = false }
                },
                onSuccess = { remainingDevices ->
                    AppLogger.info("Watch removed with success")
                    remainingDevicesLiveData.postValue(remainingDevices)
                    updateValue(mutableValue) { it.loading = false }
                }

            )
        // Kept in compositeDisposable so this subscription is held with the view model's other
        // subscriptions.
        compositeDisposable += disposable
    }
}
