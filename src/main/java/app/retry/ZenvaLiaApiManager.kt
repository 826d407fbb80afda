/*
 * Turns flows of Retrofit responses into flows of response bodies that fail on chosen HTTP codes,
 * and builds TravelApi clients from a base URL. Each RetryFlow re-types a response flow. On every
 * collect, its collector throws LvHttpException when the response code is in the set it holds, and
 * otherwise emits the body. The RetryOnHttpCodes handlers give true only for that exception, after
 * suspending. The gson field is shared state that RetrofitFactoryLambda reads through the manager
 * reference.
 */
package app.retry

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.LvHttpException
import com.galtaren.data.thv3.travel.zenvalia.entity.LvPageEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightAirportEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.hotel.LvHotelEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.train.LvTrainStationEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ZenvaLiaApiManager {

    /**
     * One Gson instance backs the converter of every TravelApi that RetrofitFactoryLambda builds,
     * so all of them parse JSON with the same settings.
     */
    private val gson = Gson()

    //region Flow Retry Strategies

    // Retries only on LvHttpException, after waiting delayDuration.
    private class RetryOnHttpCodesHandler(private val delayDuration: Long) {
        // The delay runs inside also, before the result is returned, so a caller acting on true
        // resumes only after delayDuration milliseconds. Example: delayDuration 2000 with
        // LvHttpException(503) suspends for two seconds and then gives true, while an IOException
        // gives false at once with no wait.
        suspend operator fun invoke(cause: Throwable): Boolean {
            return (cause is LvHttpException).also { shouldRetry ->
                if (shouldRetry) {
                    delay(delayDuration)
                }
            }
        }
    }

    private class FlightAirportsFlowProvider(
        private val flow: Flow<LvPageEntity<LvFlightAirportEntity>>,
        private val debugTag: String?,
        private val debugMessage: String?,
        private val firstArgument: Any?,
        private val secondArgument: Any?,
        private val thirdArgument: Any?
    ) {
        /**
         * Hands back the flow it was built with, unchanged.
         */
        operator fun invoke(
            debugMethod: (
                debugTag: String,
                message: String,
                throwable: Throwable?
            ) -> Unit
        ): Flow<LvPageEntity<LvFlightAirportEntity>> =
            flow
    }

    private class FlightAirportsRetryFlow(
        private val source: Flow<Response<LvPageEntity<LvFlightAirportEntity>>>,
        private val codes: Set<Int>
    ) : Flow<LvPageEntity<LvFlightAirportEntity>> {
        /**
         * Each call to collect starts a new collection of source through a fresh collector, so the
         * code check runs on every response. An exception thrown by that collector ends this
         * collection and propagates out of collect.
         */
        override suspend fun collect(collector: FlowCollector<LvPageEntity<LvFlightAirportEntity>>) {
            source.collect(FlightAirportsRetryCollector(collector, codes))
        }
    }

    // Fails with LvHttpException for the given HTTP codes, else passes the body on.
    private class FlightAirportsRetryCollector<T>(
        private val downstream: FlowCollector<T>,
        private val codes: Set<Int>
    ) : FlowCollector<Response<T>> {
        /**
         * Example: with codes {500, 503}, a response with code 503 throws LvHttpException(503) and
         * nothing reaches downstream, while a response with code 200 emits its body.
         */
        override suspend fun emit(value: Response<T>) {
            if (codes.contains(value.code())) {
                throw LvHttpException(value.code())
            }
            // The cast only re-types body() from T? to T. T is erased at runtime, so the cast
            // performs no type check of its own.
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value.body() as T)
        }
    }

    /**
     * Same rule as RetryOnHttpCodesHandler: true only for LvHttpException, given after
     * delayDuration milliseconds; false otherwise with no wait.
     */
    private class RetryOnHttpCodesHandlerCopy(private val delayDuration: Long) {
        suspend operator fun invoke(cause: Throwable): Boolean {
            return (cause is LvHttpException).also { shouldRetry ->
                if (shouldRetry) {
                    delay(delayDuration)
                }
            }
        }
    }

    private class HotelsFlowProvider(
        private val flow: Flow<List<LvHotelEntity>>,
        private val debugTag: String?,
        private val debugMessage: String?,
        private val firstArgument: Any?,
        private val secondArgument: Any?,
        private val thirdArgument: Any?
    ) {
        /**
         * Returns the stored hotels flow as it was given.
         */
        operator fun invoke(
            debugMethod: (
                debugTag: String,
                message: String,
                throwable: Throwable?
            ) -> Unit
        ): Flow<List<LvHotelEntity>> =
            flow
    }

    private class HotelsRetryFlow(
        private val source: Flow<Response<List<LvHotelEntity>>>,
        private val codes: Set<Int>
    ) : Flow<List<LvHotelEntity>> {
        /**
         * Wraps downstream in a HotelsRetryCollector for each collection of source, so a response
         * whose code is in codes ends that collection with LvHttpException.
         */
        override suspend fun collect(collector: FlowCollector<List<LvHotelEntity>>) {
            source.collect(HotelsRetryCollector(collector, codes))
        }
    }

    private class HotelsRetryCollector<T>(
        private val downstream: FlowCollector<T>,
        private val codes: Set<Int>
    ) : FlowCollector<Response<T>> {
        /**
         * A code in codes throws before emitting anything, and any other code passes its body on.
         */
        override suspend fun emit(value: Response<T>) {
            if (codes.contains(value.code())) {
                throw LvHttpException(value.code())
            }
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value.body() as T)
        }
    }

    private class HotelsErrorLogLambda : (String, String, Throwable?) -> Unit {
        /**
         * Matches the three-argument debug callback shape that the providers' invoke accepts. It
         * passes debugTag to p, and then the throwable and the message, in that order, to b.
         */
        override fun invoke(debugTag: String, message: String, e: Throwable?) {
            u80.a_2.a.p(debugTag).b(e, message)
        }
    }

    private class RetryOnHttpCodesHandlerSecond(private val delayDuration: Long) {
        /**
         * Same check as the other handlers: it suspends for delayDuration milliseconds only when
         * cause is LvHttpException.
         */
        suspend operator fun invoke(cause: Throwable): Boolean {
            return (cause is LvHttpException).also { shouldRetry ->
                if (shouldRetry) {
                    delay(delayDuration)
                }
            }
        }
    }

    private class RetryOnHttpCodesHandlerThird(private val delayDuration: Long) {
        /**
         * Same check again: the delay happens only on the path that returns true.
         */
        suspend operator fun invoke(cause: Throwable): Boolean {
            return (cause is LvHttpException).also { shouldRetry ->
                if (shouldRetry) {
                    delay(delayDuration)
                }
            }
        }
    }

    private class TrainStationsFlowProvider(
        private val flow: Flow<List<LvTrainStationEntity>>,
        private val debugTag: String?,
        private val debugMessage: String?,
        private val firstArgument: Any?,
        private val secondArgument: Any?,
        private val thirdArgument: Any?
    ) {
        /**
         * Returns the stored train station flow unchanged.
         */
        operator fun invoke(
            debugMethod: (
                debugTag: String,
                message: String,
                throwable: Throwable?
            ) -> Unit
        ): Flow<List<LvTrainStationEntity>> =
            flow
    }

    private class TrainStationsRetryFlow(
        private val source: Flow<Response<List<LvTrainStationEntity>>>,
        private val codes: Set<Int>
    ) : Flow<List<LvTrainStationEntity>> {
        override suspend fun collect(collector: FlowCollector<List<LvTrainStationEntity>>) {
            // A new TrainStationsRetryCollector is made per collection, so no state carries over
            // between collections.
            source.collect(TrainStationsRetryCollector(collector, codes))
        }
    }

    private class TrainStationsRetryCollector<T>(
        private val downstream: FlowCollector<T>,
        private val codes: Set<Int>
    ) : FlowCollector<Response<T>> {
        /**
         * A code in codes throws LvHttpException carrying that code. Any other code emits the body
         * downstream.
         */
        override suspend fun emit(value: Response<T>) {
            if (codes.contains(value.code())) {
                throw LvHttpException(value.code())
            }
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value.body() as T)
        }
    }

    private class TrainStationsErrorLogLambda : (String, String, Throwable?) -> Unit {
        override fun invoke(debugTag: String, message: String, e: Throwable?) {
            // Same forwarding as HotelsErrorLogLambda: the tag goes to p, then the throwable and
            // message go to b.
            u80.a_2.a.p(debugTag).b(e, message)
        }
    }

    private class CloseSessionLambda(
        private val closeSession: OkHttpClient
    ) : (TravelApi) -> Unit {
        /**
         * The TravelApi argument is not read. The safe call skips c() when f() returns null.
         */
        override fun invoke(it: TravelApi) {
            closeSession.f()?.c()
        }
    }

    private class ErrorLogLambda : (String, String, Throwable?) -> Unit {
        override fun invoke(debugTag: String, message: String, e: Throwable?) {
            // Logging callback with the same three-argument shape as the other error lambdas.
            u80.a_2.a.p(debugTag).b(e, message)
        }
    }

    private class RetrofitFactoryLambda(
        private val applicationService: OkHttpClient,
        private val apiManager: ZenvaLiaApiManager
    ) : Function1<String, TravelApi> {
        /**
         * Builds a new Retrofit and TravelApi on each call, sharing the given OkHttpClient and the
         * manager's Gson. baseUrl must be set before build(), or Retrofit throws
         * IllegalStateException. A base URL with a path must end in a slash, or baseUrl throws
         * IllegalArgumentException.
         */
        override fun invoke(baseUrl: String): TravelApi {
            val gson = apiManager.gson
            return Retrofit.Builder()
                .addCallAdapterFactory(i80.h_2.e(f10.a_2.c()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(applicationService)
                .build()
                .create(TravelApi::class.java)
        }
    }

//endregion
}
