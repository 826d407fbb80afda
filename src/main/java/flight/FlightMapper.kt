package flight

import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.FlightAirline
import error2.ApplicationException
import java.time.OffsetDateTime
import travel.itinerary.FlightEntity

class FlightMapper(private val airportMapper: FlightAirportMapper) {

    /**
     * Only the first traveler's name and seat are used. For example, flightCode "af1234" gives
     * airline "AF" and flight number "1234". Any failure while mapping surfaces as a bare
     * ApplicationException.
     */
    @Throws(ApplicationException::class)
    fun toFlight(sfeirFlightEntity: FlightEntity): Flight =
            try {
                with(sfeirFlightEntity) {
                    // deskClass is always left null here.
                    Flight(
                            booking = booking,
                            userFullName = travelers?.firstOrNull()?.name,
                            // Airline code is the part before the first digit, flight number the rest
                            airline = flightCode?.takeWhile { !it.isDigit() }?.let { FlightAirline(iata = FlightAirline.Iata(it.uppercase())) },
                            flightNumber = flightCode?.dropWhile { !it.isDigit() }?.trim(),
                            departureTime = OffsetDateTime.parse(departure?.dateTime)?.toZonedDateTime(),
                            arrivalTime = OffsetDateTime.parse(arrival?.dateTime)?.toZonedDateTime(),
                            departure = departure?.let { airportMapper.toFlightAirport(it) },
                            arrival = arrival?.let { airportMapper.toFlightAirport(it) },
                            deskClass = null,
                            seat = travelers?.firstOrNull()?.seat?.uppercase()
                    )
                }
            } catch (e: Exception) {
                throw ApplicationException()
            }
}
