package app.eltara

import com.galtaren.data.fendatro.model.DrateRoDevice
import f1.f3_2
import s4.a0_2

internal class AutoShutdownAction(
    private val args: a0_2,
    private val deviceState: f3_2<DrateRoDevice>
) : () -> Unit {
    override fun invoke() {
        // The device is read each time this runs, so the serial number is current at tap time.
        openAutoShutdown(args, SettingsDestination.SETTINGS_AUTO_SHUTDOWN, getDevice(deviceState).requireSerialNumber())
    }
}
