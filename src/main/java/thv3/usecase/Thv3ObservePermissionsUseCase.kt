/*
 * Reads a device's source permissions as a flow that first emits any sources cached in the device
 * repository, then sends a permissions read request and emits the sources parsed from each
 * successful reply. Each parsed result is saved back onto the stored device entity, and the backup
 * update is called before the result is emitted. The flow stays open until its collector cancels
 * it.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.model.Thv3SourcesMap.Companion.asThv3Sources
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.PermissionCommObject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import thv3.usecase2.Thv3SendAndListenUseCase
import timber.log.Timber
import watchface.configurator.usecase.Thv3BackupUpdater

class Thv3ObservePermissionsUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
) {
    suspend fun observePermissions(deviceAddress: String): Flow<Thv3SourcesMap> {
        return callbackFlow {
            // Cached sources first, then the device's answer to a permissions read request
            thv3Repository2.getDeviceEntity(deviceAddress).sources?.let { trySend(it) }
            thv3SendAndListenUseCase.sendAndListen(
                deviceAddress = deviceAddress,
                headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                topic = MessageTopic.TOPIC_PERMISSIONS_SYNC,
                jsonPayload = PermissionCommObject(
                    topic = MessageTopic.TOPIC_PERMISSIONS_SYNC.tag,
                    action = "read",
                ).toJson(),
            )
                .filter { it !is Thv3SendAndListenUseCase.SendAndListenState.Loading }
                .collect {
                    // An Error state ends the flow with that throwable. Loading states are
                    // filtered out above, so the Loading branch is not reached.
                    when (it) {
                        is Thv3SendAndListenUseCase.SendAndListenState.Error -> throw it.throwable
                        Thv3SendAndListenUseCase.SendAndListenState.ErrorNotConnected -> Thv3SourcesMap()
                        Thv3SendAndListenUseCase.SendAndListenState.Loading -> error("getSourcesPermissions: Loading")
                        is Thv3SendAndListenUseCase.SendAndListenState.Success -> {
                            val data = it.dataStringJson
                            val jsonObject: Map<String, Any?> =
                                Gson().fromJson(data, Map::class.java) as Map<String, Any?>? ?: mapOf()
                            // A missing "data" field, or one that is not an object, gives an empty
                            // map and all sources false.
                            val dataFields: Map<String, Any?> = jsonObject["data"] as? Map<String, Any?> ?: mapOf()
                            // A source is granted when its field holds "1"
                            val resultMap: Map<Thv3Source, Boolean> = Thv3Source.values().associateBy(
                                { it },
                                { "1" == dataFields.getOrDefault(it.tcKey, null) },
                            )
                            val sources: Thv3SourcesMap = resultMap.asThv3Sources
                            Timber.d(
                                "observePermissions: ${"data" to jsonObject}\n${"dataFields" to dataFields}\n${"sources" to sources}",
                            )
                            // The entity is read again here and copied with the new sources, so
                            // its other fields are written back as currently stored.
                            val dbEntity = thv3Repository2.getDeviceEntity(deviceAddress)
                            thv3Repository2.insertDbEntity(dbEntity.copy(sources = sources))
                            thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)
                            trySend(sources)
                        }
                    }
                }
            // This suspends until the collector cancels. Without it, callbackFlow fails when the
            // block returns.
            awaitClose()
        }.flowDebugImpl("Thv3ObservePermissionsUseCase", "observePermissions", "deviceAddress" to deviceAddress)
    }
}
