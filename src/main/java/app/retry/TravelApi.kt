/*
 * Retrofit description of a travel HTTP API covering cities, train stations, airlines, flights,
 * airports and hostels. Every call is a suspend function that sends a locale query and asks for
 * JSON. Each returns a Response, so an error status reaches callers as a Response they must check
 * rather than as an exception.
 */
package app.retry

import app.city.LvCityEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.LvPageEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightAirportEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightsAirlineEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.hotel.LvHotelEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.train.LvTrainStationEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TravelApi {
    /**
     * Retrofit leaves out any query parameter whose value is null, so a null searchTerm sends no
     * search term at all.
     */
    @GET("api/maps/cities")
    @Headers("Accept: application/json")
    suspend fun getCities(
        @Query("locale") locale: String,
        @Query("searchTerm") searchTerm: String?
    ): Response<List<LvCityEntity>>

    @GET("api/maps/train-stations")
    @Headers("Accept: application/json")
    suspend fun getTrainStations(
        @Query("locale") locale: String,
        @Query("location") location: String?,
        @Query("searchTerm") searchTerm: String?
    ): Response<List<LvTrainStationEntity>>

    /**
     * Paged endpoint where page and pageSize are optional and the body comes wrapped in
     * LvPageEntity rather than as a bare list.
     */
    @GET("api/flights/airlines")
    @Headers("Accept: application/json")
    suspend fun getAirlines(
        @Query("locale") locale: String,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("searchTerm") searchTerm: String?
    ): Response<LvPageEntity<LvFlightsAirlineEntity>>

    /**
     * The five path values are placed into the URL in order, so a flight is found by airline code,
     * flight number and a date given as separate year, month and day numbers.
     */
    @GET("api/flights/{airlineCode}/{flightNumber}/{year}/{month}/{day}")
    @Headers("Accept: application/json")
    suspend fun getFlights(
        @Path("airlineCode") airlineCode: String,
        @Path("flightNumber") flightNumber: String,
        @Path("year") year: Int,
        @Path("month") month: Int,
        @Path("day") day: Int,
        @Query("locale") locale: String
    ): Response<List<LvFlightEntity>>

    @GET("api/flights/airports")
    @Headers("Accept: application/json")
    suspend fun getAirports(
        @Query("locale") locale: String,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("searchTerm") searchTerm: String?
    ): Response<LvPageEntity<LvFlightAirportEntity>>

    /**
     * The parameter carrierCode goes out under the query name airlineCode and is left out when
     * null.
     */
    @GET("api/flights/from/{departure}/to/{arrival}/{year}/{month}/{day}")
    @Headers("Accept: application/json")
    suspend fun searchFlights(
        @Path("departure") departure: String,
        @Path("arrival") arrival: String,
        @Path("year") year: Int,
        @Path("month") month: Int,
        @Path("day") day: Int,
        @Query("locale") locale: String,
        @Query("airlineCode") carrierCode: String?
    ): Response<List<LvFlightEntity>>

    /**
     * Takes page and pageSize like the paged endpoints but returns a plain list. countryCode is
     * sent as the country query.
     */
    @GET("api/maps/hostels")
    @Headers("Accept: application/json")
    suspend fun getHostels(
        @Query("locale") locale: String,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("location") location: String?,
        @Query("country") countryCode: String?,
        @Query("searchTerm") searchTerm: String?
    ): Response<List<LvHotelEntity>>
}
