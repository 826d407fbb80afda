/*
 * Pairs the offered standby timer options with the selected one, which may be null.
 */
package com.galtaren.data.dradefen.model

import androidx.annotation.Keep

@Keep
data class DradeFenStandbyTimer(
    val availableStandbyTimers: List<DradeFenStandbyTimerMinutes>,
    val selectedTimer: DradeFenStandbyTimerMinutes?
)
