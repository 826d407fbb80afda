/*
 * Returns a Single of remote connected-object entities for a locale. The Retrofit client is built
 * lazily and reused until the environment argument changes. The cached API and its environment
 * name are mutable fields shared by every observeNormeBex call. The returned Single is cold:
 * nothing is sent until someone subscribes.
 */
package app.normebex

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galtaren.android.arch.domain.UserAgentInterceptor
import environment.EnvironmentEndpoints
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dorvenia.SolroZoRemoteEntity
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NormeBexObservableClient(
    private val context: Context,
    baseOkHttpClient: OkHttpClient,
) {

    private val okHttpClient = baseOkHttpClient
    private var cachedEnvironment: String? = null
    private var api: NormeBexApi? = null

    // The API is rebuilt whenever the requested environment changes.
    private fun createApi(currentEnvironment: String): NormeBexApi {
        // Example: the environment sequence A, A, B builds twice, first on the initial call and
        // again when switching to B.
        if (api == null || currentEnvironment != cachedEnvironment) {
            // Lenient parsing accepts slightly malformed JSON instead of failing the response.
            val gson: Gson = GsonBuilder()
                .setLenient()
                .create()

            // Each request is subscribed on the IO scheduler, so subscribers need not choose a
            // thread themselves.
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
        return api!!
    }

    /**
     * Each call may rebuild the API first, so a changed environment takes effect on this very
     * request.
     */
    fun observeNormeBex(locale: String, currentEnvironment: String): Single<List<SolroZoRemoteEntity>> {
        return createApi(currentEnvironment).observeNormeBex(
            locale,
        )
    }
}
