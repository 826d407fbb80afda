/*
 * Provides the stored access token and JWT as RxJava streams and refreshes the access token. A
 * refresh first reads the Salesforce root URL from the sync config. It then calls the refresh
 * endpoint with the stored refresh token and the current environment's client id and secret. On
 * success it saves the new token; on failure it deletes the stored credentials. Each public stream
 * goes through a debug wrapper whose logging lambda is never called, so the source stream is
 * returned as built.
 */
package app.thv3.repository

import com.galtaren.android.arch.domain.extension.isUrlValid
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.auth.model.AuthCredentials
import com.galtaren.data.auth.store.AuthStore
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import io.reactivex.Completable
import io.reactivex.Single
import salesforce.auth.SalesForceAuthApiManager
import vq.OptionalMessageSecurityException
import sync.repository.SyncLocalDataSource
import app.sync2.NoSyncConfigException
import timber.log.Timber

class Thv3UserRepository(
    private val authStoreManager: AuthStore,
    private val syncEngine: SyncLocalDataSource,
    private val salesForceAuthApiManager: SalesForceAuthApiManager,
    private val environmentEngine: EnvironmentStore
) {

    fun getAccessToken(): Single<String> {
        val accessTokenSingle = this.authStoreManager.getAccessTokenSingle()
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("getAccessToken", emptyArray(), "Single", String::class.java.simpleName) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix("getAccessToken", emptyArray(), "Single", String::class.java.simpleName) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix("getAccessToken", emptyArray(), "Single", String::class.java.simpleName) + "error "
        // The debug wrapper hands the source back unchanged
        val debug: ((String, String, Throwable?) -> Unit) -> Single<String> = { accessTokenSingle }
        return debug { debugTag, message, e -> Timber.tag(debugTag).d(e, message) }
    }

    /**
     * fromCallable reads the JWT again on each subscription. A null JWT makes the Single fail with
     * OptionalMessageSecurityException instead of emitting.
     */
    fun getJwt(): Single<String> {
        val jwtSingle: Single<String> = Single.fromCallable {
            authStoreManager.getJwt() ?: throw OptionalMessageSecurityException("no JWT")
        }
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("getJwt", emptyArray(), "Single", String::class.java.simpleName) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix("getJwt", emptyArray(), "Single", String::class.java.simpleName) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix("getJwt", emptyArray(), "Single", String::class.java.simpleName) + "error "
        // The debug wrapper hands the source back unchanged
        val debug: ((String, String, Throwable?) -> Unit) -> Single<String> = { jwtSingle }
        return debug { debugTag, message, e -> Timber.tag(debugTag).d(e, message) }
    }

    fun refreshAccessToken(): Completable {
        // The root URL lookup runs first. If it fails, flatMapCompletable never calls
        // resumeWithRefreshToken, and the NoSuchElementException from the lookup reaches the
        // subscriber.
        val refreshCompletable: Completable = fetchSalesForceRootUrl()
            .flatMapCompletable {
                resumeWithRefreshToken(it)
            }
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("refreshAccessToken", emptyArray(), "Completable") + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix("refreshAccessToken", emptyArray(), "Completable") + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix("refreshAccessToken", emptyArray(), "Completable") + "error "
        // The debug wrapper hands the source back unchanged
        val debug: ((String, String, Throwable?) -> Unit) -> Completable = { refreshCompletable }
        return debug { debugTag, message, e -> Timber.tag(debugTag).d(e, message) }
    }

    /**
     * Read from the auth store on every access, so each refresh sees whatever credentials are
     * stored when it runs.
     */
    private val credentials: AuthCredentials? get() = authStoreManager.getCredentials()

    /**
     * The root URL is kept only if isUrlValid accepts it. Any NoSyncConfigException raised inside
     * the try, including the one thrown here for an invalid URL, is rethrown as
     * NoSuchElementException.
     */
    private fun fetchSalesForceRootUrl(): Single<String> = Single.fromCallable {
        try {
            syncEngine.getSync().authUrl.root.takeIf { it.isUrlValid() } ?: throw NoSyncConfigException()
        } catch (e: NoSyncConfigException) {
            throw NoSuchElementException("Salesforce root url null or invalid")
        }
    }

    private fun resumeWithRefreshToken(sfRootUrl: String): Completable {
        // Credentials are read when this method runs, which is after the root URL has been
        // emitted. With no stored refresh token, the method returns an error Completable and makes
        // no network call.
        val resumeCompletable = credentials?.refreshToken?.let {
            this.salesForceAuthApiManager.refreshToken(
                sfRootUrl,
                getSalesForceClientId(environmentEngine),
                getSalesForceClientSecret(environmentEngine),
                it
            )
                .map {
                    // A response with a null accessToken fails the chain with
                    // NoSuchFieldException, which then passes through onErrorResumeNext below.
                    it.accessToken ?: throw NoSuchFieldException("no accessToken")
                }
                .doOnSuccess {
                    Timber.e("set new access token")
                    // This is reached only after a non-null token has been mapped, so a failed
                    // refresh never overwrites the stored token.
                    authStoreManager.setAccessToken(it)
                }
                .onErrorResumeNext {
                    Timber.w("access token not refreshed -> deleteCredentials")
                    authStoreManager.deleteCredentials()
                    Single.error(it)
                }
                .toCompletable()
        } ?: Completable.error(OptionalMessageSecurityException("no refresh token"))
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("resumeWithRefreshToken", emptyArray(), "Completable") + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix("resumeWithRefreshToken", emptyArray(), "Completable") + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix("resumeWithRefreshToken", emptyArray(), "Completable") + "error "
        // The debug wrapper hands the source back unchanged
        val debug: ((String, String, Throwable?) -> Unit) -> Completable = { resumeCompletable }
        return debug { debugTag, message, e -> Timber.tag(debugTag).d(e, message) }
    }

    /**
     * The client id and secret are looked up for the environment that is current when the refresh
     * request is built, not when the repository was created.
     */
    private fun getSalesForceClientId(environmentEngine: EnvironmentStore) = EnvironmentEndpoints.consumerKeyFor(
        environmentEngine.getCurrentEnvironment()
    )

    private fun getSalesForceClientSecret(environmentEngine: EnvironmentStore) = EnvironmentEndpoints.consumerSecretFor(
        environmentEngine.getCurrentEnvironment()
    )

    companion object {

    }
}
