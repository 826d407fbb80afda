/*
 * Immutable record holding an id and a list of sections with questions.
 */
package database.entity

data class FaqDBEntity(
    val id: Int,
    val sectionList: List<SectionDBEntity>
)
