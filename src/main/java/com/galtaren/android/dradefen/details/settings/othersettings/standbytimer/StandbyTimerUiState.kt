/*
 * Screen state for the standby timer list; ShowingList is its only form and pairs the mapped timer
 * entries with the unmapped selected value.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.standbytimer

import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes
import viewmodel.DradeFenStandbyTimerMinutesViewInfo as StandbyTimerViewInfo

sealed interface StandbyTimerUiState {
    /**
     * Declared on the interface, so the error can be read without checking which state it is.
     */
    val error: StandbyTimerError?

    data class ShowingList(
        val availableStandbyTimers: List<StandbyTimerViewInfo>,
        val selectedStandbyTimer: DradeFenStandbyTimerMinutes?,
        override val error: StandbyTimerError?
    ) : StandbyTimerUiState
}
