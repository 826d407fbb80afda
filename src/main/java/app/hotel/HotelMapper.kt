/*
 * Converts a SfeirHotelEntity into a Hotel, and turns any failure during the conversion into an
 * ApplicationException.
 */
package app.hotel

import app.convert.asDate
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.HotelLocation
import com.galtaren.data.thv3.travel.model.TravelSyncState
import error2.ApplicationException
import travel.itinerary.SfeirHotelEntity

class HotelMapper {

    @Throws(ApplicationException::class)
    fun toHotel(sfeirHotelEntity: SfeirHotelEntity): Hotel {
        // Any exception inside, such as a requireNotNull failure or one from asDate, is replaced
        // by a new ApplicationException that does not carry the original.
        try {
            // The result has no local id and is marked PENDING for sync; owner is the first
            // traveler's name, null when the list is null or empty.
            return Hotel(
                localId = null,
                remoteId = sfeirHotelEntity.booking,
                remoteSyncState = TravelSyncState.PENDING,
                owner = sfeirHotelEntity.travelers?.firstOrNull()?.name,
                bookingReference = sfeirHotelEntity.hotelBookingId,
                location = sfeirHotelEntity.run {
                    HotelLocation(
                        address = address,
                        city = city,
                        coordinates = coordinates?.let {
                            // Coordinates are null only when absent; if present, a null latitude
                            // or longitude throws here.
                            requireNotNull(it.latitude).toDouble() to
                                    requireNotNull(it.longitude).toDouble()
                        }
                    )
                },
                hotelName = sfeirHotelEntity.hotelName,
                phone = sfeirHotelEntity.phone,
                checkIn = sfeirHotelEntity.checkIn?.asDate(),
                checkOut = sfeirHotelEntity.checkOut?.asDate()
            )
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }
}
