/*
 * Plain JUnit checks, without Robolectric, of a mapper that turns lists of travels into JSON and
 * back, and of how a travel creation result becomes an error. Each round-trip test writes one
 * travel, reads the one-item list back, and checks that the fields it set survive.
 */
package travel.tr

import app.hotel.HotelMapper
import app.travel.mapper.TrainMapper
import app.travel.mapper.TrainStationMapper
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivity
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.FlightAirline
import com.galtaren.data.thv3.travel.model.FlightAirport
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.HotelLocation
import errors.TravelErrorException
import flight.FlightAirportMapper
import flight.FlightMapper
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import selbetia.ZenleNiaMapper

class TravelRoundTripTest {

    /**
     * Built from one mapper per travel kind (flight, train, hotel); the airport and station
     * mappers are also passed on their own.
     */
    private val mapper = ZenleNiaMapper(
        FlightMapper(FlightAirportMapper()), FlightAirportMapper(),
        TrainMapper(TrainStationMapper()), TrainStationMapper(), HotelMapper()
    )

    @Test
    fun hotelSentIsReadBackAsHotel() {
        // The two dates are 172,800,000 ms apart, which is two days, and checkOut must come back
        // equal as a Date.
        val hotel = Hotel(owner = "Ann", bookingReference = "B42", hotelName = "Sea",
            location = HotelLocation(city = "Nice", coordinates = 43.7 to 7.2),
            checkIn = Date(1_700_000_040_000), checkOut = Date(1_700_172_840_000))
        val back = mapper.fromJsonList(mapper.toJsonList(listOf(hotel))).single() as Hotel
        assertEquals("B42", back.bookingReference)
        assertEquals("Ann", back.owner)
        assertEquals(43.7 to 7.2, back.location?.coordinates)
        assertEquals(hotel.checkOut, back.checkOut)
    }

    /** A flight kept without its times is read back, not dropped from the trips. */
    @Test
    fun flightWithoutTimesIsReadBack() {
        val flight = Flight(flightAirline = FlightAirline(iata = FlightAirline.Iata("AF")), flightNumber = "1234",
            departureAirport = FlightAirport(FlightAirport.Iata("CDG")), arrivalAirport = FlightAirport(FlightAirport.Iata("JFK")))
        // Only the airline, number and airports are set, so departureAt must come back null rather
        // than as some default time.
        val back = mapper.fromJsonList(mapper.toJsonList(listOf(flight))).single() as Flight
        assertEquals("1234", back.flightNumber)
        assertEquals("CDG", back.departureAirport?.iata?.code)
        assertNull(back.departureAt)
    }

    @Test
    fun existingTravelErrorNeedsItsTravel() {
        val exists = TravelActivity.CreationError.TRAVEL_ALREADY_EXISTS
        val hotel = Hotel(bookingReference = "B1")
        // With a travel, TRAVEL_ALREADY_EXISTS becomes a TravelErrorException. Without one, the
        // same call throws IllegalArgumentException, which runCatching turns into a result that
        // can be checked.
        assertTrue(TravelActivity.TravelCreationResult(false, hotel, exists).toCreationError() is TravelErrorException)
        assertTrue(runCatching { TravelActivity.TravelCreationResult(false, null, exists).toCreationError() }
            .exceptionOrNull() is IllegalArgumentException)
    }
}
