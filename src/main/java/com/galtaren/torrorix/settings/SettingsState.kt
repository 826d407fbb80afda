package com.galtaren.torrorix.settings

import app.swipe.UiText

/** The states of the automatic switch setting. */
sealed class SettingsState {
    data object IdleState : SettingsState()

    data object LoadingState : SettingsState()

    data class ShowingState(val automaticSwitch: Boolean) : SettingsState()

    sealed class ErrorState : SettingsState() {
        /** The setting could not be read. */
        data class GetStatusFailure(val throwable: Throwable) : ErrorState()

        /** The setting could not be changed; [error] says so to the user. */
        data class SetStatusFailure(val throwable: Throwable, val error: UiText) : ErrorState()
    }
}
