/*
 * Wraps two Retrofit instances of the same service interface. One sends requests through
 * AccessTokenRefreshInterceptor. The other has no interceptor, carries the default user agent and
 * points at the environment's pass API. Both use the RxJava2 adapter bound to Schedulers.io(), so
 * Singles they return subscribe on the io scheduler unless told otherwise. The profile can be read
 * either as a Single or through a blocking Call inside a suspend function, and both go through the
 * intercepted service.
 */
package app.account

import android.content.Context
import app.network.auth.AccessTokenRefreshInterceptor
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import app.user.UserProfileEntity
import java.io.IOException
import java.util.concurrent.TimeUnit

class UserApiManager(
    baseOkHttpClient: OkHttpClient,
    interceptor: AccessTokenRefreshInterceptor,
    context: Context,
    environmentEngine: EnvironmentStore
) {

    private val interceptedService: UserProfileService
    private val plainService: UserProfileService

    init {
        // Unlike the plain client, this one gets the token interceptor but no default user agent.
        val interceptedOkHttpClient = baseOkHttpClient.newBuilder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build()

        // The fixed base URL only satisfies Retrofit's builder: the profile methods pass an
        // absolute URL through @Url, which replaces it.
        this.interceptedService = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl("https://www.maison.example")
            .client(interceptedOkHttpClient)
            .build()
            .create(UserProfileService::class.java)

        val plainOkHttpClient = baseOkHttpClient.newBuilder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .setDefaultUserAgent(context)
            .build()

        // The environment is read once at construction, so the plain service keeps this host for
        // its lifetime.
        val passApiUrl = EnvironmentEndpoints.passApiUrlFor(environmentEngine.currentEnvironment)

        this.plainService = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl(passApiUrl)
            .client(plainOkHttpClient)
            .build()
            .create(UserProfileService::class.java)
    }

    fun getUserProfile(url: String): Single<UserProfileEntity> {
        // Nothing is sent until the Single is subscribed, and then on the io scheduler set up in
        // init.
        val single = interceptedService.getUserProfileSingle(url)
        val params = arrayOf<Pair<String, Any?>>("url" to url)
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "getUserProfile", params, "Single", UserProfileEntity::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(
            "getUserProfile", params, "Single", UserProfileEntity::class.java.simpleName
        ) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "getUserProfile", params, "Single", UserProfileEntity::class.java.simpleName
        ) + "error "
        val debugTag = "UserApiManager"
        // The debug decoration leaves the stream as it is; the logger is handed over but not used.
        val debugged: ((String, String, Throwable?) -> Unit) -> Single<UserProfileEntity> = { _ -> single }
        return debugged { tag, message, e -> Timber.tag(tag).d(e, message) }
    }

    @Throws(IOException::class)
    suspend fun fetchUserProfile(url: String): UserProfileEntity? {
        // The profile comes back only when the response is successful; otherwise the result is null
        // instead of an error.
        return interceptedService.getUserProfileCall(url).execute().takeIf { it.isSuccessful }?.body()
    }

    companion object
}
