package data.remote.entity

import zd.c_2

/**
 * The defaults of 0 and "" let this be built with no arguments.
 */
data class InfoRemoteEntity(
    @c_2("id")
    val id: Int = 0,
    @c_2("url")
    val url: String = ""
)
