/*
 * Converts an airport entity into a FlightAirport, using its required code as the IATA code while
 * city and terminal pass through unchanged.
 */
package travel.flight.mapper

import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightAirportEntity
import com.galtaren.data.thv3.travel.model.FlightAirport
import error2.ApplicationException

internal class FlightAirportMapper() {
    @Throws(ApplicationException::class)
    fun toFlightAirport(lvFlightAirportEntity: LvFlightAirportEntity): FlightAirport {
        return try {
            FlightAirport(
                iata = FlightAirport.Iata(lvFlightAirportEntity.code ?: throw NoSuchFieldException("code")),
                city = lvFlightAirportEntity.city,
                terminal = lvFlightAirportEntity.terminal
            )
        } catch (e: Exception) {
            // A missing code raises NoSuchFieldException, which is replaced here with no cause
            // attached.
            throw ApplicationException()
        }
    }
}
