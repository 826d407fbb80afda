/*
 * Exposes travel searches (flights, cities, airlines, airports, hotels, train stations) by
 * forwarding each call unchanged to ZenvaLiaBusinessHelper and returning its Flow. No filtering,
 * mapping, paging logic or threading happens here, so the results, errors and collection behaviour
 * are all the helper's. The internal constructor means instances can only be built inside this
 * module.
 */
package travel.data

import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.FlightAirline
import com.galtaren.data.thv3.travel.model.FlightAirport
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.PagedData
import com.galtaren.data.thv3.travel.model.TrainStation
import java.util.Date
import kotlinx.coroutines.flow.Flow
import zenvalia.business.ZenvaLiaBusinessHelper

class TravelSearchService internal constructor(private val zenvaLiaBusinessHelper: ZenvaLiaBusinessHelper) {
    /**
     * A null airline is passed through as is.
     */
    fun searchFlights(departure: String, arrival: String, date: Date, airline: String?): Flow<List<Flight>> = zenvaLiaBusinessHelper.listFlightsAtDate(departure, arrival, date, airline)

    /**
     * Looks a flight up by carrier code and flight number instead of route.
     */
    fun searchFlightByNumber(airlineCode: String, flightNumber: String, date: Date): Flow<List<Flight>>  = zenvaLiaBusinessHelper.listFlightsForCarrierAndFlightNumberAtDate(airlineCode, flightNumber, date)

    /**
     * Unlike the paged searches below, no page index or size is sent; only the query reaches the
     * helper.
     */
    fun searchCities(query: String): Flow<PagedData<City>> = zenvaLiaBusinessHelper.searchCities(query)

    /**
     * Page index and size reach the helper unchecked, and a null query is forwarded as null.
     */
    fun searchAirlines(pageIndex: Int, pageSize: Int, query: String?): Flow<PagedData<FlightAirline>> = zenvaLiaBusinessHelper.searchFlightAirlines(pageIndex, pageSize, query)

    fun searchAirports(pageIndex: Int, pageSize: Int, query: String?): Flow<PagedData<FlightAirport>> = zenvaLiaBusinessHelper.searchFlightAirports(pageIndex, pageSize, query)

    fun searchHotels(pageIndex: Int, pageSize: Int, city: City?, query: String): Flow<PagedData<Hotel>> = zenvaLiaBusinessHelper.searchHotels(pageIndex, pageSize, city, query)

    /**
     * The optional location pair and query are forwarded as they are, with no paging arguments.
     */
    fun searchTrainStations(location: Pair<Double, Double>?, query: String?): Flow<PagedData<TrainStation>> = zenvaLiaBusinessHelper.searchTrainStations(location, query)

}
