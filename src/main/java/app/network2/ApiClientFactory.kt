package app.network2

import app.network2.ProgressResponseBody.ProgressListener
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class ApiClientFactory {
    /**
     * Ignoring unknown keys and lenient parsing let extra or loosely formatted server fields still
     * decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun createClient(baseOkHttpClient: OkHttpClient): Retrofit.Builder {
        // Requests resolve under /api/; a Retrofit base URL must end with a slash.
        val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(
                di.c_2.a(json, "application/json".toMediaType()))
            .addCallAdapterFactory(i80.h_2.e(f10.a_2.c()))
            .baseUrl("https://fota-api.firmware.example" + "/api/")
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
        // No /api/ suffix here, and the 600-second write timeout allows long transfers.
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .addConverterFactory(di.c_2.a(json, "application/json".toMediaType()))
            .addCallAdapterFactory(i80.h_2.d())
            .baseUrl("https://fota-api.firmware.example")
            .client(
                baseOkHttpClient.newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(600, TimeUnit.SECONDS)
                    .addNetworkInterceptor { chain ->
                        val response = chain.proceed(chain.request())
                        // Every response body is swapped for one that reports read progress to the
                        // listener.
                        response.newBuilder()
                            .body(ProgressResponseBody(response.body, progressListener))
                            .build()
                    }.build()
            )
        return retrofitBuilder
    }
}
