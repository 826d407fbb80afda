/*
 * Listens for notification-dispatch settings messages from a device and maps each result to a
 * Thv3NotificationVibration. An error is rethrown, and a lost connection yields OFF. For a
 * successful message, the JSON's "vibrate" key is read, the value is stored on the device's
 * database entity, and the device backup is refreshed. The debug message prefixes are built, but
 * the mapped flow itself is what callers collect.
 */
package thv3.usecase

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.model.Thv3NotificationVibration
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import app.thv3.repository.Thv3DeviceRepository
import logging.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import thv3.usecase2.ListenUseCase
import watchface.configurator.usecase.Thv3BackupUpdater

class ObserveNotificationVibrationUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3ListenUseCase: ListenUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
) {

    suspend fun observeNotificationVibration(deviceAddress: String): Flow<Thv3NotificationVibration?> {
        val vibrationFlow = thv3ListenUseCase.listen(deviceAddress, HeaderTag.HEADER_TAG_SETTINGS, MessageTopic.TOPIC_NOTIFICATION_DISPATCH, true)
            .map {
                AppLogger.d("observeNotificationPrivacy ${"thv3ListenResult" to it}")
                // The mapping runs once per listen result, so the database write and backup update
                // happen again for each successful message.
                when (it) {
                    is ListenUseCase.ListenResult.Error -> {
                        // Rethrowing ends the flow with this error for the collector.
                        throw it.throwable
                    }

                    // When the device is not connected, OFF is emitted without touching the
                    // database or the backup.
                    ListenUseCase.ListenResult.ErrorNotConnected -> {
                        Thv3NotificationVibration.OFF
                    }

                    is ListenUseCase.ListenResult.Success -> {
                        val gson = Gson()
                        // The message is parsed as an untyped map; if jsonString is the JSON
                        // literal null, map is null and this branch yields null.
                        val map = gson.fromJson(it.jsonString, Map::class.java)

                        // For example, {"vibrate": 2} is read as 2.0, becomes index 2, and is
                        // passed to fromWatchId.
                        map?.getOrDefault("vibrate", null)
                            ?.let { value ->
                                // Gson reads JSON numbers of a raw Map as Double
                                val configIndex = (value as Double).toInt()
                                Thv3NotificationVibration.fromWatchId(configIndex)
                            }.also { configValue ->
                                thv3Repository2.getDeviceEntity(deviceAddress).also {
                                    // This write also runs when configValue is null (no "vibrate"
                                    // key), so the stored notificationVibration always follows the
                                    // latest successful message.
                                    thv3Repository2.insertDbEntity(it.copy(notificationVibration = configValue))
                                }

                                // The backup update runs after the entity is written, so it
                                // happens after the new value is stored.
                                thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)
                            }
                    }
                }
            }

        // Debug wrapping: the message prefixes are built, the flow itself is returned unchanged
        val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("observeNotificationVibration", params, "Flow",
            Thv3NotificationVibration::class.java.simpleName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("observeNotificationVibration", params, "Flow",
            Thv3NotificationVibration::class.java.simpleName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("observeNotificationVibration", params, "Flow",
            Thv3NotificationVibration::class.java.simpleName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("observeNotificationVibration", params, "Flow",
            Thv3NotificationVibration::class.java.simpleName) + "error "
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<Thv3NotificationVibration?> = { _ -> vibrationFlow }
        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).d(e, message)
        }
    }

    companion object
}
