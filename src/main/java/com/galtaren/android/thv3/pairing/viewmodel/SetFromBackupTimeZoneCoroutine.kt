/*
 * Sets the second time zone city at the device's BLE address when one is present. A null value
 * skips the call.
 */
package com.galtaren.android.thv3.pairing.viewmodel

import com.galtaren.data.thv3.model.Thv3Device

internal suspend fun setFromBackupTimeZoneCoroutine(
    device: Thv3Device,
    model: Thv3PairingSharedViewModel,
) {
    device.secondTimeZone?.let {
        model.setSecondTimeZoneUseCase.setSecondTimeZone(
            deviceAddress = device.bleAddress,
            newTimeZoneCity = it
        )
    }
}
