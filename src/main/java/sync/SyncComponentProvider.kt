/*
 * Builds a TravelApiFactory from a context, a local sync data source and a lambda that produces an
 * OkHttpClient builder. The lambda derives that builder from the base client, adding the phone
 * certificate's SSL settings and the JWT interceptor. newBuilder copies the base client's
 * configuration, so the base client itself is left unchanged.
 */
package sync

import android.content.Context
import app.network.auth.JwtAuthInterceptor
import com.galtaren.data.common.manager.PhoneCertManager
import okhttp3.OkHttpClient
import sync.repository.SyncLocalDataSource
import travel2.TravelApiFactory

object SyncComponentProvider {

    fun createSyncComponent(
        context: Context,
        syncEngine: SyncLocalDataSource,
        baseOkHttpClient: OkHttpClient,
        iotJwtInterceptor: JwtAuthInterceptor,
        userCertificateManager: PhoneCertManager
    ): TravelApiFactory {
        return TravelApiFactory(
            context,
            syncEngine
        ) {
            // For OkHttp's two-argument sslSocketFactory, the pair's first value is the socket
            // factory and its second is the trust manager.
            baseOkHttpClient
                .newBuilder()
                .sslSocketFactory(
                    userCertificateManager.createSslSocketFactory().first,
                    userCertificateManager.createSslSocketFactory().second
                )
                .addInterceptor(iotJwtInterceptor)
        }
    }
}
