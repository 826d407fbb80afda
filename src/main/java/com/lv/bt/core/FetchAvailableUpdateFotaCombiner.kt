/*
 * Builds one result for a single MAC address from the latest update and firmware maps: the update
 * is looked up by address, and the firmware by that update's firmware id.
 */
package com.lv.bt.core

import android.util.Log
import app.firmware.data.FirmwareRepository.FirmwareResult
import app.firmware.data.UpdateRepository.UpdateResult
import app.firmware.data.UpdateRepository.UpdateState
import update.info.UpdateInfo

internal class FetchAvailableUpdateFotaCombiner(private val macAddress: String) {
    fun merge(
        updates: Map<String, UpdateResult<UpdateInfo>>,
        firmwares: Map<String, FirmwareResult>
    ): MacAddressResult {

        Log.v("ffffffadaf1",updates.toString())
        Log.v("ffffffadaf2",firmwares.toString())
        val update = updates[macAddress]
        // Firmware is looked up only when the update is AVAILABLE with a non-empty firmware id;
        // for example, UP_TO_DATE gives a null firmware result even if the map has entries.
        val firmwareResult = if (
            update != null &&
            update.updateState == UpdateState.AVAILABLE && !update.data?.firmwareId.isNullOrEmpty()
        )
            firmwares[update.data!!.firmwareId] else null
        return MacAddressResult(macAddress, update, firmwareResult)

    }
}
