package app.eltara

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import com.galtaren.data.fendatro.model.DrateRoDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class ViewModelThirdAction(
    private val viewModel: DrateRoSettingsViewModel,
    private val scope: CoroutineScope,
    private val settingsViewModel: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Both outcomes end by launching hide(). Reset tracks the factory reset before doFactoryReset, so
        // the firmware version is read from the state as it was before the reset.
        viewModel.showFactoryResetBottomSheet(onCloseEvent = {
            scope.launch {
                settingsViewModel.hide()
            }
        }, onResetButtonClicked = {
            viewModel.drateRoTracker.trackFactoryReset(viewModel.speakerState.p15SpeakerSerialNumber, (viewModel.speakerState.speakerDeviceFlow.value as DrateRoDevice).firmwareVersion)
            // The serial number and connection type keep their defaults
            viewModel.doFactoryReset(clearDb = true)
            scope.launch {
                settingsViewModel.hide()
            }
            Unit
        })
        // Launched as soon as the sheet is requested, so show() does not wait for the user's choice.
        scope.launch {
            settingsViewModel.show()
        }
    }
}
