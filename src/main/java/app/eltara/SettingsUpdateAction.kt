package app.eltara

import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.fendatro.model.DrateRoOta
import f1.f3_2
import s4.a0_2

internal class SettingsUpdateAction(
    private val args: a0_2,
    private val deviceState: f3_2<DrateRoDevice>,
    private val otaState: f3_2<DrateRoOta?>
) : () -> Unit {
    override fun invoke() {
        // Device and OTA state are read each time this runs, not captured when the action is
        // built.
        openUpdate(args, SettingsDestination.SETTINGS_UPDATE, getDevice(deviceState).requireSerialNumber(), getOta(otaState))
    }
}
