/*
 * Builds a full database or model sync object from a SyncEntity. Each nested part goes to its own
 * injected mapper, while the phone number and opening hours are copied directly. Both directions
 * pass the parts in the same order, but the database form takes one extra leading value. Kotlin
 * evaluates arguments left to right, so the first nested mapper that throws stops the rest from
 * running.
 */
package com.galtaren.data.sync.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.SyncDBEntity
import com.galtaren.data.sync.entity.SyncEntity
import com.galtaren.data.sync.model.Sync

class SyncEntityMapper (
    private val iotUrlEntityMapper: IotUrlEntityMapper,
    private val featureEntityMapper: FeatureEntityMapper,
    private val authUrlEntityMapper: AuthUrlEntityMapper,
    private val customerServiceContactEntityMapper: CustomerServiceContactEntityMapper
){

    fun transformToDB(syncEntity: SyncEntity): SyncDBEntity {
        try {
            return SyncDBEntity(
                0,
                customerServiceContactEntityMapper.transformToDB(syncEntity.customerServiceContactInfo),
                syncEntity.customerServicePhoneNumber,
                syncEntity.customerServiceOpeningHours,
                featureEntityMapper.transformToDB(syncEntity.features),
                authUrlEntityMapper.transformToDB(syncEntity.authUrl),
                iotUrlEntityMapper.transformToDB(syncEntity.thv3IotUrl),
            )
        } catch (e: Exception) {
            // A DataMappingException thrown by a nested mapper is also caught here and replaced
            // with a new one, so a failure in any part fails the whole sync mapping.
            throw DataMappingException()
        }
    }

    fun transformToModel(syncEntity: SyncEntity): Sync {
        try {
            return Sync (
                customerServiceContactEntityMapper.transformToModel(syncEntity.customerServiceContactInfo),
                syncEntity.customerServicePhoneNumber,
                syncEntity.customerServiceOpeningHours,
                featureEntityMapper.transformToModel(syncEntity.features),
                authUrlEntityMapper.transformToModel(syncEntity.authUrl),
                iotUrlEntityMapper.transformToModel(syncEntity.thv3IotUrl),
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }

}
