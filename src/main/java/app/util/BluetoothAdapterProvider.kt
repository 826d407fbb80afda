/*
 * Returns the phone's Bluetooth adapter, using the context's BluetoothManager system service when
 * a context is given and the platform default adapter otherwise.
 */
package app.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * Provide access to the current phone's Bluetooth adapter to use.
 */
object BluetoothAdapterProvider {
    fun getAdapter(context: Context?): BluetoothAdapter? {
        // A null context leaves bluetoothManager null, which selects the default-adapter branch
        // below.
        val bluetoothManager = context?.let {
            it.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }
        return if (bluetoothManager == null) BluetoothAdapter.getDefaultAdapter() else bluetoothManager.adapter
    }
}
