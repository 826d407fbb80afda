/*
 * Reacts to watch connection status changes. On Connected it starts the fetch and observe calls on
 * the view model, and hasFeatureConfigurator decides which pair of watchface observers runs. On
 * Disconnected it only resets the battery level. Every status, errors included, is then re-emitted
 * to connectionStatus after those calls.
 */
package app.thv3.shared

import kotlinx.coroutines.flow.FlowCollector
import thv3.usecase2.Thv3ListenConnectionStatusUseCase.ConnectionStatus2

internal class ConnectionStatusCollector(
    private val viewModel: Thv3SharedViewModel2
) : FlowCollector<ConnectionStatus2> {
    override suspend fun emit(value: ConnectionStatus2) {
        if (value == ConnectionStatus2.Connected) {
            viewModel.invokeFetchFirmwareVersion()
            viewModel.invokeFetchBatteryLevel()
            viewModel.invokeListenBatteryLevel()
            // The flag is read again below, and the gradient observers receive it as an argument,
            // so their behavior follows the same configurator check.
            if (viewModel.hasFeatureConfigurator()) {
                viewModel.invokeObserveWatchfaceChangedWithConfiguration()
                viewModel.invokeFetchRalreniaWithConfigurations()
            } else {
                viewModel.invokeObserveWatchfaceChangedBeforeConfigurator()
                viewModel.invokeObserveWatchfaceSelectedChangedBeforeConfigurator()
            }
            viewModel.invokeObserveCurrentGradient(viewModel.hasFeatureConfigurator())
            viewModel.invokeObserveAvailableGradients(viewModel.hasFeatureConfigurator())
            viewModel.invokeObserveCurrentMode()
            viewModel.invokeObserveAvailableModes()
            viewModel.invokeFetchAboutInformation()
            viewModel.invokeSetPhoneOs()
            viewModel.invokeSetPhoneInfoUpdate()
            viewModel.observeDeviceRalreNia()
            viewModel.invokeFetchMyDayServices()
            viewModel.invokeFetchControlsApps()
        } else if (value == ConnectionStatus2.Disconnected) {
            viewModel.invokeResetBatteryLevel()
        } else if (value is ConnectionStatus2.Error) {
            // Errors are only forwarded through connectionStatus below
        }
        // This comes last, so collectors of connectionStatus see Connected only after every invoke
        // call above has returned.
        viewModel.connectionStatus.emit(value)
    }
}
