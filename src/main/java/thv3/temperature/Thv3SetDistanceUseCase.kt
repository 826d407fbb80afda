/*
 * Sends a distance-unit setting to a device as a profile-change write message. On a successful
 * send it saves the new unit in the local device record and emits a success result. A channelFlow
 * collects the send states, ignores any state that is not Success, and then stays open until the
 * collector cancels. Any exception upstream becomes an Error result, and the work runs on the IO
 * dispatcher.
 */
package thv3.temperature

import app.thv3.repository.Thv3DeviceRepository
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.model.Thv3UnitDistance
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.ProfileCommObject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import thv3.usecase2.Thv3SendUseCase

class Thv3SetDistanceUseCase(
    private val gson: Gson,
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {
    suspend fun setDistance(
        deviceAddress: String,
        distance: Thv3UnitDistance,
    ): Flow<ControlAppsResult> {
        return channelFlow<ControlAppsResult> {
            // This one-entry map is the single source for both the payload's field list and its
            // data map, and it is read back on success.
            val fields = hashMapOf(Thv3SystemField.DISTANCE to distance.watchId())
            thv3SendUseCase.send(
                deviceAddress = deviceAddress,
                headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                jsonPayload = gson.toJson(
                    ProfileCommObject(
                        topic = MessageTopic.TOPIC_PROFILE_CHANGE.tag,
                        action = "write",
                        fields = fields.keys.map { it.watchId() },
                        data = fields.entries.associate { it.key.watchId() to it.value }
                    ).toJsonObject()
                )
            ).collect { sendState ->
                when (sendState) {
                    is Thv3SendUseCase.SendState.Success -> {
                        // The success result is decoded from the watch id that was sent, not taken
                        // directly from the distance argument.
                        val newValue = fields[Thv3SystemField.DISTANCE]
                        if (null != newValue) {
                            // The stored record is a copy of the current entity with only
                            // unitDistance replaced.
                            thv3Repository.getDeviceEntity(deviceAddress)
                                .let {
                                    thv3Repository.insertDbEntity(
                                        it.copy(unitDistance = distance),
                                    )
                                }
                            // trySend does not suspend, so this emit never blocks the collection
                            // of later send states.
                            trySend(
                                ControlAppsResult.Success(
                                    distance = Thv3UnitDistance.fromWatchId(newValue)
                                )
                            )
                        }
                    }

                    else -> Unit
                }
            }
            // Without awaitClose, channelFlow would fail once its block returned. With it, the
            // flow ends only when the collector cancels, which triggers this log line.
            awaitClose {
                AppLogger.log("close setDistance")
            }
        }.catch {
            // Failures are reported downstream as an error result
            emit(ControlAppsResult.Error(it))
        }.flowOn(dispatchersProvider.io)
    }
}
