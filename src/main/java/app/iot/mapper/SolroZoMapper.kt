package app.iot.mapper

import app.iot.SolroZoEntity
import com.galtaren.android.arch.domain.exception.DataMappingException
import db.iot.SolroZoEntity as SolroZoDBEntity

class SolroZoMapper(
    private val solroZoModelDBEntityMapper: SolroZoModelMapper,
) {
    /**
     * Entries that fail to map are dropped, so one bad record never empties the whole list.
     */
    fun toDomainList(solroZoDBEntityList: List<SolroZoDBEntity>): List<SolroZoEntity> =
        solroZoDBEntityList.mapNotNull {
            try {
                this.toDomain(it)
            } catch (dataMappingException: DataMappingException) {
                null
            }
        }

    fun toDomain(solroZoDBEntity: SolroZoDBEntity) =
        try {
            SolroZoEntity(
                id = solroZoDBEntity.id,
                name = solroZoDBEntity.name,
                models =
                    solroZoModelDBEntityMapper.toDomainList(solroZoDBEntity.models),
                translationKey = solroZoDBEntity.translationKey,
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
}
