package database.entity

/**
 * A stored document's media: only the info that holds its URL.
 */
data class MediaItem(
    val info: InfoDBEntity
)
