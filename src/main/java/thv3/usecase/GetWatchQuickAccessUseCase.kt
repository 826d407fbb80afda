/*
 * Reads the quick access app setting from a watch and gives callers a short Flow of it.
 * getWatchQuickAccess first sends any value already stored for the device, then suspends in
 * fetchQuickAccess. That method sends a settings read request through Thv3SendAndListenUseCase,
 * skips Loading states and decodes the first reply. On Success it saves the result into the device
 * entity and asks the backup updater to refresh. The flow then closes after at most two values.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3QuickAccessApp
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.QuickAccessCommObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import thv3.usecase2.Thv3SendAndListenUseCase
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState.Error
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState.ErrorNotConnected
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState.Loading
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState.Success
import watchface.configurator.usecase.Thv3BackupUpdater

/**
 * Fetches quick access setting from watch
 */
class GetWatchQuickAccessUseCase(
  private val thv3Repository2: Thv3DeviceRepository,
  private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
  private val thv3UpdateBackupUseCase: Thv3BackupUpdater
) {

  /**
   * Collectors get zero, one or two values: the stored app if it is not null, then the fetched
   * result, which is null when not connected or when the reply lacks the key. An Error reply's
   * throwable fails the flow.
   */
  suspend fun getWatchQuickAccess(deviceAddress: String): Flow<Thv3QuickAccessApp?> = channelFlow {
    // Emit the stored value first, then the one read from the watch
    thv3Repository2.getDeviceEntity(deviceAddress).quickAccessApp?.let { trySend(it) }
    trySend(fetchQuickAccess(deviceAddress))
    // Closing once both values are sent lets awaitClose return at once instead of keeping the flow
    // open.
    close()
    awaitClose()
  }

  private suspend fun fetchQuickAccess(deviceAddress: String): Thv3QuickAccessApp? {
    val quickAccessFlow = thv3SendAndListenUseCase.sendAndListen(deviceAddress, HeaderTag.HEADER_TAG_SETTINGS, MessageTopic.TOPIC_QUICK_ACCESS_SYNC, QuickAccessCommObject(MessageTopic.TOPIC_QUICK_ACCESS_SYNC.tag, "read").toJson())
      .filter { it !is Loading }
      .map {
        when (it) {
          is Success -> {
            val quickAccessDto = Gson().fromJson<QuickAccessCommObject?>(it.dataStringJson, object : TypeToken<QuickAccessCommObject?>() {}.type)
            // A missing key gives null; any other value is turned into a string before being
            // matched as a watch id.
            val quickAccess = quickAccessDto?.data?.getOrDefault(SYSTEM_SETTINGS_QUICK_ACCESS, null)?.toString()?.let { Thv3QuickAccessApp.fromWatchId(it) }

            val dbEntity = thv3Repository2.getDeviceEntity(deviceAddress)
            // A null result is written as well, replacing any app stored before.
            thv3Repository2.insertDbEntity(dbEntity.copy(quickAccessApp = quickAccess))

            // Runs only on Success, after the entity has been saved.
            thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)

            quickAccess
          }
          is Error -> throw it.throwable
          // Not being connected is not treated as an error: it yields null, and nothing is stored.
          ErrorNotConnected -> {
            null
          }
          // Cannot be reached, because Loading states are filtered out above.
          Loading -> error("getWatchQuickAccess: Loading")
        }

      }

    // Debug messages are built, but the flow is handed back unchanged
    val debugArgs = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
    val subscribedMessage = flowDebugImplDefaultMessagePrefix("getWatchQuickAccess", debugArgs, "Flow", Thv3QuickAccessApp::class.java.simpleName) + "subscribed"
    val emittedMessage = flowDebugImplDefaultMessagePrefix("getWatchQuickAccess", debugArgs, "Flow", Thv3QuickAccessApp::class.java.simpleName) + "emitted "
    val completionMessage = flowDebugImplDefaultMessagePrefix("getWatchQuickAccess", debugArgs, "Flow", Thv3QuickAccessApp::class.java.simpleName) + "completion "
    val errorMessage = flowDebugImplDefaultMessagePrefix("getWatchQuickAccess", debugArgs, "Flow", Thv3QuickAccessApp::class.java.simpleName) + "error "
    val debugMethod: (String, String, Throwable?) -> Unit = { debugTag, message, e ->
      timber.log.Timber.tag(debugTag).d(e, message)
    }
    val withDebug: ((String, String, Throwable?) -> Unit) -> Flow<Thv3QuickAccessApp?> = { quickAccessFlow }

    // first() takes the first non-Loading state and then cancels collection of the send-and-listen
    // flow, so only one reply is handled.
    return withDebug(debugMethod).first()
  }

  companion object {
    /**
     * Key in the reply's data map under which the watch sends the quick access id.
     */
    private const val SYSTEM_SETTINGS_QUICK_ACCESS = "system_settings_quick_access"
  }

}
