/*
 * Serializable device details sent when asking for firmware updates; every field defaults to null.
 */
package app.update

import kotlinx.serialization.Serializable

@Serializable
data class AvailableUpdateRequest(
    val current_firmware_version: String? = null,
    val mac_address: String? = null,
    val phone_model: String? = null,
    val phone_os: String? = null,
    val serial_number: String? = null

)
