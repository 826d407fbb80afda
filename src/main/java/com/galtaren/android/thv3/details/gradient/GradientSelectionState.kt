/*
 * Outcome of a gradient change request: Idle while pending, Success, or Error with a title.
 */
package com.galtaren.android.thv3.details.gradient

import app.swipe.UiText

sealed interface GradientSelectionState {

    data object Idle : GradientSelectionState

    data object Success : GradientSelectionState

    data class Error(
        val title: UiText,
    ) : GradientSelectionState
}
