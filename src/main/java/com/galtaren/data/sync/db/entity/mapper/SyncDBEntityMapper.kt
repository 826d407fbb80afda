/*
 * Builds a SyncEntity from a stored SyncDBEntity. Each nested part goes to its own injected
 * mapper, while the phone number and opening hours are copied directly. The id field is not
 * carried over. Contact items that fail are dropped silently, but a failure in features, auth URLs
 * or IoT URLs fails the whole sync mapping.
 */
package com.galtaren.data.sync.db.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.SyncDBEntity
import com.galtaren.data.sync.entity.SyncEntity

class SyncDBEntityMapper (
        private val iotUrlDBEntityMapper: IotUrlDBEntityMapper,
        private val authUrlDBEntityMapper: AuthUrlDBEntityMapper,
        private val featureDBEntityMapper: FeatureDBEntityMapper,
        private val customerServiceContactDBEntityMapper: CustomerServiceContactDBEntityMapper)
{

    @Throws(DataMappingException::class)
    fun transformToEntity(syncDBEntity: SyncDBEntity): SyncEntity {
        return try {
            SyncEntity(
                    customerServiceContactDBEntityMapper.transformToEntity(syncDBEntity.customerServiceContactInfo),
                    syncDBEntity.customerServicePhoneNumber,
                    syncDBEntity.customerServiceOpeningHours,
                    featureDBEntityMapper.transformToEntity(syncDBEntity.features),
                    authUrlDBEntityMapper.transformToEntity(syncDBEntity.authUrl),
                    iotUrlDBEntityMapper.transformToEntity(syncDBEntity.thv3IotUrl))
        }
        catch (e: Exception) {
            // The rethrown exception keeps no cause.
            throw DataMappingException()
        }
    }
}
