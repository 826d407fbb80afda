/*
 * Holds the state of the watch-mode screen for one device connection and changes the device's mode
 * on request. The view state is derived from a loading flag plus the connection's available and
 * current modes, so any write to those flows produces a new state. Selecting a mode calls the use
 * case off the main thread, updates the current mode on success and records a success or error
 * outcome for the overlay. Overlay visibility is a separate flag that only showOverlay and
 * hideOverlay set.
 */
package com.galtaren.android.thv3.details.watchmode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.model.Thv3Mode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger
import app.swipe.UiText
import thv3.usecase2.Thv3SelectModeUseCase

class Thv3DetailsWatchModesViewModel(
    private val thv3SelectModeUseCase: Thv3SelectModeUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DeviceViewModel(
    savedStateHandle = savedStateHandle,
) {

    private val isLoading = MutableStateFlow(false)
    private val selectedModeIndex = MutableStateFlow(0)
    private val overlayVisible = MutableStateFlow(false)
    private val overlayState = MutableStateFlow<OverlayState?>(null)
    /**
     * Started eagerly in viewModelScope, so the value stays Idle only until all three flows have
     * emitted once.
     */
    private val viewState: StateFlow<Thv3DetailsWatchModesViewState> = combine(
        isLoading,
        connection.availableModes,
        connection.currentMode,
    ) { isLoading,
        availableWatchModes,
        selectedMode,
        ->
        AppLogger.log(
            "Thv3DetailsWatchModesViewModel combine " +
                ("isLoading" to isLoading) + "\n" +
                ("availableWatchModes" to availableWatchModes) + "\n" +
                ("selectedMode" to selectedMode) + "\n" +
                ("foundWatchMode" to selectedMode?.let { mode ->
                    availableWatchModes.find { day -> day.mode::class == mode::class }
                }),
        )
        // Matches the current mode by runtime class, not equality, so an instance of the same mode
        // type whose fields differ still counts as a match. If no class matches, indexOfFirst
        // gives -1, which coerceAtMost leaves as -1 and coerceAtLeast turns into 0. An empty list
        // gives coerceAtMost(-1), then 0 again.
        Thv3DetailsWatchModesViewState.Success(
            isLoading = isLoading,
            availableWatchModes = availableWatchModes,
            selectedMode = selectedMode?.let { mode ->
                availableWatchModes.find { day -> day.mode::class == mode::class }
            },
            // Index of the matching mode, capped at the last item; 0 when no mode is selected
            selectedModeIndex = selectedMode?.let { mode ->
                availableWatchModes.indexOfFirst { day -> day.mode::class == mode::class }
                    .coerceAtMost(availableWatchModes.size - 1)
                    .coerceAtLeast(0)
            } ?: 0,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Thv3DetailsWatchModesViewState.Idle)

    /**
     * These getters return the mutable flows under their read-only type, so callers can observe
     * them but only this class writes to them.
     */
    fun getOverlayVisible(): StateFlow<Boolean> = overlayVisible
    fun getOverlayState(): StateFlow<OverlayState?> = overlayState

    fun getViewState(): StateFlow<Thv3DetailsWatchModesViewState> = viewState

    /**
     * Only hides the overlay; the last overlayState is kept until the next selection overwrites
     * it.
     */
    fun hideOverlay() {
        AppLogger.log("hideOverlay")
        overlayVisible.value = false
    }

    fun selectMode(deviceAddress: String, newSelectedMode: Thv3Mode) {
        AppLogger.log(
            "selectMode: " + ("deviceAddress" to deviceAddress) + "\n" +
                ("newSelectedMode" to newSelectedMode),
        )
        // Runs on the IO dispatcher, and isLoading stays true for the whole use-case call.
        viewModelScope.launch(dispatchersProvider.io) {
            isLoading.value = true
            val selectModeResult = thv3SelectModeUseCase.selectMode(
                deviceAddress = deviceAddress,
                mode = newSelectedMode,
            )
            AppLogger.log(
                "selectMode: " + ("selectModeResult" to selectModeResult),
            )
            if (selectModeResult is Thv3SelectModeUseCase.SelectModeResult.Success) {
                // Writing the connection's current mode makes the combined view state recompute
                // with the new selection without waiting for the device to report it.
                connection.currentMode.value = newSelectedMode
                overlayState.value = OverlayState.Success
            } else {
                overlayState.value = OverlayState.Error(
                    title = UiText.Resource(R.string.watch_mode_change_failed),
                )
            }
            isLoading.value = false
        }
    }

    /**
     * Does nothing while the view state is Idle; otherwise it copies the current selected index
     * before making the overlay visible.
     */
    fun showOverlay() {
        AppLogger.log("showOverlay")
        (viewState.value as? Thv3DetailsWatchModesViewState.Success)?.let { successState ->
            selectedModeIndex.value = successState.selectedModeIndex
            overlayVisible.value = true
        }
    }
}
