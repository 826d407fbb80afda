/*
 * Logs each current-gradient state and relays it unchanged into the view model's currentGradient
 * flow, which AvailableGradientsCollector also writes to.
 */
package app.thv3.shared

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import thv3.usecase2.ObserveCurrentGradientUseCase.GradientState

internal class CurrentGradientCollector(
    private val viewModel: Thv3SharedViewModel2
) : FlowCollector<GradientState> {
    override suspend fun emit(value: GradientState) {
        AppLogger.info("observeCurrentGradient collect: ${"result" to value}")
        viewModel.currentGradient.emit(value)
    }
}
