/*
 * Carries one device's backed-up settings between Gson and the app. Each property maps to a fixed
 * JSON key through @SerializedName, so renaming a property leaves the wire format unchanged. Every
 * field is nullable and defaults to null, so a backup that lacks a key yields null rather than
 * failing. Watchface data nests as Thv3BackupMyWatchfaceConfigurationDto, both as a saved list and
 * as the current one.
 */
package com.galtaren.data.thv3.backup.net.model

import androidx.annotation.Keep
import app.backup.dto.ModeSettingsDto
import app.backup.dto.MyDayDto
import com.google.gson.annotations.SerializedName

@Keep
data class LVThv3DeviceBackupDto(
    @SerializedName("notificationDisabledAppIdentifiers") val notificationDisabledAppIdentifiers: List<String>? = null,
    @SerializedName("distanceUnit") val distanceUnit: String? = null,
    @SerializedName("notificationsTypeOfVibration") val notificationsTypeOfVibration: Int? = null,
    @SerializedName("secondTimeZone") val secondTimeZone: String? = null,
    @SerializedName("enabledControlApps") val enabledControlApps: List<String>? = null,
    @SerializedName("selectedQuickAccessApp") val selectedQuickAccessApp: String? = null,
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("orderedMyDayServices") val orderedMyDayServices: List<MyDayDto>? = null,
    @SerializedName("notificationsHideContent") val notificationsHideContent: Boolean? = null,
    @SerializedName("temperatureUnit") val temperatureUnit: String? = null,
    @SerializedName("authorizedServices") val authorizedServices: List<String>? = null,
    @SerializedName("selectedGradient") val selectedGradient: String? = null,
    @SerializedName("initials") val initials: String? = null,
    @SerializedName("selectedWatchFace") val selectedWatchFace: String? = null,
    @SerializedName("favoritesRalreNia") val favoritesRalreNia: List<String>? = null,
    @SerializedName("myMode") val myMode: ModeSettingsDto? = null,
    @SerializedName("myRalrenia") val myRalrenia: List<Thv3BackupMyWatchfaceConfigurationDto>? = null,
    @SerializedName("currentWatchface") val currentWatchface: Thv3BackupMyWatchfaceConfigurationDto? = null,
)
