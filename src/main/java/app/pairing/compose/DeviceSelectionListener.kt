package app.pairing.compose

import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device

/**
 * Callbacks for the scan's outcome (nothing found, one device of a family, several devices) and
 * its help button.
 */
interface DeviceSelectionListener {
    fun onScanStarted() {}
    fun onNoDevicesFound()
    fun onNeedHelpButtonClicked()

    fun onSingleThv3DeviceFound(thv3Device: Thv3Device, isLocaleChinese: Boolean)
    fun onSingleEpv3DeviceFound(epv3Device: Epv3Device)
    fun onSingleDrateRoDeviceFound(drateRoDevice: DrateRoDevice)
    fun onMultipleDevicesFound()
    fun onSingleDradeFenDeviceFound(dradeFenDevice: DradeFenDevice)
}
