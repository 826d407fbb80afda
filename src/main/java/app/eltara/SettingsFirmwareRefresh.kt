package app.eltara

import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import com.galtaren.data.fendatro.model.DrateRoDevice
import kotlinx.coroutines.CoroutineScope

internal class SettingsFirmwareRefresh(private val viewModel: DrateRoSettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless the device state currently holds a DrateRoDevice, so this
        // runs only after one is loaded.
        viewModel.drateRoTracker.trackDrateRoSettings(viewModel.speakerState.p15SpeakerSerialNumber, (viewModel.speakerState.speakerDeviceFlow.value as DrateRoDevice).firmwareVersion)
    }
}
