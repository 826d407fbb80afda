/*
 * Holds the standby timer settings screen state for one speaker. Three state flows hold the
 * offered timers, the chosen timer and the last error, and `state` merges them into a fresh
 * ShowingList whenever any of them changes. getStandbyTimerList loads the list and the selection.
 * setStandbyTimer sends a new value and updates the selection only when the use case reports
 * success. Both run on the IO dispatcher in viewModelScope, so results arrive later and thrown
 * failures become error values instead of reaching the caller.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.standbytimer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.dradefen.DradeFenSavedStateViewModel
import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes
import app.swipe.UiText
import app.tws.SpeakerInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ixtalix.DradeFenGetStandbyTimerListUseCase
import ixtalix.DradeFenSetStandbyTimerUseCase
import logging.AppLogger
import viewmodel.StandbyTimerViewInfoMapper

class DradeFenStandbyTimerViewModel(
    private val standbyTimerUseCase: DradeFenGetStandbyTimerListUseCase,
    private val dradeFenSetStandbyTimerUseCase: DradeFenSetStandbyTimerUseCase,
    private val dradeFenStandbyTimerMinutesViewInfoMapper: StandbyTimerViewInfoMapper,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) : DradeFenSavedStateViewModel(savedStateHandle) {

    /**
     * Stays null until a load succeeds; `state` turns null into an empty list before mapping.
     */
    private val availableTimers = MutableStateFlow<List<DradeFenStandbyTimerMinutes>?>(null)
    private val selectedTimer = MutableStateFlow<DradeFenStandbyTimerMinutes?>(null)
    /**
     * Once set, an error stays in every later state until a timer change succeeds.
     */
    private val errorState = MutableStateFlow<StandbyTimerError?>(null)

    /**
     * Each source starts at null, so combine emits at once: a ShowingList built from no timers, no
     * selection and no error.
     */
    val state: Flow<StandbyTimerUiState> = combine(availableTimers, selectedTimer, errorState) { timers, selected, error ->
        StandbyTimerUiState.ShowingList(
            availableStandbyTimers = dradeFenStandbyTimerMinutesViewInfoMapper.toViewInfoList(timers.orEmpty()),
            selectedStandbyTimer = selected,
            error = error
        )
    }

    fun getStandbyTimerList(speakerInformation: SpeakerInformation) {
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val timer = standbyTimerUseCase.getStandbyTimerList(speakerInformation)
                // The list and the selection are written one after the other, so a collector can
                // see the new list before its matching selection.
                availableTimers.value = timer.availableStandbyTimers
                selectedTimer.value = timer.selectedTimer
                AppLogger.log("DradeFenStandbyTimerViewModel getStandbyTimerList $timer")

            } catch (error: Throwable) {
                // A failed load leaves the earlier list and selection as they were.
                errorState.value = StandbyTimerError.GetValue(error)
                AppLogger.log("DradeFenStandbyTimerViewModel error ${error.message}")
            }
        }
    }

    fun setStandbyTimer(speakerInformation: SpeakerInformation, minutes: Int) {
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val setResult = dradeFenSetStandbyTimerUseCase.setStandbyTimer(speakerInformation, DradeFenStandbyTimerMinutes(minutes))
                // A false result is not treated as an error: the selection and any error stay
                // unchanged, and only the result is logged.
                if (setResult) {
                    // The selection comes from the requested value and is not read back from the
                    // speaker; for example, minutes 30 sets DradeFenStandbyTimerMinutes(30).
                    selectedTimer.value = DradeFenStandbyTimerMinutes(minutes)
                    errorState.value = null
                }

                AppLogger.log("DradeFenStandbyTimerViewModel setStandbyTimer $setResult")
            } catch (error: Throwable) {
                // This replaces any earlier error, including a GetValue from a failed load.
                errorState.value = StandbyTimerError.SetValue(
                    error,
                    UiText.Resource(R.string.standby_timer_change_value_error)
                )
                AppLogger.log("DradeFenStandbyTimerViewModel setStandbyTimer" + " error${error.message}")
            }
        }
    }
}
