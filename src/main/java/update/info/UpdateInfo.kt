/*
 * Holds one firmware build's identifying and file details as plain strings.
 */
package update.info

data class UpdateInfo(
    val firmwareId: String,
    val versionName: String,
    val description: String,
    val filePath: String,
    val hashCode: String,
)
