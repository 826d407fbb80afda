/*
 * Passes the legacy ralrenia list from each successful watchface-changed result to
 * invokeProcessRalrenia. Error and NoWatchfaceActive results are ignored, so nothing is
 * reprocessed when no watchface is active.
 */
package app.thv3.shared

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import watchface.configurator.usecase.ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult

internal class WatchfaceChangedCollector(
    private val viewModel: Thv3SharedViewModel
) : FlowCollector<ObserveResult> {
    override suspend fun emit(value: ObserveResult) {
        AppLogger.info("observeWatchfaceChangedBeforeConfigurator for nft ${"observeWatchfaceChangedBeforeConfigResult" to value}")
        when (value) {
            is ObserveResult.Success -> {
                viewModel.invokeProcessRalrenia(value.ralreniaListLegacy)
            }

            is ObserveResult.Error, ObserveResult.NoWatchfaceActive -> Unit
        }
    }
}
