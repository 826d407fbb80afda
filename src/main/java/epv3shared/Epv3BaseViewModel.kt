package epv3shared

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.DisposableViewModel
import com.galtaren.epv3Data.model.Epv3Device
import torrorix.shared.Epv3SharedViewModel2

/**
 * Base of the view models of the earphones' screens inside Epv3Activity: each reaches the shared
 * view model of its device, which the activity registers under the device's BLE address. The
 * address comes from the screen's "device" argument, else from its "deviceAddress" argument.
 */
open class Epv3BaseViewModel(savedStateHandle: SavedStateHandle) : DisposableViewModel() {

    val sharedViewModel: Epv3SharedViewModel2 = Epv3SharedViewModel2Registry.viewModels.getValue(
        savedStateHandle.get<Epv3Device>("device")?.bleAddress
            ?: requireNotNull(savedStateHandle.get<String>("deviceAddress")) { "No device or device address provided" }
    )

    fun sharedViewModel(): Epv3SharedViewModel2 = sharedViewModel

    /** The device's connection, battery and noise control, as the details screen drives them. */
    val deviceController: Epv3SharedViewModel2
        get() = sharedViewModel
}
