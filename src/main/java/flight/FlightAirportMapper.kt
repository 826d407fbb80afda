/*
 * Converts a received FlightAirportEntity into a FlightAirport, and a FlightAirport plus an
 * optional time into a PostFlightAirportEntity. Both methods turn any exception into a new
 * ApplicationException without the cause.
 */
package flight

import app.convert.asDateTimeEntity
import app.flight.FlightAirportEntity
import app.flight.PostFlightAirportEntity
import com.galtaren.data.thv3.travel.model.FlightAirport
import error2.ApplicationException
import java.time.ZonedDateTime

class FlightAirportMapper {

    @Throws(ApplicationException::class)
    fun toFlightAirport(sfeirFlightAirportEntity: FlightAirportEntity): FlightAirport =
            try {
                // A null code makes the airport invalid: NoSuchFieldException is thrown and then
                // replaced by ApplicationException below, while city, terminal and gate may stay
                // null.
                with(sfeirFlightAirportEntity) {
                    FlightAirport(
                            iata = code?.let { FlightAirport.Iata(it) } ?: throw NoSuchFieldException("departure.code"),
                            city = city,
                            terminal = terminal,
                            gate = gate
                    )
                }
            } catch (e: Exception) {
                throw ApplicationException()
            }

    @Throws(ApplicationException::class)
    fun toAirportEntity(flightAirport: FlightAirport, dateTime: ZonedDateTime?): PostFlightAirportEntity {
        // A FlightAirport without iata gives a null code here, whereas toFlightAirport rejects a
        // missing code.
        try {
            // A null dateTime gives a null entity date. Otherwise the date is formatted with
            // asDateTimeEntity.
            return PostFlightAirportEntity(
                    city = flightAirport.city,
                    code = flightAirport.iata?.code,
                    terminal = flightAirport.terminal,
                    gate = flightAirport.gate,
                    dateTime = dateTime?.asDateTimeEntity()
            )
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }
}
