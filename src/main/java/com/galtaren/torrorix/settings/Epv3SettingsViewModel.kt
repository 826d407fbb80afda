/*
 * Backs a device settings screen with one MutableStateFlow per setting, covering in-ear detection,
 * automatic switch, auto-off timer, firmware versions, the dialog or action state and navigation.
 * Each public getter or setter launches a coroutine on the io dispatcher, calls one use case and
 * writes either a success or an error state into its flow. Five of these flows are merged into
 * stateEvent, which emits a new FirmwareInfoSource whenever any one of them changes. The current
 * firmware version and navigation events are exposed as their own StateFlows. Both disconnect
 * paths finish by reading the saved devices to pick a deeplink.
 */
package com.galtaren.torrorix.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.autooff.timer.AutoOffViewInfo
import app.autooff.timer.AutoOffViewInfoMapper
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.model.Epv3Firmware
import com.galtaren.torrorix.Epv3ErrorResources
import app.mydevices.GetMyDevicesUseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.AppLogger
import epv3.settings.FirmwareInfoSource
import app.swipe.UiText
import epv3.usecase.DisconnectAndForgetDeviceUseCase
import epv3.usecase.Epv3DisconnectAndResetDeviceUseCase
import epv3.usecase.Epv3GetAutoOffTimerMinutesUseCase
import epv3.usecase.Epv3GetAutomaticSwitchStatusUseCase
import epv3.usecase.Epv3GetDeviceNameUseCase
import epv3.usecase.Epv3GetIsInEarDetectionEnabledUseCase
import epv3.usecase.Epv3GetLatestFirmwareUseCase
import epv3.usecase.SetAutomaticSwitchUseCase
import epv3.usecase.SetInEarDetectionUseCase
import epv3shared.Epv3BaseViewModel as BaseViewModel

class Epv3SettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val epv3GetIsInEarDetectionEnabledUseCase: Epv3GetIsInEarDetectionEnabledUseCase,
    private val epv3SetInEarDetectionUseCase: SetInEarDetectionUseCase,
    private val epv3GetAutomaticSwitchStatusUseCase: Epv3GetAutomaticSwitchStatusUseCase,
    private val epv3SetAutomaticSwitchUseCase: SetAutomaticSwitchUseCase,
    private val epv3GetAutoOffTimerMinutesUseCase: Epv3GetAutoOffTimerMinutesUseCase,
    private val epv3AutoOffMinutesViewInfoMapper: AutoOffViewInfoMapper,
    private val epv3DisconnectAndForgetDeviceUseCase: DisconnectAndForgetDeviceUseCase,
    private val epv3DisconnectAndResetDeviceUseCase: Epv3DisconnectAndResetDeviceUseCase,
    private val epv3GetLatestFirmwareUseCase: Epv3GetLatestFirmwareUseCase,
    private val epv3GetCurrentFirmwareVersionUseCase: Epv3GetDeviceNameUseCase,
    private val retrieveSavedDevicesUseCase: GetMyDevicesUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : BaseViewModel(savedStateHandle) {

    /**
     * Every flow starts idle, empty or null until the screen calls the matching getter, so the
     * first stateEvent emission shows no loaded data.
     */
    private val _inEarDetectionState = MutableStateFlow<ViewState>(ViewState.ViewIdle)
    private val _automaticSwitchState = MutableStateFlow<SettingsState>(SettingsState.IdleState)
    /**
     * Null means both not yet loaded and failed to load, because getAutoOffTimer writes null on
     * error.
     */
    private val _autoOffTimerState = MutableStateFlow<AutoOffViewInfo?>(null)
    /**
     * An empty string stands for an unknown version, whether the use case returned null or threw.
     */
    private val _currentFirmwareVersionState = MutableStateFlow<String>("")
    private val _latestFirmwareState = MutableStateFlow<Epv3Firmware?>(null)
    /**
     * This one flow carries both the dialog choice (Hide, AutomaticSwitch, Forget, UpdateFailed)
     * and disconnectAndReset progress, so a reset in progress replaces any dialog state shown.
     */
    private val _updateState = MutableStateFlow<EarDetectionAction>(EarDetectionAction.Hide)
    /**
     * A StateFlow keeps only the latest value and skips a value equal to the current one, so a
     * slow collector sees the last deeplink, not each one set.
     */
    private val _navigationEvents = MutableStateFlow<DeeplinkState>(DeeplinkState.DeeplinkIdle)

    val navigationEvents: StateFlow<DeeplinkState> = _navigationEvents

    /**
     * Because every source is a StateFlow with an initial value, combine emits as soon as it is
     * collected and then again on each change of any one of the five.
     */
    val stateEvent: Flow<FirmwareInfoSource> = combine(
        _inEarDetectionState,
        _automaticSwitchState,
        _autoOffTimerState,
        _updateState,
        _latestFirmwareState,
    ) { inEarDetectionState, automaticSwitchState, autoOffTimerState, updateState, latestFirmware ->
        FirmwareInfoSource(
            inEarDetectionState = inEarDetectionState,
            automaticSwitchStatusState = automaticSwitchState,
            autoOffTimerState = autoOffTimerState,
            updateState = updateState,
            latestFirmware = latestFirmware
        )
    }


    /**
     * Not part of the combine above, so a firmware version change does not trigger a stateEvent
     * emission.
     */
    val currentFirmwareVersionFlow: StateFlow<String> = _currentFirmwareVersionState

    fun getDeviceInEarDetection() {
        AppLogger.info("getDeviceInEarDetection")
        // Set before launching so the UI shows loading at once; the result is written later from
        // the io dispatcher.
        _inEarDetectionState.value = ViewState.ViewLoading
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val inEarDetection = epv3GetIsInEarDetectionEnabledUseCase.getInEarDetection()
                AppLogger.info("getDeviceInEarDetection onNext $inEarDetection")
                _inEarDetectionState.value = ViewState.ViewShowing(inEarDetection)

            } catch (throwable: Throwable) {
                AppLogger.error("getDeviceInEarDetection onError ${"error" to throwable}")
                // The get-failure variant carries only the throwable, while the set-failure
                // variant below also carries a message resource.
                _inEarDetectionState.value = ViewState.ViewStatus.GetStatus(throwable)
            }
        }
    }

    fun getAutomaticSwitchStatus() {
        AppLogger.info("getAutomaticSwitchStatus")
        _automaticSwitchState.value = SettingsState.LoadingState

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val autoSwitchStatus = epv3GetAutomaticSwitchStatusUseCase.getAutomaticSwitchStatus()
                AppLogger.info("getAutomaticSwitchStatus onNext $autoSwitchStatus")

                // The use case result wraps its boolean in value, which is unwrapped here.
                _automaticSwitchState.value =
                    SettingsState.ShowingState(autoSwitchStatus.value)
            } catch (t: Throwable) {
                AppLogger.error("getAutomaticSwitchStatus onError $t")
                _automaticSwitchState.value = SettingsState.ErrorState.GetStatusFailure(t)
            }
        }
    }

    fun setAutomaticSwitchStatus(on: Boolean) {
        AppLogger.info("setAutomaticSwitchStatus $on")
        _automaticSwitchState.value = SettingsState.LoadingState
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                epv3SetAutomaticSwitchUseCase.setAutomaticSwitchStatus(on)
                AppLogger.info("setAutomaticSwitchStatus onComplete $on")
                // Shows the value that was requested rather than reading it back from the device.
                _automaticSwitchState.value = SettingsState.ShowingState(on)
            } catch (t: Throwable) {
                AppLogger.error("setAutomaticSwitchStatus onError $t")
                // On failure the state becomes an error, not the previous on/off value, so the old
                // setting only reappears after getAutomaticSwitchStatus runs again.
                _automaticSwitchState.value = SettingsState.ErrorState.SetStatusFailure(
                    t,
                    UiText.Resource(Epv3ErrorResources.switchStatusErrorId)
                )

            }
        }
    }

    fun setInEarDetection(enabled: Boolean) {
        AppLogger.info("setInEarDetection $enabled")
        _inEarDetectionState.value = ViewState.ViewLoading
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                epv3SetInEarDetectionUseCase.setInEarDetection(enabled)
                AppLogger.info("setInEarDetection onComplete ${"value" to enabled}")
                _inEarDetectionState.value = ViewState.ViewShowing(enabled)
            } catch (throwable: Throwable) {
                AppLogger.error("setInEarDetection onError ${"error" to throwable}")
                _inEarDetectionState.value = ViewState.ViewStatus.SetStatus(
                    throwable,
                    UiText.Resource(Epv3ErrorResources.earDetectionErrorId)
                )
            }
        }
    }

    /**
     * Unlike the other getters, no loading state is set, so the previous timer info stays visible
     * until the result arrives.
     */
    fun getAutoOffTimer() {
        AppLogger.info("getAutoOffTimer")
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val autoOffMinutes = epv3GetAutoOffTimerMinutesUseCase.getAutoOffMinutes()
                AppLogger.info("getAutoOffTimer onSuccess ${"autoOffMinutes" to autoOffMinutes}")
                // The mapper turns the raw minute count into the view model's AutoOffViewInfo.
                _autoOffTimerState.value =
                    epv3AutoOffMinutesViewInfoMapper.toViewInfo(autoOffMinutes)

            } catch (throwable: Throwable) {
                AppLogger.info("getAutoOffTimer onError ${"error" to throwable}")
                _autoOffTimerState.value = null
            }

        }
    }

    fun getEpv3GetCurrentFirmware() {
        AppLogger.info("getEpv3GetCurrentFirmware")
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                // Passes the lifecycle owner of the shared view model to the use case, and a null
                // return is stored as an empty string.
                val currentFirmwareVersion = epv3GetCurrentFirmwareVersionUseCase.getCurrentFirmwareVersion(
                    sharedViewModel.lifecycleOwner
                )
                AppLogger.info("getEpv3GetCurrentFirmware onSuccess \$${"currentFirmwareVersion" to currentFirmwareVersion}")
                _currentFirmwareVersionState.value = currentFirmwareVersion ?: ""
            } catch (throwable: Throwable) {
                AppLogger.info("getEpv3GetCurrentFirmware onError \$${"error" to throwable}")
                _currentFirmwareVersionState.value = ""
            }
        }
    }

    fun getEpv3LatestFirmware(deviceAddress: String) {
        AppLogger.info("getEpv3LatestFirmware")
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                // The device address is used as the lookup key for the latest firmware, and null
                // is stored on any failure.
                val firmware = epv3GetLatestFirmwareUseCase.getLatestFirmwareFromServer(deviceAddress)
                AppLogger.info("getEpv3LatestFirmware onSuccess $firmware")
                _latestFirmwareState.value = firmware
            } catch (throwable: Throwable) {
                AppLogger.info("getEpv3LatestFirmware onError $throwable")
                _latestFirmwareState.value = null
            }
        }
    }

    /**
     * Hide and DetectionIdle are separate values, so this and setUpdateStateDetectionIdle are not
     * interchangeable for collectors.
     */
    fun setDetectionStateIdle() {
        _updateState.value = EarDetectionAction.Hide
    }

    fun showAutomaticSwitchInformation() {
        _updateState.value = EarDetectionAction.AutomaticSwitch
    }

    fun setForget() {
        _updateState.value = EarDetectionAction.Forget
    }

    fun setUpdateStateFailed() {
        _updateState.value = EarDetectionAction.UpdateFailed
    }

    fun setUpdateStateDetectionIdle() {
        _updateState.value = EarDetectionAction.DetectionState.DetectionIdle
    }

    /**
     * Unlike the setters, the loading state is set inside the coroutine, so it appears only once
     * the launch has been dispatched.
     */
    fun disconnectAndReset(bleAddress: String) {
        viewModelScope.launch(dispatchersProvider.io) {
            _updateState.value = EarDetectionAction.DetectionState.DetectionLoading
            try {
                val result = epv3DisconnectAndResetDeviceUseCase.disconnectAndReset(bleAddress)
                // A true result resets progress and navigates away. A false result or a throw
                // shows an error and resets navigation to idle so that no stale deeplink fires.
                if (result) {
                    _updateState.value = EarDetectionAction.DetectionState.DetectionIdle
                    navigateToHomeOrDevices()
                } else {
                    _updateState.value = EarDetectionAction.DetectionState.DetectionError
                    _navigationEvents.value = DeeplinkState.DeeplinkIdle
                }
            } catch (t: Throwable) {
                _updateState.value = EarDetectionAction.DetectionState.DetectionError
                _navigationEvents.value = DeeplinkState.DeeplinkIdle
            }
        }

    }

    /**
     * No progress state is shown here, and navigation happens even if forgetting the device fails.
     */
    fun disconnectAndForgetMyDevice(bleAddress: String) {

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                epv3DisconnectAndForgetDeviceUseCase.disconnectAndForgetDevice(bleAddress)
            } catch (t: Throwable) {
                // navigation below happens whatever the result
            }
            navigateToHomeOrDevices()
        }
    }

    // Goes to the device list while saved devices remain, else to the home page
    private fun navigateToHomeOrDevices() {
        // Each emission of the saved devices overwrites the navigation event. For example, an
        // empty list leads to the homepage, while a list with one device leads to the my-devices
        // page. An error also falls back to the homepage. The subscription is added to
        // compositeDisposable so it is disposed together with the others held there.
        retrieveSavedDevicesUseCase.observeDevices().subscribeBy(onError = {
            _navigationEvents.value = DeeplinkState.DeeplinkSuccess("lvconnect://homepage")
        }) { devices ->
            _navigationEvents.value =
                DeeplinkState.DeeplinkSuccess(if (devices.isEmpty()) "lvconnect://homepage" else "lvconnect://user/mydevices")

        }.addTo(compositeDisposable)
    }

}
