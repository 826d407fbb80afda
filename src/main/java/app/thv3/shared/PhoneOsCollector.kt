/*
 * Publishes the battery level to the view model's batteryLevel on each successful
 * BatteryLevelResult; other results are skipped, so the last published level stays.
 */
package app.thv3.shared

import kotlinx.coroutines.flow.FlowCollector
import thv3.usecase2.BatteryLevelUseCase.BatteryLevelResult

class PhoneOsCollector(private val viewModel: Thv3SharedViewModel) :
    FlowCollector<BatteryLevelResult> {

    override suspend fun emit(value: BatteryLevelResult) {
        if (value is BatteryLevelResult.Success) {
            viewModel.batteryLevel.emit(value.batteryLevel)
        }
    }
}
