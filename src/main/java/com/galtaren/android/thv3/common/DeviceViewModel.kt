/*
 * Resolves a BLE address from the saved state and uses it to look up the shared connection in
 * SessionRegistry during construction. A Thv3Device stored under "device" wins over a plain string
 * under "deviceAddress".
 */
package com.galtaren.android.thv3.common

import androidx.lifecycle.SavedStateHandle
import com.galtaren.data.thv3.model.Thv3Device
import app.thv3.shared.SessionRegistry
import app.thv3.shared.Thv3SharedViewModel
import app.viewmodel.DisposableViewModel

open class DeviceViewModel(savedStateHandle: SavedStateHandle) : DisposableViewModel() {
    private fun resolveDeviceAddress(savedStateHandle: SavedStateHandle): String = when {
        savedStateHandle.contains("device") ->
            savedStateHandle.get<Thv3Device>("device")!!.bleAddress
        savedStateHandle.contains("deviceAddress") ->
            savedStateHandle.get<String>("deviceAddress")!!
        else -> throw IllegalArgumentException("No device or device address provided")
    }

    /**
     * This runs during construction, so if neither key is present the view model fails before it
     * can be used.
     */
    val connection: Thv3SharedViewModel = SessionRegistry.sessions[resolveDeviceAddress(savedStateHandle)] as Thv3SharedViewModel

    companion object {
        const val connectionPoolSize = 8
    }
}
