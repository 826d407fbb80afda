/*
 * Holds one saved watch-face configuration as a Room row that can also be passed between Android
 * components as a Parcelable. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in the same order. Two derived properties split versionConfigModel
 * on dots to get version parts.
 */
package com.galtaren.data.thv3.watchface.configurator.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.LinkedHashMap

@Entity
data class Thv3MyWatchfaceConfigDBEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val watchfaceId: Int,
    val watchfaceKey: String,
    val watchfaceName: String,
    val versionConfigModel: String,
    val config: MutableMap<String, Int>,
    val lastEditedDate: Long,
    val lastSelectedDate: Long,
    val isEditable: Boolean,
    val isSyncedToWatch: Boolean,
    val isBackedUp: Boolean,
) : Parcelable {

    // Second dot-separated segment of versionConfigModel
    val watchfaceVersion : Int
        get() = versionConfigModel.split(".")[1].toInt()

    /**
     * Drops the first two segments and rejoins the rest, so "a.3.1.2" gives "1.2". If there are
     * fewer than three segments, the result is an empty string.
     */
    val watchfaceVersionForDetails : String
        get() = versionConfigModel.split(".").drop(2).joinToString(".")

    /**
     * The reads must match writeToParcel field for field, because moving one read shifts every
     * later value. A null string in the parcel makes the non-null assertion throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            val map = LinkedHashMap<String, Int>(size)
            // Reads exactly as many key/value pairs as the size written before them. LinkedHashMap
            // keeps the order in which they were written.
            repeat(size) {
                val key = parcel.readString()!!
                val value = parcel.readInt()
                map[key] = value
            }
            map
        },
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * Compares every constructor property and none of the derived version properties. config is
     * compared by map contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Thv3MyWatchfaceConfigDBEntity
        if (id != other.id) return false
        if (watchfaceId != other.watchfaceId) return false
        if (watchfaceKey != other.watchfaceKey) return false
        if (watchfaceName != other.watchfaceName) return false
        if (versionConfigModel != other.versionConfigModel) return false
        if (config != other.config) return false
        if (lastEditedDate != other.lastEditedDate) return false
        if (lastSelectedDate != other.lastSelectedDate) return false
        if (isEditable != other.isEditable) return false
        if (isSyncedToWatch != other.isSyncedToWatch) return false
        return isBackedUp == other.isBackedUp
    }

    /**
     * Building this string evaluates watchfaceVersion, so it throws unless versionConfigModel has
     * a numeric second segment.
     */
    override fun toString(): String {
        return "Thv3MyWatchfaceConfigDBEntity(id=$id, watchfaceId=$watchfaceId, watchfaceKey='$watchfaceKey', " +
            "watchfaceName='$watchfaceName', versionConfigModel='$versionConfigModel', config=$config, " +
            "lastEditedDate=$lastEditedDate, lastSelectedDate=$lastSelectedDate, isEditable=$isEditable, " +
            "isSyncedToWatch=$isSyncedToWatch, isBackedUp=$isBackedUp, watchfaceVersion=$watchfaceVersion)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(watchfaceId)
        parcel.writeString(watchfaceKey)
        parcel.writeString(watchfaceName)
        parcel.writeString(versionConfigModel)
        // The count is written first so that the reader knows how many pairs follow.
        parcel.writeInt(config.size)
        config.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeInt(value)
        }
        parcel.writeLong(lastEditedDate)
        parcel.writeLong(lastSelectedDate)
        // Booleans are stored as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isEditable) 1 else 0)
        parcel.writeInt(if (isSyncedToWatch) 1 else 0)
        parcel.writeInt(if (isBackedUp) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, which is why
     * the companion object has this name.
     */
    companion object CREATOR : Parcelable.Creator<Thv3MyWatchfaceConfigDBEntity> {
        override fun createFromParcel(parcel: Parcel): Thv3MyWatchfaceConfigDBEntity = Thv3MyWatchfaceConfigDBEntity(parcel)
        override fun newArray(size: Int): Array<Thv3MyWatchfaceConfigDBEntity?> = arrayOfNulls(size)
    }
}
