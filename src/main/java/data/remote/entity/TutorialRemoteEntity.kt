package data.remote.entity

import zd.c_2

/**
 * Same shape as FaqRemoteEntity; both reuse SectionRemoteEntity for their sections.
 */
data class TutorialRemoteEntity(
    @c_2("id")
    val id: Int,
    @c_2("sections")
    val sectionList: List<SectionRemoteEntity>,
)
