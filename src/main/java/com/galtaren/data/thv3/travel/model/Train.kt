/*
 * Describes one train trip as an ITravel: ids, sync state, owner, ticket details, and departure
 * and arrival city, station and time. Its start and end dates map to the departure and arrival
 * times, so ITravel's duration comes from them. writeToParcel and CREATOR.createFromParcel walk
 * the fields in one fixed order. Nested City and TrainStation values carry a leading presence
 * flag, and dates travel as Serializable.
 */
package com.galtaren.data.thv3.travel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Date

@Keep
data class Train(
    override val localId: String? = null,

    override val remoteId: String? = null,

    override val remoteSyncState: TravelSyncState = TravelSyncState.PENDING,

    override val owner: String? = null,

    val trainNumber: String? = null,

    val reservation: String? = null,

    val wagon: String? = null,

    val seat: String? = null,

    val departureCity: City? = null,

    val departureStation: TrainStation? = null,

    val departureAt: Date? = null,

    val arrivalCity: City? = null,

    val arrivalStation: TrainStation? = null,

    val arrivalAt: Date? = null
): Parcelable, ITravel {

    /**
     * Either may be null, in which case ITravel.durationMs is null.
     */
    override val startDate: Date? get() = departureAt
    override val endDate: Date? get() = arrivalAt

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(localId)
        out.writeString(remoteId)
        // Stored by enum name; CREATOR rebuilds it with valueOf, so the name read back must match
        // an existing constant.
        out.writeString(remoteSyncState.name)
        out.writeString(owner)
        out.writeString(trainNumber)
        out.writeString(reservation)
        out.writeString(wagon)
        out.writeString(seat)
        // Presence flag: 0 means null, and 1 means the city's own parcel data follows, which
        // CREATOR reads only when the flag is nonzero.
        if (departureCity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            departureCity.writeToParcel(out, flags)
        }
        if (departureStation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            departureStation.writeToParcel(out, flags)
        }
        // A null date is written and read back as null.
        out.writeSerializable(departureAt)
        if (arrivalCity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            arrivalCity.writeToParcel(out, flags)
        }
        if (arrivalStation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            arrivalStation.writeToParcel(out, flags)
        }
        out.writeSerializable(arrivalAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Train> {
            // Arguments follow writeToParcel's order exactly; any mismatch would shift every later
            // read.
            override fun createFromParcel(parcel: Parcel): Train = Train(
                parcel.readString(),
                parcel.readString(),
                TravelSyncState.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it != 0) City.CREATOR.createFromParcel(parcel) else null  },
                parcel.readInt().let { if (it != 0) TrainStation.CREATOR.createFromParcel(parcel) else null  },
                parcel.readSerializable() as Date?,
                parcel.readInt().let { if (it != 0) City.CREATOR.createFromParcel(parcel) else null  },
                parcel.readInt().let { if (it != 0) TrainStation.CREATOR.createFromParcel(parcel) else null  },
                parcel.readSerializable() as Date?,
            )

            // Used when Parcelable arrays are unpacked; the array starts filled with nulls.
            override fun newArray(size: Int): Array<Train?> {
                return arrayOfNulls(size)
            }
        }
    }
}
