/*
 * Callback that navigates to the update settings destination, passing the device's serial number
 * and the current OTA value, which may be null.
 */
package app.eltara

import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.fendatro.model.DrateRoOta
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal class SettingsUpdateAction(
    private val args: NavHostController,
    private val deviceState: State<DrateRoDevice>,
    private val otaState: State<DrateRoOta?>
) : () -> Unit {
    override fun invoke() {
        // Both states are read on each call, so the latest values are passed.
        navigateToP15SettingsUpdate(args, SettingsDestination.SETTINGS_UPDATE, deviceState.value.requireSerialNumber(), otaState.value)
    }
}
