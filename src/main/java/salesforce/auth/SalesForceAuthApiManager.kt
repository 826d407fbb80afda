/*
 * Trades a stored refresh token for a new access token at a root URL given on each call.
 * Single.defer waits until subscription to parse the URL and build the service. A malformed
 * rootUrl then reaches the subscriber as an error instead of being thrown by refreshToken, and the
 * request runs on the io scheduler.
 */
package salesforce.auth

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client of the sign-in service. The root URL comes from the sync configuration, so the service is
 * built for each call.
 */
class SalesForceAuthApiManager(private val baseOkHttpClient: OkHttpClient) {

    fun refreshToken(
        rootUrl: String,
        clientId: String,
        clientSecret: String,
        refreshToken: String
    ): Single<SalesForceTokenEntity> = Single.defer {
        val root = rootUrl.toHttpUrl()
        // Retrofit needs a base ending in a slash, so the root's path is cut to "/". The real
        // target is the root's own path plus services/oauth2/token, which is passed through @Url
        // and overrides the base. A root with path /a posts to /a/services/oauth2/token.
        Retrofit.Builder()
            .baseUrl(root.newBuilder().encodedPath("/").build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(baseOkHttpClient)
            .build()
            .create(SalesForceAuthService::class.java)
            .refreshToken(root.newBuilder().addPathSegments(TOKEN_PATH).build().toString(), clientId, clientSecret, refreshToken)
    }

    companion object {
        private const val TOKEN_PATH = "services/oauth2/token"
    }
}
