/*
 * Converts stored watchface configuration rows for a device into backup models and sends them
 * through the backup updater, returning the updater's result.
 */
package watchface.configurator.usecase

import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import logging.AppLogger

class Thv3SendMyWatchfaceVariantsUseCase(
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
) {
    suspend fun sendMyWatchfaceVariants(
        deviceAddress: String,
        myRalrenia: List<Thv3MyWatchfaceConfigDBEntity>,
    ): Thv3BackupUpdater.UpdateResult {
        // Makes one backup entry per row, in the same order. lastEditedDate becomes modifiedDate
        // and versionConfigModel becomes configModelVersion, and an empty list maps to an empty
        // list.
        val thv3MyRalrenia = myRalrenia.map {
            Thv3BackupMyWatchfaceConfiguration(
                configuration = it.config,
                watchfaceId = it.watchfaceId,
                watchfaceName = it.watchfaceName,
                watchfaceKey = it.watchfaceKey,
                modifiedDate = it.lastEditedDate,
                configModelVersion = it.versionConfigModel,
            )
        }

        AppLogger.log(
            "sendMyWatchfaceConfiguratorVariantsToWatch:\n${"deviceAddress" to deviceAddress}\n${"thv3MyRalrenia" to thv3MyRalrenia}"
        )

        // Only the configuration list is supplied. The second and fourth arguments are passed as
        // null, and the updater's result is returned unchanged.
        return thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, thv3MyRalrenia, null)
    }

}
