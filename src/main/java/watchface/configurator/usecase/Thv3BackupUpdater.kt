/*
 * Rebuilds a watch's backup record and saves it through the backup repository. updateThv3Backup
 * first reads the stored backup. It then takes the mode settings, the watchface list and the
 * current watchface from its arguments, or from the stored backup where an argument is null. It
 * combines those with the device's current fields in buildThv3Backup and hands the result to
 * updateBackup. Rx calls are awaited with blockingGet, so the calling thread waits on each one,
 * and outcomes come back as an UpdateResult instead of being thrown.
 */
package watchface.configurator.usecase

import backup.repository.Thv3BackupRepository
import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3ModeSettings
import logging.AppLogger
import app.thv3.repository.Thv3DeviceRepository
import backup2.ThvBackupObserveUseCase

class Thv3BackupUpdater(
    private val thv3BackupRepository: Thv3BackupRepository,
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3GetBackupUseCase: ThvBackupObserveUseCase,
) {

    /**
     * Outcome type. updateThv3Backup returns only SuccessResult or ErrorResult, and the toString
     * overrides give short labels in place of the data class defaults.
     */
    sealed class UpdateResult {

        data object LoadingResult : UpdateResult() {
            override fun toString(): String {
                return "Loading"
            }
        }

        data class ErrorResult(val throwable: Throwable) : UpdateResult() {
            override fun toString(): String {
                return "Error(throwable=$throwable)"
            }
        }

        data object SuccessResult : UpdateResult() {
            override fun toString(): String {
                return "Success"
            }
        }
    }

    suspend fun updateThv3Backup(
        thv3DeviceAddress: String,
        thv3ModeSettings: Thv3ModeSettings?,
        thv3MyRalrenia: List<Thv3BackupMyWatchfaceConfiguration>?,
        thv3CurrentWatchface: Thv3BackupMyWatchfaceConfiguration?,
    ): UpdateResult {
        var backup: Thv3Backup? = null
        var error: Throwable? = null
        try {
            // An empty Optional leaves backup null, so each fallback below yields null unless its
            // argument is given. Any throwable from reading returns an ErrorResult before the
            // device is looked up.
            val getObservedBackup = thv3GetBackupUseCase.observeBackup().blockingGet()
            backup = if (getObservedBackup.isPresent) getObservedBackup.get() else null
        } catch (throwable: Throwable) {
            error = throwable
        }
        if (error != null) {
            AppLogger.error("updateThv3Backup error during getBackup: ${"error" to error}")
            return UpdateResult.ErrorResult(error)
        }

        val currentThv3Device = thv3Repository2.getDevice(thv3DeviceAddress)
        // A non-null argument wins even when it is empty. For example, passing an empty list as
        // thv3MyRalrenia while the stored backup holds three watchfaces saves an empty list.
        val myModeSettings = thv3ModeSettings ?: backup?.myModeSettings
        val myRalrenia = thv3MyRalrenia ?: backup?.myRalrenia
        val currentWatchface = thv3CurrentWatchface ?: backup?.currentWatchface

        AppLogger.info(
            "updateThv3Backup: ${
                ("thv3DeviceAddress" to thv3DeviceAddress)
            }\n${
                ("thv3ModeSettings" to thv3ModeSettings)
            }\n${
                ("myRalrenia" to myRalrenia)
            }\n${
                ("currentWatchface" to currentWatchface)
            }\n${
                ("myModeSettings" to myModeSettings)
            }\n${
                ("currentThv3Device" to currentThv3Device)
            }",
        )

        val newBackup = buildThv3Backup(
            device = currentThv3Device,
            customModeSettings = myModeSettings,
            myRalrenia = myRalrenia,
            currentWatchface = currentWatchface,
        )

        // A null value from blockingGet counts as success, and any non-null value is wrapped as
        // the error.
        val updateError =
            thv3BackupRepository.updateBackup(
                backup = newBackup,
                myModeSettings = myModeSettings,
                thv3BackupMyWatchfaceConfigurations = myRalrenia,
            ).blockingGet()

        return if (updateError == null) {
            UpdateResult.SuccessResult
        } else {
            UpdateResult.ErrorResult(updateError)
        }
    }

    private fun buildThv3Backup(
        device: Thv3Device,
        customModeSettings: Thv3ModeSettings?,
        myRalrenia: List<Thv3BackupMyWatchfaceConfiguration>?,
        currentWatchface: Thv3BackupMyWatchfaceConfiguration?
    ): Thv3Backup {
        // Device-derived fields always come from the current device and replace whatever the
        // stored backup held. Only the last three fields take the merged values, and the device's
        // favoriteRalreNia fills favoritesRalreNia.
        return with(device) {
            Thv3Backup(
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
                gradientThemeId = gradientThemeId,
                initials = initials,
                selectedWatchFace = selectedWatchFace,
                favoritesRalreNia = favoriteRalreNia,
                shareDataPrivacy = shareDataPrivacy,
                myModeSettings = customModeSettings,
                myRalrenia = myRalrenia,
                currentWatchface = currentWatchface
            )
        }
    }

}
