/*
 * Wraps an Int statistic id so it can cross a Parcel as one int; the Creator reads that int back
 * into a new StatisticID.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

import android.os.Parcel
import android.os.Parcelable

data class StatisticID(val value: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatisticID> = Creator()
    }

    class Creator : Parcelable.Creator<StatisticID> {
        override fun createFromParcel(parcel: Parcel): StatisticID {
            return StatisticID(parcel.readInt())
        }
        override fun newArray(size: Int): Array<StatisticID?> {
            return arrayOfNulls(size)
        }
    }
}
