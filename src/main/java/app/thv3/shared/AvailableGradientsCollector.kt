/*
 * Turns each successful available-gradients result into UI gradient entries and pushes them to the
 * shared view model's availableGradients flow. For a watchface whose id is not "-1", it then also
 * publishes the selected gradient as currentGradient. Error results emit nothing, so both flows
 * keep their previous values.
 */
package app.thv3.shared

import androidx.compose.ui.graphics.Color
import app.thv3.details.Thv3DetailsWatchGradient
import app.swipe.UiText
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import thv3.usecase2.ObserveCurrentGradientUseCase.GradientState
import thv3.usecase2.Thv3ObserveAvailableGradientsUseCase.ObserveResult

internal class AvailableGradientsCollector(
    private val viewModel: Thv3SharedViewModel2
) : FlowCollector<ObserveResult> {
    override suspend fun emit(value: ObserveResult) {
        AppLogger.info("observeAvailableGradients:${"observeAvailableGradientsResult" to value}")
        when (value) {
            is ObserveResult.Error -> Unit
            is ObserveResult.Success -> {
                // Each DTO color string is parsed with android.graphics.Color.parseColor, which
                // throws on a malformed string, so no list is emitted for that result.
                val data = value.availableWatchfaceGradients.watchface.thv3GradientCommDtos.map { dto ->
                    Thv3DetailsWatchGradient(
                        thv3GradientCommDto = dto,
                        title = UiText.Simple(dto.name),
                        colors = dto.colors.map { colors -> Color(android.graphics.Color.parseColor(colors)) }
                    )
                }
                viewModel.availableGradients.emit(data)

                // An id of "-1" skips the currentGradient update, so only the gradient list is
                // emitted.
                if (value.availableWatchfaceGradients.watchface.watchfaceId != "-1") {
                    viewModel.currentGradient.emit(GradientState.AfterWatchfaceConfigurator(value.availableWatchfaceGradients.watchface.selectedGradient))
                }
            }
        }
    }
}
