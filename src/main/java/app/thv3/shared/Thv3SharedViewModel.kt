/*
 * Holds shared watchface state in three state flows and defines collectors that turn
 * watchface-change results into updates of that state. The after-configurator collector publishes
 * the full list, derives the selected entry's gradients and current gradient id, and then calls
 * updateBackup. The two before-configurator collectors pass every result to
 * invokeHandleWatchfaceChange, and one of them first sends a successful list to
 * invokeProcessRalrenia. Each collector writes only through the view model it was given.
 */
package app.thv3.shared

import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import watchface.configurator.usecase.ObserveWatchfaceChangedBeforeConfiguratorUseCase
import watchface.configurator.usecase.Thv3ObserveWatchfaceChangedWithConfigurationUseCase

class Thv3SharedViewModel {

    /**
     * Starts empty and is replaced whole by each successful after-configurator result.
     */
    internal val ralreniaWithConfigurations = MutableStateFlow<List<Thv3WatchfaceInfo>>(listOf())
    internal val availableGradients = MutableStateFlow<List<GradientItem>>(listOf())
    /**
     * Null until the first successful after-configurator result, after which it stays non-null
     * even if its id is null.
     */
    internal val currentGradient = MutableStateFlow<GradientState?>(null)

    private class WatchfaceAfterConfiguratorCollector(
        private val viewModel: Thv3SharedViewModel
    ) : FlowCollector<Thv3ObserveWatchfaceChangedWithConfigurationUseCase.Result2> {
        override suspend fun emit(value: Thv3ObserveWatchfaceChangedWithConfigurationUseCase.Result2) {
            when (value) {
                is Thv3ObserveWatchfaceChangedWithConfigurationUseCase.Result2.Success -> {
                    thv3.Thv3Logger.logger.info("observeWatchfaceChangedWithConfiguration: result to $value}")
                    val ralrenia = value.ralreniaChangedWithConfiguration
                    viewModel.ralreniaWithConfigurations.emit(ralrenia)

                    // The first entry with isSelected is used; if none matches, the gradients
                    // become empty and the id becomes null.
                    val selectedItem = ralrenia.find { it.isSelected }
                    val gradientsList = selectedItem?.gradients?.let { items ->
                        viewModel.mapGradientItems(items)
                    } ?: listOf()

                    // This is set before currentGradient, so the list for the new selection is
                    // already in place when the selection changes.
                    viewModel.availableGradients.emit(gradientsList)
                    viewModel.currentGradient.emit(
                        GradientState.AfterWatchfaceConfigurator(
                            id = selectedItem?.selectedGradient
                        )
                    )
                    // Runs only after all three flows hold the new values.
                    viewModel.updateBackup()
                }

                is Thv3ObserveWatchfaceChangedWithConfigurationUseCase.Result2.Error -> {
                    // An error is only logged, so all three flows keep their previous values.
                    thv3.Thv3Logger.logger.error("observeWatchfaceChangedWithConfiguration: error $value}")
                }
            }
        }
    }

    private class BeforeConfiguratorWatchfaceCollector(
        private val viewModel: Thv3SharedViewModel
    ) : FlowCollector<ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult> {
        override suspend fun emit(value: ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult) {
            thv3.Thv3Logger.logger.info("observeWatchfaceChangedBeforeConfigurator $value")
            if (value is ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult.SuccessResult) {
                viewModel.invokeProcessRalrenia(value.ralreniaList)
            }
            // Runs for every result, including failures, and after a success's list has been
            // processed.
            viewModel.invokeHandleWatchfaceChange(value)
        }
    }

    private class BeforeConfiguratorSelectedCollector(
        private val viewModel: Thv3SharedViewModel
    ) : FlowCollector<ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult> {
        override suspend fun emit(value: ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult) {
            thv3.Thv3Logger.logger.info("observeWatchfaceSelectedChangedBeforeConfigurator $value")
            // Unlike the collector above, this one never passes a successful list to
            // invokeProcessRalrenia.
            viewModel.invokeHandleWatchfaceChange(value)
        }
    }
}
