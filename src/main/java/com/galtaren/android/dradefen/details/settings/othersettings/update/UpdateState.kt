/*
 * Models the firmware update screen's possible states as a closed set of subtypes. Version fields
 * are nullable, and progress is carried as preformatted text. Restarting and Idle carry no data,
 * so they are singletons.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.update

import app.swipe.UiText

internal sealed class UpdateState() {
    data class Searching(val currentFirmwareVersion: String?): UpdateState()
    data class BatteryNotCharging(
        val currentFirmwareVersion: String?,
        val latestFirmwareVersion: String?,
    ): UpdateState()
    /**
     * The threshold is a UiText rather than a number, so the screen can show it without formatting
     * it.
     */
    data class BatteryNotEnoughCharged(
        val currentFirmwareVersion: String?,
        val latestFirmwareVersion: String?,
        val thresholdPercent: UiText
    ): UpdateState()

    data class UpToDate(val currentFirmwareVersion: String?): UpdateState()
    data class WaitingForUserInteraction(
        val currentFirmwareVersion: String?,
        val latestFirmwareVersion: String?,
    ): UpdateState()
    data class Downloading(val progress: String): UpdateState()
    data class Installing(val progress: String): UpdateState()
    data object Restarting: UpdateState()
    data object Idle: UpdateState()
}
