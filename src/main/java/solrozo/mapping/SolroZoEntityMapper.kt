/*
 * Converts SolroZoEntity records into SolroZo models or into db SolroZoItem objects, and hands
 * each nested model list to SolroZoModelEntityMapper. The single-item methods turn any exception
 * into DataMappingException, and toModelList relies on that to drop bad entries.
 */
package solrozo.mapping

import app.iot.SolroZoEntity
import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.solrozo.model.SolroZo
import db.iot.SolroZoEntity as SolroZoItem

class SolroZoEntityMapper(private val solroZoModelEntityMapper: SolroZoModelEntityMapper) {
    /**
     * Surviving items keep their order, and input where every entry is bad yields an empty list
     * rather than an error.
     */
    fun toModelList(solroZoEntityList: List<SolroZoEntity>): List<SolroZo> =
        solroZoEntityList.mapNotNull {
            try {
                toModel(it)
            } catch (e: DataMappingException) {
                null
            }
        }
    fun toDomain(solroZoEntity: SolroZoEntity): SolroZoItem = try {
        SolroZoItem(
            solroZoEntity.id,
            solroZoEntity.name,
            solroZoModelEntityMapper.toDomainList(solroZoEntity.models),
            solroZoEntity.translationKey
        )
    } catch (e: Exception) {
        throw DataMappingException()
    }
    fun toModel(solroZoEntity: SolroZoEntity): SolroZo = try {
        SolroZo(
            solroZoEntity.id,
            solroZoEntity.name,
            solroZoModelEntityMapper.toModelList(solroZoEntity.models),
            solroZoEntity.translationKey
        )
    } catch (e: Exception) {
        throw DataMappingException()
    }
}
