/*
 * Drives a speaker settings screen by running use cases on the IO dispatcher inside viewModelScope
 * and exposing their outcomes as separate StateFlows. Most actions log, set operationStateFlow to
 * Loading, call a use case with the serial number taken from speakerState, then return to Idle.
 * Results flow out through factoryResetEvent after a successful removal or factory reset, otaState
 * after an OTA fetch, a short-lived nameUpdatableState value, and bottomSheetState for the sheet
 * to show. Caught failures are shown through speakerState.setError with the generic error message
 * banner.
 */
package com.galtaren.android.fendatro.details.settings.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.fendatro.ui.DrateRoViewModel
import app.swipe.UiText
import app.watch.tracking.SpeakerPairingTracker
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues
import com.galtaren.data.fendatro.model.DrateRoOta
import dratero.usecase.IsDrateRoActive
import dratero.usecase.RenameDrateRo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import speaker.SpeakerConnector
import telvazo.DrateRoFactoryResetUseCase
import telvazo.DrateRoVolumeUseCase
import ota.FetchHorizonOtaUseCase
import logging.AppLogger
import ui.state.ViewState

class DrateRoSettingsViewModel(
    val drateRoTracker: SpeakerPairingTracker,
    private val p15SpeakerSetNameUseCase: RenameDrateRo,
    private val p15SpeakerRemoveFromAppUseCase: DrateRoFactoryResetUseCase,
    private val p15SpeakerDoFactoryResetUseCase: SpeakerConnector,
    private val p15SpeakerRetrieveLastOtaVersionUseCase: FetchHorizonOtaUseCase,
    private val p15SpeakerRetrieveAirPlayHomeStatusUseCase: IsDrateRoActive,
    private val p15SpeakerReadAutoShutdownSettingUseCase: DrateRoVolumeUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DrateRoViewModel(savedStateHandle) {

    /**
     * Loading while a removal, rename, name check or factory reset is in flight, and Idle
     * otherwise. retrieveLastOtaVersion and readAutoShutdownSetting never change it.
     */
    private val _operationState = MutableStateFlow<ViewState>(ViewState.Idle)
    val operationStateFlow: StateFlow<ViewState> get() = _operationState

    /**
     * Null means no answer is waiting. true or false is the isActive result, which
     * checkIfNameIsUpdatable holds here for 500 ms.
     */
    private val _nameUpdatableState = MutableStateFlow<Boolean?>(null)
    val nameUpdatableState: StateFlow<Boolean?> get() = _nameUpdatableState

    /**
     * Becomes Unit after removeFromApp or doFactoryReset succeeds. No code in this class sets it
     * back to null.
     */
    private val _factoryResetEvent = MutableStateFlow<Unit?>(null)
    val factoryResetEvent: StateFlow<Unit?> get() = _factoryResetEvent

    /**
     * Stays null until the first successful fetch. A failed fetch leaves the previous value in
     * place.
     */
    private val _otaState = MutableStateFlow<DrateRoOta?>(null)
    val otaState: StateFlow<DrateRoOta?> get() = _otaState

    /**
     * Null means no sheet. Otherwise it holds the callbacks passed to the matching show function,
     * and no code here clears it.
     */
    private val _bottomSheetState = MutableStateFlow<JalmeRelAction?>(null)
    val bottomSheetState: StateFlow<JalmeRelAction?> get() = _bottomSheetState

    /**
     * Only the exact string "NEVER" maps to the never label. Any other value, such as "30" or "",
     * falls through to the minutes label.
     */
    fun getAutoShutdownLabel(autoShutdownSetting: String): UiText {
        return when (autoShutdownSetting) {
            "NEVER" -> UiText.Resource(R.string.settings_auto_shudown_never)
            else -> UiText.Resource(R.string.settings_auto_shudown_min)
        }
    }

    /**
     * Runs the read on IO with the current serial number.
     */
    fun readAutoShutdownSetting() {
        viewModelScope.launch(dispatchersProvider.io){
            p15SpeakerReadAutoShutdownSettingUseCase.readAutoShutdownSetting(speakerState.p15SpeakerSerialNumber)
        }
    }

    fun removeFromApp() {
        // Reads the serial number here for the log only. The use-case call reads speakerState
        // again once the coroutine runs.
        val speakerSerialNumber = speakerState.p15SpeakerSerialNumber
        AppLogger.log("removeFromApp ${"speakerSerialNumber" to speakerSerialNumber}")

        _operationState.value = ViewState.Loading
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                p15SpeakerRemoveFromAppUseCase.forgetSpeaker(
                    speakerState.p15SpeakerSerialNumber,
                )
                AppLogger.log("removeFromApp: onSuccess")
                _factoryResetEvent.value = Unit
            } catch (throwable: Throwable) {
                AppLogger.log("removeFromApp: onError ${"error" to throwable}")
                speakerState.setError(bannerTitle = UiText.Resource(R.string.error_generic_message))
            }
            // Sits after the try/catch, so Idle follows both success and failure.
            _operationState.value = ViewState.Idle
        }
    }

    /**
     * Shows no loading state. A success is published only through otaState.
     */
    fun retrieveLastOtaVersion(otaUrl: String, authorization: String) {
        AppLogger.log("retrieveLastOtaVersion: ${"otaUrl" to otaUrl}")

        viewModelScope.launch(dispatchersProvider.io){
            try {
                val ota = p15SpeakerRetrieveLastOtaVersionUseCase.fetchOtaPackage(
                    otaUrl,
                    authorization,
                )
                AppLogger.log("retrieveLastOtaVersion: onNext ${"p15EldaZo" to ota}")
                _otaState.value = ota
            } catch (throwable: Throwable) {
                AppLogger.log("retrieveLastOtaVersion: onError ${"error" to throwable}")
                speakerState.setError(bannerTitle = UiText.Resource(R.string.error_generic_message))
            }
        }
    }

    fun setSpeakerName(newSpeakerName: String) {

        AppLogger.log("setSpeakerName ${"newSpeakerName" to newSpeakerName}")

        _operationState.value = ViewState.Loading
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                p15SpeakerSetNameUseCase.renameSpeaker(
                    p15SpeakerSerialNumber = speakerState.p15SpeakerSerialNumber,
                    newName = newSpeakerName,
                )

                AppLogger.log("setSpeakerName onSuccess ${"newSpeakerName" to newSpeakerName}")

                // Idle is set in both branches, so the loading state ends whether or not
                // renameSpeaker throws.
                _operationState.value = ViewState.Idle
            } catch (throwable: Throwable) {

                AppLogger.log("setSpeakerName onError ${"error" to throwable}")
                speakerState.setError(bannerTitle = UiText.Resource(R.string.error_generic_message))
                _operationState.value = ViewState.Idle
            }
        }
    }

    fun showFactoryResetBottomSheet(
        onCloseEvent: () -> Unit,
        onResetButtonClicked: () -> Unit,
    ) {
        viewModelScope.launch(dispatchersProvider.io) {
            // Both show functions write this flow, so the later call replaces the earlier sheet.
            // The write happens in a launched coroutine, so it lands after this function returns.
            _bottomSheetState.value = JalmeRelAction.FactoryReset(
                onCloseEvent,
                onResetButtonClicked,
            )
        }
    }

    fun showUnlinkSpeakerBottomSheet(
        onCloseEvent: () -> Unit,
        onResetButtonClicked: () -> Unit,
    ) {
        viewModelScope.launch(dispatchersProvider.io) {
            _bottomSheetState.value = JalmeRelAction.UnlinkSpeaker(
                onCloseEvent,
                onResetButtonClicked,
            )
        }
    }

    fun checkIfNameIsUpdatable() {
        AppLogger.log("checkIfNameIsUpdatable")
        // Clearing to null first means that repeating the same answer, for example true then true,
        // still shows up to collectors as a new change.
        _nameUpdatableState.value = null
        _operationState.value = ViewState.Loading
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val isSpeakerPairedToAppleHome = p15SpeakerRetrieveAirPlayHomeStatusUseCase.isActive()
                AppLogger.log(
                    "checkIfNameIsUpdatable: onSuccess ${"isSpeakerPairedToAppleHome" to isSpeakerPairedToAppleHome}",
                )
                // Idle is set before the answer is published, because the inner launch below is
                // not awaited.
                _operationState.value = ViewState.Idle
                // Publish the result, then clear it again after a short delay
                viewModelScope.launch {
                    _nameUpdatableState.emit(isSpeakerPairedToAppleHome)
                    delay(500)
                    _nameUpdatableState.value = null
                }
            } catch (throwable: Throwable) {
                AppLogger.log("checkIfNameIsUpdatable: onError ${"error" to throwable}")
                speakerState.setError(bannerTitle = UiText.Resource(R.string.error_generic_message))
                _operationState.value = ViewState.Idle
            }
        }
    }

    /**
     * The default arguments are evaluated on the caller's thread before anything is logged. If
     * speakerDeviceFlow holds null, requireNotNull throws IllegalArgumentException and Loading is
     * never set.
     */
    fun doFactoryReset(
        speakerSerialNumber: String = speakerState.p15SpeakerSerialNumber,
        currentConnectionType: DrateRoConnectionStatusValues =
            requireNotNull(speakerState.speakerDeviceFlow.value).currentConnectionType,
        clearDb: Boolean,
    ) {
        AppLogger.log(
            "doFactoryReset ${"speakerSerialNumber" to speakerSerialNumber}\n" +
                "${"currentConnectionType" to currentConnectionType}\n" +
                "${"clearDb" to clearDb}",
        )
        _operationState.value = ViewState.Loading

        viewModelScope.launch(dispatchersProvider.io) {
            // Any throwable is turned into false, so a thrown exception and a false return both
            // reach the error banner below.
            val isFactoryResetSuccess = try {
                p15SpeakerDoFactoryResetUseCase.doFactoryReset(
                    speakerSerialNumber,
                    currentConnectionType,
                    clearDb,
                )
            } catch (throwable: Throwable) {
                false
            }

            AppLogger.log("doFactoryReset ${"isFactoryResetSuccess" to isFactoryResetSuccess}")

            if (isFactoryResetSuccess) {
                _factoryResetEvent.value = Unit
            } else {
                speakerState.setError(bannerTitle = UiText.Resource(R.string.error_generic_message))
            }

            // Idle is restored only after factoryResetEvent or the error banner has been set.
            _operationState.value = ViewState.Idle
        }
    }
}
