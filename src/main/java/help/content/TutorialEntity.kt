/*
 * Groups tutorial content as an id with its list of sections.
 */
package help.content

data class TutorialEntity(
    val id: Int,
    val sectionList: List<SectionEntity>,
)
