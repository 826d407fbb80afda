/*
 * Carries an optional street address, city, coordinate pair and country code, and moves them
 * across Parcel boundaries. writeToParcel and CREATOR must use the same field order: address,
 * city, coordinates, then country code. Companion helpers replace a null location with an empty
 * one and turn a location that has coordinates into a City.
 */
package com.galtaren.data.thv3.travel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HotelLocation(
    val address: String? = null,

    val city: String? = null,

    val coordinates: Pair<Double, Double>? = null,

    val countryCode: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelLocation> {
            override fun createFromParcel(parcel: Parcel): HotelLocation {
                return HotelLocation(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Pair<Double, Double>?,
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<HotelLocation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null receiver yields a location whose fields are all null.
         */
        fun HotelLocation?.orNewLocation(): HotelLocation = this ?: HotelLocation()

        fun fromLocation(location: HotelLocation?): HotelLocation = location.orNewLocation()
        /**
         * Returns null when coordinates are missing; a missing city or country code becomes an
         * empty string, and the City's second argument is always null.
         */
        fun HotelLocation.asCity(): City? =
            this.coordinates?.let { cds ->
                City(
                    this.city ?: "",
                    null,
                    cds,
                    this.countryCode ?: ""
                )
            }
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(address)
        out.writeString(city)
        out.writeSerializable(coordinates)
        out.writeString(countryCode)
    }

    override fun describeContents(): Int = 0
}
