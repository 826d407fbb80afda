/*
 * Builds a help-content FAQ from a stored FAQ row, with its sections mapped by
 * SectionEntityMapper.
 */
package app.data.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import database.entity.FaqDBEntity

class FaqEntityMapper(private val sectionDBEntityMapper: SectionEntityMapper) {

    @Throws(DataMappingException::class)
    fun mapFaq(faqDBEntity: FaqDBEntity): help.content.FaqEntity {
        // Sections that fail are dropped inside mapSections, so they shorten the list instead of
        // failing the FAQ.
        return try {
            help.content.FaqEntity(
                id = faqDBEntity.id,
                sectionList = sectionDBEntityMapper.mapSections(faqDBEntity.sectionList)
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
