/*
 * Feeds an about screen with device details and a find-my link status. Each device from
 * sharedViewModel.deviceFlow is copied into five private flows, and these are combined into one
 * state in which null fields become empty strings. A separate call, getIsSpeakerInFindMyNetwork,
 * looks up the link by serial number and publishes Loading and then a text result through
 * findMyStatus. Both collectors run on the io dispatcher inside viewModelScope, so they stop when
 * the view model is cleared.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.about

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dradefen.state.DradeFenAboutState
import app.swipe.UiText
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.dradefen.DradeFenSavedStateViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ixtalix.DradeFenIsFindMyLinkedUseCase
import logging.AppLogger

internal class DradeFenAboutViewModel(
    private val dradeFenGetIsSpeakerInFindMyNetworkUseCase: DradeFenIsFindMyLinkedUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DradeFenSavedStateViewModel(savedStateHandle) {

    /**
     * Each field starts as null until the first device arrives, and combine emits at once because
     * every MutableStateFlow already holds a value.
     */
    private val name: MutableStateFlow<String?> = MutableStateFlow(null)
    private val serialNumber: MutableStateFlow<String?> = MutableStateFlow(null)
    private val currentVersion: MutableStateFlow<String?> = MutableStateFlow(null)
    private val boardSerialNumber: MutableStateFlow<String?> = MutableStateFlow(null)
    private val sku: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Eagerly starts collecting at construction, so the state is current before the screen
     * subscribes, and the all-empty initial value shows only until combine's first emission.
     */
    val state: StateFlow<DradeFenAboutState> = combine(
        name,
        serialNumber,
        boardSerialNumber,
        sku,
        currentVersion,
    ) { name, serialNumber, boardSerialNumber, sku, version ->
        DradeFenAboutState(
            deviceName = name.orEmpty(),
            serialNumber = serialNumber.orEmpty(),
            boardSerialNumber = boardSerialNumber.orEmpty(),
            sku = sku.orEmpty(),
            firmwareVersion = version.orEmpty(),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = DradeFenAboutState(
            deviceName = "",
            serialNumber = "",
            boardSerialNumber = "",
            sku = "",
            firmwareVersion = "",
        ),
    )

    /**
     * Starts as empty text rather than Loading, so the status stays blank until
     * getIsSpeakerInFindMyNetwork is called.
     */
    val findMyStatus: MutableStateFlow<State> = MutableStateFlow(State.Value(UiText.Simple("")))

    init {
        // Collects for the view model's lifetime, and each device emission overwrites all five
        // fields.
        viewModelScope.launch(dispatchersProvider.io) {
            sharedViewModel.deviceFlow.collect { device ->
                name.value = device.name
                serialNumber.value = device.serialNumber
                sku.value = device.sku.readableSku
                currentVersion.value = device.currentVersion
                boardSerialNumber.value = device.boardSerialNumber
            }
        }
    }


    /**
     * Repeats the lookup for every non-null serial number the device flow emits, setting Loading
     * before each lookup.
     */
    fun getIsSpeakerInFindMyNetwork() {
        AppLogger.log("getIsSpeakerInFindMyNetwork")
        viewModelScope.launch(dispatchersProvider.io) {
            // Only devices with a known serial number can be looked up.
            sharedViewModel.deviceFlow.mapNotNull { it.serialNumber }.collect {
                findMyStatus.value = State.Loading
                // runCatching turns any error from the use case into the not-available text
                // instead of ending the collector.
                runCatching {
                    dradeFenGetIsSpeakerInFindMyNetworkUseCase(it).findMyIsLinked
                }.onSuccess {
                    findMyStatus.value = State.Value(
                        UiText.Resource(
                            if (it)
                                R.string.settings_apple_find_my_paired
                            else
                                R.string.settings_apple_find_my_not_paired,
                        ),
                    )
                }.onFailure {
                    findMyStatus.value = State.Value(UiText.Resource(R.string.not_available))
                }
            }
        }
    }

    /**
     * Loading marks a lookup in progress, and Value carries the text to display.
     */
    sealed interface State {

        data object Loading : State

        data class Value(
            val textValue: UiText,
        ) : State
    }
}
