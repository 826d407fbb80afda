/*
 * Describes a watch face on a device by its id and flags. Its image, display name and newness come
 * from optional extra info when that is present, and it writes itself into a Parcel by hand.
 */
package com.galtaren.data.thv3.watchface.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Thv3WatchFace(
    val id: String,
    val isSelected: Boolean = false,
    val isHidden: Boolean = false,
    val isNewOnDevice: Boolean = false,
    val moreInfo: Thv3WatchFaceInfo? = null
) : Parcelable {

    val imageUrl: String?
        get() {
            return moreInfo?.imageUrl
        }
    /**
     * Falls back to the id when no info is attached, so the name is never null.
     */
    val name: String
        get() {
            return moreInfo?.name ?: id
        }
    val isNew: Boolean
        get() {
            // This is true only when info exists and marks the face new, and it is separate from
            // isNewOnDevice.
            return moreInfo?.isNew == true
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (isHidden) 1 else 0)
        out.writeInt(if (isNewOnDevice) 1 else 0)
        // A 0 or 1 marker comes before the info so the reader knows whether info follows.
        // createFromParcel must read the fields in this same order.
        if (moreInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            moreInfo.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Thv3WatchFace> {
        override fun createFromParcel(parcel: Parcel): Thv3WatchFace {
            return Thv3WatchFace(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                moreInfo = if (parcel.readInt() == 0) null else Thv3WatchFaceInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Thv3WatchFace?> {
            return arrayOfNulls(size)
        }
    }
}
