/*
 * Pairs a standby-timer domain value with the UiText shown for it.
 */
package viewmodel

import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes

import app.swipe.UiText

data class DradeFenStandbyTimerMinutesViewInfo(
    val text: UiText,
    val value: DradeFenStandbyTimerMinutes,
)
