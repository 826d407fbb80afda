/*
 * Plain value holder for one firmware update offered to the device.
 */
package app.update

data class AvailableUpdate(
    val filePath: String,
    val idFirmware: String,
    val version: String,
    val hashCode: String
)
