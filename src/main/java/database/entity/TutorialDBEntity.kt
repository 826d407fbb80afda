/*
 * Same shape as the FAQ record: an id plus a list of sections.
 */
package database.entity

data class TutorialDBEntity(
    val id: Int,
    val sectionList: List<SectionDBEntity>
)
