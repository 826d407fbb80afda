/*
 * Prepares Retrofit builders for one backend, and both share a JSON converter that tolerates
 * unknown keys. createClient targets the api/ path, with RxJava 2 and 3 adapters on IO schedulers
 * and 30-second timeouts. createProgressClient targets the bare base URL, allows 600-second writes
 * and wraps each network response body so a listener sees download progress. Both derive a new
 * client from the caller's OkHttpClient via newBuilder and return unbuilt builders.
 */
package app.network2

import app.network2.ProgressResponseBody.ProgressListener
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * [baseUrl] is the backend of the current environment, ending with a slash.
 */
internal class ApiClientFactory(private val baseUrl: String) {
    /**
     * ignoreUnknownKeys lets responses carry fields the models lack; isLenient accepts relaxed
     * JSON syntax.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun createClient(baseOkHttpClient: OkHttpClient): Retrofit.Builder {
        // baseUrl already ends with a slash, so appending "api/" turns ".../" into ".../api/".
        // That keeps the trailing slash Retrofit requires.
        val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(
                json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            // The firmware update API (app.firmware2) answers in RxJava 3 types, on the same builder.
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(io.reactivex.rxjava3.schedulers.Schedulers.io()))
            .baseUrl(baseUrl + "api/")
            .client(baseOkHttpClient.newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build())
        return retrofitBuilder
    }

    fun createProgressClient(
        progressListener: ProgressListener,
        baseOkHttpClient: OkHttpClient
    ): Retrofit.Builder {
        // The RxJava 2 adapter gets no scheduler here, so calls run on whatever thread subscribes.
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .client(
                baseOkHttpClient.newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(600, TimeUnit.SECONDS)
                    .addNetworkInterceptor { chain ->
                        val response = chain.proceed(chain.request())
                        // Only the body is swapped, so progress is reported while the caller reads
                        // the body, not when headers arrive.
                        response.newBuilder()
                            .body(ProgressResponseBody(response.body, progressListener))
                            .build()
                    }.build()
            )
        return retrofitBuilder
    }
}
