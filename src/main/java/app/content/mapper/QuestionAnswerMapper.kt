/*
 * Maps remote question-answer entries to domain entities, copying id, question, answer and order
 * unchanged. toQuestionAnswer turns any exception into DataMappingException, and
 * toQuestionAnswerList catches only that type to skip bad entries.
 */
package app.content.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import data.remote.entity.QuestionAnswerRemoteEntity
import help.content.QuestionAnswerEntity

class QuestionAnswerMapper {

    fun toQuestionAnswerList(questionAnswerRemoteEntityList: List<QuestionAnswerRemoteEntity>): List<QuestionAnswerEntity> {
        // The order field is copied, not used for sorting, so the output keeps input order minus
        // the failed items.
        return questionAnswerRemoteEntityList.map {
            try {
                toQuestionAnswer(it)
            } catch (e: DataMappingException) {
                null
            }
        }.filterNotNull()
    }

    fun toQuestionAnswer(questionAnswerRemoteEntity: QuestionAnswerRemoteEntity): QuestionAnswerEntity {
        return try {
            QuestionAnswerEntity(
                questionAnswerRemoteEntity.id,
                questionAnswerRemoteEntity.question,
                questionAnswerRemoteEntity.answer,
                questionAnswerRemoteEntity.order
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
