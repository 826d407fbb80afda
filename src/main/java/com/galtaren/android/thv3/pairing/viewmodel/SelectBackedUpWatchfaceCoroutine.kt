/*
 * Chooses a watchface for a paired device and sends it. It prefers the backup's current watchface,
 * then the backup's selected watchface key, then a default "digital" face. Whether the device
 * supports the configurator decides between the configured call and the plain selection call on
 * the view model's use case.
 */
package com.galtaren.android.thv3.pairing.viewmodel

import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3Device
import thv3.usecase2.isSupported
import logging.AppLogger

internal suspend fun selectBackedUpWatchfaceCoroutine(
    device: Thv3Device, thv3Backup: Thv3Backup?, vm: Thv3PairingSharedViewModel,
) {
    AppLogger.log("selectBackedUpWatchfaceOrDefault: ${"device" to device}\n${"thv3Backup" to thv3Backup}")

    // This support check runs once, before any branch, even on paths that never use its result.
    val supportedSupportWatchfaceConfiguration =
        vm.doesSupportWatchfaceConfiguratorUseCase.isWatchfaceConfiguratorSupported(device.bleAddress).isSupported()

    // These vals are assigned only in the branches that need them. The first branch reads its
    // values straight from the backup.
    val watchfaceKey: String
    val watchfaceVersion: Int
    val watchfaceConfiguration: Map<String, Int>

    // A current watchface takes priority even when selectedWatchFace is also set. A null backup
    // falls through to the default.
    if (thv3Backup?.currentWatchface != null) {
        if (supportedSupportWatchfaceConfiguration) {
            vm.selectMyWatchfaceUseCase.selectWatchfaceWithConfiguration(
                bleAddress = device.bleAddress,
                watchfaceKey = thv3Backup.currentWatchface!!.watchfaceKey,
                watchfaceVersion = thv3Backup.currentWatchface!!.getWatchfaceVersion(),
                watchfaceConfiguration = thv3Backup.currentWatchface!!.configuration,
            )
        } else {
            vm.selectMyWatchfaceUseCase.selectWatchface(
                bleAddress = device.bleAddress,
                watchfaceKey = thv3Backup.currentWatchface!!.watchfaceKey,
            )
        }
    } else if (thv3Backup?.selectedWatchFace != null) {
        // This path never sends a version or configuration, whatever the configurator support.
        watchfaceKey = thv3Backup.selectedWatchFace!!
        vm.selectMyWatchfaceUseCase.selectWatchface(
            bleAddress = device.bleAddress,
            watchfaceKey = watchfaceKey,
        )
    } else {
        if (supportedSupportWatchfaceConfiguration) {
            watchfaceKey = "digital"
            watchfaceVersion = 1
            // If the gradient theme flow holds null, gradientIndex falls back to 0, which gives
            // patternIndex 0 and gradientIndex 0.
            watchfaceConfiguration = mapOf(
                "patternIndex" to 0,
                "gradientIndex" to (vm.gradientThemeIdFlow.value?.toInt() ?: 0),
            )
            vm.selectMyWatchfaceUseCase.selectWatchfaceWithConfiguration(
                bleAddress = device.bleAddress,
                watchfaceKey = watchfaceKey,
                watchfaceVersion = watchfaceVersion,
                watchfaceConfiguration = watchfaceConfiguration,
            )
        } else {
            watchfaceKey = "digital"
            vm.selectMyWatchfaceUseCase.selectWatchface(
                bleAddress = device.bleAddress,
                watchfaceKey = watchfaceKey,
            )
        }
    }
}
