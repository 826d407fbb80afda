/*
 * Keeps a device's control-app on/off map in a StateFlow for the UI, using one use-case flow to
 * read it and another to write it. Reads replace the whole map. A toggle is shown right away, then
 * confirmed or rolled back when the write flow finishes or fails. After each success the map is
 * copied onto the connection's device and updateBackup is called. Errors go to errorLiveData.
 * Because setControlsApps merges into whatever map the state holds, a prior getControlsApps gives
 * it the full set of apps.
 */
package com.galtaren.android.thv3.controls

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.model.Thv3Device
import event.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLogger
import io.reactivex.rxkotlin.addTo
import thv3.temperature.GetControlAppsUseCase
import thv3.temperature.Thv3SetControlAppsUseCase
import user.usecase.CheckUserLoggedInUseCase
import app.ui2.isNotNull

class Thv3ControlsViewModel(
    thv3GetControlsAppsUseCase: GetControlAppsUseCase,
    thv3SetControlsAppsUseCase: Thv3SetControlAppsUseCase,
    shouldDisplayAlipay: CheckUserLoggedInUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) : DeviceViewModel(savedStateHandle) {

    private val getControlsUseCase: GetControlAppsUseCase = thv3GetControlsAppsUseCase
    private val setControlsUseCase: Thv3SetControlAppsUseCase = thv3SetControlsAppsUseCase
    private val shouldDisplayAlipay: CheckUserLoggedInUseCase = shouldDisplayAlipay

    /**
     * Written from io-dispatcher coroutines, so it is only ever updated with postValue.
     */
    private val errorLiveData: MutableLiveData<Throwable> = SingleLiveEvent<Throwable>()
    /**
     * Starts as Loading with an empty map, so the UI shows loading until the first read emits.
     */
    private val _uiState: MutableStateFlow<ControlsAppsState> = MutableStateFlow(ControlsAppsState.Loading(emptyMap()))
    private val loadingLiveData = MutableLiveData<Boolean>()

    val uiState: StateFlow<ControlsAppsState>
        get() = _uiState

    /**
     * Posts the check's boolean result to loadingLiveData. If the check fails, it logs the error
     * and posts false. The subscription is held in compositeDisposable.
     */
    fun checkAlipay() {
        // Handlers are passed as (onError, onSuccess).
        shouldDisplayAlipay
            .subscribe({
                AppLogger.error("checkAlipay error $it")
                loadingLiveData.postValue(false)
            }, {
                loadingLiveData.postValue(it)
            })
            .addTo(compositeDisposable)
    }

    fun getControlsApps(deviceAddress: String) {
        AppLogger.debug("getControlsApps: ${"deviceAddress" to deviceAddress}")
        viewModelScope.launch(dispatchersProvider.io) {
            // Clears any earlier map, so the UI shows Loading with no apps until the flow emits.
            _uiState.emit(
                ControlsAppsState.Loading(controlsApps = mapOf())
            )

            // Each emission replaces the state with a Value. If the flow fails, the state stays
            // Loading with an empty map, and only errorLiveData is told.
            getControlsUseCase.getControlsApp(deviceAddress)
                .catch { error ->
                    AppLogger.debug("getControlsApps: error ${"error" to error}")
                    errorLiveData.postValue(error)
                }.collect { controlApps ->
                    AppLogger.debug("getControlsApps: success ${"controlApps" to controlApps}")
                    _uiState.emit(
                        ControlsAppsState.Value(controlsApps = controlApps)
                    )
                    connection.getDevice().controlApps = controlApps
                    connection.updateBackup()
                }
        }
    }

    fun getLoadingLiveData(): LiveData<Boolean> {
        return loadingLiveData
    }

    fun getErrorLiveData(): LiveData<Throwable> {
        return errorLiveData
    }

    fun setControlsApps(
        device: Thv3Device,
        controlsApps: Thv3ControlApp,
        value: Boolean
    ) {
        AppLogger.debug(
            "setControlsApps: ${
                "device" to device
            }\n${
                "controlsApps" to controlsApps
            }\n${
                "value" to value
            }"
        )
        viewModelScope.launch(dispatchersProvider.io) {
            // This snapshot is taken before the change so that a failed write can restore the
            // previous map.
            val currentState = uiState.value

            // Map plus a pair replaces or adds that one key and leaves the others as they are. For
            // example, {A=false, B=true} + (A to true) gives {A=true, B=true}.
            val controlsAppsFromEvent = currentState
                .controlsApps + (controlsApps to value)

            // The UI shows the toggled value at once while the write is still in progress.
            _uiState.emit(
                ControlsAppsState.Loading(
                    controlsApps = controlsAppsFromEvent
                )
            )

            AppLogger.debug("setControlsApps: ${"controlsAppFromEvent" to controlsAppsFromEvent}")

            if (controlsAppsFromEvent.isNotNull()) {
                setControlsUseCase.setControlsApps(
                    deviceAddress = device.bleAddress,
                    controlsMap = controlsAppsFromEvent
                ).catch { error ->
                    AppLogger.debug("setControlsApps: error")
                    errorLiveData.postValue(error)
                    // Rolls back to the snapshot and ends the loading state with the old map.
                    _uiState.emit(
                        ControlsAppsState.Value(
                            controlsApps = currentState.controlsApps
                        )
                    )
                }.collect {
                    AppLogger.debug("setControlsApps: complete")
                    // Confirms the new map as a settled Value once the write flow emits.
                    _uiState.emit(
                        ControlsAppsState.Value(
                            controlsApps = controlsAppsFromEvent
                        )
                    )
                    // Keeps the connection's device in step with the UI state, the same way
                    // getControlsApps does.
                    connection.getDevice().controlApps = controlsAppsFromEvent
                    connection.updateBackup()
                }
            }
        }
    }
}
