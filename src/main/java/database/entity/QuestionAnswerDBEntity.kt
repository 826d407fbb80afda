/*
 * Immutable question-and-answer pair with an id and an order number.
 */
package database.entity

data class QuestionAnswerDBEntity(
    val id: Int,
    val question: String,
    val answer: String,
    val order: Int
)
