/*
 * Pairs a device address with an optional update result and firmware result, both null by default.
 */
package com.lv.bt.core

import app.firmware.data.FirmwareRepository
import app.firmware.data.UpdateRepository
import update.info.UpdateInfo

data class MacAddressResult(
    val address: String,
    val availableUpdate: UpdateRepository.UpdateResult<UpdateInfo>? = null,
    val firmwareResult: FirmwareRepository.FirmwareResult? = null,
)
