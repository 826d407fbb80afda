/*
 * Asks the device for its notification sync settings and turns the reply into a privacy flag.
 * Loading states from the send-and-listen flow are skipped, and only the first other state is
 * used. On Success, the flag is saved on the stored device entity and the backup is refreshed.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.extension.toJson
import com.google.gson.Gson
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import thv3.usecase2.Thv3SendAndListenUseCase
import watchface.configurator.usecase.Thv3BackupUpdater

class Thv3GetNotificationPrivacyUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
) {
    companion object {}

    /**
     * Gets the notification privacy flag for a device.
     *
     * @param deviceAddress The address of the device
     * @return the notification privacy flag of the device, or false when no data was received
     */
    suspend fun getNotificationPrivacy(deviceAddress: String): Boolean =
        thv3SendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_SETTINGS,
            topic = MessageTopic.TOPIC_NOTIFICATION_SYNC,
            jsonPayload = MessageTopic.TOPIC_NOTIFICATION_SYNC.toEmptyCommand().toJson(),
        ).filterNot { it is Thv3SendAndListenUseCase.SendAndListenState.Loading }
            .map { state ->
                if (state is Thv3SendAndListenUseCase.SendAndListenState.Success) {
                    val notificationSyncData = Gson().fromJson(state.dataStringJson, NotificationSyncData::class.java)
                    // A state of 0 means privacy is on, the same mapping the set use case uses
                    // when it sends 0 for true; any other value gives false.
                    val notificationPrivacy = notificationSyncData.notificationState == 0

                    // Copies the stored entity with only the privacy flag changed, leaving its
                    // other fields as they were.
                    val deviceEntity = thv3Repository2.getDeviceEntity(deviceAddress)
                    thv3Repository2.insertDbEntity(
                        deviceEntity.copy(notificationPrivacy = notificationPrivacy),
                    )
                    thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)
                    notificationPrivacy
                } else {
                    // Non-Success states return false without touching the database, so false can
                    // also mean that no data was received.
                    false
                }
            }
            .first()
}
