/*
 * Models a hotel stay as a synced travel record: ITravel identity and sync fields plus booking
 * details, with check-in and check-out exposed as the stay's dates. The Parcelable pair writes and
 * reads the same values in one fixed order, so any field change must touch writeToParcel and
 * createFromParcel together.
 */
package com.galtaren.data.thv3.travel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Date

@Keep
data class Hotel(
    override val localId: String? = null,
    override val remoteId: String? = null,
    override val remoteSyncState: TravelSyncState = TravelSyncState.PENDING,
    override val owner: String? = null,
    val bookingReference: String? = null,
    val location: HotelLocation? = null,
    val hotelName: String? = null,
    val room: String? = null,
    val phone: String? = null,
    val checkIn: Date? = null,
    val checkOut: Date? = null
) : Parcelable, ITravel {
    /**
     * Maps the generic ITravel range onto the stay: endDate is checkOut and startDate is checkIn.
     */
    override val endDate: Date?
        get() = checkOut
    override val startDate: Date?
        get() = checkIn

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(localId)
        out.writeString(remoteId)
        // The enum travels as its name and is turned back with valueOf, so renaming a
        // TravelSyncState constant breaks reading parcels that carry the old name.
        out.writeString(remoteSyncState.name)
        out.writeString(owner)
        out.writeString(bookingReference)
        // A 0/1 marker comes before the nested location, and the reader checks it to decide
        // whether to call HotelLocation.CREATOR.
        if (location == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            location.writeToParcel(out, flags);
        }
        out.writeString(hotelName);
        out.writeString(room);
        out.writeString(phone);
        out.writeSerializable(checkIn)
        out.writeSerializable(checkOut)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Hotel> {
            override fun createFromParcel(parcel: Parcel): Hotel {
                return Hotel(
                    parcel.readString(),
                    parcel.readString(),
                    TravelSyncState.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else HotelLocation.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?
                )
            }

            override fun newArray(size: Int): Array<Hotel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
