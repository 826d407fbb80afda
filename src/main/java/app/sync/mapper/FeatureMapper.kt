/*
 * Copies the single thv3Active flag from the network feature record into a FeatureEntity and
 * reports any exception raised while building it as a DataMappingException.
 */
package app.sync.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.entity.FeatureEntity
import com.galtaren.data.sync.net.entity.FeatureRemoteEntity

class FeatureMapper {
    @Throws(DataMappingException::class)
    fun map(featureRemoteEntity: FeatureRemoteEntity): FeatureEntity =
        try {
            FeatureEntity(
                thv3Active = featureRemoteEntity.thv3Active
            )
        } catch (ex: Exception) {
            throw DataMappingException()
        }
}
