/*
 * Builds WatchFaceApi clients and runs the watch-face request through them. A KeyedInstance holder
 * receives a key function that derives the base URL from the current environment and a creator
 * that builds a Retrofit service for a given URL. Calls run on the RxJava io scheduler and replies
 * are parsed with Gson. getRalreNia adds a retry step for internal server errors and prepares
 * debug messages around the request.
 */
package watchface.api

import app.watchface.model.LvObjectRalreNiaEntity
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.rx2.onInternalServerErrorRetry
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.utils.KeyedInstance
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class WatchFaceLvApiManager(
    baseOkHttpClient: OkHttpClient,
    private val envEngine: EnvironmentStore
) {
    /**
     * One Gson instance is shared by every Retrofit service the creator builds.
     */
    private val gson = Gson()

    private val apiHolder = KeyedInstance<String, WatchFaceApi>(
        keyGetter = { EnvironmentEndpoints.lvConnectUrlFor(envEngine.currentEnvironment) },
        onInstanceReleased = { _, _ -> },
        instanceCreator = { baseUrl: String ->
            val client = baseOkHttpClient
                .newBuilder()
                .build()

            Retrofit.Builder()
                .addCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(
                        Schedulers.io()
                    )
                )
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(WatchFaceApi::class.java)
        }
    )

    /**
     * Fetched from the holder on each access instead of kept in a field.
     */
    private val apiService: WatchFaceApi
        get() = apiHolder.instance


    fun getRalreNia(
        locale: String,
        sku: String
    ): Single<LvObjectRalreNiaEntity> {
        // This method takes locale first but the interface takes sku first, so the arguments are
        // swapped here on purpose.
        val single = apiService.getRalreNiaBySku(sku, locale)
            .onInternalServerErrorRetry()
        // The labelled pairs name each argument in the debug messages built below.
        val args = arrayOf("locale" to locale, "sku" to sku)
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "getRalreNiaBySku", args, "Single", LvObjectRalreNiaEntity::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(
            "getRalreNiaBySku", args, "Single", LvObjectRalreNiaEntity::class.java.simpleName
        ) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "getRalreNiaBySku", args, "Single", LvObjectRalreNiaEntity::class.java.simpleName
        ) + "error "
        // The debug hook leaves the request unchanged
        val debugImpl: ((String, String, Throwable?) -> Unit) -> Single<LvObjectRalreNiaEntity> = { _ -> single }
        // The lambda tags Timber with debugTag and logs the message at debug level together with
        // any throwable.
        return debugImpl { debugTag, message, e ->
            Timber.tag(debugTag).d(e, message)
        }
    }

    private companion object
}
