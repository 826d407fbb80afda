/*
 * Wraps an Int category id so it can cross a Parcel as one int; the Creator reads that int back
 * into a new CategoryID.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

import android.os.Parcel
import android.os.Parcelable

data class CategoryID(val value: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryID> = Creator()
    }

    class Creator : Parcelable.Creator<CategoryID> {
        override fun createFromParcel(parcel: Parcel): CategoryID {
            return CategoryID(parcel.readInt())
        }
        override fun newArray(size: Int): Array<CategoryID?> {
            return arrayOfNulls(size)
        }
    }
}
