/*
 * Holds an airline's name, fsCode and wrapped IATA/ICAO codes, and flattens them into an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the same four values in the same
 * order. The code wrappers are Serializable, so they go through writeSerializable.
 */
package com.galtaren.data.thv3.travel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class FlightAirline constructor(
    val name: String? = null,
    val fsCode: String? = null,
    val iata: Iata,
    val icao: Icao? = null
) : Parcelable {
    data class Iata(val code: String) : Serializable
    data class Icao(val code: String) : Serializable

    override fun describeContents(): Int = 0;
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(fsCode)
        out.writeSerializable(iata)
        out.writeSerializable(icao)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightAirline> {
            override fun createFromParcel(parcel: Parcel): FlightAirline {
                // iata is cast as non-null because the constructor requires it, while icao may
                // come back null.
                return FlightAirline(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Iata,
                    parcel.readSerializable() as Icao?
                )
            }

            override fun newArray(size: Int): Array<FlightAirline?> {
                return arrayOfNulls(size)
            }
        }
    }
}
