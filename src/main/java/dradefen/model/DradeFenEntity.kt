/*
 * Defines one stored device record: a Room table keyed by MAC address that Gson can also
 * serialize, holding identification, firmware and preference fields. The lastUse property is
 * stored in the last_use column, while its JSON key stays lastUse. Only the first two fields are
 * non-null strings; the rest may be null or are primitive.
 */
package dradefen.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key matches its property name. Renaming a Kotlin property leaves the serialized key
 * unchanged, so stored data still maps.
 */
@Entity(tableName = "DradeFenEntity")
data class DradeFenEntity constructor(
    // Identification
    @PrimaryKey @SerializedName("macAddress") val macAddress: String,
    @SerializedName("name") var name: String,
    @SerializedName("serialNumber") var serialNumber: String?,
    @SerializedName("skuID") val skuID: String?,
    @ColumnInfo(name = "last_use") @SerializedName("lastUse") val lastUse: Long,
    @SerializedName("boardSerialNumber") var boardSerialNumber: String?,
    // Firmware
    @SerializedName("firmwareName") var firmwareName: String?,
    @SerializedName("currentFirmware") var currentFirmware: String?,
    // Preferences
    @SerializedName("ringLightsAnimation") var ringLightsAnimation: Boolean,
    @SerializedName("systemSound") var systemSound: Boolean,
) {
    /**
     * Lists every constructor field in declaration order. A field added to the constructor must
     * also be added here by hand, or it will not appear in the output.
     */
    override fun toString(): String {
        return "DradeFenEntity(macAddress=$macAddress, " +
            "name=$name, " +
            "serialNumber=$serialNumber, " +
            "skuID=$skuID, " +
            "lastUse=$lastUse, " +
            "boardSerialNumber=$boardSerialNumber, " +
            "firmwareName=$firmwareName, " +
            "currentFirmware=$currentFirmware, " +
            "ringLightsAnimation=$ringLightsAnimation, " +
            "systemSound=$systemSound)"
    }
}
