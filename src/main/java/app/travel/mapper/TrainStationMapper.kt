/*
 * Converts between itinerary station entities and the TrainStation and City models in both
 * directions. Each method rethrows any failure, such as a requireNotNull on a missing coordinate,
 * as a new ApplicationException.
 */
package app.travel.mapper

import app.convert.asCoordinatesEntity
import app.convert.asDateTimeEntity
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.TrainStation
import error2.ApplicationException
import zenlenia.entity.SfeirTrainStationEntity
import java.util.Date

class TrainStationMapper {

    /**
     * Location is null when the entity has no coordinates. Once coordinates exist, both latitude
     * and longitude must be present.
     */
    fun toTrainStation(sfeirTrainStationEntity: SfeirTrainStationEntity): TrainStation {
        try {
            return TrainStation(
                name = sfeirTrainStationEntity.stationName,
                city = sfeirTrainStationEntity.city,
                location = sfeirTrainStationEntity.coordinates?.let { coordinateEntity ->
                    requireNotNull(coordinateEntity.latitude) to requireNotNull(coordinateEntity.longitude)
                }
            )
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }

    /**
     * Returns null when the entity has no city name. With a city name, the coordinates and both of
     * their components are required.
     */
    fun toCity(sfeirTrainStationEntity: SfeirTrainStationEntity): City? {
        try {
            return sfeirTrainStationEntity.city?.let { cityName ->
                City(
                    name = cityName,
                    location = with(sfeirTrainStationEntity) {
                        requireNotNull(coordinates).let { coordinates ->
                            requireNotNull(coordinates.latitude) to requireNotNull(coordinates.longitude)
                        }
                    }
                )
            }
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }

    /**
     * The station's own city is used unless it is null or empty; otherwise the given City's name
     * is used. For example, an empty station city with a City named Lyon gives Lyon.
     */
    fun toEntity(trainStation: TrainStation, dateTime: Date?, city: City?): SfeirTrainStationEntity {
        try {
            return SfeirTrainStationEntity(
                dateTime?.asDateTimeEntity(),
                if (!trainStation.city.isNullOrEmpty()) trainStation.city else city?.name,
                trainStation.location?.asCoordinatesEntity(),
                trainStation.name,
            )
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }

}
