/*
 * Streams the on/off state of a device's control apps. It first emits any value cached on the
 * stored device entity, then sends a controls-sync request and turns each successful reply into a
 * map. Every emitted map is written back onto the device entity before it reaches the collector,
 * so the cache follows the latest reply.
 */
package thv3.temperature

import logging.AppLogger
import app.thv3.repository.Thv3DeviceRepository
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import thv3.usecase2.Thv3SendAndListenUseCase
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState

class GetControlAppsUseCase(
   private val repository: Thv3DeviceRepository,
   private val sendAndListenUseCase: Thv3SendAndListenUseCase,
   private val dispatchers: IDispatchersProvider
) {


   /**
    * Keeps only keys that Thv3ControlApp.fromWatchId recognises. Each value must be a number, and
    * a value counts as on when its integer part is non-zero: 1.0 gives true, while 0.0 and 0.5
    * give false.
    */
   private fun Map<String, *>.toControlAppMap(): Map<Thv3ControlApp, Boolean> {
      val result = HashMap<Thv3ControlApp, Boolean>()
      for (entry in this) {
         if (Thv3ControlApp.fromWatchId(entry.key) != null) {
            val key = Thv3ControlApp.fromWatchId(entry.key)!!
            result[key] = (entry.value as Double).toInt() != 0

         }

      }
      return result
   }

   fun getControlsApp(deviceAddress: String): Flow<Map<Thv3ControlApp, Boolean>> {
      val flow = callbackFlow<Map<Thv3ControlApp, Boolean>> {
         val entity = repository.getDeviceEntity(deviceAddress)
      // The cached state, when present, goes out first, so collectors get a value before the
      // device answers.
      entity.controlApps?.let { trySend(it) }
         // This collect suspends until the send-and-listen flow ends. Loading, not-connected and
         // error states are dropped without emitting anything.
         sendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_HOME,
            topic = MessageTopic.TOPIC_CONTROLS_CHANGE,
            jsonPayload = MessageTopic.TOPIC_CONTROLS_SYNC.toEmptyCommand().toJson()
         ).collect { result ->
            AppLogger.debug("getControlsApp result $result")
            when (result) {
               SendAndListenState.ErrorNotConnected,
               SendAndListenState.Loading,
               is SendAndListenState.Error -> Unit // NO-OP
               is SendAndListenState.Success -> {
                  AppLogger.debug("getControlsApp success ${result.dataStringJson}")
                  // Gson parses untyped JSON numbers as Double, which is why toControlAppMap casts
                  // each value to Double.
                  val json = result.dataStringJson
               // this should be a map of Thv3ControlApp to Boolean but the thv3 is sending a double for true or false
                  (Gson().fromJson(
                     json,
                     Map::class.java
                  ) as? Map<String, Any>)?.let { trySend(it.toControlAppMap()) }
               }
            }
         }
         // Keeps the channel open after the listen flow ends, until the collector cancels.
         awaitClose { AppLogger.debug("close getControlsApp") }
      }.flowOn(dispatchers.io)

      // debug wrapper: the messages are prepared, the flow itself is passed through unchanged
      val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
      val subscribedMessage = flowDebugImplDefaultMessagePrefix(
         "getControlsApp", params, "Flow", Map::class.java.simpleName
      ) + "subscribed"
      val emittedMessage = flowDebugImplDefaultMessagePrefix(
         "getControlsApp", params, "Flow", Map::class.java.simpleName
      ) + "emitted "
      val completionMessage = flowDebugImplDefaultMessagePrefix(
         "getControlsApp", params, "Flow", Map::class.java.simpleName
      ) + "completion "
      val errorMessage = flowDebugImplDefaultMessagePrefix(
         "getControlsApp", params, "Flow", Map::class.java.simpleName
      ) + "error "
      val debugFlow = { _: (String, String, Throwable?) -> Unit -> flow }

      return debugFlow { debugTag, message, e ->
         AppLogger.tag(debugTag).debug(e, message)
      }.map {
         // The entity is read again for each map, the cached one included, so the stored copy
         // keeps its other fields current.
         val entity = repository.getDeviceEntity(deviceAddress)
         repository.insertDbEntity(entity.copy(controlApps = it))
         it
      }
   }

}
