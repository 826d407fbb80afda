/*
 * Maps a remote category and its nested models into SolroZoEntity. The models go through
 * SolroZoModelRemoteEntityMapper.mapList, and mapList here drops whole categories whose mapping
 * fails.
 */
package iot.mapper

import app.iot.SolroZoEntity
import com.galtaren.android.arch.domain.exception.DataMappingException
import dorvenia.SolroZoRemoteEntity

/**
 * Mapper for [SolroZoEntity]
 */
class SolroZoRemoteEntityMapper(
    private val solroZoModelRemoteEntityMapper: SolroZoModelRemoteEntityMapper
) {

    fun mapList(solroZoRemoteEntityList: List<SolroZoRemoteEntity>) =
        solroZoRemoteEntityList.mapNotNull {
            try {
                map(it)
            } catch (e: DataMappingException) {
                null
            }
        }

    fun map(solroZoRemoteEntity: SolroZoRemoteEntity): SolroZoEntity {
        return try {
            // Because the models go through mapList, failed models are filtered out and the
            // category still maps, possibly with an empty models list. Only a failure outside that
            // call makes the category itself fail.
            SolroZoEntity(
                name = solroZoRemoteEntity.name,
                id = solroZoRemoteEntity.id,
                models = solroZoModelRemoteEntityMapper.mapList(solroZoRemoteEntity.models),
                translationKey = solroZoRemoteEntity.translationKey
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
