package app.eltara

import a1.s0_2
import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import com.galtaren.data.fendatro.model.DrateRoDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ViewModelAlternativeAction(
    private val viewModel: DrateRoSettingsViewModel,
    private val scope: CoroutineScope,
    private val settingsViewModel: s0_2
) : () -> Unit {
    override fun invoke() {
        // Both outcomes end by launching l(). Unlink first tracks the event, which throws unless
        // the state holds a DrateRoDevice, then removes the speaker.
        viewModel.showUnlinkSpeakerBottomSheet(cancel = {
            scope.launch {
                settingsViewModel.l()
            }
        }, unlink = {
            viewModel.drateRoTracker.trackUnlink(viewModel.deviceInfo.serialNumber, (viewModel.deviceInfo.deviceState.value as DrateRoDevice).firmwareVersion)
            viewModel.removeFromApp()
            scope.launch {
                settingsViewModel.l()
            }
            Unit
        })
        // Launched as soon as the sheet is requested, without waiting for either callback.
        scope.launch {
            settingsViewModel.r()
        }
    }
}
