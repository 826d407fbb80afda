/*
 * Callback that navigates to the auto-shutdown settings destination, passing the navigation
 * controller and the device's serial number.
 */
package app.eltara

import com.galtaren.data.fendatro.model.DrateRoDevice
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal class AutoShutdownAction(
    private val args: NavHostController,
    private val deviceState: State<DrateRoDevice>
) : () -> Unit {
    override fun invoke() {
        // The device state is read on each call, not when the callback is built.
        navigateToP15SettingsAutoShutdown(args, SettingsDestination.SETTINGS_AUTO_SHUTDOWN, deviceState.value.requireSerialNumber())
    }
}
