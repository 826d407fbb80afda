package data.remote.entity

import zd.c_2

/**
 * media is non-null, so each document carries exactly one MediaRemoteEntity.
 */
data class DocumentRemoteEntity(
    @c_2("id")
    val id: Int,
    @c_2("name")
    val name: String,
    @c_2("media")
    val media: MediaRemoteEntity
)
