/*
 * Screen states that Epv3UpdateViewModel.stateEvent emits: searching, low battery, up to date,
 * waiting for the user, three progress stages whose progress is already formatted as a percent
 * string, and restarting.
 */
package com.galtaren.torrorix.update

import com.galtaren.epv3Data.model.Epv3Firmware
import app.swipe.UiText

sealed class UpdateStatus {
    /**
     * Will be shown during the initial fetch of the firmware, and any subsequent fetches (retries)
     */
    data class Searching(
        val currentFirmwareVersion: String?
    ) : UpdateStatus()

    data class BatteryNotEnoughCharged(
        val currentFirmwareVersion: String,
        val latestFirmwareVersion: Epv3Firmware,
        val thresholdPercent: UiText,
    ) : UpdateStatus()

    data class UpToDate(
        val currentFirmwareVersion: String
    ) : UpdateStatus()

    data class WaitingForUserInteraction(
        val currentFirmwareVersion: String,
        val latestFirmwareVersion: Epv3Firmware,
    ) : UpdateStatus()
    data class Downloading(
        val progress: String
    ) : UpdateStatus()
    data class TransferringFiles(
        val progress: String
    ) : UpdateStatus()
    data class Installing(
        val progress: String
    ) : UpdateStatus()
    /**
     * Emitted when the upgrade stage reports 100. It carries no version data.
     */
    object Restarting : UpdateStatus()
}
