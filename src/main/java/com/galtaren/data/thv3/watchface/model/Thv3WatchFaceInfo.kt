/*
 * Describes one watch face with its ids, name, order, new flag and optional image URL and
 * description, and writes it to and reads it from a Parcel field by field.
 */
package com.galtaren.data.thv3.watchface.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Thv3WatchFaceInfo(
    val thv3WatchFaceId: String,
    val id: Int,
    val name: String,
    val order: Long = -1,
    val isNew: Boolean = false,
    val imageUrl: String? = null,
    val description: String? = null
) : Parcelable {
    /**
     * isNew is written as 1 or 0 because it goes into an int slot. createFromParcel must read the
     * fields in this same sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thv3WatchFaceId)
        out.writeInt(id)
        out.writeString(name)
        out.writeLong(order)
        out.writeInt(if (isNew) 1 else 0)
        out.writeString(imageUrl)
        out.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Thv3WatchFaceInfo> {
        /**
         * Any nonzero int reads back as true. imageUrl and description come back as null when they
         * were written as null. thv3WatchFaceId and name must not be null.
         */
        override fun createFromParcel(parcel: Parcel): Thv3WatchFaceInfo {
            return Thv3WatchFaceInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Thv3WatchFaceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
