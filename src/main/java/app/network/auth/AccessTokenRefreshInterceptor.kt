/*
 * OkHttp interceptor that adds a Bearer token from Thv3UserRepository to each request and retries
 * once after a refresh when the server answers 403. All repository calls block the interceptor
 * thread. A failed token read triggers a refresh only for OptionalMessageSecurityException. When
 * no token can be obtained, the request is sent without an Authorization header.
 */
package app.network.auth

import vq.OptionalMessageSecurityException
import app.thv3.repository.Thv3UserRepository
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class AccessTokenRefreshInterceptor(
    private val thv3UserRepository: Thv3UserRepository
) : Interceptor {

    /**
     * Runs the refresh Completable, then reads the stored token. It returns null on any throwable,
     * so callers fall back to sending without a new token.
     */
    private fun refreshAccessToken(): String? {
        return try {
            thv3UserRepository
                .refreshAccessToken()
                .andThen(thv3UserRepository.getAccessToken())
                .blockingGet()
                .also {
                    Timber.d("refreshed access token")
                }
        } catch (e: Throwable) {
            // OptionalMessageSecurityException is left out of the error log here.
            if (e !is OptionalMessageSecurityException) {
                Timber.e("refreshAccessToken $e")
            }
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = try {
            thv3UserRepository.getAccessToken().blockingGet()
        } catch (e: Throwable) {
            Timber.w("failed to get current accessToken $e")
            // Only this exception type leads to a refresh; any other failure leaves the token
            // null.
            if (e is OptionalMessageSecurityException) {
                refreshAccessToken()
            } else {
                null
            }
        }
        Timber.d("found accessToken ${accessToken != null}")
        val request =
            if (accessToken == null) {
                Timber.w("could not insert accessToken")
                chain.request()
            } else {
                chain.request()
                    .newBuilder()
                    .addHeader("Authorization", "Bearer $accessToken")
                    .build()
            }
        val response = chain.proceed(request)
        // On 403, retry once with a freshly refreshed token.
        return if (response.code == 403) {
            // A null result from the refresh returns the original 403 response to the caller.
            val newToken = refreshAccessToken()
            if (newToken != null) {
                Timber.d("obtained new access token")
                // Closes the rejected response so its resources are released before a second
                // proceed.
                response.close()
                // The retry is built from chain.request(), not from the first request, so the new
                // header is the only Authorization header added. It runs at most once.
                chain.proceed(
                    chain.request()
                        .newBuilder()
                        .addHeader("Authorization", "Bearer $newToken")
                        .build()
                )
            } else {
                response
            }
        } else {
            response
        }
    }
}
