/*
 * Two states: Idle without data, or Error holding a UiText title.
 */
package app.quamero

import app.swipe.UiText

sealed interface ThvDetailsState {

    object Idle : ThvDetailsState

    data class Error(
        val title: UiText
    ) : ThvDetailsState
}
