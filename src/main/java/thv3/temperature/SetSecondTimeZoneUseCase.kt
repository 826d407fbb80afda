/*
 * Sends a second time zone to a device as a system info field. Only when that send reports Success
 * does it store the city in the device's local database entity and then refresh the device backup.
 * Any other result leaves the database and backup untouched, and nothing is returned to the
 * caller.
 */
package thv3.temperature

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.timezone.model.TimeZoneCity
import logging.AppLogger
import thv3.usecase.Thv3SetSystemInfosUseCase
import thv3.usecase2.Thv3SendUseCase
import watchface.configurator.usecase.Thv3BackupUpdater

class SetSecondTimeZoneUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SetSystemInfosUseCase: Thv3SetSystemInfosUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,

    ) {
    suspend fun setSecondTimeZone(deviceAddress: String, newTimeZoneCity: TimeZoneCity){
        AppLogger.log(
            "setSecondTimeZone "
                    + ("deviceAddress" to deviceAddress) + "\n" +
                    ("newTimeZoneCity" to newTimeZoneCity))

        // The field value joins the city label and time zone id with '&', so label Paris and id
        // Europe/Paris give Paris&Europe/Paris.
        val systemInfoMap: HashMap<Thv3SystemField, String> =
            hashMapOf( Thv3SystemField.TIMEZONE to "${newTimeZoneCity.label}&${newTimeZoneCity.timeZoneId}")

        val finalResult = thv3SetSystemInfosUseCase.setSystemInfos(deviceAddress, systemInfoMap)

        if(finalResult is Thv3SendUseCase.SendState.Success) {
            AppLogger.log(
                "setSecondTimeZone, update local database "
                        + ("newTimeZoneCity" to newTimeZoneCity))

            thv3Repository2.run {
                // Reads the stored entity and writes back a copy with only secondTimeZone
                // replaced.
                insertDbEntity(
                    thv3Repository2.getDeviceEntity(deviceAddress)
                        .copy(secondTimeZone = newTimeZoneCity)
                )
            }

            AppLogger.log(
                "setSecondTimeZone, " +
                        "updateThv3Backup")

                thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null,null, null)

        }
    }
}
