/*
 * Sends a notification vibration setting to a device as a JSON settings message and suspends until
 * the first non-loading send state arrives. Success stores the new vibration on the device entity
 * and then requests a backup update; the returned Boolean tells whether the send succeeded.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3NotificationVibration
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.VibrationCommObject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import thv3.usecase2.Thv3SendUseCase
import watchface.configurator.usecase.Thv3BackupUpdater

class Thv3SetNotificationVibrationUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater
) {

    suspend fun setNotificationVibration(deviceAddress: String, notificationVibration: Thv3NotificationVibration): Boolean =
        thv3SendUseCase.send(
            deviceAddress,
            HeaderTag.HEADER_TAG_SETTINGS,
            VibrationCommObject(
                MessageTopic.TOPIC_NOTIFICATION_DISPATCH.tag,
                notificationVibration.watchId()
            ).toJson()
        ).filter {
            // Intermediate loading states are skipped
            it !is Thv3SendUseCase.SendState.Loading
        }.map {
            // Any non-loading state other than Success becomes false, so nothing is stored.
            it is Thv3SendUseCase.SendState.Success
        }.onEach {
            if (it) {
                // Only notificationVibration changes on the copy, so the local record is updated
                // only after a confirmed send.
                thv3Repository2.getDeviceEntity(deviceAddress).let { thv3DeviceEntity ->
                    thv3Repository2.insertDbEntity(thv3DeviceEntity.copy(notificationVibration = notificationVibration))
                }
                // Runs after the entity write, passing null for its other three arguments.
                thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)
            }
        }.first()
}
