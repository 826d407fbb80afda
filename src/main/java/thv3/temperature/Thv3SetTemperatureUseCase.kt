/*
 * Sends a temperature-unit change to a device and reports the outcome as a flow of results. The
 * setting is packed into a profile-change write message, serialized with Gson and passed to the
 * send use case. On each success state the stored device entity gets the new unit and a Success is
 * emitted. Exceptions upstream become an Error item, and the work runs on the IO dispatcher.
 */
package thv3.temperature

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.model.Thv3UnitTemperature
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.ProfileCommObject
import app.thv3.repository.Thv3DeviceRepository
import thv3.usecase2.Thv3SendUseCase
import timber.log.Timber
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class Thv3SetTemperatureUseCase(
    private val gson: Gson,
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val dispatchersProvider: IDispatchersProvider
) {

    /**
     * Calling this only builds a cold flow; nothing is sent until it is collected, and each
     * collection sends the message again.
     */
    suspend fun setTemperature(deviceAddress: String, temperature: Thv3UnitTemperature): Flow<Thv3SetTemperatureResult> {
        val flow = channelFlow<Thv3SetTemperatureResult> {
            // Both the message's field list and its value map are derived from this map, so a
            // field added here appears in both.
            val fields = hashMapOf(Thv3SystemField.TEMPERATURE to temperature.watchId())
            // Keys become their watch ids; with the single temperature entry this gives a one-item
            // field list and a one-entry map from that field's id to the unit's id.
            val broadcastObject = ProfileCommObject(
                MessageTopic.TOPIC_PROFILE_CHANGE.tag,
                "write",
                fields.keys.map { it.watchId() },
                fields.mapKeysTo(HashMap()) { it.key.watchId() }
            )

            // Send states other than Success are dropped, so a pending or failed send emits
            // nothing; an exception from the send flow ends this flow and becomes an Error below.
            thv3SendUseCase
                .send(deviceAddress, HeaderTag.HEADER_TAG_SETTINGS, gson.toJson(broadcastObject.toJsonObject()))
                .collect { status ->
                    if (status is Thv3SendUseCase.SendState.Success) {
                        // The lookup always finds the entry put into the map above, so this branch
                        // runs on every success.
                        fields[Thv3SystemField.TEMPERATURE]?.let {
                            val deviceEntity = thv3Repository.getDeviceEntity(deviceAddress)
                            // The stored entity is read and written back with only the unit
                            // changed.
                            thv3Repository.insertDbEntity(deviceEntity.copy(unitTemperature = temperature))
                            // The emitted unit is rebuilt from the sent watch id rather than taken
                            // from the argument.
                            trySend(Thv3SetTemperatureResult.Success(Thv3UnitTemperature.fromWatchId(it)))
                        }
                    }
                }

            // Suspends once the send stream finishes, keeping the flow open until the collector
            // cancels; the log line runs on close.
            awaitClose { Timber.d("close setTemperature") }
        }

        val debugArgs = arrayOf<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "setTemperature", debugArgs, "Flow", Thv3SetTemperatureResult::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "setTemperature", debugArgs, "Flow", Thv3SetTemperatureResult::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "setTemperature", debugArgs, "Flow", Thv3SetTemperatureResult::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "setTemperature", debugArgs, "Flow", Thv3SetTemperatureResult::class.java.simpleName
        ) + "error "
        val logTag = "Thv3SetTemperatureUseCase"

        // The debug wrapper ignores the log callback and hands back the upstream flow unchanged
        val debugImpl: ((String, String, Throwable?) -> Unit) -> Flow<Thv3SetTemperatureResult> = { _ -> flow }

        // flowOn moves everything above it, including the send, the repository calls and the
        // catch, onto the IO dispatcher.
        return debugImpl { debugTag, message, e -> Timber.tag(debugTag).d(e, message) }
            .catch { emit(Thv3SetTemperatureResult.Error(it)) }
            .flowOn(dispatchersProvider.io)
    }

}
