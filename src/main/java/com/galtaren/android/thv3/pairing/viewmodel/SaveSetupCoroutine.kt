/*
 * Finishes pairing in one of two runCatching branches, chosen by whether a backup is present. Both
 * branches report through the view model's live data. On success they post the current device as a
 * one-shot event. On failure they post the throwable to the error stream and set loading to false.
 */
package com.galtaren.android.thv3.pairing.viewmodel

import app.ui2.asLiveEvent
import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3Device
import logging.AppLogger

/**
 * With a backup: store it, publish the device, clear ralrenia, then apply and save the backup.
 * Without one: only record the last device.
 */
internal suspend fun saveSetupCoroutine(
    thv3Device: Thv3Device, thv3Backup: Thv3Backup?, vm: Thv3PairingSharedViewModel,
) {
    // Any step that throws skips the remaining steps, including requireCurrentDevice.
    if (thv3Backup != null) {
        runCatching {
            vm.updateBackupUseCase.updateThv3Backup(
                thv3Device.bleAddress,
                thv3Backup.myModeSettings,
                thv3Backup.myRalrenia,
                thv3Backup.currentWatchface
            )
            AppLogger.log("pairingSuccess with backup completed")

            // The device is published before ralrenia is cleared and the backup is applied. If a
            // later step fails, observers still see the device, and an error is posted as well.
            vm.deviceLiveData.postValue(vm.requireCurrentDevice().asLiveEvent())

            vm.deleteAllMyRalreniaUseCase.clearRalrenia()

            vm.applyBackup(thv3Device, thv3Backup)
            vm.saveBackupConfigs(thv3Backup)
        }.onFailure {
            AppLogger.log("pairingSuccess with backup error $it")
            vm.errorsLiveData.postValue(it)
            vm.loadingLiveData.postValue(false)
        }
    } else {
        runCatching {
            // Without a backup, the current device is saved as the last device before it is
            // published.
            vm.updateLastDeviceUseCase.save(vm.requireCurrentDevice())
            AppLogger.log("pairingSuccess without backup completed")

            vm.deviceLiveData.postValue(vm.requireCurrentDevice().asLiveEvent())
        }.onFailure {
            AppLogger.log("pairingSuccess without backup error $it")
            vm.errorsLiveData.postValue(it)
            vm.loadingLiveData.postValue(false)
        }
    }
}
