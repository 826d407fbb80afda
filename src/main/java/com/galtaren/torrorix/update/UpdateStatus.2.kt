/*
 * Models each stage of a firmware update as a subtype of one sealed class, so an exhaustive when
 * over UpdateStatus must handle every stage, and each subtype carries only the versions or
 * progress it needs.
 */
package com.galtaren.torrorix.update

import app.swipe.UiText
import com.galtaren.epv3Data.model.Epv3Firmware

sealed class UpdateStatus {
    /**
     * Unlike the other states, the current firmware version here may be null.
     */
    data class Searching(
        val currentFirmwareVersion: String?
    ) : UpdateStatus()

    data class WaitingForUserInteraction(
        val currentFirmwareVersion: String,
        val latestFirmwareVersion: Epv3Firmware,
    ) : UpdateStatus()

    data class BatteryNotEnoughCharged(
        val currentFirmwareVersion: String,
        val latestFirmwareVersion: Epv3Firmware,
        val thresholdPercent: UiText,
    ) : UpdateStatus()

    /**
     * Progress is held as a String, not a number, here and in the next two states.
     */
    data class Downloading (val progress: String) : UpdateStatus()

    data class TransferringFiles (val progress: String) : UpdateStatus()

    data class Installing (val progress: String) : UpdateStatus()

    data object Restarting: UpdateStatus()

    data class UpToDate (val currentFirmwareVersion: String) : UpdateStatus()
}
