/*
 * Copies the single thv3Active flag of a FeatureEntity into the database form or the model form.
 * Any exception raised while building either object is rethrown as DataMappingException, so
 * SyncEntityMapper can treat a failure here like a failure in any other part.
 */
package com.galtaren.data.sync.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.FeatureDBEntity
import com.galtaren.data.sync.entity.FeatureEntity
import com.galtaren.data.sync.model.Feature

class FeatureEntityMapper {
    fun transformToDB(featureEntity: FeatureEntity): FeatureDBEntity {
        try {
            return FeatureDBEntity(
                featureEntity.thv3Active
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }

    fun transformToModel(featureEntity: FeatureEntity): Feature {
        try {
            return Feature (
                featureEntity.thv3Active
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
