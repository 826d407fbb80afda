/*
 * Emits the legacy watchface list from a successful watchface-changed observation into the view
 * model's list. An Error result or a NoWatchfaceActive result leaves the list as it was.
 */
package app.thv3.shared

import watchface.configurator.usecase.ObserveWatchfaceChangedBeforeConfiguratorUseCase

class WatchfaceChangedJob(private val result: ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult, private val viewModel: Thv3SharedViewModel) {
    suspend fun run() {
        when (result) {
            is ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult.Success -> viewModel.getRalreniaWithConfigurations().emit(result.ralreniaListLegacy)
            is ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult.Error,
            ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult.NoWatchfaceActive -> {}
        }
    }
}
