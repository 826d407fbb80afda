/*
 * Gson maps a backup envelope, reading an integer version from "version" and a device payload from
 * "data". Equality and hashing cover both fields, so two envelopes match only when their version
 * and device payload are equal.
 */
package app.backup.dto

import com.galtaren.data.thv3.backup.net.model.LVThv3DeviceBackupDto
import com.google.gson.annotations.SerializedName

class BackupDto(
    @SerializedName("version")
    private val version: Int? = null,
    @SerializedName("data")
    val device: LVThv3DeviceBackupDto? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackupDto) return false
        if (version != other.version) return false
        if (device != other.device) return false
        return true
    }

    override fun hashCode(): Int {
        // For a null version, the nullable hashCode extension gives 0, the same fallback that
        // device gets through ?: 0.
        var result = version.hashCode()
        result = 31 * result + (device?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LVThv3BackupDto(version=$version, device=$device)"
    }
}
