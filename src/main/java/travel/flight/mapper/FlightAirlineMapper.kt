/*
 * Converts an airline entity into a FlightAirline, requiring an IATA code and keeping the ICAO
 * code optional. Any exception during mapping surfaces as ApplicationException.
 */
package travel.flight.mapper

import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightsAirlineEntity
import com.galtaren.data.thv3.travel.model.FlightAirline
import error2.ApplicationException

internal class FlightAirlineMapper() {
    @Throws(ApplicationException::class)
    fun toFlightAirline(lvFlightsAirlineEntity: LvFlightsAirlineEntity): FlightAirline {
        return try {
            FlightAirline(
                name = lvFlightsAirlineEntity.name,
                fsCode = lvFlightsAirlineEntity.code,
                iata = FlightAirline.Iata(
                    code = lvFlightsAirlineEntity.iata ?: throw NoSuchFieldException("iata")
                ),
                icao = lvFlightsAirlineEntity.icao?.let { icao ->
                    FlightAirline.Icao(code = icao)
                }
            )
        } catch (e: Exception) {
            // The caught exception, such as the NoSuchFieldException raised for a missing IATA
            // code, is not attached as a cause.
            throw ApplicationException()
        }
    }
}
