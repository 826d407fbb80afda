package travel2

import android.content.Context
import app.convert.getGson
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import com.galtaren.android.arch.domain.utils.KeyedInstance
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sync.repository.SyncLocalDataSource
import timber.log.Timber

class TravelApiFactory(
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
            syncEngine.getSyncSingle()
                .map { it.thv3IotUrl.rootWithCert }
                .subscribeOn(Schedulers.io())
                // Force the Single to be executed synchronously
                .blockingGet()
        },
    ) { baseUrl ->
        // factory to create a TravelApi instance based on the given URL
        Timber.d("using baseUrl=$baseUrl")
        // Each TravelApi gets its own client, with the user agent set on it.
        val okHttpClient = createOkHttpClient()
        val gson = getGson()
        // The Gson converter serialises JsonObject bodies to match the JSON Content-Type headers.
        Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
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
