/*
 * Keeps the list of previously connected earphones as JSON through SPUtil under the key
 * previous_connected_device, and picks which one to reconnect to. Every method reads the list
 * through getPreviouslyConnectedRecordList and changes it in memory. Methods that change it then
 * write the whole list back. Records are matched by MAC address only.
 */
package com.lv.bt.util

import android.bluetooth.BluetoothDevice
import android.content.Context

object ConnectedManager {

    /**
     * Equality is by MAC alone, so a known address keeps its stored name and deviceID and only
     * takes the new lastConnectedTime; an unknown address is appended.
     */
    fun addConnectedRecord(context: Context, newConnectedDevice: PreviousConnectedDevice) {
        val list = getPreviouslyConnectedRecordList(context)
        var index = -1
        list.forEachIndexed { i, item ->
            if (item == newConnectedDevice) {
                index = i
            }
        }
        if (index >= 0) {
            list[index].lastConnectedTime = newConnectedDevice.lastConnectedTime
        } else {
            list.add(newConnectedDevice)
        }
        SPUtil.putString(
            context,
            "previous_connected_device",
            StringUtil.obj2Json(list)
        )
    }

    fun clearConnectedRecord(context: Context) {
        SPUtil.clean(context, "previous_connected_device")
    }

    fun findAutoConnectDevice(
        context: Context,
        foundDeviceList: List<BluetoothDevice>
    ): PreviousConnectedDevice? {
        val list = getPreviouslyConnectedRecordList(context)
        // Newest lastConnectedTime comes first, so the most recently used device among those found
        // wins. Records A at 100 and B at 200, both found, return B.
        if (list.size > 1) {
            list.sortByDescending { it.lastConnectedTime }
        }

        for (index in list.indices) {
            for (bluetoothDevice in foundDeviceList) {
                // Exact, case-sensitive match against the scanned address.
                if (list[index].deviceMacAddress.contentEquals(bluetoothDevice.address)) {
                    return list[index]
                }
            }
        }
        return null
    }

    fun getPreviouslyConnectedRecordList(context: Context): MutableList<PreviousConnectedDevice> {
        val list = mutableListOf<PreviousConnectedDevice>()
        val json = SPUtil.getString(context, "previous_connected_device")
        val arr = StringUtil.json2List(json, Array<PreviousConnectedDevice>::class.java)
        arr.forEach {
            // Entries whose parsed deviceID is null are dropped.
            it.deviceID?.let { _ ->
                list.add(it)
            }
        }
        return list
    }

    fun removeRecordByAddr(context: Context, addr: String) {
        val list = getPreviouslyConnectedRecordList(context)
        // Removes every record with that address, then rewrites the list.
        list.removeIf { it.deviceMacAddress.contentEquals(addr) }
        SPUtil.putString(
            context,
            "previous_connected_device",
            StringUtil.obj2Json(list)
        )
    }

    fun updateConnectedName(context: Context, byAddr: String, newName: String) {
        val list = getPreviouslyConnectedRecordList(context)
        // Renames only the first match. With no match, the unchanged list is still written back.
        list.firstOrNull {
            it.deviceMacAddress.contentEquals(
                byAddr
            )
        }?.deviceName = newName

        SPUtil.putString(
            context,
            "previous_connected_device",
            StringUtil.obj2Json(list)
        )
    }
}
