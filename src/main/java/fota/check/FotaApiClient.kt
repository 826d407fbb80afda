/*
 * Sends the watch firmware check through a Retrofit service built for the current environment. The
 * service and the environment it was built for are cached as a pair and rebuilt only when the
 * environment changes. Calls are deferred, so the environment is read when the Single is
 * subscribed.
 */
package fota.check

import android.content.Context
import com.galtaren.android.arch.domain.UserAgentInterceptor
import com.google.gson.GsonBuilder
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import vr.LvFotaEntity
import vr.Thv3FotaRemoteEntity

/**
 * [FotaApiManager] over the backend of the current environment; the service is rebuilt when the
 * environment changes, so a check never goes to the previous environment's host.
 */
class FotaApiClient(
    private val context: Context,
    private val baseOkHttpClient: OkHttpClient,
    private val environmentEngine: EnvironmentStore
) : FotaApiManager {

    /**
     * These fields are written and read only inside the synchronized service(), so the pair stays
     * consistent.
     */
    private var service: FotaApiService? = null
    private var cachedEnvironment: String? = null

    @Synchronized
    private fun service(): FotaApiService {
        val currentEnvironment = environmentEngine.getCurrentEnvironment()
        val current = service
        // The service is reused only while the environment matches; switching away and back builds
        // a new service each time.
        if (current != null && currentEnvironment == cachedEnvironment) return current
        val client = baseOkHttpClient.newBuilder()
            .addInterceptor(UserAgentInterceptor(context))
            .build()
        val created = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .baseUrl(EnvironmentEndpoints.baseUrlFor(currentEnvironment))
            .client(client)
            .build()
            .create(FotaApiService::class.java)
        service = created
        cachedEnvironment = currentEnvironment
        return created
    }

    /**
     * Because of the defer, a failure while building the service reaches the subscriber as an
     * error instead of being thrown by this call.
     */
    override fun checkDevice(
        model: String,
        serialNumber: String,
        firmwareVersion: String,
        lvFotaEntity: LvFotaEntity
    ): Single<Thv3FotaRemoteEntity> =
        Single.defer { service().checkDevice(model, serialNumber, firmwareVersion, lvFotaEntity) }
}
