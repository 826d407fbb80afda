/*
 * Tracks a device's passcode state and runs passcode actions addressed by BLE address.
 * initPasscodeListener must be called first. It stores the device that cancelPasscode and
 * setPasscode use, and it starts a coroutine that copies each emitted passcode state into
 * passcodeState and clears passcodeLoading. The other actions start Rx use cases whose callbacks
 * only log, except syncPasscode, which raises the loading flag and lowers it on error. Every
 * subscription is added to compositeDisposable.
 */
package com.galtaren.android.thv3.security

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3PasscodeState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxkotlin.addTo
import event.Event
import app.ui2.asLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import thv3.usecase.ClearPairingUseCase
import thv3.usecase.ForgetDeviceUseCase
import thv3.usecase.ListenPasscodeUseCase
import thv3.usecase.SetBleActivationUseCase

@HiltViewModel
class Thv3SecurityViewModel @Inject constructor(
    private val thv3SetSecurityPasscodeUseCase: SetBleActivationUseCase,
    private val thv3SyncPasscode: ForgetDeviceUseCase,
    private val thv3CancelPasscode: ClearPairingUseCase,
    private val thv3ListenPasscodeUseCase: ListenPasscodeUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DeviceViewModel(savedStateHandle) {

    /**
     * Null until the listener's first emission; after that, each value is an Event made by
     * asLiveEvent around the emitted state.
     */
    private val passcodeStateFlow = MutableStateFlow<Event<Thv3PasscodeState>?>(value = null)
    val passcodeState: StateFlow<Event<Thv3PasscodeState>?>
        get() = passcodeStateFlow

    private val passcodeLoadingFlow = MutableStateFlow(value = false)
    val passcodeLoading: StateFlow<Boolean>
        get() = passcodeLoadingFlow

    /**
     * Set only by initPasscodeListener. cancelPasscode and setPasscode read it, so calling either
     * of them first throws UninitializedPropertyAccessException.
     */
    private lateinit var currentDevice: Thv3Device

    fun cancelPasscode() {
        AppLogger.log("cancelPasscode")
        // Runs ClearPairingUseCase for the stored device's address; neither callback changes any
        // state here.
        thv3CancelPasscode.subscribe(
            currentDevice.bleAddress,
            { AppLogger.log("cancelPasscode onError") },
            { AppLogger.log("cancelPasscode onComplete") },
        ).addTo(compositeDisposable)
    }

    fun initPasscodeListener(device: Thv3Device) {
        AppLogger.log("initPasscodeListener: " + ("device" to device))
        currentDevice = device

        // Each call launches another collector on the io dispatcher that lives as long as
        // viewModelScope, so calling this twice leaves two collectors writing the same flows.
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ListenPasscodeUseCase.listenSecurityPasscode(
                deviceAddress = device.bleAddress
            ).collect { thv3PasscodeState ->
                AppLogger.log("listenSecurityPasscode: " + ("thv3PasscodeState" to thv3PasscodeState))
                passcodeStateFlow.value = thv3PasscodeState.asLiveEvent()
                // Any emitted state ends a pending syncPasscode load.
                passcodeLoadingFlow.value = false
            }
        }
    }

    fun setPasscode(activate: Boolean) {
        AppLogger.log("setPasscode: " + ("activate" to activate))
        // activate is passed through unchanged in the params, together with the stored device's
        // address.
        thv3SetSecurityPasscodeUseCase.subscribe(
            SetBleActivationUseCase.Params(bleAddress = currentDevice.bleAddress, activate = activate),
            { AppLogger.log("setPasscode onError") },
            { AppLogger.log("setPasscode onComplete") },
        ).addTo(compositeDisposable)
    }

    /**
     * Takes its address as a parameter instead of reading the stored device, so it does not depend
     * on initPasscodeListener having run. It runs ForgetDeviceUseCase.
     */
    fun syncPasscode(bleAddress: String) {
        AppLogger.log("syncPasscode: " + ("bleAddress" to bleAddress))
        // Loading is cleared by the listener's next emitted state or by this call's error, not by
        // its completion callback, so on success it stays true until the device reports back.
        passcodeLoadingFlow.value = true
        thv3SyncPasscode.subscribe(
            bleAddress,
            {
                AppLogger.log("syncPasscode onError")
                // Without this line, a failed call would leave loading true until the listener
                // next emits.
                passcodeLoadingFlow.value = false
            },
            { AppLogger.log("syncPasscode onComplete") },
        ).addTo(compositeDisposable)
    }
}
