/*
 * Describes the mode settings screen's states. ShowingState and SavedState hold identical fields
 * and differ only by type. LoadingState and NoDeviceState have no settings and both count as
 * ErrorState.
 */
package com.galtaren.android.thv3.details.mymodesettings

import fragments.ModeSettingsContent

sealed interface MyModeSettingsState {
    sealed interface ErrorState : MyModeSettingsState

    sealed interface LoadedState : MyModeSettingsState {
        val settings: ModeSettingsContent

        data class ShowingState(
            val deviceAddress: String,
            override val settings: ModeSettingsContent,
            val error: Throwable?,
        ) : LoadedState

        data class SavedState(
            val deviceAddress: String,
            override val settings: ModeSettingsContent,
            val error: Throwable?,
        ) : LoadedState
    }

    /**
     * Typed as an ErrorState, so any branch matching ErrorState also receives the loading case
     * with its optional error.
     */
    data class LoadingState(val deviceAddress: String, val error: Throwable?) : ErrorState
    data object NoDeviceState : ErrorState
}
