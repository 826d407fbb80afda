/*
 * Backs a speaker settings screen with five private state flows (dialog, firmware version, standby
 * timer, light animation and system sound) that are merged into one settings state for the UI,
 * plus a separate navigation flow. Device updates from the shared view model seed the toggles and
 * firmware version as soon as the view model is created. Each user action launches a coroutine on
 * the IO dispatcher, calls a use case and writes the outcome back into the matching flow. A
 * successful reset hands on to removal, and a successful removal marks the device deleted and then
 * picks a navigation target from whether any saved devices remain.
 */
package com.galtaren.android.dradefen.details.settings.othersettings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.dradefen.DradeFenSavedStateViewModel
import com.galtaren.data.dradefen.model.DradeFenDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.AppLogger
import ixtalix.DradeFenDeleteTelvaZo
import ixtalix.DradeFenSetLightAnimationStateUseCase
import ixtalix.ResetDeviceUseCase
import ixtalix.SetSystemSoundStateUseCase
import ixtalix.StandbyMinutesUseCase
import ixtalix.UseCaseResult
import app.mydevices.GetMyDevicesUseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.jalmerel.DradeFenSettingsState
import app.tws.SpeakerInformation
import viewmodel.DradeFenStandbyTimerMinutesViewInfo as StandbyTimerViewInfo
import viewmodel.StandbyTimerViewInfoMapper

/**
 * All use cases and the mapper are injected; `sharedViewModel` and `compositeDisposable`, used
 * below, come from the base class built from the saved state handle.
 */
internal class DradeFenSettingsViewModel(
    private val dradeFenDeleteTelvaZo: DradeFenDeleteTelvaZo,
    private val dradeFenResetDeviceUseCase: ResetDeviceUseCase,
    private val dradeFenGetStandbyMinutesAndFirmwareVersionUseCase: StandbyMinutesUseCase,
    private val dradeFenSetLightAnimationStateUseCase: DradeFenSetLightAnimationStateUseCase,
    private val dradeFenSetSystemSoundStateUseCase: SetSystemSoundStateUseCase,
    private val dradeFenStandbyTimerMinutesViewInfoMapper: StandbyTimerViewInfoMapper,
    private val retrieveSavedDevicesUseCase: GetMyDevicesUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DradeFenSavedStateViewModel(savedStateHandle) {

    /**
     * Starts as Idle and is only ever changed to Success, after a device has been deleted; the
     * public read-only view keeps writes inside this class.
     */
    private val mutableNavigationState = MutableStateFlow<NavigationState>(NavigationState.Idle)
    val navigationState: StateFlow<NavigationState> = mutableNavigationState

    /**
     * Holds the bottom-sheet state: Hide, RemoveSpeaker, or one of the reset process states Idle,
     * Loading and Error.
     */
    private val dialogState = MutableStateFlow<DialogState>(DialogState.Hide)
    /**
     * Stays null until the shared device flow emits a device.
     */
    private val firmwareVersion = MutableStateFlow<String?>(value = null)
    /**
     * Stays null until the standby query emits a StandbyMinutes result.
     */
    private val standbyTimerMinutesViewInfo = MutableStateFlow<StandbyTimerViewInfo?>(value = null)
    /**
     * Idle until the first device or query result arrives; afterwards Showing carries the switch
     * value and whether a change is still in flight.
     */
    private val lightAnimationState = MutableStateFlow<LightAnimationState>(LightAnimationState.Idle)
    private val systemSoundState = MutableStateFlow<SystemSoundState>(SystemSoundState.Idle)

    /**
     * Because every source is a StateFlow that always holds a value, the combined flow emits at
     * once on collection and then again whenever any one of the five changes, each time with the
     * latest value of all five.
     */
    val stateEvent: Flow<DradeFenSettingsState> =
        combine(
            flow = dialogState,
            flow2 = firmwareVersion,
            flow3 = standbyTimerMinutesViewInfo,
            flow4 = lightAnimationState,
            flow5 = systemSoundState,
        ) { dialog, firmware, standbyTimer, lightAnimation, systemSound ->
            DradeFenSettingsState(
                settingsModalBottomState = dialog,
                settingsLightAnimationState = lightAnimation,
                settingsSystemSoundState = systemSound,
                firmwareVersion = firmware,
                standbyTimerMinutesViewInfo = standbyTimer,
            )
        }.let { flow ->
            // Debug messages and callback are prepared, the combined flow itself is handed on unchanged.
            val debugArgs = emptyArray<Pair<String, Any?>>()
            val subscribedMessage =
                flowDebugImplDefaultMessagePrefix(
                    "stateEvent",
                    debugArgs,
                    "Flow",
                    DradeFenSettingsState::class.java.simpleName,
                ) + "subscribed"
            val emittedMessage =
                flowDebugImplDefaultMessagePrefix(
                    "stateEvent",
                    debugArgs,
                    "Flow",
                    DradeFenSettingsState::class.java.simpleName,
                ) + "emitted "
            val completionMessage =
                flowDebugImplDefaultMessagePrefix(
                    "stateEvent",
                    debugArgs,
                    "Flow",
                    DradeFenSettingsState::class.java.simpleName,
                ) + "completion "
            val errorMessage =
                flowDebugImplDefaultMessagePrefix(
                    "stateEvent",
                    debugArgs,
                    "Flow",
                    DradeFenSettingsState::class.java.simpleName,
                ) + "error "
            val debugTag = "DradeFenOtherSettingsViewModel"
            val debugMethod: (String, String, Throwable?) -> Unit = { tag, message, e ->
                AppLogger.tag(tag).debug(e, message)
            }
            flow
        }

    init {
        // Runs for the lifetime of viewModelScope. Each device emission overwrites both switches
        // with isRefreshing set to false, so an emission that lands while setLightAnimation or
        // setSystemSound is waiting replaces the in-flight value.
        viewModelScope.launch(dispatchersProvider.io) {
            sharedViewModel
                .deviceFlow
                .collect { device: DradeFenDevice ->
                    lightAnimationState.value =
                        LightAnimationState.Showing(
                            value = device.ringLightsAnimation,
                            isRefreshing = false,
                        )
                    systemSoundState.value =
                        SystemSoundState.Showing(
                            value = device.systemSound,
                            isRefreshing = false,
                        )
                    // Only this collector writes the firmware version; the standby query's
                    // FirmwareVersion result is logged and nothing more.
                    firmwareVersion.value = device.currentVersion
                }
        }
    }

    /**
     * Chooses where to navigate once a device is gone. An empty saved-devices list leads to the
     * home page deeplink, a non-empty one leads to the my-devices deeplink, and an error also
     * falls back to the home page, so navigation always ends in Success. The subscription is added
     * to compositeDisposable so that it is disposed together with the view model.
     */
    private fun notifyUserAfterDeletionOfDevice() {
        AppLogger.debug("notifyUserAfterDeletionOfDevice")

        retrieveSavedDevicesUseCase
            .observeDevices()
            .subscribeBy(
                onSuccess = { savedDevices: List<Device> ->
                    val deeplink =
                        if (savedDevices.isEmpty()) {
                            "lvconnect://homepage"
                        } else {
                            "lvconnect://user/mydevices"
                        }

                    mutableNavigationState.value =
                        NavigationState.Success(
                            deeplink = deeplink,
                        )
                },
                onError = {
                    mutableNavigationState.value =
                        NavigationState.Success(
                            deeplink = "lvconnect://homepage",
                        )
                },
            ).addTo(compositeDisposable)
    }

    /**
     * Shows loading, runs the delete use case and only on UseCaseResult.Success goes on to notify
     * the shared view model and navigate; every other outcome hides loading and leaves the user on
     * this screen.
     */
    internal fun removeSpeaker(speakerInformation: SpeakerInformation) {
        AppLogger.debug("removeSpeaker: " + ("speakerInformation" to speakerInformation))
        viewModelScope.launch(dispatchersProvider.io) {
            sharedViewModel.setLoading(showLoading = true)
            // runCatching logs and turns any thrown exception into null, so a crash in the delete use case
            // is handled the same way as a failure: the loading indicator is hidden and the screen
            // stays.
            val result =
                kotlin
                    .runCatching {
                        dradeFenDeleteTelvaZo.deleteSpeaker(speakerInformation)
                    }
                    .onFailure { throwable ->
                        AppLogger.error("removeSpeaker exception: " + ("error" to throwable))
                    }
                    .getOrNull()

            AppLogger.debug("removeSpeaker: " + ("result" to result))

            // A null result can only come from an exception caught by runCatching above.
            if (result == null) {
                sharedViewModel.setLoading(showLoading = false)
            } else {
                when (result) {
                    is UseCaseResult.Error -> {
                        // A reported failure is handled like a thrown one, except that it is
                        // logged with the error result.
                        sharedViewModel.setLoading(showLoading = false)
                        AppLogger.error("removeSpeaker Error: " + ("error" to result))
                    }

                    UseCaseResult.Success -> {
                        AppLogger.debug("removeSpeaker Success")

                        // Loading is set again and left on, so the indicator covers the time until
                        // the navigation target is chosen; this path never hides it.
                        sharedViewModel.setLoading(showLoading = true)
                        sharedViewModel.onDeviceDeleted()
                        // Runs after onDeviceDeleted, so the saved-devices lookup happens only
                        // once the shared view model has been told about the deletion.
                        notifyUserAfterDeletionOfDevice()
                    }
                }
            }
        }
    }

    /**
     * Closes whichever sheet is open, including a reset that ended in Error.
     */
    internal fun resetSmartFeaturesModalState() {
        AppLogger.debug("resetSmartFeaturesModalState")
        dialogState.value = DialogState.Hide
    }

    /**
     * Moves the reset sheet to Loading, then waits for the boolean outcome. On true the sheet goes
     * back to ProcessState.Idle and removal starts; on false it shows Error and the device stays.
     */
    internal fun resetSpeaker(speakerInformation: SpeakerInformation) {
        AppLogger.debug("resetSpeaker: " + ("speakerInformation" to speakerInformation))
        viewModelScope.launch(dispatchersProvider.io) {
            dialogState.value = DialogState.ProcessState.Loading
            val resetDevice = dradeFenResetDeviceUseCase.resetDevice(speakerInformation = speakerInformation)
            AppLogger.debug("resetSpeaker: " + ("resetDevice" to resetDevice))
            if (resetDevice) {
                dialogState.value = DialogState.ProcessState.Idle
                // removeSpeaker launches its own coroutine, so this coroutine ends right away and
                // the removal carries on separately.
                removeSpeaker(speakerInformation)
            } else {
                dialogState.value = DialogState.ProcessState.Error
            }
        }
    }

    /**
     * Updates the switch first and confirms it afterwards. For example, with isEnabled = true the
     * state becomes Showing(true, refreshing); a true answer gives Showing(true), a false answer
     * gives Showing(false), and a thrown exception resets it to Idle.
     */
    internal fun setLightAnimation(
        speakerInformation: SpeakerInformation,
        isEnabled: Boolean,
    ) {
        AppLogger.debug(
            "setLightAnimation " + ("speakerInformation" to speakerInformation) + "\n" + ("isEnabled" to isEnabled),
        )
        viewModelScope.launch(dispatchersProvider.io) {
            kotlin
                .runCatching {
                    // Set before the use case call, so the UI shows the requested value with a
                    // refreshing marker while it waits.
                    lightAnimationState.value = LightAnimationState.Showing(value = isEnabled, isRefreshing = true)
                    val checkSwitchIsSuccess =
                        dradeFenSetLightAnimationStateUseCase
                            .setLightAnimationState(
                                speakerInformation,
                                isEnabled,
                            )
                    AppLogger.debug("setLightAnimation: " + ("checkSwitchIsSuccess" to checkSwitchIsSuccess))
                    if (checkSwitchIsSuccess) {
                        lightAnimationState.value = LightAnimationState.Showing(value = isEnabled, isRefreshing = false)
                    } else {
                        // Reverts to the opposite of the request, which assumes the switch held
                        // that opposite value before the tap.
                        lightAnimationState.value =
                            LightAnimationState.Showing(
                                value = !isEnabled,
                                isRefreshing = false,
                            )
                    }
                }.onFailure { throwable ->
                    AppLogger.debug("setLightAnimation error: " + ("error" to throwable))
                    // Idle drops the shown value entirely until the next device emission or query
                    // result arrives.
                    lightAnimationState.value = LightAnimationState.Idle
                }
        }
    }

    /**
     * Follows the same optimistic pattern as setLightAnimation, applied to the system sound flow.
     */
    internal fun setSystemSound(
        speakerInformation: SpeakerInformation,
        isEnabled: Boolean,
    ) {
        AppLogger.debug(
            "setSystemSound: " + ("speakerInformation" to speakerInformation) + "\n" + ("isEnabled" to isEnabled),
        )
        // Runs on its own coroutine, so toggling both switches quickly lets both requests run at
        // the same time, each writing only its own flow.
        viewModelScope.launch(dispatchersProvider.io) {
            kotlin
                .runCatching {
                    systemSoundState.value = SystemSoundState.Showing(value = isEnabled, isRefreshing = true)
                    val checkSwitchIsSuccess =
                        dradeFenSetSystemSoundStateUseCase
                            .setSystemSoundState(
                                speakerInformation,
                                isEnabled,
                            )
                    AppLogger.debug("setSystemSound: " + ("checkSwitchIsSuccess" to checkSwitchIsSuccess))
                    if (checkSwitchIsSuccess) {
                        systemSoundState.value = SystemSoundState.Showing(value = isEnabled, isRefreshing = false)
                    } else {
                        systemSoundState.value =
                            SystemSoundState.Showing(
                                value = !isEnabled,
                                isRefreshing = false,
                            )
                    }
                }.onFailure { throwable ->
                    AppLogger.debug("setSystemSound error: " + ("error" to throwable))
                    // On an exception the switch falls back to Idle rather than to a reverted
                    // value.
                    systemSoundState.value = SystemSoundState.Idle
                }
        }
    }

    internal fun showModalRemoveSpeaker() {
        AppLogger.debug("showModalRemoveSpeaker")
        // Replaces any other open sheet, since a single dialogState holds only one value.
        dialogState.value = DialogState.RemoveSpeaker
    }

    internal fun showModalResetSpeaker() {
        AppLogger.debug("showModalResetSpeaker")
        // The reset sheet opens in ProcessState.Idle, the same value a successful reset writes
        // just before removal begins.
        dialogState.value = DialogState.ProcessState.Idle
    }

    /**
     * Collects a stream of results and routes each one by type: StandbyMinutes,
     * LightAnimationState and SystemSoundState update their flows, while Error and FirmwareVersion
     * are only logged. Every call launches a new collector and leaves earlier ones running.
     */
    internal fun getStandbyMinutesAndFirmwareVersion(speakerInformation: SpeakerInformation) {
        AppLogger.error("getStandbyMinutesAndFirmwareVersion " + ("speakerInformation" to speakerInformation))
        viewModelScope.launch(dispatchersProvider.io) {
            dradeFenGetStandbyMinutesAndFirmwareVersionUseCase
                .invoke(
                    speakerInformation = speakerInformation,
                ).collect { result ->
                    if (result is StandbyMinutesUseCase.SpeakerState.Error) {
                        AppLogger.debug(
                            "getStandbyMinutesAndFirmwareVersion Error: " + ("result.throwable" to result.throwable),
                        )
                    } else if (result is StandbyMinutesUseCase.SpeakerState.FirmwareVersion) {
                        val firmwareVersion = result.firmwareVersion
                        AppLogger.debug(
                            "getStandbyMinutesAndFirmwareVersion FirmwareVersion: " + ("firmwareVersion" to firmwareVersion),
                        )
                    } else if (result is StandbyMinutesUseCase.SpeakerState.StandbyMinutes) {
                        val standbyMinutes = result.standbyMinutes
                        // The mapper turns the domain minutes into the view info that the combined
                        // state carries.
                        standbyTimerMinutesViewInfo.value =
                            dradeFenStandbyTimerMinutesViewInfoMapper
                                .toViewInfo(
                                    domain = standbyMinutes,
                                )
                        AppLogger.debug(
                            "getStandbyMinutesAndFirmwareVersion StandbyMinutes: " + ("standbyMinutes" to standbyMinutes),
                        )
                    } else if (result is StandbyMinutesUseCase.SpeakerState.LightAnimationState) {
                        val lightAnimationState = result.lightAnimationState
                        // Qualified with the class name because the local val on the line above
                        // shadows the field of the same name.
                        this@DradeFenSettingsViewModel
                            .lightAnimationState
                            .value =
                            LightAnimationState.Showing(
                                value = lightAnimationState,
                                isRefreshing = false,
                            )
                        AppLogger.debug(
                            "getStandbyMinutesAndFirmwareVersion LightAnimationState: " +
                                ("lightAnimationState" to lightAnimationState),
                        )
                    } else if (result is StandbyMinutesUseCase.SpeakerState.SystemSoundState) {
                        val systemSoundState = result.systemSoundState
                        // Qualified for the same reason, the local systemSoundState shadowing the
                        // field; the value shown is marked as not refreshing.
                        this@DradeFenSettingsViewModel
                            .systemSoundState
                            .value =
                            SystemSoundState.Showing(
                                value = systemSoundState,
                                isRefreshing = false,
                            )

                        AppLogger.debug(
                            "getStandbyMinutesAndFirmwareVersion SystemSoundState: " +
                                ("systemSoundState" to systemSoundState),
                        )
                    }
                }
        }
    }
}
