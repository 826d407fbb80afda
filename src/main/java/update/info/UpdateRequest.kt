package update.info

/**
 * A firmware to download: its id, the file's URL and the SHA-256 the file must have.
 */
data class UpdateRequest(
    val firmwareId: String,
    val url: String,
    val hash: String,
)
