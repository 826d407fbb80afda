/*
 * Maps stored question-and-answer rows one by one, copying id, question, answer and order. Single
 * failures are dropped from the list, and mapQuestionAnswer reports them as DataMappingException.
 */
package app.data.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import database.entity.QuestionAnswerDBEntity

class QuestionAnswerEntityMapper {

    fun mapQuestionAnswers(questionAnswerDBEntityList: List<QuestionAnswerDBEntity>): List<help.content.QuestionAnswerEntity> {
        // Input order is kept. For example, with three rows where the second fails, the result
        // holds the first and third.
        return questionAnswerDBEntityList.mapNotNull {
            try {
                mapQuestionAnswer(it)
            } catch (e: DataMappingException) {
                null
            }
        }
    }

    @Throws(DataMappingException::class)
    fun mapQuestionAnswer(questionAnswerDBEntity: QuestionAnswerDBEntity): help.content.QuestionAnswerEntity {
        // order is copied as stored and is not used to sort anything here.
        return try {
            help.content.QuestionAnswerEntity(
                id = questionAnswerDBEntity.id,
                question = questionAnswerDBEntity.question,
                answer = questionAnswerDBEntity.answer,
                order = questionAnswerDBEntity.order
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
