/*
 * For one device address, runs the use case that updates the connected device's locally stored
 * firmware version, handing it the shared view model's lifecycle owner. Each call launches a new
 * coroutine.
 */
package com.galtaren.torrorix.about

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import epv3shared.Epv3BaseViewModel
import kotlinx.coroutines.launch
import logging.AppLogger
import epv3.usecase.Epv3ConnectedDeviceUpdateFirmwareVersionUseCase

class Epv3AboutViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val epv3ConnectedDeviceUpdateFirmwareVersionUseCase: Epv3ConnectedDeviceUpdateFirmwareVersionUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : Epv3BaseViewModel(savedStateHandle) {
    fun updateConnectedDeviceFirmwareVersionAndListenDeviceAbout(deviceAddress: String) {
        AppLogger.log("updateConnectedDeviceFirmwareVersionAndListenDeviceAbout: ${"deviceAddress" to deviceAddress}")
        // The work runs on the IO dispatcher inside viewModelScope, so it is cancelled when this
        // view model is cleared.
        viewModelScope.launch(dispatchersProvider.io) {
            epv3ConnectedDeviceUpdateFirmwareVersionUseCase.updateLocalFirmwareVersionOfConnectedDevice(
                deviceAddress, sharedViewModel.lifecycleOwner
            )
        }
    }
}
