/*
 * Holds one question with its answer and an order value.
 */
package help.content

data class QuestionAnswerEntity(
    val id: Int,
    val question: String,
    val answer: String,
    val order: Int,
)
