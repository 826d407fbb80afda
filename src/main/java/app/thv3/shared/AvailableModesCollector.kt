/*
 * Converts each successful available-modes result into ThvWatchModeDetails entries, asking the
 * view model for each mode's title, description and icon resources. The list then becomes the
 * value of availableModes, and error results leave that value unchanged.
 */
package app.thv3.shared

import app.swipe.UiText
import app.quamero.ThvWatchModeDetails
import com.galtaren.data.thv3.model.Thv3Mode
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import thv3.usecase2.Thv3ObserveAvailableModesUseCase.AvailableModesState

internal class AvailableModesCollector(
    private val viewModel: Thv3SharedViewModel2
) : FlowCollector<AvailableModesState> {
    override suspend fun emit(value: AvailableModesState) {
        AppLogger.info("observeAvailableModes:${"observeAvailableModesResult" to value}")
        when (value) {
            is AvailableModesState.Error -> {
                Unit
            }

            is AvailableModesState.Success -> {
                // UnsupportedCustomMyMode entries are removed before mapping, so they never reach
                // availableModes and no resource lookup is made for them.
                val list = value.availableWatchModes.filterNot { it is Thv3Mode.UnsupportedCustomMyMode }
                // Assigning value replaces the whole list in one step instead of emitting once per
                // mode.
                viewModel.availableModes.value = list
                    .map { mode ->
                        ThvWatchModeDetails(
                            mode = mode,
                            title = UiText.Resource(viewModel.getModeTitleResIdFor(mode)),
                            description = UiText.Resource(viewModel.getModeDescriptionResIdFor(mode)),
                            icon = viewModel.getModeIconResIdFor(mode)
                        )
                    }
            }
        }
    }
}
