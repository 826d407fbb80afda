/*
 * Immutable named section holding its question list, an order number and icon URL.
 */
package database.entity

data class SectionDBEntity(
    val id: Int,
    val name: String,
    val questionList: List<QuestionAnswerDBEntity>,
    val order: Int,
    val iconUrl: String
)
