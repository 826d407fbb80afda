/*
 * Backs the audio-sources settings screen by holding five private MutableStateFlows: the paired
 * source list, the automatic multipoint switch value, the edit/status menu mode, a load/error
 * state and the information modal to show. The public methods launch coroutines on the injected IO
 * dispatcher and set uiState to Loading. They call one use case with
 * sharedViewModel.speakerInformation, then either rewrite the list or switch flags, or report an
 * error. Every list written to audioSourcesState first passes through applyPhoneSourceToList,
 * whether it comes from a fetch, a reconnect, a delete or a notification, so this phone is shown
 * the same way each time. Three inner FlowCollector classes turn use case and notification
 * emissions into writes to those same flows.
 */
package com.galtaren.android.dradefen.details.settings.audiosources

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.dradefen.DradeFenSavedStateViewModel
import ixtalix.DisconnectPairedDeviceUseCase
import ixtalix.DradeFenAudioSourceUseCase
import ixtalix.DradeFenDeletePairedDeviceUseCase
import ixtalix.DradeFenDeviceNameUseCase
import ixtalix.DradeFenReconnectPairingItemUseCase
import ixtalix.DradeFenSetAutoMultiPointStateUseCase
import app.swipe.UiText
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.tws.AudioSource
import app.tws.ConnectionState2
import logging.AppLogger
import ui.DeviceInfo2

/**
 * savedStateHandle is only forwarded to the base class; every other constructor argument is kept
 * for the action methods below.
 */
class DradeFenAudioSourceViewModel internal constructor(
    private val dradeFenSetAutoMultiPointStateUseCase: DradeFenSetAutoMultiPointStateUseCase,
    private val dradeFenDeletePairedDeviceUseCase: DradeFenDeletePairedDeviceUseCase,
    private val dradeFenDisconnectPairedDeviceUseCase: DisconnectPairedDeviceUseCase,
    private val dradeFenReconnectPairingItemUseCase: DradeFenReconnectPairingItemUseCase,
    private val dradeFenGetAudioSourceListAndMultiPointStateUseCase: DradeFenAudioSourceUseCase,
    private val dradeFenGetPhoneNameUseCase: DradeFenDeviceNameUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DradeFenSavedStateViewModel(savedStateHandle) {

    /**
     * Starts empty and is filled by a fetch, reconnect, delete or notification; whatever is stored
     * here has already been through applyPhoneSourceToList.
     */
    private val audioSourcesState = MutableStateFlow(emptyList<DradeFenAudioSource>())
    /**
     * False until the speaker reports its automatic switch value through a fetch or a
     * notification.
     */
    private val multiPointAutoState = MutableStateFlow(false)
    /**
     * Starts in ModifyStatusMode; only toggleMenuMode changes it afterwards.
     */
    private val menuState = MutableStateFlow<EditState>(EditState.ModifyStatusMode)
    /**
     * Shared by every action, so whichever coroutine writes last decides what the screen shows;
     * starts Idle.
     */
    private val uiState = MutableStateFlow<LoadState>(LoadState.Idle)
    /**
     * Hide means no modal; showModalInformationAutomaticSwitch is the only method that sets a
     * visible mode.
     */
    private val audioSourcesModalState = MutableStateFlow<SourceSwitchMode>(SourceSwitchMode.Hide)

    val multiPointAutoStateFlow = multiPointAutoState.asStateFlow()
    val menuStateFlow = menuState.asStateFlow()
    val audioSourcesModalStateFlow: StateFlow<SourceSwitchMode> = audioSourcesModalState
    /** Element type is [DradeFenAudioSource] */
    val audioSourceListFlow = audioSourcesState.asStateFlow()
    val uiStateFlow = uiState.asStateFlow()

    fun resetAudioSourcesModalState() {
        AppLogger.debug("resetAudioSourcesModalState")
        // Only place that returns the modal to Hide, so the screen must call this once the modal
        // is dismissed.
        audioSourcesModalState.value = SourceSwitchMode.Hide
    }

    // Drops sources named like this phone and puts the phone first unless a current device is already listed
    private fun applyPhoneSourceToList(audioSources: List<DradeFenAudioSource>) : List<DradeFenAudioSource> {
        // The phone name is read again on every call, so each incoming list is compared with the
        // current name.
        val phoneName = dradeFenGetPhoneNameUseCase()
        val newAudioSources = mutableListOf<DradeFenAudioSource>()

        audioSources.forEach { dradeFenAudioSource ->
            AppLogger.debug(
                "${"sourceName" to dradeFenAudioSource.name}\n" +
                    "${"dradeFenAudioSource.macAddress" to dradeFenAudioSource.macAddress}",
            )
            // Matching is by exact name only, so any source whose name equals the phone's name is
            // left out, whatever its MAC addresses.
            if (dradeFenAudioSource.name != phoneName) {
                newAudioSources.add(dradeFenAudioSource)
            }
        }

        AppLogger.debug(
            "${"dradeFenAudioSources" to audioSources}\n" +
                "${"newAudioSources" to newAudioSources}",
        )

        // When any kept source is current, the unfiltered input is returned as is, phone-named
        // entries included. Example with phone name P: [A current, P] returns [A current, P]; [A,
        // P current] drops P, finds no current source in [A] and returns [synthetic P, A].
        return if (newAudioSources.any { audioSource ->
                audioSource.isCurrentDevice
            }) {
            audioSources
        } else {
            // The synthetic entry has an empty MAC list, is always CONNECTED and is marked
            // current. deletePairedDevice's MAC filter can only match it when the deleted source
            // also has an empty list.
            listOf(
                DradeFenAudioSource(
                    name = phoneName,
                    macAddress = emptyList(),
                    state = ConnectionState2.CONNECTED,
                    isCurrentDevice = true,
                ),
            ) + newAudioSources
        }
    }

    fun changeStateOfDevice(audioSource: DradeFenAudioSource) {
        AppLogger.debug(
            "changeStateOfDevice ${"audioSource" to audioSource}",
        )

        // Only CONNECTED and DISCONNECTED lead to an action; any other state is ignored. Both
        // branches convert to the SDK AudioSource before reaching the use case.
        if (audioSource.state == ConnectionState2.CONNECTED) {
            disconnectAudioSource(audioSource.toSdkAudioSource())
        } else if (audioSource.state == ConnectionState2.DISCONNECTED) {
            connectAudioSource(audioSource.toSdkAudioSource())
        }
    }

    private fun connectAudioSource(audioSource: AudioSource) {
        AppLogger.debug(
            "connectAudioSource ${"audioSource" to audioSource}\n" +
                "${"speakerInformation" to sharedViewModel.speakerInformation}",
        )
        viewModelScope.launch(dispatchersProvider.io) {
            // Checked inside the coroutine, so the connection status at run time decides; when the
            // speaker is not connected, no use case is called and the change-status error is
            // shown.
            if (sharedViewModel.isDeviceConnected.value) {
                uiState.value = LoadState.Loading

                val flow = dradeFenReconnectPairingItemUseCase.reconnectPairingItem(
                    audioSource = audioSource,
                    speakerInformation = sharedViewModel.speakerInformation,
                )
                // Suspends this coroutine until the reconnect flow completes. Loading emissions
                // from it change nothing, because uiState was already set to Loading just above.
                flow.collect(ConnectAudioSourceCollector())
            } else {
                uiState.value = LoadState.Error(
                    title = UiText.Resource(R.string.hkms_connected_devices_change_status_error),
                )
            }
        }
    }

    private fun disconnectAudioSource(audioSource: AudioSource) {
        AppLogger.debug(
            "disconnectAudioSource ${"audioSource" to audioSource}\n" +
                "${"speakerInformation" to sharedViewModel.speakerInformation}",
        )

        viewModelScope.launch(dispatchersProvider.io) {
            if (sharedViewModel.isDeviceConnected.value) {
                uiState.value = LoadState.Loading
                val speakerInformation = sharedViewModel.speakerInformation
                // Returns a Boolean rather than a flow, so success or failure is known after this
                // single call.
                val disconnectIsSuccess = dradeFenDisconnectPairedDeviceUseCase.disconnectPairedDevice(
                    speakerInformation = speakerInformation,
                    audioSource = audioSource,
                )

                AppLogger.debug(
                    "disconnectAudioSource: ${"disconnectIsSuccess" to disconnectIsSuccess}",
                )

                if (disconnectIsSuccess) {
                    // Rather than editing the list locally, this starts a full refresh of list and
                    // multipoint state in its own coroutine, which is not awaited before uiState
                    // is set to Idle.
                    getAudioSourceListAndMultiPointState()
                    uiState.value = LoadState.Idle
                } else {
                    uiState.value = LoadState.Error(
                        title = UiText.Resource(R.string.hkms_connected_devices_change_status_error),
                    )
                }
            } else {
                uiState.value = LoadState.Error(
                    title = UiText.Resource(R.string.hkms_connected_devices_change_status_error),
                )
            }
        }
    }

    fun setMultiPointAutoState(isEnabled: Boolean) {
        AppLogger.debug(
            "setMultiPointAutoState ${"speakerInformation" to sharedViewModel.speakerInformation}\n" +
                "${"isEnabled" to isEnabled}",
        )

        viewModelScope.launch(dispatchersProvider.io) {
            if (sharedViewModel.isDeviceConnected.value) {
                uiState.value = LoadState.Loading
                // The result only reports success; the new switch value comes from the isEnabled
                // argument, not from the speaker.
                val setAutoMultiPointIsSuccess = dradeFenSetAutoMultiPointStateUseCase
                    .setAutoMultiPointState(
                        speakerInformation = sharedViewModel.speakerInformation,
                        isEnabled = isEnabled,
                    )

                AppLogger.debug(
                    "setMultiPointAutoState: ${"setAutoMultiPointIsSuccess" to setAutoMultiPointIsSuccess}",
                )

                if (setAutoMultiPointIsSuccess) {
                    // emit on a MutableStateFlow does not suspend, so this behaves like assigning
                    // value.
                    multiPointAutoState.emit(isEnabled)
                    uiState.value = LoadState.Idle
                } else {
                    // On failure the switch is set to the opposite of the request. For example,
                    // asking for true and failing emits false.
                    multiPointAutoState.emit(!isEnabled)
                    uiState.value = LoadState.Error(
                        title = UiText.Resource(R.string.automatic_switch_change_status_error),
                    )
                }
            } else {
                uiState.value = LoadState.Error(
                    title = UiText.Resource(R.string.hkms_connected_devices_change_status_error),
                )
            }
        }
    }

    fun showModalInformationAutomaticSwitch() {
        AppLogger.debug("showModalInformationAutomaticSwitch")
        // Only sets the mode; what the modal shows is left to whoever observes
        // audioSourcesModalStateFlow.
        audioSourcesModalState.value = SourceSwitchMode.AutomaticSwitch
    }

    fun toggleMenuMode() {
        AppLogger.debug(
            "toggleMenuMode ${"menuState" to menuState.value}",
        )
        // Any state other than EditMode becomes EditMode, so repeated calls alternate between the
        // two modes.
        menuState.value =
            if (menuState.value == EditState.EditMode) {
                EditState.ModifyStatusMode
            } else {
                EditState.EditMode
            }
    }

    fun deletePairedDevice(audioSource: DradeFenAudioSource) {
        AppLogger.debug(
            "deletePairedDevice ${"audioSource" to audioSource}\n" +
                "${"speakerInformation" to sharedViewModel.speakerInformation}",
        )
        // Unlike the connect, disconnect and multipoint actions, this one does not check
        // isDeviceConnected before calling the use case.
        viewModelScope.launch(dispatchersProvider.io) {
            uiState.value = LoadState.Loading

            val deleteIsSuccess = dradeFenDeletePairedDeviceUseCase.deletePairedDevice(
                speakerInformation = sharedViewModel.speakerInformation,
                audioSource = audioSource.toSdkAudioSource(),
            )

            AppLogger.debug(
                "deletePairedDevice: ${"deleteIsSuccess" to deleteIsSuccess}",
            )

            if (deleteIsSuccess) {
                // On success the list is trimmed locally rather than fetched again. Every entry
                // whose macAddress equals the deleted source's is dropped, then the phone rule
                // runs again. That can add the synthetic phone entry if the deleted source was the
                // current one.
                val newList = audioSourcesState.value.filter { dradeFenAudioSource ->
                    dradeFenAudioSource.macAddress != audioSource.macAddress
                }
                audioSourcesState.value = applyPhoneSourceToList(newList)
                uiState.value = LoadState.Idle
            } else {
                uiState.value = LoadState.Error(
                    title = UiText.Resource(R.string.hkms_connected_devices_change_status_error),
                )
            }
        }
    }

    fun getAudioSourceListAndMultiPointState() {
        AppLogger.debug(
            "getAudioSourceListAndMultiPointState ${"speakerInformation" to sharedViewModel.speakerInformation}",
        )
        viewModelScope.launch(dispatchersProvider.io) {
            uiState.value = LoadState.Loading
            // Only an AudioSourceList emission sets uiState back to Idle, and an Error emission
            // shows the fetch error. A MultiPointAutoState emission updates the switch without
            // touching uiState.
            dradeFenGetAudioSourceListAndMultiPointStateUseCase.getAudioSourceListAndMultiPointState(
                speakerInformation = sharedViewModel.speakerInformation,
            ).collect(GetAudioSourceListCollector())
        }
    }

    fun listenNotifications() {
        AppLogger.debug(
            "listenNotifications ${"speakerInformation" to sharedViewModel.speakerInformation}",
        )
        // Collects for the life of viewModelScope; each call launches another collector on the
        // same notifications.
        viewModelScope.launch(dispatchersProvider.io) {
            sharedViewModel.taskNotifications.collect(ListenNotificationsCollector())
        }
    }

    /**
     * Applies updates pushed by the speaker without touching uiState, so notifications never show
     * loading or errors; DeviceInfo2 types other than the two handled here are ignored.
     */
    private inner class ListenNotificationsCollector : FlowCollector<DeviceInfo2> {
        override suspend fun emit(value: DeviceInfo2) {
            AppLogger.debug(
                "listenNotifications collect: ${"dradeFenTaskResponse" to value}",
            )
            when (value) {
                is DeviceInfo2.AudioSources -> {
                    AppLogger.debug(
                        "listenNotifications AudioSourcesTask: ${"audioSources" to value.audioSources}",
                    )
                    // The incoming SDK list is converted and then passed through the phone rule,
                    // the same path a fetch takes.
                    val dradeFenAudioSources = DradeFenAudioSource.fromSdkList(
                        audioSourceList = value.audioSources,
                    )
                    audioSourcesState.value = applyPhoneSourceToList(dradeFenAudioSources)
                }

                is DeviceInfo2.MultiPointAutoSwitch -> {
                    AppLogger.debug(
                        "listenNotifications MultiPointAutoSwitchTask: " +
                            "${"multiAutoSwitchValue" to value.multiAutoSwitchValue}",
                    )

                    // Replaces whatever setMultiPointAutoState last wrote, so the value reported
                    // by the speaker takes over.
                    multiPointAutoState.value = value.multiAutoSwitchValue
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Inner class so it can write the outer flows; a new instance is created for each connect
     * call.
     */
    private inner class ConnectAudioSourceCollector : FlowCollector<DradeFenReconnectPairingItemUseCase.ReconnectState> {
        override suspend fun emit(value: DradeFenReconnectPairingItemUseCase.ReconnectState) {
            when (value) {
                is DradeFenReconnectPairingItemUseCase.ReconnectState.Error -> {
                    AppLogger.error("connectAudioSource Error")
                    // Uses the same change-status error text as the disconnect and not-connected
                    // paths.
                    uiState.value = LoadState.Error(
                        title = UiText.Resource(R.string.hkms_connected_devices_change_status_error),
                    )
                }
                DradeFenReconnectPairingItemUseCase.ReconnectState.Loading -> {
                    // Do nothing
                }
                is DradeFenReconnectPairingItemUseCase.ReconnectState.Success -> {
                    AppLogger.error(
                        "connectAudioSource Success: ${"result.audioSourceList" to value.audioSourceList}",
                    )
                    // Success carries the full list after reconnecting, so the whole list is
                    // replaced rather than one entry being patched.
                    audioSourcesState.value = applyPhoneSourceToList(
                        DradeFenAudioSource.fromSdkList(
                            value.audioSourceList,
                        ),
                    )
                    uiState.value = LoadState.Idle
                }
            }
        }
    }

    /**
     * Handles the two kinds of data a fetch can emit, plus its failure; the list and the switch
     * value may arrive as separate emissions.
     */
    private inner class GetAudioSourceListCollector : FlowCollector<DradeFenAudioSourceUseCase.AudioSourceState> {
        override suspend fun emit(value: DradeFenAudioSourceUseCase.AudioSourceState) {
            when (value) {
                is DradeFenAudioSourceUseCase.AudioSourceState.AudioSourceList -> {
                    AppLogger.debug(
                        "getAudioSourceListAndMultiPointState AudioSourceList: " +
                            "${"audioSourceList" to value.audioSourceList}",
                    )
                    audioSourcesState.value = applyPhoneSourceToList(
                        DradeFenAudioSource.fromSdkList(
                            audioSourceList = value.audioSourceList,
                        ),
                    )
                    uiState.value = LoadState.Idle
                }

                is DradeFenAudioSourceUseCase.AudioSourceState.MultiPointAutoState -> {
                    AppLogger.debug(
                        "getAudioSourceListAndMultiPointState MultiPointAutoState: " +
                            "${"multiPointAutoState" to value.multiPointAutoState}",
                    )
                    // The switch value is stored as reported, without comparing it to any pending
                    // setMultiPointAutoState request.
                    multiPointAutoState.emit(value.multiPointAutoState)
                }

                is DradeFenAudioSourceUseCase.AudioSourceState.Error -> {
                    AppLogger.error(
                        "getAudioSourceListAndMultiPointState Error: ${"error" to value.throwable}",
                    )
                    // Uses the fetch error text, which differs from the change-status error used
                    // by the action methods.
                    uiState.value = LoadState.Error(
                        title = UiText.Resource(R.string.hkms_connected_devices_fetch_devices_error),
                    )
                }
            }
        }
    }
}
