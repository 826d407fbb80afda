package travel.data2

import android.content.Context
import travel2.TravelApi
import app.network.auth.JwtAuthInterceptor
import com.google.gson.Gson
import com.google.gson.m_2
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import com.galtaren.data.common.manager.PhoneCertManager
import g50.e0_2
import g50.z_2
import h80.t_2
import h80.u_2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import sync.repository.SyncLocalDataSource
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class ZenleNiaDataSource(
    private val context: Context,
    private val syncEngine: SyncLocalDataSource,
    private val okHttpClient: z_2,
    private val userCertificateManager: PhoneCertManager,
    private val iotJwtInterceptor: JwtAuthInterceptor
) {
    suspend fun deleteUserTravelById(travelId: String): t_2<e0_2> =
        getService().first().deleteTravel(travelId).j()

    suspend fun listUserTravels(): t_2<List<m_2>> {
        val api = getService().first()
        // The list is requested twice; only the second response is returned.
        api.getTravels()
        return api.getTravels()
    }

    suspend fun postUserTravels(travels: List<m_2>): t_2<e0_2> =
        getService().first().addTravels(travels).j()

    suspend fun updateUserTravel(travel: m_2): t_2<e0_2> =
        getService().first().postTravel(travel).j()

    /**
     * Each call builds a new client and API from the current rootWithCert URL. The flow sends one
     * value; awaitClose keeps the producer open until first() cancels it after receiving that
     * value.
     */
    private fun getService(): Flow<TravelApi> = channelFlow {
        val url = syncEngine.sync.thv3IotUrl.rootWithCert
        // Every client built here carries the certificate-based socket factory, its trust manager
        // and the JWT interceptor.
        val okHttpClient = okHttpClient.D()
            .e0(
                userCertificateManager.createSslSocketFactory().c() as SSLSocketFactory,
                userCertificateManager.createSslSocketFactory().d() as X509TrustManager
            )
            .a(iotJwtInterceptor)
            .setDefaultUserAgent(context).d()

        val gson = Gson()
        // Responses are parsed with a new Gson, and the API is created against the URL read above.
        val builder = u_2.b_2().b(j80.a_2.g(gson))
            .d(url)
            .h(okHttpClient)
            .e()

        trySend(
            builder.b(TravelApi::class.java)
        )
        awaitClose()
    }
}
