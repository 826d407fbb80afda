package app.hotel

import app.convert.asDate
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.HotelLocation
import com.galtaren.data.thv3.travel.model.TravelSyncState
import error2.ApplicationException
import travel.itinerary.SfeirHotelEntity

class HotelMapper {

    @Throws(ApplicationException::class)
    fun toHotel(sfeirFlightEntity: SfeirHotelEntity): Hotel {
        // Any failure below, such as a null coordinate or a date conversion, becomes a plain
        // ApplicationException.
        try {
            // New hotels have no id yet and start in PENDING sync state.
            return Hotel(
                localId = null,
                remoteId = sfeirFlightEntity.booking,
                remoteSyncState = TravelSyncState.PENDING,
                owner = sfeirFlightEntity.travelers?.firstOrNull()?.name,
                bookingReference = sfeirFlightEntity.hotelBookingId,
                location = sfeirFlightEntity.run {
                    HotelLocation(
                        address = address,
                        city = city,
                        coordinates = coordinates?.let {
                            // A coords object with a null latitude or longitude throws here, not
                            // yielding null.
                            requireNotNull(it.latitude).toDouble() to
                                    requireNotNull(it.longitude).toDouble()
                        }
                    )
                },
                hotelName = sfeirFlightEntity.hotelName,
                phone = sfeirFlightEntity.phone,
                checkIn = sfeirFlightEntity.checkIn?.asDate(),
                checkOut = sfeirFlightEntity.checkOut?.asDate()
            )
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }
}
