package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.PermissionCommObject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import watchface.configurator.usecase.Thv3BackupUpdater
import thv3.usecase2.Thv3SendUseCase

class SetSourcesPermissionsUseCase(
    private val repository: Thv3DeviceRepository,
    private val sendUseCase: Thv3SendUseCase,
    private val updateBackupUseCase: Thv3BackupUpdater,
) {

    /**
     * Returns true only when the send ends in Success. Any other final state returns false and
     * leaves the database and backup untouched.
     */
    suspend fun setSourcesPermissions(
        deviceAddress: String,
        newSourcesPermissions: Thv3SourcesMap,
        // permissions are changed in both device memory and system settings storage
        // update system settings completion After successful device permissions change
        // if false - just set permissions in the device and do not touch system settings
        shouldUpdateBackup: Boolean,
    ): Boolean {
        val messageContent = PermissionCommObject(
            // each source key is sent with "1" (allowed) or "0" (denied)
            topic = MessageTopic.TOPIC_PERMISSIONS_CHANGE.tag,
            action = "write",
            data = newSourcesPermissions
                .map {
                    // Each entry becomes tcKey to "1" for true or "0" for false. If two sources
                    // share a tcKey, toMap keeps the last one.
                    it.key.tcKey to (it.value.let { value -> if (value) "1" else "0" })
                }.toMap(),
        )
        val permissionsFlow = sendUseCase
            .send(
                deviceAddress = deviceAddress,
                headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                jsonPayload = messageContent.toJson(),
            )
            // for simplicity - filter out Loading and map Error to false
            .filter { it !is Thv3SendUseCase.SendState.Loading }
            .map { it is Thv3SendUseCase.SendState.Success }
            .map { permissionChangeSuccess ->
                if (permissionChangeSuccess && shouldUpdateBackup) {
                    // when permissions change is completed in ths device memory
                    // we can update system backup storage
                    val device = repository.getDeviceEntity(deviceAddress)
                    // The stored entity gets the new sources before the backup update runs; both
                    // happen inside the map, so they finish before first() returns.
                    repository.insertDbEntity(device.copy(sources = newSourcesPermissions))
                    updateBackupUseCase.updateThv3Backup(
                        thv3DeviceAddress = deviceAddress,
                        thv3ModeSettings = null,
                        thv3MyRalrenia = null,
                        thv3CurrentWatchface = null,
                    )
                }
                // The result reflects only the device write; an exception from the database or
                // backup step propagates out of first() instead.
                permissionChangeSuccess
            }
        // debug messages are prepared, but the flow itself passes through unchanged
        val debugArgs = arrayOf<Pair<String, Any?>>(
            "deviceAddress" to deviceAddress,
            "newSourcesPermissions" to newSourcesPermissions,
        )
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "setPermissions", debugArgs, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "setPermissions", debugArgs, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "setPermissions", debugArgs, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "setPermissions", debugArgs, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "error "
        // Returns the first non-Loading state and then stops collecting, so later states are
        // ignored. Throws if the flow completes with only Loading states.
        return permissionsFlow.first()
    }

    companion object
}
