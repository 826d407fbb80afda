/*
 * Reads and uploads a backup through a Retrofit `BackupApi` whose base URL is taken from the sync
 * data's `thv3IotUrl.rootWithCert`, over an OkHttp client that uses the SSL socket factory from
 * `PhoneCertManager`. `httpClient` and `iotServiceProvider` are shared mutable state: the
 * provider's creator reads `httpClient` when it builds a service, and `updateCertificate` replaces
 * both. `getThv3Backup` takes the JWT from the auth store, while `saveThv3Backup` takes it from
 * the caller and maps the model to a DTO before upload.
 */
package app.backup

import android.content.Context
import app.backup2.BackupApi
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.asOptional
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import com.galtaren.android.arch.domain.extension.toPrettyJson
import com.galtaren.android.arch.domain.utils.KeyedInstance
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.common.manager.PhoneCertManager
import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.model.Thv3ModeSettings
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import thv3.backup.mapping.Thv3BackupMapper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sync.repository.SyncLocalDataSource
import java.util.Optional
import java.util.concurrent.TimeUnit

class Thv3BackupRemoteDataSource(
    private val context: Context,
    private val authStoreManager: AuthStore,
    private val syncEngine: SyncLocalDataSource,
    private val baseOkHttpClient: OkHttpClient,
    private val userCertificateManager: PhoneCertManager,
    private val thv3UserBackupDtoMapper: Thv3BackupMapper,
) {

    private val gson: Gson = Gson()

    /**
     * Built during construction, so `createSslSocketFactory` runs as soon as this object is
     * created; later replaced only by `updateCertificate`.
     */
    private var httpClient: OkHttpClient = createHttpClient(context)

    private var iotServiceProvider = newIotServiceProvider()

    /**
     * The key getter uses `blockingGet`, so the calling thread waits for the sync data even though
     * the work is subscribed on io, and any error from that Single is rethrown to the caller.
     */
    private fun newIotServiceProvider() = KeyedInstance(
        keyGetter = {
            syncEngine.getSyncSingle()
                .map { it.thv3IotUrl.rootWithCert }
                .subscribeOn(Schedulers.io())
                .blockingGet()
        },
        instanceCreator = { baseUrl: String ->
            val client = httpClient
                .newBuilder()
                .build()
            Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(BackupApi::class.java)
        }
    )

    /**
     * Each access reads the current `iotServiceProvider`, so after `updateCertificate` calls go
     * through the newly created provider.
     */
    private val iotService
        get() = iotServiceProvider.instance

    /**
     * A null JWT gives `Single.error` with "no jwt" and makes no network call. A response with no
     * backup, or a backup whose `device` is null, maps to an empty Optional. Otherwise the
     * mapper's model is wrapped.
     */
    fun getThv3Backup(): Single<Optional<Thv3Backup>> = authStoreManager.getJwt()?.let { jwt ->
        iotService.fetchBackup(jwt).map { response ->
            timber.log.Timber.d("getThv3Backup: " + ("response" to response).toString() + "")
            (response.backup?.takeIf { it.device != null }?.let { thv3UserBackupDtoMapper.toModel(it) }).asOptional
        }
    } ?: Single.error<Optional<Thv3Backup>>(Exception("no jwt"))

    /**
     * The DTO is built by the mapper when this method is called, not on subscription, and is the
     * receiver (`this`) inside the `with` block.
     */
    fun saveThv3Backup(jwt: String, backup: Thv3Backup, myModeSettings: Thv3ModeSettings?, thv3BackupMyWatchfaceConfigurations: List<Thv3BackupMyWatchfaceConfiguration>?): Completable = with(thv3UserBackupDtoMapper.toDto(backup, myModeSettings, thv3BackupMyWatchfaceConfigurations)) {
        val completable = iotService.uploadBackup(jwt, this)
        // `toPrettyJson` serializes the DTO right away, on every call.
        val debugArgs = arrayOf<Pair<String, Any?>>("backup" to backup, "myModeSettings" to myModeSettings, "backupJsonForService" to this.toPrettyJson())
        // Debug messages are built, but the stream is returned as is.
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("saveThv3Backup", debugArgs, "Completable") + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix("saveThv3Backup", debugArgs, "Completable") + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix("saveThv3Backup", debugArgs, "Completable") + "error "
        completable
    }

    fun updateCertificate() {
        timber.log.Timber.d("updateCertificate")
        // Replaces the base client and the service provider, so services are rebuilt with the new
        // client.
        httpClient = createHttpClient(context)
        iotServiceProvider = newIotServiceProvider()
    }

    /**
     * Copies the base client's configuration and adds the default user agent, the certificate
     * manager's socket factory and trust manager, a 30 s connect timeout and a 15 s read timeout.
     */
    private fun createHttpClient(context: Context): OkHttpClient = let {
        val (sslSocketFactory, trustManager) = userCertificateManager.createSslSocketFactory()
        baseOkHttpClient
            .newBuilder()
            .setDefaultUserAgent(context)
            .sslSocketFactory(sslSocketFactory, trustManager)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private companion object
}
