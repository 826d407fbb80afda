/*
 * Wraps a Retrofit travel API, rebuilt per environment URL, into cold flows that each make one
 * request for cities, flights, airlines, airports, hotels or train stations. Every public method
 * takes the same path. A callbackFlow sends the single Response and closes. retryOnServerErrors
 * turns a 5xx into an HttpException and runs the request once more. debug logs each step and
 * rethrows failures, and filterNotNull drops responses without a body. The API object is looked up
 * through apiCache on each request, so a request made after the environment changes goes to the
 * new URL.
 */
package app.retry

import android.util.Log
import app.city.LvCityEntity
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.utils.KeyedInstance
import com.galtaren.data.thv3.travel.zenvalia.entity.LvPageEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightAirportEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightsAirlineEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.hotel.LvHotelEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.train.LvTrainStationEntity
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Nothing is sent until a returned flow is collected, and each collection, and each retry of it,
 * performs a new request.
 */
class ZenvaLiaApiManager(
    baseOkHttpClient: OkHttpClient,
    private val envEngine: EnvironmentStore,
) {
    /**
     * Every Retrofit instance this manager builds shares this one object through its Gson
     * converter.
     */
    private val gson = Gson()

    // One API instance per environment URL.
    private val apiCache = KeyedInstance(
        keyGetter = {
            EnvironmentEndpoints.lvConnectUrlFor(envEngine.currentEnvironment)
        },
        onInstanceReleased = { _, _ ->
            baseOkHttpClient.connectionPool.evictAll()
        },
        instanceCreator = { _ ->
            Retrofit.Builder()
                .run {
                    // The base URL comes from reading the current environment again, because the
                    // key argument passed to instanceCreator is ignored.
                    baseUrl(EnvironmentEndpoints.lvConnectUrlFor(envEngine.currentEnvironment))
                    client(baseOkHttpClient)
                    // Retrofit tries converter factories in the order they were added, so types
                    // the scalars factory handles, such as String, never reach Gson, and every
                    // other body is parsed by Gson.
                    addConverterFactory(ScalarsConverterFactory.create())
                    addConverterFactory(GsonConverterFactory.create(gson))
                    build().create(TravelApi::class.java)
                }
        }
    )

    /**
     * This is a getter, not a stored value, so each access asks apiCache for the instance keyed by
     * the current environment URL.
     */
    private val instance get() = apiCache.instance

    /**
     * Unwraps the response body. Responses with a 5xx code fail the flow,
     * which is then retried once.
     */
    private fun <T> Flow<Response<T>>.retryOnServerErrors(): Flow<T?> {
        // Every status from 500 to 599 inclusive counts as a server error.
        val codes = (500..599).toSet()
        return map { response ->
            if (response.code() in codes) throw HttpException(response)
            // For a non-5xx code the body can be null, for example on a 404, since Retrofit gives
            // no body for unsuccessful responses. Such a null is not retried, and filterNotNull
            // removes it later, which leaves the flow empty.
            response.body()
        }.retry(1L) { cause ->
            delay(0L)
            // Only an HttpException, which here means a 5xx thrown by the map above, leads to the
            // single retry, while network or parsing failures propagate at once. For example, 503
            // followed by 200 emits the second body, and 503 twice fails with the second
            // HttpException.
            cause is HttpException
        }
    }

    /** Logs subscription, emissions, completion and errors of the flow. */
    private fun <T> Flow<T>.debug(
        name: String,
        args: Array<Pair<String, Any?>>,
        kind: String,
        typeName: String,
    ): Flow<T> {
        // Each prefix is built once per flow from the method name, arguments, kind and type name,
        // not once per event.
        val subscribed = flowDebugImplDefaultMessagePrefix(name, args, kind, typeName) + "subscribed"
        val emitted = flowDebugImplDefaultMessagePrefix(name, args, kind, typeName) + "emitted "
        val completion = flowDebugImplDefaultMessagePrefix(name, args, kind, typeName) + "completion "
        val error = flowDebugImplDefaultMessagePrefix(name, args, kind, typeName) + "error "
        // onCompletion receives null on normal completion and the exception otherwise, so
        // "completion null" in the log marks success.
        return onStart { Log.d("ZenvaLiaApiManager", subscribed) }
            .onEach { Log.d("ZenvaLiaApiManager", emitted + it) }
            .onCompletion { Log.d("ZenvaLiaApiManager", completion + it) }
            .catch {
                // The error is logged and then rethrown, so the collector still receives the
                // failure instead of it being swallowed here.
                Log.e("ZenvaLiaApiManager", error + it, it)
                throw it
            }
    }

    @Suppress("CheckResult")
    @Throws(LvTimeoutException::class)
    fun getCities(
        locale: String,
        query: String,
    ): Flow<List<LvCityEntity>> {
        // debug is applied after the retry, so only the final failure is logged as an error, and
        // before filterNotNull, so a missing body shows up in the log as "emitted null".
        return callbackFlow {
            // trySend queues the one Response in the channel buffer without suspending, and a
            // blank or whitespace-only query is passed as null.
            trySend(
                instance.getCities(locale, query.takeIf { !it.isBlank() })
            )
            close()
            // callbackFlow needs awaitClose at the end of its block or it fails with
            // IllegalStateException, and because close() has already run, this returns at once.
            awaitClose()
        }.retryOnServerErrors()
            .debug(::getCities.name,
                arrayOf("locale" to locale, "searchTerm" to query),
                "Flow",
                List::class.java.simpleName,
            )
            .filterNotNull()
    }

    @Suppress("CheckResult")
    @Throws(LvTimeoutException::class)
    fun listFlightsAtDate(
        locale: String,
        departure: String,
        arrival: String,
        year: Int,
        month: Int,
        day: Int,
        carrierCode: String?
    ): Flow<List<LvFlightEntity>> {
        return callbackFlow {
            // carrierCode is forwarded as given, including null, together with the date split into
            // year, month and day.
            trySend(instance.searchFlights(departure, arrival, year, month, day, locale, carrierCode))
            close()
            awaitClose()
        }.retryOnServerErrors()
            .debug(::listFlightsAtDate.name,
                arrayOf("departure" to departure, "arrival" to arrival, "year" to year, "month" to month, "day" to day, "locale" to locale, "carrierCode" to carrierCode),
                "Flow",
                List::class.java.simpleName,
            )
            .filterNotNull()
    }

    @Suppress("CheckResult")
    @Throws(LvTimeoutException::class)
    fun listFlightsForCarrierAndFlightNumberAtDate(
        locale: String,
        airlineCode: String,
        flightNumber: String,
        year: Int,
        month: Int,
        day: Int
    ): Flow<List<LvFlightEntity>> {
        return callbackFlow {
            // The same one-shot pattern as getCities applies, with the airline code and flight
            // number selecting the flights.
            trySend(instance.getFlights(airlineCode, flightNumber, year, month, day, locale))
            close()
            awaitClose()
        }.retryOnServerErrors()
            .debug(::listFlightsForCarrierAndFlightNumberAtDate.name,
                arrayOf("airlineCode" to airlineCode, "flightNumber" to flightNumber, "year" to year, "month" to month, "day" to day, "locale" to locale),
                "Flow",
                List::class.java.simpleName,
            )
            .filterNotNull()
    }

    @Suppress("CheckResult")
    @Throws(LvTimeoutException::class)
    fun getFlightAirlines(
        locale: String,
        pageIndex: Int,
        pageSize: Int,
        searchTerm: String?,
    ): Flow<LvPageEntity<LvFlightsAirlineEntity>> {
        return callbackFlow {
            // A null, empty or blank search term is always sent as null.
            trySend(instance.getAirlines(locale, pageIndex, pageSize, searchTerm.takeIf { !it.isNullOrBlank() }))
            close()
            awaitClose()
        }.retryOnServerErrors()
            .debug(::listFlightsAtDate.name,
                arrayOf("locale" to locale, "pageIndex" to pageIndex, "pageSize" to pageSize, "searchTerm" to searchTerm),
                "Flow",
                LvPageEntity::class.java.simpleName,
            )
            .filterNotNull()
    }

    @Suppress("CheckResult")
    @Throws(LvTimeoutException::class)
    fun getFlightAirports(
        locale: String,
        pageIndex: Int,
        pageSize: Int,
        searchTerm: String?,
    ): Flow<LvPageEntity<LvFlightAirportEntity>> {
        return callbackFlow {
            // searchTerm is forwarded unchanged here, including blank values.
            trySend(instance.getAirports(locale, pageIndex, pageSize, searchTerm))
            close()
            awaitClose()
        }.retryOnServerErrors()
            .debug(::listFlightsAtDate.name,
                arrayOf("locale" to locale, "pageIndex" to pageIndex, "pageSize" to pageSize, "searchTerm" to searchTerm),
                "Flow",
                LvPageEntity::class.java.simpleName,
            )
            .filterNotNull()
    }

    // The location is sent as "first,second" when present.
    @Suppress("CheckResult")
    @Throws(LvTimeoutException::class)
    fun getHotels(
        locale: String,
        pageIndex: Int,
        pageSize: Int,
        location: Pair<Double, Double>?,
        countryCode: String?,
        query: String,
    ): Flow<List<LvHotelEntity>> {
        return callbackFlow {
            // The location (48.1, 11.5), for example, becomes "48.1,11.5" through toList and
            // joinToString, and a null location stays null.
            trySend(
                instance.getHostels(
                    locale = locale,
                    page = pageIndex,
                    pageSize = pageSize,
                    location = location?.toList()?.joinToString(","),
                    countryCode = countryCode,
                    searchTerm = query.takeIf { !it.isBlank() },
                )
            )
            close()
            awaitClose()
        }.retryOnServerErrors()
            .debug(::getHotels.name,
                arrayOf("pageIndex" to pageIndex, "pageSize" to pageSize, "query" to query),
                "Flow",
                List::class.java.simpleName,
            )
            .filterNotNull()
    }

    @Suppress("CheckResult")
    @Throws(LvTimeoutException::class)
    fun getTrainStations(
        locale: String,
        location: Pair<Double, Double>?,
        searchTerm: String?,
    ): Flow<List<LvTrainStationEntity>> {
        return callbackFlow {
            trySend(
                instance.getTrainStations(
                    locale = locale,
                    location = location?.toList()?.joinToString(","),
                    searchTerm = searchTerm.takeIf { !it.isNullOrBlank() },
                )
            )
            close()
            awaitClose()
        }.retryOnServerErrors()
            .debug(::getTrainStations.name,
                arrayOf("locale" to locale, "location" to location, "searchTerm" to searchTerm),
                "Flow",
                List::class.java.simpleName,
            )
            .filterNotNull()
    }
}
