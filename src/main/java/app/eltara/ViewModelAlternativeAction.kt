/*
 * Callback that hands the view model two handlers for its unlink-speaker bottom sheet and then
 * launches show() on the sheet state. The close handler and the unlink handler each launch hide()
 * in the same coroutine scope. The view model decides which handler runs.
 */
package app.eltara

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import com.galtaren.data.fendatro.model.DrateRoDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class ViewModelAlternativeAction(
    private val viewModel: DrateRoSettingsViewModel,
    private val scope: CoroutineScope,
    private val settingsViewModel: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Both outcomes end by launching hide(). Unlink first tracks the event, which throws unless
        // the state holds a DrateRoDevice, then removes the speaker.
        viewModel.showUnlinkSpeakerBottomSheet(onCloseEvent = {
            scope.launch {
                settingsViewModel.hide()
            }
        }, onResetButtonClicked = {
            viewModel.drateRoTracker.trackRemoveSpeaker(viewModel.speakerState.p15SpeakerSerialNumber, (viewModel.speakerState.speakerDeviceFlow.value as DrateRoDevice).firmwareVersion)
            viewModel.removeFromApp()
            scope.launch {
                settingsViewModel.hide()
            }
            Unit
        })
        // show() is launched right after the handlers are handed over and does not wait for the
        // user's choice.
        scope.launch {
            settingsViewModel.show()
        }
    }
}
