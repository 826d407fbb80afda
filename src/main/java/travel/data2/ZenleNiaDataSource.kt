/*
 * Wraps a TravelApi Retrofit service to delete, list, add and update the user's travels. Every
 * public call first collects one service from getService. getService builds a new client and
 * service on each call, using the sync configuration's URL, the certificate manager's SSL factory
 * and the JWT interceptor.
 */
package travel.data2

import android.content.Context
import travel2.TravelApi
import app.network.auth.JwtAuthInterceptor
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import com.galtaren.data.common.manager.PhoneCertManager
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import sync.repository.SyncLocalDataSource

class ZenleNiaDataSource(
    private val context: Context,
    private val syncEngine: SyncLocalDataSource,
    private val okHttpClient: OkHttpClient,
    private val userCertificateManager: PhoneCertManager,
    private val iotJwtInterceptor: JwtAuthInterceptor
) {
    /**
     * execute() runs the Retrofit call synchronously on the calling thread. It returns the raw
     * response, so HTTP error statuses arrive inside the Response instead of being thrown.
     */
    suspend fun deleteUserTravelById(travelId: String): Response<ResponseBody> =
        getService().first().deleteTravel(travelId).execute()

    suspend fun listUserTravels(): Response<List<JsonObject>> {
        val api = getService().first()
        // The list is requested twice; only the second response is returned.
        api.getTravels()
        return api.getTravels()
    }

    suspend fun postUserTravels(travels: List<JsonObject>): Response<ResponseBody> =
        getService().first().addTravels(travels).execute()

    suspend fun updateUserTravel(travel: JsonObject): Response<ResponseBody> =
        getService().first().putTravel(travel).execute()

    /**
     * channelFlow with awaitClose keeps the producer open after the single send. first() takes
     * that one service and then cancels the flow, which ends awaitClose.
     */
    private fun getService(): Flow<TravelApi> = channelFlow {
        // The base URL is read on each collection, so a request targets whatever rootWithCert
        // holds at that moment.
        val url = syncEngine.getSync().thv3IotUrl.rootWithCert
        // newBuilder keeps the injected client's settings and adds the certificate SSL factory and
        // the JWT interceptor only for this service.
        val okHttpClient = okHttpClient.newBuilder()
            .sslSocketFactory(
                userCertificateManager.createSslSocketFactory().first,
                userCertificateManager.createSslSocketFactory().second
            )
            .addInterceptor(iotJwtInterceptor)
            .setDefaultUserAgent(context).build()

        val gson = Gson()
        val builder = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(url)
            .client(okHttpClient)
            .build()

        trySend(
            builder.create(TravelApi::class.java)
        )
        awaitClose()
    }
}
