/*
 * Builds a Flight from a flight entity, delegating carrier and airport conversion to the two
 * injected mappers. Departure and arrival timestamps become zoned date-times in each leg's own
 * time zone. An absent carrier, departure or arrival gives a null field rather than a failure. Any
 * exception thrown by a nested mapper or by time parsing becomes a single ApplicationException.
 */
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
        return try {
            // Each timestamp is parsed and converted using the zone named by its own leg; for an
            // unrecognised zone ID, TimeZone.getTimeZone falls back to GMT rather than failing.
            Flight(
                flightAirline = lvFlightEntity.carrier?.let { airline ->
                    lvFlightAirlineMapper.toFlightAirline(lvFlightsAirlineEntity = airline)
                },
                flightNumber = lvFlightEntity.flightNumber,
                departureAirport = lvFlightEntity.departure?.let { departure ->
                    lvFlightAirportMapper.toFlightAirport(lvFlightAirportEntity = departure)
                },
                departureAt = lvFlightEntity.departure?.timestamp?.parseDateTime(
                    zone = TimeZone.getTimeZone(lvFlightEntity.departure?.timezone)
                )?.toZonedDateTime(
                    timeZone = TimeZone.getTimeZone(lvFlightEntity.departure?.timezone)
                ),
                arrivalAirport = lvFlightEntity.arrival?.let { arrival ->
                    lvFlightAirportMapper.toFlightAirport(lvFlightAirportEntity = arrival)
                },
                arrivalAt = lvFlightEntity.arrival?.timestamp?.parseDateTime(
                    zone = TimeZone.getTimeZone(lvFlightEntity.arrival?.timezone)
                )?.toZonedDateTime(
                    timeZone = TimeZone.getTimeZone(lvFlightEntity.arrival?.timezone)
                ),
                localId = null
            )
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }
}
