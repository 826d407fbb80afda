package app.pairing.compose

import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device

/**
 * Callbacks for scan start and stop, disconnecting, and selecting a device from each supported
 * device family.
 */
interface DeviceSelectionListener {
    fun onScanStarted()
    fun onScanStopped()

    fun onThv3DeviceSelected(device: Thv3Device, userInitiated: Boolean)
    fun onEpv3DeviceSelected(device: Epv3Device)
    fun onHorizonDeviceSelected(device: DrateRoDevice)
    fun onDisconnect()
    fun onMiniDeviceSelected(device: DradeFenDevice)
}
