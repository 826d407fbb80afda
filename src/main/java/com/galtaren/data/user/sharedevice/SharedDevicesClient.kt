/*
 * Builds and caches Retrofit clients for the shared-devices registry and offers one blocking fetch
 * and two Rx calls on top of them. Each of the two services is rebuilt only when the requested
 * base URL differs from the one it was last built with; otherwise the cached instance is returned.
 * Both use an OkHttpClient derived from the injected one, with the caller's SSL settings and a
 * user-agent added. fetchWatchesOrNull goes through the plain service, while observeWatches and
 * registerWatch go through the scheduled one with a five-second timeout.
 */
package com.galtaren.data.user.sharedevice

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galtaren.android.arch.domain.UserAgentInterceptor
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.schedulers.Schedulers
import shared.devices.registry.SharedDevicesEntity
import shared.devices.registry.SharedDevicesRegisteredEntity
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class SharedDevicesClient(private val context: Context, private val baseOkHttpClient: OkHttpClient) {

    private lateinit var sharedDevicesService: SharedDevicesService
    /**
     * Null until the first createService call, which therefore always builds the service and
     * initialises the lateinit field above.
     */
    private var currentBaseUrl: String? = null

    // Kept apart from the plain service, which has no Rx call adapter
    private lateinit var scheduledSharedDevicesService: SharedDevicesService
    private var currentScheduledBaseUrl: String? = null

    private fun createService(
        baseUrl: String,
        sslSocketFactory: SSLSocketFactory,
        trustManager: X509TrustManager
    ): SharedDevicesService {
        // A later call with the same baseUrl returns the cached service even if it passes a
        // different SSL socket factory or trust manager.
        if (baseUrl != currentBaseUrl) {
            val retrofitBuilder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
            val retrofit = retrofitBuilder
                .client(createHttpClient(sslSocketFactory, trustManager))
                .build()
            currentBaseUrl = baseUrl
            sharedDevicesService = retrofit.create(SharedDevicesService::class.java)
        }
        return sharedDevicesService
    }

    private fun createServiceWithScheduler(
        baseUrl: String,
        sslSocketFactory: SSLSocketFactory,
        trustManager: X509TrustManager
    ): SharedDevicesService {
        if (baseUrl != currentScheduledBaseUrl) {
            // Lenient parsing accepts slightly malformed JSON responses that the plain service's
            // default Gson would reject.
            val gson = GsonBuilder().setLenient().create()
            val retrofitBuilder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
            // Requests are subscribed on Schedulers.io(), so callers need no subscribeOn.
            retrofitBuilder.addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
            )
            val retrofit = retrofitBuilder
                .client(createHttpClient(sslSocketFactory, trustManager))
                .build()
            currentScheduledBaseUrl = baseUrl
            scheduledSharedDevicesService = retrofit.create(SharedDevicesService::class.java)
        }
        return scheduledSharedDevicesService
    }

    private fun createHttpClient(
        sslSocketFactory: SSLSocketFactory,
        trustManager: X509TrustManager
    ): OkHttpClient {
        // newBuilder keeps the base client's configuration and shares its connection pool and
        // dispatcher, then adds the TLS setup and user-agent handling.
        return baseOkHttpClient.newBuilder()
            .sslSocketFactory(sslSocketFactory, trustManager)
            .setDefaultUserAgent(context)
            .addInterceptor(UserAgentInterceptor(context))
            .build()
    }

    suspend fun fetchWatchesOrNull(
        baseUrl: String,
        sslSocketFactory: SSLSocketFactory,
        trustManager: X509TrustManager
    ): SharedDevicesEntity? {
        val service = createService(baseUrl, sslSocketFactory, trustManager)
        // execute runs the request synchronously on the calling thread; a network failure throws,
        // while an HTTP error status leads to null.
        val deviceEntities = service.fetchWatches().execute()
        return if (deviceEntities.isSuccessful) {
            deviceEntities.body()
        } else {
            null
        }
    }

    fun observeWatches(
        baseUrl: String,
        sslSocketFactory: SSLSocketFactory,
        trustManager: X509TrustManager
    ): Single<SharedDevicesEntity> {
        val service = createServiceWithScheduler(baseUrl, sslSocketFactory, trustManager)
        // If no response arrives in time, the Single fails with a TimeoutException rather than
        // emitting a value.
        return service.observeWatches().timeout(5, TimeUnit.SECONDS)
    }

    fun registerWatch(
        baseUrl: String,
        sslSocketFactory: SSLSocketFactory,
        trustManager: X509TrustManager,
        watchSN: SharedDevicesService.WatchWaitingRegistrationBody
    ): Single<SharedDevicesRegisteredEntity> {
        val service = createServiceWithScheduler(baseUrl, sslSocketFactory, trustManager)
        // Unlike observeWatches, a timeout here emits SharedDevicesRegisteredEntity(false) instead
        // of an error, so subscribers get a value after five seconds at most.
        return service.registerWatch(watchSN)
            .timeout(
                5,
                TimeUnit.SECONDS,
                Single.just(SharedDevicesRegisteredEntity(false))
            )
    }

    companion object
}
