package com.galtaren.data.thv3.travel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * A city chosen for a travel: its name, the address part after the name, its coordinates
 * (latitude to longitude) and country code.
 */
@Keep
data class City(
    val name: String,

    val address: String? = null,

    val location: Pair<Double, Double>? = null,

    val countryCode: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<City> {
            override fun createFromParcel(parcel: Parcel): City {
                // Reads follow the writeToParcel order: name, address, location, countryCode.
                return City(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as Pair<Double, Double>?,
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<City?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(address)
        // Pair is Serializable, so the coordinates travel whole.
        out.writeSerializable(location)
        out.writeString(countryCode)
    }

    override fun describeContents(): Int = 0
}
