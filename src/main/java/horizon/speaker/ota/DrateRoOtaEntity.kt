/*
 * Holds one firmware update record; every field defaults to empty, and only forceUpgrade is
 * nullable.
 */
package horizon.speaker.ota

data class DrateRoOtaEntity(
        val fwVersion: String = "",
        val firmware: String = "",
        val otapackage: String = "",
        val crc32check: String = "",
        val forceUpgrade: String? = "")
