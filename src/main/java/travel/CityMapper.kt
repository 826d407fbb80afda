/*
 * Maps a stored city record to City, requiring name, address, latitude and longitude to be
 * present.
 */
package travel

import app.city.LvCityEntity
import com.galtaren.data.thv3.travel.model.City
import error2.ApplicationException

class CityMapper {

    @Throws(ApplicationException::class)
    fun toCity(lvCityEntity: LvCityEntity): City {
        try {
            val name = lvCityEntity.name ?: throw NoSuchFieldException("name")
            // The address keeps its whole text when the name is absent; e.g. name "Oslo", address
            // "Oslo, Main 1" gives "Main 1".
            return City(
                name = name,
                // The address without the leading city name and separators
                address = lvCityEntity.address
                    ?.substringAfter(name)
                    ?.trimStart(',', ' ') ?: throw NoSuchFieldException("address"),
                location = Pair(lvCityEntity.lat ?: throw NoSuchFieldException("lat"),
                    lvCityEntity.lng ?: throw NoSuchFieldException("lng")),
                countryCode = lvCityEntity.countryCode
            )
        } catch (e: Exception) {
            // Any failure, including a missing field, becomes an ApplicationException that does
            // not carry the original cause.
            throw ApplicationException()
        }
    }
}
