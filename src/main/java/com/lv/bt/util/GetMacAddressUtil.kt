/*
 * Returns the device's name when it is formatted as a MAC address, else its reported address.
 */
package com.lv.bt.util

import android.bluetooth.BluetoothDevice

object GetMacAddressUtil {

    fun getMacAddressFromDevice(device: BluetoothDevice): String {
        val deviceName = device.name
        return if (deviceName != null && deviceName.matches(Regex("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$"))) deviceName else device.address
    }

}
