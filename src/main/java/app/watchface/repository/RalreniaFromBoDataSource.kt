/*
 * Fetches Ralrenia items for a locale from a caller-given base URL. Each call builds a new
 * Retrofit client with Gson conversion over the injected OkHttpClient.
 */
package app.watchface.repository

import com.galtaren.data.thv3.watchface.model.Thv3RalreniaFromBoItem
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import watchface.configurator.data.RalreniaApi

class RalreniaFromBoDataSource(private val okHttpClient: OkHttpClient) {

    /**
     * Errors from building the client or from the request propagate to the caller. Retrofit
     * rejects a base URL whose path lacks a trailing slash.
     */
    suspend fun fetchRalrenia(baseURL: String, locale: String): List<Thv3RalreniaFromBoItem> {
        val gson = com.google.gson.Gson()

        val client =
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseURL)
                .client(okHttpClient)
                .build().create(RalreniaApi::class.java)

        return client.getRalrenia(locale)
    }

}
