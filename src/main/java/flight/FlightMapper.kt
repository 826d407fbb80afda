/*
 * Maps a received SfeirFlightEntity into the travel Flight model, using FlightAirportMapper for
 * the departure and arrival airports. Any failure, including an airport without a code or a bad
 * date, ends as a new ApplicationException.
 */
package flight

import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.FlightAirline
import error2.ApplicationException
import java.time.OffsetDateTime
import travel.itinerary.SfeirFlightEntity

class FlightMapper(private val airportMapper: FlightAirportMapper) {

    @Throws(ApplicationException::class)
    fun toFlight(sfeirFlightEntity: SfeirFlightEntity): Flight =
            try {
                with(sfeirFlightEntity) {
                    // Example: flightCode "af1234" gives airline "AF" and number "1234", and a
                    // code with no digit gives the whole code as airline and an empty number.
                    // Owner and seat come from the first traveler only. Dates must be ISO-8601
                    // with an offset, or parse throws.
                    Flight(
                            remoteId = booking,
                            owner = travelers?.firstOrNull()?.name,
                            // Airline code is the part before the first digit, flight number the rest
                            flightAirline = flightCode?.takeWhile { !it.isDigit() }?.let { FlightAirline(iata = FlightAirline.Iata(it.uppercase())) },
                            flightNumber = flightCode?.dropWhile { !it.isDigit() }?.trim(),
                            departureAt = departure?.dateTime?.let { OffsetDateTime.parse(it) }?.toZonedDateTime(),
                            arrivalAt = arrival?.dateTime?.let { OffsetDateTime.parse(it) }?.toZonedDateTime(),
                            departureAirport = departure?.let { airportMapper.toFlightAirport(it) },
                            arrivalAirport = arrival?.let { airportMapper.toFlightAirport(it) },
                            seat = travelers?.firstOrNull()?.seat?.uppercase()
                    )
                }
            } catch (e: Exception) {
                throw ApplicationException()
            }
}
