/*
 * Asks the FOTA library to check for updates for one device, described by the stored MAC address,
 * serial number and current version.
 */
package com.lv.bt.core

import fota.FotaManager
import update.info.DeviceInfo

internal class FetchAvailableUpdateFotaChecker(
    private val fotaLibrary: FotaManager.FotaLibrary,
    private val macAddress: String,
    private val serialNumber: String,
    private val currentVersion: String
) {
    /**
     * Suspends for the library call and returns nothing; the device is sent as a one-element
     * array.
     */
    suspend fun check() {
        fotaLibrary.checkAvailableUpdates(
            arrayOf(
                DeviceInfo(
                    macAddress,
                    serialNumber,
                    currentVersion
                )
            )
        )
    }
}
