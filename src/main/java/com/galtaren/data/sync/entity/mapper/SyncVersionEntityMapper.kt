/*
 * Maps a SyncVersionEntity to the SyncVersion model only, with no database direction. It copies
 * the entity's five fields by position in the order shown, and any exception raised while building
 * is rethrown as DataMappingException.
 */
package com.galtaren.data.sync.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.entity.SyncVersionEntity
import com.galtaren.data.sync.model.SyncVersion

class SyncVersionEntityMapper {

    fun transformToModel(syncVersionEntity: SyncVersionEntity): SyncVersion {
        try {
            return SyncVersion (
                syncVersionEntity.androidLastAuthorizedVersion,
                syncVersionEntity.drateRoFirmwareMinimumAuthorizedVersion,
                syncVersionEntity.normeBexConfigurationUrl,
                syncVersionEntity.normeBexConfigurationRevision,
                syncVersionEntity.privacyPolicyVersion
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
