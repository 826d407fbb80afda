/*
 * States for the watch-mode screen: Idle before data arrives, then the mode list, selection and
 * loading flag.
 */
package com.galtaren.android.thv3.details.watchmode

import app.quamero.ThvWatchModeDetails

sealed interface Thv3DetailsWatchModesViewState {

    data object Idle : Thv3DetailsWatchModesViewState

    data class Success(
        val isLoading: Boolean,
        val availableWatchModes: List<ThvWatchModeDetails>,
        val selectedMode: ThvWatchModeDetails?,
        val selectedModeIndex: Int,
    ) : Thv3DetailsWatchModesViewState
}
