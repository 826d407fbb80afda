/*
 * Asks a device, by serial number, for every info field, turns the reply into a per-field map,
 * saves it on the device's database entity and emits it as DeviceInfoState. Each reply state from
 * sendAndListen is handled in turn. Success parses, stores and emits. ErrorNotConnected falls back
 * to the infos stored earlier. Error is forwarded, and Loading is ignored. Everything runs on the
 * io dispatcher, and any exception thrown upstream ends the flow with one Error emission.
 */
package user.usecase

import com.google.gson.Gson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.RetrieveInfoCommObject
import logging.AppLogger
import app.thv3.repository.Thv3DeviceRepository
import thv3.usecase2.Thv3SendAndListenUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class Thv3GetAboutInformationUseCase(
    private val gson: Gson,
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatchersProvider: IDispatchersProvider
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun listenAboutInformation(
        serialNumber: String,
    ): Flow<DeviceInfoState> {
        return channelFlow {
            // The request names the watchId of each Thv3InfoField, in enum order, so each field is
            // always asked for.
            val paramsToRequest = (Thv3InfoField.values()).map {
                it.watchId()
            }
            thv3SendAndListenUseCase.sendAndListen(
                deviceAddress = serialNumber,
                headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                topic = MessageTopic.TOPIC_INFO,
                jsonPayload = gson.toJson(
                    RetrieveInfoCommObject(
                        fields = paramsToRequest
                    )
                )
            ).collect { result ->
                AppLogger.log("listenAboutInformation result $result")
                when (result) {
                    is Thv3SendAndListenUseCase.SendAndListenState.Success -> {
                        // The reply is parsed as an untyped map. A null parse result is treated as
                        // an empty map.
                        val gsonData = Gson().fromJson(
                            result.dataStringJson,
                            Map::class.java
                        )
                        // Only the "data" object is read. If it is missing or is not a map, the
                        // data becomes empty and every field ends up null.
                        val data = (gsonData ?: mapOf<String, Any>())["data"] as? Map<String, Any> ?: mapOf()
                        val mapResult = mutableMapOf<Thv3InfoField, String?>()
                        // Each field always gets an entry, null when missing. A non-string value
                        // is kept in its toString form.
                        Thv3InfoField.values().forEach {
                            mapResult[it] = data[it.watchId()]?.toString()
                        }
                        // This is a read-modify-write: only the infos of the stored entity are
                        // replaced. It is saved before emitting, so the stored copy matches what
                        // the collector receives.
                        val dbEntity = thv3Repository.getDeviceEntity(serialNumber)
                        thv3Repository.insertDbEntity(
                            dbEntity.copy(
                                infos = mapResult as Map<Thv3InfoField, String>
                            )
                        )
                        trySend(DeviceInfoState.Success(mapResult as Map<Thv3InfoField, String>))
                    }
                    // When the device is offline, the infos from the last stored Success are
                    // emitted instead. If none were ever stored, nothing is emitted.
                    Thv3SendAndListenUseCase.SendAndListenState.ErrorNotConnected -> {
                        val deviceEntity = thv3Repository.getDeviceEntity(serialNumber)
                        deviceEntity.infos?.let {
                            trySend(DeviceInfoState.Success(it))
                        }
                    }
                    is Thv3SendAndListenUseCase.SendAndListenState.Error -> {
                        trySend(DeviceInfoState.Error(result.throwable))
                    }
                    // Loading deliberately emits nothing.
                    Thv3SendAndListenUseCase.SendAndListenState.Loading -> {
                    }
                }
            }
            // This is reached only after the sendAndListen flow completes. It then keeps the
            // channel open until the collector cancels.
            awaitClose {
                AppLogger.log("close listenAboutInformation")
            }
        }.catch {
            // An exception from the upstream body becomes a single Error value, after which the
            // flow completes.
            emit(DeviceInfoState.Error(it))
        }.flowOn(dispatchersProvider.io)
    }
}
