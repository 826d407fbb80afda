/*
 * Error values for the standby timer screen: GetValue marks a failed load, and SetValue marks a
 * failed change and carries its display text.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.standbytimer

import app.swipe.UiText

sealed interface StandbyTimerError {
    data class GetValue(
        val error: Throwable?,
    ) : StandbyTimerError

    data class SetValue(
        val error: Throwable?,
        val text: UiText
    ) : StandbyTimerError
}
