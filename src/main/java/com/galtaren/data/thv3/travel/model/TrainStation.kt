/*
 * Carries a station's optional name, city and coordinate pair, and writes them to an Android
 * Parcel and rebuilds them from one.
 */
package com.galtaren.data.thv3.travel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TrainStation(
    val name: String? = null,
    val city: String? = null,
    val location: Pair<Double, Double>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(city)
        // Fields are written in the order name, city, location; createFromParcel reads them back
        // in that same order.
        parcel.writeSerializable(location)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposed as a static field so the Parcelable machinery can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrainStation> = TrainStationCreator()
    }

    class TrainStationCreator : Parcelable.Creator<TrainStation> {
        override fun createFromParcel(parcel: Parcel): TrainStation {
            return TrainStation(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Pair<Double, Double>?
            )
        }

        override fun newArray(size: Int): Array<TrainStation?> {
            return arrayOfNulls(size)
        }
    }
}
