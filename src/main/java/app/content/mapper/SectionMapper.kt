/*
 * Maps remote sections to domain sections and maps each section's question list through
 * QuestionAnswerMapper. A failure inside one question drops only that question, while a failure in
 * the section itself drops the whole section from toSectionList.
 */
package app.content.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import data.remote.entity.SectionRemoteEntity
import help.content.SectionEntity

class SectionMapper(private val questionAnswerRemoteEntityMapper: QuestionAnswerMapper) {

    fun toSectionList(sectionRemoteEntityList: List<SectionRemoteEntity>): List<SectionEntity> {
        return sectionRemoteEntityList.map {
            try {
                toSection(it)
            } catch (e: DataMappingException) {
                null
            }
        }.filterNotNull()
    }

    fun toSection(sectionEntity: SectionRemoteEntity): SectionEntity {
        return try {
            SectionEntity(
                sectionEntity.id,
                sectionEntity.name,
                questionAnswerRemoteEntityMapper.toQuestionAnswerList(sectionEntity.questionList),
                sectionEntity.order,
                sectionEntity.iconUrl
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
