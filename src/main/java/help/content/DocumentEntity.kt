/*
 * Holds a document's id, display name and attached media.
 */
package help.content

data class DocumentEntity(
    val id: Int,
    val name: String,
    val media: Media,
)
