package com.galtaren.torrorix.settings

import app.swipe.UiText

/**
 * Definition of all the view states of the settings screen
 * */
sealed class ViewState {
    /**
     * Idle state.
     * */
    data object ViewIdle : ViewState()

    /**
     * State when the screen is waiting for a response.
     * */
    data object ViewLoading : ViewState()

    /**
     * State that shows the status of the automatic ear detection.
     * @param inEarDetection: true if the state is activated
     * */
    data class ViewShowing(val inEarDetection: Boolean) : ViewState()

    /**
     * A view status is a special type of view state that
     * reports the result of a get or set call
     * */
    sealed class ViewStatus : ViewState() {
        /**
         * Get Status State. [ViewStatus] after a get call
         * @param error null if the call succeeded, the error that occurred otherwise
         * @param humanString the user-friendly status of the call, if any
         * */
        data class GetStatus(
            val error: Throwable?,
            val humanString: UiText? = null
        ) : ViewStatus()

        /**
         * Set Status State. [ViewStatus] after a set call
         * @param error null if the call succeeded, the error that occurred otherwise
         * @param humanString the user-friendly status of the call
         * */
        data class SetStatus(
            val error: Throwable?,
            val humanString: UiText
        ) : ViewStatus()
    }
}
