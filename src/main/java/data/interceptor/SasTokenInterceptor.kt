package data.interceptor

import i6.b_2
import n6.h_2
import n6.i_2
import sas.usecase.GetSasTokenUseCase
import u80.a_2

internal class SasTokenInterceptor(
    private val getSasTokenUseCase: GetSasTokenUseCase
): b_2 {
    override suspend fun a(chain: b_2.a_2): i_2 {

        // build a request with sasToken
        val sasToken = getSasTokenUseCase.sasToken!!
        // Captured before any token is added, so the retry appends the new token to the bare URL
        // rather than after the old one.
        val urlString = chain.b().m().toString()
        val requestWithToken = h_2.R(chain.b(), null, 1, null).c("$urlString?$sasToken").e(urlString).b()

        // make a request and check whether it is successful
        val response = chain.c(requestWithToken)
        response.a()?.let { return response }

        // in case of error get a new sas token
        val newSasToken = getSasTokenUseCase.refreshSasToken() ?: return response
        a_2.a.a("obtained new sasToken")

        // build a new request with new sasToken
        val requestWithNewToken = h_2.R(chain.b(), null, 1, null).c("$urlString?$newSasToken").e(urlString).b()
        // Only one retry per call; a second failure never triggers another refresh.
        val responseForNewToken = chain.c(requestWithNewToken)

        // fall back to the first response unless the retry succeeded
        responseForNewToken.a()?.let { return responseForNewToken }
        return response
    }
}
