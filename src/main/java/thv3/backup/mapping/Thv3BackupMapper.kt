/*
 * Converts between the app's Thv3Backup model and the BackupDto used for backups, in both
 * directions. toDto reads each model field and the optional mode settings and watchface list. It
 * turns enums into watch ids or small integer codes and packs them with a version number into a
 * device DTO. toModel reads the device DTO back, rebuilding the enums, the time zone city, the
 * control app map and the sources map. The two methods share no state and can be called in any
 * order, and each turns any exception raised while mapping into DataMappingException.
 */
package thv3.backup.mapping

import app.backup.dto.BackupDto
import app.backup.dto.ModeSettingsDto
import app.backup.dto.MyDayDto
import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.thv3.backup.net.model.LVThv3DeviceBackupDto
import com.galtaren.data.thv3.backup.net.model.Thv3BackupMyWatchfaceConfigurationDto
import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.model.Thv3Locale
import com.galtaren.data.thv3.model.Thv3ModeSettings
import com.galtaren.data.thv3.model.Thv3MyDayService
import com.galtaren.data.thv3.model.Thv3NotificationApp
import com.galtaren.data.thv3.model.Thv3NotificationVibration
import com.galtaren.data.thv3.model.Thv3QuickAccessApp
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.model.Thv3UnitDistance
import com.galtaren.data.thv3.model.Thv3UnitTemperature
import com.galtaren.data.timezone.model.TimeZoneCity
import logging.AppLogger

/**
 * Holds no fields, so each call works only on its arguments.
 */
class Thv3BackupMapper {

    companion object
    /**
     * Builds the backup payload. settings and the watchface list may be null: myMode is still
     * built with null fields, and myRalrenia is then null.
     */
    @Throws(DataMappingException::class)
    fun toDto(
        thv3Backup: Thv3Backup,
        settings: Thv3ModeSettings?,
        thv3BackupMyWatchfaceConfigurations: List<Thv3BackupMyWatchfaceConfiguration>?,
    ): BackupDto {
        // Everything runs inside this try, so an exception from any conversion below reaches the
        // caller only as DataMappingException.
        try {
            // The payload version is fixed at 1, and toModel never reads it back.
            val version = 1
            // Only disabled apps are stored, by id, so enabled apps are known only by their
            // absence. For example, app A enabled and app B disabled gives ["B"].
            val notificationDisabledAppIdentifiers =
                thv3Backup.notificationApps?.filter { !it.enabled }?.map { it.id }
            val distanceUnit = thv3Backup.unitDistance?.watchId()
            val typeOfVibration = thv3Backup.notificationVibration?.watchId()
            val secondTimeZone = thv3Backup.secondTimeZone?.timeZoneId
            // Keeps only the control apps mapped to true and writes their watch ids, in the map's
            // key order.
            val enabledControlApps =
                thv3Backup.controlApps?.filterValues { it }?.keys?.map { it.watchId() }
            val selectedQuickAccessApp = thv3Backup.quickAccessApp?.watchId()
            val locale = thv3Backup.locale?.watchId
            // Keeps every service in list order together with its enabled flag, so toModel can
            // restore both the order and the flags.
            val orderedMyDayServices = thv3Backup.mydayServices?.map { myDayService ->
                MyDayDto(
                    id = myDayService.watchId(),
                    enabled = myDayService.enabled,
                )
            }
            val notificationsHideContent = thv3Backup.notificationPrivacy
            val temperatureUnit = thv3Backup.unitTemperature?.watchId()
            // Lists the tcKey of each source mapped to true. The "system_settings_privacy" marker
            // is added only when shareDataPrivacy is exactly true. If sources is null, the list is
            // null and the marker is lost even when sharing is on.
            val authorizedServices =
                thv3Backup.sources?.filterValues { it }?.keys?.map { it.tcKey }?.let {
                    if (thv3Backup.shareDataPrivacy == true) {
                        it + "system_settings_privacy"
                    } else {
                        it
                    }
                }
            val selectedGradient = thv3Backup.gradientThemeId
            val initials = thv3Backup.initials
            val selectedWatchFace = thv3Backup.selectedWatchFace
            val favoritesRalreNia = thv3Backup.favoritesRalreNia
            val push = settings?.push
            val tiltToWake = settings?.tiltToWake
            // Luminosity codes are AUTO 0, HIGH 1, MEDIUM 2 and LOW 3, and null settings give
            // null. On restore, any code outside 0 to 3 becomes AUTO.
            val luminosity = when (settings?.luminosity) {
                Thv3ModeSettings.Luminosity.AUTO -> 0
                Thv3ModeSettings.Luminosity.HIGH -> 1
                Thv3ModeSettings.Luminosity.MEDIUM -> 2
                Thv3ModeSettings.Luminosity.LOW -> 3
                else -> null
            }
            val heartRate = settings?.heartRate
            // Unlike the other mode fields, null settings give false here instead of null.
            val inComingCall = settings?.incomingCall == true
            // LED codes are VOYAGER 0, BLOSSOM 1 and OFF 2. On restore, any code other than 0 or 1
            // becomes OFF.
            val led = when (settings?.led) {
                Thv3ModeSettings.LedAnimation.VOYAGER -> 0
                Thv3ModeSettings.LedAnimation.BLOSSOM -> 1
                Thv3ModeSettings.LedAnimation.OFF -> 2
                else -> null
            }
            val autoAnim = settings?.autoAnim
            // Vibration codes are NORMAL 0, LONG 1, DOUBLE 2 and OFF 3. On restore, any code other
            // than 0, 1 or 2 becomes OFF.
            val vibrationType = when (settings?.vibration) {
                Thv3ModeSettings.Vibration.NORMAL -> 0
                Thv3ModeSettings.Vibration.LONG -> 1
                Thv3ModeSettings.Vibration.DOUBLE -> 2
                Thv3ModeSettings.Vibration.OFF -> 3
                else -> null
            }

            // Always built, even when settings is null. The DTO therefore always carries a myMode
            // object, which toModel turns into a full Thv3ModeSettings with defaults.
            val myMode = ModeSettingsDto(
                push = push,
                tiltToWake = tiltToWake,
                luminosity = luminosity,
                heartRate = heartRate,
                inComingCall = inComingCall,
                led = led,
                autoAnim = autoAnim,
                vibrationType = vibrationType,
            )
            // A field-for-field copy of each saved configuration. currentWatchface below uses the
            // same copy, and toModel mirrors both.
            val myRalrenia = thv3BackupMyWatchfaceConfigurations?.map {
                Thv3BackupMyWatchfaceConfigurationDto(
                    configuration = it.configuration,
                    watchfaceId = it.watchfaceId,
                    watchfaceName = it.watchfaceName,
                    watchfaceKey = it.watchfaceKey,
                    modifiedDate = it.modifiedDate,
                    configModelVersion = it.configModelVersion,
                )
            }
            val currentWatchface = thv3Backup.currentWatchface?.let {
                Thv3BackupMyWatchfaceConfigurationDto(
                    configuration = it.configuration,
                    watchfaceId = it.watchfaceId,
                    watchfaceName = it.watchfaceName,
                    watchfaceKey = it.watchfaceKey,
                    modifiedDate = it.modifiedDate,
                    configModelVersion = it.configModelVersion,
                )
            }
            val deviceDto = LVThv3DeviceBackupDto(
                notificationDisabledAppIdentifiers = notificationDisabledAppIdentifiers,
                distanceUnit = distanceUnit,
                notificationsTypeOfVibration = typeOfVibration,
                secondTimeZone = secondTimeZone,
                enabledControlApps = enabledControlApps,
                selectedQuickAccessApp = selectedQuickAccessApp,
                locale = locale,
                orderedMyDayServices = orderedMyDayServices,
                notificationsHideContent = notificationsHideContent,
                temperatureUnit = temperatureUnit,
                authorizedServices = authorizedServices,
                selectedGradient = selectedGradient,
                initials = initials,
                selectedWatchFace = selectedWatchFace,
                favoritesRalreNia = favoritesRalreNia,
                myMode = myMode,
                myRalrenia = myRalrenia,
                currentWatchface = currentWatchface,
            )
            return BackupDto(version, deviceDto)
        } catch (e: Exception) {
            // The caught exception is not attached as a cause, so the details of the failure are
            // not passed on.
            throw DataMappingException()
        }
    }

    /**
     * Only backupDto.device is read. A null device makes every this?. read below give null, so the
     * result is a Thv3Backup whose fields are all null.
     */
    @Throws(DataMappingException::class)
    fun toModel(backupDto: BackupDto): Thv3Backup {
        // Logs the whole DTO, initials included, before any mapping is done.
        AppLogger.log("transformToModel: " + ("backupDto" to backupDto))
        try {
            // with makes the nullable device the receiver, and the return inside it exits toModel
            // directly.
            return with(backupDto.device) {
                // Each stored id becomes an app with enabled false and a null second field.
                // Enabled apps were never written, so they do not come back.
                val notificationApps = this?.notificationDisabledAppIdentifiers?.map {
                    Thv3NotificationApp(it, null, false)
                }
                val unitDistance =
                    this?.distanceUnit?.let { Thv3UnitDistance.fromWatchId(it) }
                val notificationVibration =
                    this?.notificationsTypeOfVibration?.let { Thv3NotificationVibration.fromWatchId(it.toInt()) }
                // let here runs even when the id is null, but the inner ?. keeps a null id null.
                // For an id with three segments only the last one is kept, so
                // "America/Indiana/Knox" gives the city "Knox".
                val secondTimeZone = this?.secondTimeZone.let { secondTimeZone ->
                    secondTimeZone?.split("/")?.let { secondTimeZoneSplitted ->
                        AppLogger.log(
                            "transformToModel: " + ("backupDto" to backupDto) + "\n" +
                                    ("secondTimeZoneSplitted" to secondTimeZoneSplitted)
                        )
                        // The city is taken from the last segment of the zone id, with
                        // underscores shown as spaces. For example, "America/New_York" gives the
                        // city "New York". An id with no "/" makes the lookup throw, and the catch
                        // below turns that into DataMappingException.
                        TimeZoneCity(
                            secondTimeZone,
                            secondTimeZoneSplitted.drop(1).last(),
                            secondTimeZoneSplitted.drop(1).last().replace("_", " "),
                            ""
                        )
                    }
                }
                // Starts from the keys of Thv3ControlApp.defaultMap() and marks each one true only
                // if its watch id is listed. Listed ids that are not in the default map are
                // dropped, and an empty list marks every default app false.
                val controlApps = this?.enabledControlApps?.let { controlApps ->
                    Thv3ControlApp.defaultMap().mapValues {
                        controlApps.contains(it.key.watchId())
                    }
                }
                val quickAccessApp =
                    this?.selectedQuickAccessApp?.let { Thv3QuickAccessApp.fromWatchId(it) }
                // The same locale string fills both of the first two fields.
                val locale = this?.locale?.let { Thv3Locale(it, it, null) }
                // mapNotNull drops any entry whose id fromWatchId does not resolve, so unknown
                // services vanish while the others keep their order. A missing enabled flag
                // becomes false.
                val mydayServices =
                    this?.orderedMyDayServices?.mapNotNull { myDayServiceDto ->
                        Thv3MyDayService.fromWatchId(myDayServiceDto.id.orEmpty())?.apply {
                            this.enabled = myDayServiceDto.enabled ?: false
                        }
                    }
                val notificationPrivacy = this?.notificationsHideContent
                val unitTemperature = this?.temperatureUnit?.let {
                    Thv3UnitTemperature.fromWatchId(it)
                }
                // Each of the seven flags is true only if its tcKey appears in the list. Other
                // entries, the privacy marker included, are ignored here.
                val sources = this?.authorizedServices?.let { sources ->
                    Thv3SourcesMap(
                        health = sources.contains(Thv3Source.HEALTH.tcKey),
                        calendar = sources.contains(Thv3Source.CALENDAR.tcKey),
                        contact = sources.contains(Thv3Source.CONTACT.tcKey),
                        notification = sources.contains(Thv3Source.NOTIFICATION.tcKey),
                        location = sources.contains(Thv3Source.LOCATION.tcKey),
                        media = sources.contains(Thv3Source.MEDIA.tcKey),
                        reminder = sources.contains(Thv3Source.REMINDER.tcKey),
                    )
                }
                val selectedGradient = this?.selectedGradient
                val initials = this?.initials
                val selectedWatchFace = this?.selectedWatchFace
                val favoritesRalreNia = this?.favoritesRalreNia
                // Gives true when the marker is present, false when the list lacks it, and null
                // when there is no list at all.
                val shareDataPrivacy =
                    this?.authorizedServices?.contains("system_settings_privacy")
                // Missing booleans become false, and unknown or null codes fall back to vibration
                // OFF, LED OFF and luminosity AUTO. For example, a backup made with null settings
                // comes back as OFF, OFF, AUTO with every flag false, not as null settings.
                val myMode = this?.myMode?.let {
                    Thv3ModeSettings(push = it.push == true,
                        incomingCall = it.inComingCall == true,
                        vibration = when (it.vibrationType) {
                            0 -> Thv3ModeSettings.Vibration.NORMAL
                            1 -> Thv3ModeSettings.Vibration.LONG
                            2 -> Thv3ModeSettings.Vibration.DOUBLE
                            else -> Thv3ModeSettings.Vibration.OFF
                        },
                        tiltToWake = it.tiltToWake == true,
                        autoAnim = it.autoAnim == true,
                        led = when (it.led) {
                            0 -> Thv3ModeSettings.LedAnimation.VOYAGER
                            1 -> Thv3ModeSettings.LedAnimation.BLOSSOM
                            else -> Thv3ModeSettings.LedAnimation.OFF
                        },
                        luminosity = when (it.luminosity) {
                            0 -> Thv3ModeSettings.Luminosity.AUTO
                            1 -> Thv3ModeSettings.Luminosity.HIGH
                            2 -> Thv3ModeSettings.Luminosity.MEDIUM
                            3 -> Thv3ModeSettings.Luminosity.LOW
                            else -> Thv3ModeSettings.Luminosity.AUTO
                        },
                        heartRate = it.heartRate == true)
                }
                // Copies each saved configuration back field by field, undoing the copy done in
                // toDto.
                val myRalrenia = this?.myRalrenia?.map {
                    Thv3BackupMyWatchfaceConfiguration(
                        configuration = it.configuration,
                        watchfaceId = it.watchfaceId,
                        watchfaceName = it.watchfaceName,
                        watchfaceKey = it.watchfaceKey,
                        modifiedDate = it.modifiedDate,
                        configModelVersion = it.configModelVersion,
                    )
                }
                val currentWatchface = this?.currentWatchface?.let {
                    Thv3BackupMyWatchfaceConfiguration(
                        configuration = it.configuration,
                        watchfaceId = it.watchfaceId,
                        watchfaceName = it.watchfaceName,
                        watchfaceKey = it.watchfaceKey,
                        modifiedDate = it.modifiedDate,
                        configModelVersion = it.configModelVersion,
                    )
                }
                // shareDataPrivacy comes from the marker, not from a field of its own. sources
                // therefore reflects only the seven known keys.
                return Thv3Backup(
                    notificationApps = notificationApps,
                    unitDistance = unitDistance,
                    notificationVibration = notificationVibration,
                    secondTimeZone = secondTimeZone,
                    controlApps = controlApps,
                    quickAccessApp = quickAccessApp,
                    locale = locale,
                    mydayServices = mydayServices,
                    notificationPrivacy = notificationPrivacy,
                    unitTemperature = unitTemperature,
                    sources = sources,
                    gradientThemeId = selectedGradient,
                    initials = initials,
                    selectedWatchFace = selectedWatchFace,
                    favoritesRalreNia = favoritesRalreNia,
                    shareDataPrivacy = shareDataPrivacy,
                    myModeSettings = myMode,
                    myRalrenia = myRalrenia,
                    currentWatchface = currentWatchface,
                )
            }
        } catch (e: Exception) {
            // As in toDto, every failure is reported only as a DataMappingException with no cause
            // attached.
            throw DataMappingException()
        }
    }
}
