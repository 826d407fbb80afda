package help.content

/**
 * A document's media: the info that holds its URL.
 */
data class Media(
    val info: InfoEntity,
)
