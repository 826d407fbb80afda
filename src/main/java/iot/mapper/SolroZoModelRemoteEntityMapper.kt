/*
 * Builds a SolroZoModelEntity from its remote form by copying the plain fields and handing the
 * FAQ, tutorial and document parts to the three injected mappers. map throws DataMappingException
 * when anything inside fails, and mapList catches it to drop that model while keeping the rest.
 */
package iot.mapper

import app.content.mapper.DocumentMapper
import app.content.mapper.FaqMapper
import app.content.mapper.TutorialMapper
import app.iot.SolroZoModelEntity
import com.galtaren.android.arch.domain.exception.DataMappingException
import dorvenia.SolroZoModelRemoteEntity

/**
 * Mapper for [SolroZoModelEntity]
 */
class SolroZoModelRemoteEntityMapper(
    private val faqRemoteEntityMapper: FaqMapper,
    private val transformToEntity: TutorialMapper,
    private val documentRemoteEntityMapper: DocumentMapper
) {

    /**
     * SolroZoRemoteEntityMapper calls this for each category's models, so one bad model removes
     * only itself from that list.
     */
    fun mapList(solroZoModelRemoteEntityList: List<SolroZoModelRemoteEntity>) = solroZoModelRemoteEntityList.mapNotNull {
        try {
            map(it)
        } catch (e: DataMappingException) {
            null
        }
    }

    fun map(solroZoModelRemoteEntity: SolroZoModelRemoteEntity): SolroZoModelEntity {
        return try {
            SolroZoModelEntity(
                id = solroZoModelRemoteEntity.id,
                name = solroZoModelRemoteEntity.name,
                iconUrl = solroZoModelRemoteEntity.iconUrl,
                imageUrl = solroZoModelRemoteEntity.imageUrl,
                faq = solroZoModelRemoteEntity.faq?.let(faqRemoteEntityMapper::toFaq),
                tutorial = solroZoModelRemoteEntity.tutorial?.let(transformToEntity::toTutorial),
                document = documentRemoteEntityMapper.toDocumentList(solroZoModelRemoteEntity.documents),
                translationKey = solroZoModelRemoteEntity.translationKey
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
