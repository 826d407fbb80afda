/*
 * Copies five version and configuration fields one to one from the network sync version record
 * into a SyncVersionEntity. Any exception raised during construction is reported as a
 * DataMappingException.
 */
package app.sync.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.entity.SyncVersionEntity
import sync.version.SyncVersionRemoteEntity

class SyncVersionMapper {
    @Throws(DataMappingException::class)
    fun map(syncVersionRemoteEntity: SyncVersionRemoteEntity): SyncVersionEntity =
        try {
            SyncVersionEntity(
                androidLastAuthorizedVersion = syncVersionRemoteEntity.androidLastAuthorizedVersion,
                drateRoFirmwareMinimumAuthorizedVersion = syncVersionRemoteEntity.drateRoFirmwareMinimumAuthorizedVersion,
                normeBexConfigurationUrl = syncVersionRemoteEntity.normeBexConfigurationUrl,
                normeBexConfigurationRevision = syncVersionRemoteEntity.normeBexConfigurationRevision,
                privacyPolicyVersion = syncVersionRemoteEntity.privacyPolicyVersion
            )
        } catch (ex: Exception) {
            // The caught exception is discarded, so callers only learn that mapping failed.
            throw DataMappingException()
        }
}
