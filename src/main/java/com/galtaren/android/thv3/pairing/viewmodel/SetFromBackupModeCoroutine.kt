/*
 * Sends the backup's mode settings to the device's BLE address and suspends until the returned
 * flow completes. Null settings skip the call.
 */
package com.galtaren.android.thv3.pairing.viewmodel

import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3Device
import kotlinx.coroutines.flow.collect

internal suspend fun setFromBackupModeCoroutine(
    thv3Backup: Thv3Backup, model: Thv3PairingSharedViewModel, device: Thv3Device,
) {
    thv3Backup.myModeSettings?.let {
        model.updateMyModeSettingsUseCase.updateMyModeSettings(
            device.bleAddress,
            it
        ).collect()
    }
}
