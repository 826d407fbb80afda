/*
 * Builds an FAQ domain entity from its remote form, mapping its sections through SectionMapper,
 * which drops sections that fail; any other failure becomes DataMappingException.
 */
package app.content.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import data.remote.entity.FaqRemoteEntity
import help.content.FaqEntity

class FaqMapper(private val sectionRemoteEntityMapper: SectionMapper) {

    fun toFaq(faqRemoteEntity: FaqRemoteEntity): FaqEntity {
        return try {
            FaqEntity(
                faqRemoteEntity.id,
                sectionRemoteEntityMapper.toSectionList(faqRemoteEntity.sectionList)
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
