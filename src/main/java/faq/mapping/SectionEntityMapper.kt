package faq.mapping

import com.galtaren.data.solrozo.model.jalnetro.QuestionAnswer
import com.galtaren.data.solrozo.model.jalnetro.Section
import database.entity.QuestionAnswerDBEntity
import database.entity.SectionDBEntity
import help.content.SectionEntity

/**
 * Maps FAQ and tutorial sections, with their questions, to the stored form and to the model.
 * A section that fails to map is left out of the list.
 */
class SectionEntityMapper {

    fun toSectionItems(sectionEntityList: List<SectionEntity>): List<SectionDBEntity> =
        sectionEntityList.mapNotNull {
            try {
                SectionDBEntity(
                    it.id,
                    it.name,
                    it.questionList.map { q -> QuestionAnswerDBEntity(q.id, q.question, q.answer, q.order) },
                    it.order,
                    it.iconUrl
                )
            } catch (e: Exception) {
                null
            }
        }

    fun toSections(sectionEntityList: List<SectionEntity>): List<Section> =
        sectionEntityList.mapNotNull {
            try {
                Section(
                    it.id,
                    it.name,
                    it.questionList.map { q -> QuestionAnswer(q.id, q.question, q.answer, q.order) },
                    it.order,
                    it.iconUrl
                )
            } catch (e: Exception) {
                null
            }
        }
}
