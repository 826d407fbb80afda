/*
 * Groups FAQ content as an id with its list of sections.
 */
package help.content

data class FaqEntity(
    val id: Int,
    val sectionList: List<SectionEntity>,
)
