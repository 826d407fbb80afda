/*
 * Serializable firmware update reply whose fields all default to null.
 */
package app.update

import kotlinx.serialization.Serializable

@Serializable
data class AvailableUpdateResponse(
    val changelog: String? = null,
    val file_path: String? = null,
    val hash_code: String? = null,
    val id_firmware: String? = null,
    val version: String? = null
) {
    /**
     * Turns each missing field into an empty string and drops the changelog.
     */
    fun toAvailableUpdate() = AvailableUpdate(
        filePath    = file_path ?: "",
        idFirmware  = id_firmware ?: "",
        version     = version ?: "",
        hashCode    = hash_code ?: ""
    )
}
