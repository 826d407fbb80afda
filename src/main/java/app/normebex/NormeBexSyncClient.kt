/*
 * Fetches remote connected-object entities for a locale and waits for the result. It reuses a
 * Retrofit client that is rebuilt only when the environment argument changes. The request is
 * issued on the IO scheduler, but loadNormeBex still blocks the caller until the response or an
 * error arrives. The api and cachedEnvironment fields are shared state updated together on each
 * rebuild.
 */
package app.normebex

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galtaren.android.arch.domain.UserAgentInterceptor
import environment.EnvironmentEndpoints
import io.reactivex.schedulers.Schedulers
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dorvenia.SolroZoRemoteEntity
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NormeBexSyncClient(
    private val context: Context,
    baseOkHttpClient: OkHttpClient,
) {

    private val okHttpClient = baseOkHttpClient
    private var cachedEnvironment: String? = null
    private var api: NormeBexApi? = null

    // The API is rebuilt whenever the requested environment changes.
    private fun createApi(currentEnvironment: String): NormeBexApi {
        // Same caching rule as NormeBexObservableClient: a rebuild happens on the first
        // call or when the environment string changes.
        if (api == null || currentEnvironment != cachedEnvironment) {
            // Lenient parsing tolerates slightly malformed JSON rather than failing the load.
            val gson: Gson = GsonBuilder()
                .setLenient()
                .create()

            // Moves the request off the caller's thread, though blockingGet below still waits for
            // it.
            val rxAdapter = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

            val retrofit: Retrofit =
                Retrofit.Builder()
                    .baseUrl(EnvironmentEndpoints.baseUrlFor(currentEnvironment))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(rxAdapter)
                    .client(
                        okHttpClient.newBuilder()
                            .addInterceptor(UserAgentInterceptor(context))
                            .build(),
                    )
                    .build()

            cachedEnvironment = currentEnvironment
            api = retrofit.create(NormeBexApi::class.java)
        }
        // Non-null here because the branch above assigns api whenever it was null.
        return api!!
    }

    /**
     * Call this off the main thread, since it waits for the whole network round trip. Request
     * errors are rethrown, with checked ones wrapped in a RuntimeException.
     */
    fun loadNormeBex(locale: String, currentEnvironment: String): List<SolroZoRemoteEntity> {
        return createApi(currentEnvironment).loadNormeBex(
            locale,
        ).blockingGet()
    }
}
