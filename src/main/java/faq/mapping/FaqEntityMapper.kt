/*
 * Converts one FAQ into its database record or its domain model, passing its section list to the
 * shared section mapper. Unlike the list mappers, a failure here is not skipped; it is rethrown as
 * DataMappingException.
 */
package faq.mapping

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.solrozo.model.jalnetro.Faq
import database.entity.FaqDBEntity
import help.content.FaqEntity

/**
 * Maps a FAQ to its stored form and to the model; any failure becomes DataMappingException.
 */
class FaqEntityMapper(private val sectionEntityMapper: SectionEntityMapper) {

    @Throws(DataMappingException::class)
    fun toFaqItem(faqEntity: FaqEntity): FaqDBEntity = try {
        FaqDBEntity(faqEntity.id, sectionEntityMapper.toSectionItems(faqEntity.sectionList))
    } catch (e: Exception) {
        // The caught exception is not attached, so callers see only a DataMappingException with no
        // cause.
        throw DataMappingException()
    }

    @Throws(DataMappingException::class)
    fun toFaq(faqEntity: FaqEntity): Faq = try {
        Faq(faqEntity.id, sectionEntityMapper.toSections(faqEntity.sectionList))
    } catch (e: Exception) {
        throw DataMappingException()
    }
}
