/*
 * Describes one end of a flight by its wrapped IATA code, city, terminal and gate. It parcels
 * those four values in a fixed order that createFromParcel reads back identically. Two computed
 * labels format the code for display, and orNewAirport puts an all-null airport in place of a
 * missing one.
 */
package com.galtaren.data.thv3.travel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class FlightAirport(
    val iata: Iata? = null,
    val city: String? = null,
    val terminal: String? = null,
    val gate: String? = null
) : Parcelable {

    /**
     * joinToString uses ", " and prints nulls literally, so code "LHR" with no city gives "LHR,
     * null".
     */
    val codeAndCityLabel: String
        get() = listOf(iata?.code, city).joinToString()

    /**
     * Yields the string "null" when iata or its code is absent.
     */
    val codeLabel: String
        get() = "${iata?.code}"

    data class Iata(val code: String?) : Serializable

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(iata)
        out.writeString(city)
        out.writeString(terminal)
        out.writeString(gate)
    }

    companion object {
        fun FlightAirport?.orNewAirport(): FlightAirport = this ?: FlightAirport()

        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightAirport> {
            override fun createFromParcel(parcel: Parcel): FlightAirport {
                return FlightAirport(
                    parcel.readSerializable() as Iata?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FlightAirport?> {
                return arrayOfNulls(size)
            }
        }
    }
}
