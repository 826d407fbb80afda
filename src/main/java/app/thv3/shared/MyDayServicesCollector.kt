/*
 * Updates the view model's backup on each My Day services result; the result itself is not read.
 */
package app.thv3.shared

import kotlinx.coroutines.flow.FlowCollector
import thv3.temperature.Thv3GetMyDayServicesUseCase

class MyDayServicesCollector(private val viewModel: Thv3SharedViewModel) :
    FlowCollector<Thv3GetMyDayServicesUseCase.Result> {
    override suspend fun emit(value: Thv3GetMyDayServicesUseCase.Result) {
        viewModel.updateBackup()
    }
}
