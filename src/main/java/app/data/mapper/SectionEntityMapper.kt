package app.data.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import database.entity.SectionDBEntity

class SectionEntityMapper(private val questionAnswerDBEntityMapper: QuestionAnswerEntityMapper) {

    fun mapSections(sectionDBEntityList: List<SectionDBEntity>): List<help.content.SectionEntity> {
        // The result keeps input order; a section whose question list maps to empty is still kept.
        return sectionDBEntityList.mapNotNull {
            try {
                mapSection(it)
            } catch (e: DataMappingException) {
                // Sections that can't be mapped are skipped
                null
            }
        }
    }

    @Throws(DataMappingException::class)
    fun mapSection(sectionEntity: SectionDBEntity): help.content.SectionEntity {
        // iconUrl is passed on unchanged. Question failures are skipped inside
        // mapQuestionAnswers, so they never fail the section.
        return try {
            help.content.SectionEntity(
                id = sectionEntity.id,
                name = sectionEntity.name,
                questionList = questionAnswerDBEntityMapper.mapQuestionAnswers(sectionEntity.questionList),
                order = sectionEntity.order,
                iconUrl = sectionEntity.iconUrl
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
