/*
 * Wraps the travel API manager so that every request carries the current locale tag and every
 * result arrives as domain models built by the injected mappers. Each public method takes the
 * manager's Flow and converts its emissions with Flow.map. Paged endpoints return page entities,
 * which mapEntityPage turns into PagedData. List endpoints are wrapped by mapListToPage as a
 * single page. Flight lookups split the Date into year, one-based month and day before calling the
 * manager.
 */
package zenvalia.business

import com.galtaren.android.arch.domain.extension.asCalendar
import com.galtaren.data.thv3.travel.zenvalia.entity.LvPageEntity
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.FlightAirline
import com.galtaren.data.thv3.travel.model.FlightAirport
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.HotelLocation
import com.galtaren.data.thv3.travel.model.PagedData
import com.galtaren.data.thv3.travel.model.TrainStation
import app.retry.ZenvaLiaApiManager
import app.travel2.TrainStationMapper
import travel.CityMapper
import travel.flight.mapper.FlightAirlineMapper
import travel.flight.mapper.FlightAirportMapper
import travel.flight.mapper.FlightMapper
import cymenix.HotelMapper
import vs.RegionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Calendar
import java.util.Date

internal class ZenvaLiaBusinessHelper(
    private val localeManager: RegionInfo,
    private val zenvaLiaApiManager: ZenvaLiaApiManager,
    private val lvFlightMapper: FlightMapper,
    private val lvFlightAirlineMapper: FlightAirlineMapper,
    private val lvFlightAirportMapper: FlightAirportMapper,
    private val lvTrainStationMapper: TrainStationMapper,
    private val lvHotelMapper: HotelMapper,
    private val lvCityEntityMapper: CityMapper
) {
    /**
     * The tag is read from localeManager on every access, so each request uses the value current
     * at call time rather than one fixed at construction.
     */
    private val localeTag: String
        get() = localeManager.getStringResource()

    // Maps the entities of a page, dropping those the mapper rejects; total falls back to the item count
    private inline fun <I : Any, O : Any> LvPageEntity<I>.mapEntityPage(mapper: (I) -> O?): PagedData<O> {
        // Rejected entities still count toward the fallback total: with start null, totalItems
        // null and three items of which one is rejected, the result has offset 0, two items and
        // totalItems 3.
        return PagedData(
            offset = start ?: 0,
            items = items?.mapNotNull(mapper) ?: emptyList(),
            totalItems = totalItems ?: items?.size ?: 0
        )
    }

    // Wraps a plain list as a single page starting at 0, dropping items the mapper rejects
    private inline fun <I : Any, O : Any> List<I>.mapListToPage(mapper: (I) -> O?): PagedData<O> {
        // The total is the input size before filtering, so five entities with one rejected give
        // four items and totalItems 5.
        return PagedData(
            offset = 0,
            items = mapNotNull(mapper),
            totalItems = size
        )
    }

    fun listFlightsAtDate(
        departure: String, arrival: String, date: Date, airline: String?
    ): Flow<List<Flight>> {
        val calendar = date.asCalendar
        // Calendar.MONTH counts from zero, so the +1 sends March as 3 rather than 2. Flights are
        // mapped with map rather than mapNotNull, so each entity yields exactly one Flight.
        return zenvaLiaApiManager.listFlightsAtDate(
            localeTag, departure, arrival,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH), airline
        ).map { flights ->
            flights.map(lvFlightMapper::toFlight)
        }
    }

    fun listFlightsForCarrierAndFlightNumberAtDate(
        airlineCode: String, flightNumber: String, date: Date
    ): Flow<List<Flight>> {
        val calendar = date.asCalendar
        // The date is split the same way as in listFlightsAtDate, with the month shifted to
        // one-based.
        return zenvaLiaApiManager.listFlightsForCarrierAndFlightNumberAtDate(
            localeTag, airlineCode, flightNumber,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        ).map { flights ->
            flights.map(lvFlightMapper::toFlight)
        }
    }

    fun searchCities(query: String): Flow<PagedData<City>> {
        // The cities endpoint takes no paging arguments, so the result is always a single page at
        // offset 0.
        return zenvaLiaApiManager.getCities(localeTag, query)
            .map { it.mapListToPage(lvCityEntityMapper::toCity) }
    }

    fun searchFlightAirlines(
        pageIndex: Int, pageSize: Int, query: String?
    ): Flow<PagedData<FlightAirline>> {
        // The page index and size are passed on unchanged; the resulting offset comes from the
        // entity's start field, not from pageIndex.
        return zenvaLiaApiManager.getFlightAirlines(localeTag, pageIndex, pageSize, query)
            .map { it.mapEntityPage(lvFlightAirlineMapper::toFlightAirline) }
    }

    fun searchFlightAirports(
        pageIndex: Int, pageSize: Int, query: String?
    ): Flow<PagedData<FlightAirport>> {
        return zenvaLiaApiManager.getFlightAirports(localeTag, pageIndex, pageSize, query)
            .map { it.mapEntityPage(lvFlightAirportMapper::toFlightAirport) }
    }

    fun searchHotels(
        pageIndex: Int, pageSize: Int, city: City?, query: String
    ): Flow<PagedData<Hotel>> {
        // With a null city, location and country code are sent as null and the fallbacks below add
        // nothing. An empty hotel city name counts as missing, so a hotel with city "" searched in
        // a city named Lyon ends up with "Lyon".
        return zenvaLiaApiManager.getHotels(
            localeTag, pageIndex, pageSize,
            city?.location, city?.countryCode, query
        ).map { it.mapListToPage(lvHotelMapper::toHotel) }
        // Missing hotel city name or coordinates are taken from the searched city
        .map { it.copy(
            items = it.items.map { hotel -> hotel.copy(
                location = HotelLocation.fromLocation(hotel.location).copy(
                    city = hotel.location?.city?.takeIf { it.isNotEmpty() } ?: city?.name,
                    coordinates = hotel.location?.coordinates ?: city?.location
                )
            ) }
        ) }
    }

    fun searchTrainStations(
        location: Pair<Double, Double>?, query: String?
    ): Flow<PagedData<TrainStation>> {
        // The location pair and query are passed through as given, and each station entity goes
        // through the mapper's invoke.
        return zenvaLiaApiManager.getTrainStations(localeTag, location, query)
            .map { it.mapListToPage(lvTrainStationMapper::invoke) }
    }
}
