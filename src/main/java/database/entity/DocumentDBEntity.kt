/*
 * Immutable record pairing a numeric id and name with one media item.
 */
package database.entity

data class DocumentDBEntity(
    val id: Int,
    val name: String,
    val media: MediaItem
)
