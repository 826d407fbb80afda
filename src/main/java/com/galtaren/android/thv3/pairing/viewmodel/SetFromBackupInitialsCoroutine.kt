/*
 * Sends the device's initials to its BLE address and collects the returned flow until it
 * completes. Null initials skip the call.
 */
package com.galtaren.android.thv3.pairing.viewmodel

import com.galtaren.data.thv3.model.Thv3Device
import kotlinx.coroutines.flow.collect

internal suspend fun setFromBackupInitialsCoroutine(
    device: Thv3Device,
    model: Thv3PairingSharedViewModel,
) {
    device.initials?.let {
        model.setInitialsUseCase.setInitials(
            deviceAddress = device.bleAddress,
            initials = it
        ).collect()
    }
}
