/*
 * Gson maps a single entry by its string id and enabled flag. Equality and hashing cover both
 * nullable fields.
 */
package app.backup.dto

import com.google.gson.annotations.SerializedName

class MyDayDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyDayDto) return false
        if (id != other.id) return false
        if (enabled != other.enabled) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0 through the nullable hashCode extension, so hashing never throws
        // on partial JSON.
        var result = id.hashCode()
        result = 31 * result + (enabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LVThv3DeviceBackupMyDayDto(id=$id, enabled=$enabled)"
    }
}
