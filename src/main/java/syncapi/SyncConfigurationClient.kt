/*
 * Fetches configuration and its metadata through a SyncConfigurationApi built lazily and kept
 * between calls. Each public method passes the environment to createApi, which returns the kept
 * instance or builds a new one for that environment's base URL, then delegates to the matching
 * endpoint.
 */
package syncapi

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galtaren.android.arch.domain.UserAgentInterceptor
import com.galtaren.data.sync.net.entity.SyncRemoteEntity
import environment.EnvironmentEndpoints
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sync.version.SyncVersionRemoteEntity

class SyncConfigurationClient(
    private val context: Context,
    private val baseOkHttpClient: OkHttpClient
) {
    private var api: SyncConfigurationApi? = null
    /**
     * Environment the current api was built for; compared on every call to decide whether to
     * rebuild.
     */
    private var cachedEnvironment: String? = null

    // Rebuilds the API only when none exists yet or the environment changed
    private fun createApi(currentEnvironment: String): SyncConfigurationApi {
        // For example, two calls with the same environment share one instance, and a call with a
        // different one replaces both fields.
        if (api == null || currentEnvironment != cachedEnvironment) {
            cachedEnvironment = currentEnvironment
            // The user-agent interceptor is added to a derived client only, leaving
            // baseOkHttpClient unchanged.
            val client = baseOkHttpClient.newBuilder()
                .addInterceptor(UserAgentInterceptor(context))
                .build()

            val baseUrl = EnvironmentEndpoints.baseUrlFor(currentEnvironment)

            // Lenient parsing accepts some JSON that strict Gson would reject.
            val gson: Gson =
                GsonBuilder()
                    .setLenient()
                    .create()
            api = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(SyncConfigurationApi::class.java)
        }
        return api!!
    }

    suspend fun getConfiguration(
        normeBexConfigurationRevision: Long,
        locale: String,
        country: String,
        currentEnvironment: String
    ): SyncRemoteEntity {
        return createApi(currentEnvironment).getConfiguration(normeBexConfigurationRevision, locale, country)
    }

    suspend fun getMetadata(
        locale: String,
        country: String,
        currentEnvironment: String
    ): SyncVersionRemoteEntity {
        return createApi(currentEnvironment).getMetadata(locale, country)
    }
}
