/*
 * Screen state for the gradient picker: Idle before data first arrives, then Success with the
 * list, the selection, its index and the loading flag.
 */
package com.galtaren.android.thv3.details.gradient

import app.thv3.details.Thv3DetailsWatchGradient

internal sealed interface WatchGradientsViewState {

    data object Idle : WatchGradientsViewState

    data class Success(
        val isLoading: Boolean,
        val availableWatchGradients: List<Thv3DetailsWatchGradient>,
        val selectedGradient: Thv3DetailsWatchGradient?,
        val selectedGradientIndex: Int,
    ) : WatchGradientsViewState
}
