/*
 * Converts an itinerary train entity into a Train, taking passenger details from the first
 * traveler only. Stations, times and cities come from the departure and arrival entries through
 * TrainStationMapper. A missing part yields a null field. Any exception thrown during mapping,
 * including one from the station mapper, is replaced by a new ApplicationException.
 */
package app.travel.mapper

import app.convert.asDateTime
import com.galtaren.data.thv3.travel.model.Train
import error2.ApplicationException
import travel.itinerary.SfeirTrainEntity

class TrainMapper(private val sfeirTrainStationMapper: TrainStationMapper) {

    fun toTrain(sfeirTrainEntity: SfeirTrainEntity): Train {
        try {
            val booking = sfeirTrainEntity.booking
            val trainNumber = sfeirTrainEntity.trainNumber
            // A null or empty traveler list leaves the passenger, reservation, carriage and seat
            // all null.
            val firstTraveler = sfeirTrainEntity.travelers?.firstOrNull()
            val seatConfirmation = firstTraveler?.reservation
            val passengerName = firstTraveler?.name
            // The carriage value wins; wagon is used only when carriage is null.
            val carriage = firstTraveler?.carriage ?: firstTraveler?.wagon
            val passengerSeat = firstTraveler?.seat

            val departureStation = sfeirTrainEntity.departure
            val departureDateTime = departureStation?.dateTime?.asDateTime()
            // toCity throws when the station has a city but no coordinates, and the catch below
            // turns that into ApplicationException.
            val departureCity = departureStation?.let { sfeirTrainStationMapper.toCity(it) }

            val arrivalStation = sfeirTrainEntity.arrival
            val arrivalDateTime = arrivalStation?.dateTime?.asDateTime()
            val arrivalCity = arrivalStation?.let { sfeirTrainStationMapper.toCity(it) }
            return Train(
                null,
                remoteId = booking,
                trainNumber = trainNumber,
                owner = passengerName,
                reservation = seatConfirmation,
                departureStation = departureStation?.let { sfeirTrainStationMapper.toTrainStation(it) },
                departureAt = departureDateTime,
                departureCity = departureCity,
                arrivalStation = arrivalStation?.let { sfeirTrainStationMapper.toTrainStation(it) },
                arrivalAt = arrivalDateTime,
                arrivalCity = arrivalCity,
                wagon = carriage,
                seat = passengerSeat,
            )
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }

}
