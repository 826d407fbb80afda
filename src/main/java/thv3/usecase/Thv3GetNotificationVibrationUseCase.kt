/*
 * Reads the notification vibration setting from a watch and returns it. It sends an empty
 * notification-sync command under the settings header, then waits for the first reply that is not
 * loading. On success it saves the parsed value on the device's database entity, refreshes the
 * backup and returns the value. A failed send throws, and a disconnected watch yields OFF.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import logging.AppLogger
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3NotificationVibration
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import thv3.usecase2.Thv3SendAndListenUseCase
import watchface.configurator.usecase.Thv3BackupUpdater

class Thv3GetNotificationVibrationUseCase(
  private val thv3Repository2: Thv3DeviceRepository,
  private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
  private val thv3UpdateBackupUseCase: Thv3BackupUpdater
) {
  suspend fun getNotificationVibration(deviceAddress: String): Thv3NotificationVibration? {
    val listenedTopic = MessageTopic.TOPIC_NOTIFICATION_SYNC
    // Only the first non-loading state is taken by first(), so collection stops after one reply.
    return thv3SendAndListenUseCase.sendAndListen(
      deviceAddress,
      HeaderTag.HEADER_TAG_SETTINGS,
      listenedTopic,
      listenedTopic.toEmptyCommand().toJson()
    )
        .filter { it !is Thv3SendAndListenUseCase.SendAndListenState.Loading }
        .map {
          AppLogger.debug("getNotificationPrivacy ${"thv3SendAndListenResult" to it}")
          when (it) {
            is Thv3SendAndListenUseCase.SendAndListenState.Error -> throw it.throwable
            // When the watch is not connected, OFF is returned without any database write or
            // backup update.
            Thv3SendAndListenUseCase.SendAndListenState.ErrorNotConnected -> Thv3NotificationVibration.OFF
            Thv3SendAndListenUseCase.SendAndListenState.Loading -> Thv3NotificationVibration.OFF
            is Thv3SendAndListenUseCase.SendAndListenState.Success -> {
              // The watch reports the vibration setting as a JSON number under "vibrate"
              val vibrate = Gson().fromJson(it.dataStringJson, Map::class.java)
                ?.getOrDefault("vibrate", null)
                ?.let { value -> Thv3NotificationVibration.fromWatchId((value as Double).toInt()) }
              // Gson reads JSON numbers in an untyped Map as Double, so {"vibrate":2} gives 2.0
              // and then watch id 2. That result, or null when the key is absent, replaces
              // notificationVibration, and the copy is inserted back.
              thv3Repository2.getDeviceEntity(deviceAddress)
                  .copy(notificationVibration = vibrate)
                  .apply(thv3Repository2::insertDbEntity)
              // The backup update runs only on success, after the entity is saved.
              thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)
              vibrate
            }
          }
        }
        .flowDebugImpl(
          "getNotificationVibration",
          "deviceAddress" to deviceAddress,
          debugTag = "Thv3GetNotificationVibrationUseCase"
        ) { debugTag, message, e -> AppLogger.tag(debugTag).debug(e, message) }
        .first()
  }

  companion object
}
