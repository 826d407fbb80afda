/*
 * Converts SolroZoModelEntity records into db SolroZoModelItem objects or into SolroZoModel data
 * models, and hands the faq, tutorial and document parts to their own mappers. The two paths
 * mirror each other. Each single-item method rethrows any exception as DataMappingException, and
 * the matching list method catches that to skip the entry.
 */
package solrozo.mapping

import app.iot.SolroZoModelEntity
import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.solrozo.model.SolroZoModel
import faq.mapping.DocumentEntityMapper
import faq.mapping.FaqEntityMapper
import faq.mapping.TutorialEntityMapper
import db.iot.SolroZoModelEntity as SolroZoModelItem

class SolroZoModelEntityMapper(
    private val faqEntityMapper: FaqEntityMapper,
    private val tutorialEntityMapper: TutorialEntityMapper,
    private val documentEntityMapper: DocumentEntityMapper
) {
    /**
     * The result can be shorter than the input but keeps input order: three entries with one bad
     * one give two items.
     */
    fun toDomainList(
        solroZoModelEntityList: List<SolroZoModelEntity>
    ): List<SolroZoModelItem> = solroZoModelEntityList.mapNotNull {
            try {
                toDomain(it)
            } catch (e: DataMappingException) {
                null
            }
        }
    fun toModelList(
        solroZoModelEntityList: List<SolroZoModelEntity>
    ): List<SolroZoModel> = solroZoModelEntityList.mapNotNull {
            try {
                toModel(it)
            } catch (e: DataMappingException) {
                null
            }
        }
    /**
     * A null faq or tutorial becomes null without calling its mapper, while document is always
     * passed to the document mapper.
     */
    fun toDomain(solroZoModelEntity: SolroZoModelEntity): SolroZoModelItem =
        try {
            with(solroZoModelEntity) {
                SolroZoModelItem(
                    id,
                    name,
                    iconUrl,
                    imageUrl,
                    faq?.let { faqEntityMapper.toFaqItem(it) },
                    tutorial?.let { tutorialEntityMapper.toTutorialItem(it) },
                    documentEntityMapper.toDocumentItems(document),
                    translationKey
                )
            }
        } catch (e: Exception) {
            throw DataMappingException()
        }
    fun toModel(solroZoModelEntity: SolroZoModelEntity): SolroZoModel =
        try {
            with(solroZoModelEntity) {
                SolroZoModel(
                    id,
                    name,
                    iconUrl,
                    imageUrl,
                    faq?.let { faqEntityMapper.toFaq(it) },
                    tutorial?.let { tutorialEntityMapper.toTutorial(it) },
                    documentEntityMapper.toDocuments(document),
                    translationKey
                )
            }
        } catch (e: Exception) {
            throw DataMappingException()
        }
}
