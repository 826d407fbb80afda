/*
 * Two outcomes shown in the watch-mode overlay: failure with title, or success.
 */
package com.galtaren.android.thv3.details.watchmode

import app.swipe.UiText

sealed interface OverlayState {

    data class Error(
        val title: UiText,
    ) : OverlayState

    data object Success : OverlayState
}
