/*
 * Forwards the level from each successful BatteryLevelResult to the view model's batteryLevel
 * flow. Any other result is ignored, so the last reported level stays in place.
 */
package app.thv3.shared

import kotlinx.coroutines.flow.FlowCollector
import thv3.usecase2.BatteryLevelUseCase

internal class ConfigResultCollector(
    private val viewModel: Thv3SharedViewModel2
) : FlowCollector<BatteryLevelUseCase.BatteryLevelResult> {
    override suspend fun emit(value: BatteryLevelUseCase.BatteryLevelResult) {
        when (value) {
            is BatteryLevelUseCase.BatteryLevelResult.Success -> {
                viewModel.batteryLevel.emit(value.batteryLevel)
            }

            else -> Unit
        }
    }
}
