/*
 * Gives subclasses the shared view model that DradeFenActivity registered, looked up by the MAC
 * address found in the saved state.
 */
package com.galtaren.android.dradefen

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.DisposableViewModel
import com.galtaren.data.dradefen.model.DradeFenDevice

open class DradeFenSavedStateViewModel (
    savedStateHandle: SavedStateHandle,
) : DisposableViewModel() {

    /**
     * Resolved once, during construction, so a missing registry entry makes creating the subclass
     * fail.
     */
    val sharedViewModel : DradeFenSharedViewModel = run {
        // A "device" entry takes priority over a "macAddress" entry; with neither key,
        // construction throws.
        val macAddress = if (savedStateHandle.contains("device")) {
            val device = savedStateHandle.get<DradeFenDevice>("device")!!
            device.macAddress
        } else if (savedStateHandle.contains("macAddress")) {
            savedStateHandle.get<String>("macAddress")!!
        } else {
            throw IllegalArgumentException("No device or device address provided")
        }

        // Throws NullPointerException unless DradeFenActivity has already registered this
        // address.
        DradeFenRegistry.devices[macAddress]!!
    }
}
