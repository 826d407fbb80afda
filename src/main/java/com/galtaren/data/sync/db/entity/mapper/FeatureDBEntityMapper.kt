/*
 * Copies the stored thv3Active flag into a FeatureEntity. Any exception during construction
 * becomes a DataMappingException that carries no cause.
 */
package com.galtaren.data.sync.db.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.db.entity.FeatureDBEntity
import com.galtaren.data.sync.entity.FeatureEntity

class FeatureDBEntityMapper {

    @Throws(DataMappingException::class)
    fun transformToEntity(featureDBEntity: FeatureDBEntity): FeatureEntity {
        return try {
            FeatureEntity(
                    featureDBEntity.thv3Active
            )
        }
        catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
