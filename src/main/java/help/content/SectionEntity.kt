/*
 * Holds a named section with its questions, order value and icon URL.
 */
package help.content

data class SectionEntity(
    val id: Int,
    val name: String,
    val questionList: List<QuestionAnswerEntity>,
    val order: Int,
    val iconUrl: String,
)
