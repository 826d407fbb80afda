package app.network.auth

import vq.OptionalMessageSecurityException
import app.thv3.repository.Thv3UserRepository
import g50.d0_2
import g50.w_2
import u80.a_2

internal class AccessTokenRefreshInterceptor(
    private val thv3UserRepository: Thv3UserRepository
) : w_2 {

    /**
     * Returns null instead of throwing, so callers can send the request unauthenticated.
     */
    private fun refreshAccessToken(): String? {
        return try {
            thv3UserRepository
                .refreshAccessToken()
                .e(thv3UserRepository.getAccessToken())
                .e()
                .also {
                    a_2.a.a("refreshed access token")
                }
        } catch (e: Throwable) {
            // OptionalMessageSecurityException is an expected outcome here, so only other failures
            // are logged as errors.
            if (e !is OptionalMessageSecurityException) {
                a_2.a.c("refreshAccessToken $e")
            }
            null
        }
    }

    override fun intercept(chain: w_2.a_2): d0_2 {
        val accessToken = try {
            thv3UserRepository.getAccessToken().e()
        } catch (e: Throwable) {
            a_2.a.n("failed to get current accessToken $e")
            // Only OptionalMessageSecurityException triggers a refresh; any other failure leaves
            // the token null.
            if (e is OptionalMessageSecurityException) {
                refreshAccessToken()
            } else {
                null
            }
        }
        a_2.a.a("found accessToken ${accessToken != null}")
        val request =
            if (accessToken == null) {
                a_2.a.n("could not insert accessToken")
                chain.k()
            } else {
                chain.k()
                    .i()
                    .a("Authorization", "Bearer $accessToken")
                    .b()
            }
        val response = chain.b(request)
        // On 403, retry once with a freshly refreshed token.
        return if (response.f() == 403) {
            // At most one retry: a second 403 is returned as is, and a failed refresh returns the
            // first 403.
            val newToken = refreshAccessToken()
            if (newToken != null) {
                a_2.a.a("obtained new access token")
                // The 403 response is closed before the retry, so only the retried response is
                // handed back.
                response.close()
                chain.b(
                    chain.k()
                        .i()
                        .a("Authorization", "Bearer $newToken")
                        .b()
                )
            } else {
                response
            }
        } else {
            response
        }
    }
}
