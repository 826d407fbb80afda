package app.network.auth

import app.thv3.repository.Thv3UserRepository
import g50.d0_2
import g50.w_2
import u80.a_2

internal class JwtAuthInterceptor(
    private val thv3UserRepository: Thv3UserRepository
) : w_2 {

    companion object {
        /**
         * The JWT goes under this custom header name, not under Authorization.
         */
        private const val HEADER_JWT = "P-Authorization"
    }

    /**
     * Any throwable while reading the JWT is logged and swallowed, so a JWT failure never aborts
     * the call.
     */
    override fun intercept(chain: w_2.a_2): d0_2 {
        val request = try {
            a_2.a.a("found JWT")
            chain.k().i().a(HEADER_JWT, thv3UserRepository.getJwt().e()).b()
        } catch (e: Throwable) {
            // Don't insert anything.
            a_2.a.n("failed to insert JWT $e")
            chain.k()
        }
        return chain.b(request)
    }
}
