/*
 * Writes a set of system fields to a device. The map is turned into a JSON profile-sync write
 * message under the settings header and sent through Thv3SendUseCase. setSystemInfosAsFlow builds
 * the send flow, runs it on the IO dispatcher and hides Loading states. setSystemInfos collects
 * only the first remaining state and gives up after a fixed timeout.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.ProfileCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withTimeoutOrNull
import thv3.usecase2.Thv3SendUseCase
import logging.AppLogger

class Thv3SetSystemInfosUseCase(
  private val thv3SendUseCase: Thv3SendUseCase,
  private val dispatchersProvider: IDispatchersProvider,
) {
  /**
   * Suspends until the first non-Loading state arrives. If none arrives within TIMEOUT,
   * withTimeoutOrNull yields null and LvTimeoutException is thrown instead. If the flow ends with
   * no such state, first() throws NoSuchElementException.
   */
  suspend fun setSystemInfos(
    deviceAddress: String,
    dataMap: Map<Thv3SystemField, String>
  ): Thv3SendUseCase.SendState = withTimeoutOrNull(TIMEOUT) {
    setSystemInfosAsFlow(deviceAddress, dataMap).first()
  } ?: throw LvTimeoutException

  fun setSystemInfosAsFlow(
    deviceAddress: String,
    dataMap: Map<Thv3SystemField, String>
  ): Flow<Thv3SendUseCase.SendState> {
    // Example: keys A and B with watchIds "a" and "b" and values "1" and "2" give fields [a, b]
    // and data {a: 1, b: 2}; fields follows the map's key order.
    val flow = thv3SendUseCase.send(
      deviceAddress = deviceAddress,
      headerTag = HeaderTag.HEADER_TAG_SETTINGS,
      jsonPayload = ProfileCommObject(
        topic = MessageTopic.TOPIC_PROFILE_SYNC.tag,
        action = "write",
        fields = dataMap.keys.map { it.watchId() },
        data = dataMap.entries.associateTo(HashMap()) { it.key.watchId() to it.value }
      ).toJson()
    )
      .flowOn(dispatchersProvider.io)
      .filter { it !is Thv3SendUseCase.SendState.Loading }
    val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress, "dataMap" to dataMap)
    val stateName = Thv3SendUseCase.SendState::class.java.simpleName
    val subscribedMessage =
      flowDebugImplDefaultMessagePrefix("setSystemInfos", params, "Flow", stateName) + "subscribed"
    val emittedMessage =
      flowDebugImplDefaultMessagePrefix("setSystemInfos", params, "Flow", stateName) + "emitted "
    val completionMessage =
      flowDebugImplDefaultMessagePrefix("setSystemInfos", params, "Flow", stateName) + "completion "
    val errorMessage =
      flowDebugImplDefaultMessagePrefix("setSystemInfos", params, "Flow", stateName) + "error "
    // The debug hook hands the flow back unchanged; the logger given to it is never called
    val debugHook: ((String, String, Throwable?) -> Unit) -> Flow<Thv3SendUseCase.SendState> = { _ -> flow }
    return debugHook { debugTag, message, e -> AppLogger.tag(debugTag).log(e, message) }
  }

  companion object {
    /**
     * In milliseconds, so ten seconds.
     */
    private const val TIMEOUT = 10000L
  }
}
