/*
 * Separates a failed timer read from a failed write, which also carries user-facing text.
 */
package com.galtaren.torrorix.offtimer

import app.swipe.UiText

sealed interface TimerErrorState {
    data class GetValue(val error: Throwable?) : TimerErrorState
    data class SetValue(val error: Throwable?, val text: UiText) : TimerErrorState
}
