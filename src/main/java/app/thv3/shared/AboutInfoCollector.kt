/*
 * Forwards device information from a DeviceInfoState flow into the shared view model and logs each
 * successful value.
 */
package app.thv3.shared

import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import user.usecase.DeviceInfoState

class AboutInfoCollector(private val viewModel: Thv3SharedViewModel) : FlowCollector<DeviceInfoState> {
    override suspend fun emit(value: DeviceInfoState) {
        // Any state other than Success is dropped without logging and without touching the view
        // model.
        if (value is DeviceInfoState.Success) {
            AppLogger.tree.info(
                "getAboutInformation: collect ${"info" to value.information}"
            )

            viewModel.deviceInfoState.emit(value.information)
        }
    }
}
