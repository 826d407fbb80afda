/*
 * Gathers watch settings and saved watch faces into one backup value. Every property is nullable
 * with a null default, so a backup can carry any subset of settings, and any setting left out
 * stays null.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import com.galtaren.data.timezone.model.TimeZoneCity

/**
 * Keep stops code shrinking from removing or renaming this class. Sources is the only var, so it
 * alone can be replaced after the backup is built.
 */
@Keep
data class Thv3Backup(
    val notificationApps: List<Thv3NotificationApp>? = null,

    val unitDistance: Thv3UnitDistance? = null,

    val notificationVibration: Thv3NotificationVibration? = null,

    val secondTimeZone: TimeZoneCity? = null,

    val controlApps: Map<Thv3ControlApp, Boolean>? = null,

    val quickAccessApp: Thv3QuickAccessApp? = null,

    val locale: Thv3Locale? = null,

    val mydayServices: List<Thv3MyDayService>? = null,

    val notificationPrivacy: Boolean? = null,

    val unitTemperature: Thv3UnitTemperature? = null,

    var sources: Thv3SourcesMap? = null,

    val gradientThemeId: String? = null,

    val initials: String? = null,

    val selectedWatchFace: String? = null,

    val favoritesRalreNia: List<String>? = null,

    val shareDataPrivacy: Boolean? = null,

    val myModeSettings: Thv3ModeSettings? = null,

    val myRalrenia: List<Thv3BackupMyWatchfaceConfiguration>? = null,

    val currentWatchface: Thv3BackupMyWatchfaceConfiguration? = null
)
