/*
 * Renders the rename dialog as a navigation destination body. It gives the dialog the device's
 * current name and a SpeakerNameSaveCallback, which saves through the view model and closes the
 * dialog through onDismiss.
 */
package app.eltara

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import changename.showDialogContent
import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import com.galtaren.data.fendatro.model.DrateRoDevice
import speaker.horizon.DrateRoConnectionStatus
import kotlin.jvm.internal.Lambda

internal class SpeakerNameContent(
    private val device: State<DrateRoDevice>,
    private val viewModel: DrateRoSettingsViewModel,
    private val onDismiss: () -> Unit,
    private val connectionStatus: State<DrateRoConnectionStatus?>,
) : Lambda<Unit>(3), Function3<NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // requireName is read from device state on each invocation, so the dialog gets the latest
        // stored name. The back stack entry and changed are unused.
        showDialogContent(
            drateRoName = device.value.requireName(),
            actions = SpeakerNameSaveCallback(
                viewModel = viewModel,
                onDismiss = onDismiss,
                connectionStatus = connectionStatus,
            ),
            composer,
            0,
        )
    }
}
