/*
 * OkHttp interceptor that adds the repository's JWT under the P-Authorization header, blocking to
 * fetch it. If fetching or building the request throws, the original request proceeds unchanged.
 */
package app.network.auth

import app.thv3.repository.Thv3UserRepository
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class JwtAuthInterceptor(
    private val thv3UserRepository: Thv3UserRepository
) : Interceptor {

    companion object {
        private const val HEADER_JWT = "P-Authorization"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = try {
            Timber.d("found JWT")
            // A blocking read from getJwt; any throwable here, including one from addHeader, falls
            // to the catch below.
            chain.request().newBuilder().addHeader(HEADER_JWT, thv3UserRepository.getJwt().blockingGet()).build()
        } catch (e: Throwable) {
            // Don't insert anything.
            Timber.w("failed to insert JWT $e")
            chain.request()
        }
        return chain.proceed(request)
    }
}
