/*
 * Holds an optional download progress value and file path, both defaulting to null.
 */
package app.update

class DownloadProgress(
    val progressValue: Int? = null,
    val filePath: String? = null,
)
