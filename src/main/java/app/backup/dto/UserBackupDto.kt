/*
 * Gson maps the outer user-backup object, whose "backup" key nests a BackupDto. Equality and the
 * hash delegate entirely to that nested value.
 */
package app.backup.dto

import com.google.gson.annotations.SerializedName

class UserBackupDto(
    @SerializedName("backup")
    val backup: BackupDto? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserBackupDto) return false
        if (backup != other.backup) return false
        return true
    }

    override fun hashCode(): Int {
        return backup?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LVThv3UserBackupDto(backup=$backup)"
    }
}
