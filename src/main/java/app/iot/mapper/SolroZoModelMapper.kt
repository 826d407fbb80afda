package app.iot.mapper

import app.data.mapper.DocumentEntityMapper
import app.data.mapper.FaqEntityMapper
import app.data.mapper.TutorialEntityMapper
import app.iot.SolroZoModelEntity
import com.galtaren.android.arch.domain.exception.DataMappingException
import db.iot.SolroZoModelEntity as SolroZoModelDBEntity

class SolroZoModelMapper(
    private val faqDBEntityMapper: FaqEntityMapper,
    private val transformToEntity: TutorialEntityMapper,
    private val documentDBEntityMapper: DocumentEntityMapper,
) {
    fun toDomainList(solroZoModelDBEntityList: List<SolroZoModelDBEntity>): List<SolroZoModelEntity> =
        solroZoModelDBEntityList.mapNotNull {
            try {
                toDomain(it)
            } catch (dataMappingException: DataMappingException) {
                null
            }
        }

    fun toDomain(solroZoModelDBEntity: SolroZoModelDBEntity) =
        try {
            // faq and tutorial stay null when the record has none. The document field is passed to
            // mapDocuments whatever its value.
            SolroZoModelEntity(
                id = solroZoModelDBEntity.id,
                name = solroZoModelDBEntity.name,
                iconUrl = solroZoModelDBEntity.iconUrl,
                imageUrl = solroZoModelDBEntity.imageUrl,
                faq = solroZoModelDBEntity.faq?.let(faqDBEntityMapper::mapFaq),
                tutorial = solroZoModelDBEntity.tutorial?.let(transformToEntity::mapTutorial),
                document = documentDBEntityMapper.mapDocuments(solroZoModelDBEntity.document),
                translationKey = solroZoModelDBEntity.translationKey,
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
}
