/*
 * Sends a notification dispatch command that sets the privacy flag on the device, then mirrors the
 * flag locally. Loading states from the send flow are skipped, and only the first other state
 * decides the result. On Success, the stored device entity is updated and the backup is refreshed.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.NotificationDispatchCommObject
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import thv3.usecase2.Thv3SendUseCase
import watchface.configurator.usecase.Thv3BackupUpdater

class Thv3SetNotificationPrivacyUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
) {
    /**
     * Sets the notification privacy flag for a device.
     *
     * @param deviceAddress The address of the device
     * @param notificationPrivacy True to enable privacy mode, false to disable it
     * @return true if the command was sent successfully, false otherwise
     */
    suspend fun setNotificationPrivacy(deviceAddress: String, notificationPrivacy: Boolean): Boolean =
        thv3SendUseCase.send(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_SETTINGS,
            jsonPayload = NotificationDispatchCommObject(
                topic = MessageTopic.TOPIC_NOTIFICATION_DISPATCH.tag,
                privacy = if (notificationPrivacy) 0 else 1,
            ).toJson(),
        ).filterNot { it is Thv3SendUseCase.SendState.Loading }
            .map { state ->
                if (state is Thv3SendUseCase.SendState.Success) {
                    // Stores the requested flag rather than one read back from the device; true
                    // was sent as privacy 0 and false as 1, matching how the get use case reads
                    // notificationState.
                    val deviceEntity = thv3Repository2.getDeviceEntity(deviceAddress)
                    thv3Repository2.insertDbEntity(
                        deviceEntity.copy(notificationPrivacy = notificationPrivacy),
                    )
                    // Runs only after a successful send, once the entity has been saved.
                    thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)
                    true
                } else {
                    // A failed send leaves the stored flag unchanged and returns false.
                    false
                }
            }
            .first()
}
