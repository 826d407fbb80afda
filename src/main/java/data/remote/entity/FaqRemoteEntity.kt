package data.remote.entity

import zd.c_2

/**
 * sectionList is read from the "sections" key, which tutorials also use.
 */
data class FaqRemoteEntity(
    @c_2("id")
    val id: Int,
    @c_2("sections")
    val sectionList: List<SectionRemoteEntity>,
)
