/*
 * Maps a hotel entity to a Hotel model and requires latitude, longitude and name. Any exception
 * raised while mapping becomes an ApplicationException.
 */
package cymenix

import com.galtaren.data.thv3.travel.zenvalia.entity.hotel.LvHotelEntity
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.HotelLocation
import error2.ApplicationException

internal class HotelMapper {

    fun toHotel(lvHotelEntity: LvHotelEntity) = try {
        // The hotel name has the city removed from its end, then trailing commas and spaces are
        // trimmed. For example, "Grand Hotel, Paris" with city "Paris" becomes "Grand Hotel".
        Hotel(
            location = HotelLocation(
                address = lvHotelEntity.address,
                city = lvHotelEntity.city,
                coordinates = (
                    lvHotelEntity.lat?.toDouble() ?: throw NoSuchFieldException(
                        "lat"
                    )
                    ) to (
                    lvHotelEntity.lng?.toDouble() ?: throw NoSuchFieldException(
                        "lng"
                    )
                    )
            ),
            hotelName = lvHotelEntity.name?.removeSuffix(lvHotelEntity.city.orEmpty())?.run { trimEnd(',', ' ') }
                ?: throw NoSuchFieldException("name"),
            phone = lvHotelEntity.phone,
        )
    } catch (e: Exception) {
        // A null lat, lng or name throws NoSuchFieldException, which lands here; the new exception
        // is built without the caught one.
        throw ApplicationException()
    }
}
