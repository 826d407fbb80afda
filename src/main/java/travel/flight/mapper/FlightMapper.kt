package travel.flight.mapper

import app.convert.parseDateTime
import app.convert.toZonedDateTime
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import com.galtaren.data.thv3.travel.model.Flight
import error2.ApplicationException
import java.util.TimeZone

internal class FlightMapper(
    private val lvFlightAirportMapper: FlightAirportMapper,
    private val lvFlightAirlineMapper: FlightAirlineMapper,
) {

    @Throws(ApplicationException::class)
    @Suppress("ThrowsCount")
    fun toFlight(lvFlightEntity: LvFlightEntity): Flight {
        // Carrier, departure and arrival are optional, but when present they must map. Any failure
        // in them or in date parsing fails the whole flight as an ApplicationException.
        return try {
            // Each timestamp is read in its own airport's zone. An unknown zone ID falls back to
            // GMT, as TimeZone.getTimeZone does.
            Flight(
                airline = lvFlightEntity.carrier?.let { airline ->
                    lvFlightAirlineMapper.toFlightAirline(lvFlightsAirlineEntity = airline)
                },
                flightNumber = lvFlightEntity.flightNumber,
                flightDeparture = lvFlightEntity.departure?.let { departure ->
                    lvFlightAirportMapper.toFlightAirport(lvFlightAirportEntity = departure)
                },
                departureDateTime = lvFlightEntity.departure?.timestamp?.parseDateTime(
                    timezone = TimeZone.getTimeZone(lvFlightEntity.departure?.timezone)
                )?.toZonedDateTime(
                    timezone = TimeZone.getTimeZone(lvFlightEntity.departure?.timezone)
                ),
                flightArrival = lvFlightEntity.arrival?.let { arrival ->
                    lvFlightAirportMapper.toFlightAirport(lvFlightAirportEntity = arrival)
                },
                arrivalDateTime = lvFlightEntity.arrival?.timestamp?.parseDateTime(
                    timezone = TimeZone.getTimeZone(lvFlightEntity.arrival?.timezone)
                )?.toZonedDateTime(
                    timezone = TimeZone.getTimeZone(lvFlightEntity.arrival?.timezone)
                ),
                localFlightUid = null
            )
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }
}
