/*
 * Converts a train-station entity into a TrainStation: it strips the city suffix from the name and
 * pairs lat and lng as the location. A null name, lat or lng, or any other failure, is rethrown as
 * ApplicationException.
 */
package app.travel2

import com.galtaren.data.thv3.travel.zenvalia.entity.train.LvTrainStationEntity
import com.galtaren.data.thv3.travel.model.TrainStation
import error2.ApplicationException

class TrainStationMapper {

    @Throws(ApplicationException::class)
    operator fun invoke(lvTrainStationEntity: LvTrainStationEntity): TrainStation {
        return try {
            lvTrainStationEntity.run {
                // Station name without the trailing city and separators; blank falls back to the city
                val trimmedName = (name?.removeSuffix(city.orEmpty())?.trimEnd(',', ' ')
                    ?: throw NoSuchFieldException("name")).ifBlank { null }
                // For example, name "Paris Nord, Paris" with city "Paris" gives name "Paris Nord".
                // A name equal to its city gives name city and city null.
                TrainStation(
                    name = trimmedName ?: city,
                    city = if (trimmedName != null) city else null,
                    location = (lat ?: throw NoSuchFieldException("lat")) to
                        (lng ?: throw NoSuchFieldException("lng"))
                )
            }
        } catch (exception: Exception) {
            throw ApplicationException()
        }
    }
}
