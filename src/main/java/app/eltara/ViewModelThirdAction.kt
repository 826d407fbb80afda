package app.eltara

import a1.s0_2
import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import com.galtaren.data.fendatro.model.DrateRoDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ViewModelThirdAction(
    private val viewModel: DrateRoSettingsViewModel,
    private val scope: CoroutineScope,
    private val settingsViewModel: s0_2
) : () -> Unit {
    override fun invoke() {
        // Both outcomes end by launching l(). Reset tracks the factory reset before resetState, so
        // the firmware version is read from the state as it was before the reset.
        viewModel.showFactoryResetBottomSheet(cancel = {
            scope.launch {
                settingsViewModel.l()
            }
        }, reset = {
            viewModel.drateRoTracker.trackFactoryReset(viewModel.deviceInfo.serialNumber, (viewModel.deviceInfo.deviceState.value as DrateRoDevice).firmwareVersion)
            // The first two parameters keep their defaults
            viewModel.resetState(isFactoryReset = true)
            scope.launch {
                settingsViewModel.l()
            }
            Unit
        })
        // Launched as soon as the sheet is requested, so r() does not wait for the user's choice.
        scope.launch {
            settingsViewModel.r()
        }
    }
}
