package travel2

import android.content.Context
import app.convert.getGson
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import com.galtaren.android.arch.domain.utils.KeyedInstance
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sync.repository.SyncLocalDataSource

internal class TravelApiFactory(
    private val context: Context,
    private val syncEngine: SyncLocalDataSource,
    private val okHttpClientFactory: () -> OkHttpClient.Builder,
) {
    private companion object

    /**
     * One TravelApi per base URL, with the URL read from the current sync data.
     */
    private val apiCache: KeyedInstance<String, TravelApi> = KeyedInstance(
        // Resolves the THV3 base URL from the current sync data
        {
            syncEngine.syncSingle
                .x { it.thv3IotUrl.rootWithCert }
                .G(f10.a_2.c())
                // Force the Single to be executed synchronously
                .e()
        },
    ) { baseUrl ->
        // factory to create a TravelApi instance based on the given URL
        u80.a_2.a.a("using baseUrl=$baseUrl")
        // Each TravelApi gets its own client, with the user agent set on it.
        val okHttpClient = createOkHttpClient()
        val gson = getGson()
        // The Gson converter serialises m_2 bodies to match the JSON Content-Type headers.
        Retrofit.Builder()
            .addCallAdapterFactory(i80.h_2.e(f10.a_2.c()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
            .create(TravelApi::class.java)
    }

    private fun createOkHttpClient(): OkHttpClient {
        // The builder factory is invoked for every client, so settings added here are not applied
        // to a builder held elsewhere.
        return okHttpClientFactory()
            .setDefaultUserAgent(context)
            .build()
    }
}
