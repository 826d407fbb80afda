/*
 * Selects a watchface on the device and shows the choice in the view model's watchface list. It
 * sets viewModel.ready to false, then uses the configurator selection call or the older one
 * depending on whether the device supports configurators. On success it moves the isSelected flag
 * to the entry whose id is infoId. After a one-second pause it sets ready back to true, whether or
 * not the selection succeeded.
 */
package app.thv3.shared

import logging.AppLogger
import kotlinx.coroutines.delay
import watchface.configurator.usecase.SelectMyWatchfaceUseCase

class SelectMyWatchfaceJob(
    private val infoId: String,
    private val viewModel: Thv3SharedViewModel,
    private val deviceAddress: String,
    private val watchfaceVersion: Int,
    private val config: Map<String, Int>,
) {
    suspend fun run() {
        AppLogger.tree.info("selectMyWatchface $infoId")
        // ready stays false for the device call, the list update and the one-second pause below.
        viewModel.ready = false

        // When configurator support is null, no selection call is made, but ready is still
        // restored after the pause.
        when (viewModel.getSupportsConfigurator().value) {
            true -> {
                val result = viewModel.thv3SelectMyWatchfaceUseCase.selectMyWatchfaceAfterConfigurator(
                    deviceAddress,
                    infoId,
                    watchfaceVersion,
                    config
                )

                if (result is SelectMyWatchfaceUseCase.SelectResult.Success) {
                    // The old selection is cleared in place on the existing element, and
                    // toMutableList copies references, so the new list emitted below holds that
                    // same object with isSelected false.
                    viewModel.getRalreniaWithConfigurations().value.find { it.isSelected }
                        ?.apply {
                            isSelected = false
                        }

                    viewModel.getRalreniaWithConfigurations().value =
                        viewModel.getRalreniaWithConfigurations().value.let { configurations ->
                            val index = configurations.indexOfFirst { it.id == infoId }
                            val newItem =
                                configurations[index].copy(
                                    isSelected = true,
                                )

                            configurations.toMutableList().apply {
                                this[index] = newItem
                            }
                        }
                }
            }

            false -> {
                // This older path sends only the address and the id; watchfaceVersion and config
                // are not used here.
                val result = viewModel.thv3SelectMyWatchfaceUseCase.selectMyWatchfaceBeforeConfigurator(deviceAddress, infoId)

                if (result is SelectMyWatchfaceUseCase.SelectResult.Success) {
                    viewModel.getRalreniaWithConfigurations().value.find { it.isSelected }
                    ?.apply {
                        isSelected = false
                    }

                    viewModel.getRalreniaWithConfigurations().value =
                        viewModel.getRalreniaWithConfigurations().value.let { configurations ->
                            val index = configurations.indexOfFirst { it.id == infoId }
                            val newItem =
                                configurations[index].copy(
                                    isSelected = true
                                )

                            configurations.toMutableList().apply {
                                this[index] = newItem
                            }
                        }
                }
            }

            null -> {}
        }

        // Keeps ready false for one more second after the selection call returns.
        delay(1000L)
        viewModel.ready = true
    }
}
