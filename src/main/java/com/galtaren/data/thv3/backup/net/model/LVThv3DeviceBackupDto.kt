package com.galtaren.data.thv3.backup.net.model

import androidx.annotation.Keep
import app.backup.dto.ModeSettingsDto
import app.backup.dto.MyDayDto
import serialization.JsonKey

@Keep
data class LVThv3DeviceBackupDto(
    @JsonKey("notificationDisabledAppIdentifiers") val notificationDisabledAppIdentifiers: List<String>? = null,
    @JsonKey("distanceUnit") val distanceUnit: String? = null,
    @JsonKey("notificationsTypeOfVibration") val notificationsTypeOfVibration: Int? = null,
    @JsonKey("secondTimeZone") val secondTimeZone: String? = null,
    @JsonKey("enabledControlApps") val enabledControlApps: List<String>? = null,
    @JsonKey("selectedQuickAccessApp") val selectedQuickAccessApp: String? = null,
    @JsonKey("locale") val locale: String? = null,
    @JsonKey("orderedMyDayServices") val orderedMyDayServices: List<MyDayDto>? = null,
    @JsonKey("notificationsHideContent") val notificationsHideContent: Boolean? = null,
    @JsonKey("temperatureUnit") val temperatureUnit: String? = null,
    @JsonKey("authorizedServices") val authorizedServices: List<String>? = null,
    @JsonKey("selectedGradient") val selectedGradient: String? = null,
    @JsonKey("initials") val initials: String? = null,
    @JsonKey("selectedWatchFace") val selectedWatchFace: String? = null,
    @JsonKey("favoritesRalreNia") val favoritesRalreNia: List<String>? = null,
    @JsonKey("myMode") val myMode: ModeSettingsDto? = null,
    @JsonKey("myRalrenia") val myRalrenia: List<Thv3BackupMyWatchfaceConfigurationDto>? = null,
    @JsonKey("currentWatchface") val currentWatchface: Thv3BackupMyWatchfaceConfigurationDto? = null,
)
